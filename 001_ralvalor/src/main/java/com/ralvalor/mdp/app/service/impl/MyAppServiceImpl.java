/*
 * Runs the app registration and upgrade workflow over two sets of records: draft applications
 * (TmpApp, with their pictures, resource links and permissions) and the published apps (App) they
 * are copied from and compared against. Uploads are parsed locally, sent to FastDFS with an
 * expiry, and the local copy is deleted; the save methods later check each file id and renew it
 * with 0L, which the error messages here call persisting. Draft child rows carry a change type:
 * "1" added in this application, "0" carried over or restored, "-1" marked invalid. The four path
 * fields are filled once in afterPropertiesSet and read by the upload and bean-building code. The
 * usual order is uploadApk or uploadPcApp, then saveAppFirst or saveApp; copyApp opens a draft
 * from a published app.
 */
package com.ralvalor.mdp.app.service.impl;

import com.ralvalor.aapt.exception.AaptException;
import com.ralvalor.aapt.parser.apk.ApkInfo;
import com.ralvalor.aapt.parser.apk.ApkParser;
import com.ralvalor.aapt.parser.xml.ClientVer;
import com.ralvalor.aapt.parser.xml.ClientVerXMLParser;
import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.BSResultPageBean;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.base.MdpDictService;
import com.ralvalor.common.base.MdpSystemConfigService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.dict.entity.Dict;
import com.ralvalor.common.dict.service.DictService;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.CaculateUtil;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.common.tools.common.FileUtils;
import com.ralvalor.common.tools.common.MD5;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.fastdfs.FastDFSUtil;
import com.ralvalor.common.tools.fastdfs.bean.FileInfo;
import com.ralvalor.common.tools.fastdfs.bean.RenewalFile;
import com.ralvalor.common.tools.fastdfs.bean.TrunkFileInfo;
import com.ralvalor.common.tools.fastdfs.bean.TrunkProcessCallBack;
import com.ralvalor.common.tools.fastdfs.exception.ErrorMsgException;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.common.tools.web.UpdateClient;
import com.ralvalor.common.tools.web.WebContextUtil;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.bean.AppCommentBean;
import com.ralvalor.mdp.app.bean.AppPackageBean;
import com.ralvalor.mdp.app.bean.AppPictureBean;
import com.ralvalor.mdp.app.bean.AppResBean;
import com.ralvalor.mdp.app.bean.AppTagBean;
import com.ralvalor.mdp.app.bean.AppTypeBean;
import com.ralvalor.mdp.app.bean.AppUsesPermissionBean;
import com.ralvalor.mdp.app.bean.TmpAppBean;
import com.ralvalor.mdp.app.bean.TmpAppPictureBean;
import com.ralvalor.mdp.app.bean.TmpAppResBean;
import com.ralvalor.mdp.app.bean.TmpAppUsesPermissionBean;
import com.ralvalor.mdp.app.dao.AppCountDao;
import com.ralvalor.mdp.app.dao.AppDao;
import com.ralvalor.mdp.app.dao.AppOperateRecordDao;
import com.ralvalor.mdp.app.dao.AppPictureDao;
import com.ralvalor.mdp.app.dao.AppResDao;
import com.ralvalor.mdp.app.dao.AppTagDao;
import com.ralvalor.mdp.app.dao.AppUsesPermissionDao;
import com.ralvalor.mdp.app.dao.TmpAppDao;
import com.ralvalor.mdp.app.dao.TmpAppPictureDao;
import com.ralvalor.mdp.app.dao.TmpAppResDao;
import com.ralvalor.mdp.app.dao.TmpAppUsesPermissionDao;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.app.entity.AppOperateRecord;
import com.ralvalor.mdp.app.entity.AppPicture;
import com.ralvalor.mdp.app.entity.AppRes;
import com.ralvalor.mdp.app.entity.AppTag;
import com.ralvalor.mdp.app.entity.AppUsesPermission;
import com.ralvalor.mdp.app.entity.TmpApp;
import com.ralvalor.mdp.app.entity.TmpAppPicture;
import com.ralvalor.mdp.app.entity.TmpAppRes;
import com.ralvalor.mdp.app.entity.TmpAppUsesPermission;
import com.ralvalor.mdp.app.service.AppCommentService;
import com.ralvalor.mdp.app.service.AppTypeService;
import com.ralvalor.mdp.app.service.MyAppService;
import com.ralvalor.update.tools.UpdateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

@Service
public class MyAppServiceImpl implements MyAppService,InitializingBean {

    @Autowired
    private MdpSystemConfigService mdpSystemConfigService;

    @Autowired
    private UpdateUtil updateUtil;

    @Autowired
    private MdpDictService mdpDictService;

    @Autowired
    private AppTagDao appTagDao;

    @Autowired
    private AppOperateRecordDao appOperateRecordDao;

    private static final Logger log = LoggerFactory.getLogger(MyAppServiceImpl.class);

    @Autowired
    private TmpAppDao tmpAppDao;

    @Autowired
    private TmpAppUsesPermissionDao tmpAppUsesPermissionDao;

    @Autowired
    private TmpAppPictureDao tmpAppPictureDao;

    @Autowired
    private TmpAppResDao tmpAppResDao;

    @Autowired
    private AppDao appDao;

    @Autowired
    private AppPictureDao appPictureDao;

    @Autowired
    private AppCountDao appCountDao;

    @Autowired
    private AppResDao appResDao;

    @Autowired
    private AppUsesPermissionDao appUsesPermissionDao;

    @Autowired
    private AppCommentService appCommentService;

    @Autowired
    private AppTypeService appTypeService;

    @Autowired
    private UpdateClient updateClient;

    @Autowired
    private DictService dictService;

    @Autowired
    private FastDFSUtil fastDFSUtil;

    /**
     * Relative directory for the local temporary copy of an uploaded APK or PC package; getAbsPath
     * resolves it under the web application root and creates it if missing.
     */
    private String appOppFilePath = null;

    private String appOppLogoFilePath = null;

    /**
     * Full URL of the client update download endpoint; buildBean(App) puts this same value on
     * every published app that has an update file id.
     */
    private String updateOppFilePath = null;

    private String appPictureOppPath = null;

    public void afterPropertiesSet() throws Exception {
        // Each value is looked up by configuration code; a missing code leaves its field with
        // whatever the config service returns, and no check is made here.
        this.appOppFilePath = mdpSystemConfigService.getValueByCode("APP_APK_FILE_PATH");
        this.appOppLogoFilePath = mdpSystemConfigService.getValueByCode("APP_LOGO_FILE_PATH");
        this.appPictureOppPath = mdpSystemConfigService.getValueByCode("APP_PICTURE_FILE_PATH");
        // Built from the update client's base URL plus a fixed endpoint path, so the download URL
        // always points at that one handler rather than at a per-app file.
        this.updateOppFilePath = updateUtil.getClientFullAPIUrl("/update/httpgetfile.do");
    }

    @Override
    @Transactional
    public TmpAppBean createApp(TmpAppBean tmpAppBean) {
        // Builds an in-memory draft with every status at its starting value and returns it as a
        // bean; nothing is persisted here, so the caller gets default statuses, dictionary names
        // and download paths to show before the first real save.
        log.debug("$createApp>>>");
        if (StringUtil.isEmp(tmpAppBean.getApplyUserId())) {
            throw new ServiceException("用户不存在!");
        }

        TmpApp entity = null;
        //保存应用基本信息
        entity = new TmpApp();
        BeanUtils.copyProperties(tmpAppBean, entity);
        Date currentTime = new Date();
        entity.setCreateTime(currentTime);
        entity.setApplyTime(currentTime);
        entity.setModifyTime(currentTime);
        // Starting statuses: not published, register status "1" (first registration, which the
        // delete paths treat as allowing physical deletion), apply status "-1", unlocked, no
        // version change, not recommended, app and resource status "0".
        entity.setPublishStatus("0");
        entity.setRegisterStatus("1");
        entity.setApplyStatus("-1");
        entity.setAppLockStatus("0");
        entity.setVersionStatus("0");
        entity.setAppRecommendStatus("0");
        entity.setAppStatus("0");
        entity.setResStatus("0");
        entity.setTimestamp(System.currentTimeMillis());
        // A fresh draft starts at lock version 0; saveApp compares the client's copy of this
        // number before every update.
        entity.setLockVersion(0L);

        log.debug("$createApp<<<");
        return buildBean(entity,null);
    }

    @Override
    @Transactional
    public TmpApp chackApplyStatus(TmpAppBean tmpAppBean) {
        log.debug("$chackApplyStatus>>>");
        // Guard used by the picture and resource methods: the applyId must name an existing draft,
        // otherwise the same generic error is thrown whether the id is empty or unknown.
        if (StringUtil.isEmp(tmpAppBean.getApplyId())) {
            throw new ServiceException("非法操作!");
        }
        TmpApp entity = new TmpApp();
        TmpAppBean entityBean = new TmpAppBean();
        entityBean.setApplyId(tmpAppBean.getApplyId());
        // Queries drafts by example with only applyId set; the first match is returned, so the
        // lookup relies on applyId being unique among drafts.
        List<TmpApp> tmpAppList = this.tmpAppDao.getListByHql(entityBean, null);
        if (tmpAppList!=null && tmpAppList.size()>0){
            TmpApp tmp = tmpAppList.get(0);
            entity = tmp;
            log.debug("$chackApplyStatus<<<");
            return entity;
        }else{
            throw new ServiceException("非法操作!");
        }
    }

    @Override
    public TmpAppBean uploadApk(MultipartFile multipartFile, TmpAppBean tmpAppBean) {
        log.debug("$uploadApk>>>");
        //解析上传的APK信息
        parseApk(multipartFile,tmpAppBean);
        // An appId on the request marks an upgrade of a published app; a new registration sends
        // none and skips the comparison block.
        App app = StringUtil.isEmp(tmpAppBean.getAppId()) ? null : appDao.getObjectById(tmpAppBean.getAppId());
        if(app!=null){
            // An upgrade must keep the package name of the published app;
            // updateClient.checkVersion then compares the uploaded version with the published one.
            if(!app.getAppPackage().equals(tmpAppBean.getAppPackage())){
                throw new ServiceException("应用包名不一致，请重新上传");
            }else{
                updateClient.checkVersion(tmpAppBean.getAppPackage(), tmpAppBean.getAppVersion(),
                        app.getAppVersion());
            }
            tmpAppBean.setLogoSource(app.getLogoSource());
            // 如果在客户端附属包中未提取到logo，那么取线上上一版本的logo
            if (StringUtil.isEmp(tmpAppBean.getAppLogoFileName())) {
                tmpAppBean.setAppLogoFileName(app.getAppLogoFileName());
            }
        }
        // Copies the parsed fields into a new draft rather than saving the bean, so the caller
        // receives display data with a fresh random appId and starting statuses but no stored row.
        TmpApp tmpApp = new TmpApp();
        tmpApp.setFactory(tmpAppBean.getFactory());
        tmpApp.setOs(tmpAppBean.getOs());
        tmpApp.setMod(tmpAppBean.getMod());
        tmpApp.setAppFileMD5(tmpAppBean.getAppFileMD5());
        tmpApp.setAppFileName(tmpAppBean.getAppFileName());
        tmpApp.setAppFileSizeB(tmpAppBean.getAppFileSizeB());
        tmpApp.setAppFileSizeMB(tmpAppBean.getAppFileSizeMB());
        tmpApp.setAppLogoFileName(tmpAppBean.getAppLogoFileName());
        tmpApp.setAppName(tmpAppBean.getAppName());
        tmpApp.setAppPackage(tmpAppBean.getAppPackage());
        tmpApp.setAppVersion(tmpAppBean.getAppVersion());
        tmpApp.setVersionCode(tmpAppBean.getVersionCode());
        tmpApp.setHasIcon(tmpAppBean.getHasIcon());
        // Version status is set to "1" here and overwritten with "0" a few lines below, so the
        // returned draft carries "0".
        tmpApp.setVersionStatus("1");
        tmpApp.setLogoSource(tmpAppBean.getLogoSource());
        tmpApp.setTmpAppUsesPermission(tmpAppBean.getTmpAppUsesPermission());
        tmpApp.setAppId(StringUtil.getUUID()); //重新设置appId
        tmpApp.setPublishStatus("0");
        tmpApp.setRegisterStatus("1");
        tmpApp.setApplyStatus("-1");
        tmpApp.setAppLockStatus("0");
        tmpApp.setVersionStatus("0");
        tmpApp.setAppRecommendStatus("0");
        tmpApp.setAppStatus("0");
        tmpApp.setResStatus("0");
        log.debug("$uploadApk<<<");
        return buildBean(tmpApp,null);
    }

    @Override
    public TmpAppBean uploadPcApp(MultipartFile pcFile, String personId) {
        // Builds the result for a PC package: fixed factory, mod "PC" and OS "Windows", then MD5,
        // FastDFS file id and byte size from the upload; the bean is returned without being
        // stored.
        TmpAppBean result = new TmpAppBean();
        result.setFactory("xdja");
        result.setMod("PC");
        result.setOs("Windows");
        // Validates the file name before anything is written locally, so an unsupported extension
        // never reaches disk or the file server.
        validatePcApp(pcFile);
        File localPcFile = savePcFile(pcFile);
        try {
            if (localPcFile != null) {
                try {
                    // The MD5 is computed from the local copy, not from the multipart stream, so
                    // it matches exactly the bytes later sent to FastDFS.
                    String md5String = MD5.getFileMD5(localPcFile.toURI().toURL().openStream());
                    result.setAppFileMD5(md5String);
                } catch (IOException e) {
                    throw new ServiceException("转化md5值失败" + e.getMessage());
                }
                String uploadFileName = pcFile.getOriginalFilename();
                // The original file name is passed as the stored name and personId keys the
                // progress entry that the upload callback writes into the session.
                TrunkFileInfo trunkFileInfo = uploadTmpApkToFastDFS(localPcFile, uploadFileName, personId);
                if (trunkFileInfo != null) {
                    result.setAppFileName(trunkFileInfo.getFileid());
                    // The chunk upload reports its size as an int, widened here to the long the
                    // bean stores.
                    result.setAppFileSizeB((long) trunkFileInfo.getSize());
                }
            }
        } finally {
            // Runs whether hashing or uploading succeeded or failed, so temporary PC packages do
            // not pile up in the upload directory; a failed delete is only logged.
            if (localPcFile != null && localPcFile.exists()) {
                boolean isDelete = localPcFile.delete();
                if (!isDelete) {
                    log.error("{} 该pc文件未被删除", localPcFile.getAbsolutePath());
                }
            }
        }
        return result;
    }

