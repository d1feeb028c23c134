/*
 * Sends app-update pushes through PnClient's static methods and reads back what the PN service
 * kept at PN_SERVER_URL + /messages. Each push uses a unique title so lookups ignore other runs.
 * The test checks that comma-separated IMEIs become the recipient list, that the message and
 * sender id are passed, that an empty recipient string returns false with nothing kept, and that
 * an unreachable server returns false. PnClient.reset is called after changing PN_SERVER_URL and
 * again after restoring it.
 */
package com.ralvalor.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.io.Resources;
import com.ralvalor.MdpWebTestBase;
import com.ralvalor.mdp.syms.service.SystemConfigService;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** PnClient against the PN stand-in, whose kept messages are on PN_SERVER_URL + /messages. */
public class PnClientTest extends MdpWebTestBase {

	@Autowired
	private SystemConfigService systemConfigService;

	/**
	 * Fetches all kept messages and keeps only those whose title matches exactly.
	 */
	private JSONArray kept(String title) throws Exception {
		URL messages = new URL(systemConfigService.getValueByCode("PN_SERVER_URL") + "/messages");
		JSONArray found = new JSONArray();
		for (Object message : JSON.parseArray(Resources.toString(messages, StandardCharsets.UTF_8))) {
			if (title.equals(((JSONObject) message).getString("title"))) {
				found.add(message);
			}
		}
		return found;
	}

	@Test
	public void pushGoesToTheImeisAndFailsWithoutRecipientsOrService() throws Exception {
		String title = unique("应用更新");
		// Two comma-separated IMEIs become a two-element "to" array in the kept message.
		assertTrue(PnClient.pushAppUpdateInfo("860000000000001,860000000000002", title, "新版本 2.0"));
		JSONObject message = kept(title).getJSONObject(0);
		assertEquals(Arrays.asList("860000000000001", "860000000000002"), message.getJSONArray("to"));
		assertEquals("新版本 2.0", message.getString("message"));
		// The sender is the PN_THIRD_ID value from system config.
		assertEquals(systemConfigService.getValueByCode("PN_THIRD_ID"), message.getString("from"));

		String empty = unique("无人");
		// An empty recipient string returns false, and nothing reaches the service under that
		// title.
		assertFalse(PnClient.pushAppUpdateInfo("", empty, "m"));
		assertTrue(kept(empty).isEmpty());

		String url = systemConfigService.getValueByCode("PN_SERVER_URL");
		// Port 1 on the local host is expected to refuse the connection, so the push fails and
		// returns false.
		systemConfigService.update("PN_SERVER_URL", "http://127.0.0.1:1/pn");
		try {
			PnClient.reset();
			assertFalse(PnClient.pushAppUpdateInfo("860000000000001", unique("错址"), "m"));
		} finally {
			systemConfigService.update("PN_SERVER_URL", url);
			PnClient.reset();
		}
	}
}
