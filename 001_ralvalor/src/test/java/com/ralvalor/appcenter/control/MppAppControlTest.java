/*
 * Exercises the /mppAppControl/ endpoints through MockMvc. It publishes apps with chosen
 * recommendation flags, download counts, creation times and framework type, and grants them to a
 * person through the UAS stub. It then checks which app ids each list and search returns, and in
 * what order. mpp sends the GET and parses the answer, and ids requires state "1" before
 * extracting the appId values in answer order. The first test covers list order, keyword search,
 * the search of all apps and the error answers; the second checks that a person's lists hold only
 * apps granted to that person.
 */
package com.ralvalor.appcenter.control;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.appcenter.TerminalTestBase;
import com.ralvalor.mdp.app.entity.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The mobile app security platform (/mppAppControl/): the lists of the apps that UAS grants a person, the search
 * among them, and the search of all apps.
 */
public class MppAppControlTest extends TerminalTestBase {

	/** A GET of /mppAppControl/ with the pairs as parameters. */
	protected JSONObject mpp(String action, String... pairs) throws Exception {
		MockHttpServletRequestBuilder request = get("/mppAppControl/" + action);
		// The varargs are read two at a time as name then value, so callers must pass an even
		// count; an odd count makes pairs[i + 1] run past the array.
		for (int i = 0; i < pairs.length; i += 2) {
			request.param(pairs[i], pairs[i + 1]);
		}
		// The body is parsed as JSON whatever the HTTP status, so this helper only suits answers
		// the controller itself writes.
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	protected static List<String> ids(JSONObject answer) {
		// The whole answer is the assertion message, so a failed state shows the controller's
		// error body.
		assertEquals(answer.toJSONString(), "1", answer.getString("state"));
		JSONArray apps = answer.getJSONArray("data");
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < apps.size(); i++) {
			// Ids keep the order of the data array, so comparing against Arrays.asList checks the
			// endpoint's sort as well as its content.
			ids.add(apps.getJSONObject(i).getString("appId"));
		}
		return ids;
	}

	/** UAS grants the app to the person, as UAS's own screens do. */
	protected void grant(String person, String appId) throws Exception {
		// Values go into the query string unencoded; this works because unique() ids and DIVISION
		// are used directly.
		http("POST", uas() + "/stub/grant?personId=" + person + "&appId=" + appId + "&divisionCode=" + DIVISION);
	}

	protected void frameworkType(String appId, String type) {
		// Loads the published app, changes its framework type and writes it back, so later
		// requests see web as a type "2" app.
		App app = appDao.getObjectById(appId);
		app.setAppFrameworkType(type);
		appDao.update(app);
	}

	@Test
	public void eachListAnswersThePersonsAppsInItsOrderAndTheSearchOfAllFindsAnyApp() throws Exception {
		String person = unique("p_mpp");
		String stem = unique("巡逻");
		long now = System.currentTimeMillis();
		// Worked setup: old is a day old (86400000 ms), recommended, 1 download; hot is an hour
		// old (3600000 ms) with 5 downloads, not recommended; web is created now, recommended,
		// then set to type "2".
		String old = new PublishedApp("p_dev1").name(stem + "甲").recommended().downloads(1).createdAt(new Date(now - 86400000L)).publish();
		String hot = new PublishedApp("p_dev1").name(stem + "乙").downloads(5).createdAt(new Date(now - 3600000L)).publish();
		String web = new PublishedApp("p_dev1").name(stem + "丙").recommended().createdAt(new Date(now)).publish();
		frameworkType(web, "2");
		for (String appId : new String[] { old, hot, web }) {
			grant(person, appId);
		}

		// The plain lists leave out web, the type "2" app, and the Ex lists include it.
		// Recommended lists only old and web; new lists sort newest first (web, hot, old); the hot
		// list puts 5 downloads before 1.
		assertEquals(Arrays.asList(old), ids(mpp("getRecommendAppList.do", "personId", person)));
		assertEquals(Arrays.asList(web, old), ids(mpp("getRecommendAppListEx.do", "personId", person)));
		assertEquals(Arrays.asList(hot, old), ids(mpp("getNewAppList.do", "personId", person)));
		assertEquals(Arrays.asList(web, hot, old), ids(mpp("getNewAppListEx.do", "personId", person)));
		assertEquals(Arrays.asList(hot, old), ids(mpp("getHotAppList.do", "personId", person)));
		// The shared stem matches all three granted names, while stem + "甲" matches only old.
		assertEquals(3, ids(mpp("searchAppEx.do", "personId", person, "keyWords", stem)).size());
		assertEquals(Arrays.asList(old), ids(mpp("searchAppEx.do", "personId", person, "keyWords", stem + "甲")));
		// Without keyWords the search still succeeds rather than answering an error.
		assertEquals("1", mpp("searchAppEx.do", "personId", person).getString("state"));

		// searchAllApp filters by name and appType with paging; only web has both the name and
		// type "2".
		JSONObject all = mpp("searchAllApp.do", "appName", stem + "丙", "appType", "2", "page", "1", "rows", "10");
		assertEquals(Arrays.asList(web), ids(all));
		assertEquals("福州软件公司", all.getJSONArray("data").getJSONObject(0).getString("vendorsName"));
		assertEquals(Arrays.asList(hot), ids(mpp("searchAllApp.do", "appPackage", pkg(hot))));
		// The same name with appType "1" matches nothing, showing the type filter applies
		// alongside the name.
		assertEquals(0, ids(mpp("searchAllApp.do", "appName", stem + "丙", "appType", "1")).size());

		// An unknown appType and a page of 0 are rejected with their own error messages.
		assertEquals("无效应用类型", mpp("searchAllApp.do", "appType", "9").getString("errorMsg"));
		assertEquals("page must be positive", mpp("searchAllApp.do", "type", "json", "page", "0").getString("errorMsg"));
		// the lists require personId (Spring answers 400 before the controller); the search checks it itself
		MockHttpServletResponse noPerson = mvc.perform(get("/mppAppControl/getHotAppList.do")).andReturn().getResponse();
		assertEquals(400, noPerson.getStatus());
		assertEquals("Required String parameter 'personId' is not present", noPerson.getErrorMessage());
		// With keyWords but no personId, searchAppEx answers its own JSON error instead of a 400.
		assertEquals("personId不能为空", mpp("searchAppEx.do", "keyWords", stem).getString("errorMsg"));
	}

	@Test
	public void everyListOfAPersonHoldsOnlyTheAppsUasGrantsHim() throws Exception {
		String person = unique("p_mpp");
		String stem = unique("执法");
		String granted = new PublishedApp("p_dev1").name(stem + "甲").recommended().publish();
		// other is recommended with 9 downloads, which would rank it in every list if grants were
		// ignored.
		String other = new PublishedApp("p_dev1").name(stem + "乙").recommended().downloads(9).publish();
		grant(person, granted);
		// other is granted to a different fresh person, so it must be absent from this person's
		// lists.
		grant(unique("p_mpp"), other);

		for (String list : new String[] { "getRecommendAppList.do", "getRecommendAppListEx.do", "getNewAppList.do",
				"getNewAppListEx.do", "getHotAppList.do" }) {
			// The endpoint name is the assertion message, so a failure names the list that leaked.
			assertEquals(list, Arrays.asList(granted), ids(mpp(list, "personId", person)));
		}
		assertEquals(Arrays.asList(granted), ids(mpp("searchAppEx.do", "personId", person, "keyWords", stem)));
	}
}
