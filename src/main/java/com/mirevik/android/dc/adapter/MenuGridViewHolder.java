/*
 * Caches the icon and label views of one grid cell, so MenuGridAdapter can reuse a recycled cell
 * without calling findViewById again.
 */
package com.mirevik.android.dc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class MenuGridViewHolder {

	ImageView iconView;
	TextView textView;
	final MenuGridAdapter adapter;

	public MenuGridViewHolder(MenuGridAdapter adapter) {
		this.adapter = adapter;
	}

}
