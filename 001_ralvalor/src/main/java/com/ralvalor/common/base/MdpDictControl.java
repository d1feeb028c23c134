/*
 * Serves dictionary lookups over HTTP as JSON. Each handler marks the page bean as JSON, checks
 * the DictBean fields it needs, calls MdpDictService, stores the result with state "1" and passes
 * the bean to the inherited getResult, which writes the response. Every exception is logged and
 * swallowed inside the handler. A failed lookup therefore still yields a response, but without
 * data set here and with the state left as it arrived. The autocomplete handler also requires a
 * logged-in session user for three dictionary types and copies that user's id into the bean before
 * the service call.
 */
package com.ralvalor.common.base;

import com.ralvalor.common.dict.bean.DictBean;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.web.HttpSessionUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session scope gives each HTTP session its own instance of this controller.
 */
@Controller
@Scope("session")
public class MdpDictControl extends MdpBaseControler {

    private static final Logger log = LoggerFactory.getLogger(MdpDictControl.class);

    @Autowired
    private MessageManagerService messageManagerService;

    @Autowired
    private MdpDictService mdpDictService;

    @RequestMapping(value = "/common/dict/getDictByType.do")
    public String getDictByType(HttpServletRequest request,
                                HttpServletResponse response, PageBean pageBean, DictBean dictBean) {
        log.debug("@根据字典类型返回字典信息列表>>>");
        // Set before the try block so that even a failed lookup is rendered as JSON by getResult.
        pageBean.setType("json");
        try {
            if (StringUtil.isEmp(dictBean.getDictType())) {
                // This throw is caught by the catch block below, so an empty dictType only logs
                // the message looked up for DICT_ERROR_NOT_FOUND, and the caller gets the page
                // bean with no data.
                throw new RuntimeException(
                        messageManagerService.getProMessage(MessageKey.DICT_ERROR_NOT_FOUND));
            }
            Object obj = mdpDictService.getDictByType(dictBean);
            pageBean.setData(obj);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("根据字典类型返回字典信息列表异常", e);
        }
        log.debug("@根据字典类型返回字典信息列表<<<");
        return this.getResult(pageBean, response);
    }

    @RequestMapping(value = "/common/dict/getDictNameByTypeAndCode.do")
    public String getDictNameByTypeAndCode(HttpServletRequest request,
                                           HttpServletResponse response, PageBean pageBean, DictBean dictBean) {
        log.debug("@根据字典类型和代码获得字典信息>>>");
        pageBean.setType("json");
        try {
            // Both the type and the code are required; if either is empty, the lookup ends in the
            // catch block below.
            if (StringUtil.isEmp(dictBean.getDictType()) || StringUtil.isEmp(dictBean.getCode())) {
                throw new RuntimeException(
                        messageManagerService.getProMessage(MessageKey.DICT_ERROR_NOT_FOUND));
            }
            Object obj = mdpDictService.getDictNameByTypeAndCode(dictBean.getDictType(), dictBean.getCode());
            pageBean.setData(obj);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("根据字典类型和代码获得字典信息异常", e);
        }
        log.debug("@根据字典类型和代码获得字典信息<<<");
        return this.getResult(pageBean, response);
    }

    @RequestMapping(value = "/common/dict/autoComplete.do")
    public String autoComplete(HttpServletRequest request,
                               HttpServletResponse response, PageBean pageBean, DictBean dictBean) {
        log.debug("@自动补全信息查询>>>");
        pageBean.setType("json");
        try {
            String queryKey = dictBean.getQueryKey();
            log.debug("queryKey:" + queryKey);
            // Only dictType is checked for emptiness; queryKey goes to the service in the bean as
            // it was bound, even when empty.
            if (StringUtil.isEmp(dictBean.getDictType())) {
                throw new RuntimeException(
                        messageManagerService.getProMessage(MessageKey.DICT_ERROR_NOT_FOUND));
            }
            // Only these three autocomplete types are tied to the caller; for any other type the
            // bean's userId is not set here.
            if (MdpDictType.DICT_TYPE_APP_REGISTER_AUTOCOMPLETE.equals(dictBean.getDictType())
                    || MdpDictType.DICT_TYPE_RESOURCE_AUTOCOMPLETE.equals(dictBean.getDictType()) || MdpDictType.DICT_TYPE_APP_AND_RESOURCE_AUTOCOMPLETE.equals(dictBean.getDictType())) {
                SessionUser user = HttpSessionUtil.getSessionUser(request);
                if (null == user) {
                    // This is caught by the catch block below like any other failure, so an
                    // anonymous caller receives a response without data rather than an error.
                    throw new ServiceException("请先登录");
                }
                String userId = user.getUserId();
                dictBean.setUserId(userId);
            }
            Object obj = mdpDictService.autoComplete(dictBean);
            pageBean.setData(obj);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("自动补全信息查询异常", e);
        }
        log.debug("@自动补全信息查询<<<");
        return this.getResult(pageBean, response);
    }
}
