/*
 * Runs the jx client through list, detail, update check, download and install of two apps granted
 * to the person, then checks that a download without a person id is refused and leaves the count
 * at zero.
 */
package com.ralvalor.appcenter.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.appcenter.TerminalTestBase;

import java.util.Arrays;

import org.junit.Test;

/** The jx client's app center (/jxAppContorl/): no sign-in, the person's id travels in each JSON body. */
public class JxAppContorlTest extends TerminalTestBase {

	/**
	 * copyOf grows the two-element array to pairs.length + 2, padding with nulls, and arraycopy
	 * fills those slots; for ("personId", PERSON) the body becomes type, json, personId, PERSON.
	 */
	private JSONObject jx(String action, Object... pairs) throws Exception {
		Object[] body = Arrays.copyOf(new Object[] { "type", "json" }, pairs.length + 2);
		System.arraycopy(pairs, 0, body, 2, pairs.length);
		return postJson("/jxAppContorl/" + action, body);
	}

	@Test
	public void aJxClientListsReadsChecksUpdatesDownloadsAndInstallsThePersonsApps() throws Exception {
		String map = publishedApp("2.0", "1");
		String book = publishedApp("1.0", "1");
		grant(map);
		grant(book);
		registerVersion(pkg(map), "2.0");

		// Both list actions must put the two new apps first and mark map as granted.
		for (String list : new String[] { "applicationListQuery.do", "applicationListQueryEx.do" }) {
			JSONArray listed = jx(list, "personId", PERSON).getJSONObject("data").getJSONArray("publicAppBeans");
			assertTrue(list, ids(listed, "appId").subList(0, 2).containsAll(Arrays.asList(book, map)));
			assertEquals("1", app(listed, map).getString("hasPower"));
		}
		// Detail of map must return its package name.
		assertEquals(pkg(map), jx("applicationDetail.do", "personId", PERSON, "appId", map).getJSONObject("data").getString("appPackage"));

		JSONArray updates = jx("applicationUpdateQuery.do", "personId", PERSON, "alreadyInstall",
				new JSONObject[] { installed(pkg(map), "1.0"), installed(pkg(book), "1.0") }).getJSONArray("data");
		assertEquals(1, updates.size());
		assertEquals(map, updates.getJSONObject(0).getString("appId"));

		assertEquals(true, jx("appDowload.do", "personId", PERSON, "changedApps", new JSONObject[] { installed(pkg(map), "2.0") }).getBoolean("data"));
		assertEquals(1, appCountDao.getObjectById(map).getDownloadCount().intValue());
		assertEquals(true, jx("appInstall.do", "personId", PERSON, "appInstallBean", new JSONObject[] { installed(pkg(map), "2.0") }).getBoolean("data"));

		// without a person nothing is recorded
		assertEquals("0", jx("appDowload.do", "changedApps", new JSONObject[] { installed(pkg(book), "1.0") }).getString("state"));
		// The refused download above must leave book's download count at 0.
		assertEquals(0, appCountDao.getObjectById(book).getDownloadCount().intValue());
	}
}
