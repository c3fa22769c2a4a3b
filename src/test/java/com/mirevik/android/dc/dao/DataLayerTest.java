/*
 * Robolectric tests of the local SQLite layer. Each DAO is taken from DaoFactory by index, and its
 * results are checked against raw SQL run on the same database. The db and column helpers borrow
 * the database from the ScanDao and read the first column of a query. The tests cover schema
 * creation and area-code loading; the base DAO's handling of nulls, ids and dates; keyword
 * searches over sites, costs, destinations, exceptions, employees, customers, users and orders;
 * scan export counts and grouping; location logs; UserConfig persistence; city-pick use counts;
 * and user removal driven by the server. The builders at the end fill only the fields that the
 * tests read.
 */
package com.mirevik.android.dc.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.model.AreaCode;
import com.mirevik.android.dc.model.Bill;
import com.mirevik.android.dc.model.Customer;
import com.mirevik.android.dc.model.DeliveryFee;
import com.mirevik.android.dc.model.Destination;
import com.mirevik.android.dc.model.Emp;
import com.mirevik.android.dc.model.ExceptionInfo;
import com.mirevik.android.dc.model.LocationLog;
import com.mirevik.android.dc.model.OrderInfoEntity;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.model.Site;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.model.UserConfig;
import com.mirevik.android.dc.response.EmpRemovalSyncHandler;
import com.mirevik.android.dc.widget.CityDialogLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The local database as the screens and tasks use it: DAOs as DaoFactory hands them out.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private Application app;
	private DaoFactory factory;

	@Before
	public void setUp() {
		TestReset.all();
		app = RuntimeEnvironment.getApplication();
		factory = DaoFactory.getInstance(app);
	}

	/**
	 * Borrows the database from the ScanDao at index 6, so raw SQL sees exactly the rows the DAOs
	 * wrote.
	 */
	private SQLiteDatabase db() {
		return ((ScanDao) factory.getDao(6)).getDatabase();
	}

	/**
	 * Returns column 0 of each row as a string, in cursor order, or an empty list when nothing
	 * matches. The cursor and the database are both closed before returning, so each call works on
	 * its own handle.
	 */
	private List<String> column(String sql, String... args) {
		List<String> values = new ArrayList<String>();
		SQLiteDatabase db = db();
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext())
			values.add(c.getString(0));
		c.close();
		db.close();
		return values;
	}

	@Test
	public void freshInstallCreatesEveryTableBothViewsAndLoadsTheAreaCodes() throws Exception {
		// Table and view names are matched case-sensitively by contains, so the two lowercase
		// names must be stored in lowercase.
		List<String> names = column("SELECT name FROM sqlite_master WHERE type IN ('table','view')");
		for (String table : new String[] { "TB_SITE", "TB_EMP", "TB_DELIVERY_TYPE", "TB_EXCEPTION", "TB_DESTINATION",
				"TB_DELIVERY_FEE", "TB_BILL", "TB_CHILD_BILL", "TB_SCAN", "TB_USER", "TB_AREA_CODE", "TB_CUSTOMER",
				"TB_EXCEPTION_LOG", "TB_PAYINFO", "TB_LOCATION_LOG", "tb_scan_qs", "tb_scan_pj" })
			assertTrue(table, names.contains(table));
		// The stored CREATE statement must declare SCAN_ID as an autoincrement key, which is what
		// gives scans the ids 1, 2 and so on in the tests below.
		assertTrue(column("SELECT sql FROM sqlite_master WHERE name = 'TB_SCAN'").get(0)
				.contains("SCAN_ID INTEGER PRIMARY KEY AUTOINCREMENT"));

		int lines = 0;
		// Counts the non-empty lines of the bundled AreaCode.sql asset; the table must hold one
		// row per such line, so a file with N statement lines and some blank ones gives N rows.
		BufferedReader in = new BufferedReader(new InputStreamReader(app.getAssets().open("AreaCode.sql"), "UTF-8"));
		for (String line; (line = in.readLine()) != null;)
			if (line.length() > 0)
				lines++;
		in.close();
		// COUNT(*) comes back through getString, so the expected count is compared as text.
		assertEquals(String.valueOf(lines), column("SELECT COUNT(*) FROM TB_AREA_CODE").get(0));

		AreaCodeDao areaCodeDao = (AreaCodeDao) factory.getDao(8);
		List<String> provinces = Arrays.asList(areaCodeDao.findProvinces());
		assertTrue(provinces.size() > 20);
		// Putting the provinces into a set drops duplicates; equal sizes mean findProvinces
		// returns each province once.
		assertEquals(provinces.size(), new java.util.HashSet<String>(provinces).size());
		assertTrue(provinces.contains("广东"));
		List<AreaCode> cities = areaCodeDao.findByProvince("广东");
		assertTrue(cities.size() > 5);
		for (AreaCode city : cities)
			assertEquals("广东", city.getProvince());
		// A lookup by area code 0755 returns that code's row, whose city is 深圳.
		assertEquals("深圳", areaCodeDao.findByCode("0755").getCity());
	}

	@Test
	public void baseDaoSkipsNullsAndAutoincrementIdsAndKeepsDates() throws Exception {
		UserDao userDao = (UserDao) factory.getDao(7);
		userDao.insert(user("U1", "张三", "pw"));
		// The update carries a null password, yet the stored password stays "pw", because null
		// fields are left out of the update.
		userDao.update(user("U1", "张三丰", null));
		User stored = userDao.findById("U1");
		assertEquals("张三丰", stored.getUserName());
		assertEquals("pw", stored.getPassword());

		BillDao billDao = (BillDao) factory.getDao(4);
		Bill bill = new Bill();
		bill.setBillId(77L);
		bill.setHawb("B1");
		// insert returns the generated row id, 1 and then 2, for the same bill, so the bill id 77
		// is not written and looking it up finds nothing.
		assertEquals(1, billDao.insert(bill));
		assertEquals(2, billDao.insert(bill));
		assertNull(billDao.findById(77L));

		ScanDao scanDao = (ScanDao) factory.getDao(6);
		Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 08:09:10");
		scanDao.insert(scan("H1", 10, "U1", time));
		scanDao.insert(scan("H2", 10, "U1", null));
		// Dates are written as text in yyyy-MM-dd HH:mm:ss form and read back equal to the
		// original Date, while a null time stays null.
		assertEquals(Arrays.asList("2024-03-05 08:09:10"), column("SELECT SCAN_TIME FROM TB_SCAN WHERE HAWB = 'H1'"));
		// Ordering by SCAN_ID puts H1, inserted first, at index 0.
		List<Scan> scans = scanDao.findAll("SCAN_ID");
		assertEquals(2, scans.size());
		assertEquals(time, scans.get(0).getScanTime());
		assertNull(scans.get(1).getScanTime());
	}

	@Test
	public void siteSearchesByKeywordProvinceCitiesAndField() {
		SiteDao siteDao = (SiteDao) factory.getDao(0);
		siteDao.insert(site("SZ01", "深圳福田", "广东", "深圳", 1, "福田区", 5));
		siteDao.insert(site("SZ02", "深圳南山", "广东", "深圳", 0, "南山区", 9));
		siteDao.insert(site("GZ01", "广州天河", "广东", "广州", 1, "天河区", 1));
		siteDao.insert(site("WH01", "武汉汉口", "湖北", "武汉", 0, "江岸区", 3));

		// Arguments are keyword, province and city, and empty ones do not filter. Results run by
		// descending sort: SZ02 (9), SZ01 (5), WH01 (3), GZ01 (1).
		assertEquals(Arrays.asList("SZ02", "SZ01"), codes(siteDao.querySites("深圳", "广东", "")));
		assertEquals(Arrays.asList("GZ01"), codes(siteDao.querySites("", "广东", "广州")));
		assertEquals(Arrays.asList("SZ02", "SZ01", "WH01", "GZ01"), codes(siteDao.querySites("", "", "")));
		// A site matches if its city is any entry of the array; the same descending sort gives
		// SZ02, SZ01 and then GZ01.
		assertEquals(Arrays.asList("SZ02", "SZ01", "GZ01"),
				codes(siteDao.querySitesByCities("", "广东", "深圳/广州".split("/"))));

		// The third argument picks the searched field. "2" matches GZ in the site code GZ01, "1"
		// matches 南山 in the name 深圳南山, and "0" matches 江岸 in the range bytes of WH01.
		assertEquals(Arrays.asList("GZ01"), codes(siteDao.querySitesWithFlags("广东", "", "2", "GZ")));
		assertEquals(Arrays.asList("SZ02"), codes(siteDao.querySitesWithFlags("", "", "1", "南山")));
		assertEquals(Arrays.asList("WH01"), codes(siteDao.querySitesWithFlags("", "", "0", "江岸")));
		Map<String, Object> gz = siteDao.querySitesWithFlags("", "广州", "", "").get(0);
		// Flags come back as text: a goodsBillFlag of 1 reads 是 and a goodsPaymentFlag of 0 reads
		// 否.
		assertEquals("是", gz.get("goodsBillFlag"));
		assertEquals("否", gz.get("goodsPaymentFlag"));
	}

	@Test
	public void costSearchPicksItsColumnByTheLastCharacterOfTheType() {
		CostQueryService costDao = (CostQueryService) factory.getDao(11);
		costDao.insert(fee(1L, "华南", "深圳仓", "宝安大道1号", "12"));
		costDao.insert(fee(2L, "华中", "武汉仓", "深圳路8号", "15"));

		// The last character of the type picks the column. "type1" searches the warehouse, so only
		// 深圳仓 matches 深圳; "type2" searches the address, matching 深圳路8号; "type0" searches the
		// region. With an empty type, both rows match 深圳, one by warehouse and one by address.
		assertEquals("华南", costDao.search("type1", "深圳").get(0).get("region"));
		assertEquals(1, costDao.search("type1", "深圳").size());
		assertEquals("武汉仓", costDao.search("type2", "深圳").get(0).get("wareHouse"));
		assertEquals("15", costDao.search("type0", "华中").get(0).get("wareHouseMoney"));
		assertEquals(2, costDao.search("", "深圳").size());
	}

	@Test
	public void lookupsOfDestinationsExceptionsEmployeesCustomersUsersAndOrders() {
		DestQueryService destDao = (DestQueryService) factory.getDao(3);
		destDao.insert(dest(1L, "D1", "南山中心", "广东", "深圳"));
		destDao.insert(dest(2L, "D2", "汉口中心", "湖北", "武汉"));
		// The keyword 中心 matches both names, and the province and city narrow the result to D2.
		List<Map<String, Object>> dests = destDao.search("中心", "湖北", "武汉");
		assertEquals(1, dests.size());
		assertEquals("D2", dests.get(0).get("destCode"));

		ExceptionInfoDao exceptionDao = (ExceptionInfoDao) factory.getDao(2);
		exceptionDao.insert(exception(1L, "E1", "地址错误", "问题件", 5L));
		exceptionDao.insert(exception(2L, "E2", "拒收", "问题件", 1L));
		exceptionDao.insert(exception(3L, "E3", "破损", "取件异常", 0L));
		// Only rows of type 问题件 are returned, in ascending sort order, so E2 (sort 1) comes before
		// E1 (sort 5).
		List<Map<String, Object>> problems = exceptionDao.findByType("问题件");
		assertEquals(2, problems.size());
		assertEquals("E2", problems.get(0).get("exceptionCode"));

		EmpDao empDao = (EmpDao) factory.getDao(12);
		empDao.insert(emp("P1", "S1", 2L));
		empDao.insert(emp("P2", "S1", 1L));
		empDao.insert(emp("P3", "S2", 0L));
		// Only site S1's employees are returned, in ascending sort, so P2 (1) comes before P1 (2).
		List<Emp> emps = empDao.findBySiteCode("S1");
		assertEquals(2, emps.size());
		assertEquals("P2", emps.get(0).getEmpCode());

		CustomerDao customerDao = (CustomerDao) factory.getDao(9);
		Customer customer = new Customer();
		customer.setName("李四");
		customer.setTel("0755-1234");
		customer.setMobile("13800000000");
		customer.setAddress("福田路1号");
		customer.setSort(0L);
		customerDao.insert(customer);
		assertEquals("李四", customerDao.findByTel("0755-1234").getName());
		assertEquals("李四", customerDao.findByMobile("13800000000").getName());
		assertEquals("福田路1号", customerDao.findByName("李四").getAddress());
		assertEquals("13800000000", customerDao.findByAddress("福田路1号").getMobile());
		// Each customer lookup returns a single match, and a name with no row gives null.
		assertNull(customerDao.findByName("王五"));

		UserDao userDao = (UserDao) factory.getDao(7);
		userDao.insert(user("C100", "王五", "md5"));
		// The login lookup accepts either the code or the name and requires the matching password;
		// a wrong password gives null.
		assertEquals("王五", userDao.findUserByCodeOrNameAndPassword("C100", "md5").getUserName());
		assertEquals("C100", userDao.findUserByCodeOrNameAndPassword("王五", "md5").getUserCode());
		assertNull(userDao.findUserByCodeOrNameAndPassword("C100", "wrong"));
		assertEquals("王五", userDao.findUserByCodeOrName("C100").getUserName());
		userDao.deleteUserByName("王五");
		assertNull(userDao.findUserByCodeOrName("C100"));

		OrderDao orderDao = (OrderDao) factory.getDao(14);
		OrderInfoEntity order = new OrderInfoEntity();
		order.setOutTradeNo("T1");
		order.setNowDate("2024-03-05");
		order.setOverDate("2025-03-05");
		// Saving the same order twice adds two rows; nothing merges rows with the same trade
		// number.
		orderDao.save(order);
		orderDao.save(order);
		assertEquals(Arrays.asList("T1", "T1"), column("SELECT OUTTRADENUMBER FROM TB_PAYINFO"));
	}

	@Test
	public void scansAreExportedCountedAndGroupedPerUserAndDay() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date today = f.parse("2024-03-05 10:00:00");
		ScanDao scanDao = (ScanDao) factory.getDao(6);
		List<Scan> scans = new ArrayList<Scan>(Arrays.asList(scan("A1", 10, "U1", today), scan("A2", 17, "U1", today),
				scan("A3", 35, "U1", today), scan("A4", 30, "U1", today), scan("A5", 10, "U2", today),
				scan("A6", 10, "U1", f.parse("2024-03-04 10:00:00"))));
		// The generated ids are written back into the scan objects, so the first one gets 1.
		scanDao.insertAllAndSetIds(scans);
		assertEquals(Long.valueOf(1), scans.get(0).getScanId());

		// U1 has five scans (A1 to A4 and the previous day's A6); A5 belongs to U2.
		assertEquals(5, scanDao.findUnexported("U1").size());
		scanDao.markExported(scans.get(0).getScanId());
		assertEquals(4, scanDao.findUnexported("U1").size());
		// Only scans inside the day's range count. A1 is exported, which gives 1, and A2, A3 and
		// A4 are not, which gives 3; A6 from the day before is outside both counts.
		assertEquals(1, scanDao.countExported("2024-03-05", "2024-03-05 23:59:59", "U1"));
		assertEquals(3, scanDao.countUnexported("2024-03-05", "2024-03-05 23:59:59", "U1"));

		// Scan types map to keys here: type 10 goes under key 0 and type 17 under key 3. A1 is
		// grouped even though it is exported.
		Map<Integer, List<String>> byType = scanDao.groupHawbsByType("2024-03-05", "2024-03-05 23:59:59", "U1");
		assertEquals(Arrays.asList("A1"), byType.get(0));
		assertEquals(Arrays.asList("A2"), byType.get(3));
		// In this grouping, type 30 goes under key 5 and type 35 under key 7.
		Map<Integer, List<String>> byScanType = scanDao.groupHawbsByScanType("2024-03-05", "2024-03-05 23:59:59", "U1");
		assertEquals(Arrays.asList("A4"), byScanType.get(5));
		assertEquals(Arrays.asList("A3"), byScanType.get(7));

		scanDao.insert(scan("A3", 17, "U1", today));
		scanDao.insert(scan("A7", 35, "U1", today));
		// A7, with only a type-35 scan, lands under key 1; A3, which now has both a type-35 and a
		// type-17 scan, lands under key 3.
		Map<Integer, List<String>> byQs = scanDao.groupHawbsByQsMatch("2024-03-05", "2024-03-05 23:59:59", "U1");
		assertEquals(Arrays.asList("A7"), byQs.get(1));
		assertEquals(Arrays.asList("A3"), byQs.get(3));
		assertEquals(2, scanDao.countByHawb("A3"));
		// Only A6 is older than the given date, so one row is deleted.
		assertEquals(1, scanDao.deleteBefore("2024-03-05"));
	}

	@Test
	public void locationsAreLoggedExportedAndPurged() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		LocationLogDao logDao = (LocationLogDao) factory.getDao(13);
		logDao.insert(location(f.parse("2024-03-04 09:00:00")));
		logDao.insert(location(f.parse("2024-03-05 09:00:00")));
		List<LocationLog> logs = logDao.findUnexported();
		assertEquals(2, logs.size());
		// Coordinates survive the round trip within 0.0001.
		assertEquals(22.54, logs.get(0).getLatitude(), 0.0001);
		logDao.markExported(logs.get(0).getLogId());
		assertEquals(1, logDao.findUnexported().size());
		// Only the earlier log falls before the date, so one row goes and the later one remains.
		assertEquals(1, logDao.deleteBefore("2024-03-05"));
		assertFalse(logDao.findAll(null).isEmpty());
	}

	@Test
	public void everySettingSurvivesARestart() throws Exception {
		UserConfig config = UserConfig.getInstance(app);
		config.setServerUrl("http://a.example:1");
		config.setFirstServerUrl("http://b.example:2");
		config.setSpareServerUrl("http://c.example:3");
		config.setIsRegister(1);
		config.setRegisterSiteCode("S9");
		config.setRegisterSiteName("九号网点");
		config.setBaseDataUpdateTime(11L);
		config.setEmpDataUpdateTime(12L);
		config.setDeliveryDataUpdateTime(13L);
		config.setDeliveryFeeDataUpdateTime(14L);
		config.setDestDataUpdateTime(15L);
		config.setExceptionDataUpdateTime(16L);
		config.setIsXmppRegister(1);
		config.setMac("00:11:22:33:44:55");
		config.setIsfjCheck(false);
		config.setIsdjCheck(true);
		config.setIsqjCheck(true);
		config.setBluetoothOpen(true);
		config.setFjmin("1.5");
		config.setDjmin("2.5");
		config.setQjmin("3.5");
		config.setCheckItem(true);
		config.setFirstIn(false);
		config.setPdeoneOrphone(1);
		config.setSimNumber("13800000000");
		config.setCurrUserName("张三");
		config.setCurrUserCode("U1");
		config.setImei("860000000000001");
		// Everything set above is persisted by save, and the reload below checks each value.
		config.save(app);

		// Clearing the singleton field by reflection forces getInstance to build a new object from
		// what save stored.
		Field instance = UserConfig.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		UserConfig loaded = UserConfig.getInstance(app);
		assertTrue(loaded != config);
		// Comparing two lists in setter order reports every field that did not survive within a
		// single failed assertion.
		assertEquals(Arrays.asList("http://a.example:1", "http://b.example:2", "http://c.example:3", 1, "S9", "九号网点",
				11L, 12L, 13L, 14L, 15L, 16L, 1, "00:11:22:33:44:55", false, true, true, true, "1.5", "2.5", "3.5",
				true, false, 1, "13800000000", "张三", "U1", "860000000000001"),
				Arrays.<Object>asList(loaded.getServerUrl(), loaded.getFirstServerUrl(), loaded.getSpareServerUrl(),
						loaded.getIsRegister(), loaded.getRegisterSiteCode(), loaded.getRegisterSiteName(),
						loaded.getBaseDataUpdateTime(), loaded.getEmpDataUpdateTime(),
						loaded.getDeliveryDataUpdateTime(), loaded.getDeliveryFeeDataUpdateTime(),
						loaded.getDestDataUpdateTime(), loaded.getExceptionDataUpdateTime(),
						loaded.getIsXmppRegister(), loaded.getMac(), loaded.isIsfjCheck(), loaded.isIsdjCheck(),
						loaded.isIsqjCheck(), loaded.isBluetoothOpen(), loaded.getFjmin(), loaded.getDjmin(),
						loaded.getQjmin(), loaded.isCheckItem(), loaded.isFirstIn(), loaded.getPdeoneOrphone(),
						loaded.getSimNumber(), loaded.getCurrUserName(), loaded.getCurrUserCode(), loaded.getImei()));
	}

	@Test
	public void pickingACityRaisesItsUseCountInsteadOfAddingARow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CityDialogLayout cityLayout = new CityDialogLayout(activity);
		cityLayout.setProvince("湖北");
		AreaCodeDao areaCodeDao = (AreaCodeDao) factory.getDao(8);
		int rows = areaCodeDao.findAll(null).size();

		// The click opens the city list for 湖北; item 1 is picked, and idling the main looper lets
		// the pick handler run.
		cityLayout.performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();

		AreaCode picked = areaCodeDao.findByCode(cityLayout.getValue());
		// The pick raises the city's use count to 1 without adding a row, and that city now heads
		// the province's list.
		assertEquals(Long.valueOf(1), picked.getSort());
		assertEquals(rows, areaCodeDao.findAll(null).size());
		assertEquals(picked.getCity(), areaCodeDao.findByProvince("湖北").get(0).getCity());
	}

	@Test
	public void aUserRemovedByTheServerIsDeletedByItsCode() throws Exception {
		UserDao userDao = (UserDao) factory.getDao(7);
		userDao.insert(user("E7", "赵六", "pw"));
		// An emp entry with operationType "3" and the user's code as dataId deletes that user.
		new EmpRemovalSyncHandler().handle(app, "{\"emp\":[{\"operationType\":\"3\",\"dataId\":\"E7\"}]}");
		assertNull(userDao.findById("E7"));
	}

	static User user(String code, String name, String password) {
		User user = new User();
		user.setUserCode(code);
		user.setUserName(name);
		user.setPassword(password);
		return user;
	}

	static Scan scan(String hawb, int type, String userCode, Date time) {
		Scan scan = new Scan();
		scan.setHawb(hawb);
		scan.setScanType(type);
		scan.setScanUserCode(userCode);
		scan.setScanTime(time);
		// An export flag of 0 marks a new scan as unexported, so the findUnexported and count
		// queries see it.
		scan.setExportFlag(0);
		return scan;
	}

	private static Site site(String code, String name, String province, String city, int billFlag, String range,
			long sort) {
		Site site = new Site();
		site.setSiteCode(code);
		site.setSiteName(name);
		site.setProvince(province);
		site.setCity(city);
		site.setGoodsBillFlag(billFlag);
		site.setGoodsPaymentFlag(0);
		// The range is stored as the string's bytes, and field selector "0" searches it.
		site.setRange(range.getBytes());
		site.setSort(sort);
		return site;
	}

	/**
	 * Keeps result order, so the tests can assert the sort order of sites.
	 */
	private static List<Object> codes(List<Map<String, Object>> sites) {
		List<Object> codes = new ArrayList<Object>();
		for (Map<String, Object> site : sites)
			codes.add(site.get("siteCode"));
		return codes;
	}

	private static DeliveryFee fee(Long id, String region, String wareHouse, String address, String money) {
		DeliveryFee fee = new DeliveryFee();
		fee.setId(id);
		fee.setRegion(region);
		fee.setWareHouse(wareHouse);
		fee.setAddress(address);
		fee.setWareHouseMoney(money);
		// The sort value equals the id, so insertion order and sort order agree.
		fee.setSort(id);
		return fee;
	}

	private static Destination dest(Long id, String code, String name, String province, String city) {
		Destination dest = new Destination();
		dest.setDestId(id);
		dest.setDestCode(code);
		dest.setDestName(name);
		dest.setProvince(province);
		dest.setCity(city);
		dest.setSort(0L);
		return dest;
	}

	private static ExceptionInfo exception(Long id, String code, String name, String type, Long sort) {
		ExceptionInfo info = new ExceptionInfo();
		info.setExceptionId(id);
		info.setExceptionCode(code);
		info.setExceptionName(name);
		info.setExceptionType(type);
		info.setSort(sort);
		return info;
	}

	private static Emp emp(String code, String siteCode, Long sort) {
		Emp emp = new Emp();
		emp.setEmpCode(code);
		emp.setEmpName(code);
		emp.setSiteCode(siteCode);
		emp.setSort(sort);
		return emp;
	}

	private static LocationLog location(Date time) {
		LocationLog log = new LocationLog();
		log.setLatitude(22.54);
		log.setLongitude(114.05);
		log.setGpsTime(time);
		log.setUserCode("U1");
		log.setExportFlag(0);
		return log;
	}
}
