/*
 * Drives the terminal app center from one signed-in session: two apps are published at 2.0 and 1.0
 * and granted to the person, the 2.0 package is registered with the update server, and two usage
 * reports are sent to AS. The steps then run in order (config and failed sign-ins, lists, type
 * counts, detail, update check, comments, download and install, banners), and later steps rely on
 * earlier state such as the session and the comments posted just before the comment list is read.
 */
package com.ralvalor.appcenter.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.appcenter.TerminalTestBase;
import com.ralvalor.common.tools.MdpPropertiesUtil;
import com.ralvalor.mdp.app.bean.AppBannerBean;
import com.ralvalor.mdp.app.service.AppBannerService;

import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

/** The terminal app center (/appCenterContorl/) as a terminal uses it, on two apps granted to its person. */
public class AppCenterContorlTest extends TerminalTestBase {

	@Autowired
	private AppBannerService appBannerService;

	@Test
	public void aTerminalSignsInWithABillAndBrowsesDownloadsUpdatesAndComments() throws Exception {
		String map = publishedApp("2.0", "1");
		String book = publishedApp("1.0", "1");
		grant(map);
		grant(book);
		registerVersion(pkg(map), "2.0");
		String as = MdpPropertiesUtil.getString("as.url");
		// Two usage reports with durations 40 and 20; the detail below expects their count, 2, as
		// appCountsTotal and their sum, 60, as appDuration.
		http("POST", as + "/appUse/report?appId=" + map + "&duration=40");
		http("POST", as + "/appUse/report?appId=" + map + "&duration=20");

		JSONObject config = postJson("/appCenterContorl/config.do");
		assertEquals("1", config.getJSONObject("data").getString("h5"));
		assertEquals("1", config.getJSONObject("data").getString("roam"));
		// Neither failed sign-in uses a session: an empty bill answers state "0", and an unknown
		// bill answers data containing "票据无效".
		assertEquals("0", terminal(null, "loginNew.do", "strBill", "").getString("state"));
		assertTrue(terminal(null, "loginNew.do", "strBill", "BILL-unknown").getString("data").contains("票据无效"));

		MockHttpSession session = signInTerminal(unique("3501"));
		// the person's granted apps, newest first (earlier runs granted the person others)
		JSONArray granted = terminal(session, "applicationListQuery.do").getJSONObject("data").getJSONArray("publicAppBeans");
		// Apps granted to the person in earlier runs are still listed, so only the first two ids
		// are checked, as a set, both new apps being the newest.
		assertTrue(ids(granted, "appId").subList(0, 2).containsAll(Arrays.asList(book, map)));
		assertEquals("1", app(granted, map).getString("hasPower"));
		JSONArray all = terminal(session, "applicationListQueryAll.do", "rows", 50).getJSONObject("data").getJSONArray("publicAppBeans");
		assertEquals("1", app(all, book).getString("hasPower"));

		// The map app's type id is read from the full list; in each type list indexOf gives -1 if
		// that type is absent, and getJSONObject(-1) then throws, failing the test before the
		// count is compared.
		String mapType = app(all, map).getString("appTypeId");
		for (String types : new String[] { "applicationTypeQuery.do", "applicationTypeQueryAll.do" }) {
			JSONArray typeList = terminal(session, types).getJSONArray("data");
			int at = ids(typeList, "appTypeId").indexOf(mapType);
			assertEquals("1", typeList.getJSONObject(at).getString("appCount"));
		}

		JSONObject detail = terminal(session, "applicationDetail.do", "appId", map).getJSONObject("data");
		assertEquals(pkg(map), detail.getString("appPackage"));
		assertEquals(2, detail.getIntValue("appCountsTotal"));
		assertEquals(60, detail.getIntValue("appDuration"));

		// Both apps are reported installed at 1.0; only map, registered at 2.0, comes back as an
		// update, carrying the installed 1.0 as appOldVersion.
		JSONArray updates = terminal(session, "applicationUpdateQuery.do", "alreadyInstall",
				new JSONObject[] { installed(pkg(map), "1.0"), installed(pkg(book), "1.0") }).getJSONArray("data");
		assertEquals(1, updates.size());
		assertEquals(map, updates.getJSONObject(0).getString("appId"));
		assertEquals("1.0", updates.getJSONObject(0).getString("appOldVersion"));

		// One comment of each appRoveType, "1" and "2"; the list then counts one agree and one
		// oppose and shows the later comment first, under the signed-in person's name.
		assertEquals("1", terminal(session, "appCommentSubmit.do", "appId", map, "appRoveType", "1", "commentDescription", "地图清楚").getString("state"));
		assertEquals("1", terminal(session, "appCommentSubmit.do", "appId", map, "appRoveType", "2", "commentDescription", "耗电").getString("state"));
		JSONObject comments = terminal(session, "appCommentListSearch.do", "appId", map).getJSONObject("data");
		assertEquals(1, comments.getIntValue("appagreecount"));
		assertEquals(1, comments.getIntValue("appopposecount"));
		assertEquals("耗电", comments.getJSONArray("appCommentBeans").getJSONObject(0).getString("commentDescription"));
		assertEquals("用户一", comments.getJSONArray("appCommentBeans").getJSONObject(0).getString("createUserName"));

		// Downloading the 2.0 package must leave exactly one recorded download for map, read
		// straight from appCountDao rather than through the endpoint.
		assertEquals(true, terminal(session, "appDowload.do", "changedApps", new JSONObject[] { installed(pkg(map), "2.0") }).getBoolean("data"));
		assertEquals(1, appCountDao.getObjectById(map).getDownloadCount().intValue());
		assertEquals(true, terminal(session, "appInstall.do", "appInstallBean", new JSONObject[] { installed(pkg(map), "2.0") }).getBoolean("data"));

		// The banner is saved through the service with a unique base64 payload; the list request
		// passes appId on the query string while its JSON body only carries type, and the picture
		// URL must start with the file server address.
		AppBannerBean banner = new AppBannerBean();
		banner.setAppId(map);
		banner.setOrderNum(1);
		banner.setPicBase64(Base64.encodeBase64String(unique("banner").getBytes("UTF-8")));
		banner.setPicSuffix("png");
		banner.setBannerNote("首页");
		banner.setCreateUserId("p_admin");
		banner.setCreateUserName("管理员");
		appBannerService.saveAppBanner(banner);
		JSONArray banners = postJson(session, "/appCenterContorl/getAppBannerList.do?appId=" + map, "type", "json").getJSONArray("data");
		assertEquals(1, banners.size());
		assertTrue(banners.getJSONObject(0).getString("picFilePathH").startsWith("http://127.0.0.1:18083/"));
	}
}