    /**
     * 解析上传的APK，上传到文件服务器，并填充应用信息
     *
     * @param multipartFile
     * @param tmpAppBean
     */
    private void parseApk(MultipartFile multipartFile,TmpAppBean tmpAppBean) {
        // 校验文件大小是否超出最大限制
        checkApkBeforeUpload(multipartFile,tmpAppBean);
        File uploadFile = null;
        try {
            try {
                // The local copy is named by the current milliseconds plus ".apk"; this name is
                // also set on the bean but is replaced by the FastDFS file id once the upload
                // succeeds.
                String newFileName = System.currentTimeMillis()+".apk";
                tmpAppBean.setAppFileName(newFileName);
                uploadFile = FileUtils.uploadSingleFile(multipartFile.getInputStream(),getAbsPath(appOppFilePath)+ File.separatorChar+newFileName);
            } catch (IOException e) {
                log.error(e.getMessage(), e);
            }

            ApkInfo apkInfo = null;
            try {
                // Parsing runs on the local copy on disk because ApkParser takes a file path, not
                // a stream.
                apkInfo = ApkParser.parseApk(uploadFile.getPath());
                if (apkInfo == null) {
                    throw new ServiceException("解析失败");
                }
                // Rejects the upload before anything is sent to the file server if the package
                // name or label is missing, the label is a resource reference, or another draft
                // already registered the package.
                checkApkInfo(apkInfo, tmpAppBean.getAppId());
                tmpAppBean.setAppVersion(apkInfo.getVersionName());
                tmpAppBean.setAppPackage(apkInfo.getPackageName());
                tmpAppBean.setAppName(apkInfo.getApplicationLable());
                int versionCode = 0;
                try {
                    // A non-numeric versionCode is logged and stored as 0 instead of failing the
                    // upload.
                    versionCode = Integer.parseInt(apkInfo.getVersionCode());
                } catch (Exception e) {
                    log.error("应用{}的versioCode{}无效", apkInfo.getApplicationLable(), apkInfo.getVersionCode());
                }
                tmpAppBean.setVersionCode(versionCode);
                // Logo name is the date as yyyyMMdd plus four characters of a random int starting
                // at index 1, e.g. nextInt -18345678 gives "1834" and 92345678 gives "2345", then
                // ".png".
                String logoName = DateUtil.getDate("yyyyMMdd") + String.valueOf(new Random().nextInt()).substring(1, 5) + ".png";
                String logoPath = getLogoFile(uploadFile, apkInfo, logoName);
                // Logo source "1" marks that no icon was extracted from the package; "0" marks an
                // icon extracted and uploaded, whose file id becomes the logo file name.
                if (logoPath==null){
                    tmpAppBean.setLogoSource("1");
                }else{
                    tmpAppBean.setLogoSource("0");
                    tmpAppBean.setAppLogoFileName(logoPath);
                }
            } catch (AaptException e) {
                throw new ServiceException(e.getMessage(), e);
            }

            //上传文件到fastdfs
            TrunkFileInfo trunkFileInfo = uploadTmpApkToFastDFS(uploadFile, uploadFile.getName(), tmpAppBean.getMdpOperatorUserId());
            tmpAppBean.setAppFileName(trunkFileInfo.getFileid());

            // ClientVer.xml inside the APK may override factory, mod and OS; any of them empty
            // falls back to the fixed defaults, which are the same defaults validateFistSave
            // applies.
            ClientVer clientVer = getApkClientVer(uploadFile.getPath());
            tmpAppBean.setFactory(StringUtil.isEmp(clientVer.getFactory()) ? "xdja" : clientVer.getFactory());
            tmpAppBean.setMod(StringUtil.isEmp(clientVer.getMod()) ? "ACTOM" : clientVer.getMod());
            tmpAppBean.setOs(StringUtil.isEmp(clientVer.getOs()) ? "android" : clientVer.getOs());

            try {
                String md5Str = MD5.getFileMD5(uploadFile.toURI().toURL().openStream());
                tmpAppBean.setAppFileMD5(md5Str);
            } catch (IOException e) {
                log.error("获取MD5信息异常", e);
                throw new ServiceException("获取MD5信息异常", e);
            }
            List<TmpAppUsesPermission> tmpAppUsesPermissions = new ArrayList<>();
            TmpAppUsesPermission tmpAppUsesPermission = null;
            // Every permission found in the manifest becomes an added ("1") row tied to the
            // request's applyId and appId; they are only attached to the bean here, not saved.
            for (String key : apkInfo.getUsesPermissions()) {
                tmpAppUsesPermission = new TmpAppUsesPermission();
                tmpAppUsesPermission.setApplyId(tmpAppBean.getApplyId());
                tmpAppUsesPermission.setAppId(tmpAppBean.getAppId());
                tmpAppUsesPermission.setChangeType("1");
                tmpAppUsesPermission.setUsesPermission(key);
                tmpAppUsesPermissions.add(tmpAppUsesPermission);
            }
            tmpAppBean.setTmpAppUsesPermission(tmpAppUsesPermissions);
            // An APK with no launchable activity is recorded with hasIcon "0".
            String hasIcon = null == apkInfo.getLaunchableActivity()? "0" : "1";
            tmpAppBean.setHasIcon(hasIcon);
        } finally {
            // The local APK is removed on every path, including parse and upload failures, because
            // FastDFS now holds the only needed copy.
            if (uploadFile != null && uploadFile.exists()) {
                uploadFile.delete();
            }
        }
    }

    /**
     * 上传apk之前的校验
     *
     * @param multipartFile
     * @return
     */
    private void checkApkBeforeUpload(MultipartFile multipartFile,TmpAppBean tmpAppBean) {
        // Computes the size in megabytes (bytes divided by 1048576) for display, and compares
        // bytes against the configured limit in megabytes times 1048576.
        long lSize = multipartFile.getSize();
        long ldiv = 1048576L;
        String sFileSize = CaculateUtil.doDivision(lSize, ldiv);
        // 校验文件大小是否超出最大限制
        String MAM_APK_FILE_SIZE_LIMITED = mdpSystemConfigService.getValueByCode("APP_APK_FILE_SIZE_LIMITED");
        // A limit of 0 or less disables the check by setting the limit to the file's own size;
        // e.g. limit "50" allows up to 52,428,800 bytes, so a 60,000,000-byte file is rejected.
        long limitedFileSize = (Long.parseLong(MAM_APK_FILE_SIZE_LIMITED) > 0) ? Long
                .parseLong(MAM_APK_FILE_SIZE_LIMITED) * ldiv : lSize;
        if (lSize > limitedFileSize) {
            throw new ServiceException("上传文件过大，超出最大上传限制:" + MAM_APK_FILE_SIZE_LIMITED + "M");
        }
        // Size fields are filled before the extension check, so a rejected file still leaves its
        // size on the bean.
        tmpAppBean.setAppFileSizeB(lSize);
        tmpAppBean.setAppFileSizeMB(sFileSize);
        // 校验文件类型
        String filename = multipartFile.getOriginalFilename();
        // Only the text after the last dot is compared, lower-cased, so "Demo.APK" is accepted
        // while "demo.apk.zip" is rejected.
        String fileType = filename.substring(filename.lastIndexOf(".")).toLowerCase();
        if (!".apk".equals(fileType)) {
            throw new ServiceException("上传文件类型错误");
        }
    }

    /**
     * 校验应用apk信息
     *
     * @param apkInfo
     * @param appId
     */
    private void checkApkInfo(ApkInfo apkInfo, String appId) {
        // The message speaks of a version number, but the check is on the package name and the
        // application label.
        if (StringUtils.isBlank(apkInfo.getPackageName()) || StringUtils.isBlank(apkInfo.getApplicationLable())) {
            log.error("检测不到包名和版本号，请重新上传应用包");
            throw new ServiceException("检测不到包名和版本号，请重新上传应用包");
        }

        // A label that starts with "@", such as "@string/app_name", is an unresolved resource
        // reference and is rejected because the real name cannot be read from it.
        if (!StringUtils.isBlank(apkInfo.getPackageName()) && apkInfo.getApplicationLable().indexOf("@")==0) {
            log.error("程序暂不支持通过引用资源文件方式定义应用版本号信息,请重新对上传应用打包");
            throw new ServiceException("程序暂不支持通过引用资源文件方式定义应用版本号信息,请重新对上传应用打包");
        }

        // The package must not already be registered by another app's pending or approved draft.
        checkAppExit(apkInfo.getPackageName(),appId);
    }

