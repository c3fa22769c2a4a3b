/*
 * Table widget: a row of column titles above a ListView whose rows come from a TableAdapter of
 * key-to-value maps. Columns are given as three parallel arrays of titles, weights and keys,
 * either from styled attributes at construction or later from string array resources. The adapter
 * and click listeners read these package fields directly. Rows are added by upsert, replaced whole
 * by setContent, and removed by clearing or by clearing the selection.
 */
package com.mirevik.android.dc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.Styleable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableLayout extends LinearLayout {
	private LinearLayout titleLayout;
	private ListView listView;
	/**
	 * These are package-visible so that TableAdapter and the click listeners reach them through
	 * the table. Titles, weights and keys are parallel, with one entry per column.
	 */
	LayoutInflater inflater;
	CharSequence[] titles;
	CharSequence[] weights;
	CharSequence[] keys;
	TableAdapter adapter;
	OnItemDeleteListener itemDeleteListener;
	private AdapterView.OnItemClickListener deleteClickListener = new DeleteItemClickListener(
			this);
	private AdapterView.OnItemClickListener selectClickListener = new SelectItemClickListener(
			this);

	public TableLayout(Context context) {
		this(context, null);
	}

	public TableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View view = inflater.inflate(R.layout.table_layout, this, true);
		this.titleLayout = ((LinearLayout) view.findViewById(R.id.layout_title));
		this.listView = ((ListView) view.findViewById(R.id.listview_content));
		List<Map<String, Object>> list = new ArrayList();
		this.adapter = new TableAdapter(this, getContext(), list);
		this.listView.setAdapter(this.adapter);
		// In the Styleable array, index 0 holds titles, 1 weights and 2 keys. Columns are built
		// only when all three are given; otherwise setColumnsFromResources must be called before
		// rows are drawn.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.TableLayout, 0, 0);
		CharSequence[] titles = a.getTextArray(0);
		CharSequence[] weights = a.getTextArray(1);
		CharSequence[] keys = a.getTextArray(2);
		a.recycle();
		if ((titles != null) && (weights != null) && (keys != null))
			buildTitles(titles, weights, keys);
	}

	/**
	 * Adds title cells to the existing title row without removing earlier ones, so a second call
	 * leaves extra titles. Each weight string is parsed as a float; for example, "2" gives a
	 * column twice the width share of one weighted "1".
	 */
	private void buildTitles(CharSequence[] titles, CharSequence[] weights,
			CharSequence[] keys) {
		this.titles = titles;
		this.weights = weights;
		this.keys = keys;

		for (int i = 0; i < titles.length; i++) {
			TextView tv = (TextView) this.inflater.inflate(R.layout.table_title_textview, null);
			
			tv.setText(titles[i]);
			
			tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Float
					.valueOf(weights[i].toString()).floatValue()));
			

			this.titleLayout.addView(tv);
			if (i != titles.length - 1) {
				ImageView iv = new ImageView(getContext());
				iv.setImageResource(R.drawable.line_h);
				iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
				this.titleLayout.addView(iv);
			}
		}
	}

	public final Map<String, Object> getContent(int position) {
		return this.adapter.getItem(position);
	}

	/**
	 * Replaces any listener set through setOnItemClickListener with row selection toggling, and
	 * the reverse holds too.
	 */
	public final void enableSelection() {
		this.listView.setOnItemClickListener(this.selectClickListener);
	}

	public final void setColumnsFromResources(int titles, int weights, int keys) {
		buildTitles(getContext().getResources().getStringArray(titles),
				getContext().getResources().getStringArray(weights),
				getContext().getResources().getStringArray(keys));
	}

	public final boolean upsertContent(Map<String, Object> newData) {
		return this.adapter.upsertContent(newData);
	}

	public final void clearContent() {
		this.adapter.clear();
	}

	public final void clearSelection() {
		this.adapter.removeSelected();
	}

	public final void refresh() {
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Builds a fresh adapter, so any earlier selection is dropped. The listeners read
	 * table.adapter on each tap and therefore act on the new one.
	 */
	public void setContent(List<Map<String, Object>> contents) {
		this.adapter = new TableAdapter(this, getContext(), contents);
		this.listView.setAdapter(this.adapter);
	}

	public int getContentCount() {
		return this.adapter.getCount();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listView.setOnItemClickListener(listener);
	}

	public void setOnItemDeleteListener(OnItemDeleteListener listener) {
		this.itemDeleteListener = listener;
	}
}
