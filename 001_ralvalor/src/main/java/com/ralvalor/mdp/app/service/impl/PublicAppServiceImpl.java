/*
 * Serves the public side of the app store: published-app lists and details, roaming apps for other
 * divisions, usage applications and download counting. List methods copy the request into an
 * AppBean forced to status "1" and hand the query to MyAppService. Each result then passes through
 * buildBean, which stamps the caller's user id and person type and derives a hasPower code from
 * the system authorization switch and a per-user appId-to-state map. Detail methods build that map
 * from UAS data and push it through a list call. Roam methods take a division code from the second
 * "|" segment of a token, look up the app ids that division may roam to, and render them with
 * FastDFS download URLs. Several calls go through AopContext.currentProxy so that the cacheable
 * proxy methods apply, which requires Spring to expose the proxy.
 */
package com.ralvalor.mdp.app.service.impl;

import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.common.base.BSResultPageBean;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.MdpPropertiesUtil;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.fastdfs.FastDFSUtil;
import com.ralvalor.common.tools.fastdfs.bean.FileInfo;
import com.ralvalor.common.tools.fastdfs.exception.ErrorMsgException;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.bean.AppDownloadBean;
import com.ralvalor.mdp.app.bean.AppPictureBean;
import com.ralvalor.mdp.app.bean.AppTagBean;
import com.ralvalor.mdp.app.bean.AppTypeBean;
import com.ralvalor.mdp.app.bean.PublicAppBean;
import com.ralvalor.mdp.app.bean.ResAppListBean;
import com.ralvalor.mdp.app.bean.RoamAppBean;
import com.ralvalor.mdp.app.bean.RoamAppDetailReqBean;
import com.ralvalor.mdp.app.bean.RoamAppListReqBean;
import com.ralvalor.mdp.app.dao.AppCountDao;
import com.ralvalor.mdp.app.dao.AppDao;
import com.ralvalor.mdp.app.dao.AppDownloadDao;
import com.ralvalor.mdp.app.dao.AppRoamAreaDao;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.app.entity.AppCount;
import com.ralvalor.mdp.app.entity.AppDownload;
import com.ralvalor.mdp.app.entity.AppRoamArea;
import com.ralvalor.mdp.app.service.AppTagService;
import com.ralvalor.mdp.app.service.MyAppService;
import com.ralvalor.mdp.app.service.PublicAppService;
import com.ralvalor.mdp.app.service.RoamDivisionService;
import com.ralvalor.mdp.review.service.AppReviewService;
import com.ralvalor.mdp.syms.service.SystemConfigService;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.pams.service.PamsInterfaceService;
import com.ralvalor.uas.bean.UasLimitApp;
import com.ralvalor.uas.service.UasInterfaceService;
import com.ralvalor.update.tools.UpdateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 应用公共访问实现
 *
 */
@Service
public class PublicAppServiceImpl implements PublicAppService {

    private static final Logger log = LoggerFactory.getLogger(PublicAppServiceImpl.class);

    @Autowired
    private MyAppService myAppService;
    @Autowired
    private AppCountDao appCountDao;
    @Autowired
    private AppDao appDao;
    @Autowired
    private AppDownloadDao appDownloadDao;
    @Autowired
    private AppRoamAreaDao appRoamAreaDao;
    @Autowired
    private AppTagService appTagService;
    @Autowired
    private PamsInterfaceService pamsInterfaceService;
    @Autowired
    private AppReviewService appReviewService;
    @Autowired
    private SystemConfigService systemConfigService;
    @Autowired
    private UasInterfaceService uasInterfaceService;
    @Autowired
    private RoamDivisionService roamDivisionService;
    /**
     * Turns stored logo and picture file names into download URLs for roaming apps.
     */
    @Autowired
    private FastDFSUtil fastDFSUtil;
    /**
     * Builds the full update-service URL for roaming apps of framework type "1".
     */
    @Autowired
    private UpdateUtil updateUtil;

