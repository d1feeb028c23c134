package com.ralvalor.common.base;

import java.util.Locale;

import org.springframework.context.support.ResourceBundleMessageSource;

public interface MessageManagerService {
	/***
	 * 获得配置文件中提示、错误信息
	 * @param key keys
	 * @return String 返回相应的错误、提示信息
	 */
	public String getProMessage(String key);
	
	/***
	 * 获得配置文件中提示、错误信息
	 * @param pro ResourceBundleMessageSource
	 * @param key key值
	 * @return String 返回相应的错误、提示信息
	 */
	public String getProMessage(ResourceBundleMessageSource pro, String key);
	
	/***
	 * 获得配置文件中提示、错误信息
	 * @param pro ResourceBundleMessageSource
	 * @param key key值
	 * @param str 数组值
	 * @return String 返回相应的错误、提示信息
	 */
	public String getProMessage(ResourceBundleMessageSource pro, String key, String[] str);
	/**
     * 返回对应的提示  ResourceBundleMessageSource  此方法有国际化功能
     * @param pro 错误信息配置文件
     * @param key key值
     * @param object 传入参数
     * @param locale 语言环境
     * @return 返回字符串
     */
	public String getProMessage(ResourceBundleMessageSource pro, String key, Object[] object,Locale locale);
}
