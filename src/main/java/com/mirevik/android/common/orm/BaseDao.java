/*
 * Maps annotated entity classes to SQLite rows by reflection. A subclass fixes the entity type,
 * and the constructor reads the table name, the id column and the annotated fields of the entity
 * and its direct superclass once. Writes turn an entity into ContentValues through
 * toContentValues. Reads walk a cursor through readEntities or readMaps, matching columns to
 * fields by their Column name. Each public operation gets the helper's writable database and
 * closes it before returning, and dates are written and parsed as text in one shared pattern.
 */
package com.mirevik.android.common.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirevik.android.common.sqlite.Column;
import com.mirevik.android.common.sqlite.Id;
import com.mirevik.android.common.sqlite.SQLiteHelper;
import com.mirevik.android.common.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DAO 基类
 * 
 * @param <T>
 *            Entity对象
 * @param <PK>
 *            Entity主键类型
 * 
 */
public class BaseDao<T extends java.io.Serializable, PK extends java.io.Serializable> implements Dao<T, PK> {

	private static final String TAG = BaseDao.class.getSimpleName();

	/**
	 * Resolved from the subclass's type argument; every row read becomes a new instance of it, so
	 * it needs an accessible no-argument constructor.
	 */
	protected Class<T> entityClass; // Entity具体的类型

	protected SQLiteOpenHelper helper;

	/**
	 * Stays null when the entity class has no Table annotation.
	 */
	protected String tableName;

	protected List<Field> columns;

	/**
	 * Column name of the first field in columns marked Id, used as the key by deleteById, update,
	 * findById and findMapById; stays null if no field has Id.
	 */
	protected String idColumn;

	@SuppressWarnings("unchecked")
	public BaseDao(SQLiteOpenHelper helper) {
		super();
		this.helper = helper;
		// Works only on a subclass that names concrete type arguments; a plain BaseDao has Object
		// as a non-parameterized superclass, so the cast fails.
		ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
		entityClass = (Class<T>) type.getActualTypeArguments()[0];

		if (entityClass.isAnnotationPresent(Table.class)) {
			Table table = entityClass.getAnnotation(Table.class);
			tableName = table.name();
		}

		Field[] fields = entityClass.getDeclaredFields();
		Class<?> superclass = entityClass.getSuperclass();
		Field[] superFields = superclass.getDeclaredFields();
		columns = SQLiteHelper.mergeFields(fields, superFields);

		for (Field field : columns) {
			if (field.isAnnotationPresent(Id.class)) {
				// The Id field must also carry Column, otherwise tempColumn is null and
				// construction fails with a NullPointerException.
				Column tempColumn = field.getAnnotation(Column.class);
				idColumn = tempColumn.name();
				break;
			}
		}
	}

	/**
	 * Builds one entity per remaining cursor row, setting each Column field from the column of
	 * that name; the caller owns and closes the cursor.
	 */
	private void readEntities(Cursor cursor, List<T> list) throws IllegalAccessException, InstantiationException,
			ParseException {
		if (cursor == null)
			return;
		while (cursor.moveToNext()) {
			T entity = entityClass.newInstance();
			for (Field field : columns) {
				if (field.isAnnotationPresent(Column.class)) {
					Column tempColumn = field.getAnnotation(Column.class);
					field.setAccessible(true);// 取消java的访问检查
					Class<?> fieldType = field.getType();
					int colIndex = cursor.getColumnIndex(tempColumn.name());
					// A field whose column is absent from the result keeps its default value.
					if (colIndex < 0)
						continue;
					// Types not listed below, such as boolean, are left unset, although
					// toContentValues writes them as text.
					if (int.class == fieldType || Integer.class == fieldType) {
						int value = cursor.getInt(colIndex);
						field.set(entity, value);
					} else if (String.class == fieldType) {
						String value = cursor.getString(colIndex);
						field.set(entity, value);
					} else if (long.class == fieldType || Long.class == fieldType) {
						long value = cursor.getLong(colIndex);
						field.set(entity, value);
					} else if (float.class == fieldType || Float.class == fieldType) {
						float value = cursor.getFloat(colIndex);
						field.set(entity, value);
					} else if (short.class == fieldType || Short.class == fieldType) {
						short value = cursor.getShort(colIndex);
						field.set(entity, value);
					} else if (double.class == fieldType || Double.class == fieldType) {
						double value = cursor.getDouble(colIndex);
						field.set(entity, value);
					} else if (byte[].class == fieldType) {
						byte[] value = cursor.getBlob(colIndex);
						field.set(entity, value);
					} else if (Date.class == fieldType) {
						// Same pattern toContentValues formats with; text in another format makes
						// parse throw, which ends the read, and query then returns only the rows
						// built before it.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String text = cursor.getString(colIndex);
						if (text != null)
							field.set(entity, sdf.parse(text));
					} else if (char.class == fieldType) {
						String temp = cursor.getString(colIndex);
						if (null != temp && temp.length() > 0) {
							char value = temp.charAt(0);
							field.set(entity, value);
						}
					}
				}
			}
			list.add(entity);
		}

	}

