/*
 * Checks the jx, fj and third-party controllers through JSON posts without a session, where the
 * person is named by a personId parameter. One person is granted one of two published apps. The
 * lists and update queries of each entry point must return only that app, while the detail call
 * still answers for the other app, with hasPower 0. The third-party calls must refuse a missing
 * personId, a missing or empty alreadyInstall, and an installed entry without a version.
 */
package com.ralvalor.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * What the jx, fj and third-party entry points rest on: UAS's grants decide which apps a person is shown and
 * asked about; the third-party calls check their parameters first.
 */
public class OtherClientsRulesTest extends TerminalTestBase {

	@Test
	public void aPersonIsShownAndAskedAboutOnlyTheAppsUasGrantsHim() throws Exception {
		String person = unique("p_jx");
		String granted = publishedApp("2.0", "1");
		String other = publishedApp("2.0", "1");
		// Both packages get version 2.0 on the update server, so with 1.0 installed both would
		// qualify for an update, and only the grant tells them apart.
		grant(person, granted);
		registerVersion(pkg(granted), "2.0");
		registerVersion(pkg(other), "2.0");

		for (String list : new String[] { "/jxAppContorl/applicationListQuery.do", "/fjAppContorl/applicationListQuery.do" }) {
			JSONObject data = postJson(list, "type", "json", "personId", person).getJSONObject("data");
			// Each list must hold exactly the granted app, with no other app and no repeats.
			assertEquals(list, Collections.singletonList(granted), ids(data.getJSONArray("publicAppBeans"), "appId"));
		}
		JSONArray third = postJson("/thirdAppContorl/applicationListQuery.do", "personId", person).getJSONObject("data").getJSONArray("publicAppBeans");
		assertEquals(Collections.singletonList(granted), ids(third, "appId"));

		JSONObject[] installedBoth = { installed(pkg(granted), "1.0"), installed(pkg(other), "1.0") };
		// jx puts the updates directly in data, while the third-party answer below wraps them in
		// data.publicAppBeans.
		JSONArray jxUpdates = postJson("/jxAppContorl/applicationUpdateQuery.do", "type", "json", "personId", person,
				"alreadyInstall", installedBoth).getJSONArray("data");
		assertEquals(Collections.singletonList(granted), ids(jxUpdates, "appId"));
		JSONArray thirdUpdates = postJson("/thirdAppContorl/applicationUpdateQuery.do", "personId", person,
				"alreadyInstall", installedBoth).getJSONObject("data").getJSONArray("publicAppBeans");
		assertEquals(Collections.singletonList(granted), ids(thirdUpdates, "appId"));

		// details are read by anyone; the power tells whether the person may use the app
		assertEquals("0", postJson("/jxAppContorl/applicationDetail.do", "type", "json", "personId", person, "appId", other)
				.getJSONObject("data").getString("hasPower"));

		// a person granted nothing: no list for jx, an empty one for a third party
		String nobody = unique("p_jx");
		JSONObject jx = postJson("/jxAppContorl/applicationListQuery.do", "type", "json", "personId", nobody);
		assertEquals("1", jx.getString("state"));
		assertNull(jx.get("data"));
		JSONObject empty = postJson("/thirdAppContorl/applicationListQuery.do", "personId", nobody);
		assertEquals("1", empty.getString("state"));
		assertEquals(0, empty.getJSONArray("data").size());
	}

	@Test
	public void theThirdPartyCallsAnswerTheirErrorWithoutAPersonOrWithoutInstalledApps() throws Exception {
		String app = publishedApp("2.0", "1");
		grant(app);
		// The body carries a parameter, but personId is absent, and the call is refused with state
		// 0 and an error text naming personId.
		JSONObject noPerson = postJson("/thirdAppContorl/applicationListQuery.do", "rows", 5);
		assertEquals("0", noPerson.getString("state"));
		assertEquals("参数personId为空", noPerson.getString("data"));

		// An absent value and an empty array must give the same error; a null put into the
		// fastjson body is left out when it is serialised, so the first case sends no
		// alreadyInstall key at all.
		for (Object installed : Arrays.asList(null, new JSONObject[0])) {
			JSONObject answer = postJson("/thirdAppContorl/applicationUpdateQuery.do", "personId", PERSON, "alreadyInstall", installed);
			assertEquals("0", answer.getString("state"));
			assertEquals("参数alreadyInstall为空", answer.getString("data"));
		}
		JSONObject noVersion = postJson("/thirdAppContorl/applicationUpdateQuery.do", "personId", PERSON,
				"alreadyInstall", new JSONObject[] { installed(pkg(app), null) });
		assertEquals("0", noVersion.getString("state"));
		assertEquals("参数appVersion为空", noVersion.getString("data"));
	}
}