    private String getLogoFile(File apkFile, ApkInfo apkInfo, String logoName) {
        InputStream logoStream = null;
        try {
            // Icons are tried by key in a fixed order (65535, then 480, 320, 240) and the first
            // key present wins; an APK offering only other keys gets no logo.
            Map<String, String> applicationIcons = apkInfo.getApplicationIcons();
            if (applicationIcons.containsKey("application-icon-65535")) {
                logoStream = ApkParser.getApkResource(apkFile.getPath(), applicationIcons.get("application-icon-65535"));
            } else if (applicationIcons.containsKey("application-icon-480")) {
                logoStream = ApkParser.getApkResource(apkFile.getPath(), applicationIcons.get("application-icon-480"));
            } else if (applicationIcons.containsKey("application-icon-320")) {
                logoStream = ApkParser.getApkResource(apkFile.getPath(), applicationIcons.get("application-icon-320"));
            } else if (applicationIcons.containsKey("application-icon-240")) {
                logoStream = ApkParser.getApkResource(apkFile.getPath(), applicationIcons.get("application-icon-240"));
            }
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
        if (logoStream == null) {
            if (log.isDebugEnabled()) {
                log.debug("该APK无logo");
            }
            return null;
        }
        try {
            // The logo goes to FastDFS as a public file in the "mdp" group; unlike the APK, no
            // expiry is set on it here.
            TrunkFileInfo fileInfo = fastDFSUtil.trunkUpload(logoStream, logoName, FileInfo.Perm.PUBLIC.value, "mdp");
            return fileInfo.getFileid();
        } catch (ErrorMsgException e) {
            log.error("上传logo到文件服务器失败" + e.getMessage(), e);
            throw new ServiceException("上传logo到文件服务器失败");
        }
    }

    /**
     * 检查应用是否已发布或注册
     *
     * @param appPackage
     */
    private void checkAppExit(String appPackage, String appId) {
        // Looks up every draft with this package name; only drafts whose apply status is "1" or
        // "0" count as a registration.
        TmpAppBean entityBean = new TmpAppBean();
        entityBean.setAppPackage(appPackage);
        List<TmpApp> tmpAppList = tmpAppDao.getListByHql(entityBean, null);
        if (tmpAppList != null && tmpAppList.size() > 0) {
            String applyStatus = null;
            // 是否已经注册
            for (TmpApp tmp : tmpAppList) {
                applyStatus = tmp.getApplyStatus();
                if ("1".equals(applyStatus) || "0".equals(applyStatus)) {
                    // A draft with the same appId is the app's own earlier application and is
                    // skipped; when appId is null, as saveAppFirst passes, any matching draft in
                    // those statuses conflicts.
                    if (tmp.getAppId().equals(appId)) {
                        continue;
                    }
                    log.error("此应用已被注册,请重新选择");
                    throw new ServiceException("此应用已被注册,请重新选择");
                }

            }
        }
    }

    @Override
    @Transactional
    public AppTagBean addOrGetAppTag(AppTagBean appTagBean) {
        log.debug("$addOrGetAppTag>>>");
        // Looks up the tag by name only; an existing tag is returned unchanged, so a repeated name
        // never creates a second tag and the other request fields are ignored.
        AppTagBean tmp = new AppTagBean();
        AppTag appTag = new AppTag();
        tmp.setAppTagName(appTagBean.getAppTagName());
        List<AppTag> list = this.appTagDao.getListByHql(tmp, null);
        if (list != null && list.size() > 0) {
            log.debug("新增失败：应用标签已存在");
            appTag = list.get(0);
        }else{
            // A new tag takes every matching property from the request, gets a creation time and
            // is saved; the id generated on save is copied back into the result.
            BeanUtils.copyProperties(appTagBean, appTag);
            appTag.setCreateTime(new Date());
            appTag = (AppTag) appTagDao.save(appTag);
            log.debug("$应用标签信息保存成功：tagId={}", appTag.getAppTagId());
        }

        BeanUtils.copyProperties(appTag, tmp);
        log.debug("$addOrGetAppTag<<<");
        return tmp;
    }

    @Override
    @Transactional
    public boolean deleteAppPicture(TmpAppPictureBean tmpAppPictureBean) {
        log.debug("$deleteAppPicture>>>");
        TmpAppBean tmpAppBean = new TmpAppBean();
        BeanUtils.copyProperties(tmpAppPictureBean, tmpAppBean);
        // Confirms the draft exists; its register status decides below whether the picture row is
        // removed or only marked.
        TmpApp tmpApp = this.chackApplyStatus(tmpAppBean);
        // 设置图片的无效状态
        if (StringUtil.isEmp(tmpAppPictureBean.getAppPictureId())) {
            throw new ServiceException("图片信息不存在，删除失败");
        }
        //删除图片记录
        TmpAppPicture tmpAppPicture = new TmpAppPicture();
        tmpAppPicture.setApplyId(tmpAppPictureBean.getApplyId());
        tmpAppPicture.setAppId(tmpAppPictureBean.getAppId());
        tmpAppPicture.setAppPictureId(tmpAppPictureBean.getAppPictureId());
        // The lookup is by example using the incoming picture bean; only the first match is acted
        // on, and no match leaves nothing changed.
        List<TmpAppPicture> list = this.tmpAppPictureDao.getListByHql(tmpAppPictureBean, null);
        if (list != null && list.size() > 0) {
            TmpAppPicture tmp = list.get(0);
            // During a first registration (register status "1") rows are deleted outright; for a
            // draft copied from a published app a newly added picture is deleted, while a
            // carried-over one is set to "-1" so the published copy knows to drop it.
            if ("1".equals(tmpApp.getRegisterStatus())) {
                this.tmpAppPictureDao.delete(tmp);
            } else {
                //新增的直接删除，其余置为无效
                if ("1".equals(tmp.getChangeType())) {
                    this.tmpAppPictureDao.delete(tmp);
                } else {
                    tmp.setChangeType("-1");
                    this.tmpAppPictureDao.update(tmp);
                }
            }
        }

        log.debug("$deleteAppPicture<<<");
        return false;
    }

    private TmpAppPictureBean buildBean(TmpAppPicture tmpAppPicture) {
        TmpAppPictureBean tmpAppPictureBean = new TmpAppPictureBean();
        BeanUtils.copyProperties(tmpAppPicture, tmpAppPictureBean);
        String pictureFilePath = "";
        try {
            // Turns the stored file id into a public download URL; a failed lookup is logged and
            // leaves an empty path so the list still renders.
            pictureFilePath = StringUtil.isEmp(tmpAppPictureBean.getPictureFileName()) ? "" : fastDFSUtil.download(
                    tmpAppPictureBean.getPictureFileName(), FileInfo.Perm.PUBLIC.value, 100, null);
        } catch (ErrorMsgException e) {
            log.error("获取应用图片下载地址出错");
        }
        tmpAppPictureBean.setPictureFilePath(pictureFilePath);
        return tmpAppPictureBean;
    }


    @Override
    public List<TmpAppPictureBean> getAppPictureListTmp(TmpAppPictureBean tmpAppPictureBean) {
        log.debug("$getAppPictureListTmp>>>");
        List<TmpAppPictureBean> tmpAppPictureBeanList = new ArrayList<>();
        if (StringUtil.isEmp(tmpAppPictureBean.getApplyId())) {
            throw new ServiceException("申请信息不存在");
        }
        List<TmpAppPicture> list = this.tmpAppPictureDao.getListByHql(tmpAppPictureBean, null);
        for (TmpAppPicture tmpAppPicture : list) {
            // Pictures marked "-1" are pending removal and are hidden from the draft's picture
            // list.
            if (!"-1".equals(tmpAppPicture.getChangeType())) {
                tmpAppPictureBeanList.add(buildBean(tmpAppPicture));
            }
        }
        log.debug("$getAppPictureListTmp<<<");
        return tmpAppPictureBeanList;
    }

    @Override
    public List<AppPictureBean> getAppPictureList(AppPictureBean appPictureBean) {
        log.debug("$getAppPictureList>>>");
        List<AppPictureBean> appPictureBeanList = new ArrayList<AppPictureBean>();
        if (StringUtil.isEmp(appPictureBean.getAppId())) {
            throw new ServiceException("申请信息不存在");
        }
        // Unlike the draft list there is no change-type filter; every picture row for the app is
        // returned with its download URL.
        List<AppPicture> list = this.appPictureDao.getListByHql(appPictureBean, null);
        for (AppPicture appPicture : list) {
            appPictureBeanList.add(buildBean(appPicture));
        }
        log.debug("$getAppPictureList<<<");
        return appPictureBeanList;
    }

    @Override
    @Cacheable(value = "mdp_service_cache")
    public List<AppPictureBean> getCacheableAppPictureList(AppPictureBean appPictureBean) {
        return getAppPictureList(appPictureBean);
    }

    private AppPictureBean buildBean(AppPicture appPicture) {
        AppPictureBean appPictureBean = new AppPictureBean();
        BeanUtils.copyProperties(appPicture, appPictureBean);
        String pictureFilePath = "";
        try {
            pictureFilePath = StringUtil.isEmp(appPictureBean.getPictureFileName()) ? "" : fastDFSUtil.download(
                    appPictureBean.getPictureFileName(), FileInfo.Perm.PUBLIC.value, 100, null);
        } catch (ErrorMsgException e) {
            log.error("获取应用图片下载地址出错");
        }
        appPictureBean.setPictureFilePath(pictureFilePath);
        return appPictureBean;
    }

    @Override
    @Transactional
    public TmpAppResBean addAppRes(TmpAppResBean tmpAppResBean) {
        log.debug("$addAppRes>>>");
        TmpAppBean tmpAppBean = new TmpAppBean();
        BeanUtils.copyProperties(tmpAppResBean, tmpAppBean);
        // Guards that the draft exists; the returned entity is not used further.
        chackApplyStatus(tmpAppBean);
        TmpAppResBean tmpBean = new TmpAppResBean();
        tmpBean.setApplyId(tmpAppResBean.getApplyId());
        tmpBean.setAppId(tmpAppResBean.getAppId());
        tmpBean.setResGroupId(tmpAppResBean.getResGroupId());
        List<TmpAppRes> list = this.tmpAppResDao.getListByHql(tmpBean, null);

        TmpAppRes tmp = null;
        // 已有关联时，新增或正常状态不允许重复申请，无效状态恢复为正常
        if (list != null && list.size() > 0) {
            tmp = list.get(0);
            if ("1".equals(tmp.getChangeType()) || "0".equals(tmp.getChangeType())) {
                throw new ServiceException("资源已申请，不予重复申请");
            } else{
                tmp.setChangeType("0");
                tmpAppResDao.update(tmp);
            }
        } else {
            tmp = new TmpAppRes();
            BeanUtils.copyProperties(tmpAppResBean, tmp);
            tmp.setChangeType("1");
            tmp = (TmpAppRes) tmpAppResDao.save(tmp);
        }

        log.debug("$addAppRes<<<");
        return buildBean(tmp);
    }

    private TmpAppResBean buildBean(TmpAppRes tmp) {
        TmpAppResBean bean = new TmpAppResBean();
        BeanUtils.copyProperties(tmp, bean);
        return bean;
    }

    @Override
    @Transactional
    public boolean deleteAppRes(TmpAppResBean tmpAppResBean) {
        log.debug("$deleteAppRes>>>");
        TmpAppBean tmpAppBean = new TmpAppBean();
        BeanUtils.copyProperties(tmpAppResBean, tmpAppBean);
        TmpApp tmpApp = chackApplyStatus(tmpAppBean);

        TmpAppResBean tmpBean = new TmpAppResBean();
        tmpBean.setAppResId(tmpAppResBean.getAppResId());
        tmpBean.setApplyId(tmpAppResBean.getApplyId());
        tmpBean.setAppId(tmpAppResBean.getAppId());
        tmpBean.setResGroupId(tmpAppResBean.getResGroupId());
        List<TmpAppRes> list = this.tmpAppResDao.getListByHql(tmpBean, null);
        if (list != null && list.size() > 0) {
            TmpAppRes tmp = list.get(0);
            // Same removal rule as pictures: first registration deletes the row; otherwise an
            // added row is deleted and a carried-over one becomes "-1". No match throws.
            if ("1".equals(tmpApp.getRegisterStatus())) {
                this.tmpAppResDao.delete(tmp);
            } else {
                //新增的直接删除，其余置为无效
                if ("1".equals(tmp.getChangeType())) {
                    this.tmpAppResDao.delete(tmp);
                } else {
                    tmp.setChangeType("-1");
                    this.tmpAppResDao.update(tmp);
                }
            }
        } else {
            throw new ServiceException("资源不存在，删除失败");
        }
        log.debug("$deleteAppRes<<<");
        return false;
    }

    @Override
    public List<TmpAppResBean> getAppResListTmp(TmpAppResBean tmpAppResBean, PageBean pageBean) {
        log.debug("$getAppResListTmp>>>");
        List<TmpAppResBean> tmpAppResBeanList = new ArrayList<TmpAppResBean>();
        // Unlike the picture list, rows marked "-1" are kept, and the PageBean argument is not
        // passed to the DAO, so the whole list is returned.
        if (StringUtil.isEmp(tmpAppResBean.getApplyId())) {
            throw new ServiceException("申请信息不存在");
        }
        List<TmpAppRes> list = this.tmpAppResDao.getListByHql(tmpAppResBean, null);
        for (TmpAppRes tmpAppRes : list) {
            tmpAppResBeanList.add(buildBean(tmpAppRes));
        }
        log.debug("$getAppResListTmp<<<");
        return tmpAppResBeanList;
    }

    @Override
    @Transactional
    public TmpAppBean saveApp(TmpAppBean tmpAppBean) {
        log.debug("$saveApp>>>");
        // The lock version is required because saving is an optimistic update against the copy the
        // client last read.
        if (StringUtil.isEmp(tmpAppBean.getApplyId()) || StringUtil.isEmp(tmpAppBean.getAppId()) || tmpAppBean.getLockVersion() == null) {
            throw new ServiceException("非法操作!");
        }

        if (!StringUtil.isEmp(tmpAppBean.getAppPackage())) {
            // Checked before the draft is loaded so a package taken by another app's pending or
            // approved draft fails early.
            checkAppExit(tmpAppBean.getAppPackage(),tmpAppBean.getAppId());
        }

        TmpApp tmpApp = this.tmpAppDao.getObjectById(tmpAppBean.getApplyId());
        // With the client's lock version 3, the draft moves from 3 to 4; if another save already
        // moved it, the call returns false and the error names the draft's current apply status
        // from the dictionary.
        boolean updateSuccess = tmpApp.compareAndSetLockVersion(tmpAppBean.getLockVersion() , tmpAppBean.getLockVersion()+1);
        if(!updateSuccess){
            Dict dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APPLY_STATUS",tmpApp.getApplyStatus());
            throw new ServiceException("操作失败，应用信息已变更！当前状态："+dict.getName());
        }
        Date currentTime = new Date();
        tmpApp.setApplyUserId(tmpAppBean.getApplyUserId());
        tmpApp.setApplyTime(currentTime);
        // Resubmitting clears the previous audit outcome so the draft re-enters review with no
        // reviewer or result.
        tmpApp.setAuditTime(null);
        tmpApp.setAuditUserId(null);
        tmpApp.setAuditResult(null);
        // 应用description
        tmpApp.setAppDescription(tmpAppBean.getAppDescription());

        // APK或PC应用的版本号发生变化时按升级处理
        boolean isUpdate = false;
        // A save counts as an upgrade only for framework types "1" and "3" when a version is sent
        // and differs from the draft's; e.g. stored "2.0", sent "2.1", type "1" is an upgrade,
        // while type "2" never is.
        if(!StringUtil.isEmp(tmpAppBean.getAppVersion()) && !tmpApp.getAppVersion().equals(tmpAppBean.getAppVersion())
                && ("1".equals(tmpAppBean.getAppFrameworkType())
                || "3".equals(tmpAppBean.getAppFrameworkType()))){
            isUpdate = true;
        }

        if (isUpdate) {// 升级保存
            // Both upgradeable types require a name and take a new logo only if one is sent and
            // exists on the file server; any other type cannot reach this switch because isUpdate
            // is false for it.
            switch (tmpAppBean.getAppFrameworkType()) {
                case "1":
                    if (StringUtil.isEmp(tmpAppBean.getAppName())) {
                        throw new ServiceException("应用名称必填");
                    }
                    tmpApp.setAppName(tmpAppBean.getAppName());
                    if (!StringUtil.isEmp(tmpAppBean.getAppLogoFileName())){
                        String appLogoFileId = tmpAppBean.getAppLogoFileName();
                        validateFileIdExist(appLogoFileId, FileInfo.Perm.PUBLIC, "logoFileId无效");
                        tmpApp.setAppLogoFileName(appLogoFileId);
                    }
                    break;
                case "3":
                    if (StringUtil.isEmp(tmpAppBean.getAppName())) {
                        throw new ServiceException("应用名称必填");
                    }

                    if (!StringUtil.isEmp(tmpAppBean.getAppLogoFileName())){
                        String appLogoFileId = tmpAppBean.getAppLogoFileName();
                        validateFileIdExist(appLogoFileId, FileInfo.Perm.PUBLIC, "logoFileId无效");
                        tmpApp.setAppLogoFileName(appLogoFileId);
                    }
                    tmpApp.setAppName(tmpAppBean.getAppName());
                    break;
                default:
                    throw new ServiceException("该类型的应用不支持升级");

            }
            if (StringUtil.isEmp(tmpAppBean.getUpdateTag())) {
                throw new ServiceException("是否强制升级必传");
            }
            if (StringUtil.isEmp(tmpAppBean.getPreVersion())) {
                // A missing previous version is stored as "0".
                tmpAppBean.setPreVersion("0");
            }

            if (StringUtil.isEmp(tmpAppBean.getAppVersion())) {
                throw new ServiceException("app版本号必传");
            }
            if (StringUtil.isEmp(tmpAppBean.getUpdateFeatures())) {
                throw new ServiceException("升级特性必传");
            }
            if (StringUtil.isEmp(tmpAppBean.getAppFileName())) {
                throw new ServiceException("apk fileId必填");
            }

            // Confirms the new package file exists and takes its size from the file server instead
            // of trusting the client.
            FileInfo apkFileInfo = validateFileIdExist(tmpAppBean.getAppFileName(), FileInfo.Perm.PUBLIC, "apkFileId无效");
            tmpAppBean.setAppFileSizeB((long)apkFileInfo.getSize());

            try {
                // Renewal with 0L keeps the file on the server; an empty success list means the
                // server did not accept it, and the save is aborted before any field is changed.
                List<String> successResults = fastDFSUtil.setRenewal(Arrays.asList(new RenewalFile(apkFileInfo.getFileid(), 0L)));
                if(CollectionUtils.isEmpty(successResults)){
                    throw new ServiceException("文件服务器未持久化该fileId,请稍后重试");
                }
            } catch (ErrorMsgException e) {
                throw new ServiceException("升级时持久化fileId失败："+e.getMessage());
            }

            tmpApp.setPreVersion(tmpAppBean.getPreVersion());
            tmpApp.setAppVersion(tmpAppBean.getAppVersion());
            tmpApp.setVersionCode(tmpAppBean.getVersionCode());
            tmpApp.setUpdateFeatures(tmpAppBean.getUpdateFeatures());
            // updateTag was already required above, so the "0" fallback here only covers a null
            // value.
            tmpApp.setUpdateTag(tmpAppBean.getUpdateTag() == null ? "0" : tmpAppBean.getUpdateTag());
            tmpApp.setVersionStatus("1");
            tmpApp.setAppFileName(apkFileInfo.getFileid());
            tmpApp.setAppFileSizeB((long)apkFileInfo.getSize());
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(3);
            // Megabytes to at most three decimals, e.g. 3,000,000 bytes gives 2.861; the
            // default-locale NumberFormat may add grouping separators for large sizes.
            tmpApp.setAppFileSizeMB(numberFormat.format(apkFileInfo.getSize()*1.0/1024/1024));
            // The MD5 comes from the client bean, while the name and size come from the file
            // server's record.
            tmpApp.setAppFileMD5(tmpAppBean.getAppFileMD5());
            //应用权限保存
            modifyTmpAppPermission(tmpApp,tmpAppBean);
        }else {
            //非升级保存
            switch (tmpAppBean.getAppFrameworkType()) {
                case "1":
                    break;
                // Web apps (type "2") must keep a name and URL unique among other apps, excluding
                // the app's own drafts; only non-empty values overwrite the stored ones.
                case "2":
                    if (existAppNameInModify(tmpAppBean.getAppName(), tmpAppBean.getAppId())) {
                        throw new ServiceException(" 应用名称已被占用");
                    }
                    if (existBsurlInModify(tmpAppBean.getAppBSURL(), tmpAppBean.getAppId())) {
                        throw new ServiceException(" 应用地址已被占用");
                    }
                    if (!StringUtil.isEmp(tmpAppBean.getAppBSURL())){
                        tmpApp.setAppBSURL(tmpAppBean.getAppBSURL());
                    }
                    if (!StringUtil.isEmp(tmpAppBean.getAppVersion())) {
                        tmpApp.setAppVersion(tmpAppBean.getAppVersion());
                    }
                    if (!StringUtil.isEmp(tmpAppBean.getAppName())) {
                        tmpApp.setAppName(tmpAppBean.getAppName());
                    }
                    break;
                case "3":
                    // Type "3" checks name uniqueness only when a name is sent; type "1" changes
                    // no identity fields outside an upgrade.
                    if (!StringUtil.isEmp(tmpAppBean.getAppName())
                            && existAppNameInModify(tmpAppBean.getAppName(), tmpAppBean.getAppId())) {
                        throw new ServiceException(" 应用名称已被占用");
                    }
                    if (!StringUtil.isEmp(tmpAppBean.getAppName())){
                        tmpApp.setAppName(tmpAppBean.getAppName());
                    }
                    break;
                default:
                    throw new ServiceException("不识别的应用分类");
            }
            //应用分类保存
            if(!StringUtil.isEmp(tmpAppBean.getAppTypeId())){
                tmpApp.setAppTypeId(tmpAppBean.getAppTypeId());
            }
            //应用标签保存
            if(!StringUtil.isEmp(tmpAppBean.getAppTagIds())){
                tmpApp.setAppTagIds(tmpAppBean.getAppTagIds());
            }
            //应用标签保存
            if(!StringUtil.isEmp(tmpAppBean.getAppTagNames())){
                tmpApp.setAppTagNames(tmpAppBean.getAppTagNames());
            }
            //应用服务IP
            if (!StringUtil.isEmp(tmpAppBean.getServerIp())){
                tmpApp.setServerIp(tmpAppBean.getServerIp());
            }

            // 集群数量
            if (!StringUtil.isEmp(tmpAppBean.getAppServiceCount())){
                tmpApp.setAppServiceCount(tmpAppBean.getAppServiceCount());
            }

            //应用logo保存
            if (!StringUtil.isEmp(tmpAppBean.getAppLogoFileName())){
                validateFileIdExist(tmpAppBean.getAppLogoFileName(), FileInfo.Perm.PUBLIC, "应用Logo无效");
                tmpApp.setAppLogoFileName(tmpAppBean.getAppLogoFileName());
            }
            //应用分级保存
            if (!StringUtil.isEmp(tmpAppBean.getAppFlag())){
                tmpApp.setAppFlag(tmpAppBean.getAppFlag());
            }


            if (StringUtil.isEmp(tmpApp.getVersionStatus())) {
                tmpApp.setVersionStatus("0");
            }
            // 应用手册保存
            tmpApp.setAppManualUrl(tmpAppBean.getAppManualUrl());

            //应用图片保存
            modifyTmpAppImage(tmpApp,tmpAppBean);

            //应用资源包保存
            modifyTmpRes(tmpApp.getAppId(),tmpAppBean.getApplyId(),tmpAppBean.getResPkgs());
        }
        // Every save puts the draft back to apply status "0" with publish, lock, app and resource
        // status reset, whatever path was taken above.
        tmpApp.setPublishStatus("0");
        tmpApp.setApplyStatus("0");
        tmpApp.setAppLockStatus("0");
        tmpApp.setAppStatus("0");
        tmpApp.setResStatus("0");
        tmpApp.setModifyTime(currentTime);
        this.tmpAppDao.save(tmpApp);

        //保存操作记录 新增应用，名称，版本，包名
        AppOperateRecord appRecord = new AppOperateRecord();
        // Records the registration in the operation log with type "1"; package and version are
        // taken from the request bean, not the stored draft.
        BeanUtils.copyProperties(tmpApp,appRecord);
        appRecord.setOperateType("1");
        StringBuilder content = new StringBuilder();
        content.append("应用注册，应用名{").append(tmpApp.getAppName())
                .append("}包名{").append(tmpAppBean.getAppPackage())
                .append("}版本{").append(tmpAppBean.getAppVersion()).append("}");
        appRecord.setOperateDescription(content.toString());
        appRecord.setCreateTime(new Date());
        appRecord.setCreateUserId(tmpAppBean.getMdpOperatorUserId());
        appRecord.setAppId(tmpApp.getAppId());
        this.appOperateRecordDao.save(appRecord);

        log.debug("$saveApp<<<");
        return buildBean(tmpApp,null);
    }


    @Override
    @Transactional
    public TmpAppBean copyApp(TmpAppBean tmpAppBean) {
        log.debug("$copyApp>>>");
        if (StringUtil.isEmp(tmpAppBean.getAppId())) {
            throw new ServiceException("非法操作!");
        }

        //先查询申请的列表
        TmpAppBean tmpAppBean2 = new TmpAppBean();
        tmpAppBean2.setAppId(tmpAppBean.getAppId());
        // Reuses an existing draft for this app if one is awaiting review (apply status "0"), not
        // yet submitted ("-1"), or not yet published, so a second draft is not opened while one is
        // in progress.
        List<TmpAppBean> tmpAppBeans = getAppListTmp(tmpAppBean2,null);
        if(tmpAppBeans!=null){
            for (TmpAppBean tmp : tmpAppBeans) {
                if ("0".equals(tmp.getApplyStatus())||
                        "0".equals(tmp.getPublishStatus())||
                        "-1".equals(tmp.getApplyStatus())){
                    return tmp;
                }
            }
        }
        App app = null;
        AppBean entityBean = new AppBean();
        BeanUtils.copyProperties(tmpAppBean, entityBean);
        entityBean.setAppId(tmpAppBean.getAppId());
        List<App> appList = this.appDao.getListByHql(entityBean, null);
        Date currentTime = new Date();
        // Exactly one published row must match the example; the published app is then locked (lock
        // status "1") until its draft is deleted.
        if (appList != null && appList.size() == 1) {
            app = appList.get(0);
            app.setAppLockStatus("1");
            app.setModifyTime(currentTime);
            this.appDao.save(app);
        } else {
            throw new ServiceException("非法操作");
        }

        TmpApp tmpApp = new TmpApp();
        // The draft starts as a copy of the published app, with register status "0" marking that
        // it comes from an already published app rather than a first registration.
        BeanUtils.copyProperties(app, tmpApp);

        tmpApp.setApplyTime(currentTime);
        tmpApp.setApplyUserId(tmpAppBean.getApplyUserId());

        tmpApp.setApplyStatus("-1");
        tmpApp.setPublishStatus("0");
        tmpApp.setRegisterStatus("0");
        tmpApp.setVersionStatus("0");

        tmpApp.setModifyTime(new Date());
        tmpApp.setTimestamp(System.currentTimeMillis());
        // Lock version restarts at 0 for the copied draft.
        tmpApp.setLockVersion(0L);
        tmpApp.setAppRegisterState(app.getAppRegisterState());
        // Saved first so the generated applyId exists for the child rows copied below.
        tmpApp = (TmpApp) this.tmpAppDao.save(tmpApp);

        //复制关联对象
        AppPictureBean appPictureBean = new AppPictureBean();
        appPictureBean.setAppId(tmpApp.getAppId());
        // Each child copy is tagged "0" (carried over) and gets the new applyId, so later removals
        // mark it "-1" instead of deleting it.
        List<AppPicture> appPictureList = this.appPictureDao.getListByHql(appPictureBean,null);
        if (appPictureList!=null && appPictureList.size()>0){
            TmpAppPicture tmpAppPicture = null;
            for (AppPicture appPicture : appPictureList) {
                tmpAppPicture = new TmpAppPicture();
                BeanUtils.copyProperties(appPicture,tmpAppPicture);
                tmpAppPicture.setApplyId(tmpApp.getApplyId());
                tmpAppPicture.setChangeType("0");
                this.tmpAppPictureDao.save(tmpAppPicture);
            }
        }

        AppResBean appResBean = new AppResBean();
        appResBean.setAppId(tmpApp.getAppId());
        List<AppRes> appResList = this.appResDao.getListByHql(appResBean,null);
        if (appResList!=null && appResList.size()>0){
            TmpAppRes tmpAppRes = null;
            for (AppRes appRes : appResList) {
                tmpAppRes = new TmpAppRes();
                BeanUtils.copyProperties(appRes,tmpAppRes);
                tmpAppRes.setApplyId(tmpApp.getApplyId());
                tmpAppRes.setChangeType("0");
                this.tmpAppResDao.save(tmpAppRes);
            }
        }

        AppUsesPermissionBean appUsesPermissionBean = new AppUsesPermissionBean();
        appUsesPermissionBean.setAppId(tmpApp.getAppId());
        List<AppUsesPermission> appUsesPermissionList = this.appUsesPermissionDao.getListByHql(appUsesPermissionBean,null);
        if (appUsesPermissionList!=null && appUsesPermissionList.size()>0){
            TmpAppUsesPermission tmpAppUsesPermission = null;
            for (AppUsesPermission appUsesPermission : appUsesPermissionList) {
                tmpAppUsesPermission = new TmpAppUsesPermission();
                BeanUtils.copyProperties(appUsesPermission,tmpAppUsesPermission);
                tmpAppUsesPermission.setApplyId(tmpApp.getApplyId());
                tmpAppUsesPermission.setChangeType("0");
                this.tmpAppUsesPermissionDao.save(tmpAppUsesPermission);
            }
        }

        log.debug("$copyApp<<<");
        return buildBean(tmpApp,null);
    }

    @Override
    public TmpAppBean getAppTmp(TmpAppBean tmpAppBean) {
        log.debug("$getAppTmp>>>");
        if (StringUtil.isEmp(tmpAppBean.getApplyId())) {
            throw new ServiceException("非法操作!");
        }

        // Loads by primary key; an unknown applyId is passed straight to buildBean.
        TmpApp tmpApp = this.tmpAppDao.getObjectById(tmpAppBean.getApplyId());
        log.debug("$getAppTmp<<<");
        return buildBean(tmpApp,null);
    }

    @Override
    public TmpAppBean getAppTmpLast(TmpAppBean tmpAppBean) {
        log.debug("$getAppTmpLast>>>");
        if (StringUtil.isEmp(tmpAppBean.getAppId())) {
            throw new ServiceException("非法操作!");
        }
        TmpAppBean tmpBean = new TmpAppBean();
        tmpBean.setAppId(tmpAppBean.getAppId());
        List<TmpApp> tmpApps = tmpAppDao.getListByHql(tmpBean,null);
        TmpApp tmpApp = null;
        App app = this.appDao.getObjectById(tmpAppBean.getAppId());
        boolean gotIt = false;
        if (tmpApps != null) {
            // The first draft in DAO order with apply status "-1", "0" or "2" wins; otherwise the
            // last draft seen with publish status "0" is used, and with neither the call throws.
            for (TmpApp tmp : tmpApps){
                if ("-1".equals(tmp.getApplyStatus())
                        || "0".equals(tmp.getApplyStatus())
                        || "2".equals(tmp.getApplyStatus())) {
                    tmpBean = buildBean(tmp, null);
                    gotIt = true;
                    break;
                } else if ("0".equals(tmp.getPublishStatus())) {
                    tmpApp = tmp;
                }
            }
        }
        if (!gotIt) {
            if (tmpApp == null) {
                throw new ServiceException("未找到应用信息");
            }
            tmpBean = buildBean(tmpApp,null);
        }
        // Marks whether a published app exists for this appId.
        tmpBean.setPublished(app != null);
        log.debug("$getAppTmpLast<<<");
        return tmpBean;
    }

    @Override
    public AppBean getApp(AppBean appBean) {
        log.debug("$getApp>>>");
        if (StringUtil.isEmp(appBean.getAppId())) {
            throw new ServiceException("非法操作!");
        }

        // Returns null instead of throwing when the app is not published; the client type's group
        // is passed to the download-URL builder.
        App app = this.appDao.getObjectById(appBean.getAppId());
        if (app == null){
            return null;
        }
        log.debug("$getApp<<<");
        return buildBean(app, appBean.getClientType() == null ? null : appBean.getClientType().getGroup());
    }

    @Override
    @Cacheable(value = "mdp_service_cache")
    public AppBean getCacheableApp(AppBean appBean) {
        return getApp(appBean);
    }

    @Override
    public List<TmpAppBean> getAppListTmp(TmpAppBean tmpAppBean, PageBean pageBean) {
        log.debug("$getAppListTmp>>>");
        List<TmpAppBean> tmpAppBeanList = new ArrayList<TmpAppBean>();
        List<TmpApp> list = this.tmpAppDao.getListByHql(tmpAppBean, pageBean);
        if (list != null && list.size() > 0) {
            for (TmpApp tmpApp : list) {
                tmpAppBeanList.add(buildBean(tmpApp,null));
            }
        }

        log.debug("$getAppListTmp<<<");
        return tmpAppBeanList;
    }

    @Override
    public List<String> getDistinctAppListTmp(PageBean pageBean) {
        log.debug("$getAppListTmp>>>");
        List<String> pkgList = new ArrayList<String>();
        // Returns only package names from a SQL query that yields one row per package.
        List<AppPackageBean> list = this.tmpAppDao.getPkgListBySql(pageBean);
        if (list != null && list.size() > 0) {
            for (AppPackageBean appPackageBean: list) {
                pkgList.add(appPackageBean.getAPP_PACKAGE());
            }
        }
        log.debug("$getAppListTmp<<<");
        return pkgList;
    }

    @Override
    public List<AppBean> getAppList(AppBean appBean, PageBean pageBean) {
        log.debug("$getAppList>>>");
        List<AppBean> appBeanList = new ArrayList<AppBean>();
        List<App> list = this.appDao.getListByHql(appBean, pageBean);
        if (list != null && list.size() > 0) {
            for (App app : list) {
                appBeanList.add(buildBean(app, appBean.getClientType() == null ? null : appBean.getClientType()
                        .getGroup()));
            }
        }
        log.debug("$getAppList<<<");
        return appBeanList;
    }

    @Override
    @Cacheable(value = "mdp_service_cache")
    public BSResultPageBean<List<AppBean>> getCacheableAppList(AppBean appBean, PageBean pageBean) {
        // Goes through the current AOP proxy so getAppList runs with its proxy advice; Spring
        // throws if the proxy is not exposed.
        List<AppBean> appBeanList = ((MyAppService) AopContext.currentProxy()).getAppList(appBean, pageBean);
        // Without a PageBean the result has no paging totals; with one, the totals the DAO set on
        // it are passed along.
        return pageBean == null ? new BSResultPageBean<>(appBeanList) : new BSResultPageBean<>(appBeanList,
                pageBean.getTotal(), pageBean.getPageCount());
    }

    @Override
    @Cacheable(value = "mdp_service_cache")
    public BSResultPageBean<List<App>> getCacheableRoamAppList(AppBean appBean, PageBean pageBean) {
        // Returns raw App entities, so no download URLs or dictionary names are filled here.
        List<App> list = this.appDao.getRoamListByHql(appBean, pageBean);
        return pageBean == null ? new BSResultPageBean<List<App>>(list) : new BSResultPageBean<List<App>>(
                list, pageBean.getTotal(), pageBean.getPageCount());
    }

    @Override
    public List<AppBean> getAppListHot(AppBean appBean, PageBean pageBean) {
        log.debug("$getAppList>>>");
        List<AppBean> appBeanList = new ArrayList<AppBean>();
        List<App> list = this.appDao.getListHotByHql(appBean, pageBean);
        if (list != null && list.size() > 0) {
            for (App app : list) {
                appBeanList.add(buildBean(app, appBean.getClientType() == null ? null : appBean.getClientType()
                        .getGroup()));
            }
        }
        log.debug("$getAppList<<<");
        return appBeanList;
    }

    @Override
    @Cacheable(value = "mdp_service_cache")
    public BSResultPageBean<List<AppBean>> getCacheableAppListHotByAppIdsAndClientType(List<String> appIds, AppClientType appClientType, PageBean pageBean) {
        // Hot list limited to the given ids and client type; appClientType must not be null
        // because its group is read for every row.
        List<App> appList = this.appDao.getAppHotListByAppIdsAndClientType(appIds, appClientType, pageBean);
        List<AppBean> appBeanList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(appList)) {
            for (App appEntity : appList) {
                appBeanList.add(buildBean(appEntity, appClientType.getGroup()));
            }
        }
        return pageBean == null ? new BSResultPageBean<>(appBeanList) : new BSResultPageBean<>(appBeanList,
                pageBean.getTotal(), pageBean.getPageCount());
    }

