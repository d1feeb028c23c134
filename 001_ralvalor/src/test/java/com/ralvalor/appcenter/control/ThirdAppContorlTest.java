/*
 * Checks the third-party endpoints through postJson. Two published apps are granted to PERSON. The
 * list query with rows 2 must hold both, with packages but without a hasPower field. The update
 * query, given version 1.0 of both as installed, returns only map, whose registered version is
 * 2.0.
 */
package com.ralvalor.appcenter.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.appcenter.TerminalTestBase;

import java.util.Arrays;

import org.junit.Test;

/** A third party's app center (/thirdAppContorl/): always JSON, without page state; the list and the update query. */
public class ThirdAppContorlTest extends TerminalTestBase {

	@Test
	public void aThirdPartyListsThePersonsAppsAndAsksForUpdates() throws Exception {
		String map = publishedApp("2.0", "1");
		String book = publishedApp("1.0", "1");
		grant(map);
		grant(book);
		// Registering 2.0 for map's package makes map the only app newer than what the caller
		// reports installed.
		registerVersion(pkg(map), "2.0");

		JSONObject list = postJson("/thirdAppContorl/applicationListQuery.do", "personId", PERSON, "rows", 2);
		assertEquals("1", list.getString("state"));
		assertEquals(2, list.getIntValue("rows"));
		JSONArray listed = list.getJSONObject("data").getJSONArray("publicAppBeans");
		assertTrue(ids(listed, "appId").containsAll(Arrays.asList(book, map)));
		assertEquals(pkg(map), app(listed, map).getString("appPackage"));
		// hasPower is absent from this answer rather than "0", so third-party callers get no power
		// flag.
		assertNull(app(listed, map).get("hasPower"));

		JSONObject updates = postJson("/thirdAppContorl/applicationUpdateQuery.do", "personId", PERSON,
				"alreadyInstall", new JSONObject[] { installed(pkg(map), "1.0"), installed(pkg(book), "1.0") });
		assertEquals("1", updates.getString("state"));
		JSONArray apps = updates.getJSONObject("data").getJSONArray("publicAppBeans");
		// book, installed at 1.0 with no newer version registered, is left out, so exactly one app
		// comes back.
		assertEquals(1, apps.size());
		assertEquals(map, apps.getJSONObject(0).getString("appId"));
		assertEquals("2.0", apps.getJSONObject(0).getString("appVersion"));
	}
}
