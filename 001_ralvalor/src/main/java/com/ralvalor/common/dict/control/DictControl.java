/*
 * Session-scoped Spring controller that answers a dictionary query by type and writes the result
 * through the base class's getResult. It rebuilds the DictBean from the request and asks
 * DictService for the entries under that type. On success the PageBean carries the list, type
 * "json" and state "1". On failure its data holds a localized failure text plus the exception
 * message.
 */
package com.ralvalor.common.dict.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.dict.bean.DictBean;
import com.ralvalor.common.dict.service.DictService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope("session")
@RequestMapping("/mam/dict/")
public class DictControl extends MdpBaseControler{

    private static final Logger log = LoggerFactory.getLogger(DictControl.class);

    @Autowired
    private MessageManagerService messageManagerService;
    @Autowired
    private DictService dictService;

    @RequestMapping("getDictByType.do")
    public String getDictByType(DictBean dictBean, PageBean pageBean,HttpServletRequest request , HttpServletResponse response) {
        log.debug("↓↓↓↓↓↓↓↓↓↓字典查询-MAM 查看字典列表↓↓↓↓↓↓↓↓↓↓");
        // The Spring-bound dictBean argument is overwritten here, so only what
        // getRequestDataString extracts from the request reaches the service.
        dictBean = getRequestDataString(request, DictBean.class);
        try {
            // The service throws when dictType is empty or the type has no entries, and both cases
            // end up in the catch below.
            List<DictBean> dictBeans = dictService.getDictByType(dictBean);
            pageBean.setData(dictBeans);
            pageBean.setType("json");
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("字典列表查询", e);
            // Type and state are left as they were, never set to "1", so clients can tell failure
            // apart; data becomes the common.message.operate.fail text followed by the exception
            // message.
            pageBean.setData(messageManagerService
                    .getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("↑↑↑↑↑↑↑↑↑↑字典查询-MAM 查看字典列表↑↑↑↑↑↑↑↑↑↑");
        return getResult(pageBean, response);
    }
}
