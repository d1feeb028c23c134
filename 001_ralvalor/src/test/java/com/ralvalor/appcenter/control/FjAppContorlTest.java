/*
 * Publishes an app at version 2.0, grants it to the person, and reads the fj list and detail with
 * the person id in each body, with no sign-in.
 */
package com.ralvalor.appcenter.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.ralvalor.appcenter.TerminalTestBase;

import org.junit.Test;

/** The fj client's app center (/fjAppContorl/): the person's list and an app's details. */
public class FjAppContorlTest extends TerminalTestBase {

	@Test
	public void anFjClientListsThePersonsAppsAndReadsOne() throws Exception {
		String map = publishedApp("2.0", "1");
		grant(map);

		JSONArray listed = postJson("/fjAppContorl/applicationListQuery.do", "type", "json", "personId", PERSON)
				.getJSONObject("data").getJSONArray("publicAppBeans");
		// The newly granted app must head the list, with hasPower "1" and a positive timestamp.
		assertEquals(map, listed.getJSONObject(0).getString("appId"));
		assertEquals("1", listed.getJSONObject(0).getString("hasPower"));
		assertTrue(listed.getJSONObject(0).getLong("timestamp") > 0);

		assertEquals("2.0", postJson("/fjAppContorl/applicationDetail.do", "type", "json", "personId", PERSON, "appId", map)
				.getJSONObject("data").getString("appVersion"));
	}
}