    @Override
    @Transactional
    public TmpAppBean updateApp(TmpAppBean tmpAppBean) {
        log.debug("$updateApp>>>");
        if (StringUtil.isEmp(tmpAppBean.getApplyId()) || StringUtil.isEmp(tmpAppBean.getAppId())) {
            throw new ServiceException("非法操作!");
        }

        // Both the draft and the published app must exist; the published version is read directly
        // to decide whether this is a version change.
        TmpApp tmpApp = this.tmpAppDao.getObjectById(tmpAppBean.getApplyId());
        App app = this.appDao.getObjectById(tmpAppBean.getAppId());

        Date currentTime = new Date();

        tmpApp.setApplyTime(currentTime);
        tmpApp.setApplyStatus("0");
        tmpApp.setPublishStatus("0");
        tmpApp.setRegisterStatus("0");
        // Version status "0" when the draft's version equals the published one, "1" when it
        // differs.
        if (app.getAppVersion().equals(tmpApp.getAppVersion())){
            tmpApp.setVersionStatus("0");
        }else{
            tmpApp.setVersionStatus("1");
        }
        tmpApp.setAuditTime(null);
        tmpApp.setAuditUserId(null);
        tmpApp.setAuditResult(null);
        // Only non-empty fields overwrite, so a partial request keeps the rest of the draft.
        if(!StringUtil.isEmp(tmpAppBean.getAppTypeId())){
            tmpApp.setAppTypeId(tmpAppBean.getAppTypeId());
        }
        if(!StringUtil.isEmp(tmpAppBean.getAppDescription())){
            tmpApp.setAppDescription(tmpAppBean.getAppDescription());
        }
        //应用标签保存
        if(!StringUtil.isEmp(tmpAppBean.getAppTagIds())){
            tmpApp.setAppTagIds(tmpAppBean.getAppTagIds());
        }
        //应用标签保存
        if(!StringUtil.isEmp(tmpAppBean.getAppTagNames())){
            tmpApp.setAppTagNames(tmpAppBean.getAppTagNames());
        }
        if (!StringUtil.isEmp(tmpAppBean.getServerIp())){
            tmpApp.setServerIp(tmpAppBean.getServerIp());
        }
        tmpApp.setModifyTime(currentTime);
        this.tmpAppDao.update(tmpApp);


        //保存操作记录 修改应用，名称，版本，包名
        AppOperateRecord appRecord = new AppOperateRecord();
        // Logged as operation type "3" using the saved draft's name, package and version.
        BeanUtils.copyProperties(tmpApp,appRecord);
        appRecord.setOperateType("3");
        StringBuilder content = new StringBuilder();
        content.append("应用修改，应用名{").append(tmpApp.getAppName())
                .append("}包名{").append(tmpApp.getAppPackage())
                .append("}版本{").append(tmpApp.getAppVersion()).append("}");
        appRecord.setOperateDescription(content.toString());
        appRecord.setCreateTime(new Date());
        appRecord.setCreateUserId(tmpAppBean.getMdpOperatorUserId());
        appRecord.setAppId(tmpApp.getAppId());
        this.appOperateRecordDao.save(appRecord);
        log.debug("$updateApp<<<");
        return buildBean(tmpApp,null);
    }

