/*
 * Spring component that talks to an update service through UpdateInterfaceService. It checks that
 * a candidate version is higher than the one in use, registers a first or later release of a
 * package file, and rolls a package back. Each call copies fields from TmpApp or App into a
 * request bean. The upload calls write the returned file id back onto the TmpApp they were given.
 * Failures surface as RuntimeException or ServiceException; only checkVersion runs under Hystrix,
 * whose fallback returns false instead of throwing.
 */
package com.ralvalor.common.tools.web;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.ralvalor.common.base.MdpSystemConfigService;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.HystrixUtils;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.app.entity.TmpApp;
import com.ralvalor.update.bean.AppInfo;
import com.ralvalor.update.bean.HttpUploadResult;
import com.ralvalor.update.bean.RequestBean;
import com.ralvalor.update.bean.ResApkInfo;
import com.ralvalor.update.bean.ResponseBean;
import com.ralvalor.update.bean.UploadApkParameterBean;
import com.ralvalor.update.bean.VersionInfo;
import com.ralvalor.update.service.UpdateInterfaceService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UpdateClient {

    private static final Logger log = LoggerFactory.getLogger(UpdateClient.class);

    @Autowired
    private MdpSystemConfigService mdpSystemConfigService;

    @Autowired
    private UpdateInterfaceService updateInterfaceService;

    /**
     * 检查要升级的版本是否高于正在使用的版本
     * @param appPackage 应用包名
     * @param currentVersion 要升级的版本
     * @param presentVersion 正在使用的版本
     */
    @HystrixCommand(groupKey = "UpdateClient",commandKey = "checkVersion", fallbackMethod = "fallbackCheckVersion")
    public boolean checkVersion(String appPackage, String currentVersion, String presentVersion){

        // Sends a one-element list and reads back only the first entry. A false isResult throws,
        // and Hystrix routes the exception to fallbackCheckVersion, so a rejected version, a
        // service error or a timeout all reach the caller as false.
        log.debug("调用升级接口，进行升级检查>>");
        VersionInfo vi = new VersionInfo();
        List<VersionInfo> list = new ArrayList<VersionInfo>();
        vi.setPackageName(appPackage);
        // The names cross here: presentVersion, the version in use, goes to pversion, while
        // currentVersion, the candidate, goes to version.
        vi.setPversion(presentVersion);
        vi.setVersion(currentVersion);
        list.add(vi);

        //返回结果
        List<VersionInfo> lresult = updateInterfaceService.checkVersionList(list);
        // Expects at least one entry back; an empty list makes get(0) throw, which also ends in
        // the fallback.
        vi = lresult.get(0);
        log.debug("调用升级接口，进行升级检查<<<");
        if( !vi.isResult()){
            log.error("升级应用的版本必须高于正在使用的版本");
            throw new RuntimeException("升级应用的版本必须高于正在使用的版本");
        }
        return true;
    }

    /**
     * Registers a first release: the previous version is fixed at "0" and the upgrade method at
     * "1", whereas updateAPK takes both from the TmpApp. Any exception is rethrown as a
     * RuntimeException that carries only the message.
     */
    public void uploadAPK(TmpApp tmpApp){
        log.info("调用升级接口，第一次发布update>>>");
        try {
            UploadApkParameterBean uploadApkParameterBean = new UploadApkParameterBean();
            // The app file name doubles as the file service id. The suffix is everything from the
            // last dot, so "a/b.apk" gives ".apk". A name with no dot makes lastIndexOf return -1,
            // substring then throws, and the catch below rethrows it.
            uploadApkParameterBean.setFastDfsId(tmpApp.getAppFileName());
            uploadApkParameterBean.setFileSuffixName(tmpApp.getAppFileName().substring(tmpApp.getAppFileName().lastIndexOf(".")));
            uploadApkParameterBean.setMd5(tmpApp.getAppFileMD5());
            uploadApkParameterBean.setFileSize(tmpApp.getAppFileSizeB());
            uploadApkParameterBean.setApkPackage(tmpApp.getAppPackage());
            uploadApkParameterBean.setComment(tmpApp.getUpdateFeatures());
            uploadApkParameterBean.setDeleteDb("0");
            uploadApkParameterBean.setFactory(tmpApp.getFactory());
            uploadApkParameterBean.setMod(tmpApp.getMod());
            uploadApkParameterBean.setOs(tmpApp.getOs());
            uploadApkParameterBean.setPreVersion("0");
            uploadApkParameterBean.setSoft(tmpApp.getAppName());
            uploadApkParameterBean.setUpgradeMethod("1");
            uploadApkParameterBean.setVersion(tmpApp.getAppVersion());
            HttpUploadResult uploadResult = updateInterfaceService.uploadBean(uploadApkParameterBean);
            // The service's data is cast to String and stored on the same TmpApp, so the caller
            // sees the update file id after the call returns.
            tmpApp.setUpdateFileId((String)uploadResult.getData());//设置升级服务器的文件名称
        } catch (Exception e) {
            log.error("向升级服务器上传升级信息失败:" + e.getMessage(), e);
            throw new RuntimeException(e.getMessage());
        }
        log.error("调用升级接口，应用升级<<<");
    }

    /**
     * Uses the same mapping as uploadAPK, with two differences: the previous version becomes "0"
     * when StringUtil.isEmp reports it empty, and the upgrade method becomes "0" when updateTag is
     * null. The original exception is kept as the cause of the RuntimeException.
     */
    public void updateAPK(TmpApp updateApp){
        log.info("调用升级接口，应用升级>>>");
        try {
            UploadApkParameterBean uploadApkParameterBean = new UploadApkParameterBean();
            uploadApkParameterBean.setFastDfsId(updateApp.getAppFileName());
            uploadApkParameterBean.setFileSuffixName(updateApp.getAppFileName().substring(updateApp.getAppFileName().lastIndexOf(".")));
            uploadApkParameterBean.setMd5(updateApp.getAppFileMD5());
            uploadApkParameterBean.setFileSize(updateApp.getAppFileSizeB());
            uploadApkParameterBean.setApkPackage(updateApp.getAppPackage());
            uploadApkParameterBean.setComment(updateApp.getUpdateFeatures());
            uploadApkParameterBean.setDeleteDb("0");
            uploadApkParameterBean.setFactory(updateApp.getFactory());
            uploadApkParameterBean.setMod(updateApp.getMod());
            uploadApkParameterBean.setOs(updateApp.getOs());
            uploadApkParameterBean.setPreVersion(StringUtil.isEmp(updateApp.getPreVersion()) ? "0" : updateApp.getPreVersion());
            uploadApkParameterBean.setSoft(updateApp.getAppName());
            uploadApkParameterBean.setUpgradeMethod(updateApp.getUpdateTag() == null ? "0" : updateApp.getUpdateTag());
            uploadApkParameterBean.setVersion(updateApp.getAppVersion());
            HttpUploadResult uploadResult = updateInterfaceService.uploadBean(uploadApkParameterBean);
            updateApp.setUpdateFileId((String)uploadResult.getData());//设置升级服务器的文件名称
        } catch (Exception e) {
            log.error("向升级服务器上传升级信息失败:", e);
            throw new RuntimeException("向升级服务器上传升级信息失败:"+ e.getMessage(), e);
        }
        log.error("调用升级接口，应用升级<<<");
    }



    /**
     * Builds one AppInfo from the target TmpApp, using the installed App's version as pversion,
     * and sends it in a RequestBean. The response is checked twice: a false flag throws
     * ServiceException with every per-package error joined together; otherwise a non-empty error
     * on the first package throws RuntimeException.
     */
    public void rollBackVerison(App app, TmpApp tmpApp){
        log.info("调用回退版本接口，版本回退>>>");
        ResponseBean uploadResult = null;
        try {
            AppInfo appInfo = new AppInfo();
            appInfo.setFactory(tmpApp.getFactory());
            appInfo.setMod(tmpApp.getMod());
            appInfo.setOs(tmpApp.getOs());
            appInfo.setSoft(tmpApp.getAppName());
            appInfo.setPversion(app.getAppVersion());
            appInfo.setUpdateTag(tmpApp.getUpdateTag());
            appInfo.setVersion(tmpApp.getAppVersion());
            appInfo.setComment(tmpApp.getUpdateFeatures());
            appInfo.setDeleteDb("0");//删除标志位 固定为0
            appInfo.setError("");
            appInfo.setFilename(tmpApp.getAppFileName());
            // Here the package name goes into vertype and the file name into filename, field names
            // that differ from those of UploadApkParameterBean.
            appInfo.setVertype(tmpApp.getAppPackage());

            RequestBean requestBean = new RequestBean();
            // Adds straight into getApks(), so RequestBean has to provide a non-null list once
            // constructed.
            requestBean.getApks().add(appInfo);
            uploadResult = updateInterfaceService.rollBackVersion(requestBean);
            // The guard skips JSON serialization of the response when debug logging is off.
            if(log.isDebugEnabled()){
                log.debug("rollBackVersion Result>>"+ JsonUtils.toJsonStr(uploadResult));
            }


        } catch (Exception e) {
            log.error("向升级服务器回退版本信息失败:", e);
            throw new RuntimeException("向升级服务器回退版本信息失败:", e);
        }
        // These checks run after the try block, so the ServiceException thrown here is not wrapped
        // by the catch above.
        if(!uploadResult.isFlag()){
            StringBuilder error = new StringBuilder();
            List<ResApkInfo> errorList = uploadResult.getApks();
            if(errorList!=null){
                for (ResApkInfo resApkInfo : errorList) {
                    // Errors are appended with no separator, so "e1" and "e2" become "e1e2".
                    error.append(resApkInfo.getError());
                }
            }
            log.error("向升级服务器回退版本信息失败："+ error.toString());
            throw new ServiceException("向升级服务器回退版本信息失败："+ error.toString());
        }

        // Reached only when the flag is true; this still expects getApks() to hold at least one
        // entry.
        if(StringUtils.isNotEmpty(uploadResult.getApks().get(0).getError())){
            log.error("向升级服务器回退版本信息失败："+ uploadResult.getApks().get(0).getError());
            throw new RuntimeException("向升级服务器回退版本信息失败："+ uploadResult.getApks().get(0).getError());
        }
        log.error("调用回退版本接口，版本回退<<<");
    }


    /**
     * Resolves the APP_APK_FILE_PATH setting against the web app's real root through
     * WebContextUtil, then appends the platform separator and the file name.
     */
    private String getAbsoluteApkPath(String appFileName) {
        String mamApkOppositePath = this.mdpSystemConfigService.getValueByCode("APP_APK_FILE_PATH");
        String mamApkAbsolutePath = WebContextUtil.getWebAppAbsolutePath(mamApkOppositePath);
        return mamApkAbsolutePath + File.separator + appFileName;
    }

    /**
     * The signature matches checkVersion plus a trailing Throwable, which lets Hystrix find the
     * fallback by name. It logs through HystrixUtils and reports the check as failed with false.
     */
    private boolean fallbackCheckVersion(String appPackage, String currentVersion, String presentVersion, Throwable throwable){
        HystrixUtils.defaultFallback("检测更新失败", "appPackage: " + appPackage + ", curVersion: " + currentVersion + ",presentVersion: " + presentVersion, throwable);
        return false;
    }
}
