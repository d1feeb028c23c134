/*
 * Declares the persistence operations a DAO helper offers: saving, updating and deleting an
 * object, loading one by class and id, reading one object or a list through HQL, SQL or a named
 * SQL statement, paged lists taking a PageBean and a separate count statement, bulk updates, and
 * clear and flush.
 */
package com.ralvalor.common.base;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 基础Dao辅助类
 */
public interface MdpBaseDaoHelper {

	Object create(Object obj);

	Object create(String entityName, Object obj);

	void delete(Object obj);

	void update(Object obj);

	Object getObjectById(Class<?> c, Serializable id);

	Object getObjectByHQL(String select, Object[] values);

	Object getObjectByHQL(String select, Object[] values, List<String> nameKeys);

	Object getObjectBySql(String select, Object[] values);

	Object getObjectByNamedSql(String sqlName, Object[] values);

	Object getObjectByHQLAsCache(String select, Object[] values);

	Object getObjectBySQL(String select, Object[] values, List<String> nameKeys);

	/**
	 * The paged overloads take the count statement before the row statement; the nameKeys variants
	 * add a list of names alongside the array of values.
	 */
	List<?> getListByHQL(String selectCount, String select, Object[] values, PageBean pageBean);

	List<?> getListByHQL(String selectCount, String select, Object[] values, PageBean pageBean, List<String> nameKeys);

	List<?> getListByHQL(String select, Object[] values);

	List<?> getListByHQL(String select, Object[] values, List<String> nameKeys);

	List<?> getListByHQLAsCache(String select, Object[] values);

	List<?> getListAndCountBySQL(String sqlName, Object[] values, PageBean pageBean, String whereSql);

	List<?> getListAndCountBySQL(String sqlName, Object[] values, PageBean pageBean, String whereSql, Class<?> c);

	List<?> getListAndCountBySQL(String sqlName, Object[] values, PageBean pageBean, String whereSql, Class<?> c,
			List<String> namesKey);

	List<?> getListBySQL(String select, Object[] values, Class<?> c);

	List<?> getListBySQL(String selectCount, String select, Object[] values, PageBean page, Class<?> c);

	List<?> getListBySQL(String selectCount, String select, Object[] values, PageBean page, Class<?> c,
			List<String> nameKeys);

	Object updateBySql(String sqlUpdate, Object[] values);

	Object updateByHql(String hqlUpdate, Object[] values);

	/**
	 * Unlike the array form above, this map form returns an int.
	 */
	int updateByHql(String hqlUpdate, Map<String, Object> values);

	void clear();

	void flush();
}
