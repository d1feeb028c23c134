/*
 * Runs the administrators' review flow end to end. Drafts a developer submits are listed,
 * inspected, refused or approved, then made into a live app that is managed, upgraded and rolled
 * back. The second test removes a developer and checks that their app, resource packages and
 * account go with them. Every step is read back through query endpoints, the full-text search and
 * the developer's message list. Approval and creation follow the draft's lockVersion, so each
 * state change sends the version read just before it.
 */
package com.ralvalor.mdp.app.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.DeveloperDrafts;
import com.ralvalor.MdpWebTestBase;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpSession;

/**
 * The administrators' job (/appManagerControl/*, no sign-in; the operator in mdpOperatorUserId as the admin page
 * sends it) on drafts that developers submit through /sso/myAppCenter/*, against the update-server, file-service,
 * PAMS and PRS stand-ins.
 */
public class AppManagerControlTest extends MdpWebTestBase {

	/**
	 * Operator id, sent as mdpOperatorUserId and, when deleting a person, as operator.
	 */
	private static final String ADMIN = "p_admin";

	/**
	 * Scratch folder handed to DeveloperDrafts; JUnit creates it before each test and deletes it
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private DeveloperDrafts drafts;

	@Before
	public void setUpDrafts() {
		drafts = new DeveloperDrafts(mvc, dir.getRoot());
	}

	/**
	 * Passes a null session to drafts.call, so these requests carry no signed-in user.
	 */
	private JSONObject admin(String url, String... params) throws Exception {
		return drafts.call(null, post("/appManagerControl/" + url), params);
	}

	/** The draft of an app as the administrators' list shows it. */
	private JSONObject draft(String appId, String version) throws Exception {
		// Filtering by both appId and version narrows the list to one draft. An upgrade of the
		// same app, such as 1.1, is a separate row.
		JSONArray list = admin("queryAppListTmp.do", "appId", appId, "appVersion", version).getJSONArray("data");
		assertEquals(1, list.size());
		return list.getJSONObject(0);
	}

	private JSONObject app(String appId) throws Exception {
		return admin("queryApp.do", "appId", appId).getJSONObject("data");
	}

	/**
	 * The lockVersion that approved.do leaves behind. createApp and updateApp send the value read
	 * before approval plus one, so a draft read with lockVersion 0 gives 1.
	 */
	private static String next(JSONObject draft) {
		return String.valueOf(draft.getLongValue("lockVersion") + 1);
	}

	/**
	 * True only when the search returns exactly one hit and that hit is this app. The unique word
	 * in each description keeps other apps out of the result.
	 */
	private boolean found(String word, String appId) throws Exception {
		JSONArray hits = drafts.call(null, get("/ftr/search.do"), "content", word).getJSONArray("data");
		return hits.size() == 1 && appId.equals(hits.getJSONObject(0).getString("id"));
	}

