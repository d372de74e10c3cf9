/*
 * Caches a drawer section row's label view and keeps a reference to the adapter that built it.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.widget.TextView;

class NavSectionViewHolder {
    TextView labelView;
    final MenuAdapter adapter;

	NavSectionViewHolder(MenuAdapter menuAdapter) {
		adapter = menuAdapter;
	}
}
