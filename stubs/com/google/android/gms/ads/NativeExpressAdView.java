/*
 * Stand-in for the mobile ads SDK's NativeExpressAdView, which no registry here serves: a plain
 * View that a layout can hold. loadAd fetches nothing, so the view shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, unlike the SDK, which requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
