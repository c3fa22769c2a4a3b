/*
 * Adapter behind a TableLayout's list. Each item is a map from column key to value, and each row
 * is drawn as one text cell per column, weighted by the table's weights and separated by line
 * images. It keeps a list of selected items that taps toggle and removeSelected clears together,
 * and selected rows get a pressed background. It reads titles, keys, weights and the inflater
 * straight from the owning table, so the columns must be set before any row is drawn.
 */
package com.mirevik.android.dc.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.serial.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class TableAdapter extends ArrayAdapter<Map<String, Object>> {
	final TableLayout table;
	private Context context;
	private List<Map<String, Object>> selectedItems;

	public TableAdapter(TableLayout table, Context context,
			List contents) {
		super(context, android.R.layout.simple_list_item_1, contents);
		this.table = table;
		this.context = context;
		this.selectedItems = new ArrayList();
	}

	public final void removeSelected() {
		Iterator<Map<String, Object>> it = this.selectedItems.iterator();
		while (it.hasNext()) {
			Map<String, Object> item = it.next();
			remove(item);
		}
		this.selectedItems.clear();
	}

	public final void toggleSelection(int position) {
		Map<String, Object> item = getItem(position);

		// Matching uses Map.equals, so two rows with equal contents count as the same selection.
		if (this.selectedItems.contains(item)) {
			this.selectedItems.remove(item);
		} else
			this.selectedItems.add(item);
	}

	/**
	 * Puts newContent at the top and drops the existing row whose value under the first key equals
	 * newContent's, returning true when a row was replaced. For example, with rows keyed A and B,
	 * upserting a new B gives B(new), A and returns true.
	 */
	public final boolean upsertContent(Map<String, Object> newContent) {
		String key = newContent.get(this.table.keys[0]).toString();
		Map<String, Object> oldContent = null;
		for (int i = 0; i < getCount(); i++) {
			Map<String, Object> content = getItem(i);
			if (key.equals(content.get(this.table.keys[0]))) {
				oldContent = content;
				break;
			}
		}

		boolean result = false;
		// The search runs before the insert, so the new row is never found as its own match.
		insert(newContent, 0);
		if (oldContent != null) {
			remove(oldContent);
			result = true;
		}
		return result;
	}

	public final void removeItem(int position) {
		remove(getItem(position));
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		LinearLayout layout;
		// A recycled row keeps its layout params and gravity but drops its old cells before being
		// rebuilt.
		if (convertView == null) {
			 layout = new LinearLayout(this.context);
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			
			layout.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			layout = (LinearLayout) convertView;
			layout.removeAllViews();
		}

		Map<String, Object> content = getItem(position);
		String text = null;
		for (int i = 0; i < this.table.titles.length; i++) {
			TextView tv = (TextView) this.table.inflater.inflate(R.layout.table_content_textview, null);
			
			text = Utils.toStringOrEmpty(content.get(this.table.keys[i]));
			tv.setText(text);


			tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Float
					.valueOf(this.table.weights[i].toString()).floatValue()));
			layout.addView(tv);
			if(i != this.table.titles.length-1){
				ImageView iv = new ImageView(getContext());
				iv.setImageResource(R.drawable.line_h);
				iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

				layout.addView(iv);
			}
		}

		if (this.selectedItems.contains(content)) {
			layout.setBackgroundResource(R.drawable.row_layout_pressed);
		} else {
			layout.setBackgroundResource(R.color.transparent2);
		}
		return layout;
	}
}
