/*
 * Moves app submissions from the staging Tmp* tables into the live App tables, and later changes
 * the shelf, recommend, resource and silent-install state of live apps. The review and publish
 * methods load a staging entry and check its applyStatus and publishStatus codes. They guard each
 * change with compareAndSetLockVersion against the lock version the caller sent; when that fails
 * they reload the entry and report its current status by dictionary name. Publishing copies
 * pictures, resources and permissions according to each row's changeType, clears staged use areas,
 * notifies the submitter, saves an operate record, indexes a search document and syncs the app
 * manual. Rollback replays the current apply in reverse, and the list and detail reads are passed
 * straight to MyAppService.
 */
package com.ralvalor.mdp.app.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.MdpDictService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.dict.entity.Dict;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.web.UpdateClient;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.bean.AppManualBean;
import com.ralvalor.mdp.app.bean.AppResBean;
import com.ralvalor.mdp.app.bean.AppRoamAreaBean;
import com.ralvalor.mdp.app.bean.AppUsesPermissionBean;
import com.ralvalor.mdp.app.bean.TmpAppBean;
import com.ralvalor.mdp.app.bean.TmpAppPictureBean;
import com.ralvalor.mdp.app.bean.TmpAppResBean;
import com.ralvalor.mdp.app.bean.TmpAppUseAreaBean;
import com.ralvalor.mdp.app.bean.TmpAppUsesPermissionBean;
import com.ralvalor.mdp.app.dao.AppCountDao;
import com.ralvalor.mdp.app.dao.AppDao;
import com.ralvalor.mdp.app.dao.AppOperateRecordDao;
import com.ralvalor.mdp.app.dao.AppPictureDao;
import com.ralvalor.mdp.app.dao.AppResDao;
import com.ralvalor.mdp.app.dao.AppRoamAreaDao;
import com.ralvalor.mdp.app.dao.AppUsesPermissionDao;
import com.ralvalor.mdp.app.dao.TmpAppDao;
import com.ralvalor.mdp.app.dao.TmpAppPictureDao;
import com.ralvalor.mdp.app.dao.TmpAppResDao;
import com.ralvalor.mdp.app.dao.TmpAppUseAreaDao;
import com.ralvalor.mdp.app.dao.TmpAppUsesPermissionDao;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.app.entity.AppCount;
import com.ralvalor.mdp.app.entity.AppManual;
import com.ralvalor.mdp.app.entity.AppOperateRecord;
import com.ralvalor.mdp.app.entity.AppPicture;
import com.ralvalor.mdp.app.entity.AppRes;
import com.ralvalor.mdp.app.entity.AppRoamArea;
import com.ralvalor.mdp.app.entity.AppUsesPermission;
import com.ralvalor.mdp.app.entity.TmpApp;
import com.ralvalor.mdp.app.entity.TmpAppPicture;
import com.ralvalor.mdp.app.entity.TmpAppRes;
import com.ralvalor.mdp.app.entity.TmpAppUseArea;
import com.ralvalor.mdp.app.entity.TmpAppUsesPermission;
import com.ralvalor.mdp.app.service.AppBannerService;
import com.ralvalor.mdp.app.service.AppManagerService;
import com.ralvalor.mdp.app.service.AppManualService;
import com.ralvalor.mdp.app.service.MyAppService;
import com.ralvalor.mdp.ftr.entity.Doc;
import com.ralvalor.mdp.ftr.service.ElaSearch;
import com.ralvalor.mdp.msg.bean.MessageBean;
import com.ralvalor.mdp.msg.service.MsgService;
import com.ralvalor.pams.bean.QueryPersonBean;
import com.ralvalor.pams.service.PamsInterfaceService;
import com.ralvalor.prs.bean.ResPkgEdit;
import com.ralvalor.prs.service.PrsResService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.elasticsearch.core.ElasticsearchTemplate;
import org.springframework.data.elasticsearch.core.query.IndexQuery;
import org.springframework.data.elasticsearch.core.query.IndexQueryBuilder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Spring service bean implementing AppManagerService. Every collaborator is field-injected, so an
 * instance created with new outside the container holds only null references and fails on its
 * first DAO call.
 */
@Service
public class AppManagerServiceImpl implements AppManagerService {
    /**
     * The entry and exit debug lines use "$name>>>" and "$name<<<" markers, so one call can be
     * followed in a trace. An exception skips the exit marker.
     */
    private static final Logger log = LoggerFactory.getLogger(AppManagerServiceImpl.class);

    /**
     * Client for the update center. addApp calls uploadAPK, updateApp calls updateAPK and
     * rollBackApp calls rollBackVerison, each only on the branch shown in that method.
     */
    @Autowired
    private UpdateClient updateClient;

    /**
     * Read-side delegate. Each list or detail method here returns its result unchanged, except
     * getAppTmpByIdWithRealResource, which then strips resources marked "-1".
     */
    @Autowired
    private MyAppService myAppService;

    /**
     * Staging entries, one per apply. Their applyStatus, publishStatus and lock version are the
     * fields that the review and publish methods check before they change anything.
     */
    @Autowired
    private TmpAppDao tmpAppDao;

    @Autowired
    private TmpAppPictureDao tmpAppPictureDao;

    @Autowired
    private TmpAppResDao tmpAppResDao;

    @Autowired
    private TmpAppUsesPermissionDao tmpAppUsesPermissionDao;

    @Autowired
    private TmpAppUseAreaDao tmpAppUseAreaDao;

    @Autowired
    private AppDao appDao;

    @Autowired
    private AppRoamAreaDao appRoamAreaDao;

    @Autowired
    private AppPictureDao appPictureDao;

    @Autowired
    private AppResDao appResDao;

    @Autowired
    private AppUsesPermissionDao appUsesPermissionDao;

    /**
     * Download counters. addApp creates one row per newly published app with a count of zero, and
     * no other method in this class writes to this DAO.
     */
    @Autowired
    private AppCountDao appCountDao;

    /**
     * Audit trail. Most state-changing methods save one record per call. Each record starts as a
     * property copy of an entity or bean, and then type, description, time, creator and app id are
     * set over it.
     */
    @Autowired
    private AppOperateRecordDao appOperateRecordDao;

    /**
     * Sends in-app messages after a rejection, a publish, an upgrade or a rollback. The receiver
     * is always the staging entry's createUserId, and the creator is the operator.
     */
    @Autowired
    private MsgService msgService;

    /**
     * Used here only to turn an APPLY_STATUS code into its display name for the error raised when
     * the lock-version check fails.
     */
    @Autowired
    private MdpDictService mdpDictService;

    @Autowired
    private PamsInterfaceService pamsInterfaceService;

    @Autowired
    private PrsResService prsResService;

    @Autowired
    private AppBannerService appBannerService;

    @Autowired
    private AppManualService appManualService;

    /**
     * Low-level search template for direct index, refresh and delete calls on the "mdp" index with
     * type "t_mdp_doc".
     */
    @Autowired
    private ElasticsearchTemplate elasticsearchTemplate;
    /**
     * Search helper that this class uses only to set an indexed document's state when an app
     * leaves or returns to the shelf.
     */
    @Autowired
    private ElaSearch elaSearch;


    /**
     * Paged list of staging entries. Filtering and paging follow MyAppService's rules.
     */
    @Override
    public List<TmpAppBean> getAppListTmp(TmpAppBean tmpAppBean, PageBean pageBean) {
        log.debug("$getAppListTmp>>>");
        log.debug("$getAppListTmp<<<");
        return myAppService.getAppListTmp(tmpAppBean, pageBean);
    }

