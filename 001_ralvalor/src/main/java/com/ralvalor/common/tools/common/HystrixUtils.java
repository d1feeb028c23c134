/*
 * Provides the shared fallback for failed guarded calls: it passes a ServiceException through, or
 * logs the error with optional key data and throws a new ServiceException carrying only the
 * message.
 */
package com.ralvalor.common.tools.common;

import com.ralvalor.common.execption.ServiceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * 熔断相关的 工具方法
 */
public class HystrixUtils {

	private static Logger logger = LoggerFactory.getLogger(HystrixUtils.class);

	/**
	 * 默认熔断方案，异常日志打印，并抛出自定义异常 ServiceException
	 *
	 * @param errorMessage	异常消息
	 * @param keyData		关键性数据
	 */
	public static void defaultFallback(String errorMessage, String keyData, Throwable throwable) {
		// A ServiceException is rethrown unchanged and is not logged here.
		if(throwable instanceof ServiceException){
			throw (ServiceException)throwable;
		}
		if (StringUtils.isEmpty(keyData)) {
			logger.error(errorMessage, throwable);
		} else {
			// For example, "query failed" with key "id=7" logs "query failed ->  id=7"; the
			// original throwable appears only in the log.
			logger.error(errorMessage + " ->  " + keyData, throwable);
		}
		throw new ServiceException(errorMessage);
	}

}
