/*
 * Exercises the app type endpoints under /appTypeServiceControl. Types are saved, listed by name
 * key with paging, read, updated and deleted, and a duplicate name or an unknown id answers state
 * 0. Each test uses a unique name prefix, so a query matches only that test's own types.
 */
package com.ralvalor.mdp.app.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class AppTypeServiceControlTest extends MdpWebTestBase {

	/**
	 * Name/value pairs are read two at a time, so an odd count throws; type=json is always sent
	 * and the body is parsed as one JSON object.
	 */
	private JSONObject call(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post("/appTypeServiceControl/" + url).param("type", "json");
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	@Test
	public void typesAreSavedListedReadUpdatedAndDeleted() throws Exception {
		String key = unique("类型");
		String first = call("saveAppType.do", "typeName", key + "甲", "typeSequence", "2").getJSONObject("data").getString("appTypeId");
		String second = call("saveAppType.do", "typeName", key + "乙", "typeSequence", "1").getJSONObject("data").getString("appTypeId");

		// Both types match the key. The one saved second comes first, since its typeSequence of 1
		// is lower than the other's 2.
		JSONArray listed = call("queryAppTypelist.do", "queryKey", key).getJSONArray("data");
		assertEquals(2, listed.size());
		assertEquals(second, listed.getJSONObject(0).getString("appTypeId"));
		// With rows=1, the two matches give total 2, pageCount 2 (2 divided by 1) and a single row
		// on the page.
		JSONObject firstPage = call("queryAppTypelist.do", "queryKey", key, "rows", "1");
		assertEquals(2, firstPage.getIntValue("total"));
		assertEquals(2, firstPage.getIntValue("pageCount"));
		assertEquals(1, firstPage.getJSONArray("data").size());

		assertEquals(key + "甲", call("getAppTypeById.do", "appTypeId", first).getJSONObject("data").getString("typeName"));
		JSONObject updated = call("updateAppType.do", "appTypeId", first, "typeName", key + "丙", "typeSequence", "2").getJSONObject("data");
		assertEquals(key + "丙", updated.getString("typeName"));
		// The check uses greater-or-equal because creating and updating can land in the same clock
		// tick and yield equal times.
		assertTrue(updated.getLongValue("modifyTime") >= updated.getLongValue("createTime"));

		assertEquals("1", call("deleteAppType.do", "appTypeId", first).getString("state"));
		assertEquals(1, call("queryAppTypelist.do", "queryKey", key).getJSONArray("data").size());
	}

	@Test
	public void aSecondTypeOfTheSameNameAndAnUnknownIdAnswerErrors() throws Exception {
		String name = unique("类型");
		// The first save of a name succeeds, and the second save of that same name is refused with
		// state 0.
		assertEquals("1", call("saveAppType.do", "typeName", name).getString("state"));
		assertEquals("0", call("saveAppType.do", "typeName", name).getString("state"));
		assertEquals("0", call("updateAppType.do", "appTypeId", "no-such-type", "typeName", "x").getString("state"));
		assertEquals("0", call("deleteAppType.do", "appTypeId", "no-such-type").getString("state"));
	}
}
