/*
 * Builds the theme colour grid from plain Views, reusing a recycled view when one is given. Each
 * view is coloured from the resource id at its position, and item ids equal positions.
 */
package ralmenix.videoplayerplay.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import ralmenix.videoplayerplay.allactivity.SettingsActivity;

/**
 * One solid swatch per entry of SettingsActivity.colorIds, in that order, so that a grid position
 * is the index that SettingsActivity saves.
 */
public class ColorGridAdapter extends BaseAdapter {
    private final Context context;

    public ColorGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return SettingsActivity.colorIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the colour resource id, not a resolved colour value.
        return SettingsActivity.colorIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView != null ? convertView : new View(context);
        // This is 56 dp converted to pixels: with a density of 2.0, each swatch is 112 px tall.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        // Size and colour are set on every call, because a recycled view may last have shown
        // another position.
        swatch.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
        swatch.setBackgroundColor(context.getResources().getColor(SettingsActivity.colorIds[position]));
        return swatch;
    }
}