    /**
     * 获取已上架的公共应用列表
     * @param publicAppBean
     * @param pageBean
     * @return
     */
    @Override
    public List<PublicAppBean> getCacheablePublicAppList(PublicAppBean publicAppBean, PageBean pageBean) {
        log.debug("$getPublicAppList>>>");
        List<PublicAppBean> publicAppBeanList = new ArrayList<>();
        //找出所有可访问的应用
        AppBean appBean = new AppBean();
        // Matching properties are copied from the request into the query bean before the status is
        // forced to "1", so only published apps come back whatever status the caller sent.
        BeanUtils.copyProperties(publicAppBean, appBean);
        appBean.setAppStatus("1");
        // Cached query that returns a result page; its page count and total are copied back into
        // the caller's pageBean so the caller sees paging, and nothing is written back when
        // pageBean is null.
        BSResultPageBean<List<AppBean>> resultPageBean = myAppService.getCacheableAppList(appBean, pageBean);
        List<AppBean> appBeanList = resultPageBean.getData();
        if(pageBean!=null) {
            pageBean.setPageCount(resultPageBean.getPageCount());
            pageBean.setTotal(resultPageBean.getTotal());
        }

        //设置人员信息并计算应用权限
        if(appBeanList!=null && appBeanList.size()>0){
            PublicAppBean subPublicAppBean = null;
            // Each app gets the caller's operator id and person type first, because buildBean
            // copies this bean into the PublicAppBean and decides hasPower from those two fields.
            for(AppBean subAppBean : appBeanList){
                subAppBean.setMdpOperatorUserId(publicAppBean.getMdpOperatorUserId());
                subAppBean.setPersonType(publicAppBean.getPersonType());
                subPublicAppBean = new PublicAppBean();
                buildBean(subPublicAppBean, subAppBean, publicAppBean.getAppMap());
                // areaCode is filled from the app's appFlag.
                subPublicAppBean.setAreaCode(subAppBean.getAppFlag());
                publicAppBeanList.add(subPublicAppBean);
            }
        }

        log.debug("$getPublicAppList<<<");
        return publicAppBeanList;
    }
    /**
     * 获取已上架的公共应用列表
     * @param publicAppBean
     * @param pageBean
     * @return
     */
    @Override
    public List<PublicAppBean> getPublicAppList(PublicAppBean publicAppBean, PageBean pageBean) {
        log.debug("$getPublicAppList>>>");
        List<PublicAppBean> publicAppBeanList = new ArrayList<>();
        //找出所有可访问的应用
        AppBean appBean = new AppBean();
        BeanUtils.copyProperties(publicAppBean, appBean);
        appBean.setAppStatus("1");
        // Unlike the cacheable variant, no page count or total is copied here; pageBean goes
        // straight to getAppList.
        List<AppBean> appBeanList = myAppService.getAppList(appBean, pageBean);

        //设置人员信息并计算应用权限
        if(appBeanList!=null && appBeanList.size()>0){
            PublicAppBean subPublicAppBean = null;
            for(AppBean subAppBean : appBeanList){
                subAppBean.setMdpOperatorUserId(publicAppBean.getMdpOperatorUserId());
                subAppBean.setPersonType(publicAppBean.getPersonType());
                subPublicAppBean = new PublicAppBean();
                buildBean(subPublicAppBean, subAppBean, publicAppBean.getAppMap());
                subPublicAppBean.setAreaCode(subAppBean.getAppFlag());
                publicAppBeanList.add(subPublicAppBean);
            }
        }

        log.debug("$getPublicAppList<<<");
        return publicAppBeanList;
    }

