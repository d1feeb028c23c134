/*
 * Plays another region's app center against the /roam/ endpoints. Before each test it makes a
 * fresh division and a token naming it, then publishes two apps that may roam there and one that
 * may not. Requests go through ask as JSON bodies, and answers are parsed with fastjson type
 * references into the generic ResBean wrapper. The list test checks order, total and a roamed
 * app's fields; the detail test checks one roamed app and the one that stays home.
 */
package com.ralvalor.mdp.app.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ralvalor.PublishedAppTestBase;
import com.ralvalor.mdp.app.bean.ResAppListBean;
import com.ralvalor.mdp.app.bean.ResBean;
import com.ralvalor.mdp.app.bean.RoamAppBean;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

/**
 * /roam/: another region's app center asks for the apps that may roam to its division. The answers are read as
 * RoamAppServiceImpl, the other side of roaming, reads them: fastjson into ResBean of ResAppListBean / RoamAppBean.
 */
public class RoamAppControlTest extends PublishedAppTestBase {

	/** The asking center's division; the token's second part names it. */
	private String division;
	/**
	 * Sent in each request body; without it the list answers state "0".
	 */
	private String token;
	private String older;
	private String newer;
	private String stayingHome;

	@Before
	public void appsThatMayRoamAndOneThatMayNot() throws Exception {
		// A unique division that no other test roams to, so the total of 2 counts only these apps.
		division = unique("");
		token = "BILL-roam|" + division;
		// Backdated an hour so that newer, the latest change, comes first in the list.
		older = new PublishedApp("p_dev1").roamTo(division).createdAt(new Date(System.currentTimeMillis() - 3600000L))
				.logo(uploadedFile("logo.png")).picture(uploadedFile("one.png")).picture(uploadedFile("two.png")).publish();
		newer = new PublishedApp("p_dev1").roamTo(division).publish();
		// Published with no roamTo, so it must stay out of the list and out of the detail.
		stayingHome = new PublishedApp("p_dev1").publish();
	}

	@Test
	public void anotherCenterListsTheAppsThatMayRoamToIt() throws Exception {
		ResBean<ResAppListBean> answer = JSON.parseObject(ask("/roam/getAppList.do", "{\"pageNo\":1,\"pageSize\":10,\"token\":\"" + token + "\"}"),
				new TypeReference<ResBean<ResAppListBean>>() {}.getType());
		assertEquals("1", answer.getState());
		// The total counts the two roaming apps only, not stayingHome.
		assertEquals(Integer.valueOf(2), answer.getData().getTotal());
		assertEquals(newer, answer.getData().getRoamAppList().get(0).getAppId()); // latest change first
		RoamAppBean app = answer.getData().getRoamAppList().get(1);
		assertEquals(older, app.getAppId());
		assertEquals("1", app.getAppType());
		assertEquals("350000", app.getDivisionCode());
		// The size comes in bytes: 2 × 1024 × 1024 = 2097152, the file the public center shows as
		// 2.00M.
		assertEquals(Long.valueOf(2L * 1024 * 1024), app.getAppFileSize());
		assertTrue(app.getAppURL().startsWith("http://127.0.0.1:18084/Update/update/httpgetfile.do?fileId="));
		assertEquals(2, app.getAppPictures().size());
		assertTrue(http("GET", app.getAppLogoUrl()).startsWith("file logo.png"));
		assertEquals("首个版本", app.getUpdateNote());
		assertTrue(app.getUpdateTime() < System.currentTimeMillis());

		// The same request without a token.
		ResBean<ResAppListBean> unsigned = JSON.parseObject(ask("/roam/getAppList.do", "{\"pageNo\":1,\"pageSize\":10}"),
				new TypeReference<ResBean<ResAppListBean>>() {}.getType());
		assertEquals("0", unsigned.getState());
		assertEquals("缺少必要参数", unsigned.getErrorMsg());
	}

	@Test
	public void anotherCenterReadsTheDetailOfAnAppThatMayRoamToIt() throws Exception {
		ResBean<RoamAppBean> answer = detail(older);
		assertEquals("1", answer.getState());
		assertEquals(older, answer.getData().getAppId());
		assertEquals("com.example." + older, answer.getData().getAppPackage());
		assertEquals(2, answer.getData().getAppPictures().size());

		ResBean<RoamAppBean> notForIt = detail(stayingHome); // read as "no such app" on the other side
		assertEquals("1", notForIt.getState());
		// An app that may not roam answers state "1" with an empty bean rather than an error.
		assertNull(notForIt.getData().getAppId());
	}

	private ResBean<RoamAppBean> detail(String appId) throws Exception {
		return JSON.parseObject(ask("/roam/getAppDetail.do", "{\"appId\":\"" + appId + "\",\"token\":\"" + token + "\"}"),
				new TypeReference<ResBean<RoamAppBean>>() {}.getType());
	}

	/** A JSON body posted as HttpUtil.createPost(url).addJsonBody(...) sends it. */
	private String ask(String url, String json) throws Exception {
		// Returns the raw body whatever the status, so refusals can be parsed as well.
		return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(json)).andReturn().getResponse().getContentAsString();
	}
}
