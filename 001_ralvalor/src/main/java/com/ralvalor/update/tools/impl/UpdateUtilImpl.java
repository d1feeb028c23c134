/*
 * Builds full remote endpoint URLs by appending a caller-supplied path to a base URL. The base URL
 * is read from system configuration under a fixed code. The class also passes configuration
 * lookups through unchanged. Each call reads the configuration again through SystemConfigService,
 * and nothing is cached between calls.
 */
package com.ralvalor.update.tools.impl;

import com.ralvalor.mdp.syms.service.SystemConfigService;
import com.ralvalor.update.tools.UpdateUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: Update远程调用服务端接口需要使用的工具类实现
 */
@Component
public class UpdateUtilImpl implements UpdateUtil {

    @Autowired
    private SystemConfigService systemConfigService;

    private static final Logger log = LoggerFactory.getLogger(UpdateUtilImpl.class);

    @Override
    public String getClientFullAPIUrl(String apiUrl) {
        log.debug("-------------根据数据库配置的ApiId获取完成URL---------------");
        String uasServerUrl = systemConfigService.getValueByCode("UPDATE_CLIENT_URL");
        String url = uasServerUrl+ apiUrl;
        log.debug("调用接口路径：{}",url);
        return url;
    }

    @Override
    public String getManyouFullAPIUrl(String apiUrl) {
        String uasServerUrl = systemConfigService.getValueByCode("UPDATE_MANYOU_URL");
        String url = uasServerUrl+ apiUrl;
        log.debug("调用接口路径：{}",url);
        return url;
    }

    @Override
    public String getServerFullAPIUrl(String apiUrl) {
        log.debug("-------------根据数据库配置的ApiId获取完成URL---------------");
        String uasServerUrl = systemConfigService.getValueByCode("UPDATE_SERVER_URL");
        String url = uasServerUrl+ apiUrl;
        log.debug("调用接口路径：{}",url);
        return url;
    }

    @Override
    public String getValueByConfigCode(String configCode) {
        log.debug("-------------根据configCode获取数据库配置的value---------------");
        String value = systemConfigService.getValueByCode(configCode);
        // 配置值可能是密码，不写入日志
        log.debug("已获取{}的值",configCode);
        return value;
    }
}
