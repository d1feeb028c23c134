package com.ralvalor.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.review.ReviewTestBase;
import com.ralvalor.mdp.syms.service.SystemConfigService;
import com.ralvalor.update.bean.UploadApkParameterBean;
import com.ralvalor.update.service.UpdateInterfaceService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * A terminal of the app center: its person's bill comes from the UAS stand-in, apps published as approval leaves
 * them (PublishedAppTestBase, through ReviewTestBase) are granted to the person in UAS, and the terminal posts JSON
 * to /appCenterContorl/.
 */
public abstract class TerminalTestBase extends ReviewTestBase {

	/** A person PAMS holds (loginNew.do reads the person's details from PAMS); "用户一" in pams-seed.json. */
	protected static final String PERSON = "p_user1";

	/** This app center's own division (mdp.division.code). */
	protected static final String DIVISION = "350000";

	@Autowired
	protected SystemConfigService systemConfigService;

	@Autowired
	private UpdateInterfaceService updateInterfaceService;

	protected String uas() {
		return systemConfigService.getValueByCode("UAS_SERVER_URL");
	}

	/** A bill that UAS issues for the person, as a terminal's sign-in gets it. */
	protected String bill(String identifier) throws Exception {
		// The name is URL-encoded since it is not ASCII. Callers pass a unique identifier, which
		// also becomes the SMCS card number, so runs do not mix.
		return http("GET", uas() + "/stub/bill?personId=" + PERSON + "&name=" + URLEncoder.encode("用户一", "UTF-8")
				+ "&identifier=" + identifier);
	}

	/** UAS grants the app (its package is com.example.APPID, as ReviewTestBase publishes it) to the person. */
	protected void grant(String appId) throws Exception {
		grant(PERSON, appId);
	}

	protected void grant(String personId, String appId) throws Exception {
		// Grants are made in this app center's own division.
		http("POST", uas() + "/stub/grant?personId=" + personId + "&appId=" + appId + "&appPackage=" + pkg(appId)
				+ "&divisionCode=" + DIVISION);
	}

	/**
	 * Must match the package ReviewTestBase gives a published app.
	 */
	protected static String pkg(String appId) {
		return "com.example." + appId;
	}

	/** An app published at the version; approval of a later version leaves the app row at it. */
	protected String publishedApp(String version, String frameworkType) {
		// Version and framework type are overwritten on the published row. Tests pass "1" for APK
		// apps and "2" for H5 apps.
		String appId = publishedApp("p_dev1");
		App app = appDao.getObjectById(appId);
		app.setAppVersion(version);
		app.setAppFrameworkType(frameworkType);
		appDao.update(app);
		return appId;
	}

	/** Registers the version of the package with the update server, as approval (UpdateClient) does. */
	protected void registerVersion(String appPackage, String version) throws Exception {
		UploadApkParameterBean bean = new UploadApkParameterBean();
		bean.setFastDfsId("0123456789abcdef0123456789abcdef.apk");
		bean.setApkPackage(appPackage);
		bean.setVersion(version);
		bean.setPreVersion("0");
		bean.setSoft(appPackage);
		updateInterfaceService.uploadBean(bean);
	}

	/**
	 * Signs the terminal in with a fresh bill of the person; in-memory sessions keep it in a new session, and the one
	 * that the terminal held before is dropped.
	 */
	protected MockHttpSession signInTerminal(String identifier) throws Exception {
		// A session held before sign-in, so the test can check that sign-in invalidates it.
		MockHttpSession held = new MockHttpSession(wac.getServletContext());
		JSONObject body = new JSONObject().fluentPut("type", "json").fluentPut("strBill", bill(identifier));
		MvcResult login = mvc.perform(post("/appCenterContorl/loginNew.do").session(held)
				.contentType(MediaType.APPLICATION_JSON).content(body.toJSONString())).andReturn();
		JSONObject answer = JSON.parseObject(login.getResponse().getContentAsString());
		assertEquals(answer.toJSONString(), "1", answer.getString("state"));
		assertTrue(held.isInvalid());
		// The new session the sign-in created; later requests must use it.
		return (MockHttpSession) login.getRequest().getSession(false);
	}

	/** A terminal request: a JSON body with type json and the pairs. */
	protected JSONObject terminal(MockHttpSession session, String action, Object... pairs) throws Exception {
		// copyOf pads with nulls up to the full length, then the pairs fill the tail, e.g.
		// ("appId", x) gives {"type", "json", "appId", x}.
		Object[] body = Arrays.copyOf(new Object[] { "type", "json" }, pairs.length + 2);
		System.arraycopy(pairs, 0, body, 2, pairs.length);
		return postJson(session, "/appCenterContorl/" + action, body);
	}

	/** An installed app as the terminal reports it. */
	protected static JSONObject installed(String appPackage, String version) {
		// An ordered JSONObject keeps packageName before appVersion as it is put.
		JSONObject app = new JSONObject(true);
		app.put("packageName", appPackage);
		app.put("appVersion", version);
		return app;
	}

	/** The ids of a list of beans, in its order. */
	protected static List<String> ids(JSONArray beans, String id) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < beans.size(); i++) {
			list.add(beans.getJSONObject(i).getString(id));
		}
		return list;
	}

	/** The app of a list of apps. */
	protected static JSONObject app(JSONArray apps, String appId) {
		// Fails naming the id when the app is not in the list.
		for (int i = 0; i < apps.size(); i++) {
			if (appId.equals(apps.getJSONObject(i).getString("appId"))) {
				return apps.getJSONObject(i);
			}
		}
		throw new AssertionError(appId + " not listed");
	}
}
