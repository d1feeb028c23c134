/*
 * fastjson filter that drops a property whose value Hibernate reports as not yet initialized,
 * keeping nulls.
 */
package com.ralvalor.configure.cache;

import com.alibaba.fastjson.serializer.PropertyFilter;

import org.hibernate.Hibernate;

/**
 * @description：缓存序列化时跳过 hibernate 未加载的延迟属性
 */
public class LazyEntityIgnorePropertyFilter implements PropertyFilter {

	@Override
	public boolean apply(Object object, String name, Object value) {
		return value == null || Hibernate.isInitialized(value);
	}
}