    @Override
    public List<TmpAppBean> getAppHistory(TmpAppBean tmpAppBean) {
      log.debug("$getAppHistory>>>");
      if(StringUtil.isEmp(tmpAppBean.getAppId())) {
          throw new ServiceException("非法操作!");
      }
      TmpAppBean tmp = new TmpAppBean();
      tmp.setAppId(tmpAppBean.getAppId());
      // History means drafts that were approved (apply status "1") and changed the version.
      tmp.setApplyStatus("1");
      tmp.setVersionStatus("1");
      log.debug("$getAppHistory<<<");
      return getAppListTmp(tmp, null);
    }

    @Override
    @Transactional
    public boolean deleteAppTmp(TmpAppBean tmpAppBean) {
        log.debug("$deleteAppTmp>>>");
        if (StringUtil.isEmp(tmpAppBean.getApplyId())) {
            throw new ServiceException("非法操作!");
        }
        TmpApp tmpApp = this.tmpAppDao.getObjectById(tmpAppBean.getApplyId());
        if (tmpApp != null) {
            // An approved draft cannot be deleted; deleting any other draft unlocks the published
            // app that copyApp locked.
            if ("1".equals(tmpApp.getApplyStatus())) {
                throw new ServiceException("非法操作,删除失败");
            }
            this.tmpAppDao.delete(tmpApp);
            App app = this.appDao.getObjectById(tmpApp.getAppId());
            if (app != null) {
                app.setAppLockStatus("0");
                this.appDao.save(app);
            }
        }

        //保存操作记录 删除应用，名称，版本，包名
        AppOperateRecord appRecord = new AppOperateRecord();
        // The log entry takes its name, package and version from the request bean, not from the
        // deleted row.
        BeanUtils.copyProperties(tmpAppBean,appRecord);
        appRecord.setOperateType("4");
        StringBuilder content = new StringBuilder();
        content.append("删除应用，应用名{").append(tmpAppBean.getAppName())
                .append("}包名{").append(tmpAppBean.getAppPackage())
                .append("}版本{").append(tmpAppBean.getAppVersion()).append("}");
        appRecord.setOperateDescription(content.toString());
        appRecord.setCreateTime(new Date());
        appRecord.setCreateUserId(tmpAppBean.getMdpOperatorUserId());
        appRecord.setAppId(tmpApp.getAppId());
        this.appOperateRecordDao.save(appRecord);

        log.debug("$deleteAppTmp<<<");
        return true;
    }

    @Override
    @Transactional
    public TmpAppBean updateAppRes(TmpAppResBean tmpAppResBean) {
        log.debug("$updateAppRes>>>");
        TmpAppBean tmpAppBean = new TmpAppBean();
        BeanUtils.copyProperties(tmpAppResBean, tmpAppBean);
        TmpApp tmpApp = chackApplyStatus(tmpAppBean);
        // The status set here is overwritten by updateApp, which reloads the draft by applyId and
        // resets it to "0" anyway.
        tmpApp.setApplyStatus("0");

        log.debug("$updateAppRes<<<");
        return updateApp(buildBean(tmpApp,null));
    }

    @Override
    @Transactional
    public TmpAppBean saveAppApk(TmpAppBean tmpAppBean) {
        log.debug("$saveAppApk>>>");
        if (StringUtil.isEmp(tmpAppBean.getApplyId()) || StringUtil.isEmp(tmpAppBean.getAppId())) {
            throw new ServiceException("非法操作!");
        }

        TmpApp tmpApp = this.tmpAppDao.getObjectById(tmpAppBean.getApplyId());
        App app = this.appDao.getObjectById(tmpAppBean.getAppId());

        Date currentTime = new Date();

        tmpApp.setApplyTime(currentTime);
        tmpApp.setApplyStatus("0");
        tmpApp.setPublishStatus("0");
        tmpApp.setRegisterStatus("0");
        // Same version-status rule as updateApp, but type, description, features and update tag
        // are written unconditionally, so empty values clear them.
        if (app.getAppVersion().equals(tmpApp.getAppVersion())){
            tmpApp.setVersionStatus("0");
        }else{
            tmpApp.setVersionStatus("1");
        }
        tmpApp.setAuditTime(null);
        tmpApp.setAuditUserId(null);
        tmpApp.setAuditResult(null);
        tmpApp.setAppTypeId(tmpAppBean.getAppTypeId());
        tmpApp.setAppDescription(tmpAppBean.getAppDescription());
        tmpApp.setUpdateFeatures(tmpAppBean.getUpdateFeatures());
        tmpApp.setUpdateTag(tmpAppBean.getUpdateTag());
        tmpApp.setModifyTime(currentTime);
        this.tmpAppDao.update(tmpApp);


        //保存操作记录 应用升级，名称，版本，包名
        AppOperateRecord appRecord = new AppOperateRecord();
        BeanUtils.copyProperties(tmpApp,appRecord);
        appRecord.setOperateType("3");
        StringBuilder content = new StringBuilder();
        content.append("应用升级保存，应用名{").append(tmpApp.getAppName())
                .append("}包名{").append(tmpApp.getAppPackage())
                .append("}版本{").append(tmpApp.getAppVersion()).append("}");
        appRecord.setOperateDescription(content.toString());
        appRecord.setCreateTime(new Date());
        appRecord.setCreateUserId(tmpAppBean.getMdpOperatorUserId());
        appRecord.setAppId(tmpApp.getAppId());
        this.appOperateRecordDao.save(appRecord);
        log.debug("$updateApp<<<");
        return buildBean(tmpApp,null);
    }


    //评论
    @Override
    @Transactional
    public AppCommentBean appCommentSubmit(AppCommentBean appCommentBean) {
        log.debug("$appCommentSubmit>>>");
        // Delegates to the comment service inside this method's transaction.
        AppCommentBean tmpBean = this.appCommentService.saveAppComment(appCommentBean);
        log.debug("$appCommentSubmit<<<");
        return tmpBean;
    }

    @Override
    public List<AppCommentBean> appCommentListSearch(AppCommentBean appCommentBean, PageBean pageBean) {
        log.debug("$appCommentListSearch>>>");
        List<AppCommentBean> tmpBeans = this.appCommentService.getAppCommentList(appCommentBean,pageBean);
        log.debug("$appCommentListSearch<<<");
        return tmpBeans;
    }



