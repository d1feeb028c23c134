/*
 * Serves one HTTP endpoint that returns application download statistics as a UTF-8 JSON body. The
 * handler asks AppDownloadService for the statistics list and wraps it in a map with a state flag.
 * It then serializes the map with JsonUtils and writes it straight to the response instead of
 * returning a view. Because the bean is session scoped, Spring creates a separate controller
 * instance for each HTTP session.
 */
package com.ralvalor.appcenter.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.web.ResponseUtils;
import com.ralvalor.mdp.app.bean.AppDownloadStatisticsBean;
import com.ralvalor.mdp.app.service.AppDownloadService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/** 
 * 提供给AS端的调用应用统计一系列接口Contorl
 */
@Controller
@Scope("session")
public class AppStatisticsContorl extends MdpBaseControler {

    @Autowired
    private MessageManagerService messageManagerService;

	@Autowired 
	private AppDownloadService appDownloadService;

    private static final Logger log = LoggerFactory.getLogger(AppCenterContorl.class);
    
    /**
	 * 应用统计下载量
	 * @param request
	 * @param response 
	 *
	 */
	@RequestMapping("/appStatisticsContorl/appDownload.do")
	public void appDowload(HttpServletRequest request, HttpServletResponse response) {
		if(log.isDebugEnabled()){
			log.debug("@应用统计下载量接口>>>");
		}
		
        // The reply always has two keys: state "1" with the statistics list as data, or state "0"
        // with a text message as data.
        Map<String, Object> map = new HashMap<String, Object>(); 
        try {
            List<AppDownloadStatisticsBean> list = appDownloadService.getDownloadStatistics();
            map.put("state", "1");
            map.put("data", list);
        } catch (Exception e) {
            log.error("@终端安装信息下载接口异常", e);
            map.put("state", "0");
            // The failure text is the localized operate-fail message followed directly by the
            // exception message. String concatenation turns a null message into the text null.
            map.put("data", messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
        }
        
		// This string is used only for the debug log; the body written below is serialized again
		// from the same map.
		String json = JsonUtils.toJsonStr(map);
        if(log.isDebugEnabled()){
                log.debug("@应用统计下载量接口>"+json);
        }
		//响应JSON
        ResponseUtils.writeUtf8JSON(response, JsonUtils.toJsonStr(map));
        log.debug("@应用统计下载量接口<<<");
        
	}
    
  
}
