/*
 * Caches the label, icon and layout views of one drawer item row for reuse.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NavItemViewHolder {
    TextView labelView;
    ImageView iconView;
    RelativeLayout layout;
}
