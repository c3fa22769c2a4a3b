/*
 * Reads and updates rows of the site table through SQLite. Each query method builds a WHERE string
 * from its non-empty filters, with each value turned into a quoted LIKE pattern by likeLiteral. It
 * then fetches rows ordered by SORT descending and copies each row into a map keyed siteCode and
 * siteName, plus either sort or two yes/no flag strings. Each query closes its cursor and the
 * handle it took from getDatabase in a finally block. A query returns an empty list when the
 * cursor is null, and null when reading the rows throws.
 */
package com.mirevik.android.dc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.Site;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SiteDao extends BaseDao<Site, String> {

	/**
	 * Column names used by the province and city LIKE filters; the keyword, search and code
	 * filters spell their column names inline.
	 */
	private static final String provinceColumn = "PROVINCE";

	private static final String cityColumn = "CITY";

	public SiteDao(SQLiteOpenHelper sqLiteHelper) {
		super(sqLiteHelper);
	}

	/**
	 * 生成转义后的 LIKE '%value%' 字面量
	 */
	private static String likeLiteral(String value) {
		// sqlEscapeString wraps the pattern in single quotes and doubles any quote inside, so ab
		// becomes '%ab%' and a'b becomes '%a''b%'. A % or _ inside value is kept as is and still
		// acts as a LIKE wildcard.
		return DatabaseUtils.sqlEscapeString("%" + value + "%");
	}

	/**
	 * 查询站点信息
	 */
	public final List<Map<String, Object>> querySites(String keyword, String province, String city) {
		List<Map<String, Object>> list = null;

		StringBuffer selection = new StringBuffer();
		// Filters are joined with AND in a fixed order: keyword, province, city. isExist records
		// whether a filter has been written already, so only the later filters get the AND prefix.
		boolean isExist = false;

		if (!TextUtils.isEmpty(keyword)) {
			// The keyword is matched against both code and name. The parentheses keep this OR from
			// escaping the AND that a later province or city filter adds.
			selection.append("(SITE_CODE LIKE ").append(likeLiteral(
					keyword)).append(" OR SITE_NAME LIKE ").append(
					likeLiteral(keyword)).append(")");
			isExist = true;
		}

		if (!TextUtils.isEmpty(province)) {
			if (isExist) {
				selection.append("AND ").append(provinceColumn).append(" LIKE ")
						.append(likeLiteral(province));
			} else {
				selection.append(provinceColumn).append(" LIKE ")
						.append(likeLiteral(province));
				isExist = true;
			}
		}

		// City is the last filter here, so isExist is not updated after it.
		if (!TextUtils.isEmpty(city)) {
			if (isExist) {
				selection.append("AND ").append(cityColumn).append(" LIKE ")
						.append(likeLiteral(city));
			} else {
				selection.append(cityColumn).append(" LIKE ")
						.append(likeLiteral(city));
			}
		}

		// With all three filters empty the selection is an empty string, so SQLiteDatabase.query
		// builds no WHERE clause and every site is returned.
		String selectionStr = selection.toString();
		String[] columns = new String[] { "SITE_CODE", "SITE_NAME", "SORT" };
		SQLiteDatabase db = getDatabase();
		// The query runs before the try, so an exception it throws reaches the caller directly
		// instead of turning into a null result.
		Cursor cursor = db.query(tableName, columns, selectionStr, null, null,
				null, "SORT DESC", null);
		list = new ArrayList<Map<String, Object>>();
		try {
			if (cursor == null) {
				// NO DATA FOUND
				return list;
			}
			// The indexes are looked up once, before the loop. All three columns are in the
			// projection, so each lookup finds its column.
			int idIndex = cursor.getColumnIndex("SITE_CODE");
			int nameIndex = cursor.getColumnIndex("SITE_NAME");
			int sortIndex = cursor.getColumnIndex("SORT");

			while (cursor.moveToNext()) {
				String code = cursor.getString(idIndex);
				String name = cursor.getString(nameIndex);
				long sort = cursor.getLong(sortIndex);

				// create map
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("siteCode", code);
				map.put("siteName", name);
				// sort is stored boxed as a Long under the key sort.
				map.put("sort", sort);

				list.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A failure while reading yields null rather than a partial list, so callers must tell
			// null apart from an empty result.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Runs on every path out of the try, including the empty-list and null returns, so the
			// cursor and the database handle are closed before the method returns.
			db.close();
		}

		return list;
	}

	/**
	 * 查询站点接货以及付款信息
	 */
	public final List<Map<String, Object>> querySitesWithFlags(
			String province, String city, String searchField,
			String searchText) {
		List<Map<String, Object>> list = null;

		StringBuffer selection = new StringBuffer();
		boolean isExist = false;

		// Filters here are province, then city, then one free-text search. Province, when present,
		// always comes first, so it never needs the AND prefix.
		if (!TextUtils.isEmpty(province)) {
			selection.append(provinceColumn).append(" LIKE ")
					.append(likeLiteral(province));
			isExist = true;
		}

		if (!TextUtils.isEmpty(city)) {
			if (isExist) {
				selection.append("AND ").append(cityColumn).append(" LIKE ")
						.append(likeLiteral(city));
			} else {
				selection.append(cityColumn).append(" LIKE ")
						.append(likeLiteral(city));
				isExist = true;
			}
		}

		// The search filter applies only when both searchField and searchText are non-empty. It is
		// the last filter, so isExist is not updated after it.
		if (!TextUtils.isEmpty(searchField) && !TextUtils.isEmpty(searchText)) {

			if (isExist) {
				selection.append("AND ");
			}
			// The column is chosen by the last character of searchField: 2 searches SITE_CODE, 1
			// searches SITE_NAME, and anything else searches DELIVERY_RANGE. For example, a value
			// ending in 12 selects SITE_CODE, since only the final character counts.
			if (searchField.endsWith("2")) {
				// search code
				selection.append("SITE_CODE LIKE ").append(
						likeLiteral(searchText));
			} else if (searchField.endsWith("1")) {
				// search name
				selection.append("SITE_NAME LIKE ").append(
						likeLiteral(searchText));
			} else {
				// search range
				selection.append("DELIVERY_RANGE LIKE ").append(
						likeLiteral(searchText));
			}
		}

		String selectionStr = selection.toString();
		// The flag columns replace SORT in the projection, but rows are still ordered by SORT
		// descending.
		String[] columns = new String[] { "SITE_CODE", "SITE_NAME",
				"GOODS_BILL_FLAG", "GOODS_PAYMENT_FLAG" };
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.query(tableName, columns, selectionStr, null, null,
				null, "SORT DESC", null);
		list = new ArrayList<Map<String, Object>>();
		try {
			if (cursor == null) {
				// NO DATA FOUND
				return list;
			}
			int idIndex = cursor.getColumnIndex("SITE_CODE");
			int nameIndex = cursor.getColumnIndex("SITE_NAME");
			int goodsBillFlagIndex = cursor.getColumnIndex("GOODS_BILL_FLAG");
			int goodsPaymentFlagIndex = cursor
					.getColumnIndex("GOODS_PAYMENT_FLAG");

			while (cursor.moveToNext()) {
				String code = cursor.getString(idIndex);
				String name = cursor.getString(nameIndex);
				int goodsBillFlag = cursor.getInt(goodsBillFlagIndex);
				int goodsPaymentFlag = cursor.getInt(goodsPaymentFlagIndex);

				// create map
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("siteCode", code);
				map.put("siteName", name);
				// A flag of exactly 1 becomes 是, and any other value, such as 0 or 2, becomes 否.
				// The maps hold these strings, not the numbers.
				map.put("goodsBillFlag", goodsBillFlag == 1 ? "是" : "否");
				map.put("goodsPaymentFlag", goodsPaymentFlag == 1 ? "是" : "否");
				list.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}

		return list;
	}

	/**
	 * 按多个城市查询站点信息
	 */
	public final List<Map<String, Object>> querySitesByCities(
			String keyword, String province, String[] cities) {
		List<Map<String, Object>> list = null;

		StringBuffer selection = new StringBuffer();
		boolean isExist = false;

		if (!TextUtils.isEmpty(keyword)) {
			selection.append("(SITE_CODE LIKE ").append(likeLiteral(
					keyword)).append(" OR SITE_NAME LIKE ").append(
					likeLiteral(keyword)).append(")");
			isExist = true;
		}

		if (!TextUtils.isEmpty(province)) {
			if (isExist) {
				selection.append("AND ").append(provinceColumn).append(" LIKE ")
						.append(likeLiteral(province));
			} else {
				selection.append(provinceColumn).append(" LIKE ")
						.append(likeLiteral(province));
				isExist = true;
			}
		}

		// cities must not be null. An empty array adds no city filter, so all cities match.
		if (cities.length > 0) {
			// city conditions are grouped so the OR does not bypass the other filters
			if (isExist) {
				// Example: with a province and cities X and Y, the selection becomes the province
				// match AND a parenthesised group CITY LIKE '%X%' OR CITY LIKE '%Y%'. A
				// one-element array gives a group with a single match.
				selection.append("AND (").append(cityColumn).append(" LIKE ")
						.append(likeLiteral(cities[0]));
			} else {
				selection.append("(").append(cityColumn).append(" LIKE ")
						.append(likeLiteral(cities[0]));
			}

			// Every city after the first is added with OR inside the same group. The closing
			// parenthesis below ends the group opened in whichever branch ran above.
			for (int i = 1; i < cities.length; i++) {
				selection.append("OR ").append(cityColumn).append(" LIKE ")
						.append(likeLiteral(cities[i]));
			}
			selection.append(")");
		}

		String selectionStr = selection.toString();
		String[] columns = new String[] { "SITE_CODE", "SITE_NAME", "SORT" };
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.query(tableName, columns, selectionStr, null, null,
				null, "SORT DESC", null);
		list = new ArrayList<Map<String, Object>>();
		try {
			if (cursor == null) {
				// NO DATA FOUND
				return list;
			}
			int idIndex = cursor.getColumnIndex("SITE_CODE");
			int nameIndex = cursor.getColumnIndex("SITE_NAME");
			int sortIndex = cursor.getColumnIndex("SORT");

			while (cursor.moveToNext()) {
				String code = cursor.getString(idIndex);
				String name = cursor.getString(nameIndex);
				long sort = cursor.getLong(sortIndex);

				// create map
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("siteCode", code);
				map.put("siteName", name);
				map.put("sort", sort);

				list.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}

		return list;
	}

	/**
	 * 更新站点排序值
	 */
	public final void updateSort(String code, long sort) {
		ContentValues values = new ContentValues();
		values.put("SORT", sort);
		// The row is matched by the id column inherited from BaseDao. code is bound as a ?
		// argument rather than written into the SQL, so it needs no escaping. A code that matches
		// no row changes nothing.
		String where = idColumn + " = ?";
		String[] whereArgs = { code };
		SQLiteDatabase db = getDatabase();
		db.update(tableName, values, where, whereArgs);
		db.close();
	}

	/**
	 * 根据站点编码获取站点信息
	 */
	public final List<Map<String, Object>> findSitesByCode(String keyword) {
		List<Map<String, Object>> list = null;

		StringBuffer selection = new StringBuffer();

		if (!TextUtils.isEmpty(keyword)) {
			// This is an exact = match, not LIKE, so only sites whose code equals keyword are
			// returned; sqlEscapeString quotes the value.
			selection.append("(SITE_CODE = ").append(
					DatabaseUtils.sqlEscapeString(keyword)).append(")");
		}

		// An empty keyword leaves the selection empty, so no WHERE clause is built and every site
		// is returned.
		String selectionStr = selection.toString();
		String[] columns = new String[] { "SITE_CODE", "SITE_NAME", "SORT" };
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.query(tableName, columns, selectionStr, null, null,
				null, "SORT DESC", null);
		list = new ArrayList<Map<String, Object>>();
		try {
			if (cursor == null) {
				// NO DATA FOUND
				return list;
			}
			int idIndex = cursor.getColumnIndex("SITE_CODE");
			int nameIndex = cursor.getColumnIndex("SITE_NAME");
			int sortIndex = cursor.getColumnIndex("SORT");

			while (cursor.moveToNext()) {
				String code = cursor.getString(idIndex);
				String name = cursor.getString(nameIndex);
				long sort = cursor.getLong(sortIndex);

				// create map
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("siteCode", code);
				map.put("siteName", name);
				map.put("sort", sort);

				list.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}

		return list;
	}

	/**
	 * 按多个城市查询站点接货以及付款信息
	 */
	public final List<Map<String, Object>> querySitesWithFlagsByCities(
			String province, String[] cities, String searchField,
			String searchText) {
		List<Map<String, Object>> list = null;

		StringBuffer selection = new StringBuffer();
		boolean isExist = false;

		// The filters match querySitesWithFlags, except that the city list comes last, after the
		// search filter, and its cities are ORed inside their own group.
		if (!TextUtils.isEmpty(province)) {
			selection.append(provinceColumn).append(" LIKE ")
					.append(likeLiteral(province));
			isExist = true;
		}

		if (!TextUtils.isEmpty(searchField) && !TextUtils.isEmpty(searchText)) {

			if (isExist) {
				selection.append("AND ");
			}
			if (searchField.endsWith("2")) {
				// search code
				selection.append("SITE_CODE LIKE ").append(
						likeLiteral(searchText));
			} else if (searchField.endsWith("1")) {
				// search name
				selection.append("SITE_NAME LIKE ").append(
						likeLiteral(searchText));
			} else {
				// search range
				selection.append("DELIVERY_RANGE LIKE ").append(
						likeLiteral(searchText));
			}
			// Unlike querySitesWithFlags, the search filter sets isExist here, because the city
			// group may still follow it and then needs the AND prefix.
			isExist = true;
		}

		// cities is read without a null check, so a null array throws NullPointerException here.
		// An empty array adds no city filter.
		if (cities.length > 0) {
			// city conditions are grouped so the OR does not bypass the other filters
			if (isExist) {
				selection.append("AND (").append(cityColumn).append(" LIKE ")
						.append(likeLiteral(cities[0]));
			} else {
				selection.append("(").append(cityColumn).append(" LIKE ")
						.append(likeLiteral(cities[0]));
			}

			for (int i = 1; i < cities.length; i++) {
				selection.append("OR ").append(cityColumn).append(" LIKE ")
						.append(likeLiteral(cities[i]));
			}
			selection.append(")");
		}

		String selectionStr = selection.toString();
		String[] columns = new String[] { "SITE_CODE", "SITE_NAME",
				"GOODS_BILL_FLAG", "GOODS_PAYMENT_FLAG" };
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.query(tableName, columns, selectionStr, null, null,
				null, "SORT DESC", null);
		list = new ArrayList<Map<String, Object>>();
		try {
			if (cursor == null) {
				// NO DATA FOUND
				return list;
			}
			int idIndex = cursor.getColumnIndex("SITE_CODE");
			int nameIndex = cursor.getColumnIndex("SITE_NAME");
			int goodsBillFlagIndex = cursor.getColumnIndex("GOODS_BILL_FLAG");
			int goodsPaymentFlagIndex = cursor
					.getColumnIndex("GOODS_PAYMENT_FLAG");

			while (cursor.moveToNext()) {
				String code = cursor.getString(idIndex);
				String name = cursor.getString(nameIndex);
				int goodsBillFlag = cursor.getInt(goodsBillFlagIndex);
				int goodsPaymentFlag = cursor.getInt(goodsPaymentFlagIndex);

				// create map
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("siteCode", code);
				map.put("siteName", name);
				map.put("goodsBillFlag", goodsBillFlag == 1 ? "是" : "否");
				map.put("goodsPaymentFlag", goodsPaymentFlag == 1 ? "是" : "否");
				list.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}

		return list;
	}

}
