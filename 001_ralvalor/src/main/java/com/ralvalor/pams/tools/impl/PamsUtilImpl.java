/*
 * Builds a full PAMS API URL by putting the server address from system configuration in front of a
 * relative path. The address is read again on every call.
 */
package com.ralvalor.pams.tools.impl;

import com.ralvalor.mdp.syms.service.SystemConfigService;
import com.ralvalor.pams.tools.PamsUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 根据配置获取完成的url
 */
@Component
public class PamsUtilImpl implements PamsUtil {

    @Autowired
    private SystemConfigService systemConfigService;

    private static final Logger log = LoggerFactory.getLogger(PamsUtilImpl.class);

    /**
     * 根据数据库配置的ApiId获取完成API的URL
     *
     * @param apiApiUrl api路径
     * @return 返回路径
     */
    @Override
    public String getFullAPIUrl(String apiApiUrl) {
        log.debug("-------------根据数据库配置的ApiId获取完成URL---------------");
        // Read under the code PAMS_SERVER_URL on each call, so a changed setting applies to the
        // next URL built.
        String pamsServerUrl = systemConfigService.getValueByCode("PAMS_SERVER_URL");
        // Plain concatenation with no slash handling: base "B" and "/person/list.do" give
        // "B/person/list.do", and a null base gives text starting with "null".
        String url = pamsServerUrl + apiApiUrl;
        log.debug("调用接口路径：{}", url);
        return  url;
    }
}
