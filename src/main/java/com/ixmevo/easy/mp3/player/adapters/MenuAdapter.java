/*
 * Builds the navigation drawer list from an array that holds two kinds of entry: menu items with a
 * label and an icon, and section headers with only a label. getView records the position being
 * drawn and picks a layout by the entry's type, where type 1 is an item and any other value is a
 * section. Each kind reuses recycled views through a holder stored in the view's tag. The selected
 * item row is drawn bold on the themed highlight colour, and every other item row is drawn normal
 * on a transparent background.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.models.NavDrawerItem;
import com.ixmevo.easy.mp3.player.models.NavMenuItem;
import com.ixmevo.easy.mp3.player.models.NavMenuSection;
import com.ixmevo.easy.mp3.player.pro.R;

public class MenuAdapter extends ArrayAdapter<NavDrawerItem> {
	
	  private LayoutInflater inflater;
  /**
   * Position of the row being drawn. getView sets it just before getItemView reads it, so it is
   * only meaningful during that call.
   */
  int currentPosition;
    /**
     * -1 means no row is selected, since no list position equals it.
     */
    int selectedPosition = -1;
 	public MenuAdapter(Context context, int textViewResourceId, NavDrawerItem[] objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);       
    }
   
   public   View getItemView(View convertView, ViewGroup parent, NavDrawerItem item) {
    	View view;
        // Stays null when a recycled view is passed in, and is then taken from that view's tag.
        NavItemViewHolder holder = null;
        // The cast relies on getView sending only type-1 entries here.
        NavMenuItem menuItem = (NavMenuItem) item;


        if (convertView == null) {
            view = inflater.inflate(R.layout.navdrawer_item, parent, false);
            TextView labelView = (TextView) view.findViewById(R.id.navmenuitem_label);
            ImageView iconView = (ImageView) view.findViewById(R.id.navmenuitem_icon);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.nav_layout);
            holder = new NavItemViewHolder();
            holder.labelView = labelView;
            holder.iconView = iconView;
            holder.layout = layout;
            view.setTag(holder);
        } else {
            view = convertView;
        }

        // A recycled view must come from this same layout so its tag holds a NavItemViewHolder.
        // getItemViewType and getViewTypeCount keep item views and section views apart.
        if (holder == null) {
            holder = (NavItemViewHolder) view.getTag();
        }
        holder.labelView.setText(menuItem.getLabel());
        holder.iconView.setImageResource(menuItem.getIcon());
        // Both branches set the typeface and the background, because a recycled view may still
        // carry the styling of a row that was selected earlier.
        if (currentPosition == selectedPosition) {
        	holder.labelView.setTypeface(null, Typeface.BOLD);
            holder.layout.setBackgroundColor(resolveSelectedColor());           
        } else {
        	holder.labelView.setTypeface(null, Typeface.NORMAL);
        	holder.layout.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));        	
        }              

        return view;
    }

    /**
     * Only stores the position and redraws nothing; rows pick it up the next time getView draws
     * them.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public View getSectionView(View convertView, ViewGroup parent, NavDrawerItem item) {
        View view;
        NavSectionViewHolder holder = null;
        NavMenuSection menuSection = (NavMenuSection) item;


        if (convertView == null) {
            view = inflater.inflate(R.layout.navdrawer_section, parent, false);
            TextView labelView = (TextView) view.findViewById(R.id.navmenusection_label);
            holder = new NavSectionViewHolder(this);
            holder.labelView = labelView;
            view.setTag(holder);
        } else {
            view = convertView;
        }

        if (holder == null) {
            // Same tag reuse as for item rows; the view must have come from the section layout.
            holder = (NavSectionViewHolder) view.getTag();
        }
        holder.labelView.setText(menuSection.getLabel());

        return view;
    }
    // Background color of the selected row, read from the Nav theme attribute
    private int resolveSelectedColor() {
        TypedValue outValue = new TypedValue();
        int[] attrs = new int[]{ R.attr.Nav };
        // outValue is never filled, so its data field is 0 when it is passed as the style resource
        // id.
        TypedArray a = getContext().obtainStyledAttributes(outValue.data, attrs);
        // Falls back to colour 0 when the attribute has no value.
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    } 

    @Override
    public int getItemViewType(int i) {
        // Returns the entry's own type so that recycled views match their kind. The values must
        // lie in 0..1 to fit getViewTypeCount.
        return getItem(i).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view;
        NavDrawerItem item = getItem(position);
        // Stored for getItemView, which compares it with selectedPosition.
        currentPosition = position;             
        

        if (item.getType() == 1) {
            view = getItemView(convertView, parent, item);
        } else {
            view = getSectionView(convertView, parent, item);
        }
       
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int i) {
        // Each entry decides whether its row can be clicked.
        return getItem(i).isEnabled();
    }
}
