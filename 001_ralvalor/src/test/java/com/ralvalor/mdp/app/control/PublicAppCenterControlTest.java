/*
 * Drives the public app center's endpoints through MockMvc against two apps published before each
 * test in one fresh category with one shared tag. The older app is recommended, backdated an hour,
 * has a logo, two pictures and 3 downloads; the newer one has 7 downloads. Most tests post form
 * parameters and read the answer's data field, and list asks one list action for the category. Two
 * tests also read from or post to the UAS stub over HTTP, so they look for their own app ids in
 * what it holds.
 */
package com.ralvalor.mdp.app.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.PublishedAppTestBase;
import com.ralvalor.mdp.app.bean.AppTagBean;

import java.util.Date;

import org.hamcrest.CoreMatchers;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** The public app center, /publicAppCenter/*, on two apps published in a category and with a tag of their own. */
public class PublicAppCenterControlTest extends PublishedAppTestBase {

	/**
	 * Prefix of every action under test; each URL is C plus the action name.
	 */
	private static final String C = "/publicAppCenter/";

	/**
	 * Set anew before each test, so every test sees its own category, tag and two app ids.
	 */
	private String typeId;
	private AppTagBean tag;
	private String older;
	private String newer;

	@Before
	public void twoPublishedApps() throws Exception {
		// A fresh category keeps the category lists down to the two apps published here, which the
		// size checks of 2 rely on.
		typeId = appType("公共分类");
		tag = tag("公共标签");
		// Backdating by 3600000 ms (one hour) puts newer first in the new list, and 3 downloads
		// against 7 put newer first in the hot list too; only this app is recommended.
		older = new PublishedApp("p_dev1").type(typeId).tag(tag).recommended().downloads(3)
				.createdAt(new Date(System.currentTimeMillis() - 3600000L)).logo(uploadedFile("logo.png"))
				.picture(uploadedFile("one.png")).picture(uploadedFile("two.png")).publish();
		// Without recommended() this app stays out of the recommended list.
		newer = new PublishedApp("p_dev2").type(typeId).tag(tag).downloads(7).publish();
	}

	@Test
	public void theCenterAndTheAppPageRenderTheHomeTemplate() throws Exception {
		// For a signed-in visitor the app page shows that user's display name.
		mvc.perform(get(C + "toPublicAppCenter.do")).andExpect(status().isOk()).andExpect(view().name("index"));
		mvc.perform(get(C + "toPublicAppInfo.do").param("appId", older).session(signedInVisitor("publicuser1")))
				.andExpect(status().isOk()).andExpect(content().string(CoreMatchers.containsString("当前用户：用户一")));
	}

	@Test
	public void theListsOfACategory() throws Exception {
		JSONArray all = list("queryPublicAppList.do");
		assertEquals(2, all.size());
		// "3" is the power every listed app shows to an anonymous visitor.
		assertEquals("3", all.getJSONObject(0).getString("hasPower")); // nobody signed in
		// Hot orders by downloads (7 before 3) and new by creation time, so newer leads both
		// lists.
		assertEquals(newer, list("queryPublicHotAppList.do").getJSONObject(0).getString("appId"));
		assertEquals(newer, list("getPublicNewAppList.do").getJSONObject(0).getString("appId"));
		// Only the app built with recommended() is listed.
		JSONArray recommended = list("getPublicRecommendAppList.do");
		assertEquals(1, recommended.size());
		assertEquals(older, recommended.getJSONObject(0).getString("appId"));
	}

	@Test
	public void oneAppItsPicturesAndAnUnknownApp() throws Exception {
		// The app comes back under data, with its tag names, its size as megabytes to two decimals
		// (here 2.00M) and its logo as a download URL.
		JSONObject app = form(null, C + "queryPublicApp.do", "appId", older).getJSONObject("data");
		assertEquals("福州软件公司", app.getString("vendorsName"));
		assertEquals(tag.getAppTagName(), app.getString("appTagNames"));
		assertEquals("2.00M", app.getString("appFileSizeMB"));
		assertTrue(app.getString("appLogoFilePath").startsWith("http://127.0.0.1:18083/download?"));
		JSONArray pictures = form(null, C + "queryAppPictureList.do", "appId", older).getJSONArray("data");
		assertEquals(2, pictures.size());
		// A picture path is a working URL: fetching it answers a body that begins with "file ".
		assertTrue(http("GET", pictures.getJSONObject(0).getString("pictureFilePath")).startsWith("file "));

		// An unknown id gives no error status, but state "0" with the message in data.
		JSONObject unknown = form(null, C + "queryPublicApp.do", "appId", "nosuchapp");
		assertEquals("0", unknown.getString("state"));
		assertEquals("操作失败该应用已下架或被删除", unknown.getString("data"));
	}

