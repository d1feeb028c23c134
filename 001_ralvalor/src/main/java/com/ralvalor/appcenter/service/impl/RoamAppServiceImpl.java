/*
 * Serves roaming application lists, details and use requests for a client. For a list or a detail
 * it first asks the address service for the remote endpoint of the division code. It then posts a
 * JSON body carrying paging or the appId plus the caller's token, and parses the reply as a
 * ResBean. Each returned RoamAppBean goes through buildBean into a ClientAppBean, which gets the
 * endpoint's division name and the user's permission taken from the uas limit-app list. applyUse
 * fills in the division details before forwarding the request to uas, and getDivisionList reads
 * divisions using the locally configured code.
 */
package com.ralvalor.appcenter.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ralvalor.appcenter.bean.ClientAppBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.appcenter.bean.Video;
import com.ralvalor.appcenter.service.RoamAppService;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.MdpPropertiesUtil;
import com.ralvalor.common.tools.common.CaculateUtil;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.web.HttpUtil;
import com.ralvalor.mdp.app.bean.AppPictureBean;
import com.ralvalor.mdp.app.bean.ResAppListBean;
import com.ralvalor.mdp.app.bean.ResBean;
import com.ralvalor.mdp.app.bean.RoamAppBean;
import com.ralvalor.mdp.app.bean.RoamDivisionBean;
import com.ralvalor.mdp.app.bean.RoamingInterfaceBean;
import com.ralvalor.mdp.app.service.RoamAddressService;
import com.ralvalor.mdp.app.service.RoamDivisionService;
import com.ralvalor.uas.bean.UasLimitApp;
import com.ralvalor.uas.service.UasInterfaceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 类描述：  漫游应用逻辑接口实现类
 */
@Service
public class RoamAppServiceImpl implements RoamAppService{
    private static final Logger log = LoggerFactory.getLogger(AppCenterServiceImpl.class);
    /**uas服务接口*/
    @Autowired
    private UasInterfaceService uasInterfaceService;