    /**
     * Approves a staging entry. The caller must send auditUserId and lockVersion. The entry must
     * be pending, or approved but not yet published. The method returns true or throws; it never
     * returns false, because a failed lock swap ends in an exception.
     */
    @Override
    @Transactional
    public boolean approved(TmpAppBean tmpAppBean) {
        log.debug("$approved>>>");
        // Both checks run before any lookup, so a request without an auditor or a version fails
        // without reading the database.
        if (StringUtil.isEmp(tmpAppBean.getAuditUserId()) || tmpAppBean.getLockVersion() == null) {
            throw new ServiceException("非法操作");
        }
        //应用临时表查询
        TmpApp tmpApp = tmpAppDao.getObjectById(tmpAppBean.getApplyId());
        // Allowed states are applyStatus "0", or applyStatus "1" with publishStatus "0", so an
        // approved but unpublished entry can be approved again. Rejected ("2") or published
        // entries reach the final else and throw 非法操作.
        if ("0".equals(tmpApp.getApplyStatus()) || ("1".equals(tmpApp.getApplyStatus()) && "0".equals(tmpApp.getPublishStatus()))) {
            boolean ifSuccess = false;
            // Optimistic lock: the call gets the version the caller read and that value plus one,
            // so a caller holding 7 asks to move 7 to 8. If another reviewer has already moved the
            // entry, the call returns false and the else branch reports the status that entry now
            // has.
            ifSuccess = tmpApp.compareAndSetLockVersion(tmpAppBean.getLockVersion(), tmpAppBean.getLockVersion()+1);
            if (ifSuccess) {
                //修改申请表中内容
                tmpApp.setApplyStatus("1");
                tmpApp.setAuditTime(new Date());

                //记录应用安装包操作日志
                AppOperateRecord appRecord = new AppOperateRecord();
                // The copy runs first so that the setters below can override its type,
                // description, time, creator and app id. If the order were reversed, the copied
                // entry fields would overwrite those values.
                BeanUtils.copyProperties(tmpApp, appRecord);
                appRecord.setOperateType("5");
                StringBuilder content = new StringBuilder();
                // Framework type "1" adds the package to the text. Name Foo, package a.b and
                // version 1.0 give 审核通过，应用名{Foo}包名{a.b}版本{1.0}; other types leave out the 包名{a.b}
                // part.
                if ("1".equals(tmpApp.getAppFrameworkType())) {
                    content.append("审核通过，应用名{").append(tmpApp.getAppName()).append("}包名{")
                            .append(tmpApp.getAppPackage()).append("}版本{")
                            .append(tmpApp.getAppVersion()).append("}");
                } else {
                    content.append("审核通过，应用名{").append(tmpApp.getAppName()).append("}版本{")
                            .append(tmpApp.getAppVersion()).append("}");
                }
                appRecord.setOperateDescription(content.toString());
                appRecord.setCreateTime(new Date());
                // The record's creator is the operator making the request, not the auditUserId
                // checked at the top. Unlike disapproved, this method does not copy the auditor id
                // onto the entry.
                appRecord.setCreateUserId(tmpAppBean.getMdpOperatorUserId());
                appRecord.setAppId(tmpApp.getAppId());

                appOperateRecordDao.save(appRecord);
                log.debug("$approved<<<");
                return ifSuccess;
            } else {
                // Reloads the entry so that the error names the status written by the competing
                // change, not the stale copy held in memory.
                tmpApp = tmpAppDao.getObjectById(tmpAppBean.getApplyId());
                Dict dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APPLY_STATUS",tmpApp.getApplyStatus());
                throw new ServiceException("操作失败，应用信息已变更！当前状态："+dict.getName());
            }
        } else {
            throw new ServiceException("非法操作");
        }
    }

    /**
     * Rejects a staging entry. It uses the same preconditions, allowed states and lock swap as
     * approved, and it also requires a non-empty reason. On success it sets applyStatus "2",
     * stores the reason and the auditor, puts the reason in the record and messages the submitter.
     */
    @Override
    @Transactional
    public boolean disapproved(TmpAppBean tmpAppBean) {
        log.debug("$disapproved>>>");
        if (StringUtil.isEmp(tmpAppBean.getAuditUserId()) || tmpAppBean.getLockVersion() == null) {
            throw new ServiceException("非法操作");
        }

        // This check runs after the auditor and version check, so a request missing all three
        // fields gets 非法操作 rather than the prompt for a reason.
        if (StringUtil.isEmp(tmpAppBean.getAuditResult())) {
            throw new ServiceException("请填写审核失败原因");
        }
        boolean ifSuccess = false;
        //应用临时表查询
        TmpApp tmpApp = tmpAppDao.getObjectById(tmpAppBean.getApplyId());
        // Same state rule as approved: a pending entry, or an approved one that is not yet
        // published, can be rejected.
        if ("0".equals(tmpApp.getApplyStatus()) || ("1".equals(tmpApp.getApplyStatus()) && "0".equals(tmpApp.getPublishStatus()))) {
            ifSuccess = tmpApp.compareAndSetLockVersion(tmpAppBean.getLockVersion(), tmpAppBean.getLockVersion()+1);
            if (ifSuccess) {
                tmpApp.setApplyStatus("2");
                tmpApp.setAuditTime(new Date());
                // The reason is stored on the entry before the description is built, so the
                // 原因{...} part of the record reads it back from the entry.
                tmpApp.setAuditResult(tmpAppBean.getAuditResult());
                tmpApp.setAuditUserId(tmpAppBean.getAuditUserId());

                //记录应用操作日志
                AppOperateRecord appRecord = new AppOperateRecord();
                BeanUtils.copyProperties(tmpApp, appRecord);
                appRecord.setOperateType("6");
                StringBuilder content = new StringBuilder();
                if ("1".equals(tmpApp.getAppFrameworkType())) {
                    content.append("审核不通过，应用名{").append(tmpApp.getAppName()).append("}包名{")
                            .append(tmpApp.getAppPackage()).append("}版本{")
                            .append(tmpApp.getAppVersion()).append("}原因{")
                            .append(tmpApp.getAuditResult()).append("}");
                } else {
                    content.append("审核不通过，应用名{").append(tmpApp.getAppName()).append("}版本{")
                            .append(tmpApp.getAppVersion()).append("}原因{")
                            .append(tmpApp.getAuditResult()).append("}");
                }
                appRecord.setOperateDescription(content.toString());
                appRecord.setCreateTime(new Date());
                appRecord.setCreateUserId(tmpAppBean.getMdpOperatorUserId());
                appRecord.setAppId(tmpApp.getAppId());

                appOperateRecordDao.save(appRecord);

                // The message text differs from the record text: it joins name, package and
                // version with slashes inside one pair of braces, for example {Foo/a.b/1.0}, and
                // it leaves out the package for types other than "1".
                MessageBean messageBean = new MessageBean();
                if ("1".equals(tmpApp.getAppFrameworkType())) {
                    messageBean.setMsgContent("很遗憾！你的应用{" + tmpApp.getAppName() + "/" + tmpApp.getAppPackage() + "/" + tmpApp.getAppVersion() + "}审核未通过！");
                } else {
                    messageBean.setMsgContent("很遗憾！你的应用{" + tmpApp.getAppName() + "/" + tmpApp.getAppVersion() + "}审核未通过！");
                }
                messageBean.setMsgTitle("应用 [" + tmpApp.getAppName() + "]审核未通过！");
                messageBean.setCreatorId(tmpAppBean.getMdpOperatorUserId());
                messageBean.setMsgType("03");
                // The submitter who created the staging entry receives the message; the operator
                // is recorded as the message creator.
                messageBean.setReceiverId(tmpApp.getCreateUserId());
                msgService.addMessage(messageBean);
                log.debug("$disapproved<<<");
                return ifSuccess;
            } else {
                tmpApp = tmpAppDao.getObjectById(tmpAppBean.getApplyId());
                Dict dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APPLY_STATUS",tmpApp.getApplyStatus());
                throw new ServiceException("操作失败，应用信息已变更！当前状态："+dict.getName());
            }
        } else {
            throw new ServiceException("非法操作");
        }
    }

