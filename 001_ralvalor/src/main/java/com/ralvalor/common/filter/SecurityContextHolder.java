/*
 * Gives each request thread its own SessionUser slot, so code on that thread can read the user set
 * earlier without passing it through calls.
 */
package com.ralvalor.common.filter;

import com.ralvalor.common.base.SessionUser;

/**
 * 线程变量，本次请求下有效
 */
public class SecurityContextHolder {
	private static final ThreadLocal<SessionUser> userThreadLocal = new ThreadLocal<SessionUser>();

	public static SessionUser getContext() {
		return userThreadLocal.get();
	}

	public static void setContext(SessionUser user) {
		userThreadLocal.set(user);
	}

	/**
	 * 这个方法必须要在finally中调用
	 * 
	 * @see LoginAfterSSOFilter#doFilter
	 */
	public static void clearContext() {
		userThreadLocal.remove();
	}
}