	/**
	 * Scans up to 100 of the developer's messages for an exact title match.
	 */
	private boolean hasMessage(MockHttpSession developer, String title) throws Exception {
		JSONArray messages = drafts.call(developer, post("/sso/msg/getMsgList.do"), "rows", "100").getJSONArray("data");
		for (int i = 0; i < messages.size(); i++) {
			if (title.equals(messages.getJSONObject(i).getString("msgTitle"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void draftsAreApprovedOrRefusedAndTheAppPublishedManagedAndRolledBack() throws Exception {
		MockHttpSession developer = signIn("developer1");
		String word = unique("kiwi"), name = unique("Admin"), other = unique("Other");
		String pkg = unique("com.example.adm");
		String appId = drafts.submit(developer, "p_dev1", pkg, name, "审核演示 " + word).getString("appId");
		String refusedId = drafts.submit(developer, "p_dev1", unique("com.example.ref"), other, "待拒绝").getString("appId");

		// A fresh draft shows the pending status name, lists two pictures, and its detail has one
		// resource in tmpAppRes.
		JSONObject draft = draft(appId, "1.0");
		assertEquals("待审核", draft.getString("applyStatusName"));
		assertEquals(2, admin("queryAppPictureListTmp.do", "applyId", draft.getString("applyId")).getJSONArray("data").size());
		JSONObject detail = admin("queryAppTmp.do", "applyId", draft.getString("applyId"));
		assertEquals(detail.getString("data"), 1, detail.getJSONObject("data").getJSONArray("tmpAppRes").size());

		JSONObject refused = draft(refusedId, "1.0");
		// Refusing takes the draft's current lockVersion and a reason. The draft then shows the
		// refused status, and the developer gets a message whose title contains the app name.
		assertEquals(true, admin("disapproved.do", "applyId", refused.getString("applyId"), "lockVersion",
				refused.getString("lockVersion"), "auditResult", "图片不清楚", "mdpOperatorUserId", ADMIN).getBoolean("data"));
		assertEquals("申请被拒绝", draft(refusedId, "1.0").getString("applyStatusName"));
		assertTrue(hasMessage(developer, "应用 [" + other + "]审核未通过！"));

		// Approval alone does not publish. createApp, sent with the bumped lockVersion, makes the
		// live app. After that the app reports version 1.0, the developer is told, and the
		// description word becomes searchable.
		assertEquals(true, admin("approved.do", "applyId", draft.getString("applyId"), "lockVersion",
				draft.getString("lockVersion"), "mdpOperatorUserId", ADMIN).getBoolean("data"));
		assertEquals(true, admin("createApp.do", "applyId", draft.getString("applyId"), "appId", appId,
				"lockVersion", next(draft), "mdpOperatorUserId", ADMIN).getBoolean("data"));
		assertEquals("1.0", app(appId).getString("appVersion"));
		assertTrue(hasMessage(developer, "应用 [" + name + "]注册审核通过！"));
		assertTrue(found(word, appId));

		// editPublishArea replaces the whole set of codes. After 350000 and 350100, sending only
		// 350200 leaves just that code.
		admin("editPublishArea.do", "appId", appId, "divisionCodes", "350000", "divisionCodes", "350100");
		assertEquals(new HashSet<Object>(Arrays.asList("350000", "350100")),
				new HashSet<Object>(admin("getPublishArea.do", "appId", appId).getJSONObject("data").getJSONArray("divisionCodes")));
		admin("editPublishArea.do", "appId", appId, "divisionCodes", "350200");
		assertEquals("[\"350200\"]", admin("getPublishArea.do", "appId", appId).getJSONObject("data")
				.getJSONArray("divisionCodes").toJSONString());

		// Each toggle is read back through queryApp. Disabling also takes the app out of search
		// and enabling puts it back; resStatus, appRecommendStatus and silentInstall each flip
		// between 0 and 1.
		admin("disableApp.do", "appId", appId, "mdpOperatorUserId", ADMIN);
		assertEquals("0", app(appId).getString("appStatus"));
		assertTrue(!found(word, appId));
		admin("enableApp.do", "appId", appId, "mdpOperatorUserId", ADMIN);
		assertEquals("1", app(appId).getString("appStatus"));
		assertTrue(found(word, appId));
		admin("disableAppRes.do", "appId", appId, "mdpOperatorUserId", ADMIN);
		assertEquals("0", app(appId).getString("resStatus"));
		admin("enableAppRes.do", "appId", appId, "mdpOperatorUserId", ADMIN);
		assertEquals("1", app(appId).getString("resStatus"));
		admin("topApp.do", "appId", appId, "mdpOperatorUserId", ADMIN);
		assertEquals("1", app(appId).getString("appRecommendStatus"));
		admin("downApp.do", "appId", appId, "mdpOperatorUserId", ADMIN);
		assertEquals("0", app(appId).getString("appRecommendStatus"));
		assertEquals("1", admin("silentInstall.do", "appId", appId, "silentInstall", "1").getString("state"));
		assertEquals("1", app(appId).getString("silentInstall"));

		// Download needs a user in the session. After the checkLogin round trip, the operator
		// session is redirected to the file link, whose content starts with PK, the zip signature
		// an APK carries. A request with no session is redirected to checkLogin instead.
		MockHttpSession operator = signIn("mdpadmin");
		drafts.call(operator, get("/sso/index/checkLogin.do")); // where CAS sends the browser back: the user is in the session
		String link = mvc.perform(get("/appManagerControl/appDownLoad.do").session(operator).param("appId", appId))
				.andReturn().getResponse().getRedirectedUrl();
		assertTrue(link, link.startsWith("http://127.0.0.1:18083/"));
		assertTrue(http("GET", link).startsWith("PK"));
		mvc.perform(get("/appManagerControl/appDownLoad.do").param("appId", appId))
				.andExpect(redirectedUrl("/sso/index/checkLogin.do"));

		// Upgrade: version 1.1 with code 2 is submitted as a new draft of the same app, approved,
		// and applied with updateApp. History then holds two versions.
		drafts.submitVersion(developer, appId, pkg, name, "1.1", 2);
		JSONObject upgrade = draft(appId, "1.1");
		admin("approved.do", "applyId", upgrade.getString("applyId"), "lockVersion", upgrade.getString("lockVersion"),
				"mdpOperatorUserId", ADMIN);
		assertEquals(true, admin("updateApp.do", "applyId", upgrade.getString("applyId"), "appId", appId,
				"lockVersion", next(upgrade), "mdpOperatorUserId", ADMIN).getBoolean("data"));
		assertEquals("1.1", app(appId).getString("appVersion"));
		assertEquals(2, admin("queryAppHistory.do", "appId", appId).getJSONArray("data").size());

		// Rollback returns the app to 1.0 and drops the newer history entry. With one version
		// left, a second rollback answers state 0.
		assertEquals(true, admin("rollbackApp.do", "appId", appId, "mdpOperatorUserId", ADMIN).getBoolean("data"));
		assertEquals("1.0", app(appId).getString("appVersion"));
		JSONArray history = admin("queryAppHistory.do", "appId", appId).getJSONArray("data");
		assertEquals(1, history.size());
		assertEquals("1.0", history.getJSONObject(0).getString("appVersion"));
		assertEquals("0", admin("rollbackApp.do", "appId", appId, "mdpOperatorUserId", ADMIN).getString("state"));
	}

	@Test
	public void deletingAPersonRetiresTheirAppsPackagesAndAccount() throws Exception {
		String identifier = unique("dev");
		JSONObject person = new JSONObject(true);
		person.put("name", "临时开发者");
		person.put("identifier", identifier);
		person.put("mail", identifier + "@example.com");
		person.put("personType", "01");
		person.put("verifyState", "3");
		person.put("depId", "d1");
		person.put("depName", "开发一部");
		person.put("roles", new String[] { "r_dev" });
		// The person JSON is URL-encoded into the query of the PAMS add call. The answer is
		// URL-decoded before parsing, and its id becomes the personId used below.
		String personId = JSON.parseObject(URLDecoder.decode(http("POST", "http://127.0.0.1:18081/sso/pamstomdpcontrol/addMDPPerson.do"
				+ "?thirdId=1&person=" + URLEncoder.encode(person.toJSONString(), "UTF-8")), "UTF-8")).getString("id");
		String prs = "http://127.0.0.1:18086/prs/";
		// Two PRS packages are created by the new person, one with auditStatus 02. The total of 0
		// checked later therefore covers packages of either status.
		http("POST", prs + "stub/addPackage?name=pkg1&creator=" + personId);
		http("POST", prs + "stub/addPackage?name=pkg2&creator=" + personId + "&auditStatus=02");

		String word = unique("plum");
		String appId = drafts.submit(signIn(identifier), personId, unique("com.example.gone"), unique("Gone"), "注销 " + word)
				.getString("appId");
		JSONObject draft = draft(appId, "1.0");
		admin("approved.do", "applyId", draft.getString("applyId"), "lockVersion", draft.getString("lockVersion"),
				"mdpOperatorUserId", ADMIN);
		admin("createApp.do", "applyId", draft.getString("applyId"), "appId", appId, "lockVersion", next(draft),
				"mdpOperatorUserId", ADMIN);
		assertTrue(found(word, appId));

		// Without the operator parameter delPerson answers state 0. With it, the app ends at
		// appStatus 2 and drops out of search, the person's PRS packages are gone, and PAMS finds
		// no account for the identifier.
		assertEquals("0", admin("delPerson.do", "id", personId).getString("state"));
		assertEquals("1", admin("delPerson.do", "id", personId, "operator", ADMIN).getString("state"));
		assertEquals("2", app(appId).getString("appStatus"));
		assertTrue(!found(word, appId));
		assertEquals(0, JSON.parseObject(http("POST", prs + "resPkg/queryResList.do?creator=" + personId)).getIntValue("total"));
		assertEquals("0", JSON.parseObject(URLDecoder.decode(http("POST", "http://127.0.0.1:18081/sso/pamstomdpcontrol"
				+ "/queryPersonByUserName.do?userName=" + identifier), "UTF-8")).getString("count"));
	}
}
