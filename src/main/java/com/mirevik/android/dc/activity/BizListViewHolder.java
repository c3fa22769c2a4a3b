/*
 * Holds the icon and label views of one row in the business list, so a list adapter can reuse a
 * row without looking up its views again.
 */
package com.mirevik.android.dc.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class BizListViewHolder {
    public ImageView icon;
    public TextView label;
    final BizListActivity activity;

    public BizListViewHolder(BizListActivity activity) {
        this.activity = activity;
    }
}
