/*
 * A fastjson PropertyFilter that leaves out properties listed per class in a shared static
 * registry; returning false from apply drops a property.
 */
package com.ralvalor.configure.cache;

import com.alibaba.fastjson.serializer.PropertyFilter;
import com.ralvalor.common.base.PageBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.util.CollectionUtils;

/**
 * @description：对于复杂的属性可以使用 fastJson 提供的 ValueFilter 、PropertyFilter 之类的过滤器
 */
public class NotSerializePropertyFilter  implements PropertyFilter {

	/**
	 * Lookup uses the object's exact runtime class, so listing a superclass does not hide the
	 * field in its subclasses.
	 */
	public static  Map< Class , Set<String> > notSerialize = new HashMap<Class , Set<String>>();
	public boolean apply(Object object, String name, Object value) {
		Class clazz = object.getClass() ;
		if(!notSerialize.containsKey(clazz)){
			return true ;
		}
		Set<String> fieldNames = notSerialize.get(clazz) ;
		if(!CollectionUtils.isEmpty(fieldNames)){
			for(String fieldName : fieldNames){
				if(name.equals(fieldName)){
					return false ;
				}
			}
		}
		return true;
	}
	
	static{
		// Runs once when the class loads, so PageBean's qId is always excluded.
		putNotSerializeField(PageBean.class, "qId") ;
	}
	
	public static void putNotSerializeField(Class clazz, String fieldName){
		// A HashSet ignores duplicate names. The backing HashMap has no synchronization.
		if(!notSerialize.containsKey(clazz)){
			notSerialize.put(clazz, new  HashSet<String>()) ;
		}
		
		notSerialize.get(clazz).add(fieldName) ;
	}

}