    /**
     * 获取漫游应用列表
     *  1、通过token获取地区代码
     *  2、根据地区代码查询可漫游的应用id
     *  3、分页查询应用，并将total设置进返回信息
     * @param reqBean
     * @return
     */
    @Override
    public ResAppListBean getRoamAppList(RoamAppListReqBean reqBean){
        ResAppListBean resAppListBean = new ResAppListBean();
        List<RoamAppBean> roamAppBeanList = new ArrayList<>();
        // Throws ServiceException when the token has fewer than two "|" segments; an empty list
        // leaves the response with no app list and no total.
        List<String> appIds = this.getAppIds(reqBean.getToken());

        if(appIds.size() > 0){
            AppBean appBean = new AppBean();
            appBean.setAppIds(appIds);
            Integer pageNo = reqBean.getPageNo();
            // Paging comes only from the request's page number and size; the returned total is
            // written into this local pageBean and then into the response.
            PageBean pageBean = new PageBean(pageNo, reqBean.getPageSize());

            BSResultPageBean<List<App>> resultPageBean = myAppService.getCacheableRoamAppList(appBean, pageBean);
            List<App> appList = resultPageBean.getData();
            if(pageBean!=null) {
                pageBean.setTotal(resultPageBean.getTotal());
                pageBean.setPageCount(resultPageBean.getPageCount());
            }
            if(appList.size() > 0){
                for(App app: appList){
                    // "manyou" is passed through as the type argument of every FastDFS download
                    // call in buildRoamBean.
                    roamAppBeanList.add(buildRoamBean(app, "manyou"));
                }
            }
            resAppListBean.setRoamAppList(roamAppBeanList);
            resAppListBean.setTotal(pageBean.getTotal());
        }
        return resAppListBean;
    }

    @Override
    public RoamAppBean getRoamAppDetail(RoamAppDetailReqBean reqBean){
        // An empty RoamAppBean is returned when the token's division has no roamable apps or the
        // requested app id is not among them.
        RoamAppBean roamAppBean = new RoamAppBean();
        List<String> appIds = this.getAppIds(reqBean.getToken());
        if(appIds.size() > 0){
            if(appIds.contains(reqBean.getAppId())){
                AppBean appBean = new AppBean();
                appBean.setAppId(reqBean.getAppId());
                // Only apps listed for the division are looked up; the cached single-app query
                // then feeds buildRoamBean.
                App app = myAppService.getCacheableApp(appBean);
                roamAppBean = buildRoamBean(app, "manyou");
            }
        }
        return roamAppBean;
    }

    /**
     * 地域使用应用申请
     * @param reqPublicAppBean
     * @return
     */
    @Override
    public Map<String, String> applyUse(ReqPublicAppBean reqPublicAppBean) {
        //获取地区名称
        reqPublicAppBean.setDivisionCode(MdpPropertiesUtil.getString(MdpConst.MDP_DIVISION_CODE));
        // The division code from the request is overwritten by the configured MDP_DIVISION_CODE
        // before its name is looked up, so the configured value always wins.
        String divisionName = roamDivisionService.getByDivisionCode(reqPublicAppBean.getDivisionCode()).getName();
        reqPublicAppBean.setDivisionName(divisionName);
        //调用盾申请接口
        int flag = uasInterfaceService.applyUse(reqPublicAppBean.getAppId(), reqPublicAppBean.getAppName(), reqPublicAppBean.getAppPackage(),
                reqPublicAppBean.getAreaCode(), reqPublicAppBean.getDivisionCode(), reqPublicAppBean.getDivisionName(), null,
                reqPublicAppBean.getMdpOperatorUserId());
        //申请结果
        Map<String ,String > data = new HashMap<>();
        // The flag is stored as text; 0 maps to success, 1 to invalid ticket and 2 to system
        // error, and any other value leaves message null.
        data.put("flag",""+flag);
        String message = null;
        switch (flag){
            case 0:
                message = "申请成功";
                break;
            case 1:
                message = "无效票据";
                break;
            case 2:
                message = "系统异常";
                break;
        }
        data.put("message",message);
        return data;
    }

