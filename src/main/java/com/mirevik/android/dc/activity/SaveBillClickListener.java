/*
 * Validates and saves a new bill, then starts its upload. It requires a bill number and, when
 * there are several pieces, the right number of comma-separated child bills. It stores both
 * parties as customers, saves the bill and its child bills locally, and queues a BillUploadTask.
 * For a bill made from an order it starts the delete and receipt calls and leaves closing the
 * screen to NewBillHandler.
 */
package com.mirevik.android.dc.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mirevik.android.common.app.ThreadPool;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.Bill;
import com.mirevik.android.dc.model.ChildBill;
import com.mirevik.android.dc.task.BillUploadTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SaveBillClickListener implements View.OnClickListener
{

	final NewBillActivity activity;

	public final void onClick(View view) {

		// A missing bill number stops the save before anything is written.
		if(TextUtils.isEmpty(activity.hawbLayout.getText())){
			Toast.makeText(activity, R.string.message_scan_bill, Toast.LENGTH_SHORT).show();
			return;
		}

		// An empty piece count skips the child-bill check, like a single piece.
		if(!TextUtils.isEmpty(activity.pieceLayout.getText())){
			int piece = Integer.parseInt(activity.pieceLayout.getText());
			if(piece > 1){
				String childBills = activity.childBillLayout.getValue();
				if(TextUtils.isEmpty(childBills)){
					Toast.makeText(activity, R.string.message_scan_child_bill, Toast.LENGTH_SHORT).show();
					return;
				}
				// one child bill for every piece except the main one
				String childBillsStr[] = childBills.split(",");
				// With a piece count of "3" the value must split into exactly two entries, such as
				// "A1,A2", and the decrement turns 3 into 2 before the comparison.
				if(childBillsStr.length != --piece){
					Toast.makeText(activity, R.string.message_child_bill_count_error, Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		// Both parties are saved before the bill, so the focus listeners can find them next time
		// even if the bill save fails.
		activity.saveCustomer(activity.fromPersonLayout.getText(), activity.fromTelLayout.getText(), activity.fromMobileLayout.getText(), activity.fromAddressLayout.getText());
		activity.saveCustomer(activity.toPersonLayout.getText(), activity.toTelLayout.getText(), activity.toMobileLayout.getText(), activity.toAddressLayout.getText());
		Bill bill = activity.createBill();
		List childBills = activity.getChildBills(bill);
		if(activity.saveBill(bill, childBills)){
			Map<Bill, List<ChildBill>> childBillsMap = new HashMap<>();
			childBillsMap.put(bill, childBills);
			BillUploadTask task = new BillUploadTask(activity, NewBillActivity.currentUser.getUserCode(), NewBillActivity.currentUser.getPassword(), childBillsMap);
			// The upload runs through the shared thread pool, so it continues after this screen
			// closes.
			ThreadPool.getInstance().addTask(task);
			// In this branch the screen stays open, and NewBillHandler finishes it once
			// OrderReceiptTask reports back. The two tasks run at the same time in no fixed order.
			if(activity.fromBill){
				(new DeleteOrderTask(activity)).start();
				(new OrderReceiptTask(activity)).start();
				return;
			}
			Toast.makeText(activity, R.string.message_save_bill_success, Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		} else {
			// If the local save fails, nothing is uploaded and the screen stays open for another
			// try.
			Toast.makeText(activity, R.string.message_db_error, Toast.LENGTH_SHORT).show();
		}
	}

	SaveBillClickListener(NewBillActivity activity) {
		super();
		this.activity = activity;
	}
}
