/*
 * Uploads one photo off the UI thread by posting a map with billNo and the Base64 form of the
 * bitmap through HttpUtil.post. Failures are only printed, so the caller gets no result and
 * nothing is retried.
 */
package com.mirevik.android.dc.activity.scan;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;

import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.serial.Utils;

final class SavePhotoThread extends Thread {

	final PayOkActivity activity;
	// Taken when the thread is made: the screen clears both right after starting it.
	final String billNo;
	final Bitmap photo;

	SavePhotoThread(final PayOkActivity activity) {
		
		this.activity =  activity;
		this.billNo = activity.hawbLayout.getText().toString();
		this.photo = activity.photo;
	}

	@Override
	public final void run() {
		HashMap<String , Object> map = new HashMap<String , Object>();
		map.put("billNo",billNo);
		// Encoded in run rather than in the constructor, so the conversion happens on the worker
		// thread and not on the UI thread.
		map.put("photo", Utils.bitmapToBase64(photo));
 
		try {
			HttpUtil.post("http://server.example:8010/App_Pay/ali/savePhoto.action" , map);
		} catch (ClientProtocolException e) { 
			e.printStackTrace();
		} catch (IOException e) { 
			e.printStackTrace();
		} 
	}
};
