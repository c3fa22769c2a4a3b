/*
 * Stand-in for the company's servers that the app calls over HTTP (data collection, log sink,
 * order system, parcel trace, Alipay billing side, app update host). One JDK HttpServer serves
 * every path the app calls, whatever host the URL names: runs and tests point the app at it
 * through the http.proxyHost/http.proxyPort settings. Its data (sites, employees, delivery types,
 * exception codes, destinations, delivery fees, devices, dispatch orders, version, discounts) is
 * read from the plain files in stubs/server/data; uploads are kept in memory and answer the
 * queries that depend on them. Billing answers unpaid unless a test's own call marks a bill paid.
 * Alone: java -cp <classes> server.ReplacementServer [port]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class ReplacementServer implements HttpHandler {

	private static final String DCI = "/DataCollectionInterface/";
	/** Base-data kinds: record name, data file, primary key. */
	private static final String[][] KINDS = {
			{ "site", "sites.json", "siteCode" },
			{ "emp", "emps.json", "empCode" },
			{ "deliveryType", "deliveryTypes.json", "typeId" },
			{ "exceptionInfo", "exceptions.json", "exceptionId" },
			{ "destination", "destinations.json", "destId" },
			{ "deliveryFee", "deliveryFees.json", "id" } };

	private static ReplacementServer forTests;

	private final HttpServer http;
	private final File dataDir;

	private Map<String, List<Map<String, Object>>> records;
	private Map<String, Map<String, Object>> devices;
	private List<Map<String, Object>> dispatch;
	private Map<String, Object> version;
	private Map<String, Object> discount;
	private final Map<String, Map<String, Object>> scans = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> bills = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> locations = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> payOrders = new HashMap<String, Map<String, Object>>();
	private final Set<String> dispatchedOrders = new HashSet<String>();
	private final Map<String, Map<String, String>> receipts = new HashMap<String, Map<String, String>>();
	private final Map<String, byte[]> photos = new HashMap<String, byte[]>();
	private final Map<String, String> paid = new HashMap<String, String>();
	private final Map<String, List<Map<String, String>>> received = new HashMap<String, List<Map<String, String>>>();
	private int sequence;

	public ReplacementServer(String host, int port) throws IOException {
		dataDir = findDataDir();
		reset();
		http = HttpServer.create(new InetSocketAddress(host, port), 0);
		http.createContext("/", this);
		http.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "replacement-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		ReplacementServer server = new ReplacementServer("127.0.0.1", port);
		System.out.println("replacement server on 127.0.0.1:" + server.getPort()
				+ " (point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
	}

	/**
	 * Starts the server once per class loader on 127.0.0.1 at a free port (daemon threads), points
	 * http.proxyHost/http.proxyPort at it, and gives it fresh data and no uploads on every call.
	 */
	public static synchronized ReplacementServer startForTests() {
		if (forTests == null) {
			final ReplacementServer[] made = new ReplacementServer[1];
			final IOException[] failed = new IOException[1];
			// Started from a daemon thread, so the server's own dispatcher thread is a daemon too.
			Thread starter = new Thread(() -> {
				try {
					made[0] = new ReplacementServer("127.0.0.1", 0);
				} catch (IOException e) {
					failed[0] = e;
				}
			});
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			if (failed[0] != null) {
				throw new IllegalStateException(failed[0]);
			}
			forTests = made[0];
		} else {
			forTests.reset();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(forTests.getPort()));
		return forTests;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** Reloads the data files and forgets every upload, payment and request. */
	public synchronized void reset() {
		records = new HashMap<String, List<Map<String, Object>>>();
		for (String[] kind : KINDS) {
			records.put(kind[0], mapList(Json.parse(read(kind[1]))));
		}
		devices = new LinkedHashMap<String, Map<String, Object>>();
		for (Map<String, Object> device : mapList(Json.parse(read("devices.json")))) {
			devices.put(str(device.get("imei")), device);
		}
		dispatch = mapList(Json.parse(read("dispatch.json")));
		dispatchedOrders.clear();
		for (Map<String, Object> customer : dispatch) {
			for (Map<String, Object> order : orders(customer)) {
				dispatchedOrders.add(str(order.get("orderId")));
			}
		}
		receipts.clear();
		version = map(Json.parse(read("version.json")));
		discount = map(Json.parse(read("discount.json")));
		scans.clear();
		bills.clear();
		locations.clear();
		payOrders.clear();
		photos.clear();
		paid.clear();
		received.clear();
	}

	/** Billing stand-in: only a test's own call marks a bill paid. */
	public synchronized void markPaid(String billNo) {
		paid.put(billNo, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	/** The form fields of every request received on this path, oldest first. */
	public synchronized List<Map<String, String>> received(String path) {
		List<Map<String, String>> list = received.get(path);
		return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
	}

	/** The photo kept by savePhoto for this bill, or null. */
	public synchronized byte[] photo(String billNo) {
		return photos.get(billNo);
	}

	// ------------------------------------------------------------------ transport

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
			byte[] body;
			String type = "application/json;charset=UTF-8";
			int status = 200;
			synchronized (this) {
				List<Map<String, String>> list = received.get(path);
				if (list == null) {
					list = new ArrayList<Map<String, String>>();
					received.put(path, list);
				}
				list.add(params);
				Object answer = answer(path, params);
				if (answer == null) {
					status = 404;
					body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
					type = "text/plain;charset=UTF-8";
				} else if (answer instanceof byte[]) {
					body = (byte[]) answer;
					type = "application/octet-stream";
				} else if (answer instanceof String) {
					body = ((String) answer).getBytes(StandardCharsets.UTF_8);
					type = ((String) answer).startsWith("<") ? "text/html;charset=UTF-8" : "text/plain;charset=UTF-8";
				} else {
					body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
				}
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(status, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} finally {
			exchange.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}

	private static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private Object answer(String path, Map<String, String> p) {
		switch (path) {
		case DCI + "register.action": return register(p);
		case DCI + "login.action": return login(p);
		case DCI + "modifyPassword.action": return modifyPassword(p);
		case DCI + "modifyRegisterSite.action": return modifyRegisterSite(p);
		case DCI + "updateBaseData.action": return sync("site", p);
		case DCI + "updateEmpData.action": return sync("emp", p);
		case DCI + "updateDeliveryData.action": return sync("deliveryType", p);
		case DCI + "updateExceptionData.action": return sync("exceptionInfo", p);
		case DCI + "updateDestData.action": return sync("destination", p);
		case DCI + "updateDeliveryFeeData.action": return sync("deliveryFee", p);
		case DCI + "checkVersion.action": return checkVersion(p);
		case DCI + "uploadScanData.action": return uploadScans(p);
		case DCI + "uploadBillData.action": return uploadBills(p);
		case DCI + "uploadLocation.action": return uploadLocations(p);
		case DCI + "location_queryCouriers.action": return couriers();
		case DCI + "checkAdminPermission.action": return adminPermission(p);
		case "/mobile_client/BaseData.sql": return baseDataSql();
		case "/DataAnalysisServer/dif/uploadExceptionLog.action":
			return Json.parse(p.get("logJsonData")) instanceof List ? ok() : fail(0, "日志数据有误");
		case "/DataAnalysisServer/dif/uploadLoginLog.action":
		case "/DataAnalysisServer/app/AndroidLog.action":
			return ok();
		case "/service/phone/deleteByOrderId.action": return deleteOrder(p);
		case "/service/phone/orderReceipt.action": return receiveOrder(p);
		case "/msd/phone/findDispatchSmsByEmpCode.action": return dispatchOrders(p);
		case "/taobao/traceIF.action": return traces(p);
		case "/taobao/billIF.action": return billInfo(p);
		case "/Pay/getDiscount.action": return discount;
		case "/Pay/getOrderInfo.action": return orderInfo(p);
		case "/pay/ali/billPayQuery.action": return payState(p);
		case "/App_Pay/ali/savePhoto.action": return savePhoto(p);
		case "/Pay/ali/wapPay.action": return wapPay(p);
		default:
			if (path.equals(str(version.get("downloadUrl")))) {
				return readBytes(path.substring(path.lastIndexOf('/') + 1));
			}
			return null;
		}
	}

	// ------------------------------------------------------------------ data collection server

	private Map<String, Object> register(Map<String, String> p) {
		String imei = str(p.get("imei"));
		Map<String, Object> site = find("site", p.get("siteCode"));
		if (imei.isEmpty()) {
			return fail(0, "设备IMEI为空，无法注册");
		}
		if (site == null) {
			return fail(0, "网点不存在");
		}
		Map<String, Object> device = devices.get(imei);
		Map<String, Object> reply;
		if (device != null) {
			reply = fail(2, "该设备已经注册");
		} else {
			device = new LinkedHashMap<String, Object>();
			device.put("imei", imei);
			device.put("siteCode", site.get("siteCode"));
			device.put("sim", str(p.get("sim")));
			device.put("admin", 0L);
			devices.put(imei, device);
			reply = ok();
		}
		reply.put("device", object("siteCode", device.get("siteCode")));
		putSiteEmps(reply, str(device.get("siteCode")));
		return reply;
	}

	private Map<String, Object> modifyRegisterSite(Map<String, String> p) {
		Map<String, Object> device = devices.get(str(p.get("imei")));
		Map<String, Object> site = find("site", p.get("siteCode"));
		if (device == null) {
			return fail(0, "设备未注册");
		}
		if (site == null) {
			return fail(0, "网点不存在");
		}
		device.put("siteCode", site.get("siteCode"));
		Map<String, Object> reply = ok();
		putSiteEmps(reply, str(site.get("siteCode")));
		return reply;
	}

	/** The site's current employees as plain records, and the newest change time among them. */
	private void putSiteEmps(Map<String, Object> reply, String siteCode) {
		List<Object> emps = new ArrayList<Object>();
		long time = 0;
		for (Map<String, Object> emp : records.get("emp")) {
			if (siteCode.equals(str(emp.get("siteCode")))) {
				time = Math.max(time, num(emp.get("changeTime")));
				if (!Boolean.TRUE.equals(emp.get("deleted"))) {
					emps.add(publicRecord(emp));
				}
			}
		}
		reply.put("emp", emps);
		reply.put("updateTime", String.valueOf(time));
	}

	private Map<String, Object> login(Map<String, String> p) {
		if (!devices.containsKey(str(p.get("imei")))) {
			return fail(0, "设备未注册");
		}
		Map<String, Object> emp = checkEmp(p.get("user"), p.get("password"));
		if (emp == null) {
			return fail(0, "用户名或密码错误");
		}
		Map<String, Object> reply = ok();
		reply.put("user", object("empCode", emp.get("empCode"), "empName", emp.get("empName"),
				"password", emp.get("password"), "siteCode", emp.get("siteCode")));
		return reply;
	}

	/** An enabled employee found by code or name whose stored MD5 equals the password sent. */
	private Map<String, Object> checkEmp(String user, String password) {
		for (Map<String, Object> emp : records.get("emp")) {
			if (Boolean.TRUE.equals(emp.get("deleted")) || num(emp.get("enable")) != 1) {
				continue;
			}
			if (str(user).length() > 0 && (str(user).equals(str(emp.get("empCode"))) || str(user).equals(str(emp.get("empName"))))
					&& str(password).equalsIgnoreCase(str(emp.get("password")))) {
				return emp;
			}
		}
		return null;
	}

	private Map<String, Object> modifyPassword(Map<String, String> p) {
		Map<String, Object> emp = find("emp", p.get("empCode"));
		if (emp == null || !str(p.get("oldPassword")).equalsIgnoreCase(str(emp.get("password")))) {
			return fail(0, "原密码错误");
		}
		if (str(p.get("newPassword")).isEmpty()) {
			return fail(0, "新密码不能为空");
		}
		emp.put("password", p.get("newPassword").toLowerCase());
		return ok();
	}

	/** The employees a device keeps: those of its registered site, or all for an unknown device. */
	private List<Map<String, Object>> scope(String kind, String imei) {
		Map<String, Object> device = devices.get(str(imei));
		if (!kind.equals("emp") || device == null) {
			return records.get(kind);
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> emp : records.get(kind)) {
			if (str(device.get("siteCode")).equals(str(emp.get("siteCode")))) {
				list.add(emp);
			}
		}
		return list;
	}

	private static long lastChange(List<Map<String, Object>> list) {
		long time = 0;
		for (Map<String, Object> record : list) {
			time = Math.max(time, num(record.get("changeTime")));
		}
		return time;
	}

	private Map<String, Object> sync(String kind, Map<String, String> p) {
		long since;
		try {
			since = Long.parseLong(str(p.get("baseDataUpdateTime")));
		} catch (NumberFormatException e) {
			return fail(0, "更新时间有误");
		}
		String key = keyOf(kind);
		List<Map<String, Object>> list = scope(kind, p.get("imei"));
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> record : list) {
			if (num(record.get("changeTime")) > since) {
				if (Boolean.TRUE.equals(record.get("deleted"))) {
					items.add(object("operationType", "3", "dataId", str(record.get(key))));
				} else {
					items.add(object("operationType", "2", kind, publicRecord(record)));
				}
			}
		}
		Map<String, Object> reply = ok();
		reply.put(kind, items);
		reply.put("updateTime", String.valueOf(lastChange(list)));
		return reply;
	}

	private Map<String, Object> checkVersion(Map<String, String> p) {
		String[][] flags = { { "hasNewBaseData", "site", "baseDataUpdateTime" },
				{ "hasNewEmpData", "emp", "empDataUpdateTime" },
				{ "hasNewDeliveryData", "deliveryType", "deliveryUpdateTime" },
				{ "hasNewExceptionData", "exceptionInfo", "exceptionUpdateTime" },
				{ "hasNewDestinationData", "destination", "destUpdateTime" },
				{ "hasNewDeliveryFeeData", "deliveryFee", "deliveryFeeUpdateTime" } };
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		try {
			info.put("hasNewVersion", num(version.get("versionCode")) > Long.parseLong(str(p.get("versionCode"))) ? 1 : 0);
			info.put("versionName", version.get("versionName"));
			info.put("downloadUrl", version.get("downloadUrl"));
			for (String[] flag : flags) {
				long device = Long.parseLong(str(p.get(flag[2])));
				info.put(flag[0], lastChange(scope(flag[1], p.get("imei"))) > device ? 1 : 0);
			}
		} catch (NumberFormatException e) {
			return fail(0, "版本或更新时间有误");
		}
		Map<String, Object> reply = ok();
		reply.put("versionInfo", info);
		return reply;
	}

	private Map<String, Object> uploadScans(Map<String, String> p) {
		if (checkEmp(p.get("userCode"), p.get("password")) == null) {
			return fail(0, "用户名或密码错误");
		}
		Object data = Json.parse(p.get("scanJsonData"));
		if (!(data instanceof List)) {
			return fail(0, "扫描数据有误");
		}
		for (Map<String, Object> scan : mapList(data)) {
			scan.put("uploadSiteCode", str(p.get("siteCode")));
			scans.put(str(p.get("imei")) + "/" + str(scan.get("scanId")) + "/" + str(scan.get("hawb")), scan);
		}
		return ok();
	}

	private Map<String, Object> uploadBills(Map<String, String> p) {
		if (checkEmp(p.get("userCode"), p.get("password")) == null) {
			return fail(0, "用户名或密码错误");
		}
		Object data = Json.parse(p.get("billJsonData"));
		if (!(data instanceof List)) {
			return fail(-1, "运单数据有误");
		}
		List<Map<String, Object>> items = mapList(data);
		for (Map<String, Object> item : items) {
			if (!(item.get("bill") instanceof Map) || str(map(item.get("bill")).get("hawb")).isEmpty()) {
				return fail(-1, "运单数据有误");
			}
		}
		for (Map<String, Object> item : items) {
			Map<String, Object> bill = map(item.get("bill"));
			bill.put("childBill", item.get("childBill"));
			bill.put("uploadSiteCode", str(p.get("siteCode")));
			bill.put("uploadSiteName", str(p.get("siteName")));
			bill.put("uploadTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			bills.put(str(bill.get("hawb")), bill);
		}
		return ok();
	}

	private Map<String, Object> uploadLocations(Map<String, String> p) {
		Object data = Json.parse(p.get("locationJsonData"));
		if (!(data instanceof List)) {
			return fail(0, "定位数据有误");
		}
		for (Map<String, Object> fix : mapList(data)) {
			fix.put("imei", str(p.get("imei")));
			locations.put(str(p.get("imei")) + "/" + str(fix.get("logId")), fix);
		}
		return ok();
	}

	/** The newest uploaded position of each device. */
	private Map<String, Object> couriers() {
		Map<String, Map<String, Object>> latest = new LinkedHashMap<String, Map<String, Object>>();
		for (Map<String, Object> fix : locations.values()) {
			Map<String, Object> before = latest.get(str(fix.get("imei")));
			if (before == null || str(fix.get("gpsTime")).compareTo(str(before.get("gpsTime"))) >= 0) {
				latest.put(str(fix.get("imei")), fix);
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> fix : latest.values()) {
			Map<String, Object> emp = find("emp", str(fix.get("userCode")));
			Map<String, Object> device = devices.get(str(fix.get("imei")));
			list.add(object("userName", emp == null ? "" : emp.get("empName"),
					"sim", device == null ? "" : str(device.get("sim")), "imei", fix.get("imei"),
					"gpsTime", str(fix.get("gpsTime")), "longitude", fix.get("longitude"), "latitude", fix.get("latitude")));
		}
		Map<String, Object> reply = ok();
		reply.put("couriers", list);
		return reply;
	}

	private Map<String, Object> adminPermission(Map<String, String> p) {
		Map<String, Object> device = devices.get(str(p.get("imei")));
		if (device == null) {
			return fail(0, "设备未注册");
		}
		Map<String, Object> reply = ok();
		reply.put("adminFlag", String.valueOf(num(device.get("admin"))));
		return reply;
	}

	/** Line 1 the site update time, then one INSERT per current record of every base table. */
	private String baseDataSql() {
		String[][] tables = {
				{ "site", "TB_SITE", "siteCode:SITE_CODE", "siteType:SITE_TYPE", "province:PROVINCE", "city:CITY",
						"linkMan:LINK_MAN", "mobile:MOBILE", "tel:TEL", "fax:FAX", "address:ADDRESS", "postCode:POSTCODE",
						"recpayFlag:RECPAY_FLAG", "goodsBillFlag:GOODS_BILL_FLAG", "vipFlag:VIP_FLAG",
						"goodsPaymentFlag:GOODS_PAYMENT_FLAG", "maxGP:MAX_GP", "maxVipGp:MAX_VIP_GP",
						"taobaoGotFlag:TAOBAO_GOT_FLAG", "taobaoDeliveryFlag:TAOBAO_DELIVERY_FLAG", "range:DELIVERY_RANGE",
						"siteName:SITE_NAME" },
				{ "emp", "TB_EMP", "enable:ENABLE", "siteCode:SITE_CODE", "sort:SORT", "empCode:EMP_CODE", "empName:EMP_NAME" },
				{ "deliveryType", "TB_DELIVERY_TYPE", "typeId:DELIVERY_TYPE_ID", "sort:SORT", "typeCode:DELIVERY_TYPE_CODE",
						"typeName:DELIVERY_TYPE_NAME" },
				{ "exceptionInfo", "TB_EXCEPTION", "exceptionId:EXCEPTION_ID", "sort:SORT", "exceptionCode:EXCEPTION_CODE",
						"exceptionType:EXCEPTION_TYPE", "exceptionName:EXCEPTION_NAME" },
				{ "destination", "TB_DESTINATION", "destId:DESTINATION_ID", "destCode:DESTINATION_CODE", "siteCode:SITE_CODE",
						"province:PROVINCE", "city:CITY", "destName:DESTINATION_NAME" },
				{ "deliveryFee", "TB_DELIVERY_FEE", "id:DELIVERY_FEE_ID", "sort:SORT", "region:REGION", "address:ADDRESS",
						"wareHouse:WAREHOUSE", "remoteMoney:REMOTE_MONEY", "wareHouseMoney:WAREHOUSE_MONEY", "remark:REMARK" } };
		StringBuilder sql = new StringBuilder().append(lastChange(records.get("site"))).append('\n');
		for (String[] table : tables) {
			for (Map<String, Object> record : records.get(table[0])) {
				if (Boolean.TRUE.equals(record.get("deleted"))) {
					continue;
				}
				StringBuilder columns = new StringBuilder();
				StringBuilder values = new StringBuilder();
				for (int i = 2; i < table.length; i++) {
					String[] pair = table[i].split(":");
					Object value = record.get(pair[0]);
					columns.append(i > 2 ? "," : "").append(pair[1]);
					values.append(i > 2 ? "," : "");
					// The importer ends a statement at a line ending with ");", so the last value is
					// always a double-quoted text.
					if (value instanceof Number) {
						values.append(value);
					} else {
						values.append('"').append(str(value).replace("\"", "\"\"")).append('"');
					}
				}
				sql.append("INSERT INTO ").append(table[1]).append('(').append(columns).append(") VALUES(")
						.append(values).append(");\n");
			}
		}
		return sql.toString();
	}

	// ------------------------------------------------------------------ order system

	private List<Map<String, Object>> orders(Map<String, Object> customer) {
		return mapList(customer.get("orderList"));
	}

	/** deleteByOrderId takes the order off its courier's dispatch list. */
	private Map<String, Object> deleteOrder(Map<String, String> p) {
		if (!"deleteDispatchSms".equals(p.get("data_digest"))) {
			return object("code", "0", "success", "false", "desc", "参数错误");
		}
		for (Map<String, Object> customer : dispatch) {
			for (Map<String, Object> order : orders(customer)) {
				if (str(order.get("orderId")).equals(str(p.get("orderId")))) {
					((List<?>) customer.get("orderList")).remove(order);
					return object("code", "1", "success", "true", "desc", "");
				}
			}
		}
		return object("code", "0", "success", "false", "desc", "订单不存在");
	}

	/** orderReceipt keeps the bill a courier made for one of the dispatched orders. */
	private Map<String, Object> receiveOrder(Map<String, String> p) {
		if (!"orderReceipt".equals(p.get("data_digest")) || str(p.get("billNo")).isEmpty()) {
			return object("code", "0", "success", "false", "desc", "参数错误");
		}
		if (!dispatchedOrders.contains(str(p.get("orderId")))) {
			return object("code", "0", "success", "false", "desc", "订单不存在");
		}
		receipts.put(str(p.get("orderId")), p);
		return object("code", "1", "success", "true", "desc", "");
	}

	private Map<String, Object> dispatchOrders(Map<String, String> p) {
		String empCode = str(p.get("employeeCode"));
		if (find("emp", empCode) == null) {
			return object("success", "false", "data", new ArrayList<Object>());
		}
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> customer : dispatch) {
			if (empCode.equals(str(customer.get("empCode"))) && !orders(customer).isEmpty()) {
				data.add(object("custId", customer.get("custId"), "custName", customer.get("custName"),
						"orderList", customer.get("orderList")));
			}
		}
		return object("success", true, "data", data);
	}

	// ------------------------------------------------------------------ parcel trace

	private static String billCode(Map<String, String> p) {
		for (String key : new String[] { "billCode", "hawb", "billNo" }) {
			if (!str(p.get(key)).isEmpty()) {
				return p.get(key).trim();
			}
		}
		return "";
	}

	private String siteName(String siteCode) {
		Map<String, Object> site = find("site", siteCode);
		return site == null ? str(siteCode) : str(site.get("siteName"));
	}

	private Object traces(Map<String, String> p) {
		String hawb = billCode(p);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> bill = bills.get(hawb);
		if (bill != null) {
			list.add(object("acceptAddress", str(bill.get("uploadSiteName")), "acceptTime", bill.get("uploadTime"),
					"remark", "运单录入"));
		}
		for (Map<String, Object> scan : scans.values()) {
			if (hawb.equals(str(scan.get("hawb")))) {
				String code = str(scan.get("scanSiteCode")).isEmpty() ? str(scan.get("uploadSiteCode")) : str(scan.get("scanSiteCode"));
				list.add(object("acceptAddress", siteName(code), "acceptTime", str(scan.get("scanTime")),
						"remark", scanName(num(scan.get("scanType")))));
			}
		}
		list.sort((a, b) -> str(a.get("acceptTime")).compareTo(str(b.get("acceptTime"))));
		return object("traces", list);
	}

	private static String scanName(long scanType) {
		switch ((int) scanType) {
		case 10: return "运单录入";
		case 17: return "签收";
		case 20: return "收件扫描";
		case 25: return "发件扫描";
		case 30: return "到件扫描";
		case 16: return "问题件扫描";
		case 35: return "派件扫描";
		case 45: return "留仓件扫描";
		case 50: return "回单到件扫描";
		case 55: return "回单发件扫描";
		case 60: return "拆袋扫描";
		case 65: return "装袋扫描";
		case 90: return "回单派件扫描";
		default: return "扫描";
		}
	}

	private Object billInfo(Map<String, String> p) {
		Map<String, Object> bill = bills.get(billCode(p));
		if (bill == null) {
			return fail(0, "运单不存在");
		}
		String tel = str(bill.get("toMobile")).isEmpty() ? str(bill.get("toTel")) : str(bill.get("toMobile"));
		List<Object> list = new ArrayList<Object>();
		list.add(object("billCode", bill.get("hawb"), "sendSite", str(bill.get("uploadSiteName")),
				"recArea", str(bill.get("toAddress")), "recMan", str(bill.get("toPerson")), "recTel", tel,
				"qty", str(bill.get("piece")), "weight", str(bill.get("weight")),
				"recpayCarriage", str(bill.get("freight")), "goodsPayment", str(bill.get("agencyReceipt"))));
		return object("bills", list);
	}

	// ------------------------------------------------------------------ billing stand-in

	private Object orderInfo(Map<String, String> p) {
		int months;
		try {
			months = Integer.parseInt(str(p.get("quantity")));
		} catch (NumberFormatException e) {
			return object("message", "购买月数有误");
		}
		if (months <= 0) {
			return object("message", "购买月数有误");
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		String nowDate = day.format(calendar.getTime());
		calendar.add(Calendar.MONTH, months);
		String outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++sequence);
		Map<String, Object> order = object("outTradeNo", outTradeNo, "nowDate", nowDate, "overDate", day.format(calendar.getTime()));
		payOrders.put(outTradeNo, object("imei", str(p.get("imei")), "quantity", months, "totalFee", str(p.get("totalFee"))));
		return order;
	}

	private Set<String> knownBills() {
		Set<String> known = new HashSet<String>(bills.keySet());
		for (Map<String, Object> scan : scans.values()) {
			known.add(str(scan.get("hawb")));
		}
		for (Map<String, Object> customer : dispatch) {
			for (Map<String, Object> order : orders(customer)) {
				known.add(str(order.get("billId")));
			}
		}
		for (Map<String, String> receipt : receipts.values()) {
			known.add(str(receipt.get("billNo")));
		}
		known.addAll(paid.keySet());
		return known;
	}

	private Object payState(Map<String, String> p) {
		String billNo = str(p.get("billNo")).trim();
		if (billNo.isEmpty() || !knownBills().contains(billNo)) {
			return object("returnCode", "0", "message", "运单不存在");
		}
		Map<String, Object> bill = bills.get(billNo);
		String amount = bill == null || str(bill.get("freight")).isEmpty() ? "0.00"
				: String.format("%.2f", Double.parseDouble(str(bill.get("freight"))));
		String time = paid.get(billNo);
		return object("returnCode", "1", "billPay", object("billNo", billNo,
				"aliBillId", time == null ? "" : "A" + time.replaceAll("\\D", "") + billNo,
				"payAmount", amount, "payStatus", time == null ? "N" : "P",
				"queryAmount", time == null ? "0.00" : amount, "tradeTime", time == null ? "" : time));
	}

	private Map<String, Object> savePhoto(Map<String, String> p) {
		String billNo = str(p.get("billNo")).trim();
		byte[] photo;
		try {
			photo = Base64.getMimeDecoder().decode(str(p.get("photo")));
		} catch (IllegalArgumentException e) {
			photo = new byte[0];
		}
		if (billNo.isEmpty() || photo.length == 0) {
			return fail(0, "运单号或照片为空");
		}
		photos.put(billNo, photo);
		return ok();
	}

	private String wapPay(Map<String, String> p) {
		Map<String, Object> order = payOrders.get(str(p.get("outTradeNo")));
		if (order == null) {
			return "<html><body><p>订单不存在</p></body></html>";
		}
		// The page only shows the order as awaiting payment and offers no way to pay. A bill turns
		// paid only through markPaid, unlike a real mobile payment page.
		return "<html><body><h3>手机网页支付</h3><p>订单号：" + p.get("outTradeNo") + "</p><p>购买月数："
				+ order.get("quantity") + "</p><p>金额：" + order.get("totalFee") + "</p><p>状态：等待付款</p></body></html>";
	}

	// ------------------------------------------------------------------ helpers

	private static Map<String, Object> ok() {
		return fail(1, "");
	}

	private static Map<String, Object> fail(int code, String message) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("return", object("code", String.valueOf(code), "message", message));
		return reply;
	}

	private static Map<String, Object> object(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/** A record as the app receives it: without the server's own bookkeeping fields. */
	private static Map<String, Object> publicRecord(Map<String, Object> record) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>(record);
		copy.remove("changeTime");
		copy.remove("deleted");
		copy.remove("password");
		return copy;
	}

	private static String keyOf(String kind) {
		for (String[] k : KINDS) {
			if (k[0].equals(kind)) {
				return k[2];
			}
		}
		throw new IllegalArgumentException(kind);
	}

	/** The current (not deleted) record of this kind with this key, or null. */
	private Map<String, Object> find(String kind, String id) {
		String key = keyOf(kind);
		for (Map<String, Object> record : records.get(kind)) {
			if (!Boolean.TRUE.equals(record.get("deleted")) && str(record.get(key)).equals(str(id))) {
				return record;
			}
		}
		return null;
	}

	private static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	private static long num(Object o) {
		if (o instanceof Number) {
			return ((Number) o).longValue();
		}
		try {
			return Long.parseLong(str(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
	}

	private static List<Map<String, Object>> mapList(Object o) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (o instanceof List) {
			for (Object item : (List<?>) o) {
				if (item instanceof Map) {
					list.add(map(item));
				}
			}
		}
		return list;
	}

	// ------------------------------------------------------------------ data files

	/** -Dserver.data=DIR, else stubs/server/data below the working directory or one of its parents. */
	private static File findDataDir() {
		String property = System.getProperty("server.data");
		if (property != null) {
			return new File(property);
		}
		for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
			File data = new File(dir, "stubs/server/data");
			if (data.isDirectory()) {
				return data;
			}
		}
		throw new IllegalStateException("stubs/server/data not found; start from the repository or set -Dserver.data");
	}

	private byte[] readBytes(String name) {
		try {
			return Files.readAllBytes(new File(dataDir, name).toPath());
		} catch (IOException e) {
			return null;
		}
	}

	private String read(String name) {
		byte[] bytes = readBytes(name);
		if (bytes == null) {
			throw new IllegalStateException("cannot read " + new File(dataDir, name));
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
