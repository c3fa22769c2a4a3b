/*
 * Handles the Alipay result that AlipayPayThread posts as message 6. On status "9000" it stores
 * the order number and the start and end dates from the activity through the order DAO. In every
 * case it shows the returned memo.
 */
package com.mirevik.android.dc.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mirevik.android.common.alipay.AlipayResult;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.OrderDao;
import com.mirevik.android.dc.model.OrderInfoEntity;

final class PayResultHandler extends Handler
{

	final Payorderlist activity;

	PayResultHandler(Payorderlist payorderlist) {
		super();
		activity = payorderlist;
	}

	public final void handleMessage(Message message) {
		// Messages other than 6 fall through the switch and are ignored.
		switch (message.what) {

		case 6: // '\006'
			AlipayResult resultObj = new AlipayResult((String)message.obj);
			// Only this status string leads to the order being saved locally, while any other
			// status only shows the memo.
			if ("9000".equals(resultObj.getResultStatus())){
				OrderDao dao = (OrderDao)DaoFactory.getInstance(activity.context).getDao(14);
				OrderInfoEntity orderInfoEntity = new OrderInfoEntity();
				orderInfoEntity.setOutTradeNo(activity.orderNo);
				orderInfoEntity.setNowDate(activity.nowDate);
				orderInfoEntity.setOverDate(activity.overDate);
				dao.save(orderInfoEntity);
			} 
			Toast.makeText(activity.context, resultObj.getMemo(), 0).show();
	
			break;
		}
	}
}