    /**
     * 获取应用id列表
     * @param token
     * @return
     */
    private List<String> getAppIds(String token){
        List<String> appIds = new ArrayList<>();
        // The pipe is escaped because split takes a regex; for a token "a|440000|b" the division
        // code is "440000".
        String[] splits = token.split("\\|");
        if(splits.length < 2){
            throw new ServiceException("票据不合法");
        }
        String divisionCode = splits[1];
        AppRoamArea appRoamArea = new AppRoamArea();
        appRoamArea.setDivisionCode(divisionCode);
        // Every roam-area row for the division adds its app id, so duplicate rows give duplicate
        // ids.
        List<AppRoamArea> appRoamAreaList = appRoamAreaDao.getListByHql(appRoamArea);
        if(null != appRoamAreaList && appRoamAreaList.size()>0){
            for (AppRoamArea roamArea : appRoamAreaList){
                appIds.add(roamArea.getAppId());
            }
        }
        return appIds;
    }

    /**
     * 构建漫游应用
     * @param entity
     * @param type
     * @return
     */
    private RoamAppBean buildRoamBean(App entity, String type){
        RoamAppBean entityBean = new RoamAppBean();
        BeanUtils.copyProperties(entity, entityBean);

        // Video fields copied from the entity are cleared, so roaming clients never receive them.
        entityBean.setAppVideoUrl(null);
        entityBean.setAppVideoImage(null);
        entityBean.setAreaCode(entity.getAppFlag());
        // Division code comes from configuration, not from the app or the token.
        entityBean.setDivisionCode(MdpPropertiesUtil.getString(MdpConst.MDP_DIVISION_CODE));
        String appLogoFilePath = "";

        try {
            // An empty logo name yields "", and a FastDFS failure is only logged and also leaves
            // "", so the bean is still built without a logo.
            appLogoFilePath = StringUtil.isEmp(entity.getAppLogoFileName())? "":fastDFSUtil.download(entity.getAppLogoFileName(),FileInfo.Perm.PUBLIC.value,100,type);
        } catch (ErrorMsgException e) {
            log.error("获取应用LOGO下载地址出错");
        }
        entityBean.setAppType(entity.getAppFrameworkType());
        // Framework type "1" points to the update service's file endpoint with the app's
        // updateFileId; every other type uses the app's BS URL.
        if("1".equals(entity.getAppFrameworkType())) {
            entityBean.setAppURL(updateUtil.getManyouFullAPIUrl("/update/httpgetfile.do") + "?fileId=" + entity.getUpdateFileId());
        }else{
            entityBean.setAppURL(entity.getAppBSURL());
        }
        entityBean.setAppFileSize(entity.getAppFileSizeB());
        entityBean.setUpdateNote(entity.getUpdateFeatures());
        List<String> pictures = new ArrayList<>();
        AppPictureBean appPictureBean = new AppPictureBean();
        appPictureBean.setAppId(entity.getAppId());
        // Called through the proxy so the cache on getCacheableAppPictureList applies; a plain
        // this-call would skip the proxy and its caching.
        List<AppPictureBean> appPictureBeans = ((PublicAppService) AopContext.currentProxy()).getCacheableAppPictureList(appPictureBean);
        if(appPictureBeans!=null){
            for(AppPictureBean appPictureBean2 : appPictureBeans){
                String pictureFilePath = "";
                try {
                    pictureFilePath = StringUtil.isEmp(appPictureBean2.getPictureFileName())? "":fastDFSUtil.download(appPictureBean2.getPictureFileName(),FileInfo.Perm.PUBLIC.value,100,type);
                } catch (ErrorMsgException e) {
                    log.error("获取应用图片下载地址出错");
                }
                // Empty or failed pictures still add "", so the list keeps one entry per picture
                // record.
                pictures.add(pictureFilePath);
            }
        }
        entityBean.setAppPictures(pictures);
        entityBean.setAppLogoUrl(appLogoFilePath);
        // Times are sent as epoch milliseconds, so createTime and modifyTime must be set on the
        // entity.
        entityBean.setCreateTime(entity.getCreateTime().getTime());
        entityBean.setUpdateTime(entity.getModifyTime().getTime());
        return entityBean;
    }

