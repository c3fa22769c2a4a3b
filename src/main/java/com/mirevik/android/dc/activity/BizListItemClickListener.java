/*
 * Opens the query screen that matches the tapped row of the business menu. Positions 0 through 9
 * each start one fixed activity, and any other position does nothing. The row order in the
 * activity's items list must match these positions, because the mapping uses the position alone.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mirevik.android.dc.activity.bizquery.CostQueryActivity;
import com.mirevik.android.dc.activity.bizquery.ExceptionActivity;
import com.mirevik.android.dc.activity.bizquery.QueryBillActivity;
import com.mirevik.android.dc.activity.bizquery.QueryCourierActivity;
import com.mirevik.android.dc.activity.bizquery.QueryQSListActivity;
import com.mirevik.android.dc.activity.bizquery.QueryScanActivity;
import com.mirevik.android.dc.activity.bizquery.QueryTraceActivity;
import com.mirevik.android.dc.activity.bizquery.SiteQueryActivity;
import com.mirevik.android.dc.activity.bizquery.StatisticsActivity;

final class BizListItemClickListener implements AdapterView.OnItemClickListener {
	final BizListActivity activity;
	/**
	 * Holds the last intent started and is overwritten on each tap.
	 */
	Intent intent;

	BizListItemClickListener(BizListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each check runs on its own, but the positions are distinct, so at most one activity
		// starts per tap.
		if(position == 0) { // 统计
			intent = new Intent(activity, StatisticsActivity.class);
			activity.startActivity(intent);
		}
		if(position == 1) { // 签收
			intent = new Intent(activity, QueryQSListActivity.class);
			activity.startActivity(intent);
		}
		if(position == 2) { // 快件扫描
			intent = new Intent(activity, QueryScanActivity.class);
			activity.startActivity(intent);
		}
		if(position == 3) { //运单跟踪
			intent = new Intent(activity, QueryTraceActivity.class);
			activity.startActivity(intent);
		}
		if(position == 4) { // 面单查询
			intent = new Intent(activity, QueryBillActivity.class);
			activity.startActivity(intent);
		}
		if(position == 5) { // 派件库存
			intent = new Intent(activity, QueryCourierActivity.class);
			activity.startActivity(intent);
		}
		if(position == 6) { // 网点跟踪
			intent = new Intent(activity, SiteQueryActivity.class);
			activity.startActivity(intent);
		}
		if(position == 7) { // 异常库存
			intent = new Intent(activity, ExceptionActivity.class);
			activity.startActivity(intent);
		}
		if(position == 8) { //费用查询
			intent = new Intent(activity, CostQueryActivity.class);
			activity.startActivity(intent);
		}
		// Position 9 is the last mapped row; rows at position 10 or beyond start nothing.
		if(position == 9) { //自动签收扫描
			intent = new Intent(activity, AutoQjldActivity.class);
			activity.startActivity(intent);
		}
	}
}
