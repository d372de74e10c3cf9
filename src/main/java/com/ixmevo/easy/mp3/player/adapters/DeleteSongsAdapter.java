/*
 * Shows each string of a list as one row of deletealbumsongsadapter, with the text placed in its
 * textView.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.pro.R;

import java.util.ArrayList;

public class DeleteSongsAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final ArrayList<String> items;

    public DeleteSongsAdapter(Context context, ArrayList<String> items) {
        super(context, R.layout.deletealbumsongsadapter, items);
        this.context = context;
        this.items = items;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each row's text
        // comes straight from items at that position.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.deletealbumsongsadapter, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.textView);
        textView.setText(items.get(position));
        return rowView;
    }
}
