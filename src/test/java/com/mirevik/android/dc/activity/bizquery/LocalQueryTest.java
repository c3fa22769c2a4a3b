/*
 * Tests the business query screens that read only the local database. Helper methods insert scans,
 * sites, exception codes and delivery fees through DaoFactory, then build the real screen. Each
 * test reads its TableLayout rows as key/value maps. Several tests tap a row and build the detail
 * screen from the intent it started, so the screen gets the same extras. AsyncTasks run on the
 * calling thread, and the main looper is idled after searches, so results are in place without
 * waiting.
 */
package com.mirevik.android.dc.activity.bizquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.mirevik.android.common.app.BaseActivity;
import com.mirevik.android.common.widget.DatePickerDialogLayout;
import com.mirevik.android.dc.R;
import com.mirevik.android.dc.TestReset;
import com.mirevik.android.dc.dao.CostQueryService;
import com.mirevik.android.dc.dao.DaoFactory;
import com.mirevik.android.dc.dao.ExceptionInfoDao;
import com.mirevik.android.dc.dao.ScanDao;
import com.mirevik.android.dc.dao.SiteDao;
import com.mirevik.android.dc.model.DeliveryFee;
import com.mirevik.android.dc.model.ExceptionInfo;
import com.mirevik.android.dc.model.Scan;
import com.mirevik.android.dc.model.Site;
import com.mirevik.android.dc.model.User;
import com.mirevik.android.dc.widget.TableLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The business queries that read only the local database. */
@RunWith(RobolectricTestRunner.class)
public class LocalQueryTest {

	/**
	 * Today's date is computed once when the class loads, and scan times are built from it.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@Before
	public void setUp() {
		TestReset.all();
		// Runs every AsyncTask inline on the calling thread, so a screen's query has finished by
		// the time setup() returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The screens read the static current user, and only scans made under user code 1001 are
		// counted for it.
		BaseActivity.currentUser = new User();
		BaseActivity.currentUser.setUserCode("1001");
		BaseActivity.currentUser.setUserName("张三");
		BaseActivity.currentUser.setPassword("e14fcd72fc01736928c70c08a0328de5");
	}

	/**
	 * Every scan is recorded at site S001. A time not matching the pattern throws ParseException,
	 * hence throws Exception.
	 */
	static void scan(String hawb, int type, int exported, String user, String time) throws Exception {
		Scan scan = new Scan();
		scan.setHawb(hawb);
		scan.setScanType(type);
		scan.setExportFlag(exported);
		scan.setScanUserCode(user);
		scan.setScanSiteCode("S001");
		scan.setScanTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		((ScanDao) DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getDao(6)).insert(scan);
	}

	/**
	 * Looks up one cell of a row by its column key. The value keeps its stored type, such as
	 * Integer counts or Long ids.
	 */
	static Object cell(TableLayout table, int row, String key) {
		return table.getContent(row).get(key);
	}

	static List<Object> column(TableLayout table, String key) {
		List<Object> values = new ArrayList<Object>();
		for (int i = 0; i < table.getContentCount(); i++) {
			values.add(cell(table, i, key));
		}
		return values;
	}

	/** Taps a table row as the user does and returns the screen it opened, started with its intent. */
	static <T extends Activity> T tapRow(Activity from, TableLayout table, int row, Class<T> expected) {
		ListView list = (ListView) table.findViewById(R.id.listview_content);
		// The row view is made through the adapter rather than taken from the list's children, so
		// the tap works even if the row hasn't been laid out.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// The started intent is read from the source activity's shadow, and its class is checked
		// before the screen is built from it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.base_titlebar_text)).getText().toString();
	}