    /**
     * Publishes a first version. It finds the approved, unpublished entry for applyId and appId
     * and swaps its lock version. It then creates the live App and copies the added child rows. It
     * also adds a zero counter, a message, a record, a search document and the manual. It returns
     * true or throws.
     */
    @Override
    @Transactional
    public boolean addApp(TmpAppBean tmpAppBean){
        log.debug("$addApp>>>");
        if (StringUtil.isEmp(tmpAppBean.getMdpOperatorUserId()) || StringUtil.isEmp(tmpAppBean.getApplyId())
                || StringUtil.isEmp(tmpAppBean.getAppId()) || tmpAppBean.getLockVersion() == null) {
            throw new ServiceException("非法操作");
        }

        boolean ifSuccess = false;
        Date currentTime = new Date();

        TmpAppBean tmpBean = new TmpAppBean();
        tmpBean.setApplyId(tmpAppBean.getApplyId());
        tmpBean.setAppId(tmpAppBean.getAppId());
        tmpBean.setApplyStatus("1");  //审核通过
        tmpBean.setPublishStatus("0");    //未发布

        // Only the first returned entry is used. The swap below goes against that entry's version.
        List<TmpApp> tmpList = tmpAppDao.getListByHql(tmpBean, null);
        // A null result and an empty result both fall to the final else and throw 非法操作. No
        // dictionary lookup happens on that path.
        if (tmpList != null && tmpList.size() > 0) {
            TmpApp tmpApp = tmpList.get(0);
            boolean updateSuccess = tmpApp.compareAndSetLockVersion(tmpAppBean.getLockVersion(), tmpAppBean.getLockVersion()+1);
            if (updateSuccess) {
                tmpApp.setPublishStatus("1");//已发布
                tmpApp.setAuditUserId(tmpAppBean.getMdpOperatorUserId());
                tmpApp.setModifyTime(currentTime);
                //发布时判断
                if (("1".equals(tmpApp.getAppFrameworkType()) || "3".equals(tmpApp.getAppFrameworkType()))&& "1".equals(tmpApp.getVersionStatus())) {
                    if ("0".equals(tmpApp.getRegisterStatus())) {
                        throw new ServiceException("非法操作");
                    }
                    //发布更新中心
                    updateClient.uploadAPK(tmpApp);
                }

                //应用信息表插入
                App app = new App();
                // Starts from every matching staging property, then sets shelf "1", unlocked "0"
                // and resources on "1". Silent install starts at "0" only here; updateApp does not
                // set it.
                BeanUtils.copyProperties(tmpApp, app);
                app.setAppStatus("1");  //上架
                app.setAppLockStatus("0");    //解锁
                app.setResStatus("1");  //资源启用
                app.setSilentInstall("0"); //默认设置为静默安装-禁用
                appDao.save(app);

                //应用图片保存
                TmpAppPictureBean tmpAppPictureBean = new TmpAppPictureBean();
                tmpAppPictureBean.setApplyId(tmpAppBean.getApplyId());
                tmpAppPictureBean.setAppId(tmpAppBean.getAppId());
                // Only rows with changeType "1" are read, because a first publish has nothing to
                // remove. Resources and permissions below use the same filter.
                tmpAppPictureBean.setChangeType("1");
                List<TmpAppPicture> tmpAppPictureList = tmpAppPictureDao.getListByHql(tmpAppPictureBean, null);
                AppPicture appPicture = null;
                for (TmpAppPicture tmpAppPicture : tmpAppPictureList) {
                    appPicture = new AppPicture();
                    BeanUtils.copyProperties(tmpAppPicture, appPicture);
                    appPictureDao.save(appPicture);
                }
                //应用临时区域清理
                TmpAppUseAreaBean tmpAppUseAreaBean = new TmpAppUseAreaBean();
                // Staged use areas are cleared by appId alone, so the rows of every apply of this
                // app are removed, not only those of this applyId.
                tmpAppUseAreaBean.setAppId(tmpApp.getAppId());
                List<TmpAppUseArea> appUseAreas = tmpAppUseAreaDao.getListByHql(tmpAppUseAreaBean, null);
                if (appUseAreas != null) {
                    //区域表数据清空
                    for (TmpAppUseArea appUseArea : appUseAreas) {
                        tmpAppUseAreaDao.delete(appUseArea);
                    }
                }
                //应用资源保存
                TmpAppResBean tmpAppResBean = new TmpAppResBean();
                tmpAppResBean.setApplyId(tmpAppBean.getApplyId());
                tmpAppResBean.setAppId(tmpAppBean.getAppId());
                tmpAppResBean.setChangeType("1");
                List<TmpAppRes> tmpAppResBeanList = tmpAppResDao.getListByHql(tmpAppResBean, null);
                AppRes appRes = null;
                for (TmpAppRes tmpAppRes : tmpAppResBeanList) {
                    appRes = new AppRes();
                    BeanUtils.copyProperties(tmpAppRes, appRes);
                    appResDao.save(appRes);
                }
                //应用权限保存
                TmpAppUsesPermissionBean tmpAppUsesPermissionBean = new TmpAppUsesPermissionBean();
                tmpAppUsesPermissionBean.setApplyId(tmpAppBean.getApplyId());
                tmpAppUsesPermissionBean.setAppId(tmpAppBean.getAppId());
                tmpAppUsesPermissionBean.setChangeType("1");
                List<TmpAppUsesPermission> tmpAppUsesPermissionList = tmpAppUsesPermissionDao.getListByHql(tmpAppUsesPermissionBean, null);
                AppUsesPermission appUsesPermission = null;
                for (TmpAppUsesPermission tmpAppUsesPermission : tmpAppUsesPermissionList) {
                    appUsesPermission = new AppUsesPermission();
                    BeanUtils.copyProperties(tmpAppUsesPermission, appUsesPermission);
                    appUsesPermissionDao.save(appUsesPermission);
                }
                //应用统计表
                AppCount appCount = new AppCount();
                // One counter row per published app, starting at zero downloads.
                appCount.setAppId(tmpApp.getAppId());
                appCount.setDownloadCount(0);
                appCountDao.save(appCount);
                //发消息
                MessageBean messageBean = new MessageBean();
                if ("1".equals(tmpApp.getAppFrameworkType())) {
                    messageBean.setMsgContent("恭喜！你的注册应用{" + tmpApp.getAppName() + "/" + tmpApp.getAppPackage() +"/" + tmpApp.getAppVersion() + "}已经被管理员审核通过！");
                } else {
                    messageBean.setMsgContent("恭喜！你的注册应用{" + tmpApp.getAppName() + "/" + tmpApp.getAppVersion() + "}已经被管理员审核通过！");
                }
                messageBean.setMsgTitle("应用 [" + tmpApp.getAppName() + "]注册审核通过！");
                messageBean.setCreatorId(tmpAppBean.getMdpOperatorUserId());
                messageBean.setMsgType("03");
                messageBean.setReceiverId(tmpApp.getCreateUserId());
                msgService.addMessage(messageBean);

                //记录应用操作日志
                AppOperateRecord appRecord = new AppOperateRecord();
                BeanUtils.copyProperties(tmpApp, appRecord);
                appRecord.setOperateType("7");
                StringBuilder content = new StringBuilder();
                if ("1".equals(tmpApp.getAppFrameworkType())) {
                    content.append("应用发布，应用名{").append(tmpApp.getAppName()).append("}包名{")
                            .append(tmpApp.getAppPackage()).append("}版本{")
                            .append(tmpApp.getAppVersion()).append("}");
                } else {
                    content.append("应用发布，应用名{").append(tmpApp.getAppName()).append("}版本{")
                            .append(tmpApp.getAppVersion()).append("}");
                }
                appRecord.setOperateDescription(content.toString());
                appRecord.setCreateTime(new Date());
                appRecord.setCreateUserId(tmpAppBean.getMdpOperatorUserId());
                appRecord.setAppId(tmpApp.getAppId());

                appOperateRecordDao.save(appRecord);

                // The search document is keyed by appId, so upgrades and rollbacks write over the
                // same document. The title is name:version, for example Foo:1.0, and the content
                // is the app description.
                Doc doc = new Doc();
                doc.setId(tmpApp.getAppId());
                doc.setTitle(tmpApp.getAppName()+":"+tmpApp.getAppVersion());
                doc.setContent(tmpApp.getAppDescription());
                doc.setState("1");
                doc.setDocType("4");
                doc.setCreatorId(tmpAppBean.getMdpOperatorUserId());

                // Indexes the single document into index "mdp" with type "t_mdp_doc". The refresh
                // makes it searchable at once instead of after the next automatic refresh.
                IndexQuery indexQuery =  new IndexQueryBuilder().withIndexName("mdp").withType("t_mdp_doc").withObject(doc).withId(doc.getId()).build();
                elasticsearchTemplate.bulkIndex(Lists.newArrayList(indexQuery));
                elasticsearchTemplate.refresh("mdp");
                log.debug("添加完一条应用索引, id:{}", doc.getId());

                // Syncs the app manual from the published staging data. See addOrModifyManual for
                // when it updates, when it adds and when it does nothing.
                addOrModifyManual(tmpApp);

                ifSuccess = true;
                log.debug("$addApp<<<");
                return ifSuccess;
            } else {
                //已被更改
                Dict dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APPLY_STATUS",tmpApp.getApplyStatus());
                // Unlike approved and disapproved, no reload happens here. The reported status
                // comes from the copy the query above returned.
                throw new ServiceException("操作失败，应用信息已变更！当前状态："+dict.getName());
            }
        } else {
            throw new ServiceException("非法操作");
        }
    }