    /**
     * 获取移动通最热应用列表
     * @param publicAppBean
     * @param pageBean
     * @return
     */
    @Override
    public List<PublicAppBean> getMdpPcHotAppList(PublicAppBean publicAppBean, PageBean pageBean) {
        log.debug("$getPublicHotAppList>>>");
        List<PublicAppBean> publicAppBeanList = new ArrayList<>();
        //找出所有可访问的应用
        AppBean appBean = new AppBean();
        BeanUtils.copyProperties(publicAppBean, appBean);
        appBean.setAppStatus("1");
        // Uses the hot-app query; unlike the other lists, areaCode is not set on the results here.
        List<AppBean> appBeanList = myAppService.getAppListHot(appBean, pageBean);

        //设置人员信息并计算应用权限
        if(appBeanList!=null && appBeanList.size()>0){
            PublicAppBean subPublicAppBean = null;
            for(AppBean subAppBean : appBeanList){
                subAppBean.setMdpOperatorUserId(publicAppBean.getMdpOperatorUserId());
                subAppBean.setPersonType(publicAppBean.getPersonType());
                subPublicAppBean = new PublicAppBean();
                buildBean(subPublicAppBean, subAppBean, publicAppBean.getAppMap());
                publicAppBeanList.add(subPublicAppBean);
            }
        }

        log.debug("$getPublicHotAppList<<<");
        return publicAppBeanList;
    }

    /**
     * 设置应用权限
     *      1、应用鉴权关闭:2
     *      2、应用鉴权开启，无操作人员id、人员id为"0"或人员类型为"0"、"1":3
     *      3、应用鉴权开启，有操作人员id但无人员类型:不设置
     *      4、其余情况按应用权限列表判定
     * @param publicAppBean
     * @param appBean
     * @param appMap
     * */
    private void buildBean(PublicAppBean publicAppBean, AppBean appBean,Map<String,String> appMap){
        // The copy carries over any hasPower already on appBean, which stays in place on the early
        // return for a user id without person type.
        BeanUtils.copyProperties(appBean, publicAppBean);
        // Read on every call, so a list of n apps queries this setting n times.
        String appAuthFlag = systemConfigService.getValueByCode("MDP_APPLICATION_AUTHORIZATION");
        // With authorization switched off every app gets "2", before any user check.
        if("0".equals(appAuthFlag)){
            publicAppBean.setHasPower("2");
            return;
        }
        // An operator id with no person type leaves hasPower untouched.
        if(null != publicAppBean.getMdpOperatorUserId() && null == publicAppBean.getPersonType()) {
            return;
        }
        // Anonymous callers, user id "0" and person types "0" or "1" all get "3" without looking
        // at appMap.
        if(null == publicAppBean.getMdpOperatorUserId()
                || "0".equals(publicAppBean.getMdpOperatorUserId())
                || "0".equals(publicAppBean.getPersonType())
                || "1".equals(publicAppBean.getPersonType())){
            publicAppBean.setHasPower("3");
        }else {
            // Defaults to "0" when no appMap was supplied; for example, with authorization on,
            // user "u1", person type "2" and a null map, hasPower becomes "0".
            String power = "0";
            if (null != appMap) {
                List<UasLimitApp> applyList = new ArrayList<>();
                // Each map entry becomes a UasLimitApp with the key as app id and the value as
                // state, and checkPower picks the result for this app's id.
                for (String key : appMap.keySet()) {
                    UasLimitApp uasLimitApp = new UasLimitApp();
                    uasLimitApp.setAppId(key);
                    uasLimitApp.setState(appMap.get(key));
                    applyList.add(uasLimitApp);
                }
                power = UasLimitApp.checkPower(applyList, appBean.getAppId());
            }
            publicAppBean.setHasPower(power);
        }
    }

