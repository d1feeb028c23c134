/*
 * Loads mdp.properties as UTF-8 once, at class initialization, and offers trimmed lookups, a
 * distributed-deployment flag and the set of entries under a key prefix.
 */
package com.ralvalor.common.tools;

import com.ralvalor.common.base.MdpConst;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MdpPropertiesUtil {

	private static Logger logger = LoggerFactory.getLogger(MdpPropertiesUtil.class);

	private static Properties mdpProperties = new Properties();

	static {
		try {
			mdpProperties.load(new InputStreamReader(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("mdp.properties"), "UTF-8"));
		} catch (IOException e) {
			logger.error("mdp.properties文件导入失败：" + e.getMessage(), e);
		}
	}

	public static String getString(String key) {
		return StringUtils.trimToEmpty(mdpProperties.getProperty(key));
	}

	/**
	 * 是否为分布式部署
	 *
	 * @return 分布式部署时，true
	 */
	public static boolean isDistributed() {
		// Only the exact value "1" after trimming counts as distributed; an empty or any other
		// value gives false.
		return "1".equals(getString(MdpConst.DISTRIBUTED_SWITCH));
	}

	public static Properties getSubPropertiesByPrefix(String prefix) {
		// Builds a new Properties object, empty when no key matches.
		Properties result = new Properties();
		Set<String> keys = mdpProperties.stringPropertyNames();
		for (String key : keys) {
			// A plain startsWith test, so prefix "db." takes "db.url" but not "dbx"; matched keys
			// keep their full name and their values are trimmed.
			if (key.startsWith(prefix)) {
				result.setProperty(key, StringUtils.trimToEmpty(mdpProperties.getProperty(key)));
			}
		}
		return result;
	}

}
