/*
 * Loads fastdfs.properties as UTF-8 from the context class loader once, when the class is
 * initialized, and serves its values as trimmed strings.
 */
package com.ralvalor.common.tools;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FastDFS 配置文件读取
 */
public class FastdfsPropertiesUtil {

	private static Logger logger = LoggerFactory.getLogger(FastdfsPropertiesUtil.class);

	private static Properties fastdfsProperties = new Properties();

	static {
		try {
			fastdfsProperties.load(new InputStreamReader(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("fastdfs.properties"), "UTF-8"));
		} catch (IOException e) {
			// An IOException is only logged, which leaves the properties empty so every lookup
			// returns an empty string.
			logger.error("fastdfs.properties文件导入失败：" + e.getMessage(), e);
		}
	}

	public static String getString(String key) {
		// A missing key and a blank value both give an empty string, never null.
		return StringUtils.trimToEmpty(fastdfsProperties.getProperty(key));
	}

}