    /**漫游地址服务接口*/
    @Autowired
    private RoamAddressService roamAddressService;
    /**行政区划服务接口*/
    @Autowired
    private RoamDivisionService roamDivisionService;
    /**
     * @see com.ralvalor.appcenter.service.RoamAppService#roamAppList(com.ralvalor.appcenter.bean.ReqPublicAppBean)
     * */
    @Override
   public Map<String, Object> roamAppList(ReqPublicAppBean reqPublicAppBean){
       Map<String, Object> result = new HashMap<>();
       List<ClientAppBean> clientAppBeanList = new ArrayList<>();
       //1.获取漫游地址
       RoamingInterfaceBean roamList = roamAddressService.getRoamList(reqPublicAppBean.getDivisionCode());
        // A missing address record stops the call before any HTTP request is made.
        if(null == roamList){
            throw new ServiceException("调用管理中心未获取到漫游应用列表地址");
        }
       //2，拼装参数，调用漫游服务
       ResAppListBean resAppListBean = new ResAppListBean();
       ResBean<ResAppListBean> resBean = null;
       try {
           String url = roamList.getAddress();
           // param only feeds the debug log; the request itself sends paging and token in the JSON
           // body, not in the URL.
           String param = "?pageNo="+reqPublicAppBean.getPage()+"&pageSize="+reqPublicAppBean.getRows();
           //请求参数
           log.debug("调用接口：{}?{}", url, param);
           Map<String,Object> parameterMap = new HashMap<>();
           parameterMap.put("pageNo", reqPublicAppBean.getPage());
           parameterMap.put("pageSize", reqPublicAppBean.getRows());
           parameterMap.put("token", reqPublicAppBean.getToken());
           // The remote call is a POST with a JSON body, and the raw text reply is parsed into a
           // generic ResBean through a TypeReference.
           String results = HttpUtil.createPost(url).addJsonBody(parameterMap).execute().getString();
           if (log.isDebugEnabled()) {
               log.debug("获取漫游应用列表返回结果：{}", results);
           }
           //返回结果解析
           resBean = JSON.parseObject(results, new TypeReference<ResBean<ResAppListBean>>(){}.getType());
       }catch (Exception e){
           // Any failure in sending or parsing, such as a network error or malformed JSON, is
           // logged and rethrown as a ServiceException, so callers see only that type.
           log.error("调用漫游应用列表接口出现异常！", e.getMessage());
           throw new ServiceException("调用漫游应用列表接口异常");

       }
       // 3.返回数据处理
       if(resBean==null||!resBean.getState().equals("1")){//返回结果异常
           // Only state "1" counts as success; a null parse result or any other state ends here.
           throw new ServiceException("调用漫游应用列表接口返回结果异常");
       }
       // Missing data or an empty app list gives timestamp 0 and an empty publicAppBeans list, but
       // total is still read below.
       resAppListBean = resBean.getData();
       List<RoamAppBean> roamAppBeanList = new ArrayList<>();
        if(null==resAppListBean || null==resAppListBean.getRoamAppList() || resAppListBean.getRoamAppList().size()<=0){
            //时间戳
            result.put("timestamp", 0);
        }else {
            // The timestamp comes from the last element in the order the remote service returned;
            // for example, apps updated at 10, 30 and 20 give timestamp 20, not 30. Permissions
            // are fetched once, before the loop, and reused for every app.
            roamAppBeanList = resAppListBean.getRoamAppList();
            //用户权限应用
            List<UasLimitApp> limitApps = getUasLimitApp(reqPublicAppBean.getMdpOperatorUserId(), reqPublicAppBean.getDivisionCode());

            //遍历赋值
            for (RoamAppBean roamAppBean : roamAppBeanList) {
                ClientAppBean clientAppBean = new ClientAppBean();
                buildBean(roamAppBean, clientAppBean);
                // Every app gets the division name of the roaming address record, overwriting any
                // value copied in buildBean.
                clientAppBean.setDivisionName(roamList.getDivisionName());
                //校验用户是否有该应用使用的权限
                String power = UasLimitApp.checkPower(limitApps, clientAppBean.getAppId());
                clientAppBean.setHasPower(power);
                clientAppBeanList.add(clientAppBean);
            }
            //时间戳：最后一个应用的更新时间
            result.put("timestamp", roamAppBeanList.get(roamAppBeanList.size()-1).getUpdateTime());
        }
       // total is the remote total through intValue, or 0 when data or total is null; it does not
       // depend on how many apps this page holds.
       result.put("publicAppBeans", clientAppBeanList);
       //总条数
       result.put("total", null==resAppListBean||null==resAppListBean.getTotal()?0:resAppListBean.getTotal().intValue());
       return result;
   }

