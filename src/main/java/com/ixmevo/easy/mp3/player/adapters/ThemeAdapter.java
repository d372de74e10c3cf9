/*
 * Supplies the grid's cells, building each one in code with a swatch image over a name. Rows that
 * scroll out of view are reused and only rebound. Position is both the index into both arrays and
 * the item id.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ThemeActivity's grid: each cell is the theme's swatch with its name under it. names and swatches
 * share indices.
 */
public class ThemeAdapter extends BaseAdapter {
    private final Context context;
    private final String[] names;
    private final int[] swatches;

    public ThemeAdapter(Context context, String[] names, int[] swatches) {
        this.context = context;
        this.names = names;
        this.swatches = swatches;
    }

    @Override
    public int getCount() {
        // The count comes from names, so swatches must be at least as long.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because the theme list is fixed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is used as-is; a new cell is built only when there is none.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            // 8 dp in pixels; at density 2 this is 16 px.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(pad, pad, pad, pad);
            ImageView swatch = new ImageView(context);
            swatch.setAdjustViewBounds(true);
            // The swatch is a square of 8 pads, which is 128 px at density 2. It is added first
            // and the name second, because the rebinding finds them at child index 0 and 1.
            cell.addView(swatch, new LinearLayout.LayoutParams(pad * 8, pad * 8));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(name);
        }
        ((ImageView) cell.getChildAt(0)).setImageResource(swatches[position]);
        ((TextView) cell.getChildAt(1)).setText(names[position]);
        return cell;
    }
}
