/*
 * Declares one paged lookup of app records, implemented by AsAppServiceImpl on top of a cacheable
 * list query.
 */
package com.ralvalor.appcenter.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppBean;

import java.util.List;

public interface AsAppService {

    /**
     * 获取APP列表
     * @return
     */
    List<AppBean> getAppBeanList(AppBean appBean, PageBean page);
}
