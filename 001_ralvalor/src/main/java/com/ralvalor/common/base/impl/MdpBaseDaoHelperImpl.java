/*
 * Gives services one Spring-managed helper for Hibernate persistence: entity create, read, update
 * and delete, HQL, native SQL and named queries, bulk updates, and paged lists. Every query builds
 * a HibernateCallback and runs it through the HibernateTemplate, so session handling stays in that
 * template. Paged methods first run a count query (or the full query) to fill the PageBean total,
 * then fetch one page using the PageBean's first result and row count. Where values may hold
 * Collections, each Collection is bound as a named list parameter taken in order from nameKeys,
 * and every other value is bound positionally.
 */
package com.ralvalor.common.base.impl;

import com.ralvalor.common.base.MdpBaseDaoHelper;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.tools.common.StringUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.transform.ResultTransformer;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.stereotype.Repository;

/**
 * 基础Dao辅助类实现
 */
@Repository
public class MdpBaseDaoHelperImpl extends HibernateDaoSupport implements
		MdpBaseDaoHelper {
	
	/**
	 * Autowires the session factory into the inherited HibernateDaoSupport setter, which builds
	 * the HibernateTemplate that every method here uses.
	 */
	@SuppressWarnings("unused")
	@Autowired
	private void setHibernateSessionFactory(SessionFactory sessionFactory) {
		super.setSessionFactory(sessionFactory);
	}
	
	/**
	 * Returns the identifier that Hibernate generates or assigns on save.
	 */
	@Override
	public Object create(Object obj) {
		return this.getHibernateTemplate().save(obj);
	}
	
	@Override
	public Object create(String entityName, Object obj) {
		return this.getHibernateTemplate().save(entityName, obj);
	}

	@Override
	public void delete(Object obj) {
		this.getHibernateTemplate().delete(obj);
	}

	@Override
	public void update(Object obj) {
		this.getHibernateTemplate().update(obj);
	}

	/**
	 * Returns null when no row has this id, because the template's get does not throw for a
	 * missing row.
	 */
	@Override
	public Object getObjectById(Class<?> c, Serializable id) {
		return this.getHibernateTemplate().get(c, id);
	}

	@Override
	public Object getObjectByHQL(final String select, final Object[] values) {
		return this.getObjectByHQL(select, values, null);
	}
	
	/**
	 * uniqueResult throws when the query yields more than one row, so the HQL must select at most
	 * one.
	 */
	@Override
	public Object getObjectByHQL(final String select, final Object[] values, final List<String> nameKeys) {
		HibernateCallback<Object> selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				Query query = session.createQuery(select);
				if (values != null){
					// Cursor over nameKeys that also counts the Collection values already bound,
					// so scalar values keep contiguous positions.
					int m = 0;
					for (int i = 0; i < values.length; i++){
						// Precondition: nameKeys holds one name for each Collection in values, in
						// the same order. For example, values {5, [1,2], "x"} with nameKeys
						// ["ids"] binds 5 at position 0, the list to :ids, and "x" at position 1.
						if (values[i] instanceof Collection){
							query.setParameterList(nameKeys.get(m++), (Collection<?>)values[i]);
						} else {
							query.setParameter(i - m, values[i]);
						}
					}
				}
				return query.uniqueResult();
			}
		};
		return this.getHibernateTemplate().execute(selectCallback);
	}

	@Override
	public Object getObjectBySql(final String select, final Object[] values) {
		HibernateCallback<Object> selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(select);
				if (values != null){
					for (int i = 0; i < values.length; i++){
						query.setParameter(i, values[i]);
					}
				}
				return query.uniqueResult();
			}
		};
		return this.getHibernateTemplate().execute(selectCallback);
	}
	
	@Override
	public Object getObjectByNamedSql(final String sqlName, final Object[] values) {
		HibernateCallback<Object> selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				Query query = session.getNamedQuery(sqlName);
				if (values != null){
					for (int i = 0; i < values.length; i++){
						query.setParameter(i, values[i]);
					}
				}
				return query.uniqueResult();
			}
		};
		return this.getHibernateTemplate().execute(selectCallback);
	}

	/**
	 * Same as the plain HQL lookup, but takes positional values only and marks the query cacheable
	 * so Hibernate's query cache can answer repeated calls.
	 */
	@Override
	public Object getObjectByHQLAsCache(final String select,
			final Object[] values) {
		HibernateCallback<Object> selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				Query query = session.createQuery(select);
				query.setCacheable(true);
				if (values != null) {
					for (int i = 0; i < values.length; i++) {
						query.setParameter(i, values[i]);
					}
				}
				return query.uniqueResult();
			}
		};
		return this.getHibernateTemplate().execute(selectCallback);
	}
	
	@Override
	public List<?> getListByHQL(String selectCount, String select,
			Object[] values, PageBean pageBean) {
		return getListByHQL(selectCount, select, values, pageBean, null);
	}
	
	@Override
	public List<?> getListByHQL(String selectCount, String select,
			Object[] values, PageBean pageBean, List<String> nameKeys) {
		// The count step runs only when both a count query and a PageBean are given; otherwise the
		// list query runs unpaged or with the PageBean as it stands.
		if (!StringUtil.isEmp(selectCount) && pageBean != null) {
			// An HQL count(*) returns a Long. The same values and nameKeys are bound, so the count
			// query must use the same parameters as the list query.
			Long count = (Long) getObjectByHQL(withoutOrderBy(selectCount), values, nameKeys);
			pageBean.setTotal(count.intValue());
			// Skips the list query when the PageBean reports nothing to show for the total just
			// set.
			if (pageBean.isEmpty()) {
				return Collections.emptyList();
			}
		}
		return getListByHQLImpl(select, values, pageBean, nameKeys);
	}

	/**
	 * Shared HQL list runner. It binds values with the Collection and nameKeys scheme, and when
	 * pageBean is given it limits the rows to pageBean.getRows() starting at
	 * pageBean.getFirstResult().
	 */
	private List<?> getListByHQLImpl(final String select,
			final Object[] values, final PageBean pageBean, final List<String> nameKeys) {
		HibernateCallback<Object> selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				Query query = session.createQuery(select);
				if (values != null) {
					//用来保存key的游标
					int m = 0;
					for (int i = 0; i < values.length; i++) {
						if (values[i] instanceof Collection){
							query.setParameterList(nameKeys.get(m++), (Collection<?>)values[i]);
						} else {
							query.setParameter(i - m, values[i]);
						}
					}
				}
				if (pageBean != null) {
					return query.setFirstResult(pageBean.getFirstResult())
							.setMaxResults(pageBean.getRows()).list();
				} else {
					return query.list();
				}
			}
		};
		List<?> list = this.getHibernateTemplate().executeFind(selectCallback);
		return list;
	}

	@Override
	public List<?> getListByHQL(String select, Object[] values) {
		return getListByHQL(select, values, null);
	}
	
	@Override
	public List<?> getListByHQL(final String select, final Object[] values, final List<String> nameKeys) {
		return getListByHQLImpl(select, values, null, nameKeys);
	}
	
	/**
	 * Bridges the older signature to the six-argument SQL method with no parameter names, so that
	 * values bind positionally and Collections bind by index name.
	 */
	private List<?> getListBySQL(String sqlName, Object[] values,
			final PageBean pageBean, final String whereSql, final Class<?> c) {
		return this.getListAndCountBySQL(sqlName, values, pageBean, whereSql, c, null);
	}

	/**
	 * Reads the SQL text of a mapped named query, appends whereSql, and runs it as native SQL.
	 * Rows become instances of c through alias matching, or column-alias maps when c is null.
	 */
	@Override
	public List<?> getListAndCountBySQL(final String sqlName,
			final Object[] values, final PageBean pageBean,
			final String whereSql, final Class<?> c, final List<String> namesKey) {
		// With names given, every value needs its own name. A length mismatch, or names with no
		// values, logs an error and returns null rather than throwing.
		if (namesKey != null && (values == null || namesKey.size() != values.length)){
			logger.error("查询语句参数个数不正确");
			return null;
		}
		
		HibernateCallback<Object> selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				
				// True only for a non-empty names list. Then each value i, scalar or Collection,
				// is bound by name namesKey.get(i) instead of by position.
				boolean flag = namesKey != null && namesKey.size() > 0;
				//只支持xml配置的sql
				Query query = session.getNamedQuery(sqlName);
				// Works only for named queries declared in mapping files, because only their query
				// text is read back and re-parsed.
				String sql = query.getQueryString();
				
				if (StringUtils.isNotBlank(whereSql)) {
					sql += " " + whereSql;
				}
				SQLQuery sqlQuery = session.createSQLQuery(sql);
				if (c != null){
					sqlQuery.setResultTransformer(Transformers.aliasToBean(c));
				} else {
					sqlQuery.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				}
				if (values != null){
					int m = 0;
					for (int i = 0; i < values.length; i++){
						if(values[i] instanceof Collection){
							if (flag){
								sqlQuery.setParameterList(namesKey.get(i), (Collection<?>)values[i]);
							} else {
								// With no names given, a Collection at index i is bound to a
								// parameter named after that index. For example, values {7, [1,2]}
								// binds 7 at position 0 and the list to :1.
								sqlQuery.setParameterList(String.valueOf(i), (Collection<?>)values[i]);
								m++;
							}
						} else {
							if (flag){
								sqlQuery.setParameter(namesKey.get(i), values[i]);
							} else {
								//集合参数会多出空key，移除
								sqlQuery.setParameter(i - m, values[i]);
							}
						}
					}
				}
				// The total is the size of the full unpaged result, fetched by calling this method
				// again with no PageBean. Every paged call therefore reads all matching rows once
				// before reading the page.
				if (pageBean != null) {
					List<?> list = getListAndCountBySQL(sqlName, values, null, whereSql, null, namesKey);
					pageBean.setTotal(list.size());
					sqlQuery.setFirstResult(pageBean.getFirstResult());
					sqlQuery.setMaxResults(pageBean.getRows());
					return sqlQuery.list();
				} else {
					return sqlQuery.list();
				}
			}
		};
		List<?> list = this.getHibernateTemplate().executeFind(selectCallback);
		return list;
	}

	@Override
	public List<?> getListByHQLAsCache(String select, Object[] values) {
		return getListByHQLAsCache(select, values, null);
	}
	
	/**
	 * Positional-only HQL list through the query cache. The public overload always passes a null
	 * pageBean, so the result is never paged.
	 */
	private List<?> getListByHQLAsCache(final String select,
			final Object[] values, final PageBean pageBean) {
		HibernateCallback<?> selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				Query query = session.createQuery(select);
				query.setCacheable(true);
				if (values != null) {
					for (int i = 0; i < values.length; i++) {
						query.setParameter(i, values[i]);
					}
				}
				if (pageBean != null) {
					return query.setFirstResult(pageBean.getFirstResult())
							.setMaxResults(pageBean.getRows()).list();
				} else {
					return query.list();
				}
			}
		};
		List<?> list = this.getHibernateTemplate().executeFind(selectCallback);
		return list;
	}

	/**
	 * The cast to a list of maps is unchecked and changes nothing at run time, because with no
	 * class the rows are already maps.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<?> getListAndCountBySQL(String sqlName, Object[] values,
			PageBean pageBean, String whereSql) {
		return  (List<Map<String, Object>>)this.getListAndCountBySQL(sqlName, values, pageBean, whereSql, null);
	}
	
	/**
	 * Runs the query unpaged to set the PageBean total, then runs it again with the PageBean. That
	 * second call counts all rows once more inside the six-argument method before returning the
	 * page.
	 */
	@Override
	public List<?> getListAndCountBySQL(String sqlName, Object[] values,
			PageBean pageBean, String whereSql, Class<?> c) {
		List<?> list = this.getListBySQL(sqlName, values, null, whereSql, c);
		if (pageBean != null) {
			pageBean.setTotal(list.size());
		}
		return this.getListBySQL(sqlName, values, pageBean, whereSql, c);
	}

	/**
	 * Runs native SQL with positional values only and no paging. The cast is unchecked, and with a
	 * non-map c the rows are beans or entities.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<?> getListBySQL(String select, Object[] values, Class<?> c) {
		return (List<Map<String, Object>>) this.getListBySQL(select, values,
				null, c);
	}

	/**
	 * @param selectCount
	 *            与select对应
	 * @param select
	 *            查询sql
	 * @param values
	 *            参数
	 * @param page
	 *            分页信息
	 * @param c
	 *            结果实体
	 */
	@Override
	public List<?> getListBySQL(String selectCount, String select,
			Object[] values, PageBean page, Class<?> c) {
		// Needs a non-null, non-empty count query and a PageBean. Otherwise no total is set and
		// the select runs with the PageBean as given.
		if (selectCount != null && !selectCount.equals("") && page != null) {
			// The native count result is turned to text and parsed, not cast, so the driver's
			// numeric type does not matter. It must print as a plain integer that fits in an int.
			String count = getObjectBySQL(withoutOrderBy(selectCount), values).toString();
			page.setTotal(Integer.parseInt(count));
			if (page.isEmpty()) {
				return Collections.emptyList();
			}
		}
		return this.getListBySQL(select, values, page, c);
	}
	
	private Object getObjectBySQL(final String select, final Object[] values) {
		HibernateCallback selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(select);
				if (values != null) {
					for (int i = 0; i < values.length; i++) {
						query.setParameter(i, values[i]);
					}
				}
				return query.uniqueResult();
			}
		};
		return this.getHibernateTemplate().execute(selectCallback);
	}

	/**
	 * Chooses the row mapping from c. A class known to the session factory is added as an entity,
	 * any other class is filled from column aliases, and a null c gives the driver's raw rows.
	 */
	private List<?> getListBySQL(final String select, final Object[] values,
			final PageBean page, final Class<?> c) {
		HibernateCallback selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				Object o;
				if (c == null) {
					o = session.createSQLQuery(select);
				} else {
					Map<?, ?> map = session.getSessionFactory()
							.getAllClassMetadata();
					// Class metadata is keyed by entity name. This test finds c only when it is
					// mapped under its fully qualified class name.
					if (map.containsKey(c.getName())) {
						o = session.createSQLQuery(select).addEntity(c);
					} else {
						o = session.createSQLQuery(select)
								.setResultTransformer(Transformers.aliasToBean(c));
					}
				}
				if (values != null) {
					for (int i = 0; i < values.length; i++) {
						((Query) o).setParameter(i, values[i]);
					}
				}
				if (page != null) {
					return ((Query) o).setFirstResult(page.getFirstResult())
							.setMaxResults(page.getRows()).list();
				}
				return ((Query) o).list();
			}
		};
		return this.getHibernateTemplate().executeFind(selectCallback);
	}

	/**
	 * Returns the affected-row count from executeUpdate, boxed as an Object.
	 */
	@Override
	public Object updateBySql(final String sqlUpdate, final Object[] values) {
		HibernateCallback selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(sqlUpdate);
				if (values != null) {
					for (int i = 0; i < values.length; i++) {
						query.setParameter(i, values[i]);
					}
				}
				return (Object) query.executeUpdate();
			}
		};
		return this.getHibernateTemplate().execute(selectCallback);
	}

	@Override
	public Object updateByHql(final String hqlUpdate, final Object[] values) {
		HibernateCallback selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				Query query = session.createQuery(hqlUpdate);
				if (values != null) {
					for (int i = 0; i < values.length; i++) {
						query.setParameter(i, values[i]);
					}
				}
				return (Object) query.executeUpdate();
			}
		};
		return this.getHibernateTemplate().execute(selectCallback);
	}
	
	/**
	 * Binds each map entry as a named parameter. The update count comes back through the template
	 * as an Object and is parsed back to an int.
	 */
	@Override
	public int updateByHql(final String hqlUpdate,
			final Map<String, Object> values) {
		HibernateCallback selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				Query query = session.createQuery(hqlUpdate);
				if (values != null) {
					for (String one : values.keySet()) {
						query.setParameter(one, values.get(one));
					}
				}
				return (Object) query.executeUpdate();
			}
		};
		return Integer.parseInt(this.getHibernateTemplate().execute(selectCallback).toString());
	}
	
	/**
	 * Native SQL counterpart of the HQL single-result lookup, with the same Collection and
	 * nameKeys binding rule. The count steps of the paged SQL lists call it.
	 */
	@Override
	public Object getObjectBySQL(final String select, final Object[] values, final List<String> nameKeys) {
		HibernateCallback selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(select);
				if (values != null) {
					int m = 0;
					for (int i = 0; i < values.length; i++) {
						if (values[i] instanceof Collection){
							query.setParameterList(nameKeys.get(m++), (Collection<?>)values[i]);
						} else {
							query.setParameter(i - m, values[i]);
						}
					}
				}
				return query.uniqueResult();
			}
		};
		return this.getHibernateTemplate().execute(selectCallback);
	}
	
	/**
	 * Same entity or bean choice as the four-argument variant, plus map rows for map types and
	 * Collection binding through nameKeys.
	 */
	private List<?> getListBySQL(final String select, final Object[] values,
			final PageBean page, final Class<?> c, final List<String> nameKeys) {
		HibernateCallback selectCallback = new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) {
				Object o;
				if (c == null) {
					o = session.createSQLQuery(select);
				} else {
					Map<?, ?> map = session.getSessionFactory()
							.getAllClassMetadata();
					if (map.containsKey(c.getName())) {
						o = session.createSQLQuery(select).addEntity(c);
					} else {
						ResultTransformer resultTransformer = null;
						// True for HashMap and for any type it extends or implements. For example,
						// Map.class or Object.class gives one alias-to-value map per row.
						if (c.isAssignableFrom(HashMap.class)){
							resultTransformer = Transformers.ALIAS_TO_ENTITY_MAP;
						} else {
							resultTransformer = Transformers.aliasToBean(c);
						}
						o = session.createSQLQuery(select)
								.setResultTransformer(resultTransformer);
					}
				}
				if (values != null) {
					int m = 0;
					for (int i = 0; i < values.length; i++) {
						if (values[i] instanceof Collection){
							((Query) o).setParameterList(nameKeys.get(m++), (Collection<?>)values[i]);
						} else {
							((Query) o).setParameter(i - m, values[i]);
						}
					}
				}
				if (page != null) {
					return ((Query) o).setFirstResult(page.getFirstResult())
							.setMaxResults(page.getRows()).list();
				}
				return ((Query) o).list();
			}
		};
		return this.getHibernateTemplate().executeFind(selectCallback);
	}
	
	/**
	 * The paged SQL list with named Collection parameters. Its count query receives the same
	 * values and nameKeys as the select.
	 */
	@Override
	public List<?> getListBySQL(String selectCount, String select,
			Object[] values, PageBean page, Class<?> c, List<String> nameKeys) {
		if (selectCount != null && !selectCount.equals("") && page != null) {
			String count = getObjectBySQL(withoutOrderBy(selectCount), values, nameKeys).toString();
			page.setTotal(Integer.parseInt(count));
			if (page.isEmpty()) {
				return Collections.emptyList();
			}
		}
		return this.getListBySQL(select, values, page, c, nameKeys);
	}
	
	/**
	 * Detaches every entity in the current session. Changes not yet flushed are dropped, so call
	 * flush first to keep them.
	 */
	@Override
	public void clear() {
		this.getHibernateTemplate().clear();
	}

	/**
	 * Writes pending session changes to the database without ending the transaction.
	 */
	@Override
	public void flush() {
		this.getHibernateTemplate().flush();
	}

	/**
	 * 计数查询去掉末尾的排序（PostgreSQL 不接受聚合查询按非聚合列排序）
	 */
	private static String withoutOrderBy(String selectCount) {
		// Searches a lowercased copy so that any letter case matches, and takes the last
		// occurrence because the outer ORDER BY ends the statement.
		int i = selectCount.toLowerCase().lastIndexOf("order by");
		// Keeps the text when a ')' follows the match, since that clause sits inside a subquery or
		// OVER(). "select count(*) from t order by a" becomes "select count(*) from t ", while
		// "... over (order by a) from t" stays as it is.
		return i < 0 || selectCount.indexOf(')', i) >= 0 ? selectCount : selectCount.substring(0, i);
	}
}