    /**
     * 获取移动通最新应用列表
     * @param publicAppBean
     * @param pageBean
     * @return
     */
    @Override
    public List<PublicAppBean> getMdpPcNewAppList(PublicAppBean publicAppBean, PageBean pageBean) {
        log.debug("$getPublicNewAppList>>>");
        //找出所有可访问的应用
        publicAppBean.setOrder(" obj.createTime desc");
        log.debug("$getPublicNewAppList<<<");
        return getPublicAppList(publicAppBean, pageBean);
    }

    /**
     * 获取移动通推荐应用列表
     *  appRecommendStatus==1
     * @param publicAppBean
     * @param pageBean
     * @return
     */
    @Override
    public List<PublicAppBean> getMdpPcRecommendAppList(PublicAppBean publicAppBean, PageBean pageBean) {
        // Filters on recommend status "1", sorted by recommend status and then newest first; the
        // request bean is changed in place.
        publicAppBean.setAppRecommendStatus("1");
        log.debug("$getPublicRecommendAppList>>>");
        //找出所有可访问的应用
        publicAppBean.setOrder(" obj.appRecommendStatus desc, obj.createTime desc");
        log.debug("$getPublicRecommendAppList<<<");
        return getPublicAppList(publicAppBean, pageBean);
    }

    /**
     * 获取移动通应用详情介绍
     *  多条记录时取第一条
     * @param publicAppBean
     * @return
     */
    @Override
    public PublicAppBean getPublicApp(PublicAppBean publicAppBean) {
        log.debug("$getPublicAppList>>>");
        // An empty app id is rejected before any remote call.
        if(StringUtil.isEmp(publicAppBean.getAppId())){
            throw new ServiceException("非法操作");
        }
        //判定是否是拥有的应用、是否申请过、是否被限制使用
        Map<String,String> map = new HashMap<>();
        if(null != publicAppBean.getMdpOperatorUserId()) {
            List<String> appIds = uasInterfaceService.getUserPrivilegedAppIds(publicAppBean.getMdpOperatorUserId());
            if (null != appIds) {
                for (String key : appIds) {
                    // Privileged app ids are marked "1"; states from the applied-app query below
                    // are written after, so they replace "1" for the same app id.
                    map.put(key, "1");
                }
            }
            //获取申请的列表
            //获取省厅地区代码
            String divisionCode = MdpPropertiesUtil.getString(MdpConst.MDP_DIVISION_CODE);
            List<UasLimitApp> applyList = uasInterfaceService
                    .getAppPowerByState(publicAppBean.getMdpOperatorUserId(), divisionCode, null);

            if (null != applyList && applyList.size() > 0) {
                for (UasLimitApp uasLimitApp : applyList) {
                    map.put(uasLimitApp.getAppId(), uasLimitApp.getState());
                }
            }
        }
        // With no operator the map stays empty, and buildBean then gives "3" because the user id
        // is null.
        publicAppBean.setAppMap(map);
        // The cached list is called through the proxy with no paging; the app id copied into the
        // query narrows it, and the first match is used.
        List<PublicAppBean> publicAppBeanList = ((PublicAppService) AopContext.currentProxy()).getCacheablePublicAppList(publicAppBean, null);

        PublicAppBean subPublicAppBean = new PublicAppBean();
        if(publicAppBeanList!=null && publicAppBeanList.size()>0){
            subPublicAppBean = publicAppBeanList.get(0);
            // Vendor name, address, phone and logo come from the person record of the app's
            // creator in PAMS.
            MDPAndPolice mdpAndPolice = pamsInterfaceService.queryPersonById(subPublicAppBean.getCreateUserId());
            subPublicAppBean.setVendorsName(mdpAndPolice.getVendorsName());
            subPublicAppBean.setVendorsAddress(mdpAndPolice.getVendorsAddress());
            subPublicAppBean.setVendorsTelno(mdpAndPolice.getVendorsTelno());
            subPublicAppBean.setVendorsLogoPath(mdpAndPolice.getVendorsLogoPath());
            // The average review score is looked up by the requested app id.
            subPublicAppBean.setAverageScore(appReviewService.averageScore(publicAppBean.getAppId()));
            log.debug("$getPublicAppList<<<");
            return subPublicAppBean;
        }
        // Reached when no published app matched, such as when it was taken down or deleted.
        throw new ServiceException("该应用已下架或被删除");
    }

