/*
 * Supplies one row per user in the activity's shared list, showing the user name. getView inflates
 * the row layout only when no recycled view is passed in, and stores the looked-up text view in a
 * holder tagged on that view. A recycled row reuses its holder, so only the text is rebound.
 */
package com.mirevik.android.dc.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.User;

import java.util.List;

final class LoginRecordAdapter extends BaseAdapter {
	final LoginRecondManagerActivity activity;
	private Context context;
	private List<User> users;

	public LoginRecordAdapter(
			LoginRecondManagerActivity activity,
			Context context, List<User> users) {
		super();
		this.activity = activity;
		this.context = context;
		this.users = users;
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are plain positions, so every row after a removed one shifts its id down by one.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LoginRecordViewHolder holder;
		if (convertView == null) {
			holder = new LoginRecordViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.login_recond_item, null);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (LoginRecordViewHolder) convertView.getTag();
		}
		User user = users.get(position);
		holder.contentText.setText(user.getUserName());
		return convertView;
	}

}
