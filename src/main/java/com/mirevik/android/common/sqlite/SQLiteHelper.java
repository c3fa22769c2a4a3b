/*
 * Builds CREATE TABLE IF NOT EXISTS statements from the @Table, @Column and @Id annotations on
 * each entity class and its direct superclass, and drops the same tables by their @Table name.
 * mergeFields lists the entity's own fields first, so a superclass field with a name already seen
 * is left out.
 */
package com.mirevik.android.common.sqlite;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 根据 @Table/@Column/@Id 注解建表、删表
 */
public class SQLiteHelper {

	/**
	 * 合并实体及其父类的字段，按名称去重
	 */
	public static List<Field> mergeFields(Field[] fields, Field[] superFields) {
		List<Field> list = new ArrayList<Field>();
		Set<String> names = new HashSet<String>();
		for (Field[] array : new Field[][] { fields, superFields }) {
			for (Field field : array) {
				// HashSet.add returns false for a name already present, so the first field with
				// that name wins.
				if (names.add(field.getName())) {
					list.add(field);
				}
			}
		}
		return list;
	}

	public static void createTables(SQLiteDatabase db, Class<?>[] entityClasses) {
		for (Class<?> clazz : entityClasses) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
			sql.append(clazz.getAnnotation(Table.class).name()).append(" (");
			String separator = "";
			for (Field field : mergeFields(clazz.getDeclaredFields(), clazz.getSuperclass().getDeclaredFields())) {
				Column column = field.getAnnotation(Column.class);
				if (column == null)
					continue;
				// Each annotated field yields "name type": a field with @Column(name="id",
				// type="INTEGER") and @Id(generator="AUTOINCREMENT") becomes "id INTEGER PRIMARY
				// KEY AUTOINCREMENT".
				sql.append(separator).append(column.name()).append(' ').append(column.type());
				Id id = field.getAnnotation(Id.class);
				if (id != null) {
					sql.append(" PRIMARY KEY");
					if ("AUTOINCREMENT".equals(id.generator()))
						sql.append(" AUTOINCREMENT");
				}
				// Set only after the first column, so commas fall between columns and never before
				// the first.
				separator = ", ";
			}
			sql.append(")");
			db.execSQL(sql.toString());
		}
	}

	public static void dropTables(SQLiteDatabase db, Class<?>[] entityClasses) {
		for (Class<?> clazz : entityClasses) {
			db.execSQL("DROP TABLE IF EXISTS " + clazz.getAnnotation(Table.class).name());
		}
	}
}