    private TmpAppBean buildBean(TmpApp entity,String type) {
        TmpAppBean entityBean = new TmpAppBean();
        BeanUtils.copyProperties(entity, entityBean);
        String appFilePath = "";
        try {
            // Download URLs are built for the package and the logo; a failure leaves an empty path
            // and is only logged.
            appFilePath = StringUtil.isEmp(entity.getAppFileName()) ? "" :
                    fastDFSUtil.download(entity.getAppFileName(), FileInfo.Perm.PUBLIC.value, 100, type);
        } catch (ErrorMsgException e) {
            log.error("获取应用下载地址出错");
        }
        entityBean.setAppFilePath(appFilePath);
        String appLogoFilePath = "";
        try {
            appLogoFilePath = StringUtil.isEmp(entity.getAppLogoFileName()) ? "" :
                    fastDFSUtil.download(entity.getAppLogoFileName(), FileInfo.Perm.PUBLIC.value, 100, type);
        } catch (ErrorMsgException e) {
            log.error("获取应用LOGO下载地址出错");
        }
        entityBean.setAppLogoFilePath(appLogoFilePath);
        // Appends the unit for display, e.g. "2.861" becomes "2.861M"; the bean's MB field is
        // therefore display text, not a number.
        String appFileSizeMB = StringUtil.isEmp(entity.getAppFileSizeMB()) ? "" : entity.getAppFileSizeMB() + "M";
        entityBean.setAppFileSizeMB(appFileSizeMB);
        // A draft without a count record shows 0 downloads.
        if(null!=entity.getAppCount()){
            entityBean.setDownloadCount(entity.getAppCount().getDownloadCount());
        }else{
            entityBean.setDownloadCount(0);
        }
        // These dictionary lookups are dereferenced without a null check, so each status code
        // stored on the draft must exist in its dictionary; only framework type and flag tolerate
        // a missing entry.
        Dict dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APP_STATUS", entity.getAppStatus());
        entityBean.setAppStatusName(dict.getName());
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APP_RECOMMEND", entity.getAppRecommendStatus());
        entityBean.setAppRecommendStatusName(dict.getName());
        if (!StringUtil.isEmp(entity.getAppTypeId())){
            entityBean.setAppTypeName(appTypeName(entity.getAppTypeId()));
        }
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APP_LOCK", entity.getAppLockStatus());
        entityBean.setAppLockStatusName(dict.getName());
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("RES_STATUS", entity.getResStatus());
        entityBean.setResStatusName(dict.getName());
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APPLY_STATUS", entity.getApplyStatus());
        entityBean.setApplyStatusName(dict.getName());
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("PUBLISH_STATUS", entity.getPublishStatus());
        entityBean.setPublishStatusName(dict.getName());
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("REGISTER_STATUS", entity.getRegisterStatus());
        entityBean.setRegisterStatusName(dict.getName());
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("VERSION_STATUS", entity.getVersionStatus());
        entityBean.setVersionStatusName(dict.getName());
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APP_FRAMEWORK_TYPE", entity.getAppFrameworkType());
        if(dict!=null){
            entityBean.setAppFrameworkTypeName(dict.getName());
        }
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APP_FLAG", entity.getAppFlag());
        if(dict!=null){
            entityBean.setAppFlagName(dict.getName());
        }
        return entityBean;
    }

    /**
     * The name of an app's type: the "appType" dictionary, or else the app type catalogue (T_APP_TYPE), whose ids
     * the terminals list apps by
     */
    private String appTypeName(String appTypeId) {
        // The dictionary is tried first; an id that is not there and not empty falls through to
        // the app type service, and an unknown id yields null.
        Dict dict = (Dict) mdpDictService.getDictNameByTypeAndCode("appType", appTypeId);
        if (dict != null) {
            return dict.getName();
        }
        AppTypeBean appType = StringUtil.isEmp(appTypeId) ? null : appTypeService.getAppTypeById(appTypeId);
        return appType == null ? null : appType.getTypeName();
    }

    private AppBean buildBean(App entity, String type) {
        AppBean entityBean = new AppBean();
        BeanUtils.copyProperties(entity, entityBean);
        String appFilePath = "";
        try {
            appFilePath = StringUtil.isEmp(entity.getAppFileName()) ? "" :
                    fastDFSUtil.download(entity.getAppFileName(), FileInfo.Perm.PUBLIC.value, 100, type);
        } catch (ErrorMsgException e) {
            log.error("获取应用下载地址出错");
        }
        entityBean.setAppFilePath(appFilePath);
        String appLogoFilePath = "";
        try {
            appLogoFilePath = StringUtil.isEmp(entity.getAppLogoFileName()) ? "" :
                    fastDFSUtil.download(entity.getAppLogoFileName(), FileInfo.Perm.PUBLIC.value, 100, type);
        } catch (ErrorMsgException e) {
            log.error("获取应用LOGO下载地址出错");
        }
        entityBean.setAppLogoFilePath(appLogoFilePath);
        // Apps with an update file get the shared update endpoint URL, not a per-file URL.
        if(!StringUtil.isEmp(entity.getUpdateFileId())){
           entityBean.setUpdateFilePath(updateOppFilePath);
        }
        String appFileSizeMB = StringUtil.isEmp(entity.getAppFileSizeMB()) ? "" : entity.getAppFileSizeMB() + "M";
        entityBean.setAppFileSizeMB(appFileSizeMB);
        // The count DAO must return a non-null number, since it is unboxed to int directly.
        entityBean.setDownloadCount(appCountDao.getDownloadCountByAppId(entity.getAppId()).intValue());
        Dict dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APP_STATUS", entity.getAppStatus());
        entityBean.setAppStatusName(dict.getName());
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APP_RECOMMEND", entity.getAppRecommendStatus());
        entityBean.setAppRecommendStatusName(dict.getName());
        entityBean.setAppTypeName(appTypeName(entity.getAppTypeId()));
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APP_LOCK", entity.getAppLockStatus());
        entityBean.setAppLockStatusName(dict.getName());
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("RES_STATUS", entity.getResStatus());
        entityBean.setResStatusName(dict.getName());
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APP_FRAMEWORK_TYPE", entity.getAppFrameworkType());
        if(dict!=null){
            entityBean.setAppFrameworkTypeName(dict.getName());
        }
        dict = (Dict) mdpDictService.getDictNameByTypeAndCode("APP_FLAG", entity.getAppFlag());
        if(dict!=null){
            entityBean.setAppFlagName(dict.getName());
        }
        // Child lists are attached without download URLs, unlike getAppPictureList, which resolves
        // each picture's path.
        List<AppPicture> appPictureEntityList = this.appPictureDao.getListByAppId(entity.getAppId());
        entityBean.setAppPictures(buildAppPictureBeanList(appPictureEntityList));
        List<AppUsesPermission> appUsesPermissionEntityList = this.appUsesPermissionDao.getListByAppId(entity.getAppId());
        entityBean.setAppUsesPermission(buildAppUsesPermissionBeanList(appUsesPermissionEntityList));
        List<AppRes> appResEntityList = this.appResDao.getListByAppId(entity.getAppId());
        entityBean.setAppRes(buildAppResBeanList(appResEntityList));
        return entityBean;
    }

    /**
     * 获取绝对路径
     *
     * @return
     */
    private String getAbsPath(String oppPath) {
        // Resolves the relative config path under the web app root and creates the directory, so
        // callers can write into it at once.
        String absPath = WebContextUtil.getWebAppAbsolutePath(oppPath);
        FileUtils.makeDir(absPath);
        return absPath;
    }

    @Override
    public List<AppTag> getTagList(AppTagBean appTagBean, PageBean pageBean) {
        // Thin pass-through returning tag entities as stored.
        List<AppTag> list = appTagDao.getListByHql(appTagBean,pageBean);
        return list;
    }

    @Override
    public List<AppTypeBean> getAppTypeList(AppTypeBean appTypeBean, PageBean pageBean) {
        return appTypeService.getAppTypeList(appTypeBean,pageBean);
    }

    @Override
    @Transactional
    public TmpAppBean saveResExitApp(TmpAppBean tmpAppBean, TmpAppResBean tmpAppResBean) {
        log.debug("$saveResExitApp>>>");
        TmpAppBean retTmpAppBean = new TmpAppBean();
        try {
            // 获取缓存的TmpAppBean
            retTmpAppBean = getAppTmpLast(tmpAppBean);
        } catch (Exception e) {
            //判断 正式应用信息是否存在
            AppBean appBean = new AppBean();
            BeanUtils.copyProperties(tmpAppBean,appBean);
            AppBean tmpBean = getApp(appBean);
            if (tmpBean==null){
                throw new ServiceException("应用信息不存在");
            }

            //应用信息状态是否正常
            if ("0".equals(tmpBean.getAppStatus()) || "1".equals(tmpBean.getAppLockStatus())) {
                throw new ServiceException("应用信息状态异常，不可操作");
            }
            retTmpAppBean = copyApp(tmpAppBean);
        }


        // The resource link goes onto whichever draft was found or created, then updateApp
        // resubmits that draft.
        tmpAppResBean.setApplyId(retTmpAppBean.getApplyId());
        addAppRes(tmpAppResBean);

        //更新应用缓存对象的基本信息
        retTmpAppBean.setApplyUserId(tmpAppBean.getApplyUserId());
        retTmpAppBean.setCreateUserId(tmpAppBean.getCreateUserId());
        retTmpAppBean.setCreateUserName(tmpAppBean.getCreateUserName());
        retTmpAppBean.setMdpOperatorUserId(tmpAppBean.getMdpOperatorUserId());

        // updateApp writes its own log entry, so this path records two entries: the update and the
        // resource request.
        retTmpAppBean = updateApp(retTmpAppBean);
        AppOperateRecord appRecord = new AppOperateRecord();
        BeanUtils.copyProperties(retTmpAppBean,appRecord);
        appRecord.setOperateType("3");
        StringBuilder content = new StringBuilder();
        content.append("为现有应用申请资源保存，应用名{").append(retTmpAppBean.getAppName())
                .append("}包名{").append(retTmpAppBean.getAppPackage())
                .append("}版本{").append(retTmpAppBean.getAppVersion()).append("}");
        appRecord.setOperateDescription(content.toString());
        appRecord.setCreateTime(new Date());
        appRecord.setCreateUserId(tmpAppBean.getMdpOperatorUserId());
        appRecord.setAppId(retTmpAppBean.getAppId());
        this.appOperateRecordDao.save(appRecord);
        log.debug("$saveResExitApp<<<");
        return retTmpAppBean;
    }

    @Override
    @Transactional
    public TmpAppBean saveAppFirst(TmpAppBean tmpAppBean) {
        log.debug("$saveApp>>>");
        // All field, file and uniqueness checks run before anything is created.
        validateFistSave(tmpAppBean);
        TmpApp tmpApp = new TmpApp();
        BeanUtils.copyProperties(tmpAppBean, tmpApp);


        Date currentTime = new Date();
        // A new app always gets a fresh random appId, replacing any id copied from the request.
        tmpApp.setAppId(StringUtil.getUUID());
        tmpApp.setCreateTime(currentTime);
        tmpApp.setApplyTime(currentTime);
        tmpApp.setModifyTime(currentTime);
        tmpApp.setTimestamp(System.currentTimeMillis());
        // A new draft starts at lock version 1, unlike createApp and copyApp, which start at 0.
        tmpApp.setLockVersion(1L);
        //应用申请人等
        tmpApp.setApplyUserId(tmpAppBean.getApplyUserId());
        tmpApp.setAuditTime(null);
        tmpApp.setAuditUserId(null);
        tmpApp.setAuditResult(null);
        //应用标签保存
        if (!StringUtil.isEmp(tmpAppBean.getAppTagIds())){
            tmpApp.setAppTagIds(tmpAppBean.getAppTagIds());
        }
        //应用标签保存
        if (!StringUtil.isEmp(tmpAppBean.getAppTagNames())){
            tmpApp.setAppTagNames(tmpAppBean.getAppTagNames());
        }
        if(!StringUtil.isEmp(tmpAppBean.getUpdateFeatures())){
           tmpApp.setUpdateFeatures(tmpAppBean.getUpdateFeatures());
        }
        // Web apps have no package, so the appId is stored as their package name to give each one
        // a unique value.
        if("2".equals(tmpAppBean.getAppFrameworkType())){
            tmpApp.setAppPackage(tmpApp.getAppId());
        }
        tmpApp.setPublishStatus("0");
        tmpApp.setRegisterStatus("1");
        tmpApp.setApplyStatus("0");
        tmpApp.setAppLockStatus("0");
        tmpApp.setAppRecommendStatus("0");
        // Version status is set twice; the later "1" is the stored value.
        tmpApp.setVersionStatus("0");
        tmpApp.setAppStatus("0");
        tmpApp.setResStatus("0");
        tmpApp.setVersionStatus("1");
        tmpApp.setCreateTime(currentTime);
        tmpApp.setModifyTime(currentTime);
        tmpApp.setTimestamp(currentTime.getTime());
        tmpApp.setDownloadCount(0);
        // 先保存应用以生成申请ID，权限列表在之后关联保存
        tmpApp.setTmpAppUsesPermission(null);
        this.tmpAppDao.save(tmpApp);


        if(!CollectionUtils.isEmpty(tmpAppBean.getTmpAppUsesPermission())){
            List<TmpAppUsesPermission> permissions = tmpAppBean.getTmpAppUsesPermission();
            Iterator<TmpAppUsesPermission> permissionIterator = permissions.iterator();
            // Permissions with an empty name are removed from the caller's list; the rest are
            // tagged added ("1") and tied to the new draft before it is updated with them.
            while (permissionIterator.hasNext()){
                TmpAppUsesPermission permission = permissionIterator.next();
                if(StringUtil.isEmp(permission.getUsesPermission())){
                    permissionIterator.remove();
                    continue;
                }
                permission.setChangeType("1");
                permission.setApplyId(tmpApp.getApplyId());
                permission.setAppId(tmpApp.getAppId());
            }
            tmpApp.setTmpAppUsesPermission(permissions);
            this.tmpAppDao.update(tmpApp);
        }


        // 保存应用图片
        saveTmpAppImages(tmpApp.getAppId(), tmpApp.getApplyId(), tmpAppBean.getImgFilePaths());

        //资源更新入库
        List<TmpAppResBean> resPkgIds = tmpAppBean.getResPkgs();
        if (resPkgIds != null && !resPkgIds.isEmpty()) {
            // Resource links are saved as added ("1") without the field checks that modifyTmpRes
            // applies.
            for (TmpAppResBean resPkg : resPkgIds) {
                TmpAppRes tmpRes = new TmpAppRes();
                tmpRes.setAppId(tmpApp.getAppId());
                tmpRes.setApplyId(tmpApp.getApplyId());
                tmpRes.setChangeType("1");
                tmpRes.setResGroupId(resPkg.getResGroupId());
                tmpRes.setResGroupName(resPkg.getResGroupName());
                tmpRes.setResOwerId(resPkg.getResOwerId());
                tmpRes.setResOwerName(resPkg.getResOwerName());
                this.tmpAppResDao.save(tmpRes);
            }
        }

        //保存操作记录 新增应用，名称，版本，包名
        AppOperateRecord appRecord = new AppOperateRecord();
        BeanUtils.copyProperties(tmpApp,appRecord);
        appRecord.setOperateType("1");
        StringBuilder content = new StringBuilder();
        content.append("应用注册，应用名{").append(tmpApp.getAppName())
                .append("}包名{").append(tmpApp.getAppPackage())
                .append("}版本{").append(tmpApp.getAppVersion()).append("}");
        appRecord.setOperateDescription(content.toString());
        appRecord.setCreateTime(new Date());
        appRecord.setCreateUserId(tmpAppBean.getMdpOperatorUserId());
        appRecord.setAppId(tmpApp.getAppId());
        this.appOperateRecordDao.save(appRecord);
        log.debug("$saveApp<<<");
        return buildBean(tmpApp,null);
    }

