/*
 * Declares two enriched app lists: a paged one where each app carries its vendor name, and an
 * unpaged list of hot apps for given ids and client type, each with an average review score.
 */
package com.ralvalor.appcenter.service;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.appcenter.bean.ClientAppBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.common.base.PageBean;

import java.util.List;

public interface MppAppService {

    /**
     * 分页条件获取公共APP带公司名称字段的APPlist
     */
    public List<ClientAppBean> getAppListWithCompanyName(ReqPublicAppBean queryParam, PageBean page);

    /**
     * 获取热门APP列表(已发布) 无分页
     * 
     * @param appIds
     * @param appClientType
     * @return
     */
    public List<ClientAppBean> getHotAppListByAppIdsAndClientType(List<String> appIds, AppClientType appClientType);
}
