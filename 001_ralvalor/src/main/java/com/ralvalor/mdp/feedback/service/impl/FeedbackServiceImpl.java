/*
 * Stores and serves user feedback on published apps: a submission with up to three attached files,
 * replies to it, and soft deletion of both by recording the deleting person's id. Each feedback
 * and reply keeps an isUnread number to which reading adds 1 for MAM (replies only), 2 for MDP and
 * 4 for PAMS, and countFbReplyUnread reads these values back. Entities become beans through
 * buildBean, which also loads the files and counts the replies. Person ids are checked against
 * PAMS before submitting, replying or deleting. Writing methods run in Spring transactions, so a
 * ServiceException thrown partway rolls back earlier saves.
 */
package com.ralvalor.mdp.feedback.service.impl;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.MdpDictService;
import com.ralvalor.common.base.MdpSystemConfigService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.dict.entity.Dict;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.fastdfs.FastDFSUtil;
import com.ralvalor.common.tools.fastdfs.bean.FileInfo;
import com.ralvalor.common.tools.fastdfs.exception.ErrorMsgException;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.bean.PublicAppBean;
import com.ralvalor.mdp.app.service.MyAppService;
import com.ralvalor.mdp.app.service.PublicAppService;
import com.ralvalor.mdp.feedback.bean.FeedbackBean;
import com.ralvalor.mdp.feedback.bean.FeedbackFileBean;
import com.ralvalor.mdp.feedback.bean.FeedbackReplyBean;
import com.ralvalor.mdp.feedback.dao.FeedbackDao;
import com.ralvalor.mdp.feedback.dao.FeedbackFileDao;
import com.ralvalor.mdp.feedback.dao.FeedbackReplyDao;
import com.ralvalor.mdp.feedback.entity.Feedback;
import com.ralvalor.mdp.feedback.entity.FeedbackFile;
import com.ralvalor.mdp.feedback.entity.FeedbackReply;
import com.ralvalor.mdp.feedback.service.FeedbackService;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.pams.bean.QueryParam;
import com.ralvalor.pams.service.PamsInterfaceService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FeedbackServiceImpl implements FeedbackService {

    private static final Logger log = LoggerFactory.getLogger(FeedbackServiceImpl.class);


    @Autowired
    private MyAppService myAppService;

    @Autowired
    private PublicAppService publicAppService;

    /**
     * Resolves feedback option codes to display names in getStringFromDict.
     */
    @Autowired
    private MdpDictService mdpDictService;

    @Autowired
    private FeedbackDao feedbackDao;

    @Autowired
    private FeedbackFileDao feedbackFileDao;

    @Autowired
    private FeedbackReplyDao feedbackReplyDao;

    @Autowired
    private MdpSystemConfigService mdpSystemConfigService;

    /**
     * Used only by validPersonId, to check that a person id is known to PAMS.
     */
    @Autowired
    private PamsInterfaceService pamsInterfaceService;

    /**
     * Turns stored file ids into download results for clients other than type 1, in
     * buildFeedbackFileBean.
     */
    @Autowired
    private FastDFSUtil fastDFSUtil;


    @Override
    @Transactional
    public void feedback(FeedbackBean bean) {

        // Validates the submission and fills the app id and owner from the first public app
        // matching the package name. It then saves the feedback with its option codes resolved to
        // names, and saves each attached file under the new feedback id.
        log.debug("$意见反馈>>>>>>>");
        if (StringUtil.isEmp(bean.getAppPackageName())) {
            log.error("应用包名[{}]为空，意见反馈失败!", bean.getAppPackageName());
            throw new ServiceException("应用包名为空，意见反馈失败!");
        }

        PublicAppBean publicAppBean = new PublicAppBean();
        publicAppBean.setAppPackage(bean.getAppPackageName());
        List<PublicAppBean> publicAppBeans = publicAppService.getPublicAppList(publicAppBean, null);

        if (publicAppBeans == null || publicAppBeans.isEmpty()) {
            log.error("应用[{}]不存在，意见反馈失败!", bean.getAppPackageName());
            throw new ServiceException("应用不存在，意见反馈失败!");
        }

        // If several public apps share the package name, only the first one returned supplies the
        // id and owner.
        publicAppBean = publicAppBeans.get(0);

        bean.setAppId(publicAppBean.getAppId());
        bean.setAppOwnerId(publicAppBean.getCreateUserId());
        bean.setAppOwnerName(publicAppBean.getCreateUserName());

        // An id that is present but unknown to PAMS is rejected the same way as an empty one.
        if (StringUtil.isEmp(bean.getFeedbackUserId()) || !validPersonId(bean.getFeedbackUserId())) {
            log.error("用户ID[{}]为空，意见反馈失败!", bean.getFeedbackUserId());
            throw new ServiceException("用户ID无效，意见反馈失败!");
        }

        if (StringUtil.isEmp(bean.getFeedbackUserName())) {
            log.error("用户名[{}]为空，意见反馈失败!", bean.getFeedbackUserName());
            throw new ServiceException("用户名为空，意见反馈失败!");
        }

        if (StringUtil.isEmp(bean.getFeedbackType())) {
            log.error("反馈类型[{}]为空，意见反馈失败!", bean.getFeedbackType());
            throw new ServiceException("反馈类型为空，意见反馈失败!");
        }

        if (bean.getAppInstallTimestamp() == null) {
            log.error("反馈应用安装时间[{}]为空，意见反馈失败!", bean.getFeedbackUserName());
            throw new ServiceException("反馈应用安装时间，意见反馈失败!");
        }

        if (StringUtil.isEmp(bean.getAppName())) {
            log.error("反馈应用名称[{}]为空，意见反馈失败!", bean.getAppName());
            throw new ServiceException("反馈应用名称为空，意见反馈失败!");
        }

        if (StringUtil.isEmp(bean.getAppVersionCode())) {
            log.error("反馈应用版本代码[{}]为空，意见反馈失败!", bean.getAppVersionCode());
            throw new ServiceException("反馈应用版本代码为空，意见反馈失败!");
        }

        if (StringUtil.isEmp(bean.getAppVersionName())) {
            log.error("反馈应用版本名称[{}]为空，意见反馈失败!", bean.getAppVersionName());
            throw new ServiceException("反馈应用版本名称为空，意见反馈失败!");
        }

        // At least one of options and description must be non-empty; either one alone is enough.
        if (StringUtils.isEmpty(bean.getOptions()) && StringUtils.isEmpty(bean.getDescription())) {
            log.error("反馈应用内容为空，意见反馈失败!");
            throw new ServiceException("反馈应用内容为空，意见反馈失败!");
        }

        String optDesc = getStringFromDict(bean.getOptions());

        Feedback entity = new Feedback();
        // Copies matching properties from the request; the id and both timestamps are then
        // overwritten, so values the caller sent for them are ignored.
        BeanUtils.copyProperties(bean, entity);

        Long time = System.currentTimeMillis();
        entity.setFeedbackTimestamp(time);
        entity.setModifyTimestamp(time);
        // Clearing the id makes the save insert a new row; the file loop below reads the id that
        // the save filled in.
        entity.setFeedbackId(null);
        entity.setOptionsDesc(optDesc);
        feedbackDao.save(entity);

        List<FeedbackFileBean> feedbackFileBeans = bean.getFeedbackFiles();
        // The limit is checked only after the feedback has been saved; throwing here rolls that
        // save back through the transaction. Four files fail, three pass, and null or empty lists
        // pass.
        if( feedbackFileBeans != null && feedbackFileBeans.size() >3){
            throw new ServiceException("图片上传超出3张，请更改！");
        }
        FeedbackFile feedbackFile = null;
        if (feedbackFileBeans != null && !feedbackFileBeans.isEmpty()) {
            for (FeedbackFileBean feedbackFileBean : feedbackFileBeans) {
                feedbackFile = new FeedbackFile();
                BeanUtils.copyProperties(feedbackFileBean, feedbackFile);
                // Links each file row to the saved feedback, replacing any feedbackId the file
                // bean carried.
                feedbackFile.setFeedbackId(entity.getFeedbackId());
                feedbackFileDao.save(feedbackFile);
            }
        }

        log.debug("$意见反馈<<<");
    }

    /**
     * Turns comma-separated FEEDBACK dictionary codes into comma-separated names. For "A, B" each
     * part is trimmed and looked up, and the joined "nameA,nameB," then loses its final comma.
     * Empty parts such as the middle of "A,,B" are skipped, and null or empty input gives an empty
     * string.
     */
    private String getStringFromDict(String options) {

        StringBuffer buffer = new StringBuffer();
        Dict dict;

        String optDesc = "";
        if (options != null && !StringUtil.isEmp(options)) {
            String[] arrs = options.split(",");
            dict = null;
            for (String option : arrs) {
                if (option != null && !option.isEmpty()) {
                    dict = (Dict) mdpDictService.getDictNameByTypeAndCode("FEEDBACK",option.trim());
                    buffer.append(dict.getName()).append(",");
                }
            }
            optDesc = buffer.toString();
            optDesc = optDesc.substring(0,optDesc.length() - 1);
        }

        return optDesc;
    }

    @Override
    public List<FeedbackBean> listMyFeedback(FeedbackBean bean, PageBean pageBean) {
        // Lists the caller's own feedback page and, for each item, sets replyCount to the number
        // of replies not yet read on MAM. isUnread becomes "1" if that count is positive, else
        // "0". These are display values on the beans and are not saved.
        log.debug("$分页获取我的问题反馈列表>>>>>>>>>>>");

        if (StringUtils.isEmpty(bean.getFeedbackUserId())) {
            log.error("用户ID[{}]为空，分页获取我的问题反馈列表!", bean.getFeedbackUserId());
            throw new ServiceException("用户ID为空，分页获取我的问题反馈列表失败!");
        }

        List<FeedbackBean> feedbackBeans = listFeedbackForManager(bean, pageBean);
        // 客户端页面需要显示每个反馈的未读回复数目
        for (int i = 0; i < feedbackBeans.size(); i++) {
                // Runs one more reply query per listed feedback, on top of the one buildBean
                // already ran.
                int flag = countFbReplyUnread(feedbackBeans.get(i), "MAM");
                feedbackBeans.get(i).setReplyCount("" + flag);
            if (flag > 0) {
                feedbackBeans.get(i).setIsUnread("1");
            }else{
                feedbackBeans.get(i).setIsUnread("0");
            }
        }
        log.debug("$分页获取我的问题反馈列表<<<<<<<<<<");
        return feedbackBeans;
    }

    @Override
    public List<FeedbackBean> listFeedbackForManager(FeedbackBean bean, PageBean pageBean) {

        // Runs the DAO query with the bean as both filter and page source. Each entity is
        // converted with the bean's clientType, which decides whether file ids come back as stored
        // or as download results. A null result gives an empty list.
        log.debug("$分页获取所有反馈列表>>>");
        List<FeedbackBean> feedbackBeans = new ArrayList<>();

        List<Feedback> feedbacks = feedbackDao.getListByHql(bean, pageBean);
        if (feedbacks != null) {
            for (Feedback feedback : feedbacks) {
                feedbackBeans.add(buildBean(feedback, bean.getClientType()));
            }
        }
        log.debug("$分页获取所有反馈列表<<<");
        return feedbackBeans;

    }

    @Override
    public List<FeedbackBean> listFeedbackForMe(FeedbackBean bean, PageBean pageBean) {

        // Requires appOwnerId, then lists the matching feedback and sets each item's replyCount to
        // the replies not yet read on MDP. The stored isUnread is replaced by a display flag: 3 or
        // 7 become "0", and any other value, null included, becomes "1".
        log.debug("$分页获取反馈给我的问题>>>");
        if (StringUtil.isEmp(bean.getAppOwnerId())) {
            log.error("用户ID[{}]为空，分页获取反馈给我的意见信息失败!", bean.getAppOwnerId());
            throw new ServiceException("用户ID为空，分页获取反馈给我的意见信息失败!");
        }

        List<FeedbackBean> feedbackBeans = listFeedbackForManager(bean, pageBean);
        int count = 0;
        for (int i = 0; i < feedbackBeans.size(); i++) {

            count = countFbReplyUnread(feedbackBeans.get(i), "MDP");
            feedbackBeans.get(i).setReplyCount("" + count);
            if (!"3".equals(feedbackBeans.get(i).getIsUnread())&&!"7".equals(feedbackBeans.get(i).getIsUnread())){
                feedbackBeans.get(i).setIsUnread("1");
            }else{
                feedbackBeans.get(i).setIsUnread("0");
            }
        }
        log.debug("$分页获取反馈给我的问题<<<");
        return feedbackBeans;
    }

    @Override
    @Transactional
    public void reply(FeedbackReplyBean bean) {

        // Validates the reply and requires that the target feedback exists. It then saves the
        // reply stamped with the current time and refreshes the feedback's modify timestamp.
        log.debug("$反馈回复>>>");
        if (StringUtil.isEmp(bean.getContent())) {
            log.error("回复内容[{}]为空，回复失败!", bean.getContent());
            throw new ServiceException("回复内容为空，回复失败!");
        }

        if (StringUtil.isEmp(bean.getReplySourceType())) {
            log.error("回复来源[{}]为空，回复失败!", bean.getReplySourceType());
            throw new ServiceException("回复来源为空，回复失败!");
        }

        if (StringUtil.isEmp(bean.getReplyUserId()) || !validPersonId(bean.getReplyUserId())) {
            log.error("回复人ID[{}]为空，回复败!", bean.getReplyUserId());
            throw new ServiceException("回复人ID为空，回复失败!");
        }

        if (StringUtil.isEmp(bean.getReplyUserName())) {
            log.error("回复人姓名[{}]为空，回复失败!", bean.getReplyUserName());
            throw new ServiceException("回复人名称为空，回复失败!");
        }

        if (StringUtil.isEmp(bean.getFeedbackId())) {
            log.error("反馈ID[{}]为空，回复失败!", bean.getFeedbackId());
            throw new ServiceException("反馈ID为空，回复失败!");
        }
        Feedback feedback = feedbackDao.getObjectById(bean.getFeedbackId());
        // A non-blank delPersonId marks a soft-deleted feedback, which is treated as missing.
        if (feedback == null || StringUtils.isNotBlank(feedback.getDelPersonId())) {
            log.error("该条反馈不存在，回复失败!", bean.getFeedbackId());
            throw new ServiceException("该条反馈不存在，回复失败!");
        }

        FeedbackReply entity = new FeedbackReply();
        BeanUtils.copyProperties(bean, entity);
        Long time = System.currentTimeMillis();
        entity.setReplyTimestamp(time);
        entity.setModifyTimestamp(time);
        feedbackReplyDao.save(entity);

        // The feedback is loaded again and its modify timestamp set to now, so it reflects the
        // newest reply.
        Feedback feedbackToUpdate = feedbackDao.getObjectById(bean.getFeedbackId());
        feedbackToUpdate.setModifyTimestamp(System.currentTimeMillis());
        feedbackDao.save(feedbackToUpdate);

        log.debug("$反馈回复<<<");
    }

    @Override
    @Transactional
    public List<FeedbackReplyBean> listMamReply(FeedbackReplyBean bean, PageBean pageBean) {

        // Returns the requested page of replies, then marks every reply of the feedback as read on
        // MAM, not just those on the page. The page is built before the updates, so the returned
        // beans still show the earlier isUnread values.
        log.debug("$分页获取反馈的回复信息>>>");
        if (StringUtil.isEmp(bean.getFeedbackId())) {
            log.error("反馈ID[{}]为空，获取反馈回复列表失败!", bean.getFeedbackId());
            throw new ServiceException("反馈ID为空，获取反馈回复列表失败");
        }
        List<FeedbackReplyBean> feedbackReplyBeans = listReply(bean, pageBean);
        //更新回复的已读状态
        List<FeedbackReplyBean> feedbackReplyBeens =  listReply(bean,null);
        for(FeedbackReplyBean replyBean:feedbackReplyBeens){

                // 1, 3, 5 and 7 are the values from 0 to 7 that already include the MAM value 1;
                // any other value gets 1 added, e.g. 4 becomes 5. A blank value is skipped, and a
                // non-numeric one makes parseInt throw NumberFormatException.
                if (  StringUtils.isNotBlank(replyBean.getIsUnread())&&!"1".equals(replyBean.getIsUnread())&&!"3".equals(replyBean.getIsUnread())&&!"5".equals(replyBean.getIsUnread())&&!"7".equals(replyBean.getIsUnread())) {
                    int value = Integer.parseInt(replyBean.getIsUnread()) + 1;
                    replyBean.setIsUnread(String.valueOf(value));
                    replyBean.setModifyTimestamp(System.currentTimeMillis());
                    updateReply(replyBean);
                }

        }
        log.debug("$分页获取反馈的回复信息<<<");
        return feedbackReplyBeans;
    }

    @Override
    public List<FeedbackReplyBean> listReply(FeedbackReplyBean bean, PageBean pageBean) {

        // Requires feedbackId, queries the replies with the bean as filter and converts each
        // through buildBean, which may replace the shown author name. Internal callers pass a null
        // pageBean when they count or update a feedback's replies.
        log.debug("$分页获取反馈的回复信息>>>");
        if (StringUtil.isEmp(bean.getFeedbackId())) {
            log.error("反馈ID[{}]为空，获取反馈回复列表失败!", bean.getFeedbackId());
            throw new ServiceException("反馈ID为空，获取反馈回复列表失败");
        }
        List<FeedbackReplyBean> feedbackReplyBeans = new ArrayList<>();
        List<FeedbackReply> feedbackReplys = feedbackReplyDao.getListByHql(bean, pageBean);
        if (feedbackReplys != null && !feedbackReplys.isEmpty()) {
            for (FeedbackReply feedbackReply : feedbackReplys) {
                feedbackReplyBeans.add(buildBean(feedbackReply));
            }
        }
        log.debug("$分页获取反馈的回复信息<<<");
        return feedbackReplyBeans;
    }

    /**
     * Mam中获取单个反馈，不改变已读状态
     */
    @Override
    @Transactional
    public FeedbackBean getMamFeedback(String feedbackId) {
        log.debug("$Mam获取单个的反馈信息>>>");
        if (StringUtil.isEmp(feedbackId)) {
            log.error("反馈信息ID[{}]为空，获取单个的反馈信息失败!", feedbackId);
            throw new ServiceException("反馈信息ID为空，获取单个的反馈信息失败!");
        }

        // Reads without touching isUnread. Client type 1 in buildBean keeps the stored file ids,
        // so no download lookup runs.
        Feedback feedback = feedbackDao.getObjectById(feedbackId);
        if (feedback == null || StringUtils.isNotBlank(feedback.getDelPersonId())) {
            throw new ServiceException("该条反馈记录不存在！");
        }

        log.debug("$Mam获取单个的反馈意见信息<<<");
        return buildBean(feedback, 1);
    }

    /**
     * Mdp中反馈给我的，未读状态变为已读状态
     */
    @Override
    @Transactional
    public FeedbackBean getMdpFeedback(String feedbackId) {

        // Marks the feedback and all of its replies as read on MDP, then returns the feedback
        // built for client type 2.
        log.debug("$Mdp获取单个的反馈意见信息>>>");
        if (StringUtil.isEmp(feedbackId)) {
            log.error("反馈信息ID[{}]为空，获取单个的反馈意见信息失败!", feedbackId);
            throw new ServiceException("反馈信息ID为空，获取单个的反馈意见信息失败!");
        }
        //更新反馈的已读状态
        Feedback feedback = feedbackDao.getObjectById(feedbackId);
        if (feedback == null || StringUtils.isNotBlank(feedback.getDelPersonId())) {
            throw new ServiceException("该条反馈记录不存在！");
        }
        // Stored 3 or 7 are left alone; any other non-blank value gets 2 added, so 0 becomes 2 and
        // 1 becomes 3.
        if (  StringUtils.isNotBlank(feedback.getIsUnread())&&!"3".equals(feedback.getIsUnread())&&!"7".equals(feedback.getIsUnread())) {
            int value = Integer.parseInt(feedback.getIsUnread()) + 2;
            feedback.setIsUnread(String.valueOf(value));
            feedback.setModifyTimestamp(System.currentTimeMillis());
            // updateFeed copies this freshly built bean, carrying the new isUnread and timestamp,
            // onto a reloaded entity and writes it back.
            updateFeed(buildBean(feedback, 2));
        }

        FeedbackReplyBean feedbackReplyBean = new FeedbackReplyBean();
        feedbackReplyBean.setFeedbackId(feedbackId);
        List<FeedbackReplyBean> feedbackReplyBeens = listReply(feedbackReplyBean, null);
        for (int i = 0; i < feedbackReplyBeens.size(); i++) {
            FeedbackReplyBean replyBean = feedbackReplyBeens.get(i);
            // 2, 3, 6 and 7 already include the MDP value 2; others get 2 added, e.g. 1 becomes 3
            // and 5 becomes 7.
            if (  StringUtils.isNotBlank(replyBean.getIsUnread())&&!"2".equals(replyBean.getIsUnread())&&!"3".equals(replyBean.getIsUnread())&&!"6".equals(replyBean.getIsUnread())&&!"7".equals(replyBean.getIsUnread())) {
                int value = Integer.parseInt(replyBean.getIsUnread()) + 2;
                replyBean.setIsUnread(String.valueOf(value));
                replyBean.setModifyTimestamp(System.currentTimeMillis());
                updateReply(replyBean);
            }
        }

        log.debug("$Mdp获取单个的反馈意见信息<<<");
        // Built from the entity changed above, so the returned isUnread already includes the MDP
        // value when an update happened.
        return buildBean(feedback, 2);
    }

    /**
     * Pams中反馈给我的,未读状态变成已读状态
     */
    @Override
    @Transactional
    public FeedbackBean getPamsFeedback(String feedbackId) {

        // Follows the same steps as getMdpFeedback, with the PAMS value 4 and client type 3.
        log.debug("$Pams获取单个的反馈意见信息>>>");
        if (StringUtil.isEmp(feedbackId)) {
            log.error("反馈信息ID[{}]为空，获取单个的反馈意见信息失败!", feedbackId);
            throw new ServiceException("反馈信息ID为空，获取单个的反馈意见信息失败!");
        }
        //更新反馈的已读状态
        Feedback feedback = feedbackDao.getObjectById(feedbackId);
        if (feedback == null || StringUtils.isNotBlank(feedback.getDelPersonId())) {
            throw new ServiceException("该条反馈记录不存在！");
        }
        // Stored 5 or 7 are left alone; any other non-blank value gets 4 added, e.g. 1 becomes 5
        // and 2 becomes 6.
        if ( StringUtils.isNotBlank(feedback.getIsUnread())&&!"5".equals(feedback.getIsUnread())&&!"7".equals(feedback.getIsUnread())) {
            int value = Integer.parseInt(feedback.getIsUnread()) + 4;
            feedback.setIsUnread(String.valueOf(value));
            feedback.setModifyTimestamp(System.currentTimeMillis());
            updateFeed(buildBean(feedback, 3));
        }

        FeedbackReplyBean feedbackReplyBean = new FeedbackReplyBean();
        feedbackReplyBean.setFeedbackId(feedbackId);
        List<FeedbackReplyBean> feedbackReplyBeens = listReply(feedbackReplyBean, null);
        for (int i = 0; i < feedbackReplyBeens.size(); i++) {
            FeedbackReplyBean replyBean = feedbackReplyBeens.get(i);
            // 4, 5, 6 and 7 already include the PAMS value 4; others get 4 added, e.g. 3 becomes
            // 7.
            if (  StringUtils.isNotBlank(replyBean.getIsUnread())&&!"4".equals(replyBean.getIsUnread())&&!"5".equals(replyBean.getIsUnread())&&!"6".equals(replyBean.getIsUnread())&&!"7".equals(replyBean.getIsUnread())) {
                int value = Integer.parseInt(replyBean.getIsUnread()) + 4;
                replyBean.setIsUnread(String.valueOf(value));
                replyBean.setModifyTimestamp(System.currentTimeMillis());
                updateReply(replyBean);
            }
        }
        log.debug("$Pams获取单个的反馈意见信息<<<");
        return buildBean(feedback, 3);
    }

    @Override
    public FeedbackReplyBean getReply(String replyId) {

        // Fetches one reply by id and treats a soft-deleted one as missing. buildBean may replace
        // the shown author name.
        log.debug("$获取单个意见回复信息>>>");
        if (StringUtil.isEmp(replyId)) {
            log.error("反馈回复ID[{}]为空，获取单个的反馈回复信息失败!", replyId);
            throw new ServiceException("反馈信息ID为空，获取单个的反馈回复信息失败!");
        }

        FeedbackReply feedbackReply = feedbackReplyDao.getObjectById(replyId);
        if (feedbackReply == null || StringUtils.isNotBlank(feedbackReply.getDelPersonId())) {
            throw new ServiceException("该条回复记录不存在！");
        }
        log.debug("$获取单个意见回复信息<<<");
        return buildBean(feedbackReply);

    }

    @Override
    @Transactional
    public void deleFeedback(FeedbackBean bean) {
        // Soft-deletes a feedback and its replies by setting delPersonId and a new modify
        // timestamp; the rows are updated, not removed.
        log.debug("$删除反馈>>>");

        // The deleting person must be known to PAMS; an empty id fails validPersonId as well.
        if (!validPersonId(bean.getDelPersonId()) || StringUtil.isEmp(bean.getFeedbackId())) {
            log.error("参数[{}]无效，删除反馈失败!", bean.getFeedbackId());
            throw new ServiceException("参数为空，删除反馈失败!");
        }
        // 删除回复
        FeedbackReplyBean fbReplybean = new FeedbackReplyBean();
        fbReplybean.setFeedbackId(bean.getFeedbackId());
        List<FeedbackReply> feedbackReplys = feedbackReplyDao.getListByHql(fbReplybean, null);
        if (feedbackReplys != null && feedbackReplys.size() > 0) {
            log.debug("一共要删除" + feedbackReplys.size() + "条记录！");
            for (int i = 0; i < feedbackReplys.size(); i++) {
                FeedbackReply reply = feedbackReplys.get(i);
                // If the query returns a reply that is already deleted, the whole delete aborts,
                // and the transaction rolls back replies marked earlier in the loop.
                if (reply == null || StringUtils.isNotBlank(reply.getDelPersonId())) {
                    throw new ServiceException("该条回复不存在，删除反馈回复失败!");
                }
                reply.setDelPersonId(bean.getDelPersonId());
                reply.setModifyTimestamp(System.currentTimeMillis());
                feedbackReplyDao.update(reply);
            }
        }
        // 删除反馈意见
        Feedback feedback = feedbackDao.getObjectById(bean.getFeedbackId());
        if (feedback == null || StringUtils.isNotBlank(feedback.getDelPersonId())) {
            throw new ServiceException("该条反馈不存在，删除反馈失败!");
        } else {
            feedback.setDelPersonId(bean.getDelPersonId());
            feedback.setModifyTimestamp(System.currentTimeMillis());
            feedbackDao.update(feedback);
        }
        log.debug("$删除反馈<<<");
    }

    @Override
    @Transactional
    public void delFbReply(FeedbackReplyBean bean) {

        // Soft-deletes a single reply in the same way; deleting one that is already deleted fails.
        log.debug("$删除反馈回复>>>");
        if (!validPersonId(bean.getDelPersonId()) || StringUtil.isEmp(bean.getReplyId())) {
            log.error("参数[{}]无效，删除反馈失败!", bean.getReplyId());
            throw new ServiceException("参数为空，删除反馈回复失败!");
        }

        FeedbackReply reply = feedbackReplyDao.getObjectById(bean.getReplyId());
        if (reply == null || StringUtils.isNotBlank(reply.getDelPersonId())) {
            throw new ServiceException("该条回复不存在，删除反馈回复失败!");
        } else {
            reply.setDelPersonId(bean.getDelPersonId());
            reply.setModifyTimestamp(System.currentTimeMillis());
            feedbackReplyDao.update(reply);
        }
        log.debug("$删除反馈回复<<<");
    }

    @Override
    public int countFbReplyUnread(FeedbackBean bean, String tag) {

        // Counts the feedback's replies whose isUnread lacks the tag's read value: MAM 1, MDP 2,
        // PAMS 4. A null isUnread counts as unread, and a tag other than these three gives 0. For
        // example, replies holding 1 and 3 give 0 for MAM, 1 for MDP and 2 for PAMS.
        log.debug("$获取未读的反馈回复数>>>");
        if (StringUtil.isEmp(bean.getFeedbackId())) {
            log.error("反馈ID[{}]为空，获取未读回复数失败!", bean.getFeedbackId());
            throw new ServiceException("用户ID为空，获取未读的意见反馈数失败!");
        }
        FeedbackReplyBean feedbackReplyBean = new FeedbackReplyBean();
        feedbackReplyBean.setFeedbackId(bean.getFeedbackId());
        List<FeedbackReplyBean> feedbackReplyBeens = listReply(feedbackReplyBean, null);
        int count = 0;
        if(feedbackReplyBeens == null || feedbackReplyBeens.isEmpty()){
            log.debug("$该条反馈没有回复<<<");
        }else {
            if (tag.equals("MAM")) {
                for (FeedbackReplyBean replyBean : feedbackReplyBeens) {
                    if (!"1".equals(replyBean.getIsUnread()) && !"3".equals(replyBean.getIsUnread()) && !"5".equals(replyBean.getIsUnread()) && !"7".equals(replyBean.getIsUnread())) {
                        count++;
                    }
                }
            }
            if (tag.equals("MDP")) {
                for (FeedbackReplyBean replyBean : feedbackReplyBeens) {
                    if (!"2".equals(replyBean.getIsUnread()) && !"3".equals(replyBean.getIsUnread()) && !"6".equals(replyBean.getIsUnread()) && !"7".equals(replyBean.getIsUnread())) {
                        count++;
                    }
                }
            }
            if (tag.equals("PAMS")) {
                for (FeedbackReplyBean replyBean : feedbackReplyBeens) {
                    if (!"4".equals(replyBean.getIsUnread()) && !"5".equals(replyBean.getIsUnread()) && !"6".equals(replyBean.getIsUnread()) && !"7".equals(replyBean.getIsUnread())) {
                        count++;
                    }
                }
            }
        }
        log.debug("$获取未读的反馈回复数<<<");
        return count;
    }

    @Override
    public void updateFeed(FeedbackBean feedbackBean) {
        // Loads the stored feedback and copies every property of the bean onto it, nulls included,
        // then writes it back. Internal callers pass a bean built from the entity itself, so
        // fields they did not change are written back as they were.
        if(feedbackBean == null){
            throw new ServiceException("参数为空，更新反馈失败！");
        }if (StringUtils.isBlank(feedbackBean.getFeedbackId())){
            throw new ServiceException("id为空，更新反馈失败！");
        }
        Feedback feedback = feedbackDao.getObjectById(feedbackBean.getFeedbackId());
        BeanUtils.copyProperties(feedbackBean,feedback);
        feedbackReplyDao.update(feedback);
    }

    @Override
    public List<FeedbackBean> fullFeedBackWithLogo(List<FeedbackBean> feedbackList) {
        // Fills each bean in place and returns the same list.
        for (FeedbackBean feedbackBean : feedbackList) {
            fullFeedBackWithLogo(feedbackBean);
        }
        return feedbackList;
    }

    @Override
    public FeedbackBean fullFeedBackWithLogo(FeedbackBean feedbackBean) {
        // Looks the app up as client type MAMEX and copies its logo path. Beans without an appId
        // are returned unchanged.
        if (StringUtils.isNotBlank(feedbackBean.getAppId())) {
            AppBean appBean = new AppBean();
            appBean.setAppId(feedbackBean.getAppId());
            appBean.setClientType(AppClientType.MAMEX);
            AppBean resultAppBean = myAppService.getApp(appBean);
            feedbackBean.setAppLogoFilePath(resultAppBean.getAppLogoFilePath());
        }
        return feedbackBean;
    }


    @Override
    public void updateReply(FeedbackReplyBean replyBean) {
        // Loads the stored reply, copies every property of the bean onto it, nulls included, and
        // updates it.
        if(replyBean == null){
            throw new ServiceException("参数为空，更新回复失败！");
        }if (StringUtils.isBlank(replyBean.getReplyId())){
            throw new ServiceException("id为空，更新回复失败！");
        }
        FeedbackReply reply = feedbackReplyDao.getObjectById(replyBean.getReplyId());
        BeanUtils.copyProperties(replyBean,reply);
        feedbackReplyDao.update(reply);
    }

    public List<FeedbackFileBean> listFeedbackFile(FeedbackFileBean bean, PageBean pageBean, int clientType) {

        // Queries the files matching the bean and converts each for the given client type.
        // buildBean calls it with a null page for all files of one feedback.
        log.debug("$获取意见反馈上传的文件>>>");
        List<FeedbackFileBean> feedbackFileBeans = new ArrayList<>();
        List<FeedbackFile> feedbackFiles = feedbackFileDao.getListByHql(bean, pageBean);
        if (feedbackFiles != null && !feedbackFiles.isEmpty()) {
            for (FeedbackFile feedbackFile : feedbackFiles) {
                feedbackFileBeans.add(buildFeedbackFileBean(feedbackFile, clientType));
            }
        }
        log.debug("$获取单个意见回复信息<<<");
        return feedbackFileBeans;

    }

    /**
     * Copies the entity into a bean, attaches its files converted for clientType, and sets
     * totalCount to the number of replies returned. Each call runs one file query and one reply
     * query.
     */
    private FeedbackBean buildBean(Feedback feedback, int clientType) {

        FeedbackBean feedbackBean = new FeedbackBean();
        BeanUtils.copyProperties(feedback, feedbackBean);

        FeedbackFileBean feedbackFileBean = new FeedbackFileBean();
        feedbackFileBean.setFeedbackId(feedback.getFeedbackId());

        List<FeedbackFileBean> feedbackFiles = listFeedbackFile(feedbackFileBean, null, clientType);
        feedbackBean.setFeedbackFiles(feedbackFiles);

        FeedbackReplyBean feedbackReplyBean = new FeedbackReplyBean();
        feedbackReplyBean.setFeedbackId(feedback.getFeedbackId());

        List<FeedbackReplyBean> feedbackReplyBeans = listReply(feedbackReplyBean, null);
        feedbackBean.setTotalCount(""+feedbackReplyBeans.size());

        return feedbackBean;
    }

    private FeedbackReplyBean buildBean(FeedbackReply feedbackReply) {

        // Before copying, authors whose userFlag is 4 or 2 get a fixed role name in place of their
        // own. The name is set on the entity passed in.
        FeedbackReplyBean feedbackReplyBean = new FeedbackReplyBean();

        if ("4".equals(feedbackReply.getUserFlag())) {
            feedbackReply.setReplyUserName("超级管理员");
        }
        if ("2".equals(feedbackReply.getUserFlag())) {
            feedbackReply.setReplyUserName("开发者");
        }

        BeanUtils.copyProperties(feedbackReply, feedbackReplyBean);

        return feedbackReplyBean;
    }

    private FeedbackFileBean buildFeedbackFileBean(FeedbackFile feedbackFile, int clientType) {
        // Client type 1 gets the stored fileId and mainFileId. Any other type gets both replaced
        // by FastDFS public download results. If a download fails, the error is logged and the
        // bean keeps what it had, e.g. a stored mainFileId beside an already resolved fileId.
        FeedbackFileBean feedbackFileBean = new FeedbackFileBean();
        BeanUtils.copyProperties(feedbackFile, feedbackFileBean);
        if (clientType == 1) {
            feedbackFileBean.setFileId(feedbackFile.getFileId());
            feedbackFileBean.setMainFileId(feedbackFile.getMainFileId());
        } else {
            try {
                feedbackFileBean.setFileId(fastDFSUtil.download(feedbackFile.getFileId(), FileInfo.Perm.PUBLIC.value, 0, "mdp"));
                feedbackFileBean.setMainFileId(fastDFSUtil.download(feedbackFile.getMainFileId(), FileInfo.Perm.PUBLIC.value, 0, "mdp"));
            } catch (ErrorMsgException e) {
                log.error("download fastDFS url fail" + e.getMessage(), e);
            }
        }

        return feedbackFileBean;
    }

    private boolean validPersonId(String personId) {

        // Returns true only for a non-empty id for which the PAMS query returns at least one
        // person. Null or empty ids return false without a query.
        if (StringUtil.isEmp(personId)) {
            return false;
        }

        QueryParam param = new QueryParam();
        param.setId(personId);
        List<MDPAndPolice> list = pamsInterfaceService.queryMDPAndPolice(null, param);

        if (list != null && list.size() > 0) {
            return true;
        }

        return false;
    }

}