    /**
     * Replaces an app's roam areas. It deletes every existing row for the appId, then saves one
     * row per division code with the time in epoch milliseconds. Null or empty codes leave the app
     * with no areas, and a code that appears twice is saved twice.
     */
    @Override
    @Transactional
    public void editPublishArea(AppRoamAreaBean appRoamAreaBean) {
        appRoamAreaDao.deleteByAppId(appRoamAreaBean.getAppId());//删除
        if(null != appRoamAreaBean.getDivisionCodes() && appRoamAreaBean.getDivisionCodes().size() >0){
            for(String divisionCode:appRoamAreaBean.getDivisionCodes()){
                AppRoamArea appRoamArea = new AppRoamArea();
                appRoamArea.setAppId(appRoamAreaBean.getAppId());
                appRoamArea.setDivisionCode(divisionCode);
                appRoamArea.setCreateTime(System.currentTimeMillis());
                appRoamAreaDao.save(appRoamArea);
            }
        }
    }
    /**
     * Reads the roam areas back as a list of division codes and writes the list into the bean it
     * was given, then returns that bean. When there are no rows the list is empty, not null.
     */
    @Override
    public AppRoamAreaBean getPublishArea(AppRoamAreaBean appRoamAreaBean) {
        AppRoamArea appRoamArea = new AppRoamArea();
        appRoamArea.setAppId(appRoamAreaBean.getAppId());
        List<AppRoamArea> appRoamAreas = appRoamAreaDao.getListByHql(appRoamArea);
        List<String> divisionCodes = new ArrayList<>();
        if(appRoamAreas!=null && appRoamAreas.size()>0){
            for(AppRoamArea ara:appRoamAreas){
                divisionCodes.add(ara.getDivisionCode());
            }
        }
        appRoamAreaBean.setDivisionCodes(divisionCodes);
        return appRoamAreaBean;
    }

    /**
     * Publishes an upgrade. The lookup and lock swap are the same as in addApp, but it updates the
     * existing App row and applies each child row's changeType to the live tables. It returns true
     * or throws.
     */
    @Override
    @Transactional
    public boolean updateApp(TmpAppBean tmpAppBean){
        log.debug("$updateApp>>>");
        if (StringUtil.isEmp(tmpAppBean.getMdpOperatorUserId()) || StringUtil.isEmp(tmpAppBean.getApplyId())
                || StringUtil.isEmp(tmpAppBean.getAppId()) || tmpAppBean.getLockVersion() == null) {
            throw new ServiceException("非法操作");
        }

        boolean ifSuccess = false;
        Date currentTime = new Date();

        TmpAppBean tmpBean = new TmpAppBean();
        tmpBean.setApplyId(tmpAppBean.getApplyId());
        tmpBean.setAppId(tmpAppBean.getAppId());
        tmpBean.setApplyStatus("1");  //审核通过
        tmpBean.setPublishStatus("0");    //未发布
        List<TmpApp> tmpList = tmpAppDao.getListByHql(tmpBean, null);
        if (tmpList != null && tmpList.size() > 0) {
            TmpApp tmpApp = tmpList.get(0);
            boolean updateSuccess = tmpApp.compareAndSetLockVersion(tmpAppBean.getLockVersion(), tmpAppBean.getLockVersion()+1);
            if (updateSuccess) {
                tmpApp.setPublishStatus("1");//已发布
                tmpApp.setAuditUserId(tmpAppBean.getMdpOperatorUserId());
                tmpApp.setModifyTime(currentTime);
                //升级时判断
                if ("1".equals(tmpApp.getVersionStatus())) {
                    // Upgrade check: versionStatus "1" leads to updateAPK, and here registerStatus
                    // "1" is the value that throws. addApp throws on "0" instead.
                    if ("1".equals(tmpApp.getRegisterStatus())) {
                        throw new ServiceException("非法操作");
                    }
                    //发布更新中心
                    updateClient.updateAPK(tmpApp);
                }

                //应用信息表修改
                App app = appDao.getObjectById(tmpApp.getAppId());
                // The live row is loaded and overwritten with every matching staging property. The
                // shelf, lock and resource flags are then set again.
                BeanUtils.copyProperties(tmpApp, app);
                app.setAppStatus("1");  //上架
                app.setAppLockStatus("0");    //解锁
                app.setResStatus("1");  //资源启用
                appDao.update(app);

                //应用图片保存
                TmpAppPictureBean tmpAppPictureBean = new TmpAppPictureBean();
                tmpAppPictureBean.setApplyId(tmpAppBean.getApplyId());
                tmpAppPictureBean.setAppId(tmpAppBean.getAppId());
                // The query has no changeType filter. All of this apply's pictures are read and
                // each marker is handled in the loop.
                List<TmpAppPicture> tmpAppPictureList = tmpAppPictureDao.getListByHql(tmpAppPictureBean, null);
                AppPicture appPicture = null;
                for (TmpAppPicture tmpAppPicture : tmpAppPictureList) {
                    // Markers: "0" means unchanged and is skipped, "1" is saved as new, and "-1"
                    // is deleted by appPictureId. Any other value matches no branch and does
                    // nothing.
                    if ("0".equals(tmpAppPicture.getChangeType())) {
                        continue;
                    } else if ("1".equals(tmpAppPicture.getChangeType())) {
                        appPicture = new AppPicture();
                        BeanUtils.copyProperties(tmpAppPicture, appPicture);
                        appPictureDao.save(appPicture);
                    } else if ("-1".equals(tmpAppPicture.getChangeType())) {
                        appPicture = appPictureDao.getObjectById(tmpAppPicture.getAppPictureId());
                        appPictureDao.delete(appPicture);
                    }
                }

                //应用资源保存
                TmpAppResBean tmpAppResBean = new TmpAppResBean();
                tmpAppResBean.setApplyId(tmpAppBean.getApplyId());
                tmpAppResBean.setAppId(tmpAppBean.getAppId());
                List<TmpAppRes> tmpAppResBeanList = tmpAppResDao.getListByHql(tmpAppResBean, null);
                AppRes appRes = null;
                for (TmpAppRes tmpAppRes : tmpAppResBeanList) {
                    if ("0".equals(tmpAppRes.getChangeType())) {
                        continue;
                    } else if ("1".equals(tmpAppRes.getChangeType())) {
                        appRes = new AppRes();
                        BeanUtils.copyProperties(tmpAppRes, appRes);
                        appResDao.save(appRes);
                    } else if ("-1".equals(tmpAppRes.getChangeType())) {
                        // Removed resources are found by appId and resGroupId, and only the first
                        // match is deleted. If there is no match, the row is logged and skipped
                        // and the upgrade goes on.
                        AppResBean appResBean = new AppResBean();
                        appResBean.setAppId(tmpAppRes.getAppId());
                        appResBean.setResGroupId(tmpAppRes.getResGroupId());
                        List<AppRes> appResList = appResDao.getListByHql(appResBean, null);
                        if(CollectionUtils.isEmpty(appResList)){
                            log.info("---->在应用发布时，未找到该资源(资源删除状态),可能是修改资源逻辑有bug了 {}<---", JSON.toJSONString(tmpAppRes));
                            continue;
                        }
                        appRes = appResList.get(0);
                        appResDao.delete(appRes);
                    }
                }

                //应用权限保存
                TmpAppUsesPermissionBean tmpAppUsesPermissionBean = new TmpAppUsesPermissionBean();
                tmpAppUsesPermissionBean.setApplyId(tmpAppBean.getApplyId());
                tmpAppUsesPermissionBean.setAppId(tmpAppBean.getAppId());
                List<TmpAppUsesPermission> tmpAppUsesPermissionList = tmpAppUsesPermissionDao.getListByHql(tmpAppUsesPermissionBean, null);
                AppUsesPermission appUsesPermission = null;
                for (TmpAppUsesPermission tmpAppUsesPermission : tmpAppUsesPermissionList) {
                    if ("0".equals(tmpAppUsesPermission.getChangeType())) {
                        continue;
                    } else if ("1".equals(tmpAppUsesPermission.getChangeType())) {
                        appUsesPermission = new AppUsesPermission();
                        BeanUtils.copyProperties(tmpAppUsesPermission, appUsesPermission);
                        appUsesPermissionDao.save(appUsesPermission);
                    } else if ("-1".equals(tmpAppUsesPermission.getChangeType())) {
                        // Removed permissions are matched by appId and permission name, and the
                        // first match is deleted. A miss is logged at error level and skipped.
                        AppUsesPermissionBean appUsesPermissionBean = new AppUsesPermissionBean();
                        appUsesPermissionBean.setAppId(tmpAppUsesPermission.getAppId());
                        appUsesPermissionBean.setUsesPermission(tmpAppUsesPermission.getUsesPermission());
                        List<AppUsesPermission> appUsesPermissionList = appUsesPermissionDao.getListByHql(appUsesPermissionBean, null);
                        if(CollectionUtils.isEmpty(appUsesPermissionList)){
                            log.error("权限信息未找到:{}", JSONObject.toJSON(appUsesPermissionBean));
                            continue;
                        }
                        appUsesPermission = appUsesPermissionList.get(0);
                        appUsesPermissionDao.delete(appUsesPermission);
                    }
                }
                //应用临时区域清理
                TmpAppUseAreaBean tmpAppUseAreaBean = new TmpAppUseAreaBean();
                tmpAppUseAreaBean.setAppId(tmpApp.getAppId());
                List<TmpAppUseArea> appUseAreas = tmpAppUseAreaDao.getListByHql(tmpAppUseAreaBean, null);
                if (appUseAreas != null) {
                    //区域表数据清空
                    for (TmpAppUseArea appUseArea : appUseAreas) {
                        tmpAppUseAreaDao.delete(appUseArea);
                    }
                }
                //发消息
                MessageBean messageBean = new MessageBean();
                if ("1".equals(tmpApp.getAppFrameworkType())) {
                    messageBean.setMsgContent("恭喜！你升级的应用{" + tmpApp.getAppName() + "/" + tmpApp.getAppPackage() +"/" + tmpApp.getAppVersion() + "}已经被管理员审核通过！");
                } else {
                    messageBean.setMsgContent("恭喜！你升级的应用{" + tmpApp.getAppName() + "/" + tmpApp.getAppVersion() + "}已经被管理员审核通过！");
                }
                messageBean.setMsgTitle("应用 [" + tmpApp.getAppName() + "]升级审核通过！");
                messageBean.setCreatorId(tmpAppBean.getMdpOperatorUserId());
                messageBean.setMsgType("03");
                messageBean.setReceiverId(tmpApp.getCreateUserId());
                msgService.addMessage(messageBean);

                //记录应用操作日志
                AppOperateRecord appRecord = new AppOperateRecord();
                BeanUtils.copyProperties(tmpApp, appRecord);
                appRecord.setOperateType("8");
                StringBuilder content = new StringBuilder();
                if ("1".equals(tmpApp.getAppFrameworkType())) {
                    content.append("应用升级，应用名{").append(tmpApp.getAppName()).append("}包名{")
                            .append(tmpApp.getAppPackage()).append("}版本{")
                            .append(tmpApp.getAppVersion()).append("}");
                } else {
                    content.append("应用升级，应用名{").append(tmpApp.getAppName()).append("}版本{")
                            .append(tmpApp.getAppVersion()).append("}");
                }
                appRecord.setOperateDescription(content.toString());
                appRecord.setCreateTime(new Date());
                appRecord.setCreateUserId(tmpAppBean.getMdpOperatorUserId());
                appRecord.setAppId(tmpApp.getAppId());
                appOperateRecordDao.save(appRecord);
                // Same document id as the first publish, so the upgraded name, version and
                // description replace the indexed ones.
                Doc doc = new Doc();
                doc.setId(tmpApp.getAppId());
                doc.setTitle(tmpApp.getAppName()+":"+tmpApp.getAppVersion());
                doc.setContent(tmpApp.getAppDescription());
                doc.setState("1");
                doc.setDocType("4");
                doc.setCreatorId(tmpAppBean.getMdpOperatorUserId());

                IndexQuery indexQuery =  new IndexQueryBuilder().withIndexName("mdp").withType("t_mdp_doc").withObject(doc).withId(doc.getId()).build();
                elasticsearchTemplate.bulkIndex(Lists.newArrayList(indexQuery));
                elasticsearchTemplate.refresh("mdp");
                log.debug("updateApp()修改应用时，添加索引, id:{}", doc.getId());

                // ifSuccess is set before addOrModifyManual. An exception from that call still
                // stops the method before the return.
                ifSuccess = true;
                addOrModifyManual(tmpApp);
                log.debug("$updateApp<<<");
                return ifSuccess;
            } else {
                //已被更改
                Dict dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APPLY_STATUS",tmpApp.getApplyStatus());
                throw new ServiceException("操作失败，应用信息已变更！当前状态："+dict.getName());
            }
        } else {
            throw new ServiceException("非法操作");
        }
    }

