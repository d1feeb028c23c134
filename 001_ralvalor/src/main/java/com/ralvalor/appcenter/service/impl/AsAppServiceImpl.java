/*
 * Answers paged app-list requests from MyAppService's cacheable list. It copies the page count and
 * total from that result back into the caller's PageBean.
 */
package com.ralvalor.appcenter.service.impl;

import com.ralvalor.appcenter.service.AsAppService;
import com.ralvalor.common.base.BSResultPageBean;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.service.MyAppService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AsAppServiceImpl implements AsAppService {

	@Autowired
	private MyAppService myAppService;

	@Override
	public List<AppBean> getAppBeanList(AppBean appBean, PageBean page) {
		BSResultPageBean<List<AppBean>> result = myAppService.getCacheableAppList(appBean, page);
		// The caller's PageBean is the channel for page count and total. With a null page the data
		// is still returned, but the totals are dropped.
		if(page != null){
			page.setPageCount(result.getPageCount());
			page.setTotal(result.getTotal());
		}
		return result.getData();
	}

}