    /**
     * @see com.ralvalor.appcenter.service.RoamAppService#roamAppDetail(com.ralvalor.appcenter.bean.ReqPublicAppBean)
     * */
    @Override
    public ClientAppBean roamAppDetail(ReqPublicAppBean reqPublicAppBean){
        // Returned with no fields set when the remote data is missing or has no appId, so callers
        // get an object rather than null.
        ClientAppBean clientAppBean = new ClientAppBean();
        //1.获取详情地址
        RoamingInterfaceBean roamDetail = roamAddressService.getRoamDetail(reqPublicAppBean.getDivisionCode());
        if(null == roamDetail){
            throw new ServiceException("调用管理中心未获取到漫游应用详情地址");
        }
        //2，拼装参数，调用漫游服务
        RoamAppBean roamAppBean = new RoamAppBean();
        ResBean<RoamAppBean> resBean = null;
        try {
            String url = roamDetail.getAddress();
            // As in the list call, this string only feeds the debug log; appId and token go in the
            // JSON body.
            String param = "?appId="+reqPublicAppBean.getAppId();
            //请求参数
            log.debug("调用接口：{}?{}", url, param);
            Map<String,String> parameterMap = new HashMap<>();
            parameterMap.put("appId", reqPublicAppBean.getAppId());
            parameterMap.put("token", reqPublicAppBean.getToken());
            String results = HttpUtil.createPost(url).addJsonBody(parameterMap).execute().getString();
            if (log.isDebugEnabled()) {
                log.debug("获取漫游应用详情返回结果：{}", results);
            }
            //返回结果解析
            resBean = JSON.parseObject(results, new TypeReference<ResBean<RoamAppBean>>(){}.getType());
        }catch (Exception e){
            // Request and parse failures become a ServiceException with a detail-specific message.
            log.error("调用漫游应用详情接口出现异常！", e.getMessage());
            throw new ServiceException("调用漫游应用详情接口异常");

        }
        // 3.返回数据处理
        if(resBean==null||!resBean.getState().equals("1")){//返回结果异常
            // A state other than "1" or an unparseable reply is refused here.
            throw new ServiceException("调用漫游应用详情接口返回结果异常");
        }
        roamAppBean = resBean.getData();
        //数据赋值
        if(null==roamAppBean || StringUtils.isEmpty(roamAppBean.getAppId())){
            return clientAppBean;
        }else {
            //用户权限应用
            List<UasLimitApp> limitApps = getUasLimitApp(reqPublicAppBean.getMdpOperatorUserId(), reqPublicAppBean.getDivisionCode());
            // Permissions were fetched only after an appId was found, and they are checked after
            // the division name is set.
            buildBean(roamAppBean, clientAppBean);
            clientAppBean.setDivisionName(roamDetail.getDivisionName());
            //校验用户是否有该应用使用的权限
            String power = UasLimitApp.checkPower(limitApps, clientAppBean.getAppId());
            clientAppBean.setHasPower(power);
        }
        return clientAppBean;
    }

    /**
     * 向许可中心申请应用生效
     * @param reqPublicAppBean
     */
    @Override
    public Map<String,String> applyUse(ReqPublicAppBean reqPublicAppBean) {

            //行政区域编号为空，则属于本地应用，系统需补充行政区域信息
            if (StringUtils.isEmpty(reqPublicAppBean.getDivisionCode())) {
                // A blank division code marks a local app, so both code and name come from MDP
                // properties; if either property is empty, the request is refused before uas is
                // contacted.
                reqPublicAppBean.setDivisionCode(MdpPropertiesUtil.getString(MdpConst.MDP_DIVISION_CODE));
                reqPublicAppBean.setDivisionName(MdpPropertiesUtil.getString(MdpConst.MDP_DIVISION_NAME));
                if(StringUtils.isEmpty(reqPublicAppBean.getDivisionName()) || StringUtils.isEmpty(reqPublicAppBean.getDivisionCode())){
                    log.error("本地应用申请，没配置正确行政区划信息{}{}",reqPublicAppBean.getDivisionName(), reqPublicAppBean.getDivisionCode());
                    throw new ServiceException("本地应用申请，没配置正确行政区划信息");
                }
            } else {
                //从行政区划表中查询区域名称
                String divisionName = roamDivisionService.getByDivisionCode(reqPublicAppBean.getDivisionCode()).getName();
                // For a roaming app, the name is looked up from the division table by code and
                // replaces any name the caller sent.
                reqPublicAppBean.setDivisionName(divisionName);
            }
            //向uas申请应用生效
            int flag = uasInterfaceService.applyUse(reqPublicAppBean.getAppId(), reqPublicAppBean.getAppName(),
                    reqPublicAppBean.getAppPackage(), reqPublicAppBean.getAreaCode(),
                    reqPublicAppBean.getDivisionCode(), reqPublicAppBean.getDivisionName(),
                    reqPublicAppBean.getToken(), reqPublicAppBean.getMdpOperatorUserId());
            // The flag is returned as text with a message: 0 means success, 1 means an expired
            // ticket and 2 a system error; any other value leaves message null.
            Map<String, String> data = new HashMap<>();
            data.put("flag", flag + "");
            String message = null;
            switch (flag) {
                case 0:
                    message = "申请成功";
                    break;
                case 1:
                    message = "票据过期";
                    break;
                case 2:
                    message = "系统异常";
                    break;
            }
            data.put("message", message);
            return data;
    }


