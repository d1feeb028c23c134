package com.ralvalor.mdp.review;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;
import com.ralvalor.mdp.app.bean.AppTypeBean;
import com.ralvalor.mdp.app.dao.AppCountDao;
import com.ralvalor.mdp.app.dao.AppDao;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.app.entity.AppCount;
import com.ralvalor.mdp.app.service.AppTypeService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** A published app put in place as approval (AppManagerServiceImpl.addApp) leaves it, and calls of the review APIs. */
public abstract class ReviewTestBase extends MdpWebTestBase {

	@Autowired
	protected AppCountDao appCountDao;

	@Autowired
	private AppDao appDao;

	@Autowired
	private AppTypeService appTypeService;

	/** An app of the developer in a category of its own, published at version 1.0, with its zeroed count row. */
	protected String publishedApp(String developerId) {
		AppTypeBean type = new AppTypeBean();
		type.setTypeName(unique("评价分类"));
		Date now = new Date();
		App app = new App();
		app.setAppId(unique("rv"));
		app.setAppName(unique("评价应用"));
		app.setAppTypeId(appTypeService.saveAppTypeInfo(type).getAppTypeId());
		app.setAppDescription("评价用的应用");
		app.setAppPackage("com.example." + app.getAppId());
		app.setAppVersion("1.0");
		app.setVersionCode(1);
		app.setAppFrameworkType("1");
		app.setAppRecommendStatus("0");
		app.setAppStatus("1");
		app.setAppLockStatus("0");
		app.setResStatus("1");
		app.setSilentInstall("0");
		app.setCreateUserId(developerId);
		app.setCreateUserName(developerId);
		app.setCreateTime(now);
		app.setModifyTime(now);
		app.setTimestamp(now.getTime());
		appDao.save(app);
		AppCount count = new AppCount();
		count.setAppId(app.getAppId());
		count.setDownloadCount(0);
		appCountDao.save(count);
		return app.getAppId();
	}

	/** A JSON body, as the terminal clients and PAMS send it. */
	protected JSONObject postJson(MockHttpSession session, String url, Object... pairs) throws Exception {
		JSONObject body = new JSONObject(true);
		for (int i = 0; i < pairs.length; i += 2) {
			body.put((String) pairs[i], pairs[i + 1]);
		}
		MockHttpServletRequestBuilder request = post(url).contentType(MediaType.APPLICATION_JSON).content(body.toJSONString());
		return answer(session == null ? request : request.session(session));
	}

	protected JSONObject postJson(String url, Object... pairs) throws Exception {
		return postJson(null, url, pairs);
	}

	/** Form parameters with type=json, as the web pages send them. */
	protected JSONObject form(MockHttpSession session, String url, String... pairs) throws Exception {
		MockHttpServletRequestBuilder request = post(url).param("type", "json");
		for (int i = 0; i < pairs.length; i += 2) {
			request.param(pairs[i], pairs[i + 1]);
		}
		return answer(session == null ? request : request.session(session));
	}

	private JSONObject answer(MockHttpServletRequestBuilder request) throws Exception {
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	protected static String firstId(JSONObject listAnswer, String id) {
		return listAnswer.getJSONObject("data").getJSONArray("arList").getJSONObject(0).getString(id);
	}
}
