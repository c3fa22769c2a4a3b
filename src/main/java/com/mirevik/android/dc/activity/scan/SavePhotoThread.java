package com.mirevik.android.dc.activity.scan;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;

import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.serial.Utils;

final class SavePhotoThread extends Thread {

	final PayOkActivity activity;

	SavePhotoThread(final PayOkActivity activity2) {
		
		this.activity =  activity2;
	}

	@Override
	public final void run() {
		HashMap<String , Object> map = new HashMap<String , Object>();
		map.put("billNo",activity.hawbLayout.getText().toString());
		map.put("photo", Utils.bitmapToBase64(activity.photo));
 
		try {
			HttpUtil.post("http://server.example:8010/App_Pay/ali/savePhoto.action" , map);
		} catch (ClientProtocolException e) { 
			e.printStackTrace();
		} catch (IOException e) { 
			e.printStackTrace();
		} 
	}
};