    /**
     * Version history of an app, as MyAppService returns it.
     */
    @Override
    public List<TmpAppBean> getAppHistory(TmpAppBean tmpAppBean) {
        log.debug("$getAppHistory>>>");
        log.debug("$getAppHistory<<<");
        return myAppService.getAppHistory(tmpAppBean);
    }

    @Override
    public TmpAppBean getAppTmp(TmpAppBean tmpAppBean){
        log.debug("$getAppTmp>>>");
        log.debug("$getAppTmp<<<");
        return myAppService.getAppTmp(tmpAppBean);
    }

    /**
     * Loads one staging entry by applyId and removes resources marked "-1". Callers then see the
     * resource set the app would have once this apply is published.
     */
    @Override
    @Transactional
    public TmpAppBean getAppTmpByIdWithRealResource(String applyId) {
        TmpAppBean queryParameter = new TmpAppBean();
        queryParameter.setApplyId(applyId);

        // Reuses getAppTmp with a bean that carries only applyId. The removal below edits the
        // returned bean's resource list in place.
        TmpAppBean result = getAppTmp(queryParameter);

        //移除result中被标记为删除的资源
        removeDeleteResource(result);
        return result;
    }

    @Override
    public List<AppBean> getAppList(AppBean appBean, PageBean pageBean) {
        log.debug("$getAppList>>>");
        log.debug("$getAppList<<<");
        return myAppService.getAppList(appBean, pageBean);
    }

    @Override
    public AppBean getApp(AppBean appBean){
        log.debug("$getApp>>>");
        log.debug("$getApp<<<");
        return myAppService.getApp(appBean);
    }


    /**
     * Takes an app off the shelf. It sets status "0" and saves an operate record. It also disables
     * the app's banners, sets the search document's state to "0" and disables its manual. It
     * returns true.
     */
    @Override
    @Transactional
    public boolean disableApp(AppBean appBean){
        log.debug("$disableApp>>>");
        App app = appDao.getObjectById(appBean.getAppId());
        app.setAppStatus("0");  //下架
        app.setModifyTime(new Date());
        appDao.save(app);
        //记录应用操作日志
        AppOperateRecord appRecord = new AppOperateRecord();
        BeanUtils.copyProperties(app, appRecord);
        appRecord.setOperateType("10");
        StringBuilder content = new StringBuilder();
        if ("1".equals(app.getAppFrameworkType())) {
            content.append("应用下架，应用名{").append(app.getAppName()).append("}包名{")
                    .append(app.getAppPackage()).append("}版本{")
                    .append(app.getAppVersion()).append("}");
        } else {
            content.append("应用下架，应用名{").append(app.getAppName()).append("}版本{")
                    .append(app.getAppVersion()).append("}");
        }
        appRecord.setOperateDescription(content.toString());
        appRecord.setCreateTime(new Date());
        appRecord.setCreateUserId(appBean.getMdpOperatorUserId());
        appRecord.setAppId(app.getAppId());
        appOperateRecordDao.save(appRecord);

        // Only this method calls the banner service. enableApp makes no matching banner call.
        appBannerService.updateAppBannerDisableByAppId(app.getAppId(), "1");

        //停用索引
        elaSearch.updateDocState(app.getAppId(), "0");
        // This pairs with enableApp, which passes "1" for the same appId.
        log.debug("下架app，停用索引。id:{}", app.getAppId());

        //说明书下架
        appManualService.disableByAppId(app.getAppId());
        log.debug("$disableApp<<<");
        return true;
    }


