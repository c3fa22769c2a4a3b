/*
 * Reacts on the activity's thread to the outcomes posted by OrderReceiptTask and DeleteOrderTask.
 * Success moves the user to the next screen, and any error closes the bill screen.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mirevik.android.dc.R;

final class NewBillHandler extends Handler
{

	final NewBillActivity activity;

	NewBillHandler(NewBillActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what){
		case 1:
			// A code other than 1 leaves the activity open with no message, so the user can retry.
			if (message.getData().getInt("code") == 1) {
				Toast.makeText(activity, R.string.message_update_info, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity, AutoQjldActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		// Message 2 reports network failures and message 3 reports bad JSON, and both simply close
		// the screen.
		case 2:
			activity.finish();
			break;
		case 3:
			activity.finish();
			break;
		default:
			activity.finish();
			break;
		}
		super.handleMessage(message);
	}
}