	@Test
	public void pieceStatisticsCountTodaysScansOfTheUserAndOpenTheBillList() throws Exception {
		scan("A1", 10, 1, "1001", TODAY + " 08:00:00");
		scan("A2", 10, 0, "1001", TODAY + " 23:30:00");
		scan("B1", 17, 0, "1001", TODAY + " 09:00:00");
		scan("C1", 10, 0, "1002", TODAY + " 09:00:00");
		// Only user 1001's scans of types 10 and 17 count: A1, A2 and B1 give a total of 3, with 1
		// uploaded. C1 is another user's and D1 is type 20, so both are left out.
		scan("D1", 20, 0, "1001", TODAY + " 09:00:00");
		StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
		TableLayout table = activity.scanTable;
		assertEquals(3, table.getContentCount());
		assertEquals("合计", cell(table, 0, "operation"));
		assertEquals(3, cell(table, 0, "count"));
		assertEquals(1, cell(table, 0, "is_upload"));
		assertEquals(2, cell(table, 0, "not_upload"));
		// Row 1 holds the two type-10 scans, and row 2 the one not-uploaded type-17 scan B1.
		assertEquals(2, cell(table, 1, "count"));
		assertEquals(1, cell(table, 2, "not_upload"));

		ScanBillListActivity bills = tapRow(activity, table, 1, ScanBillListActivity.class);
		assertEquals("取件明细", title(bills));
		// Bills are listed newest first: A2 at 23:30 comes before A1 at 08:00. The upload column
		// follows the export flag.
		assertEquals(List.of("A2", "A1"), column(bills.billTable, "hawb"));
		assertEquals(List.of("否", "是"), column(bills.billTable, "upload"));
	}

