package ralmenix.videoplayerplay.allactivity;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A video view whose size on screen is set by setSize, for the zoom choices.
 */
public class CustomVideoView extends android.widget.VideoView {
    private int width;
    private int height;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the view is always exactly width by height, and 0 by
        // 0 before setSize runs.
        setMeasuredDimension(width, height);
    }
}
