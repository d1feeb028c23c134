/*
 * Gives Spring's cache abstraction a key built from the target object, the method and its
 * arguments, passing the whole work to CacheUtils.generateCacheMd5Key.
 */
package com.ralvalor.configure.cache;

import com.ralvalor.common.tools.common.CacheUtils;

import java.lang.reflect.Method;

import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.stereotype.Component;

/**
 * @description：缓存项key = md5（目标对象，方法，方法参数）
 */
@Component
public class Md5KeyGenerator implements KeyGenerator {

	public Object generate(Object target,Method method,Object ... params){
		return CacheUtils.generateCacheMd5Key(target, method, params);
	}
}
