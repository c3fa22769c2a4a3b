/*
 * Feeds the business menu list. Each row reads one entry of the activity's items list, a map
 * holding an "img" drawable resource id and an "info" label. Recycled row views carry a holder, so
 * their image and text views are looked up only once.
 */
package com.mirevik.android.dc.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevik.android.dc.R;

final class BizListAdapter extends BaseAdapter {
	final BizListActivity activity;
	private LayoutInflater inflater;

	public BizListAdapter(BizListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		BizListViewHolder holder = null;
		// On first use a row is inflated and its views are cached in a holder stored as the view's
		// tag; a recycled view reuses that tag instead of calling findViewById again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new BizListViewHolder(activity);
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.label = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (BizListViewHolder) convertView.getTag();
		}
		// The "img" value is cast to Integer, so each entry must hold a resource id under that
		// key.
		holder.icon.setBackgroundResource((Integer) activity.items.get(position).get("img"));
		holder.label.setText((String) activity.items.get(position).get("info"));
		return convertView;
	}
}