    /**
     * Puts an app back on the shelf. It sets status "1", saves an operate record, sets the search
     * document's state to "1" and enables the manual. It returns true.
     */
    @Override
    @Transactional
    public boolean enableApp(AppBean appBean){
        log.debug("$enableApp>>>");
        App app = appDao.getObjectById(appBean.getAppId());
        app.setAppStatus("1");  //上架
        app.setModifyTime(new Date());
        appDao.save(app);
        //记录应用操作日志
        AppOperateRecord appRecord = new AppOperateRecord();
        BeanUtils.copyProperties(app, appRecord);
        appRecord.setOperateType("9");
        StringBuilder content = new StringBuilder();
        if ("1".equals(app.getAppFrameworkType())) {
            content.append("应用上架，应用名{").append(app.getAppName()).append("}包名{")
                    .append(app.getAppPackage()).append("}版本{")
                    .append(app.getAppVersion()).append("}");
        } else {
            content.append("应用上架，应用名{").append(app.getAppName()).append("}版本{")
                    .append(app.getAppVersion()).append("}");
        }
        appRecord.setOperateDescription(content.toString());
        appRecord.setCreateTime(new Date());
        appRecord.setCreateUserId(appBean.getMdpOperatorUserId());
        appRecord.setAppId(app.getAppId());
        appOperateRecordDao.save(appRecord);

        //恢复索引
        elaSearch.updateDocState(app.getAppId(), "1");
        log.debug("上架app，恢复索引。id:{}", app.getAppId());

        //说明书上架
        appManualService.enableByAppId(app.getAppId());
        log.debug("$enableApp<<<");
        return true;
    }

    /**
     * Sets resStatus to "0". Only the App row and an operate record change; there is no index,
     * banner or message call. enableAppRes is the mirror and sets "1".
     */
    @Override
    @Transactional
    public boolean disableAppRes(AppBean appBean) {
        log.debug("$disableAppRes>>>");
        App app = appDao.getObjectById(appBean.getAppId());
        app.setResStatus("0");  //资源禁用
        app.setModifyTime(new Date());
        appDao.save(app);

        //记录应用操作日志
        AppOperateRecord appRecord = new AppOperateRecord();
        BeanUtils.copyProperties(app, appRecord);
        appRecord.setOperateType("14");
        StringBuilder content = new StringBuilder();
        if ("1".equals(app.getAppFrameworkType())) {
            content.append("禁用应用资源，应用名{").append(app.getAppName()).append("}包名{")
                    .append(app.getAppPackage()).append("}版本{")
                    .append(app.getAppVersion()).append("}");
        } else {
            content.append("禁用应用资源，应用名{").append(app.getAppName()).append("}版本{")
                    .append(app.getAppVersion()).append("}");
        }
        appRecord.setOperateDescription(content.toString());
        appRecord.setCreateTime(new Date());
        appRecord.setCreateUserId(appBean.getMdpOperatorUserId());
        appRecord.setAppId(app.getAppId());
        appOperateRecordDao.save(appRecord);
        log.debug("$disableAppRes<<<");
        return true;
    }

    @Override
    @Transactional
    public boolean enableAppRes(AppBean appBean) {
        log.debug("$enableAppRes>>>");
        App app = appDao.getObjectById(appBean.getAppId());
        app.setResStatus("1");  //资源启用
        app.setModifyTime(new Date());
        appDao.save(app);

        //记录应用操作日志
        AppOperateRecord appRecord = new AppOperateRecord();
        BeanUtils.copyProperties(app, appRecord);
        appRecord.setOperateType("13");
        StringBuilder content = new StringBuilder();
        if ("1".equals(app.getAppFrameworkType())) {
            content.append("启用应用资源，应用名{").append(app.getAppName()).append("}包名{")
                    .append(app.getAppPackage()).append("}版本{")
                    .append(app.getAppVersion()).append("}");
        } else {
            content.append("启用应用资源，应用名{").append(app.getAppName()).append("}版本{")
                    .append(app.getAppVersion()).append("}");
        }
        appRecord.setOperateDescription(content.toString());
        appRecord.setCreateTime(new Date());
        appRecord.setCreateUserId(appBean.getMdpOperatorUserId());
        appRecord.setAppId(app.getAppId());
        appOperateRecordDao.save(appRecord);
        log.debug("$enableAppRes<<<");
        return true;
    }

    /**
     * Sets the recommend flag to "1" on the stored app and returns true.
     */
    @Override
    @Transactional
    public boolean topApp(AppBean appBean){
        log.debug("$topApp>>>");
        App app = appDao.getObjectById(appBean.getAppId());
        app.setAppRecommendStatus("1");
        app.setModifyTime(new Date());
        appDao.save(app);
        //记录应用操作日志
        AppOperateRecord appRecord = new AppOperateRecord();
        // This record is copied from the request bean, not from the stored app. Its name, package
        // and version text come from appBean, while the framework-type branch reads the stored
        // app.
        BeanUtils.copyProperties(appBean, appRecord);
        appRecord.setOperateType("11");
        StringBuilder content = new StringBuilder();
        if ("1".equals(app.getAppFrameworkType())) {
            content.append("推荐应用，应用名{").append(appBean.getAppName()).append("}包名{")
                    .append(appBean.getAppPackage()).append("}版本{")
                    .append(appBean.getAppVersion()).append("}");
        } else {
            content.append("推荐应用，应用名{").append(appBean.getAppName()).append("}版本{")
                    .append(appBean.getAppVersion()).append("}");
        }
        appRecord.setOperateDescription(content.toString());
        appRecord.setCreateTime(new Date());
        appRecord.setCreateUserId(appBean.getMdpOperatorUserId());
        appRecord.setAppId(appBean.getAppId());
        appOperateRecordDao.save(appRecord);
        log.debug("$topApp<<<");
        return true;
    }

    /**
     * Clears the recommend flag to "0". The record is built from the request bean, as in topApp.
     */
    @Override
    @Transactional
    public boolean downApp(AppBean appBean){
        log.debug("$downApp>>>");
        App app = appDao.getObjectById(appBean.getAppId());
        app.setAppRecommendStatus("0");
        app.setModifyTime(new Date());
        appDao.save(app);
        //记录应用操作日志
        AppOperateRecord appRecord = new AppOperateRecord();
        BeanUtils.copyProperties(appBean, appRecord);
        appRecord.setOperateType("12");
        StringBuilder content = new StringBuilder();
        if ("1".equals(app.getAppFrameworkType())) {
            content.append("取消应用推荐，应用名{").append(appBean.getAppName()).append("}包名{")
                    .append(appBean.getAppPackage()).append("}版本{")
                    .append(appBean.getAppVersion()).append("}");
        } else {
            content.append("取消应用推荐，应用名{").append(appBean.getAppName()).append("}版本{")
                    .append(appBean.getAppVersion()).append("}");
        }
        appRecord.setOperateDescription(content.toString());
        appRecord.setCreateTime(new Date());
        appRecord.setCreateUserId(appBean.getMdpOperatorUserId());
        appRecord.setAppId(appBean.getAppId());
        appOperateRecordDao.save(appRecord);
        log.debug("$downApp<<<");
        return true;
    }

    @Override
    public List<TmpAppPictureBean> getAppPictureListTmp(TmpAppPictureBean tmpAppPictureBean){
        log.debug("$getAppPictureListTmp>>>");
        log.debug("$getAppPictureListTmp<<<");
        return myAppService.getAppPictureListTmp(tmpAppPictureBean);
    }

