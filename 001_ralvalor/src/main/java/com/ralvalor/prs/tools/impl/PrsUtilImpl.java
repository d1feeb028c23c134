/*
 * Builds full PRS API URLs by putting the PRS server address from system configuration in front of
 * a relative path. PrsResServiceImpl calls it before each request.
 */
package com.ralvalor.prs.tools.impl;

import com.ralvalor.common.base.MdpSystemConfigCode;
import com.ralvalor.mdp.syms.service.SystemConfigService;
import com.ralvalor.prs.tools.PrsUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 根据配置获取完成的url
 */
@Component
public class PrsUtilImpl implements PrsUtil {

    @Autowired
    private SystemConfigService systemConfigService;

    private static final Logger log = LoggerFactory.getLogger(PrsUtilImpl.class);

    /**
     * 根据数据库配置的PRS服务地址（PRS_SERVER_ADDRESS）获取完整API的URL
     *
     * @param apiApiUrl api路径
     * @return 返回路径
     */
    @Override
    public String getFullAPIUrl(String apiApiUrl) {
        log.debug("-------------根据数据库配置的PRS服务地址获取完整URL---------------");
        // Looked up on every call under MdpSystemConfigCode.PRS_SERVER_ADDRESS, so a changed
        // address takes effect on the next request without a restart.
        String prsServerUrl = systemConfigService.getValueByCode(MdpSystemConfigCode.PRS_SERVER_ADDRESS);
        // Joined with no slash handling: base "B" and "/resPkg/delResPkg.do" give
        // "B/resPkg/delResPkg.do", so the base should not end with a slash and the path should
        // start with one.
        String url = prsServerUrl + apiApiUrl;
        log.debug("调用接口路径：{}", url);
        return url;
    }
}
