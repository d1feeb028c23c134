/*
 * Drives the dictionary endpoints through MockMvc: /common/dict/ with form parameters through
 * call, and /mam/dict/ with a JSON body. The tests assert counts and names taken from the seeded
 * dictionary rows. They also check that a missing or unknown type answers state "0".
 */
package com.ralvalor.common.dict;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;

import org.junit.Test;
import org.springframework.http.MediaType;

public class DictControlTest extends MdpWebTestBase {

	private JSONObject call(String url, String... params) throws Exception {
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder request = post(url);
		// Arguments are read as name, value pairs and sent as POST parameters.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	@Test
	public void dictionaryOfATypeIsListedInCodeOrder() throws Exception {
		// APPLY_STATUS has four items sorted by code, so "-1" comes first.
		JSONArray items = call("/common/dict/getDictByType.do", "dictType", "APPLY_STATUS").getJSONArray("data");
		assertEquals(4, items.size());
		assertEquals("-1", items.getJSONObject(0).getString("code"));
		assertEquals("待审核", items.getJSONObject(1).getString("name"));
		assertEquals("申请被拒绝", items.getJSONObject(3).getString("name"));
	}

	@Test
	public void nameOfACodeIsFoundWithinItsType() throws Exception {
		// The same code "1" names different items under ifRead and ifEnable, so the lookup uses
		// type and code together.
		assertEquals("已读", call("/common/dict/getDictNameByTypeAndCode.do", "dictType", "ifRead", "code", "1")
				.getJSONObject("data").getString("name"));
		assertEquals("否", call("/common/dict/getDictNameByTypeAndCode.do", "dictType", "ifEnable", "code", "1")
				.getJSONObject("data").getString("name"));
	}

	@Test
	public void autoCompleteKeepsTheNamesHoldingTheKey() throws Exception {
		// Seven FEEDBACK names contain "问题"; the match is a substring test, not a prefix.
		JSONArray items = call("/common/dict/autoComplete.do", "dictType", "FEEDBACK", "queryKey", "问题").getJSONArray("data");
		assertEquals(7, items.size());
	}

	@Test
	public void terminalDictionaryReadsItsJsonBody() throws Exception {
		// The terminal endpoint takes dictType from the JSON body, not from request parameters.
		String body = mvc.perform(post("/mam/dict/getDictByType.do").contentType(MediaType.APPLICATION_JSON)
				.content("{\"dictType\":\"APP_LOCK\"}")).andReturn().getResponse().getContentAsString();
		assertEquals(2, JSON.parseObject(body).getJSONArray("data").size());
	}

	@Test
	public void missingOrUnknownTypeAnswersState0() throws Exception {
		// Calling without any dictType answers state "0" instead of failing the request.
		assertEquals("0", call("/common/dict/getDictByType.do").getString("state"));
		// type=json makes the answer JSON; for an unknown type the error text comes back in data.
		JSONObject unknown = JSON.parseObject(mvc.perform(post("/mam/dict/getDictByType.do").param("type", "json").contentType(MediaType.APPLICATION_JSON)
				.content("{\"dictType\":\"NO_SUCH_TYPE\"}")).andReturn().getResponse().getContentAsString());
		assertEquals("0", unknown.getString("state"));
		assertEquals("操作失败传递字典Type类型不存在！", unknown.getString("data"));
	}
}
