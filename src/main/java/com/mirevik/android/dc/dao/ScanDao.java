/*
 * Reads and changes scan rows for one user in an SQLite table, mostly over a SCAN_TIME window with
 * both bounds exclusive. The three grouping methods sort HAWB values into maps of lists whose keys
 * come in pairs: the even key holds rows with EXPORT_FLAG 1 and the odd key holds every other flag
 * value. The two count methods count rows with EXPORT_FLAG 1 and 0. Other methods mark a row
 * exported, insert a batch and write back new row ids, and delete old rows. Each method that calls
 * getDatabase closes that database before it returns, so calls share no open connection.
 */
package com.mirevik.android.dc.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.orm.BaseDao;
import com.mirevik.android.dc.model.Scan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint would suggest SparseArray for the Integer-keyed HashMaps built by the grouping methods;
 * this suppresses that hint so they can keep returning plain Map objects.
 */
@SuppressLint("UseSparseArrays")
public final class ScanDao extends BaseDao<Scan, Integer> {

    /**
     * The helper is passed straight to BaseDao, which supplies getDatabase, query, toContentValues
     * and tableName to the methods below.
     */
    public ScanDao(SQLiteOpenHelper helper) {
        super(helper);
    }

    /**
     * Returns HAWB values for scan types 10 and 17 in the window, split by export flag into keys 0
     * to 3, or null if reading the cursor throws. Otherwise all four keys are present, with empty
     * lists when nothing matches.
     */
    public final Map<Integer, List<String>> groupHawbsByType(String beginTime, String endTime, String userNumber) {
        StringBuilder whereStr = new StringBuilder();
        // The placeholder order is user, upper bound, lower bound, and it must match the order of
        // args below.
        whereStr.append(" SCAN_USER_CODE = ?");

        whereStr.append(" AND");
        whereStr.append(" SCAN_TIME < ?");

        whereStr.append(" AND");
        whereStr.append(" SCAN_TIME > ?");

        whereStr.append(" AND");
        // The parentheses keep the OR inside the AND chain; without them, any row of type 17 would
        // match whatever its user or time.
        whereStr.append(" (");

        whereStr.append(" SCAN_TYPE");
        whereStr.append(" = ");
        whereStr.append(10);

        whereStr.append(" OR");

        whereStr.append(" SCAN_TYPE");
        whereStr.append(" = ");
        whereStr.append(17);

        whereStr.append(")");

        // values are bound as arguments; a null value is bound as the text "null"
        String[] args = {String.valueOf(userNumber), String.valueOf(endTime), String.valueOf(beginTime)};
        String[] columns = {"HAWB", "SCAN_TYPE", "EXPORT_FLAG"};

        SQLiteDatabase db = getDatabase();
        // The cursor and database are opened before the try, so the finally block closes both once
        // reading ends or fails.
        Cursor cursor = db.query(tableName, columns, whereStr.toString(), args, null, null, null, null);

        Map<Integer, List<String>> map = new HashMap<Integer, List<String>>();
        // keys 0/1: scan type 10, keys 2/3: scan type 17; even key = exported, odd key = not exported
        map.put(0, new ArrayList<String>());
        map.put(1, new ArrayList<String>());
        map.put(2, new ArrayList<String>());
        map.put(3, new ArrayList<String>());

        try {
            if (cursor != null) {

                int hawbIndex = cursor.getColumnIndex("HAWB");
                int scanTypeIndex = cursor.getColumnIndex("SCAN_TYPE");
                int exportFlagIndex = cursor.getColumnIndex("EXPORT_FLAG");

                while (cursor.moveToNext()) {
                    String hawb = cursor.getString(hawbIndex);
                    int scanType = cursor.getInt(scanTypeIndex);
                    int exportFlag = cursor.getInt(exportFlagIndex);

                    // The query admits only types 10 and 17, so the else branch receives only type
                    // 17 rows.
                    if (scanType == 10) {

                        // Only a flag of exactly 1 counts as exported; 0 or any other value goes
                        // to the odd key.
                        if (exportFlag == 1) {
                            map.get(0).add(hawb);
                        } else {
                            map.get(1).add(hawb);
                        }

                    } else {

                        if (exportFlag == 1) {
                            map.get(2).add(hawb);
                        } else {
                            map.get(3).add(hawb);
                        }

                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The finally block still closes the cursor and database before this null reaches the
            // caller.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return map;
    }

    /**
     * Sets EXPORT_FLAG to 1 on the row whose SCAN_ID equals id. The number of updated rows is not
     * returned, so a missing id passes silently, and a null id becomes the text "null".
     */
    public final void markExported(Long id) {
        ContentValues values = new ContentValues();
        values.put("EXPORT_FLAG", 1);

        String[] args = {id + ""};

        SQLiteDatabase db = getDatabase();
        db.update(tableName, values, "SCAN_ID = ?", args);
        db.close();
    }

    /**
     * Deletes rows whose SCAN_TIME is strictly before fromDate and returns how many were removed;
     * a row at exactly fromDate stays.
     */
    public final int deleteBefore(String fromDate) {
        String[] args = {fromDate};

        SQLiteDatabase db = getDatabase();
        int count = db.delete(tableName, "SCAN_TIME < ?", args);
        db.close();

        return count;
    }

    /**
     * Splits HAWB values of TB_SCAN_PJ rows in the window by whether any TB_SCAN_QS row has the
     * same HAWB. Keys 0 and 1 hold rows without such a match, keys 2 and 3 rows with one. This
     * method names its tables directly and does not use tableName.
     */
    public final Map<Integer, List<String>> groupHawbsByQsMatch(String beginTime, String endTime, String userNumber) {
        SQLiteDatabase db = getDatabase();
        // Both statements use the same filter and differ only in NOT EXISTS against EXISTS, so
        // each row in the window lands in exactly one of them. A null HAWB never equals anything
        // in SQL, so such rows fall in the unmatched set.
        String unsignedSql = "SELECT * FROM TB_SCAN_PJ a WHERE a.SCAN_USER_CODE = ? and SCAN_TIME < ? and SCAN_TIME > ? and NOT EXISTS (SELECT * FROM TB_SCAN_QS b WHERE a.HAWB = b.HAWB )";
        String signedSql = "SELECT * FROM TB_SCAN_PJ a WHERE a.SCAN_USER_CODE = ? and SCAN_TIME < ? and SCAN_TIME > ? and   EXISTS (SELECT * FROM TB_SCAN_QS b WHERE a.HAWB = b.HAWB )";

        // Both cursors are opened before the try so the one finally block can close them together.
        // SELECT * is read by column name, so column order does not matter.
        Cursor unsignedCursor = db.rawQuery(unsignedSql, new String[]{userNumber, endTime, beginTime});
        Cursor signedCursor = db.rawQuery(signedSql, new String[]{userNumber, endTime, beginTime});

        Map<Integer, List<String>> map = new HashMap<Integer, List<String>>();
        // keys 0/1: no matching TB_SCAN_QS row, keys 2/3: matching TB_SCAN_QS row;
        // even key = exported, odd key = not exported
        map.put(0, new ArrayList<String>());
        map.put(1, new ArrayList<String>());
        map.put(2, new ArrayList<String>());
        map.put(3, new ArrayList<String>());

        try {
            if (unsignedCursor != null) {
                int hawbIndex = unsignedCursor.getColumnIndex("HAWB");
                int exportFlagIndex = unsignedCursor.getColumnIndex("EXPORT_FLAG");

                while (unsignedCursor.moveToNext()) {
                    String hawb = unsignedCursor.getString(hawbIndex);
                    int exportFlag = unsignedCursor.getInt(exportFlagIndex);

                    if (exportFlag == 1) {
                        map.get(0).add(hawb);
                    } else {
                        map.get(1).add(hawb);
                    }
                }
            }

            if (signedCursor != null) {
                int hawbIndex = signedCursor.getColumnIndex("HAWB");
                int exportFlagIndex = signedCursor.getColumnIndex("EXPORT_FLAG");

                while (signedCursor.moveToNext()) {
                    String hawb = signedCursor.getString(hawbIndex);
                    int exportFlag = signedCursor.getInt(exportFlagIndex);

                    if (exportFlag == 1) {
                        map.get(2).add(hawb);
                    } else {
                        map.get(3).add(hawb);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // If either loop throws, no partial map is returned; the caller gets null.
            return null;
        } finally {
            if (unsignedCursor != null) {
                unsignedCursor.close();
            }

            if (signedCursor != null) {
                signedCursor.close();
            }
            db.close();
        }

        return map;
    }

    /**
     * Inserts each model one by one and copies the new row id into the model with setScanId. When
     * insert returns -1 the model keeps its previous id, and the loop continues with the next one.
     */
    public final void insertAllAndSetIds(List<Scan> models) {
        SQLiteDatabase db = getDatabase();

        long rowId;
        ContentValues values;
        try {
            for (Scan entity : models) {
                // The second argument to toContentValues is passed as 0 for every model.
                values = toContentValues(entity, 0);

                rowId = db.insert(tableName, null, values);
                // A failed insert is reported only through -1. Callers must check the model's id
                // to find which rows were not stored.
                if (rowId != -1) {
                    entity.setScanId(rowId);
                }
            }
        } catch (Exception ex) {
            // Exceptions are rethrown unchanged; the finally block closes the database first.
            // Models already inserted stay in the table, because no transaction wraps the loop.
            throw ex;
        } finally {
            db.close();
        }
    }

    /**
     * Returns this user's rows with EXPORT_FLAG 0, through the inherited query helper, with the
     * text "20" as its last argument.
     */
    public final List<Scan> findUnexported(String userNumber) {
        StringBuilder whereStr = new StringBuilder();

        whereStr.append(" SCAN_USER_CODE = ");
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so the
        // user number stays one SQL literal. A null user becomes the literal 'null'.
        whereStr.append(DatabaseUtils.sqlEscapeString(String.valueOf(userNumber)));

        whereStr.append(" AND ");
        whereStr.append(" EXPORT_FLAG = 0");

        return query(whereStr.toString(), null, null, "20");
    }

    /**
     * Like groupHawbsByType, but for twelve scan types, giving 24 keys, or null if reading fails.
     */
    public final Map<Integer, List<String>> groupHawbsByScanType(String beginTime, String endTime, String userNumber) {
        StringBuilder whereStr = new StringBuilder();
        whereStr.append(" SCAN_USER_CODE = ?");

        whereStr.append(" AND");
        whereStr.append(" SCAN_TIME < ?");

        whereStr.append(" AND");
        whereStr.append(" SCAN_TIME > ?");

        whereStr.append(" AND");
        // The IN list is not in numeric order, and the key pairs follow its order. For example, 65
        // is fifth (position 4), so it uses keys 8 and 9, while 16 is seventh and uses keys 12 and
        // 13.
        whereStr.append(" SCAN_TYPE IN (20, 25, 30, 35, 65, 60, 16, 45, 50, 55, 90, 95)");

        // values are bound as arguments; a null value is bound as the text "null"
        String[] args = {String.valueOf(userNumber), String.valueOf(endTime), String.valueOf(beginTime)};
        String[] columns = {"HAWB", "SCAN_TYPE", "EXPORT_FLAG"};

        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.query(tableName, columns, whereStr.toString(), args, null, null, null, null);

        // A type at position p in the IN list uses key 2p when exported and key 2p+1 otherwise.
        // Adding a type means extending the IN list, these keys and the branches below together.
        Map<Integer, List<String>> map = new HashMap<Integer, List<String>>();
        // two keys per scan type, in the order of the IN list; even key = exported, odd key = not exported
        map.put(0, new ArrayList<String>());
        map.put(1, new ArrayList<String>());
        map.put(2, new ArrayList<String>());
        map.put(3, new ArrayList<String>());
        map.put(4, new ArrayList<String>());
        map.put(5, new ArrayList<String>());
        map.put(6, new ArrayList<String>());
        map.put(7, new ArrayList<String>());
        map.put(8, new ArrayList<String>());
        map.put(9, new ArrayList<String>());
        map.put(10, new ArrayList<String>());
        map.put(11, new ArrayList<String>());
        map.put(12, new ArrayList<String>());
        map.put(13, new ArrayList<String>());
        map.put(14, new ArrayList<String>());
        map.put(15, new ArrayList<String>());
        map.put(16, new ArrayList<String>());
        map.put(17, new ArrayList<String>());
        map.put(18, new ArrayList<String>());
        map.put(19, new ArrayList<String>());
        map.put(20, new ArrayList<String>());
        map.put(21, new ArrayList<String>());
        map.put(22, new ArrayList<String>());
        map.put(23, new ArrayList<String>());

        try {
            int hawbIndex;
            int typeIndex;
            int flagIndex;

            String hawb;
            int type;
            int flag;

            if (cursor != null) {
                hawbIndex = cursor.getColumnIndex("HAWB");
                typeIndex = cursor.getColumnIndex("SCAN_TYPE");
                flagIndex = cursor.getColumnIndex("EXPORT_FLAG");

                while (cursor.moveToNext()) {
                    hawb = cursor.getString(hawbIndex);
                    type = cursor.getInt(typeIndex);
                    flag = cursor.getInt(flagIndex);

                    // The branch order matches the IN list. A type outside the list would match no
                    // branch and be dropped, but the WHERE clause already excludes such types.
                    if (type == 20) {

                        if (flag == 1) {
                            map.get(0).add(hawb);
                        } else {
                            map.get(1).add(hawb);
                        }

                    } else if (type == 25) {

                        if (flag == 1) {
                            map.get(2).add(hawb);
                        } else {
                            map.get(3).add(hawb);
                        }

                    } else if (type == 30) {

                        if (flag == 1) {
                            map.get(4).add(hawb);
                        } else {
                            map.get(5).add(hawb);
                        }

                    } else if (type == 35) {

                        if (flag == 1) {
                            map.get(6).add(hawb);
                        } else {
                            map.get(7).add(hawb);
                        }

                    } else if (type == 65) {

                        if (flag == 1) {
                            map.get(8).add(hawb);
                        } else {
                            map.get(9).add(hawb);
                        }

                    } else if (type == 60) {

                        if (flag == 1) {
                            map.get(10).add(hawb);
                        } else {
                            map.get(11).add(hawb);
                        }

                    } else if (type == 16) {

                        if (flag == 1) {
                            map.get(12).add(hawb);
                        } else {
                            map.get(13).add(hawb);
                        }

                    } else if (type == 45) {

                        if (flag == 1) {
                            map.get(14).add(hawb);
                        } else {
                            map.get(15).add(hawb);
                        }

                    } else if (type == 50) {

                        if (flag == 1) {
                            map.get(16).add(hawb);
                        } else {
                            map.get(17).add(hawb);
                        }

                    } else if (type == 55) {

                        if (flag == 1) {
                            map.get(18).add(hawb);
                        } else {
                            map.get(19).add(hawb);
                        }

                    } else if (type == 90) {

                        if (flag == 1) {
                            map.get(20).add(hawb);
                        } else {
                            map.get(21).add(hawb);
                        }

                    } else if (type == 95) {

                        if (flag == 1) {
                            map.get(22).add(hawb);
                        } else {
                            map.get(23).add(hawb);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return map;
    }

    /**
     * Counts every row with this HAWB, for all users and times, by loading them through query and
     * taking the list size.
     */
    public final int countByHawb(String hawb) {
        StringBuilder whereStr = new StringBuilder();

        whereStr.append("HAWB");
        whereStr.append(" = ");
        // Escaped the same way as in findUnexported; a null HAWB is compared with the literal
        // 'null'.
        whereStr.append(DatabaseUtils.sqlEscapeString(String.valueOf(hawb)));

        List<Scan> list = query(whereStr.toString(), null, null, null);
        return list.size();
    }

    /**
     * Counts this user's rows in the window with EXPORT_FLAG exactly 1, or returns -1 if no cursor
     * comes back or reading it throws.
     */
    public final int countExported(String beginTime, String endTime, String userNumber) {
        String columnName = "COUNT";
        // The alias gives the aggregate a fixed column name, so getColumnIndex below can find it.
        String[] columns = {"COUNT(*) AS " + columnName};

        StringBuilder whereStr = new StringBuilder();
        whereStr.append("SCAN_USER_CODE");
        whereStr.append(" = ?");

        whereStr.append(" AND");
        whereStr.append(" ");
        whereStr.append("SCAN_TIME");
        whereStr.append(" < ?");

        whereStr.append(" AND");
        whereStr.append(" ");
        whereStr.append("SCAN_TIME");
        whereStr.append(" > ?");

        whereStr.append(" AND");
        whereStr.append(" ");
        whereStr.append("EXPORT_FLAG");
        whereStr.append(" = 1");

        // values are bound as arguments; a null value is bound as the text "null"
        String[] args = {String.valueOf(userNumber), String.valueOf(endTime), String.valueOf(beginTime)};

        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.query(tableName, columns, whereStr.toString(), args, null, null, null, null);

        int count = -1;
        try {
            if (cursor != null) {
                int index = cursor.getColumnIndex(columnName);

                // COUNT(*) with no GROUP BY yields one row even when nothing matches, so this
                // normally reads 0 rather than leaving -1.
                if (cursor.moveToNext()) {
                    count = cursor.getInt(index);
                }

                // Returning inside the try still runs the finally block, so the cursor and
                // database are closed before the count goes back.
                return count;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return count;
    }

    /**
     * Counts rows with EXPORT_FLAG exactly 0, or -1 on failure. Rows with any other flag are in
     * neither count, though the grouping methods put them under the not-exported keys.
     */
    public final int countUnexported(String beginTime, String endTime, String userNumber) {
        String columnName = "COUNT";
        String[] columns = {"COUNT(*) AS " + columnName};

        StringBuilder whereStr = new StringBuilder();
        whereStr.append("SCAN_USER_CODE");
        whereStr.append(" = ?");

        whereStr.append(" AND");
        whereStr.append(" ");
        whereStr.append("SCAN_TIME");
        whereStr.append(" < ?");

        whereStr.append(" AND");
        whereStr.append(" ");
        whereStr.append("SCAN_TIME");
        whereStr.append(" > ?");

        whereStr.append(" AND");
        whereStr.append(" ");
        whereStr.append("EXPORT_FLAG");
        // Only this literal and the method name differ from countExported; the argument order and
        // the exclusive bounds are the same.
        whereStr.append(" = 0");

        // values are bound as arguments; a null value is bound as the text "null"
        String[] args = {String.valueOf(userNumber), String.valueOf(endTime), String.valueOf(beginTime)};

        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.query(tableName, columns, whereStr.toString(), args, null, null, null, null);

        int count = -1;
        try {
            if (cursor != null) {
                int index = cursor.getColumnIndex(columnName);

                if (cursor.moveToNext()) {
                    // Reads the single aggregate row, for example 7 when seven rows with flag 0
                    // fall strictly inside the window.
                    count = cursor.getInt(index);
                }

                return count;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return count;
    }

}
