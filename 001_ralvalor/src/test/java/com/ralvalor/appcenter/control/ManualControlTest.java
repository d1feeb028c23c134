/*
 * Drives the manual endpoints with form parameters and, for collections, JSON bodies: manuals are
 * added per app id, listed by name, modified, collected by a person, uncollected and deleted.
 * Every test uses unique app ids and names, so lists filtered by the name stem see only its own
 * manuals, while the collection list of p_dev1 may also hold manuals from earlier runs. Failures
 * are read from the answer's state and errorMsg.
 */
package com.ralvalor.appcenter.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class ManualControlTest extends MdpWebTestBase {

	/**
	 * Consecutive params form name and value pairs; an odd count throws on the last name. The body
	 * is parsed as JSON whatever the HTTP status.
	 */
	private JSONObject call(MockHttpServletRequestBuilder request, String... params) throws Exception {
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	/**
	 * The JSON body is built by concatenation, so the ids passed must not contain quotes.
	 */
	private JSONObject collection(String url, String personId, String appId) throws Exception {
		return call(post("/manualController/" + url).contentType(MediaType.APPLICATION_JSON)
				.content("{\"personId\":\"" + personId + "\",\"appId\":\"" + appId + "\"}"));
	}

	@Test
	public void manualsAreAddedListedModifiedCollectedAndRemoved() throws Exception {
		String first = unique("app");
		String second = unique("app");
		String name = unique("手册");
		assertEquals("1", call(post("/manualController/addManual.do"), "appId", first, "appName", name + "一",
				"appVersion", "1.0", "manualUrl", "http://127.0.0.1/manual/1.pdf").getString("state"));
		assertEquals("1", call(post("/manualController/addManual.do"), "appId", second, "appName", name + "二",
				"appVersion", "1.0", "manualUrl", "http://127.0.0.1/manual/2.pdf").getString("state"));

		// Filtering by the shared name stem finds exactly the two new manuals; the full list, 100
		// rows, is checked only by searching its raw text for the first id.
		JSONArray available = call(get("/manualController/getAppManualList.do"), "queryName", name).getJSONArray("data");
		assertEquals(2, available.size());
		assertTrue(call(get("/manualController/getAllAppManualList.do"), "rows", "100").getString("data").contains(first));

		assertEquals("1", call(post("/manualController/modifyAppManualById.do"), "appId", first, "appVersion", "2.0").getString("state"));
		assertEquals("2.0", call(get("/manualController/getAppManualDetail.do"), "appId", first).getJSONObject("data").getString("appVersion"));

		assertEquals("1", collection("addCollectionManual.do", "p_dev1", first).getString("state"));
		assertEquals("1", collection("addCollectionManual.do", "p_dev1", second).getString("state"));
		assertEquals("1", call(get("/manualController/isCollected.do"), "personId", "p_dev1", "appId", first)
				.getJSONObject("data").getString("isCollected"));
		JSONArray collected = call(get("/manualController/getCollectionManualList.do"), "personId", "p_dev1", "rows", "100").getJSONArray("data");
		// Modifying the first manual made it the last updated, so it is expected to head the
		// collection list even though it was collected before the second.
		assertEquals("the manual updated last comes first", first, collected.getJSONObject(0).getString("appId"));

		assertEquals("1", collection("deleteCollectionManual.do", "p_dev1", first).getString("state"));
		assertEquals("0", call(get("/manualController/isCollected.do"), "personId", "p_dev1", "appId", first)
				.getJSONObject("data").getString("isCollected"));

		// After the first manual is deleted, the name filter finds only the second.
		assertEquals("1", call(post("/manualController/deleteAppManual.do"), "appId", first).getString("state"));
		assertEquals(1, call(get("/manualController/getAppManualList.do"), "queryName", name).getJSONArray("data").size());
	}

	@Test
	public void collectingTwiceOrForAnUnknownPersonOrManualAnswersTheError() throws Exception {
		String appId = unique("app");
		call(post("/manualController/addManual.do"), "appId", appId, "appName", unique("手册"), "manualUrl", "http://127.0.0.1/m.pdf");
		assertEquals("1", collection("addCollectionManual.do", "p_dev2", appId).getString("state"));
		// A second collection of the same manual by the same person is refused; an unknown person
		// and an unknown app id each answer their own message.
		assertEquals("你已经收藏过了", collection("addCollectionManual.do", "p_dev2", appId).getString("errorMsg"));
		assertEquals("personId无效", collection("addCollectionManual.do", "no-such-person", appId).getString("errorMsg"));
		assertEquals("appId无效", collection("addCollectionManual.do", "p_dev2", "no-such-app").getString("errorMsg"));
		// Adding a manual again for an app id that already has one answers state "0".
		assertEquals("0", call(post("/manualController/addManual.do"), "appId", appId, "appName", "x", "manualUrl", "u").getString("state"));
	}
}