    /**
     * 第一次保存应用信息的数据检测
     * @param tmpAppBean
     */
    private void validateFistSave(TmpAppBean tmpAppBean){
        // Type "1" (package app) requires package, name, description, version, logo and file ids,
        // and fills missing factory, mod and OS with the same defaults parseApk uses.
        if("1".equals(tmpAppBean.getAppFrameworkType())){
            if (StringUtil.isEmp(tmpAppBean.getAppPackage())){
                throw new ServiceException("应用包名不能为空");
            }

            if (StringUtil.isEmp(tmpAppBean.getAppName())){
                throw new ServiceException("应用名称不能为空");
            }
            if (StringUtil.isEmp(tmpAppBean.getAppDescription())){
                throw new ServiceException("应用描述不能为空");
            }
            if (StringUtil.isEmp(tmpAppBean.getAppVersion())){
                throw new ServiceException("应用版本不能为空");
            }
            if (StringUtil.isEmp(tmpAppBean.getAppLogoFileName())){
                throw new ServiceException("应用logo不能为空");
            }
            if (StringUtil.isEmp(tmpAppBean.getAppFileName())){
                throw new ServiceException("应用apk不能为空");
            }
            if (StringUtil.isEmp(tmpAppBean.getFactory())){
                tmpAppBean.setFactory("xdja");
            }
            if (StringUtil.isEmp(tmpAppBean.getMod())){
                tmpAppBean.setMod("ACTOM");
            }
            if (StringUtil.isEmp(tmpAppBean.getOs())){
                tmpAppBean.setOs("android");
            }
            //fileId校验
            validateFileIdExist(tmpAppBean.getAppLogoFileName(), FileInfo.Perm.PUBLIC, "logo fileId 无效");
            FileInfo fileInfo = validateFileIdExist(tmpAppBean.getAppFileName(), FileInfo.Perm.PUBLIC, "apk fileId 无效");
            // Size is taken from the file server record and overwrites any size the client sent.
            tmpAppBean.setAppFileSizeB((long)fileInfo.getSize());
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(3);
            tmpAppBean.setAppFileSizeMB(numberFormat.format(fileInfo.getSize()*1.0/1024/1024));
            try {
                // Renewal with 0L keeps the package on the server; without it the expiry set at
                // upload would remove it.
                List<String> successList = fastDFSUtil.setRenewal(Arrays.asList(new RenewalFile(fileInfo.getFileid(), 0L)));
                if (CollectionUtils.isEmpty(successList)) {
                    throw new ServiceException("文件服务器返回结果为空");
                }
            } catch (ErrorMsgException e) {
                log.error("持久化apkFileId失败：" + e.getMessage(), e);
                throw new ServiceException("持久化apkFileId失败：" + e.getMessage());
            }

        }else if("2".equals(tmpAppBean.getAppFrameworkType())){
            // For web apps the name and URL uniqueness checks run before the emptiness checks.
            if(existAppNameInAdd(tmpAppBean.getAppName())){
                throw new ServiceException(" 应用名称已被占用");
            }
            if(existBsurlInAdd(tmpAppBean.getAppBSURL())){
                throw new ServiceException(" 应用地址已被占用");
            }
            if (StringUtil.isEmp(tmpAppBean.getAppBSURL())) {
                throw new ServiceException("应用地址不能为空");
            }
            if (StringUtil.isEmp(tmpAppBean.getAppName())){
                throw new ServiceException("应用名称不能为空");
            }
            if (StringUtil.isEmp(tmpAppBean.getAppDescription())){
                throw new ServiceException("应用描述不能为空");
            }
            if (StringUtil.isEmp(tmpAppBean.getAppVersion())){
                throw new ServiceException("应用版本不能为空");
            }
            if (StringUtil.isEmp(tmpAppBean.getAppLogoFileName())){
                throw new ServiceException("应用logo不能为空");
            }
            validateFileIdExist(tmpAppBean.getAppLogoFileName(), FileInfo.Perm.PUBLIC, "logo fileId 无效");
        }else if("3".equalsIgnoreCase(tmpAppBean.getAppFrameworkType())){
            if(StringUtil.isEmp(tmpAppBean.getAppName())){
                throw new ServiceException("应用名称不能为空");
            }
            if(StringUtil.isEmp(tmpAppBean.getAppDescription())){
                throw new ServiceException("应用描述不能为空");
            }
            if (StringUtil.isEmp(tmpAppBean.getAppLogoFileName())){
                throw new ServiceException("应用logo不能为空");
            }
            if(StringUtil.isEmp(tmpAppBean.getAppVersion())){
                throw new ServiceException("应用版本不能为空");
            }
            if (StringUtil.isEmp(tmpAppBean.getAppPackage())){
                throw new ServiceException("应用包名不能为空");
            }
            // The size must be sent for type "3", but is then replaced by the size the file server
            // reports.
            if(tmpAppBean.getAppFileSizeB()==null){
                throw new ServiceException("应用大小不能为空");
            }
            if(StringUtil.isEmp(tmpAppBean.getAppServiceCount())){
                throw new ServiceException("集群数量不能为空");
            }
            if (existAppNameInAdd(tmpAppBean.getAppName())) {
                throw new ServiceException(" 应用名称已被占用");
            }

            //fileId校验
            validateFileIdExist(tmpAppBean.getAppLogoFileName(), FileInfo.Perm.PUBLIC, "logo fileId 无效");
            FileInfo fileInfo = validateFileIdExist(tmpAppBean.getAppFileName(), FileInfo.Perm.PUBLIC, "pc fileId 无效");
            tmpAppBean.setAppFileSizeB((long)fileInfo.getSize());
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(3);
            tmpAppBean.setAppFileSizeMB(numberFormat.format(fileInfo.getSize()*1.0/1024/1024));
            try {
                List<String> successList = fastDFSUtil.setRenewal(Arrays.asList(new RenewalFile(fileInfo.getFileid(), 0L)));
                if (CollectionUtils.isEmpty(successList)) {
                    throw new ServiceException("文件服务器返回结果为空");
                }
            } catch (ErrorMsgException e) {
                log.error("持久化apkFileId失败：" + e.getMessage(), e);
                throw new ServiceException("持久化apkFileId失败：" + e.getMessage());
            }

        }else{
            throw new ServiceException("非法操作!");
        }


        // Runs for every type once its own checks pass; appId null means any pending or approved
        // draft with this package conflicts.
        if (!StringUtil.isEmp(tmpAppBean.getAppPackage())) {
            checkAppExit(tmpAppBean.getAppPackage(), null);
        }

        // Checked last, so field errors are reported before a missing applicant.
        if (StringUtil.isEmp(tmpAppBean.getApplyUserId())) {
            throw new ServiceException("用户不存在!");
        }
    }

    /**
     * 文件fileId校验,有效
     * @param fileId 文件id
     * @param perm  公开 or 私有
     * @param errorMessage  根据无效原因设置校验失败的错误信息
     * @return
     */
    private FileInfo validateFileIdExist(String fileId, FileInfo.Perm perm, String errorMessage) {
        // An empty id, an unknown id and a server error all produce the same caller-supplied
        // message; only the server error is logged.
        if (StringUtil.isEmp(fileId)) {
            throw new ServiceException(errorMessage);
        }
        try {
            // Looks the file up in the "mdp" group with the given permission; the returned record
            // supplies size and canonical file id.
            FileInfo fileInfo = fastDFSUtil.info(fileId, perm.value, "mdp");
            if (fileInfo == null) {
                throw new ServiceException(errorMessage);
            }
            return fileInfo;
        } catch (ErrorMsgException e) {
            log.error(e.getMessage(), e);
            throw new ServiceException(errorMessage);
        }
    }

    /**
     * 保存应用图片
     * @param appId 应用ID
     * @param applyId   申请ID
     * @param imgFilePaths  图片fileIds
     */
    @Transactional
    public void saveTmpAppImages(String appId, String applyId, List<String> imgFilePaths) {
        // Each image is validated and saved as a new picture with a random id and change type "1";
        // nothing is done for a null or empty list.
        if (!CollectionUtils.isEmpty(imgFilePaths)) {
            for (String imageFileId : imgFilePaths) {
                FileInfo fileInfo = validateFileIdExist(imageFileId, FileInfo.Perm.PUBLIC, "应用图片fileId无效");
                TmpAppPicture tmpAppPicture = new TmpAppPicture();
                tmpAppPicture.setAppId(appId);
                tmpAppPicture.setAppPictureId(StringUtil.getUUID());
                tmpAppPicture.setPictureFileName(imageFileId);
                tmpAppPicture.setPictureFileSize(String.valueOf(fileInfo.getSize()));
                tmpAppPicture.setChangeType("1");
                tmpAppPicture.setApplyId(applyId);
                tmpAppPictureDao.save(tmpAppPicture);
            }
        }
    }

    /**
     * 应用权限的保存更新
     *
     * @param originTmpApp
     * @param modifyTmpApp
     */
    @Transactional
    public void modifyTmpAppPermission(TmpApp originTmpApp, TmpAppBean modifyTmpApp) {
        TmpAppUsesPermissionBean tmpAppUsesPermissionBean = new TmpAppUsesPermissionBean();
        tmpAppUsesPermissionBean.setApplyId(modifyTmpApp.getApplyId());
        // Loads the stored permission rows for this application; what remains in the incoming map
        // after matching is what gets attached as new below.
        List<TmpAppUsesPermission> originPermissionList = tmpAppUsesPermissionDao.getListByHql(tmpAppUsesPermissionBean, null);

        //old匹配，包含则该为正常或新增状态，否则更改为删除状态
        Map<String,TmpAppUsesPermission> modifyPermissionMap = getPermissionSelfMap(modifyTmpApp.getTmpAppUsesPermission());
        if(!CollectionUtils.isEmpty(originPermissionList)){
            for (TmpAppUsesPermission originPermission : originPermissionList) {
                if(modifyPermissionMap.containsKey(originPermission.getUsesPermission())){
                    modifyPermissionMap.remove(originPermission.getUsesPermission());
                    if("-1".equals(originPermission.getChangeType())){
                        originPermission.setChangeType("0");
                        tmpAppUsesPermissionDao.update(originPermission);
                    }
                }else{
                    //注册前 直接删除
                    if("1".equals(originTmpApp.getRegisterStatus())){
                        tmpAppUsesPermissionDao.delete(originPermission);
                    }else{
                        originPermission.setChangeType("-1");
                        tmpAppUsesPermissionDao.update(originPermission);
                    }
                }
            }
        }else{
            // 插入数据
            TmpAppUsesPermission tmpAppUsesPermission = null;
            // With no stored rows every incoming permission is saved individually here.
            for (String key : modifyPermissionMap.keySet()) {
                tmpAppUsesPermission = modifyPermissionMap.get(key);
                tmpAppUsesPermission.setApplyId(originTmpApp.getApplyId());
                tmpAppUsesPermission.setAppId(originTmpApp.getAppId());
                tmpAppUsesPermission.setChangeType("1");
                tmpAppUsesPermission.setUsesPermission(key);
                tmpAppUsesPermissionDao.save(tmpAppUsesPermission);
            }
        }

        //原来的数据更新完成后，插入新数据
        List<TmpAppUsesPermission> willAddUsesPermissions = new ArrayList<>();
        // Permissions still in the map are tagged added and attached to the draft, which is then
        // updated with that list.
        for (String key : modifyPermissionMap.keySet()) {
            TmpAppUsesPermission tmpAppUsesPermission = modifyPermissionMap.get(key);
            tmpAppUsesPermission.setApplyId(originTmpApp.getApplyId());
            tmpAppUsesPermission.setAppId(originTmpApp.getAppId());
            tmpAppUsesPermission.setChangeType("1");
            tmpAppUsesPermission.setUsesPermission(key);
            willAddUsesPermissions.add(tmpAppUsesPermission);

        }
        originTmpApp.setTmpAppUsesPermission(willAddUsesPermissions);
        this.tmpAppDao.update(originTmpApp);
    }


    private Map<String,TmpAppUsesPermission> getPermissionSelfMap(List<TmpAppUsesPermission> tmpAppPermissions){
        // Blank names are skipped and a repeated name keeps the last entry; HashMap order means
        // the returned keys have no fixed order.
        Map<String, TmpAppUsesPermission> result = new HashMap<>();
        if(!CollectionUtils.isEmpty(tmpAppPermissions)){
            for (TmpAppUsesPermission tmpAppPermission : tmpAppPermissions) {
                if(!StringUtil.isEmp(tmpAppPermission.getUsesPermission())){
                    result.put(tmpAppPermission.getUsesPermission(), tmpAppPermission);
                }
            }
        }
        return result;
    }
    /**
     *  应用图片的保存更新
     *
     * @param originTmpApp
     * @param modifyTmpApp
     */
    @Transactional
    public void modifyTmpAppImage(TmpApp originTmpApp, TmpAppBean modifyTmpApp) {
        // 老版本的图片列表
        TmpAppPictureBean tmpAppPictureBean = new TmpAppPictureBean();
        tmpAppPictureBean.setApplyId(originTmpApp.getApplyId());
        List<TmpAppPicture> tmpAppPicList = tmpAppPictureDao.getListByHql(tmpAppPictureBean, null);
        Map<String, TmpAppPicture> tmpAppPicMap = new HashMap<>();
        if (tmpAppPicList != null && !tmpAppPicList.isEmpty()) {
            for (TmpAppPicture tap : tmpAppPicList) {
                // Keyed by file id, so two stored rows with the same file id collapse to one
                // entry.
                tmpAppPicMap.put(tap.getPictureFileName(), tap);
            }
        }

        //新版本的图片列表
        List<String> imgFilePaths = modifyTmpApp.getImgFilePaths();
        if (!CollectionUtils.isEmpty(imgFilePaths)) {
            for (String imgFileId : imgFilePaths) {
                //存在性校验
                FileInfo imgFileInfo = validateFileIdExist(imgFileId, FileInfo.Perm.PUBLIC, "应用图片fileId无效");
                // 存在就从old map中去除
                if (tmpAppPicMap.get(imgFileId) != null) {
                    tmpAppPicMap.remove(imgFileId);
                } else {
                    // 不存在就保存为新增状态
                    TmpAppPicture tmpAppPicture = new TmpAppPicture();
                    tmpAppPicture.setApplyId(originTmpApp.getApplyId());
                    tmpAppPicture.setAppId(originTmpApp.getAppId());
                    tmpAppPicture.setAppPictureId(StringUtil.getUUID());
                    tmpAppPicture.setPictureFileName(imgFileId);
                    tmpAppPicture.setPictureFileSize(String.valueOf(imgFileInfo.getSize()));
                    tmpAppPicture.setChangeType("1");
                    tmpAppPictureDao.save(tmpAppPicture);
                }
            }
        }
        // Whatever stored pictures were not re-sent are removed: deleted in a first registration
        // or when added in this application, otherwise marked "-1".
        for (TmpAppPicture tap : tmpAppPicMap.values()) {
            // 注册中, 物理删除
            if ("1".equals(originTmpApp.getRegisterStatus())) {
                tmpAppPictureDao.delete(tap);
            } else {
                // 审核前新增做的更改，直接物理删除
                if ("1".equals(tap.getChangeType())) {
                    tmpAppPictureDao.delete(tap);
                } else {
                    tap.setChangeType("-1");
                    tmpAppPictureDao.update(tap);
                }
            }
        }
    }


