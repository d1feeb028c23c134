package com.ralvalor.common.tools.common;

import com.alibaba.fastjson.JSON;
import com.ralvalor.configure.cache.NotSerializePropertyFilter;

import java.lang.reflect.Method;
import java.nio.charset.Charset;

import org.springframework.util.DigestUtils;

/**
 * 缓存 工具类
 */
public class CacheUtils {

	/**
	 * 生成方法缓存数据 Key
	 *
	 * @param target 	方法所在对象
	 * @param method	方法
	 * @param params  	方法入参
	 *
	 * @return 缓存数据key
	 */
	public static String generateCacheMd5Key(Object target, Method method, Object... params) {
		String jsonArgsString = JSON.toJSONString(params, new NotSerializePropertyFilter());
		String key = "mdp:" + target.getClass().getSimpleName() + ":" + method.getName() + ":" + DigestUtils.md5DigestAsHex(jsonArgsString.getBytes(Charset.forName("UTF-8")));
		return key;
	}
}
