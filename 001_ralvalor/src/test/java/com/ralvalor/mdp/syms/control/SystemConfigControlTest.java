/*
 * Exercises /syms/sysconfig/ end to end. A group config is saved by code, then two items are saved
 * under it by passing the group's config_id as their type. They are read back by code, id, type
 * and name search, then updated by value alone or as a whole. call asks for JSON answers through
 * type=json; send posts as the page form does and checks only for HTTP 200.
 */
package com.ralvalor.mdp.syms.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class SystemConfigControlTest extends MdpWebTestBase {

	/**
	 * Parameters come as name, value pairs; an odd count fails on params[i + 1].
	 */
	private JSONObject call(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post(url).param("type", "json");
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	/** The config's own "type" is bound to the page's type too, so a save answers the page, as the form posts it. */
	private void send(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post(url);
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		mvc.perform(request).andExpect(status().isOk());
	}

	@Test
	public void savedConfigsAreFoundByCodeIdTypeAndTreeAndCanBeUpdated() throws Exception {
		String group = unique("G");
		String code1 = unique("C1");
		String code2 = unique("C2");
		// A save without type makes a top-level group; its config_id is needed as the children's
		// type, so it is looked up by code.
		send("/syms/sysconfig/save.do", "config_name", "测试分类" + group, "code", group);
		String groupId = call("/syms/sysconfig/getByCode.do", "code", group).getJSONObject("data").getString("config_id");
		send("/syms/sysconfig/save.do", "type", groupId, "code", code1, "config_name", "项一" + group, "value", "v1");
		send("/syms/sysconfig/save.do", "type", groupId, "code", code2, "config_name", "项二" + group, "value", "v2");

		// Both items saved under the group come back, in the order they were saved.
		JSONArray children = call("/syms/sysconfig/getType.do", "configType", groupId).getJSONArray("data");
		assertEquals(2, children.size());
		assertEquals("项一" + group, children.getJSONObject(0).getString("name"));

		// Only one item bears this name, yet two rows are expected, the first carrying the group's
		// name under "group".
		JSONObject tree = call("/syms/sysconfig/query.do", "name", "项二" + group).getJSONObject("data");
		assertEquals(2, tree.getIntValue("total"));
		assertEquals("测试分类" + group, tree.getJSONArray("rows").getJSONObject(0).getString("group"));

		String id1 = call("/syms/sysconfig/getByCode.do", "code", code1).getJSONObject("data").getString("config_id");
		// updateValue.do changes only the value of the config found by id.
		assertEquals("1", call("/syms/sysconfig/updateValue.do", "id", id1, "value", "changed").getString("state"));
		assertEquals("changed", call("/syms/sysconfig/getById.do", "id", id1).getJSONObject("data").getString("value"));

		// update.do rewrites the config found by config_id, here its name and value; code is sent
		// unchanged.
		JSONObject updated = call("/syms/sysconfig/update.do", "config_id", id1, "code", code1, "config_name", "项一改", "value", "v3", "note", "n");
		assertEquals("1", updated.getString("state"));
		JSONObject after = call("/syms/sysconfig/getByCode.do", "code", code1).getJSONObject("data");
		assertEquals("项一改", after.getString("config_name"));
		assertEquals("v3", after.getString("value"));
	}

	@Test
	public void updatingAnUnknownIdAnswersTheError() throws Exception {
		// An unknown config_id answers state "0" with the "no such config item" message in
		// errorMsg.
		JSONObject answer = call("/syms/sysconfig/update.do", "config_id", "no-such-id", "value", "x");
		assertEquals("0", answer.getString("state"));
		assertEquals("无该配置项", answer.getString("errorMsg"));
		// An unknown code gives no "data" at all; an unknown type gives an empty array.
		assertNull(call("/syms/sysconfig/getByCode.do", "code", "no-such-code").get("data"));
		assertTrue(call("/syms/sysconfig/getType.do", "configType", "no-such-type").getJSONArray("data").isEmpty());
	}
}