    /**
     * 将查询到的应用对象信息赋值到返回对象
     */
    private void buildBean(RoamAppBean roamAppBean, ClientAppBean clientAppBean){
        // copyProperties copies the same-named properties first; the lines below then fill fields
        // whose names differ or need conversion, overwriting what was copied.
        BeanUtils.copyProperties(roamAppBean,clientAppBean);

        //应用logo
        clientAppBean.setAppLogoFilePath(roamAppBean.getAppLogoUrl());
        //应用分类
        clientAppBean.setAppFrameworkType(roamAppBean.getAppType());
        //文件，地址
        if("1".equals(roamAppBean.getAppType())){
            // appType "1" puts the URL in the file path; every other type, null included, puts it
            // in appBSURL.
            clientAppBean.setAppFilePath(roamAppBean.getAppURL());
        }else {
            clientAppBean.setAppBSURL(roamAppBean.getAppURL());
        }
        //apk文件大小，b
        clientAppBean.setAppFileSizeB(roamAppBean.getAppFileSize());
        String sFileSize = null;
        //将APK大小，由Byte转到M
        if (null != roamAppBean.getAppFileSize() && roamAppBean.getAppFileSize() >= 0) {
            // 1024 * 1024 = 1048576 bytes per MB; for example, 5242880 bytes divides to 5, and the
            // string doDivision returns gets "M" appended. A null or negative size leaves the MB
            // field null, while zero is still divided.
            long ldiv = 1024 * 1024;
            sFileSize = CaculateUtil.doDivision(roamAppBean.getAppFileSize(), ldiv);
        }
        String appFileSizeMB = StringUtil.isEmp(sFileSize) ? null : sFileSize + "M";
        //apk文件大小，M
        clientAppBean.setAppFileSizeMB(appFileSizeMB);
        //更新说明
        clientAppBean.setUpdateFeatures(roamAppBean.getUpdateNote());
        //图片列表
        List<AppPictureBean> appPictureBeanList = new ArrayList<>();
        // Each picture URL string becomes its own AppPictureBean; a null or empty list yields an
        // empty list, never null.
        if(null != roamAppBean.getAppPictures() && roamAppBean.getAppPictures().size()>0){
            for (String picture: roamAppBean.getAppPictures()){
                AppPictureBean appPictureBean = new AppPictureBean();
                appPictureBean.setPictureFilePath(picture);
                appPictureBeanList.add(appPictureBean);
            }
        }
        clientAppBean.setPictures(appPictureBeanList);
        //创建时间，修改时间
        //注意时间格式的不同，这样子设置的形式，时间格式为时间戳
        clientAppBean.setCreateTime(roamAppBean.getCreateTime()+"");
        // Both times are joined with an empty string, so a numeric timestamp such as 123456
        // becomes "123456" and a null becomes the text "null".
        clientAppBean.setModifyTime(roamAppBean.getUpdateTime()+"");
        //视频
        Video video = new Video();
        // A Video object is always set, even when both its URL and image are null.
        video.setAppVideoUrl(roamAppBean.getAppVideoUrl());
        video.setAppVideoImage(roamAppBean.getAppVideoImage());
        clientAppBean.setVideo(video);
    }
    /**
     * 获取xdja_uas 中用户的权限应用信息
     * */
    private List<UasLimitApp> getUasLimitApp(String personId, String divisionCode){
        //应用权限
        List<UasLimitApp> list = uasInterfaceService.getAppPowerByState(personId, divisionCode, null);
        // Passes null as the state argument of getAppPowerByState; the list returned is what
        // checkPower matches against in both the list and the detail calls.
        return list;
    }

    @Override
    public List<RoamDivisionBean> getDivisionList() {
        // getAll receives the locally configured division code as its only argument, and its list
        // is returned unchanged.
        String self = MdpPropertiesUtil.getString(MdpConst.MDP_DIVISION_CODE);
        List<RoamDivisionBean> list = roamDivisionService.getAll(self);
        return list;
    }
}
