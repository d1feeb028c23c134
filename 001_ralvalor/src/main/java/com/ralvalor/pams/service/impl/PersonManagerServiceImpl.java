/*
 * Handles person registration, review and management on top of a remote person interface
 * (pamsInterfaceService), which holds the person records, while the local DAO stores only review
 * records. Reads combine remote person data with dictionary display names, role lists and the
 * first review record returned by the DAO. Review actions map the submitted old state code to a
 * new one, update the remote record, save a VerifyRecord carrying the reviewer's id, then may
 * create a Git account and send messages. Logo files are uploaded to FastDFS before a person is
 * added or updated, so the returned file id travels with the record.
 */
package com.ralvalor.pams.service.impl;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.base.SessionUser;
import com.ralvalor.common.dict.entity.Dict;
import com.ralvalor.common.dict.service.DictService;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.fastdfs.FastDFSUtil;
import com.ralvalor.common.tools.fastdfs.bean.FileInfo;
import com.ralvalor.common.tools.fastdfs.bean.TrunkFileInfo;
import com.ralvalor.git.bean.GitUserBean;
import com.ralvalor.git.service.GitUserService;
import com.ralvalor.mdp.msg.bean.MessageBean;
import com.ralvalor.mdp.msg.service.MsgService;
import com.ralvalor.mdp.syms.service.SystemConfigService;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.pams.bean.MDPDeparment;
import com.ralvalor.pams.bean.MDPPerson;
import com.ralvalor.pams.bean.MDPPersonAndRole;
import com.ralvalor.pams.bean.MDPPersonRoleBean;
import com.ralvalor.pams.bean.QueryParam;
import com.ralvalor.pams.bean.QueryPersonBean;
import com.ralvalor.pams.bean.UploadItemsBean;
import com.ralvalor.pams.dao.PersonManagerDao;
import com.ralvalor.pams.entity.VerifyRecord;
import com.ralvalor.pams.service.PamsInterfaceService;
import com.ralvalor.pams.service.PersonManagerService;
import com.ralvalor.uas.service.UasInterfaceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class PersonManagerServiceImpl implements PersonManagerService {

    private static final Logger log = LoggerFactory.getLogger(PersonManagerServiceImpl.class);

    /**
     * Local store of VerifyRecord rows; getVerifyRecordListByPersonId is read with index 0 taken
     * as the newest record, per the comment in getPersonObjectById.
     */
    @Autowired
    private PersonManagerDao personManagerDao;

    /**
     * Remote interface that owns person records: every add, read, update, delete and password
     * change on a person goes through it.
     */
    @Autowired
    private PamsInterfaceService pamsInterfaceService;

    @Autowired
    private MessageManagerService messageManagerService;
    @Autowired
    private MsgService msgService;

    @Autowired
    private DictService dictService;

    @Autowired
    private SystemConfigService systemConfigService;

    @Autowired
    private UasInterfaceService uasInterfaceService;

    @Autowired
    private GitUserService gitUserService;

    /**
     * Used only for the vendor logo upload in addPersonInfo and updatePerson.
     */
    @Autowired
    private FastDFSUtil fastDFSUtil;

    /**
     * 添加人员信息
     *
     * @param uploadItemsBean
     */
    @Override
    @Transactional
    public void addPersonInfo(UploadItemsBean uploadItemsBean) {
        log.debug("----------------人员注册添加人员开始----------------");
        MDPPersonAndRole mdpPerson = new MDPPersonAndRole();
        // copyProperties fills the target's properties from the source's matching getters. Roles
        // are set separately because the source exposes them as roleIds and the target takes them
        // as roles.
        BeanUtils.copyProperties(uploadItemsBean, mdpPerson);
        mdpPerson.setRoles(uploadItemsBean.getRoleIds());
        log.debug("----------------copy相关属性到MDPPerson对象中----------------");

        /**厂商Logo**/
        if (uploadItemsBean.getVendorsLogo() != null) {
            // The logo is optional. When the list is non-empty it must hold exactly one file, so
            // two files throw before any upload starts.
            List<MultipartFile> upLoadFileList = uploadItemsBean.getVendorsLogo();
            if(!CollectionUtils.isEmpty(upLoadFileList)){
                if (upLoadFileList.size() != 1) {
                    throw new ServiceException("仅能上传一个logo文件");
                }
            }
            MultipartFile personCompanyLogo = upLoadFileList.get(0);
            long fileSize = personCompanyLogo.getSize();
            // The limit is 3 MB. Integer division drops the fraction, so a 2.9 MB file gives 2 and
            // passes, while a file of exactly 3 MB gives 3 and is rejected.
            int logMaxSize = Integer.parseInt("3");
            if (fileSize / (1024 * 1024) < logMaxSize && logMaxSize > 0) {
                // 上传厂商Logo
                TrunkFileInfo companyLogoFileInfo = null;
                try {
                    // The file is uploaded with public permission into the MDP group. Any
                    // exception is logged and rethrown as ServiceException, so the method stops
                    // before the person is added.
                    companyLogoFileInfo = fastDFSUtil.trunkUpload(personCompanyLogo.getInputStream(), personCompanyLogo.getOriginalFilename(), FileInfo.Perm.PUBLIC.value, AppClientType.MDP.getGroup());
                } catch (Exception e) {
                    log.error("上传fastDFS服务器失败" + e.getMessage(), e);
                    throw new ServiceException("保存厂商logo失败");
                }

                // The path is set only when the upload returned a non-empty file id; otherwise the
                // person is added without a logo path.
                if (companyLogoFileInfo != null && !StringUtil.isEmp(companyLogoFileInfo.getFileid())) {
                    mdpPerson.setVendorsLogoPath(companyLogoFileInfo.getFileid());
                }
            } else {
                log.error("图片文件大小不合理或已经超过{}M，文件大小为：{}M", logMaxSize, fileSize * 1.0 / (1024 * 1024));
                throw new ServiceException("厂商logo文件大小不合理或已经超过{}M");
            }
        }

        // Every newly registered person is added with ifDelete "0".
        mdpPerson.setIfDelete("0");
        pamsInterfaceService.addMDPPerson(mdpPerson);
        log.debug("----------------调用管理平台接口添加人员信息成功----------------");
        log.debug("----------------人员注册添加人员结束----------------");
    }

    /**
     * 人员审核  查询人员列表
     * 调用管理平台接口查询人员信息列表，并补充审核状态、人员类型及最新审核信息
     *
     * @param queryPersonBean
     * @param pageBean
     * @return
     */
    @Override
    public List<QueryPersonBean> getPersonListForVerify(QueryPersonBean queryPersonBean, PageBean pageBean) {
        log.debug("----------------人员审核  查询人员信息列表开始----------------");
        List<QueryPersonBean> personBeanList = new ArrayList<QueryPersonBean>();
        QueryParam queryParam = new QueryParam();
        // Filter fields are copied by name into QueryParam, and pageBean is passed through to the
        // remote query for paging.
        BeanUtils.copyProperties(queryPersonBean, queryParam);

        List<MDPAndPolice> mdpAndPoliceList = pamsInterfaceService.queryMDPAndPolice(pageBean, queryParam);
        log.debug("----------------成功调用管理平台接口查询人员列表----------------");

        if (mdpAndPoliceList != null && mdpAndPoliceList.size() > 0) {
            for (MDPAndPolice mdpAndPolice : mdpAndPoliceList) {
                QueryPersonBean queryPersonBeanResult = new QueryPersonBean();
                BeanUtils.copyProperties(mdpAndPolice, queryPersonBeanResult);
                // Each row gets dictionary names for its state and type codes, plus one DAO query
                // and possibly one more remote lookup for the reviewer, so the cost grows with
                // page size.
                Dict dict = dictService.getDictNameByTypeAndCode("personVerifyState", mdpAndPolice.getVerifyState());
                queryPersonBeanResult.setVerifyStateName(dict.getName());
                Dict personTypedict = dictService.getDictNameByTypeAndCode("personType", mdpAndPolice.getPersonType());
                queryPersonBeanResult.setPersonTypeName(personTypedict.getName());
                List<VerifyRecord> verifyRecordList = personManagerDao.getVerifyRecordListByPersonId(mdpAndPolice.getId());
                //获取审核信息
                if (verifyRecordList != null && verifyRecordList.size() > 0) {
                    // Only the first record is used. The reviewer is resolved by person id to a
                    // name, the date is formatted yyyy-MM-dd, and the refuse reason is copied.
                    VerifyRecord verifyRecord = verifyRecordList.get(0);
                    MDPAndPolice personAndPolice = pamsInterfaceService.queryPersonById(verifyRecord.getVerifyPersonId());
                    queryPersonBeanResult.setVerifyPersonName(personAndPolice.getName());
                    queryPersonBeanResult.setVerifyDate(DateUtil.getDate("yyyy-MM-dd", verifyRecord.getVerifyDate()));
                    queryPersonBeanResult.setRefuseReason(verifyRecord.getRefuseReason());
                }
                personBeanList.add(queryPersonBeanResult);
            }
        }
        log.debug("----------------人员审核  查询人员信息列表结束----------------");
        // The result is an empty list when the remote query returns null or no rows.
        return personBeanList;
    }

    /**
     * 根据人员id查询人员实体
     * <li>返回值说明：QueryPersonBean</li>
     *
     * @param personId
     */
    @Override
    public QueryPersonBean getPersonObjectById(String personId) {
        log.debug("----------------根据人员id查询人员实体开始----------------");
        QueryPersonBean personBean = new QueryPersonBean();
        MDPAndPolice mdpAndPolice = pamsInterfaceService.queryPersonById(personId);
        BeanUtils.copyProperties(mdpAndPolice, personBean);
        // The state name is filled only for person types other than "2". A missing dictionary
        // entry gives an empty Dict, so the name becomes null instead of throwing.
        if (!"2".equals(personBean.getPersonType())) {
            Dict dict = dictService.getDictNameByTypeAndCode("personVerifyState", mdpAndPolice.getVerifyState());
            if (dict == null) {
                dict = new Dict();
            }
            personBean.setVerifyStateName(dict.getName());
        }
        // The refuse reason is loaded for states "2", "3" and "4", the states that refusePerson
        // writes ("2", "4") and that verifySuccess writes for a non-"0" old state ("3").
        if ("2".equals(mdpAndPolice.getVerifyState()) ||
                "3".equals(mdpAndPolice.getVerifyState()) ||
                "4".equals(mdpAndPolice.getVerifyState())) {
            List<VerifyRecord> verifyRecordList = personManagerDao.getVerifyRecordListByPersonId(mdpAndPolice.getId());
            if (verifyRecordList != null && !verifyRecordList.isEmpty()) {
                //拒绝原因用最新的，不要用错
                VerifyRecord newRecord = verifyRecordList.get(0);
                personBean.setRefuseReason(newRecord.getRefuseReason());
            }
        }
        // Role names are loaded only for states "2" and "4". Each name gets a leading comma: roles
        // A and B build ",A,B", and substring(1) yields "A,B".
        if ("2".equals(mdpAndPolice.getVerifyState()) ||
                "4".equals(mdpAndPolice.getVerifyState())) {
            List<MDPPersonRoleBean> roleList = pamsInterfaceService.queryMDPPersonRole(mdpAndPolice.getId());
            if (roleList != null && roleList.size() > 0) {
                StringBuffer sb = new StringBuffer();
                Map<String, String> roleMap = new HashMap<String, String>();
                for (MDPPersonRoleBean roleBean : roleList) {
                    sb.append(",").append(roleBean.getRoleName());
                    roleMap.put(roleBean.getRoleId(), roleBean.getRoleName());
                }
                personBean.setRoleName(sb.substring(1));
            }
        }
        log.debug("----------------根据人员id查询人员实体结束----------------");
        return personBean;
    }

    /**
     * 人员审核  审核通过
     * <li>方法功能：修改相关人员的状态</li>
     *
     * @param queryPersonBean
     * @param sessionUser
     */
    @Override
    @Transactional
    public void verifySuccess(QueryPersonBean queryPersonBean, SessionUser sessionUser) {
        log.debug("----------------人员审核  审核通过开始----------------");
        // State mapping: an old state of "0" becomes "1", and any other value, null included,
        // becomes "3".
        String oldVerifyState = queryPersonBean.getVerifyState();
        String verifyType = queryPersonBean.getVerifyType();
        String verifyState = null;
        if ("0".equals(oldVerifyState)) {
            verifyState = "1";
        } else {
            verifyState = "3";
        }

        List<MDPPerson> mdpPersonList = new ArrayList<MDPPerson>();
        // The current record is re-read from the remote side, so the update sends all stored
        // fields rather than only what the caller submitted. The comma-separated personRoles
        // string is split into roleIds so the roles go with the update.
        MDPAndPolice andPolice = pamsInterfaceService.queryPersonById(queryPersonBean.getId());
        MDPPerson mdpPerson = new MDPPerson();
        BeanUtils.copyProperties(andPolice, mdpPerson);
        mdpPerson.setRoleIds(StringUtil.string2Array(andPolice.getPersonRoles(), ","));
        mdpPerson.setVerifyState(verifyState);
        mdpPersonList.add(mdpPerson);
        // The remote update happens before the local review record is written, so an approval
        // leaves both the new state and a VerifyRecord with the reviewer id and verify type.
        pamsInterfaceService.updateMDPPerson(mdpPersonList);
        //存入审核记录数据库
        VerifyRecord verifyRecord = new VerifyRecord();
        verifyRecord.setPersonId(queryPersonBean.getId());
        verifyRecord.setVerifyDate(new Date());
        verifyRecord.setVerifyPersonId(sessionUser.getUserId());
        verifyRecord.setVerifyState(verifyState);
        verifyRecord.setVerifyType(verifyType);
        personManagerDao.save(verifyRecord);
        // The Git account and the notice apply only to state "3"; a "0" to "1" approval writes
        // only the state and the record.
        if ("3".equals(verifyState)) {
            //创建Git账户
            String gitEnable = systemConfigService.getValueByCode("GIT_ENABLE");
            if ("1".equals(gitEnable)) {
                String username = mdpPerson.getIdentifier();
                String email = mdpPerson.getMail();
                if (StringUtils.isBlank(email)) {
                    // A blank mail is replaced by a random UUID address, so the Git user always
                    // has an email value.
                    email = StringUtil.getUUID() + "@unknow.com";
                }
                GitUserBean gitUserBean = new GitUserBean();
                gitUserBean.setIdentifier(username);
                gitUserBean.setMail(email);
                gitUserBean.setName(mdpPerson.getName());
                gitUserBean.setPassword(username.substring(Math.max(0, username.length() - 8)));
                gitUserService.addGitUser(gitUserBean);
            }
            //发送审核通过通知
            MessageBean messageBean = new MessageBean();
            messageBean.setCreatorId(sessionUser.getUserId());
            messageBean.setMsgContent("[" + queryPersonBean.getName() + "]" + messageManagerService.getProMessage("pmag.message.verify.success.content"));
            messageBean.setMsgTitle("[" + queryPersonBean.getName() + "]" + messageManagerService.getProMessage("pmag.message.verify.success.title"));
            messageBean.setMsgType("01");
            messageBean.setReceiverId(queryPersonBean.getId());
            msgService.addMessage(messageBean);
        }
        log.debug("----------------人员审核  审核通过结束----------------");
    }

    /**
     * 人员审核  审核拒绝
     * <li>方法功能：修改相关人员的状态</li>
     *
     * @param queryPersonBean
     * @param sessionUser
     */
    @Override
    @Transactional
    public void refusePerson(QueryPersonBean queryPersonBean, SessionUser sessionUser) {
        log.debug("----------------人员审核  审核拒绝开始----------------");

        String verifyType = queryPersonBean.getVerifyType();
        // Same mapping as approval: an old state of "0" becomes "2", anything else becomes "4".
        String oldVerifyState = queryPersonBean.getVerifyState();
        String verifyState = null;
        if ("0".equals(oldVerifyState)) {
            verifyState = "2";
        } else {
            verifyState = "4";
        }

        List<MDPPerson> mdpPersonList = new ArrayList<MDPPerson>();
        MDPAndPolice andPolice = pamsInterfaceService.queryPersonById(queryPersonBean.getId());
        MDPPerson mdpPerson = new MDPPerson();
        BeanUtils.copyProperties(andPolice, mdpPerson);
        mdpPerson.setVerifyState(verifyState);
        mdpPerson.setRoleIds(StringUtil.string2Array(andPolice.getPersonRoles(), ","));
        mdpPersonList.add(mdpPerson);
        pamsInterfaceService.updateMDPPerson(mdpPersonList);

        VerifyRecord verifyRecord = new VerifyRecord();
        verifyRecord.setPersonId(queryPersonBean.getId());
        verifyRecord.setVerifyDate(new Date());
        verifyRecord.setVerifyPersonId(sessionUser.getUserId());
        verifyRecord.setVerifyState(verifyState);
        verifyRecord.setVerifyType(verifyType);
        // The record keeps the refuse reason, which getPersonObjectById and getRefuseCause read
        // back later.
        verifyRecord.setRefuseReason(queryPersonBean.getRefuseReason());
        personManagerDao.save(verifyRecord);

        // A refusal notice is sent for both states. Its content adds the reason and a link built
        // from the caller-supplied path to the personal info page.
        MessageBean messageBean = new MessageBean();
        messageBean.setCreatorId(sessionUser.getUserId());
        messageBean.setMsgContent("[" + queryPersonBean.getName() + "]" + messageManagerService.getProMessage("pmag.message.verify.refuse.content") +
                queryPersonBean.getRefuseReason() + "&nbsp;<a href = '" + queryPersonBean.getPath() +
                "/sso/pmag/manage/toMyInfo.do?pUrl=myCenter/myInfo" + "'>" +
                messageManagerService.getProMessage("pmag.message.verify.refuse.modify.myinfo") + "</a>");
        messageBean.setMsgTitle("[" + queryPersonBean.getName() + "]" + messageManagerService.getProMessage("pmag.message.verify.refuse.title"));
        messageBean.setMsgType("01");
        messageBean.setReceiverId(queryPersonBean.getId());
        msgService.addMessage(messageBean);
        log.debug("----------------人员审核  审核拒绝结束----------------");
    }

    /**
     * 根据当前登录的人员用户名获取人员信息
     *
     * @param userName
     * @return
     */
    @Override
    public QueryPersonBean getPersonObjectByUserName(String userName) {
        //1.参数校验
        if (StringUtils.isBlank(userName)) {
            // A blank or null user name fails with a localized message before any remote call.
            log.error("用户名为空或者不存在！");
            throw new RuntimeException(messageManagerService.getProMessage("pmag.error.username.is.blank"));
        }

        //2.查询
        QueryParam queryParam = new QueryParam();
        queryParam.setName(userName);
        // Uses the single-result overload of queryMDPAndPolice, matching on name.
        MDPAndPolice mdpAndPolice = pamsInterfaceService.queryMDPAndPolice(queryParam);

        //3.封装
        QueryPersonBean queryPersonBean = new QueryPersonBean();
        BeanUtils.copyProperties(mdpAndPolice, queryPersonBean);
        //角色信息
        List<MDPPersonRoleBean> roleList = pamsInterfaceService.queryMDPPersonRole(mdpAndPolice.getId());
        // The map goes from role id to role name; a repeated role id keeps the last name seen.
        Map<String, String> roleMap = new HashMap<>();
        for (MDPPersonRoleBean tmp : roleList) {
            roleMap.put(tmp.getRoleId(), tmp.getRoleName());
        }
        queryPersonBean.setRoleMap(roleMap);

        return queryPersonBean;
    }

    /**
     * 修改当前登录人的密码
     *
     * @param queryPersonBean
     */
    @Override
    public void updatePassword(QueryPersonBean queryPersonBean) {
        log.debug("----------------修改密码开始----------------");
        String oldPassWord = queryPersonBean.getOldPassword();
        String newPassword = queryPersonBean.getNewPassword();
        String personId = queryPersonBean.getId();
        // No check is made here: the old password, the new password and the id are passed on
        // exactly as given.
        pamsInterfaceService.updatePassword(oldPassWord, newPassword, personId);
        log.debug("----------------修改密码结束----------------");
    }

    /**
     * 人员审核  查询人员详情界面，显示人员基本信息
     * <p/>
     * 调用管理平台接口根据personId查询人员实体
     * <li>返回值说明：用QueryPersonBean接收结果</li>
     *
     * @param queryPersonBean
     */
    @Override
    public QueryPersonBean getPersonByIdForVerify(QueryPersonBean queryPersonBean) {
        log.debug("----------------人员审核  查询人员详情开始----------------");
        QueryPersonBean personBean = new QueryPersonBean();
        MDPAndPolice mdpAndPolice = pamsInterfaceService.queryPersonById(queryPersonBean.getId());
        BeanUtils.copyProperties(mdpAndPolice, personBean);
        // Fills the type name from the dictionary, then joins role names with commas as in
        // getPersonObjectById, but here regardless of the verify state.
        Dict dict = dictService.getDictNameByTypeAndCode("personType", personBean.getPersonType());
        personBean.setPersonTypeName(dict.getName());
        List<MDPPersonRoleBean> roleList = pamsInterfaceService.queryMDPPersonRole(mdpAndPolice.getId());
        if (roleList != null && roleList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            Map<String, String> roleMap = new HashMap<String, String>();
            for (MDPPersonRoleBean roleBean : roleList) {
                sb.append(",").append(roleBean.getRoleName());
                roleMap.put(roleBean.getRoleId(), roleBean.getRoleName());
            }
            personBean.setRoleName(sb.substring(1));
        }
        personBean.setName(personBean.getName());
        personBean.setMail(personBean.getMail());
        personBean.setPersonContent(personBean.getPersonContent());
        log.debug("----------------人员审核  查询人员详情结束----------------");
        return personBean;
    }

    /**
     * 人员管理  查询人员信息列表
     * <p/>
     * 调用管理平台接口查询人员列表
     *
     * @param queryPersonBean
     * @param pageBean
     * @return
     */
    @Override
    public List<QueryPersonBean> getPersonListForManage(QueryPersonBean queryPersonBean, PageBean pageBean) {
        log.debug("----------------人员管理  查询人员信息列表开始----------------");
        List<QueryPersonBean> personBeanList = new ArrayList<QueryPersonBean>();
        QueryParam param = new QueryParam();
        BeanUtils.copyProperties(queryPersonBean, param);
        // Person type is forced to "01", replacing any type given in the filter.
        param.setPersonType("01");
        List<MDPAndPolice> mdpAndPoliceList = pamsInterfaceService.queryMDPAndPolice(pageBean, param);
        if (mdpAndPoliceList != null && mdpAndPoliceList.size() > 0) {
            for (MDPAndPolice mdpAndPolice : mdpAndPoliceList) {
                QueryPersonBean personBean = new QueryPersonBean();
                BeanUtils.copyProperties(mdpAndPolice, personBean);
                Dict dict = dictService.getDictNameByTypeAndCode("personVerifyState", mdpAndPolice.getVerifyState());
                personBean.setVerifyStateName(dict.getName());
                Dict personTypedict = dictService.getDictNameByTypeAndCode("personType", mdpAndPolice.getPersonType());
                personBean.setPersonTypeName(personTypedict.getName());
                StringBuffer roleName = new StringBuffer();
                // roleName is built by appending the app ids that the UAS service returns for the
                // person, with no separator: ids "a" and "b" give "ab", and a null list gives an
                // empty string.
                List<String> tmpList = uasInterfaceService.getUserPrivilegedAppIds(personBean.getId());
                if (tmpList != null) {
                    for (String str : tmpList) {
                        roleName.append(str);
                    }
                }
                personBean.setRoleName(roleName.toString());
                List<VerifyRecord> verifyRecordList = personManagerDao.getVerifyRecordListByPersonId(mdpAndPolice.getId());
                //获取审核信息
                if (verifyRecordList != null && verifyRecordList.size() > 0) {
                    // As in the review list, the first record supplies the reviewer name and date;
                    // the refuse reason is not copied here.
                    VerifyRecord verifyRecord = verifyRecordList.get(0);
                    MDPAndPolice personAndPolice = pamsInterfaceService.queryPersonById(verifyRecord.getVerifyPersonId());
                    personBean.setVerifyPersonName(personAndPolice.getName());
                    personBean.setVerifyDate(DateUtil.getDate("yyyy-MM-dd", verifyRecord.getVerifyDate()));
                }
                personBeanList.add(personBean);
            }
        }
        log.debug("----------------人员管理  查询人员信息列表结束----------------");
        return personBeanList;
    }

    /**
     * 人员管理  解除雇佣关系
     * 调用管理平台接口修改人员
     *
     * @param queryPersonBean
     */
    @Override
    public void delRelation(QueryPersonBean queryPersonBean) {
        log.debug("----------------人员管理  解除雇佣关系开始----------------");
        List<MDPPerson> mdpPersonList = new ArrayList<MDPPerson>();
        MDPAndPolice mdpAndPolice = pamsInterfaceService.queryPersonById(queryPersonBean.getId());
        MDPPerson mdpPerson = new MDPPerson();
        BeanUtils.copyProperties(mdpAndPolice, mdpPerson);
        // Works on a fresh copy of the remote record: it clears the department id and name and
        // sets type "0". No review record or message is written.
        mdpPerson.setDepId(null);
        mdpPerson.setDepName(null);
        mdpPerson.setPersonType("0");
        mdpPersonList.add(mdpPerson);
        pamsInterfaceService.updateMDPPerson(mdpPersonList);
        log.debug("----------------人员管理  解除雇佣关系结束----------------");
    }

    /**
     * 人员审核  批量审核通过
     * <li>参数说明：
     * 1.queryPersonBean:审核信息，personIds以冒号分隔
     * 2.sessionUser:当前登录用户
     * </li>
     * <li>方法功能：修改相关人员的状态</li>
     *
     * @param queryPersonBean
     * @param sessionUser
     */
    @Override
    @Transactional
    public void personBatchVerifySuccess(QueryPersonBean queryPersonBean, SessionUser sessionUser) {
        log.debug("----------------批量审核通过开始----------------");
        String verifyType = queryPersonBean.getVerifyType();
        String oldVerifyState = queryPersonBean.getVerifyState();
        String verifyState = null;
        if ("0".equals(oldVerifyState)) {
            verifyState = "1";
        } else {
            verifyState = "3";
        }
        String personIds = queryPersonBean.getPersonIds();
        // Ids are separated by colons, so "p1:p2" yields two persons.
        String[] ids = personIds.split(":");

        List<MDPPerson> mdpPersonList = new ArrayList<MDPPerson>();
        // All persons are read and then updated in a single remote call before any review record
        // is saved.
        for (String id : ids) {
            MDPAndPolice andPolice = pamsInterfaceService.queryPersonById(id);
            MDPPerson mdpPerson = new MDPPerson();
            BeanUtils.copyProperties(andPolice, mdpPerson);
            mdpPerson.setVerifyState(verifyState);
            mdpPersonList.add(mdpPerson);
        }

        pamsInterfaceService.updateMDPPerson(mdpPersonList);
        // One VerifyRecord is saved per id, each with its own timestamp. Notices go out only for
        // state "3", and their text uses queryPersonBean.getName().
        for (String id : ids) {
            //存入审核记录数据库
            VerifyRecord verifyRecord = new VerifyRecord();
            verifyRecord.setPersonId(id);
            verifyRecord.setVerifyDate(new Date());
            verifyRecord.setVerifyPersonId(sessionUser.getUserId());
            verifyRecord.setVerifyState(verifyState);
            verifyRecord.setVerifyType(verifyType);
            personManagerDao.save(verifyRecord);
            if ("3".equals(verifyState)) {
                //发送审核通过通知
                MessageBean messageBean = new MessageBean();
                messageBean.setCreatorId(sessionUser.getUserId());
                messageBean.setMsgContent("[" + queryPersonBean.getName() + "]" + messageManagerService.getProMessage("pmag.message.verify.success.content"));
                messageBean.setMsgTitle("[" + queryPersonBean.getName() + "]" + messageManagerService.getProMessage("pmag.message.verify.success.title"));
                messageBean.setMsgType("01");
                messageBean.setReceiverId(id);
                msgService.addMessage(messageBean);
            }
        }
        log.debug("----------------批量审核通过结束----------------");
    }


    /**
     * 删除人员
     *
     * @param queryPersonBean
     */
    @Override
    @Transactional
    public void delPerson(QueryPersonBean queryPersonBean) {
        log.debug("----------------删除人员----------------");
        String deleteReason = queryPersonBean.getDeleteReason();
        // Deletion and its reason are handed to the remote interface; nothing is recorded locally.
        pamsInterfaceService.deleteMDPPerson(queryPersonBean.getId(), deleteReason);
        log.debug("----------------删除人员----------------");
    }

    /**
     * 人员管理 添加开发者
     *
     * @param queryPersonBean
     * @param sessionUser
     */
    @Override
    @Transactional
    public void addDeveloper(QueryPersonBean queryPersonBean, SessionUser sessionUser) {
        log.debug("----------------人员管理 添加开发者开始----------------");
        MDPPersonAndRole mdpPerson = new MDPPersonAndRole();
        BeanUtils.copyProperties(queryPersonBean, mdpPerson);
        mdpPerson.setRoles(queryPersonBean.getRoleIds());
        // The department is taken from the session user, so the new developer joins the adder's
        // department, and the state starts at "1" without a review step.
        mdpPerson.setDepId(sessionUser.getDepId());
        mdpPerson.setDepName(sessionUser.getDepName());
        mdpPerson.setVerifyState("1");
        // The password is set explicitly after the property copy.
        mdpPerson.setPassword(queryPersonBean.getPassword());
        pamsInterfaceService.addMDPPerson(mdpPerson);
        log.debug("----------------人员管理  添加开发者结束----------------");
    }

    /**
     * 人员管理  重置密码
     *
     * @param queryPersonBean
     */
    @Override
    public void resetPassword(QueryPersonBean queryPersonBean) {
        log.debug("----------------重置密码开始----------------");
        String personId = queryPersonBean.getId();
        // Only the person id is passed; the reset itself happens on the remote side.
        pamsInterfaceService.resetPassword(personId);
        log.debug("----------------重置密码结束----------------");
    }

    /**
     * 删除组织信息，已废弃，不做任何处理
     *
     * @param mdpDepartment
     */
    @Override
    @Transactional
    @Deprecated
    public void delDepartment(MDPDeparment mdpDepartment) {
    }

    /**
     * 修改当前登录人员的信息
     *
     * @param uploadItemsBean
     * @param user
     */
    @Override
    @Transactional
    public void updatePerson(UploadItemsBean uploadItemsBean, SessionUser user) {
        log.debug("----------------修改人员开始----------------");
        MDPPerson mdpPerson = new MDPPerson();
        // depId is read before the copy and set again just before the update.
        String depId = uploadItemsBean.getDepId();
        String verifyState = uploadItemsBean.getVerifyState();
        BeanUtils.copyProperties(uploadItemsBean, mdpPerson);
        log.debug("----------------copy相关属性到MDPPerson对象中----------------");
        // 修改后审核状态一律置为"1"
        verifyState = "1";
        // A new logo is uploaded only when no existing path is submitted and a file list is
        // present. The first file is used, and the same 3 MB rule as addPersonInfo applies.
        if (StringUtils.isBlank(uploadItemsBean.getVendorsLogoPath()) && uploadItemsBean.getVendorsLogo() != null) {
            MultipartFile personCompanyLogo = uploadItemsBean.getVendorsLogo().get(0);
            long fileSize = personCompanyLogo.getSize();
            int logMaxSize = Integer.parseInt("3");
            if (fileSize / (1024 * 1024) < logMaxSize && logMaxSize > 0) {
                // 上传厂商Logo
                TrunkFileInfo companyLogoFileInfo = null;
                try {
                    companyLogoFileInfo = fastDFSUtil.trunkUpload(personCompanyLogo.getInputStream(), personCompanyLogo.getOriginalFilename(), FileInfo.Perm.PUBLIC.value, AppClientType.MDP.getGroup());
                } catch (Exception e) {
                    log.error("上传fastDFS服务器失败" + e.getMessage(), e);
                    throw new ServiceException("保存厂商logo失败");
                }

                if (companyLogoFileInfo != null && !StringUtil.isEmp(companyLogoFileInfo.getFileid())) {
                    mdpPerson.setVendorsLogoPath(companyLogoFileInfo.getFileid());
                }
            } else {
                log.error("图片文件大小不合理或已经超过{}M，文件大小为：{}M", logMaxSize, fileSize * 1.0 / (1024 * 1024));
                throw new ServiceException("厂商logo文件大小不合理或已经超过{}M");
            }
        }
        mdpPerson.setDepId(depId);
        mdpPerson.setIfDelete("0");
        mdpPerson.setVerifyState(verifyState);
        // The id comes from the session user, so the update always targets the logged-in person
        // regardless of any id in the submitted bean.
        mdpPerson.setId(user.getUserId());
        List<MDPPerson> list = new ArrayList<>();
        list.add(mdpPerson);
        pamsInterfaceService.updateMDPPerson(list);
    }

    @Override
    public String getRefuseCause(String personId) {
        // A null or empty id, or no matching record, returns null. Records are scanned in DAO
        // order and the reason from the first one with state "4" is returned, so a refusal
        // recorded with state "2" is never returned.
        if (!StringUtil.isEmp(personId)) {
            List<VerifyRecord> verifyRecordList = personManagerDao.getVerifyRecordListByPersonId(personId);
            if (verifyRecordList != null && !verifyRecordList.isEmpty()) {
                for (VerifyRecord verifyRecord : verifyRecordList) {
                    if ("4".equals(verifyRecord.getVerifyState())) {
                        return verifyRecord.getRefuseReason();
                    }
                }
            }
        }
        return null;
    }

}
