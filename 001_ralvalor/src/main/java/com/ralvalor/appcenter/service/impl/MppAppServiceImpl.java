/*
 * Builds enriched app lists for clients. The paged list reuses AppCenterService's client listing
 * and sets each entry's vendor name by looking up its creator id through PamsInterfaceService. The
 * hot list reads MyAppService's cacheable hot apps for the given ids and client type. It copies
 * each app into a new ClientAppBean and attaches an average review score from AppReviewService.
 */
package com.ralvalor.appcenter.service.impl;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.appcenter.bean.ClientAppBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.appcenter.service.AppCenterService;
import com.ralvalor.appcenter.service.MppAppService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.service.MyAppService;
import com.ralvalor.mdp.review.service.AppReviewService;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.pams.service.PamsInterfaceService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MppAppServiceImpl implements MppAppService {

    @Autowired
    private AppCenterService appCenterService;

    @Autowired
    private MyAppService myAppService;

    @Autowired
    private AppReviewService appReviewService;

    @Autowired
    private PamsInterfaceService pamsInterfaceService;

    @Override
    public List<ClientAppBean> getAppListWithCompanyName(ReqPublicAppBean queryParam, PageBean page) {
        // Casts the listing map's "publicAppBeans" entry to a ClientAppBean list. The loop below
        // needs that entry to be present, and it sets vendor names in place on the returned beans.
        List<ClientAppBean> results = (List<ClientAppBean>) appCenterService.getAppClientList(queryParam, page).get("publicAppBeans");

        for (ClientAppBean clientAppBean : results) {
            // Makes one person lookup per app, so a page of 20 apps costs 20 lookups. An app with
            // an empty creator id keeps a null vendor name.
            clientAppBean.setVendorsName(getAppCompanyName(clientAppBean.getCreateUserId()));
        }
        return results;
    }

    /**
     * 获取热门APP列表(已发布)
     * 
     * @param appIds
     * @param appClientType
     * @return
     */
    @Override
    public List<ClientAppBean> getHotAppListByAppIdsAndClientType(List<String> appIds, AppClientType appClientType) {
        List<ClientAppBean> results = new ArrayList<>();

        AppBean queryCondition = new AppBean();
        queryCondition.setAppIds(appIds);
        queryCondition.setClientType(appClientType);
        // The hot query receives the ids and client type directly, with no paging. A null or empty
        // result leaves the returned list empty.
        List<AppBean> appBeanList = (List<AppBean>) myAppService.getCacheableAppListHotByAppIdsAndClientType(appIds,
                appClientType, null).getData();
        if (!CollectionUtils.isEmpty(appBeanList)) {
            for (AppBean appBean : appBeanList) {
                ClientAppBean one = new ClientAppBean();
                // Copying runs before the score is set, so copyProperties cannot overwrite the
                // average score fetched for the same appId.
                BeanUtils.copyProperties(appBean, one);
                one.setAveragScore(appReviewService.averageScore(appBean.getAppId()));
                results.add(one);
            }
        }
        return results;
    }

    /**
     * 获取app对应的人员所属制造商名称
     * 
     * @param createrName
     *            MDP中创建者名字，是pams中的人员id
     * @return
     */
    private String getAppCompanyName(String createrName) {
        // An empty creator id returns null without a lookup, and an unknown person also yields
        // null, so callers see null in both cases.
        if (StringUtil.isEmp(createrName)) {
            return null;
        }
        MDPAndPolice person = pamsInterfaceService.queryPersonById(createrName);
        return person == null ? null : person.getVendorsName();
    }
}
