/*
 * Lets code that Spring does not manage reach Spring beans: Spring hands the context to
 * setApplicationContext when it creates this component, and the static getBean reads it from
 * there.
 */
package com.ralvalor.common.base;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 从Spring容器中取Bean（过滤器、视图等非Spring管理的类使用）
 */
@Component
public class MdpBeanUtil implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	/**
	 * Throws NullPointerException if called before Spring has created this component, because the
	 * static context is still null then.
	 */
	public static <T> T getBean(Class<T> clazz) {
		return applicationContext.getBean(clazz);
	}
}
