/*
 * Drives the banner endpoints under /appBannerControl through MockMvc over a full create, read,
 * update, disable and delete cycle, and checks the error answers. Pictures are sent as Base64 form
 * fields, then fetched back from the URLs the list returns to prove the exact bytes were stored.
 * Each run uses a unique appId, so the list for that app holds only the test's own banner.
 */
package com.ralvalor.mdp.app.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.StreamUtils;

public class AppBannerControlTest extends MdpWebTestBase {

	/**
	 * Params are read as name/value pairs, two at a time, so an odd count throws
	 * ArrayIndexOutOfBoundsException. Every call also sends type=json, and the response body is
	 * parsed as one JSON object.
	 */
	private JSONObject call(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post("/appBannerControl/" + url).param("type", "json");
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	private JSONObject bannerOf(String appId) throws Exception {
		// Fails unless the app has exactly one banner, which holds while the single banner created
		// for the unique appId exists.
		JSONArray list = call("getAppBannerList.do", "appId", appId).getJSONArray("data");
		assertEquals(1, list.size());
		return list.getJSONObject(0);
	}

	@Test
	public void aBannerKeepsItsPictureInTheFileServiceAndIsUpdatedDisabledAndDeleted() throws Exception {
		String appId = unique("app");
		byte[] picture = unique("picture").getBytes(StandardCharsets.UTF_8);
		assertEquals("1", call("saveAppBanner.do", "appId", appId, "bannerNote", "首页", "orderNum", "1",
				"picBase64", Base64.encodeBase64String(picture), "picSuffix", "png", "createUserId", "p_admin",
				"createUserName", "管理员").getString("state"));

		JSONObject banner = bannerOf(appId);
		assertEquals("0", banner.getString("disable"));
		// The picture URL is opened for real, and the bytes read back must equal the uploaded
		// ones. After the update, the same check runs on picFilePathL with the new picture.
		assertArrayEquals(picture, StreamUtils.copyToByteArray(new URL(banner.getString("picFilePathH")).openStream()));

		byte[] other = unique("other").getBytes(StandardCharsets.UTF_8);
		String id = banner.getString("appBannerId");
		assertEquals("1", call("updateAppBanner.do", "appBannerId", id, "appId", appId, "bannerNote", "改", "orderNum", "2",
				"picBase64", Base64.encodeBase64String(other), "picSuffix", "png").getString("state"));
		banner = bannerOf(appId);
		assertEquals("改", banner.getString("bannerNote"));
		assertArrayEquals(other, StreamUtils.copyToByteArray(new URL(banner.getString("picFilePathL")).openStream()));

		assertEquals("1", call("updateAppBannerDisable.do", "appBannerId", id, "disable", "1").getString("state"));
		assertEquals("1", bannerOf(appId).getString("disable"));

		assertEquals("1", call("deleteAppBanner.do", "appBannerId", id).getString("state"));
		assertEquals(0, call("getAppBannerList.do", "appId", appId).getJSONArray("data").size());
	}

	@Test
	public void aBannerWithoutAppOrOfUnknownIdAnswersTheError() throws Exception {
		// A save with no appId and an update of an id that does not exist both answer state 0 in
		// the JSON rather than failing the request.
		assertEquals("0", call("saveAppBanner.do", "bannerNote", "x", "picBase64", "eA==", "picSuffix", "png").getString("state"));
		assertEquals("0", call("updateAppBanner.do", "appBannerId", "no-such-banner").getString("state"));
	}
}
