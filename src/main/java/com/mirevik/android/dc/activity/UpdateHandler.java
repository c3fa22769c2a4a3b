/*
 * Main-thread handler for update messages. Message 1 carries the bytes done so far and drives the
 * progress bar and percent text. Once past 99 percent it shows the finishing bar, starts the
 * ReadActivity service and starts a runnable that fills that bar. Message -1 shows an error toast,
 * and other codes are ignored.
 */
package com.mirevik.android.dc.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mirevik.android.dc.R;

final class UpdateHandler extends Handler {
	final Update updateActivity;

	UpdateHandler(Update updateActivity) {
		this.updateActivity = updateActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				// The bar gets a 0 to 100 value; for example, 512 of 1024 bytes gives 0.5 × 100 =
				// 50.
				updateActivity.progressBar.setProgress((int)(((float)(Integer)msg.obj/(float)updateActivity.getTotalSize())*100));
				int percent = (int)((float)updateActivity.progressBar.getProgress() / updateActivity.progressBar.getMax() * 100);
		    	updateActivity.percentText.setText(String.valueOf(percent)+"%");
		    	// The integer percent must reach 100 for this branch to run, as with 1024 of 1024
		    	// bytes; 1023 of 1024 truncates to 99 and does not.
		    	if((int)(((float)(Integer)msg.obj/(float)updateActivity.getTotalSize())*100) > 99) {
		    		updateActivity.progressBar.setVisibility(View.GONE);
		    		updateActivity.percentText.setVisibility(View.GONE);
		    		updateActivity.finishProgressBar.setVisibility(View.VISIBLE);
		    		updateActivity.finishProgressBar.setProgress(0);
		    		updateActivity.finishProgressBar.setMax(100);
		    		updateActivity.statusText.setText(R.string.in_realease_data);
		    		// 释放数据
		    		Intent intent = new Intent(updateActivity, ReadActivity.class);
		        	updateActivity.startService(intent);
		        	new Thread(new UpdateProgressRunnable(this)).start();
		    	}
				break;
			}
			case -1: {	// 释放数据出错
				Toast.makeText(updateActivity, R.string.in_realease_data_error, Toast.LENGTH_SHORT).show();
				break;
			}
			default: {
				break;
			}
		}
	}
}
