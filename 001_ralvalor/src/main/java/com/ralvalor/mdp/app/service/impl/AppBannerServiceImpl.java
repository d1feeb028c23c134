/*
 * Serves app banners: reads turn AppBanner entities into AppBannerBean views with picture paths
 * resolved through FastDFS. Save and update decode a Base64 image, upload it once and store the
 * returned file id in all three picture name fields. Updates and deletes also remove files named
 * by the old picture names under the configured banner directory. Two methods set the disable
 * flag, per banner or for an app's banners.
 */
package com.ralvalor.mdp.app.service.impl;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.MdpSystemConfigService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.Base64Encrypt;
import com.ralvalor.common.tools.common.FileUtils;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.fastdfs.FastDFSUtil;
import com.ralvalor.common.tools.fastdfs.bean.FileInfo;
import com.ralvalor.common.tools.fastdfs.bean.TrunkFileInfo;
import com.ralvalor.common.tools.fastdfs.exception.ErrorMsgException;
import com.ralvalor.common.tools.web.WebContextUtil;
import com.ralvalor.mdp.app.bean.AppBannerBean;
import com.ralvalor.mdp.app.dao.AppBannerDao;
import com.ralvalor.mdp.app.entity.AppBanner;
import com.ralvalor.mdp.app.service.AppBannerService;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AppBannerServiceImpl implements AppBannerService {
    private static final Logger log = LoggerFactory.getLogger(AppBannerServiceImpl.class);

    @Autowired
    private AppBannerDao appBannerDao;
    @Autowired
    private MdpSystemConfigService mdpSystemConfigService;
    @Autowired
    private FastDFSUtil fastDFSUtil;

    @Override
    public List<AppBannerBean> getAppBannerList(AppBannerBean appBannerBean, PageBean pageBean) {
        log.debug("$应用Banner分页查询>>>");
        List<AppBannerBean> appBannerBeanList = new ArrayList<AppBannerBean>();
        List<AppBanner> appBannerList = appBannerDao.getListByHql(appBannerBean, pageBean);
        for (AppBanner appBanner : appBannerList) {
            appBannerBeanList.add(buildBean(appBanner, appBannerBean.getClientType().getGroup()));
        }
        log.debug("$应用Banner分页查询<<<");
        return appBannerBeanList;
    }

    @Override
    public AppBannerBean getAppBannerById(String appBannerId) {
        AppBanner appBanner = appBannerDao.getObjectById(appBannerId);
        if (appBanner == null) {
            log.error("信息不存在");
            throw new ServiceException("信息不存在");
        }
        return buildBean(appBanner, null);
    }

    @Transactional
    @Override
    public AppBannerBean saveAppBanner(AppBannerBean appBannerBean) {
        if(StringUtil.isEmp(appBannerBean.getAppId())){
            log.error("非法操作");
            throw new ServiceException("非法操作");
        }
        // The upload runs before the entity is built, so an upload failure aborts the save with a
        // ServiceException and nothing is persisted.
        String fileId= saveFastDFSPicBase64File(appBannerBean.getPicBase64(), appBannerBean.getPicSuffix());
        AppBanner appBanner = new AppBanner();
        // Spring copies same-named properties from the bean, then the picture names, creation time
        // and disable flag below overwrite whatever was copied.
        BeanUtils.copyProperties(appBannerBean, appBanner);
        // One uploaded image serves all three sizes: L, M and H hold the same FastDFS file id.
        appBanner.setPicFileNameL(fileId);
        appBanner.setPicFileNameM(fileId);
        appBanner.setPicFileNameH(fileId);
        appBanner.setCreateTime(new Date());
        // New banners start with disable set to "0"; the two disable methods change it later.
        appBanner.setDisable("0");
        appBanner = (AppBanner) appBannerDao.save(appBanner);
        log.debug("$保存应用Banner信息<<<");
        return buildBean(appBanner, null);
    }

    @Transactional
    @Override
    public void updateAppBanner(AppBannerBean appBannerBean) {
        log.debug("$更新应用Banner信息>>>");
        AppBanner appBanner = appBannerDao.getObjectById(appBannerBean.getAppBannerId());
        if (appBanner == null) {
            log.error("更新失败：应用Banner不存在");
            throw new ServiceException("更新失败：应用Banner不存在");
        }
        // 修改Banner基本属性
        appBanner.setBannerNote(appBannerBean.getBannerNote());
        appBanner.setOrderNum(appBannerBean.getOrderNum());
        appBanner.setAppId(appBannerBean.getAppId());
        // 修改图片,图片不为空
        if(!StringUtils.isBlank(appBannerBean.getPicBase64())) {
            // The upload comes before deleteLocalPic, which reads the names still on the entity;
            // the setters below then replace them.
            String fileId = saveFastDFSPicBase64File(appBannerBean.getPicBase64(), appBannerBean.getPicSuffix());
            deleteLocalPic(appBanner);
            appBanner.setPicFileNameL(fileId);
            appBanner.setPicFileNameM(fileId);
            appBanner.setPicFileNameH(fileId);
        }
        appBannerDao.update(appBanner);
        log.debug("$更新应用Banner信息<<<");
    }

    @Transactional
    @Override
    public void deleteAppBanner(AppBannerBean appBannerBean) {
        AppBanner appBanner = appBannerDao.getObjectById(appBannerBean.getAppBannerId());
        if(appBanner == null){
            throw new ServiceException("删除失败，未找到ID对应的应用");
        }
        deleteLocalPic(appBanner);
        appBannerDao.delete(appBanner);
    }

    /**
     * Names the file from the current millisecond time plus the suffix (suffix png gives
     * <millis>.png), decodes the Base64 text and uploads the bytes as public to the MDP group. Any
     * failure, including a null result, is rethrown as ServiceException with the original message.
     */
    private String saveFastDFSPicBase64File(String base64Str, String logoSuffix) {
        try {
            String imgFileName = System.currentTimeMillis() + "." + logoSuffix;
            byte[] imgBytes = Base64Encrypt.base64ToBytes(base64Str);
            TrunkFileInfo imgFileInfo = fastDFSUtil.trunkUpload(imgBytes, imgFileName,
                    FileInfo.Perm.PUBLIC.value, AppClientType.MDP.getGroup());
            if (imgFileInfo == null) {
                throw new Exception("banner保存，文件服务器返回为空");
            } else {
                return imgFileInfo.getFileid();
            }
        } catch (Exception e) {
            throw new ServiceException(e.getMessage());
        }
    }

    /**
     * Resolves the APP_BANNER_PATH config value to an absolute path in the web app and deletes the
     * file for each of the H, M and L names; with one shared id the same path is deleted three
     * times.
     */
    private void deleteLocalPic(AppBanner appBanner) {
        String APP_BANNER_PATH = mdpSystemConfigService.getValueByCode("APP_BANNER_PATH");
        String absolutePath = WebContextUtil.getWebAppAbsolutePath(APP_BANNER_PATH);
        String pathH = absolutePath + File.separator + appBanner.getPicFileNameH();
        String pathM = absolutePath + File.separator + appBanner.getPicFileNameM();
        String pathL = absolutePath + File.separator + appBanner.getPicFileNameL();
        FileUtils.deleteFile(pathH);
        FileUtils.deleteFile(pathM);
        FileUtils.deleteFile(pathL);
    }

    /**
     * Fills each picture path by asking FastDFS for a download path of the non-empty name, passing
     * 100 and the given type; an empty name gives an empty path.
     */
    private AppBannerBean buildBean(AppBanner appBanner, String type) {
        AppBannerBean appBean = new AppBannerBean();
        BeanUtils.copyProperties(appBanner, appBean);
        String oppositePathL = "";
        String oppositePathM = "";
        String oppositePathH = "";
        // The three calls share one try, so if the L call throws ErrorMsgException the M and H
        // paths stay empty too, and the bean is still returned after logging.
        try {
            oppositePathL = StringUtil.isEmp(appBanner.getPicFileNameL()) ? "" : fastDFSUtil.download(appBanner.getPicFileNameL(),
                    FileInfo.Perm.PUBLIC.value, 100, type);
            oppositePathM = StringUtil.isEmp(appBanner.getPicFileNameM()) ? "" : fastDFSUtil.download(appBanner.getPicFileNameM(),
                    FileInfo.Perm.PUBLIC.value, 100, type);
            oppositePathH = StringUtil.isEmp(appBanner.getPicFileNameH()) ? "" : fastDFSUtil.download(appBanner.getPicFileNameH(),
                    FileInfo.Perm.PUBLIC.value, 100, type);
        } catch (ErrorMsgException e) {
            log.error("获取应用PicFile下载地址出错");
        }
        appBean.setPicFilePathL(oppositePathL);
        appBean.setPicFilePathM(oppositePathM);
        appBean.setPicFilePathH(oppositePathH);
        return appBean;
    }

    @Transactional
    @Override
    public void updateAppBannerDisable(AppBannerBean appBannerBean) {
        log.debug("$更新应用Banner信息>>>");
        AppBanner appBanner = appBannerDao.getObjectById(appBannerBean.getAppBannerId());

        appBanner.setDisable(appBannerBean.getDisable());
        appBannerDao.update(appBanner);
        log.debug("$更新应用Banner信息<<<");
    }

    @Override
    @Transactional
    public void updateAppBannerDisableByAppId(String appId, String disable) {
    	// Filters on app id only and reads page 1 with 100 rows, so at most 100 banners of the app
    	// get the new value; a null or empty result returns without changes.
    	AppBannerBean queryBean = new AppBannerBean();
    	queryBean.setAppId(appId);
    	PageBean pageBean = new PageBean();
    	pageBean.setPage(1);
    	pageBean.setRows(100);
    	List<AppBanner> bannerList =  appBannerDao.getListByHql(queryBean, pageBean);
    	if(bannerList == null || bannerList.isEmpty()) {
    		return;
    	}
    	for(AppBanner banner : bannerList) {
    		banner.setDisable(disable);
    		appBannerDao.update(banner);
    	}
    }
}