	@Test
	public void statisticsFollowThePickedDateRangeAndTheTotalRowListsEveryBill() throws Exception {
		String threeDaysAgo = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 3 * 86400000L));
		scan("OLD", 10, 0, "1001", threeDaysAgo + " 12:00:00");
		scan("NEW", 17, 1, "1001", TODAY + " 12:00:00");
		StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
		// The default range covers today only, so OLD is not counted yet.
		assertEquals(1, cell(activity.scanTable, 0, "count"));

		((DatePickerDialogLayout) activity.findViewById(R.id.layout_start_date)).setText(threeDaysAgo);
		activity.findViewById(R.id.button_search).performClick();
		// The search result is posted to the main looper, and idling it runs it before the table
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, cell(activity.scanTable, 0, "count"));

		ScanBillListActivity bills = tapRow(activity, activity.scanTable, 0, ScanBillListActivity.class);
		// The total row lists every bill in the range, here OLD before NEW.
		assertEquals(List.of("OLD", "NEW"), column(bills.billTable, "hawb"));
	}

	@Test
	public void signOffStatisticsSplitDeliveriesBySignatureAndOpenTheDetailList() throws Exception {
		scan("A", 35, 1, "1001", TODAY + " 08:00:00");
		scan("B", 35, 0, "1001", TODAY + " 08:00:00");
		scan("B", 17, 0, "1001", TODAY + " 10:00:00");
		// The three type-35 bills give a count of 3, with A uploaded. B is the only one that also
		// has a type-17 scan, and it is the one counted as signed, leaving 2 unsigned.
		scan("C", 35, 0, "1001", TODAY + " 08:00:00");
		QueryQSListActivity activity = Robolectric.buildActivity(QueryQSListActivity.class).setup().get();
		TableLayout table = activity.statisticsTable;
		assertEquals(3, cell(table, 0, "count"));
		assertEquals(1, cell(table, 0, "is_upload"));
		assertEquals(1, cell(table, 0, "is_sign"));
		assertEquals(0, cell(table, 0, "is_sign_upload"));
		assertEquals(2, cell(table, 0, "no_sign"));

		QSDetialListActivity detail = tapRow(activity, table, 0, QSDetialListActivity.class);
		assertEquals("签收明细", title(detail));
		// The detail lists C, A, B. The upload and sign columns line up with those bills row by
		// row.
		assertEquals(List.of("C", "A", "B"), column(detail.billTable, "hawb"));
		assertEquals(List.of("否", "是", "否"), column(detail.billTable, "upload"));
		assertEquals(List.of("否", "否", "是"), column(detail.billTable, "sign"));
	}

	@Test
	public void scanRecordsAreCountedPerScanTypeAndOpenTheBillsOfAType() throws Exception {
		scan("S1", 20, 1, "1001", TODAY + " 08:00:00");
		scan("S2", 20, 0, "1001", TODAY + " 08:00:00");
		scan("F1", 25, 0, "1001", TODAY + " 08:00:00");
		scan("H1", 95, 0, "1001", TODAY + " 08:00:00");
		scan("Q1", 17, 0, "1001", TODAY + " 08:00:00");
		QueryScanActivity activity = Robolectric.buildActivity(QueryScanActivity.class).setup().get();
		TableLayout table = activity.scanTable;
		// The table always has 12 rows, one per listed operation, even when most counts are zero.
		assertEquals(12, table.getContentCount());
		assertEquals("收件", cell(table, 0, "operation"));
		assertEquals(2, cell(table, 0, "count"));
		assertEquals(1, cell(table, 0, "is_upload"));
		assertEquals(1, cell(table, 1, "count"));
		assertEquals("回单派件签收", cell(table, 11, "operation"));
		assertEquals(1, cell(table, 11, "not_upload"));
		int total = 0;
		for (Object count : column(table, "count")) {
			total += (Integer) count;
		}
		// The counts add up to 4 of the 5 inserted scans, so one scan type is not in any row.
		assertEquals(4, total);

		ScanBillListActivity bills = tapRow(activity, table, 1, ScanBillListActivity.class);
		assertEquals("发件明细", title(bills));
		assertEquals(List.of("F1"), column(bills.billTable, "hawb"));
	}

	static void site(String code, String name, String province, String range, int billFlag) {
		Site site = new Site();
		site.setSiteCode(code);
		site.setSiteName(name);
		site.setProvince(province);
		site.setCity(province);
		site.setTel("tel-" + code);
		// The range is stored as bytes, and the detail screen shows it back as text.
		site.setRange(range.getBytes());
		site.setGoodsBillFlag(billFlag);
		site.setGoodsPaymentFlag(0);
		site.setSort(0L);
		((SiteDao) DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getDao(0)).insert(site);
	}

	static List<Object> searchSites(SiteQueryActivity activity, String type, String keyword) {
		// Keyword type "1" matches the name, "2" the code and "3" the range, as the searches below
		// show.
		activity.keywordTypeLayout.setValue(type);
		activity.keywordInput.setText(keyword);
		activity.findViewById(R.id.button_search).performClick();
		// Idles the main looper so the posted search result is in the table before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return column(activity.siteTable, "siteCode");
	}

	@Test
	public void siteQueryByAreaCodeAndKeywordOpensTheSiteDetail() {
		site("S001", "一号网点", "上海", "浦东新区", 1);
		site("S002", "二号网点", "北京", "朝阳区", 0);
		site("S003", "三号网点", "上海", "闵行区", 0);
		SiteQueryActivity activity = Robolectric.buildActivity(SiteQueryActivity.class).setup().get();
		// Typing the code fills both province and city with 上海. The search is then limited to that
		// province, so S003 (also 上海, name not matching) and S002 are excluded.
		activity.codeInput.getEditText().setText("021");
		assertEquals("上海", activity.provinceLayout.getText());
		assertEquals("上海", activity.cityLayout.getText());
		assertEquals(List.of("S001"), searchSites(activity, "1", "一号"));

		SiteDetailActivity detail = tapRow(activity, activity.siteTable, 0, SiteDetailActivity.class);
		assertEquals("一号网点", title(detail));
		assertEquals("tel-S001", detail.telView.getText().toString());
		assertEquals("浦东新区", detail.rangeView.getText().toString());
		// The right-hand compound drawable, index 2, shows the checked icon for bill flag 1 and
		// the normal icon for payment flag 0.
		assertEquals(R.drawable.icon_check_checked,
				shadowOf(detail.billFlagView.getCompoundDrawables()[2]).getCreatedFromResId());
		assertEquals(R.drawable.icon_check_normal,
				shadowOf(detail.paymentFlagView.getCompoundDrawables()[2]).getCreatedFromResId());
	}

	@Test
	public void siteKeywordSearchesNameCodeOrRangeByTheKeywordType() {
		site("S001", "一号网点", "上海", "浦东新区", 1);
		site("S002", "二号网点", "北京", "朝阳区", 0);
		SiteQueryActivity activity = Robolectric.buildActivity(SiteQueryActivity.class).setup().get();
		assertEquals(List.of("S002"), searchSites(activity, "2", "S002"));
		assertEquals(List.of("S001"), searchSites(activity, "3", "浦东"));
		assertEquals(List.of(), searchSites(activity, "1", "浦东"));
		activity.findViewById(R.id.button_reset).performClick();
		// Reset empties the table and clears the selected province.
		assertEquals(0, activity.siteTable.getContentCount());
		assertNull(activity.selectedProvince);
	}

	static void exception(long id, String code, String name, String type) {
		ExceptionInfo info = new ExceptionInfo();
		info.setExceptionId(id);
		info.setExceptionCode(code);
		info.setExceptionName(name);
		info.setExceptionType(type);
		info.setSort(id);
		((ExceptionInfoDao) DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getDao(2)).insert(info);
	}

	@Test
	public void exceptionCodesAreListedByThePickedType() {
		exception(1, "Q01", "客户不在", "取件异常");
		exception(2, "Q02", "货物未备好", "取件异常");
		exception(3, "P01", "地址错误", "派件异常");
		ExceptionActivity activity = Robolectric.buildActivity(ExceptionActivity.class).setup().get();
		// With no type picked, the table lists the codes of the first type.
		assertEquals(List.of("Q01", "Q02"), column(activity.exceptionTable, "exceptionCode"));

		activity.findViewById(R.id.layout_exception_type).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Picking item 1 in the type dialog reloads the table with that type's codes.
		dialog.getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("P01"), column(activity.exceptionTable, "exceptionCode"));
		assertEquals(List.of("地址错误"), column(activity.exceptionTable, "exceptionName"));
	}

	static void fee(long id, String region, String address, String wareHouse, String remote) {
		DeliveryFee fee = new DeliveryFee();
		fee.setId(id);
		fee.setRegion(region);
		fee.setAddress(address);
		fee.setWareHouse(wareHouse);
		fee.setWareHouseMoney("3");
		fee.setRemoteMoney(remote);
		fee.setRemark("备注" + id);
		fee.setSort(id);
		((CostQueryService) DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getDao(11)).insert(fee);
	}

	static List<Object> searchFees(CostQueryActivity activity, String type, String keyword) {
		activity.keywordTypeLayout.setValue(type);
		activity.keywordLayout.setText(keyword);
		activity.findViewById(R.id.button_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return column(activity.costTable, "id");
	}

	@Test
	public void deliveryFeeQueryOpensTheFeeDetail() {
		fee(1, "上海", "浦东新区", "浦东仓", "0");
		fee(2, "北京", "延庆区", "北京仓", "10");
		CostQueryActivity activity = Robolectric.buildActivity(CostQueryActivity.class).setup().get();
		// Ids come back as Long. Region 北京 matches only fee 2.
		assertEquals(List.of(2L), searchFees(activity, "1", "北京"));

		CostDetailActivity detail = tapRow(activity, activity.costTable, 0, CostDetailActivity.class);
		// The detail screen's title is the fee's warehouse name.
		assertEquals("北京仓", title(detail));
		assertEquals("北京", ((TextView) detail.findViewById(R.id.textview_region)).getText().toString());
		assertEquals("10", ((TextView) detail.findViewById(R.id.textview_remote_money)).getText().toString());
		assertEquals("备注2", ((TextView) detail.findViewById(R.id.textview_remark)).getText().toString());
	}

	@Test
	public void feeKeywordSearchesWarehouseAddressOrRegionByTheKeywordType() {
		fee(1, "上海", "浦东新区", "浦东仓", "0");
		fee(2, "北京", "延庆区", "北京仓", "10");
		CostQueryActivity activity = Robolectric.buildActivity(CostQueryActivity.class).setup().get();
		// Type "2" matches the address and "3" the region. 浦东 appears only in fee 1's address and
		// warehouse, so a region search finds nothing.
		assertEquals(List.of(2L), searchFees(activity, "2", "延庆"));
		assertEquals(List.of(1L), searchFees(activity, "3", "上海"));
		assertEquals(List.of(), searchFees(activity, "3", "浦东"));
		// An empty keyword matches every fee, listed here as 2 then 1.
		assertEquals(List.of(2L, 1L), searchFees(activity, "3", ""));
		activity.findViewById(R.id.button_reset).performClick();
		assertEquals(0, activity.costTable.getContentCount());
	}
}
