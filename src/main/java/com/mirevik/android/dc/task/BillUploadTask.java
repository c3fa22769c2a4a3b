/*
 * Uploads a batch of waybills with their child bills to the configured server, then updates local
 * records according to the return code. execute serializes billMap to JSON and posts it with
 * device, user and site fields, then passes the response to ReturnCodeHandler. Code 1 marks every
 * bill and child as exported and stores one scan record per bill. Code -1 deletes them by id, and
 * any other code leaves the database untouched. All three database helpers walk the same billMap,
 * so each key must map to a non-null child list.
 */
package com.mirevik.android.dc.task;

import android.content.Context;

import com.mirevik.android.common.app.Task;
import com.mirevik.android.common.http.HttpUtil;
import com.mirevik.android.dc.dao.BillDao;
import com.mirevik.android.dc.dao.ChildBillDao;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ScanDao;
import com.mirevik.android.dc.model.Bill;
import com.mirevik.android.dc.model.ChildBill;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.response.ReturnCodeHandler;
import com.mirevik.android.dc.serial.Utils;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 上传运单的异步任务
 * 
 * 
 */
public final class BillUploadTask implements Task {

	/**
	 * 一个运单对应子单列表的Map
	 */
	private Map<Bill, List<ChildBill>> billMap;

	private Context context;

	private String userCode;

	private String password;

	public BillUploadTask(Context paContext, String paUserCode,
			String paPassword, Map<Bill, List<ChildBill>> paBillMap) {
		context = paContext;
		userCode = paUserCode;
		password = paPassword;
		billMap = paBillMap;
	}

	/**
	 * 上传成功后，按运单号将数据库中对应的运单和子单标记为已导出
	 */
	private void markBillsUploaded() {
		// The DAOs come from DaoFactory by numeric id and are cast. Bills and children are matched
		// here by waybill number, not by database id as in deleteBills.
		BillDao billDao = (BillDao) DaoFactory.getInstance(context).getDao(4);
		ChildBillDao childDao = (ChildBillDao) DaoFactory.getInstance(context)
				.getDao(5);

		Set<Bill> bills = billMap.keySet();
		for (Bill bill : bills) {
			billDao.markExported(bill.getHawb());
			List<ChildBill> childs = billMap.get(bill);
			for (ChildBill child : childs) {
				childDao.markExported(child.getChildHawb());
			}
		}
	}

	/**
	 * 运单上传成功后，需要保存扫描记录
	 */
	private void saveScans() {
		ScanDao scanDao = (ScanDao) DaoFactory.getInstance(context).getDao(6);

		Set<Bill> bills = billMap.keySet();

		for (Bill bill : bills) {
			// One scan is saved per bill and none per child; every scan gets the current time and
			// the site code registered in UserConfig.
			Scan scan = new Scan();
			scan.setHawb(bill.getHawb());
			scan.setDeviceImei(Utils.getImei(context));
			scan.setScanType(10);
			scan.setScanUserCode(userCode);
			scan.setScanSiteCode(UserConfig.getInstance(context)
					.getRegisterSiteCode());
			scan.setScanTime(new Date());
			scan.setExportFlag(1);

			scanDao.insert(scan);
		}
	}

	/**
	 * 返回码为-1时，按ID删除数据库中的运单和子单
	 */
	private void deleteBills() {
		BillDao billDao = (BillDao) DaoFactory.getInstance(context).getDao(4);
		ChildBillDao childDao = (ChildBillDao) DaoFactory.getInstance(context)
				.getDao(5);

		Set<Bill> bills = billMap.keySet();
		for (Bill bill : bills) {
			// 删除运单
			billDao.deleteById(bill.getBillId());
			List<ChildBill> childs = billMap.get(bill);
			// 删除子单
			for (ChildBill child : childs) {
				childDao.deleteById(child.getChildBillId());
			}
		}
	}

	/**
	 * 将运单数据转换成Json数组格式的字符串
	 * 
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	private String buildBillJson() throws IllegalAccessException,
			InvocationTargetException {
		// Builds an array of {"bill":...,"childBill":[...]} objects by appending a comma after
		// each element and deleting the last one. For example, two bills, the first with children
		// C1 and C2 and the second with none, give
		// [{"bill":B1,"childBill":[C1,C2]},{"bill":B2,"childBill":[]}].
		StringBuilder jsonBuilder = new StringBuilder();
		jsonBuilder.append("[");

		Set<Bill> bills = billMap.keySet();
		for (Bill bill : bills) {
			List<ChildBill> childs = billMap.get(bill);
			jsonBuilder.append("{");
			jsonBuilder.append("\"bill\":");
			jsonBuilder.append(Utils.toJsonString(bill));

			jsonBuilder.append(",");

			jsonBuilder.append("\"childBill\":[");
			for (ChildBill child : childs) {
				jsonBuilder.append(Utils.toJsonString(child));
				jsonBuilder.append(",");
			}
			// The size checks stop an empty list from losing its opening bracket: no children
			// gives "childBill":[] and an empty map gives [].
			if (childs.size() > 0) {
				jsonBuilder.deleteCharAt(jsonBuilder.length() - 1);
			}
			jsonBuilder.append("]");
			jsonBuilder.append("}");

			jsonBuilder.append(",");
		}
		if (bills.size() > 0) {
			jsonBuilder.deleteCharAt(jsonBuilder.length() - 1);
		}
		jsonBuilder.append("]");

		return jsonBuilder.toString();
	}

	@Override
	public void execute() {
		try {
			String serverUrl = UserConfig.getInstance(context).getServerUrl();
			String url = serverUrl
					+ "/DataCollectionInterface/uploadBillData.action";
			HashMap<String, Object> params = new HashMap<String, Object>();

			// Reflection errors from buildBillJson, network failures and database errors all end
			// in the catch below, so a failure before the post leaves nothing sent and nothing
			// changed.
			params.put("billJsonData", buildBillJson());
			params.put("imei", Utils.getImei(context));
			params.put("sim", Utils.getPhoneNumber(context));
			params.put("userCode", userCode);
			params.put("password", password);
			params.put("siteCode", UserConfig.getInstance(context)
					.getRegisterSiteCode());
			params.put("siteName", UserConfig.getInstance(context)
					.getRegisterSiteName());

			String result = HttpUtil.post(url, params);

			ReturnCodeHandler rch = new ReturnCodeHandler(null);
			int code = rch.handle(context, result);
			// markBillsUploaded runs before saveScans; if it throws, no scans are saved.
			if (code == 1) {
				markBillsUploaded();
				saveScans();
			} else if (code == -1) {
				deleteBills();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
