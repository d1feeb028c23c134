/*
 * Extends Spring's FreeMarker view so that every rendered template gets shared values in its
 * model: the context path, the request URL cut just before the servlet path, two addresses looked
 * up by code in the system configuration service, and a switch read from mdp.properties.
 */
package com.ralvalor.common.freemarker;

import com.ralvalor.common.base.MdpBeanUtil;
import com.ralvalor.common.base.MdpSystemConfigService;
import com.ralvalor.common.tools.MdpPropertiesUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.view.freemarker.FreeMarkerView;

/**
 * 扩展FreeMarkerView
 */
public class RichFreeMarkerView extends FreeMarkerView {
    private static final Logger log = LoggerFactory.getLogger(RichFreeMarkerView.class);
    //********** 系统配置数据
    private static String PRSPATH = "";
	private static String QRCODEPATH = "";

    /**
     * hook point
     * 添加公共参数
     *
     * @param model Map
     * @param request HttpServletRequest
     * @throws Exception
     */
    @Override
    protected void exposeHelpers(Map<String, Object> model, HttpServletRequest request) throws Exception {
        log.debug("##########RichFreeMarkerView<Start>##########");
        // The base class exposes its helpers first, and the keys below are added to the same
        // model.
        super.exposeHelpers(model, request);
        //**********设置上下文路径
        MdpSystemConfigService ms = MdpBeanUtil.getBean(MdpSystemConfigService.class);
        model.put("path", request.getContextPath());

        String fullContextPath = request.getRequestURL().toString();
        String servletPaht = request.getServletPath();
        model.put("fullPath", fullContextPath.subSequence(0, fullContextPath.indexOf(servletPaht)));
        //********** 设置prs服务地址
        PRSPATH = ms.getValueByCode("PRS_SERVER_ADDRESS");
        QRCODEPATH = ms.getValueByCode("APP_APK_FILE_DOWNLOAD_URL");
		model.put("qrcodePath",QRCODEPATH);
        model.put("prsPath", PRSPATH);

        //********** 设置开关
        String sbmaSwith = MdpPropertiesUtil.getString("sbma.switch");
        model.put("sbmaSwith", sbmaSwith);
        log.debug("##########RichFreeMarkerView<End>##########");
    }
}
