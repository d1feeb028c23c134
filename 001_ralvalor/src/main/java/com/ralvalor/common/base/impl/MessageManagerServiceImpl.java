/*
 * Resolves message keys through Spring's ResourceBundleMessageSource. The overloads chain down to
 * the four-argument form, filling in, one step at a time, the injected source, null arguments and
 * the JVM default locale.
 */
package com.ralvalor.common.base.impl;

import com.ralvalor.common.base.MessageManagerService;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

/**
 * 提示、错误信息：从消息配置文件中读取
 */
@Service
public class MessageManagerServiceImpl implements MessageManagerService {

	@Autowired
	private ResourceBundleMessageSource messageSource;

	@Override
	public String getProMessage(String key) {
		return getProMessage(messageSource, key);
	}

	@Override
	public String getProMessage(ResourceBundleMessageSource pro, String key) {
		return getProMessage(pro, key, null);
	}

	@Override
	public String getProMessage(ResourceBundleMessageSource pro, String key, String[] str) {
		return getProMessage(pro, key, str, Locale.getDefault());
	}

	@Override
	public String getProMessage(ResourceBundleMessageSource pro, String key, Object[] object, Locale locale) {
		// The key itself is passed as the default message, so a key that is missing from the
		// bundles returns its own text instead of throwing NoSuchMessageException.
		return pro.getMessage(key, object, key, locale);
	}
}
