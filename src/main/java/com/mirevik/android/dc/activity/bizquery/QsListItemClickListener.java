/*
 * Opens the signing detail list with the screen title and four bill lists copied from the
 * activity's count map. It does this whichever statistics row was tapped.
 */
package com.mirevik.android.dc.activity.bizquery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mirevik.android.dc.R;

import java.util.ArrayList;

/**
 * 签收统计行点击，打开派件签收明细。
 */
final class QsListItemClickListener implements AdapterView.OnItemClickListener {

	final QueryQSListActivity activity;

	QsListItemClickListener(QueryQSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, QSDetialListActivity.class);
		intent.putExtra("title", activity.getString(R.string.table_content_qs));
		// 键0、1为未签收(已上传、未上传)，键2、3为已签收(已上传、未上传)
		intent.putStringArrayListExtra("is_nqs_list", new ArrayList<String>(activity.countMap.get(0)));
		intent.putStringArrayListExtra("not_nqs_list", new ArrayList<String>(activity.countMap.get(1)));
		intent.putStringArrayListExtra("is_qs_list", new ArrayList<String>(activity.countMap.get(2)));
		intent.putStringArrayListExtra("not_qs_list", new ArrayList<String>(activity.countMap.get(3)));
		activity.startActivity(intent);
	}

}