    /**
     * Deregisters a person. It deletes their pending ("01") and audited ("02") resource packages
     * and removes the search documents of their apps. It marks their live and staging apps with
     * status "2", then asks the person service to delete them. It always returns null.
     */
    @Override
    @Transactional
    public String delPerson(QueryPersonBean queryPersonBean) {
        log.debug("$delPerson>>>");
        ResPkgEdit resPkgEdit = new ResPkgEdit();
        resPkgEdit.setCreator(queryPersonBean.getId());
        //待审核资源实行删除操作
        resPkgEdit.setAuditStatus("01");
        List<ResPkgEdit> wshResList = prsResService.queryResList(resPkgEdit);
        //已审核资源实行删除操作
        resPkgEdit.setAuditStatus("02");
        List<ResPkgEdit> yshResList = prsResService.queryResList(resPkgEdit);
        // Both audit statuses go through one loop. Rows with a blank id are skipped.
        wshResList.addAll(yshResList);
        for (ResPkgEdit res : wshResList) {
            if (StringUtils.isNotBlank(res.getId())) {
                // delResPkg must return "0". Any other result, null included, throws with the
                // resource name and stops at that package.
                if (!"0".equals(prsResService.delResPkg(res.getId(), queryPersonBean.getOperator()))) {
                    throw new ServiceException("删除资源失败，资源名称：" + res.getName());
                }
            }
        }

        //删除索引文档
        AppBean appBean = new AppBean();
        appBean.setCreateUserId(queryPersonBean.getId());
        // Apps are selected by creator, and each one's document is deleted by appId. One refresh
        // runs after the loop rather than one per delete.
        List<App> publishApplist = appDao.getListByHql(appBean, null);
        if (publishApplist != null) {
            for (App app : publishApplist) {
                //删除索引文档
                elasticsearchTemplate.delete(Doc.class,app.getAppId());
                log.debug("删除人员时，删除应用索引,appId:{}", app.getAppId());
            }
            elasticsearchTemplate.refresh("mdp");
        }
        //人员注销时，修改所有应用状态
        appBean.setAppStatus("2");  //删除
        // The same bean still carries the creator id, and now it also carries status "2" for the
        // batch update.
        appDao.batchUpdateStateByPersonId(appBean);

        // Staging rows get the same status "2". The person service is called last, after every
        // package delete and both batch updates have gone through.
        TmpAppBean tmpAppBean = new TmpAppBean();
        tmpAppBean.setCreateUserId(queryPersonBean.getId());
        tmpAppBean.setAppStatus("2");
        tmpAppDao.batchUpdateStatusByPersonId(tmpAppBean);

        //应用平台删除人员成功，pams人员注销
        pamsInterfaceService.deleteMDPPerson(queryPersonBean.getId(), "管理员注销");
        log.debug("$delPerson<<<");
        return null;
    }

    @Override
    @Transactional
    public boolean rollBackApp(TmpAppBean tmpAppBean){
        log.debug("$rollBackApp>>>");
        if (StringUtil.isEmp(tmpAppBean.getAppId()) || StringUtil.isEmp(tmpAppBean.getMdpOperatorUserId())) {
            throw new ServiceException("非法操作");
        }
        TmpAppBean tmpBean = new TmpAppBean();
        tmpBean.setAppId(tmpAppBean.getAppId());
        tmpBean.setApplyStatus("1");  //审核通过
        tmpBean.setPublishStatus("1");    //已发布
        // Reads every approved and published staging entry for the app. The live row is loaded
        // alongside to compare versions.
        List<TmpApp> tmpList = tmpAppDao.getListByHql(tmpBean, null);
        App app = appDao.getObjectById(tmpAppBean.getAppId());
        if (tmpList != null && tmpList.size() > 0) {
            // There is no rollback when only one published entry exists or when the live version
            // equals the last entry's version. With entries [3.0, 2.0, 1.0] and live 3.0, the
            // method restores 2.0; with live 1.0, it matches the last entry and throws.
            if (tmpList.size() == 1 || app.getAppVersion().equals(tmpList.get(tmpList.size()-1).getAppVersion())) {
                throw new ServiceException("未发现更早的版本信息");
            } else {
                // Index 0 is treated as current and index 1 as the target, so the order the query
                // returns decides which version is restored. The update center is called while app
                // still holds the live data.
                TmpApp rollbackTmpApp = tmpList.get(1);
                TmpApp nowTmpApp = tmpList.get(0);
                //发布更新中心
                updateClient.rollBackVerison(app, rollbackTmpApp);

                //应用信息表修改
                BeanUtils.copyProperties(rollbackTmpApp, app);
                app.setAppStatus("1");  //上架
                app.setAppLockStatus("0");    //解锁
                app.setResStatus("1");  //资源启用
                appDao.update(app);

                //应用图片退回
                TmpAppPictureBean tmpAppPictureBean = new TmpAppPictureBean();
                tmpAppPictureBean.setApplyId(nowTmpApp.getApplyId());
                tmpAppPictureBean.setAppId(nowTmpApp.getAppId());
                List<TmpAppPicture> tmpAppPictureList = tmpAppPictureDao.getListByHql(tmpAppPictureBean, null);
                AppPicture appPicture = null;
                // Reverse replay of the current apply. Pictures it added ("1") are deleted by id,
                // pictures it removed ("-1") are saved again, and "0" rows need nothing.
                for (TmpAppPicture tmpAppPicture : tmpAppPictureList) {
                    if ("1".equals(tmpAppPicture.getChangeType())) {
                        appPicture = appPictureDao.getObjectById(tmpAppPicture.getAppPictureId());
                        appPictureDao.delete(appPicture);
                    } else if ("-1".equals(tmpAppPicture.getChangeType())) {
                        appPicture = new AppPicture();
                        BeanUtils.copyProperties(tmpAppPicture, appPicture);
                        appPictureDao.save(appPicture);
                    }
                }

                //应用资源退回
                TmpAppResBean tmpAppResBean = new TmpAppResBean();
                tmpAppResBean.setApplyId(nowTmpApp.getApplyId());
                tmpAppResBean.setAppId(nowTmpApp.getAppId());
                List<TmpAppRes> tmpAppResBeanList = tmpAppResDao.getListByHql(tmpAppResBean, null);
                AppRes appRes = null;
                for (TmpAppRes tmpAppRes : tmpAppResBeanList) {
                    // Added resources are found by appId and resGroupId, and the first match is
                    // deleted. Removed resources are created again from their staging rows.
                    if ("1".equals(tmpAppRes.getChangeType())) {
                        AppResBean appResBean = new AppResBean();
                        appResBean.setAppId(tmpAppRes.getAppId());
                        appResBean.setResGroupId(tmpAppRes.getResGroupId());
                        List<AppRes> appResList = appResDao.getListByHql(appResBean, null);
                        appRes = appResList.get(0);
                        appResDao.delete(appRes);
                    } else if ("-1".equals(tmpAppRes.getChangeType())) {
                        appRes = new AppRes();
                        BeanUtils.copyProperties(tmpAppRes, appRes);
                        appResDao.save(appRes);
                    }
                }

                //应用权限退回
                TmpAppUsesPermissionBean tmpAppUsesPermissionBean = new TmpAppUsesPermissionBean();
                tmpAppUsesPermissionBean.setApplyId(nowTmpApp.getApplyId());
                tmpAppUsesPermissionBean.setAppId(nowTmpApp.getAppId());
                List<TmpAppUsesPermission> tmpAppUsesPermissionList = tmpAppUsesPermissionDao.getListByHql(tmpAppUsesPermissionBean, null);
                AppUsesPermission appUsesPermission = null;
                for (TmpAppUsesPermission tmpAppUsesPermission : tmpAppUsesPermissionList) {
                    // Permissions are undone the same way, matched by appId and permission name.
                    if ("1".equals(tmpAppUsesPermission.getChangeType())) {
                        AppUsesPermissionBean appUsesPermissionBean = new AppUsesPermissionBean();
                        appUsesPermissionBean.setAppId(tmpAppUsesPermission.getAppId());
                        appUsesPermissionBean.setUsesPermission(tmpAppUsesPermission.getUsesPermission());
                        List<AppUsesPermission> appUsesPermissionList = appUsesPermissionDao.getListByHql(appUsesPermissionBean, null);
                        appUsesPermission = appUsesPermissionList.get(0);
                        appUsesPermissionDao.delete(appUsesPermission);
                    } else if ("-1".equals(tmpAppUsesPermission.getChangeType())) {
                        appUsesPermission = new AppUsesPermission();
                        BeanUtils.copyProperties(tmpAppUsesPermission, appUsesPermission);
                        appUsesPermissionDao.save(appUsesPermission);
                    }
                }

                //应用临时区域清理
                TmpAppUseAreaBean tmpAppUseAreaBean = new TmpAppUseAreaBean();
                // Clears staged use areas by appId, as publish and upgrade do.
                tmpAppUseAreaBean.setAppId(rollbackTmpApp.getAppId());
                List<TmpAppUseArea> appUseAreas = tmpAppUseAreaDao.getListByHql(tmpAppUseAreaBean, null);
                if (appUseAreas != null) {
                    //区域表数据清空
                    for (TmpAppUseArea appUseArea : appUseAreas) {
                        tmpAppUseAreaDao.delete(appUseArea);
                    }
                }

                //当前版本无效
                nowTmpApp.setAppStatus("2");
                // Only the current entry's appStatus changes, to "2". Its apply and publish
                // statuses stay as they were.
                tmpAppDao.update(nowTmpApp);
                //发消息
                MessageBean messageBean = new MessageBean();
                // The message always includes the package, whatever the framework type. The
                // restored entry's creator receives it.
                messageBean.setMsgContent("恭喜！你回退的应用{" + rollbackTmpApp.getAppName() + "/" + rollbackTmpApp.getAppPackage() +"/" + rollbackTmpApp.getAppVersion() + "}已经完成！");
                messageBean.setMsgTitle("应用 [" + rollbackTmpApp.getAppName() + "]版本回退！");
                messageBean.setCreatorId(tmpAppBean.getMdpOperatorUserId());
                messageBean.setMsgType("03");
                messageBean.setReceiverId(rollbackTmpApp.getCreateUserId());
                msgService.addMessage(messageBean);

                //记录应用操作日志
                AppOperateRecord appRecord = new AppOperateRecord();
                BeanUtils.copyProperties(rollbackTmpApp, appRecord);
                // Writes operate type "8", the same code updateApp writes, and always includes the
                // package in the description.
                appRecord.setOperateType("8");
                StringBuilder content = new StringBuilder();
                content.append("应用版本撤销，应用名{").append(rollbackTmpApp.getAppName()).append("}包名{")
                        .append(rollbackTmpApp.getAppPackage()).append("}版本{")
                        .append(rollbackTmpApp.getAppVersion()).append("}");
                appRecord.setOperateDescription(content.toString());
                appRecord.setCreateTime(new Date());
                appRecord.setCreateUserId(tmpAppBean.getMdpOperatorUserId());
                appRecord.setAppId(rollbackTmpApp.getAppId());
                appOperateRecordDao.save(appRecord);
                // Re-indexes the same document id with the restored version's name, version and
                // description.
                Doc doc = new Doc();
                doc.setId(rollbackTmpApp.getAppId());
                doc.setTitle(rollbackTmpApp.getAppName()+":"+rollbackTmpApp.getAppVersion());
                doc.setContent(rollbackTmpApp.getAppDescription());
                doc.setState("1");
                doc.setDocType("4");
                doc.setCreatorId(tmpAppBean.getMdpOperatorUserId());

                IndexQuery indexQuery =  new IndexQueryBuilder().withIndexName("mdp").withType("t_mdp_doc").withObject(doc).withId(doc.getId()).build();
                elasticsearchTemplate.bulkIndex(Lists.newArrayList(indexQuery));
                elasticsearchTemplate.refresh("mdp");
                log.debug("版本撤回时老版本添加索引完成， id:{}", doc.getId());
                log.debug("$rollBackApp<<<");
                return true;
            }
        } else {
            throw new ServiceException("非法操作");
        }
    }