	/**
	 * Same column matching as readEntities, but each row becomes a map keyed by the Java field
	 * name, so a field userName with Column user_name appears under userName.
	 */
	private void readMaps(Cursor cursor, List<Map<String, Object>> list) throws ParseException {
		if (cursor == null)
			return;
		while (cursor.moveToNext()) {
			Map<String, Object> entity = new HashMap<String, Object>();
			for (Field field : columns) {
				if (field.isAnnotationPresent(Column.class)) {
					Column tempColumn = field.getAnnotation(Column.class);
					field.setAccessible(true);// 取消java的访问检查
					Class<?> fieldType = field.getType();
					int colIndex = cursor.getColumnIndex(tempColumn.name());
					if (colIndex < 0)
						continue;
					if (int.class == fieldType || Integer.class == fieldType) {
						int value = cursor.getInt(colIndex);
						entity.put(field.getName(), value);
					} else if (String.class == fieldType) {
						String value = cursor.getString(colIndex);
						entity.put(field.getName(), value);
					} else if (long.class == fieldType || Long.class == fieldType) {
						long value = cursor.getLong(colIndex);
						entity.put(field.getName(), value);
					} else if (float.class == fieldType || Float.class == fieldType) {
						float value = cursor.getFloat(colIndex);
						entity.put(field.getName(), value);
					} else if (short.class == fieldType || Short.class == fieldType) {
						short value = cursor.getShort(colIndex);
						entity.put(field.getName(), value);
					} else if (double.class == fieldType || Double.class == fieldType) {
						double value = cursor.getDouble(colIndex);
						entity.put(field.getName(), value);
					} else if (byte[].class == fieldType) {
						byte[] value = cursor.getBlob(colIndex);
						entity.put(field.getName(), value);
					} else if (Date.class == fieldType) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String text = cursor.getString(colIndex);
						// Unlike readEntities, a null date is stored as an explicit null entry,
						// while an empty char column leaves its key absent.
						entity.put(field.getName(), text == null ? null : sdf.parse(text));
					} else if (char.class == fieldType) {
						String temp = cursor.getString(colIndex);
						if (null != temp && temp.length() > 0) {
							char value = temp.charAt(0);
							entity.put(field.getName(), value);
						}
					}
				}
			}
			list.add(entity);
		}

	}

	/**
	 * 新增Entity
	 */
	public final long insert(T entity) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Holds the row id from SQLiteDatabase.insert, which is -1 if SQLite rejects the row, and
		// stays 0 if building the values throws, since that exception is only printed.
		long row = 0;
		try {
			ContentValues values = toContentValues(entity, 0);
			row = db.insert(tableName, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return row;
	}

	/**
	 * 将一个Entity转换成数据库记录对象
	 */
	protected final ContentValues toContentValues(T entity, int opType) {
		// opType 0 means insert and drops an AUTOINCREMENT id so SQLite assigns it; any other
		// value keeps the id. Null fields are skipped, so an insert leaves those columns at their
		// defaults and an update leaves them unchanged.
		ContentValues values = new ContentValues();
		for (Field field : columns) {
			if (field.isAnnotationPresent(Column.class)) {
				Column tempColumn = field.getAnnotation(Column.class);
				field.setAccessible(true);
				Object value;
				try {
					value = field.get(entity);
				} catch (IllegalAccessException e) {
					// rethrow lets the checked IllegalAccessException leave unwrapped although
					// this method declares no checked exceptions.
					throw rethrow(e);
				}
				if (null == value)
					continue;

				if (field.isAnnotationPresent(Id.class)) {
					Id id = field.getAnnotation(Id.class);
					if (opType == 0) {
						String generatorId = id.generator();
						if (generatorId.equals("AUTOINCREMENT")) {
							continue;
						}
					}
				}

				Class<?> fieldType = field.getType();
				if (int.class == fieldType || Integer.class == fieldType) {
					values.put(tempColumn.name(), (Integer) value);
				} else if (String.class == fieldType) {
					values.put(tempColumn.name(), (String) value);
				} else if (long.class == fieldType || Long.class == fieldType) {
					values.put(tempColumn.name(), (Long) value);
				} else if (float.class == fieldType || Float.class == fieldType) {
					values.put(tempColumn.name(), (Float) value);
				} else if (short.class == fieldType || Short.class == fieldType) {

					values.put(tempColumn.name(), (Short) value);
				} else if (double.class == fieldType || Double.class == fieldType) {
					values.put(tempColumn.name(), (Double) value);
				} else if (byte[].class == fieldType) {
					values.put(tempColumn.name(), (byte[]) value);
				} else if (Date.class == fieldType) {
					// Seconds are the finest unit kept, so milliseconds are lost on a round trip.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					values.put(tempColumn.name(), sdf.format((Date) value));
				} else {
					// Any other type is stored as its toString text, e.g. a Boolean true becomes
					// "true".
					values.put(tempColumn.name(), value.toString());
				}
			}
		}

		return values;
	}

	/**
	 * 获取可写的数据库
	 */
	public final SQLiteDatabase getDatabase() {
		// Returned open; the other methods close the database they get from the helper once they
		// finish.
		SQLiteDatabase db = helper.getWritableDatabase();
		return db;
	}

	/**
	 * 查询所有的Entity
	 */
	public final List<T> findAll(String orderBy) {
		return query(null, null, orderBy, null);
	}

	public final List<T> findByColumn(String columnName, Object value, String orderBy) {
		// The value is bound as text by concatenation, so null becomes "null"; columnName is put
		// into the SQL as is.
		return query(columnName + " = ?", new String[] { "" + value }, orderBy, null);
	}

	public final List<Map<String, Object>> queryMaps(String whereClause, String[] whereArgs, String orderBy) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The query runs outside the try, so an SQL error reaches the caller, while a failure
		// reading rows is printed and the rows read so far are returned.
		Cursor cursor = db.query(tableName, null, whereClause, whereArgs, null, null, orderBy, null);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			readMaps(cursor, list);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
			db.close();
		}
		return list;
	}

	/**
	 * 查询数据
	 * 
	 * @param whereClause
	 *            查询条件
	 * @param whereArgs
	 *            查询参数值
	 * @param orderBy
	 *            排序
	 */
	public final List<T> query(String whereClause, String[] whereArgs, String orderBy, String limit) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query(tableName, null, whereClause, whereArgs, null, null, orderBy, limit);
		List<T> list = new ArrayList<T>();
		try {
			readEntities(cursor, list);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
			db.close();
		}
		return list;
	}

	/**
	 * 插入数据
	 * 
	 * @param arrayList
	 */
	public final void insertAll(List<T> arrayList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Each row is inserted on its own, with no enclosing transaction, so rows written before a
		// failure stay; the failure is rethrown after closing, and a rejected insert returning -1
		// goes unreported.
		try {
			for (T entity : arrayList) {
				ContentValues values = toContentValues(entity, 0);
				db.insert(tableName, null, values);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			db.close();
		}
	}

	/**
	 * 删除所有的Entity
	 */
	public final int deleteAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		int count = db.delete(tableName, null, null);
		db.close();
		return count;
	}

	/**
	 * 删除指定ID的Entity
	 * 
	 * @param id
	 * @return 受影响的行数
	 */
	public final int deleteById(PK id) {
		String whereClause = idColumn + " = ?";
		String[] whereArgs = { "" + id };
		SQLiteDatabase db = helper.getWritableDatabase();
		int count = db.delete(tableName, whereClause, whereArgs);
		db.close();

		return count;
	}

	/**
	 * 修改Entity
	 */
	public final int update(T entity) {
		int count = 0;
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// opType 1 keeps the id in values so it can serve as the where argument and then be
			// removed, leaving only the other columns to set; a null id was skipped, so the
			// argument becomes "null" and no row matches.
			ContentValues values = toContentValues(entity, 1);
			String whereClause = idColumn + " = ?";
			String[] whereArgs = { "" + values.get(idColumn) };
			values.remove(idColumn);
			count = db.update(tableName, values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return count;
	}

	/**
	 * 根据ID查询一个Entity
	 */
	public final T findById(PK id) {
		List<T> list = query(idColumn + " = ?", new String[] { "" + id }, null, null);
		return (list != null && list.size() > 0) ? list.get(0) : null;
	}

	public final Map<String, Object> findMapById(PK id) {
		List<Map<String, Object>> list = queryMaps(idColumn + " = ?", new String[] { "" + id }, null);
		return (list != null && list.size() > 0) ? list.get(0) : null;
	}

	// 原样抛出受检异常，不加包装
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
		// The cast to E is erased at runtime, so the original checked exception is thrown
		// unwrapped; the RuntimeException return type only lets callers write throw rethrow(e).
		throw (E) thrown;
	}

}