    /**
     * Same flow as getPublicApp, but the list comes from the uncached getPublicAppList called
     * directly on this instance.
     */
    @Override
    public PublicAppBean getMdpPcApp(PublicAppBean publicAppBean) {
        log.debug("$getPublicAppList>>>");
        if(StringUtil.isEmp(publicAppBean.getAppId())){
            throw new ServiceException("非法操作");
        }
        //判定是否是拥有的应用、是否申请过、是否被限制使用
        Map<String,String> map = new HashMap<>();
        if(null != publicAppBean.getMdpOperatorUserId()) {
            List<String> appIds = uasInterfaceService
                    .getUserPrivilegedAppIds(publicAppBean.getMdpOperatorUserId());

            if (null != appIds) {
                for (String key : appIds) {
                    map.put(key, "1");
                }
            }
            //获取申请的列表
            //获取省厅地区代码
            String divisionCode = MdpPropertiesUtil.getString(MdpConst.MDP_DIVISION_CODE);
            List<UasLimitApp> applyList = uasInterfaceService
                    .getAppPowerByState(publicAppBean.getMdpOperatorUserId(), divisionCode, null);

            if (null != applyList && applyList.size() > 0) {
                for (UasLimitApp uasLimitApp : applyList) {
                    map.put(uasLimitApp.getAppId(), uasLimitApp.getState());
                }
            }
        }
        publicAppBean.setAppMap(map);
        List<PublicAppBean> publicAppBeanList = getPublicAppList(publicAppBean, null);

        PublicAppBean subPublicAppBean = new PublicAppBean();
        if(publicAppBeanList!=null && publicAppBeanList.size()>0){
            subPublicAppBean = publicAppBeanList.get(0);
            MDPAndPolice mdpAndPolice = pamsInterfaceService.queryPersonById(subPublicAppBean.getCreateUserId());
            subPublicAppBean.setVendorsName(mdpAndPolice.getVendorsName());
            subPublicAppBean.setVendorsAddress(mdpAndPolice.getVendorsAddress());
            subPublicAppBean.setVendorsTelno(mdpAndPolice.getVendorsTelno());
            subPublicAppBean.setVendorsLogoPath(mdpAndPolice.getVendorsLogoPath());
            subPublicAppBean.setAverageScore(appReviewService.averageScore(publicAppBean.getAppId()));
            log.debug("$getPublicAppList<<<");
            return subPublicAppBean;
        }
        throw new ServiceException("该应用已下架或被删除");
    }

    @Override
    public AppTagBean getAppTag(AppTagBean appTagBean) {
        log.debug("$getAppTag>>>");
        log.debug("$getAppTag<<<");
        // Looks up the tag only by appTagId; other fields of the request are ignored.
        return appTagService.getAppTagById(appTagBean.getAppTagId());
    }

    @Override
    public List<AppTypeBean> getAppTypeList(AppTypeBean appTypeBean, PageBean pageBean) {
        log.debug("$getAppTypeList>>>");
        log.debug("$getAppTypeList<<<");
        // Pass-through to MyAppService with the caller's paging.
        return myAppService.getAppTypeList(appTypeBean, pageBean);
    }

    @Override
    public List<AppPictureBean> getAppPictureList(AppPictureBean appPictureBean) {
        // Uncached pass-through to MyAppService.
        return myAppService.getAppPictureList(appPictureBean);
    }