	@Test
	public void theAppsOfATagAndTheTypes() throws Exception {
		// toQueryAppListByTagId.do answers the tag itself; filtering the list by appTagIds finds
		// both apps, since each carries the tag.
		assertEquals(tag.getAppTagName(), form(null, C + "toQueryAppListByTagId.do", "appTagId", tag.getAppTagId())
				.getJSONObject("data").getString("appTagName"));
		assertEquals(2, form(null, C + "queryPublicAppList.do", "appTagIds", tag.getAppTagId()).getJSONArray("data").size());
		// A page of 1000 rows keeps the fresh category from falling off the first page, since
		// other tests add types too.
		JSONObject types = form(null, C + "queryAppTypeList.do", "rows", "1000");
		assertTrue(types.getJSONArray("data").toJSONString().contains(typeId));
	}

	@Test
	public void thePackageListHoldsThePackagesOfApprovedApps() throws Exception {
		// The body is a version in milliseconds; the answer holds the approved apps' package names
		// and a version above the one sent.
		JSONObject answer = JSON.parseObject(mvc.perform(post(C + "pkgList.do").content("1700000000000"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
		// In these fixtures each package is named com.example. plus the app id.
		assertTrue(answer.getJSONArray("pkgList").contains("com.example." + older));
		assertTrue(answer.getJSONArray("pkgList").contains("com.example." + newer));
		assertTrue(answer.getLongValue("version") > 1700000000000L);
	}

	@Test
	public void aSignedInUserAppliesForAnAppAndUasRecordsTheApplication() throws Exception {
		JSONObject applied = form(signedInVisitor("publicuser1"), C + "applyUse.do", "appId", newer).getJSONObject("data");
		// flag "0" with this message means the application was accepted.
		assertEquals("0", applied.getString("flag"));
		assertEquals("申请成功", applied.getString("message"));
		JSONObject application = null;
		// Keeps the stub's record that binds this app to p_user1; if there is none, application
		// stays null and the next line throws.
		for (Object each : JSON.parseArray(http("GET", "http://127.0.0.1:18082/stub/applications"))) {
			JSONObject binding = (JSONObject) each;
			if (newer.equals(binding.getString("appId")) && "p_user1".equals(binding.getString("personId"))) {
				application = binding;
			}
		}
		assertEquals("com.example." + newer, application.getString("appPackageName"));
		assertEquals("350000", application.getString("appDivisionCode"));
		assertEquals("福建省", application.getString("appDivisionName"));
		// The record carries the app's package, the division code and name, and state "0".
		assertEquals("0", application.getString("state"));

		// Without a session the same action still answers, with an invalid-ticket message instead
		// of a success.
		assertEquals("无效票据", form(null, C + "applyUse.do", "appId", newer).getJSONObject("data").getString("message"));
	}

	@Test
	public void aDeveloperSeesTheAppsThatUasGrantsHim() throws Exception {
		// The grant is made before the developer signs in and lists, so the lists below find it.
		http("POST", "http://127.0.0.1:18082/stub/grant?personId=p_dev1&divisionCode=350000&appId=" + older);
		MockHttpSession developer = signedInVisitor("developer1");
		for (Object each : form(developer, C + "queryPublicAppList.do", "appTypeId", typeId).getJSONArray("data")) {
			JSONObject app = (JSONObject) each;
			// For this developer hasPower is "1" on the granted app and "0" on the other, in the
			// list and in the detail alike.
			assertEquals(older.equals(app.getString("appId")) ? "1" : "0", app.getString("hasPower"));
		}
		assertEquals("1", form(developer, C + "queryPublicApp.do", "appId", older).getJSONObject("data").getString("hasPower"));
		assertEquals("0", form(developer, C + "queryPublicApp.do", "appId", newer).getJSONObject("data").getString("hasPower"));
	}

	/**
	 * Every list test goes through here with the category filter, so it sees only this test's two
	 * apps.
	 */
	private JSONArray list(String url) throws Exception {
		return form(null, C + url, "appTypeId", typeId).getJSONArray("data");
	}
}
