package com.ralvalor.mdp.faq.control;

import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.mdp.faq.bean.FaqBean;
import com.ralvalor.mdp.faq.bean.FaqReplyBean;
import com.ralvalor.mdp.faq.entity.Faq;
import com.ralvalor.mdp.faq.service.FaqService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope("session")
public class FaqControl extends MdpBaseControler {
    @Autowired
    private FaqService faqService;
    @Autowired
    private MessageManagerService messageManagerService;
    private final static Logger log = LoggerFactory.getLogger(FaqControl.class);

    /**
     * @描述：根据问题分类进行检索，获得最新话题信息列表
     */
    @RequestMapping("/faq/getNearestFaqList.do")
    public String getNearestFaqList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqBean faqBean) {
        log.debug("@根据问题分类进行检索，获得最新话题信息列表>>>");
        try {
            faqBean.setIfEnable("1");
            List<FaqBean> faqBeanList = faqService.getFaqList(faqBean, pageBean);
            pageBean.setData(faqBeanList);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@根据问题分类进行检索，获得最新话题信息列表异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@根据问题分类进行检索，获得最新话题信息列表<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：根据问题分类进行检索，获得热门话题信息列表
     */
    @RequestMapping("/faq/getHotFaqList.do")
    public String getHotFaqList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqBean faqBean) {
        log.debug("@根据问题分类进行检索，获得热门话题信息列表>>>");
        try {
            faqBean.setOrder(" visitCount desc");
            faqBean.setIfEnable("1");
            List<FaqBean> faqBeanList = faqService.getFaqList(faqBean, pageBean);
            pageBean.setData(faqBeanList);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@根据问题分类进行检索，获得热门话题信息列表异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@根据问题分类进行检索，获得热门话题信息列表<<<");
        return getResult(pageBean, response);
    }

    /*************************************** 数据维护 *************************************/
    /**
     * 更新资源相关的问题信息
     */
    @RequestMapping("/faq/updateMsgInfoByResId.do")
    public String updateMsgInfoByResId(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqBean faqBean, String resId) {
        log.debug("收到更新资源问题请求>>>");
        try {
            faqService.updateResourceInfoByOldId(faqBean, resId);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("更新资源问题失败", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("更新资源问题结束<<<<");
        return getResult(pageBean, response);
    }

    /************************************** 登陆后 ********************************************/

    /**
     * @描述：我的问题-首页展示
     */
    @RequestMapping("/sso/faq/index.do")
    public String index(HttpServletRequest request, PageBean pageBean, HttpServletResponse response, ModelMap map) {
        log.debug("@我的问题-首页展示>>>");
        super.setModelUser(request, map);
        log.debug("@我的问题-首页展示<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：转向添加问题页面
     */
    @RequestMapping("/sso/faq/toAddFaq.do")
    public String toAddFaq(HttpServletRequest request, PageBean pageBean, HttpServletResponse response, ModelMap map) {
        log.debug("@转向添加问题页面>>>");
        log.debug("@转向添加问题页面<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：提问-提交
     */
    @RequestMapping("/sso/faq/addFaq.do")
    public String addFaq(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqBean faqBean) {
        log.debug("@提问-提交>>>");
        try {
            faqBean.setCreatorId(HttpSessionUtil.getSessionUserId(request));
            faqService.addFaq(faqBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@提问-提交异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@提问-提交<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：查询我的问题-我的问题-未读数
     */
    @RequestMapping("/sso/faq/getFaqReplyCountNoRead.do")
    public String getFaqReplyCountNoRead(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap) {
        log.debug("@查询我的问题-我的问题-未读数>>>");
        try {
            int count = faqService.getFaqReplyCountNoRead(HttpSessionUtil.getSessionUserId(request));
            pageBean.setData(count);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@查询我的问题-我的问题-未读数异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@查询我的问题-我的问题-未读数<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：查询我的问题-待回复问题-未读数
     */
    @RequestMapping("/sso/faq/getFaqToMeNoRead.do")
    public String getFaqToMeNoRead(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap) {
        log.debug("@查询我的问题-待回复问题-未读数>>>");
        try {
            int count = faqService.getFaqToMeNoRead(HttpSessionUtil.getSessionUserId(request));
            pageBean.setData(count);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@查询我的问题-待回复问题-未读数异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@查询我的问题-待回复问题-未读数<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：查询我的问题-我的问题及待回复问题-未读数
     */
    @RequestMapping("/sso/faq/getFaqReplyOrFaqToMeCountNoRead.do")
    public String getFaqReplyOrFaqToMeCountNoRead(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, ModelMap modelMap) {
        log.debug("@查询我的问题-我的问题及待回复问题-未读数>>>");
        try {
            String userId = HttpSessionUtil.getSessionUserId(request);
            int count = faqService.getFaqReplyCountNoRead(userId);
            count += faqService.getFaqToMeNoRead(userId);
            pageBean.setData(count);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@查询我的问题-我的问题及待回复问题-未读数异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@查询我的问题-我的问题及待回复问题-未读数<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：查询我的问题-我的问题信息列表
     */
    @RequestMapping("/sso/faq/getFaqListMe.do")
    public String getFaqListMe(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqBean faqBean) {
        log.debug("@查询我的问题-我的问题信息列表>>>");
        try {
            faqBean.setCreatorId(HttpSessionUtil.getSessionUserId(request));
            faqBean.setIfEnable("1");
            List<FaqBean> faqBeanList = faqService.getFaqList(faqBean, pageBean);
            pageBean.setData(faqBeanList);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@查询我的问题-我的问题信息列表异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@查询我的问题-我的问题信息列表<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：获取单个问题信息
     */
    @RequestMapping("/faq/getFaqDetail.do")
    public String getFaqDetailNoLogin(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqBean faqBean, ModelMap modelMap) {
        return getFaqDetail(request, response, pageBean, faqBean, modelMap);
    }

    /**
     * 不需要登录
     */
    @RequestMapping("/faq/getFaqReplyList.do")
    public String getFaqReplyListNOLogin(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqReplyBean faqReplyBean) {
        return getFaqReplyList(request, response, pageBean, faqReplyBean);
    }

    @RequestMapping("/sso/faq/getFaqDetail.do")
    public String getFaqDetail(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqBean faqBean, ModelMap modelMap) {
        log.debug("@获取单个问题信息>>>");
        try {
            if (StringUtil.isEmp(faqBean.getFaqId())) {
                throw new RuntimeException(messageManagerService.getProMessage("faq.error.notFind"));
            }
            Faq faq = faqService.getFaqById(faqBean.getFaqId());
            modelMap.put("data", faq);
            pageBean.setData(faq);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@获取单个问题信息异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@获取单个问题信息<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：查询我的问题-待回复问题列表
     */
    @RequestMapping("/sso/faq/getFaqListToMe.do")
    public String getFaqListToMe(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqBean faqBean) {
        log.debug("@查询我的问题-待回复问题列表>>>");
        try {
            faqBean.setResourceOwnerId(HttpSessionUtil.getSessionUserId(request));
            faqBean.setOrder(" ifRead , createDate desc");
            List<FaqBean> faqBeanList = faqService.getFaqList(faqBean, pageBean);
            pageBean.setData(faqBeanList);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@查询我的问题-待回复问题列表异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@查询我的问题-待回复问题列表<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：查询我的问题-问题-回复信息列表
     */
    @RequestMapping("/sso/faq/getFaqReplyList.do")
    public String getFaqReplyList(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqReplyBean faqReplyBean) {
        log.debug("@查询我的问题-问题-回复信息列表>>>");
        try {
            if (StringUtil.isEmp(faqReplyBean.getFaqId())) {
                log.error("提示查无信息");
                throw new RuntimeException(messageManagerService.getProMessage("faq.error.notFind"));
            }
            faqReplyBean.setIfEnable("1");
            List<FaqReplyBean> faqReplyBeanList = faqService.getFaqReplyList(faqReplyBean, pageBean);
            pageBean.setData(faqReplyBeanList);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@查询我的问题-问题-回复信息列表异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@查询我的问题-问题-回复信息列表<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：访问统计
     */
    @RequestMapping("/faq/addVisitCount.do")
    public String addVisitCount(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqBean faqBean) {
        log.debug("@访问统计>>>");
        try {
            if (StringUtil.isEmp(faqBean.getFaqId())) {
                log.error("提示查无信息");
                throw new RuntimeException(messageManagerService.getProMessage("faq.error.notFind"));
            }
            faqService.addVisitCount(faqBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@访问统计异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@访问统计<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：设置提给我的问题已读
     */
    @RequestMapping("/sso/faq/setFaqRead.do")
    public String setFaqRead(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqBean faqBean) {
        log.debug("@设置提给我的问题已读>>>");
        try {
            if (StringUtil.isEmp(faqBean.getFaqId())) {
                log.error("提示查无信息");
                throw new RuntimeException(messageManagerService.getProMessage("faq.error.notFind"));
            }
            faqBean.setResourceOwnerId(HttpSessionUtil.getSessionUserId(request));
            faqService.setFaqRead(faqBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@设置提给我的问题已读异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@设置提给我的问题已读<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：设置我的问题所有回复已读
     */
    @RequestMapping("/sso/faq/setFaqReplyRead.do")
    public String setFaqReplyRead(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqBean faqBean) {
        log.debug("@设置我的问题所有回复已读>>>");
        try {
            if (StringUtil.isEmp(faqBean.getFaqId())) {
                log.error("提示查无信息");
                throw new RuntimeException(messageManagerService.getProMessage("faq.error.notFind"));
            }
            faqBean.setCreatorId(HttpSessionUtil.getSessionUserId(request));
            faqService.setFaqReplyRead(faqBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@设置我的问题所有回复已读异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@设置我的问题所有回复已读<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：删除问题
     */
    @RequestMapping("/faq/setFaqUnEnable.do")
    public String setFaqUnEnable(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqBean faqBean) {
        log.debug("@删除问题>>>");
        try {
            if (StringUtil.isEmp(faqBean.getFaqId())) {
                log.error("提示查无信息");
                throw new RuntimeException(messageManagerService.getProMessage("faq.error.notFind"));
            }
            faqService.setFaqUNENABLE(faqBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@删除问题异常", e);
            pageBean.setState("0");
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@删除问题<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：我的问题-详情-回复
     */
    @RequestMapping("/sso/faq/addFaqReply.do")
    public String addFaqReply(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqReplyBean faqReplyBean) {
        log.debug("@我的问题-详情-回复>>>");
        try {
            faqReplyBean.setCreatorId(HttpSessionUtil.getSessionUserId(request));
            faqService.addFaqReply(faqReplyBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@我的问题-详情-回复异常", e);
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@我的问题-详情-回复<<<");
        return getResult(pageBean, response);
    }

    /**
     * 不需要登录
     */
    @RequestMapping("/faq/addFaqReply.do")
    public String addFaqReplyNoLogin(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqReplyBean faqReplyBean) {
        log.debug("@我的问题-详情-回复>>>");
        try {
            faqService.addFaqReply(faqReplyBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@我的问题-详情-回复异常", e);
            pageBean.setState("0");
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@我的问题-详情-回复<<<");
        return getResult(pageBean, response);
    }

    /**
     * @描述：我的问题-删除-回复
     */
    @RequestMapping("/faq/delFaqReply.do")
    public String delFalReply(HttpServletRequest request, HttpServletResponse response, PageBean pageBean, FaqReplyBean faqReplyBean) {
        log.debug("@我的问题-删除回复>>>");
        try {
            faqService.delFaqReply(faqReplyBean);
            pageBean.setState("1");
        } catch (Exception e) {
            log.error("@我的问题-回复-删除异常", e);
            pageBean.setState("0");
            pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail") + e.getMessage());
        }
        log.debug("@我的问题-删除-回复<<<");
        return getResult(pageBean, response);
    }

}
