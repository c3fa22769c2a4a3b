/*
 * Shows a grid of menu cells, each an icon and a label taken from two parallel arrays of resource
 * ids. Position i uses textResIds[i] and iconResIds[i]. The count comes from textResIds alone, so
 * iconResIds must be at least as long, or getView throws ArrayIndexOutOfBoundsException. Both
 * arrays are kept by reference.
 */
package com.mirevik.android.dc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevik.android.dc.R;

public final class MenuGridAdapter extends BaseAdapter {

	private Context context;
	private int[] textResIds;
	private int[] iconResIds;

	@Override
	public final int getCount() {
		return textResIds.length;
	}

	public MenuGridAdapter(Context context, int[] textResIds, int[] iconResIds) {
		this.context = context;
		this.textResIds = textResIds;
		this.iconResIds = iconResIds;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the label's resource id, boxed as an Integer.
		return textResIds[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MenuGridViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);

			convertView = inflater.inflate(R.layout.gv, null);
			holder = new MenuGridViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (MenuGridViewHolder) convertView.getTag();
		}

		holder.iconView.setImageResource(iconResIds[position]);
		// setText with an int treats it as a string resource id, not as a number to display.
		holder.textView.setText(textResIds[position]);
		return convertView;
	}

}