    private void validateResNotNull(TmpAppResBean res) {
        // Every field of a resource link must be present; modifyTmpRes calls this for each new
        // bean before changing anything.
        if (StringUtil.isEmp(res.getResGroupId())) {
            throw new ServiceException("所选资源id不能为空");
        }
        if (StringUtil.isEmp(res.getResGroupName())) {
            throw new ServiceException("所选资源名称不能为空");
        }
        if (StringUtil.isEmp(res.getResOwerId())) {
            throw new ServiceException("所选资源拥有人id不能为空");
        }
        if (StringUtil.isEmp(res.getResOwerName())) {
            throw new ServiceException("所选资源拥有人名称不能为空");
        }
    }

    /**
     * 获取ApkCilentVer對象,異常時不拋出錯誤,採用默認
     *
     * @param apkFilePath
     * @return
     */
    private ClientVer getApkClientVer(String apkFilePath) {
        ClientVer clientVer = null;
        try {
            // Any failure, including a missing ClientVer.xml, yields an empty ClientVer so
            // parseApk falls back to its defaults.
            clientVer = ClientVerXMLParser.parseClientVerObject(ApkParser.getApkResource(apkFilePath, "ClientVer.xml"));
        } catch (Exception e) {
            log.info("包中解析clietnVer.xml失败，可能不存在ClientVer.xml文件,采用默认，失败原因：{}", e.getMessage());
            clientVer = new ClientVer();
        }
        return clientVer;
    }

    /**
     * 应用资源关联关系的更改
     *
     * @param newResBeans 新的资源包
     */
    @Transactional
    public void modifyTmpRes(String appId, String applyId, List<TmpAppResBean> newResBeans){
        TmpAppResBean tmpAppResBean = new TmpAppResBean();
        tmpAppResBean.setApplyId(applyId);
        List<TmpAppRes> tmpAppResList = tmpAppResDao.getListByHql(tmpAppResBean, null);
        // Splits stored links by resource group id into invalid ("-1") and still valid, so a
        // removed link can be revived instead of duplicated.
        Map<String, TmpAppRes> oldInvalidResMap = new HashMap<>();
        Map<String, TmpAppRes> oldValidResMap = new HashMap<>();
        if(!CollectionUtils.isEmpty(tmpAppResList)){
            for (TmpAppRes tar : tmpAppResList) {
                if("-1".equals(tar.getChangeType())){
                    oldInvalidResMap.put(tar.getResGroupId(), tar);
                }else{
                    oldValidResMap.put(tar.getResGroupId(), tar);
                }
            }
        }
        // Incoming links are validated and keyed by group id; a repeated group id keeps the last
        // bean.
        Map<String, TmpAppResBean> newResMap = new HashMap<>();
        if(!CollectionUtils.isEmpty(newResBeans)){
            for (TmpAppResBean tar : newResBeans) {
                this.validateResNotNull(tar);
                newResMap.put(tar.getResGroupId(), tar);
            }
        }

        // 准备删除的资源关联关系
        Set<String> willRemoveResIds = new HashSet<>(oldValidResMap.keySet());
        willRemoveResIds.removeAll(newResMap.keySet());
        if(!CollectionUtils.isEmpty(willRemoveResIds)){
            for (String willRemoveResId : willRemoveResIds) {
                TmpAppRes tmpAppRes = oldValidResMap.get(willRemoveResId);
                if("1".equals(tmpAppRes.getChangeType())){
                    tmpAppResDao.delete(tmpAppRes);
                    // Removing the deleted row from the list keeps the final update loop from
                    // writing it back.
                    tmpAppResList.remove(tmpAppRes);
                }else{
                    tmpAppRes.setChangeType("-1");
                }
            }
        }

        // 准备新增的资源关联关系
        Set<String> willAddResIds = new HashSet<>(newResMap.keySet());
        willAddResIds.removeAll(oldValidResMap.keySet());
        if(!CollectionUtils.isEmpty(willAddResIds)){
            for (String willAddResId : willAddResIds) {
                if(oldInvalidResMap.containsKey(willAddResId)){
                    oldInvalidResMap.get(willAddResId).setChangeType("0");
                }else{
                    TmpAppResBean resBean = newResMap.get(willAddResId);
                    TmpAppRes tmpRes = new TmpAppRes();
                    tmpRes.setAppId(appId);
                    tmpRes.setApplyId(applyId);
                    tmpRes.setChangeType("1");
                    tmpRes.setResGroupId(resBean.getResGroupId());
                    tmpRes.setResGroupName(resBean.getResGroupName());
                    tmpRes.setResOwerId(resBean.getResOwerId());
                    tmpRes.setResOwerName(resBean.getResOwerName());
                    tmpAppResDao.save(tmpRes);
                }
            }
        }

        // Persists the in-memory change-type edits made above on every remaining stored row,
        // including the revived ones.
        if(!CollectionUtils.isEmpty(tmpAppResList)){
            for (TmpAppRes tmpAppRes : tmpAppResList) {
                tmpAppResDao.update(tmpAppRes);
            }
        }
    }

    private TrunkFileInfo uploadTmpApkToFastDFS(File tmpApkFile, String uploadFileName, final String personId) {
        TrunkFileInfo result = null;
        try {
            // Reads "fileKey" from the current HTTP request, so this upload needs a request-bound
            // thread; without a fileKey no progress is recorded.
            ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            final String fileKey = attrs.getRequest().getParameter("fileKey");
            result = fastDFSUtil.trunkUpload(new FileInputStream(tmpApkFile), StringUtil.isEmp(uploadFileName) ? tmpApkFile.getName() : uploadFileName, FileInfo.Perm.PUBLIC.value, "mdp", new TrunkProcessCallBack() {
                @Override
                public void process(int readIndex, int totalSize) {
                    if (!StringUtil.isEmp(fileKey)) {
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        numberFormat.setMaximumFractionDigits(2);
                        // Progress goes into the session under a key built from the person and the
                        // fileKey, as a fraction to two decimals, e.g. 512 of 2048 bytes gives
                        // "0.25".
                        String fastDFSProcessKey = String.format("process:fastdfs:user:%s:key:%s", personId, fileKey);
                        String process = numberFormat.format(readIndex * 1.0 / totalSize);
                        HttpSessionUtil.setProcessBarAttribute(fastDFSProcessKey, process);
                        if (log.isDebugEnabled()) {
                            log.debug("fileKey:{}, 已上传字节{}, 总字节{}, 上传进度{}", fileKey, readIndex, totalSize, process);
                        }
                    }
                }
            });
            // New uploads get an expiry of server time plus the default invalid time, so files
            // whose registration is never saved are dropped by the server; the save paths renew
            // them with 0L.
            Long curTime = fastDFSUtil.time();
            List<String> successFileId = fastDFSUtil.setRenewal(Arrays.asList(new RenewalFile(result.getFileid(), curTime + MdpConst.FASTDFS_FILE_DEFAULT_INVALID_TIME)));
            if (CollectionUtils.isEmpty(successFileId)) {
                // An empty success list is turned into the same failure path as an upload error.
                throw new ErrorMsgException(500, "该fileId未设置超时时间");
            }
        } catch (ErrorMsgException | IOException e) {
            log.error(e.getMessage(), e);
            throw new ServiceException("上传文件到文件服务器失败：" + e.getMessage(), e);
        }
        return result;
    }

    /**
     * 修改时判断应用名称是否已经存在
     * @param appName
     * @param appId
     * @return
     *      true 已存在 false 不存在
     */
    private boolean existAppNameInModify(String appName, String appId) {
        // True when any draft of another app already uses the name.
        List<TmpApp> resultList = this.tmpAppDao.getTmpAppListByAppNameAndNotAppId(appName, appId);
        return !CollectionUtils.isEmpty(resultList);
    }

    /**
     * 新增应用时判断应用名称是否已经存在
     * @param appName
     * @return
     *      true 已存在 false 不存在
     */
    private boolean existAppNameInAdd(String appName) {
        // True when any draft at all uses the name, since a new app has no id to exclude.
        List<TmpApp> tmpApps = tmpAppDao.getTmpAppListByAppName(appName);
        return !CollectionUtils.isEmpty(tmpApps);
    }

    /**
     * bsurl存在性校验
     * @param bsUrl
     * @param appId
     * @return
     */
    private boolean existBsurlInModify(String bsUrl, String appId) {
        // True when another app's draft already uses this web address.
        List<TmpApp> resultList = this.tmpAppDao.getTmpAppListByBsUrlAndNotAppId(bsUrl, appId);
        return !CollectionUtils.isEmpty(resultList);
    }

    /**
     * 新增应用时判断 bsUrl 是否已存在
     * @param bsUrl
     * @return
     */
    private boolean existBsurlInAdd(String bsUrl) {
        // True when any draft already uses this web address.
        List<TmpApp> tmpApps = tmpAppDao.getTmpAppListByBsUrl(bsUrl);
        return !CollectionUtils.isEmpty(tmpApps);
    }

    /**
     * pc应用信息校验
     *
     * @param pcFile
     */
    private void validatePcApp(MultipartFile pcFile) {
        String pcName = pcFile.getOriginalFilename();
        if (StringUtil.isEmp(pcName)) {
            throw new ServiceException("文件名不能为空");
        }
        // The check is case-sensitive, so "setup.exe" is accepted and "SETUP.EXE" is rejected.
        if (!pcName.endsWith(".zip") && !pcName.endsWith(".exe")) {
            throw new ServiceException("不支持的PC应用包类型");
        }

    }


    /**
     * 上传PC应用到本地
     *
     * @param pcFile
     */
    private File savePcFile(MultipartFile pcFile) {
        String pcFileName = pcFile.getOriginalFilename();
        File localPcFile = null;
        try {
            // The local name is the current milliseconds plus the original extension, e.g.
            // "<millis>.zip", so concurrent uploads rarely collide and the original name never
            // reaches the file system.
            String localPcFileName = System.currentTimeMillis() + pcFileName.substring(pcFileName.lastIndexOf("."));
            localPcFile = FileUtils.uploadSingleFile(pcFile.getInputStream(), getAbsPath(appOppFilePath) + File.separatorChar + localPcFileName);
            return localPcFile;
        } catch (IOException e) {
            throw new ServiceException("应用保存本地失败" + e.getMessage());
        }
    }

    private List<AppPictureBean> buildAppPictureBeanList(List<AppPicture> pictureList) {
        List<AppPictureBean> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(pictureList)) {
            for (AppPicture appPicture : pictureList) {
                result.add(buildAppPictureBean(appPicture));
            }
        }
        return result;
    }

    private AppPictureBean buildAppPictureBean(AppPicture appPicture) {
        // A null entity yields a null element, which is still added to the list.
        if (appPicture == null) {
            return null;
        }
        // Copies only identity, owner and file fields; no download URL is resolved.
        AppPictureBean result = new AppPictureBean();
        result.setAppId(appPicture.getAppId());
        result.setAppPictureId(appPicture.getAppPictureId());
        result.setMdpOperatorUserId(appPicture.getMdpOperatorUserId());
        result.setPersonType(appPicture.getPersonType());
        result.setPictureFileName(appPicture.getPictureFileName());
        result.setPictureFileSize(appPicture.getPictureFileSize());
        return result;
    }

    private List<AppUsesPermissionBean> buildAppUsesPermissionBeanList(List<AppUsesPermission> entityList) {
        List<AppUsesPermissionBean> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(entityList)) {
            for (AppUsesPermission entity : entityList) {
                result.add(buildAppUsesPermissionBean(entity));
            }
        }
        return result;

    }

    /**
     * Same null rule: a null entity becomes a null list element.
     */
    private AppUsesPermissionBean buildAppUsesPermissionBean(AppUsesPermission entity) {
        if (entity == null) {
            return null;
        }
        AppUsesPermissionBean result = new AppUsesPermissionBean();
        result.setAppId(entity.getAppId());
        result.setAppUsesPermissionId(entity.getAppUsesPermissionId());
        result.setMdpOperatorUserId(entity.getMdpOperatorUserId());
        result.setPersonType(entity.getPersonType());
        result.setUsesPermission(entity.getUsesPermission());
        return result;
    }

    private List<AppResBean> buildAppResBeanList(final List<AppRes> resEntityList) {
        List<AppResBean> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(resEntityList)) {
            for (AppRes entity : resEntityList) {
                result.add(buildAppResBean(entity));
            }
        }
        return result;
    }

    /**
     * Copies the resource group and owner fields one by one; a null entity becomes a null element.
     */
    private AppResBean buildAppResBean(AppRes resEntity) {
        if (resEntity == null) {
            return null;
        }
        AppResBean result = new AppResBean();
        result.setAppId(resEntity.getAppId());
        result.setAppResId(resEntity.getAppResId());
        result.setMdpOperatorUserId(resEntity.getMdpOperatorUserId());
        result.setPersonType(resEntity.getPersonType());
        result.setResGroupId(resEntity.getResGroupId());
        result.setResGroupName(resEntity.getResGroupName());
        result.setResOwerId(resEntity.getResOwerId());
        result.setResOwerName(resEntity.getResOwerName());
        return result;
    }
}
