package com.mirevik.android.common.orm;

/**
 * DAO 接口
 * 
 * @param <T>
 *            Entity对象
 * @param <PK>
 *            Entity主键类型
 * 
 */
public interface Dao<T extends java.io.Serializable, PK extends java.io.Serializable> {


}