    /**
     * Declared on the interface so buildRoamBean can reach it through the proxy and use the cache.
     */
    @Override
    public List<AppPictureBean> getCacheableAppPictureList(AppPictureBean appPictureBean) {
        return myAppService.getCacheableAppPictureList(appPictureBean);
    }

    /**
        下载应用
     */
    @Override
    @Transactional
    public AppDownloadBean downloadApp(AppDownloadBean appDownloadBean) {
        // Package, version and operator id are all required; any empty one fails the request.
        if(StringUtil.isEmp(appDownloadBean.getAppPackage())
                || StringUtil.isEmp(appDownloadBean.getAppVersion())
                || StringUtil.isEmp(appDownloadBean.getMdpOperatorUserId())){
            throw new ServiceException("非法操作");
        }

        AppBean appBean = new AppBean();
        BeanUtils.copyProperties(appDownloadBean, appBean);
        // Only a published app that matches the copied package and version fields is counted, and
        // the first match is taken.
        appBean.setAppStatus("1");
        List<App> apps = appDao.getListByHql(appBean, null);
        App app = new App();
        AppDownload entity = new AppDownload();
        if(apps != null && apps.size() > 0){
            app = apps.get(0);
            // Apps of framework type "2" get no count and no record; the caller then receives a
            // bean built from an empty AppDownload.
            if(!app.getAppFrameworkType().equals("2")) {
                //根据应用id，修改下载次数
                AppCount appCount = appCountDao.getObjectById(app.getAppId());
                Integer count = appCount.getDownloadCount();
                // A null count starts at 1, otherwise it is raised by one, so 4 becomes 5.
                count = (count == null) ? 1 : count + 1;
                appCount.setDownloadCount(count);
                appCountDao.update(appCount);

                AppDownload appDownload = new AppDownload();
                BeanUtils.copyProperties(appDownloadBean, appDownload);
                appDownload.setAppId(app.getAppId());
                // The counter update and this download record run in one transaction, so a failure
                // while saving also rolls back the count.
                entity = (AppDownload) appDownloadDao.save(appDownload);
            }
        } else {
            // No error is raised; an empty AppDownloadBean is returned.
            log.error("未查询到该应用，下载记录不增加");
        }
        return buildBean(entity);
    }

    @Override
    public Map<String, Object> getAppPkgList(String version, PageBean pageBean) {
        log.debug("$getAppPkgList version[{}]|pageBean[{}]>>>", version, JsonUtils.toJsonStr(pageBean));
        pageBean.setType("json");
        Map<String, Object> data = new HashMap<>();
        List<String> tmpAppBeanList = myAppService.getDistinctAppListTmp(null);
        if(tmpAppBeanList==null || tmpAppBeanList.isEmpty()) {
            // version is the current time in milliseconds, so it changes on every call; with no
            // packages pkgList is null.
            data.put("version", System.currentTimeMillis());
            data.put("pkgList", null);
            return data;
        } else {
            log.debug("$getAppPkgList 查询结果[{}]<<<", JsonUtils.toJsonStr(tmpAppBeanList));
            // The array is sized to the list so toArray fills it and the list stays in order.
            String[] pkgNames = new String[tmpAppBeanList.size()];
            data.put("version", System.currentTimeMillis());
            data.put("pkgList", tmpAppBeanList.toArray(pkgNames));
            log.debug("$getAppPkgList result[{}]<<<", JsonUtils.toJsonStr(data));
            return data;
        }
    }

    /**
        Entity转Bean
     */
    private AppDownloadBean buildBean(AppDownload entity){
        // Download-record conversion by property copy only; an empty entity yields a bean with its
        // fields unset.
        AppDownloadBean appDownloadBean = new AppDownloadBean();
        BeanUtils.copyProperties(entity, appDownloadBean);
        return appDownloadBean;
    }
}