    /**
     * 设置静默安装
     * @param appBean
     */
    @Override
    @Transactional
    public void slientInstall(AppBean appBean) {
        // The app must exist. The flag is stored as given, and timestamp is set to the same
        // millisecond value as modifyTime.
        App app = appDao.getObjectById(appBean.getAppId());
        if (app == null) {
            throw new ServiceException("应用不存在");
        }
        app.setSilentInstall(appBean.getSilentInstall());
        app.setModifyTime(new Date());
        app.setTimestamp(app.getModifyTime().getTime());
        appDao.update(app);

        //记录应用操作日志
        String operateType = "1".equals(appBean.getSilentInstall()) ? "15" : "16";
        // "1" means set and gives operate type "15"; any other value, null included, counts as
        // cancel and gives "16".
        String operateName = "1".equals(appBean.getSilentInstall()) ? "设置静默安装" : "取消静默安装";
        AppOperateRecord appRecord = new AppOperateRecord();
        BeanUtils.copyProperties(app, appRecord);
        appRecord.setOperateType(operateType);
        StringBuilder content = new StringBuilder();
        if ("1".equals(app.getAppFrameworkType())) {
            content.append("应用"+operateName+"，应用名{").append(app.getAppName()).append("}包名{")
                    .append(app.getAppPackage()).append("}版本{")
                    .append(app.getAppVersion()).append("}");
        } else {
            content.append("应用"+operateName+"，应用名{").append(app.getAppName()).append("}版本{")
                    .append(app.getAppVersion()).append("}");
        }
        appRecord.setOperateDescription(content.toString());
        appRecord.setCreateTime(new Date());
        // Here the record's creator comes from the request's createUserId, not from
        // mdpOperatorUserId as in the other methods.
        appRecord.setCreateUserId(appBean.getCreateUserId());
        appRecord.setAppId(app.getAppId());
        appOperateRecordDao.save(appRecord);
    }

    /**
     * 删除bean 中被标记为删除的资源
     */
    private void removeDeleteResource(TmpAppBean tmpAppBean) {
        // Removes entries through the iterator, which avoids ConcurrentModificationException. Only
        // rows marked "-1" are dropped; "0", "1" and other values stay.
        Iterator<TmpAppRes> appResIterator = tmpAppBean.getTmpAppRes().iterator();

        while (appResIterator.hasNext()) {
            TmpAppRes tmpAppRes = appResIterator.next();
            if ("-1".equals(tmpAppRes.getChangeType())) {
                appResIterator.remove();
            }
        }
    }

    /**
     * 通过应用ID判断数据库中是否存在说明书，存在则更新，不存在且有手册地址则添加
     * @param tmpApp
     */
    private void addOrModifyManual(TmpApp tmpApp) {
        // Looks up the manual for this app under the MDP client type. If one exists, it updates
        // the logo, manual URL, name, version and update time, even when the new URL is blank. If
        // none exists, it adds one with status "1" only when a manual URL is present; otherwise it
        // does nothing.
        AppManualBean result = appManualService.getByAppId(tmpApp.getAppId(), AppClientType.MDP);
        if (result != null) {
            if (log.isDebugEnabled()) {
                log.debug("appId {}, appName {} 已存在应用手册，即将更新应用手册", tmpApp.getAppId(), tmpApp.getAppName());

            }
            // The update object sets only the id and content fields. It leaves appStatus and
            // createTime unset.
            AppManual appManual = new AppManual();
            appManual.setAppId(tmpApp.getAppId());
            appManual.setLastUpdateTime(System.currentTimeMillis());
            appManual.setAppLogoUrl(tmpApp.getAppLogoFileName());
            appManual.setManualUrl(tmpApp.getAppManualUrl());
            appManual.setAppName(tmpApp.getAppName());
            appManual.setAppVersion(tmpApp.getAppVersion());
            appManualService.modifyById(appManual);
        } else {
            //存在手册地址 添加
            if (!StringUtil.isEmp( tmpApp.getAppManualUrl())) {
                log.info("appId {}, appName {}不存在该应用手册，即将添加应用手册", tmpApp.getAppId(), tmpApp.getAppName());
                // A new manual starts with appStatus "1". Its create and last-update times are
                // read separately from the clock at insertion.
                AppManual appManual = new AppManual();
                appManual.setAppId(tmpApp.getAppId());
                appManual.setAppLogoUrl(tmpApp.getAppLogoFileName());
                appManual.setManualUrl(tmpApp.getAppManualUrl());
                appManual.setAppName(tmpApp.getAppName());
                appManual.setAppVersion(tmpApp.getAppVersion());
                appManual.setAppStatus("1");
                appManual.setLastUpdateTime(System.currentTimeMillis());
                appManual.setCreateTime(System.currentTimeMillis());
                appManualService.addAppManual(appManual);
            }
        }
    }

}
