/*
 * Drives the terminal app-center endpoints under /appCenterContorl/ through MockMvc, with the
 * web.xml filter chain in front, to check three rules. Without a session, the listed actions
 * answer state 99 while config and sign-in get through. With the distributed switch on, the
 * signed-in user is kept in Redis under the ticket cookie rather than in the server session. The
 * update query reports only granted installed apps that have a newer version. The download call
 * records and counts only installs of the published version.
 */
package com.ralvalor.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.mdp.app.bean.AppDownloadBean;
import com.ralvalor.mdp.app.dao.AppDownloadDao;
import com.ralvalor.mdp.app.entity.AppDownload;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The session check of AppCenterLogionFilter, the update query's choice of installed apps, the download records. */
public class AppCenterRulesTest extends TerminalTestBase {

	@Autowired
	private AppDownloadDao appDownloadDao;

	/**
	 * Used to read the user that sign-in stores under the key formed from REDIS_UASUSER and the
	 * ticket value.
	 */
	@Autowired
	private RedisTemplate<String, String> redisTemplate;

	@Test
	public void withoutASessionTheFilterAnswers99ButLetsSignInAndConfigThrough() throws Exception {
		// Each action is sent with no session and must get state 99 with the session-timeout text,
		// whatever parameters that action would normally need.
		for (String action : new String[] { "applicationListQuery.do", "appDowload.do", "applicationDetail.do",
				"getAppBannerList.do", "getDivisionList.do", "roamAppList.do" }) {
			JSONObject answer = terminal(null, action);
			assertEquals(action, "99", answer.getString("state"));
			assertEquals("会话超时，请重新登录", answer.getString("data"));
		}
		// loginNew.do also gets through the filter and reaches the controller, which answers 0 for
		// a bill it cannot resolve; a 99 here would mean the filter had blocked it.
		assertEquals("1", terminal(null, "config.do").getString("state"));
		assertEquals("0", terminal(null, "loginNew.do", "strBill", "BILL-unknown").getString("state"));
		// Once a terminal has signed in, the same action that answered 99 succeeds, which shows
		// that the 99 came only from the missing session.
		assertEquals("1", terminal(signInTerminal(unique("3502")), "getDivisionList.do").getString("state"));
	}

	/**
	 * Posts a JSON body without a MockHttpSession, so each call runs in a fresh server session and
	 * only the optional cookie ties it to an earlier sign-in.
	 */
	private MockHttpServletResponse distributed(Cookie ticket, String action, String body) throws Exception {
		MockHttpServletRequestBuilder request = post("/appCenterContorl/" + action).contentType(MediaType.APPLICATION_JSON).content(body);
		return mvc.perform(ticket == null ? request : request.cookie(ticket)).andReturn().getResponse();
	}

	@Test
	public void distributedSessionsKeepTheUserInRedisUnderTheTicketCookie() throws Exception {
		// mdpProperty edits the static properties that the code reads, so the old value is kept
		// and restored in finally; otherwise later tests in the same JVM would run with
		// distributed sessions on. If the key was absent, restoring with null removes it again.
		String was = mdpProperty(MdpConst.DISTRIBUTED_SWITCH, "1");
		try {
			String identifier = unique("3503");
			MockHttpServletResponse login = distributed(null, "loginNew.do", "{\"type\":\"json\",\"strBill\":\"" + bill(identifier) + "\"}");
			Cookie ticket = login.getCookie(MdpConst.DISTRIBUTED_TICKET);
			assertNotNull(ticket);
			// The ticket cookie's value is the same string that the login answer reports as
			// sessionId.
			assertEquals(ticket.getValue(), JSON.parseObject(login.getContentAsString()).getJSONObject("data").getString("sessionId"));
			String user = redisTemplate.opsForValue().get(MdpConst.REDIS_UASUSER + ticket.getValue());
			assertEquals(identifier, JSON.parseObject(user).getString("identifier"));

			// every request comes in a new server session: only the ticket carries the sign-in
			assertEquals("1", JSON.parseObject(distributed(ticket, "getDivisionList.do", "{}").getContentAsString()).getString("state"));
			// With no cookie, or with a ticket value that Redis holds no user for, the filter
			// answers 99.
			assertEquals("99", JSON.parseObject(distributed(null, "getDivisionList.do", "{}").getContentAsString()).getString("state"));
			assertEquals("99", JSON.parseObject(distributed(new Cookie(MdpConst.DISTRIBUTED_TICKET, "no-such-ticket"),
					"getDivisionList.do", "{}").getContentAsString()).getString("state"));
		} finally {
			mdpProperty(MdpConst.DISTRIBUTED_SWITCH, was);
		}
	}

	@Test
	public void theUpdateQueryReportsGrantedInstalledAppsThatHaveANewerVersionOnce() throws Exception {
		String older = publishedApp("2.0", "1");     // installed 1.0: reported
		String same = publishedApp("2.0", "1");      // installed 2.0: nothing new
		String newer = publishedApp("2.0", "1");     // installed 3.0: the update server says no
		String ahead = publishedApp("2.0", "1");     // the update server already holds 3.0: it says no to 2.0
		String notGranted = publishedApp("2.0", "1");
		// notGranted is left out of the grants, so it is never reported even though version 1.0 of
		// it is installed.
		for (String appId : new String[] { older, same, newer, ahead }) {
			grant(appId);
		}
		registerVersion(pkg(older), "2.0");
		registerVersion(pkg(ahead), "3.0");
		MockHttpSession session = signInTerminal(unique("3504"));

		JSONArray updates = terminal(session, "applicationUpdateQuery.do", "alreadyInstall", new JSONObject[] {
				installed(pkg(older), "1.0"), installed(pkg(same), "2.0"), installed(pkg(newer), "3.0"),
				installed(pkg(ahead), "1.0"), installed(pkg(notGranted), "1.0") }).getJSONArray("data");
		// Of the five installed entries exactly one survives: older, with its installed 1.0 as
		// appOldVersion and the published 2.0 as appVersion.
		assertEquals(1, updates.size());
		assertEquals(older, updates.getJSONObject(0).getString("appId"));
		assertEquals("1.0", updates.getJSONObject(0).getString("appOldVersion"));
		assertEquals("2.0", updates.getJSONObject(0).getString("appVersion"));

		// An empty installed list yields an empty data array rather than an error.
		assertEquals(0, terminal(session, "applicationUpdateQuery.do", "alreadyInstall", new JSONObject[0]).getJSONArray("data").size());
	}

	/**
	 * Looks up the download records of one app through the DAO's HQL query, with appId as the only
	 * criterion set on the bean.
	 */
	private List<AppDownload> downloads(String appId) {
		AppDownloadBean query = new AppDownloadBean();
		query.setAppId(appId);
		return appDownloadDao.getListByHql(query, null);
	}

	@Test
	public void aDownloadOfThePublishedVersionIsRecordedForThePersonAndCountedOthersAreNot() throws Exception {
		String apk = publishedApp("2.0", "1");
		String h5 = publishedApp("1.0", "2");
		MockHttpSession session = signInTerminal(unique("3505"));

		List<JSONObject> changed = new ArrayList<JSONObject>();
		changed.add(installed(pkg(apk), "2.0"));
		// The same entry is sent twice; both count, so the counter ends at 2 and two records
		// exist, which shows that duplicates are not merged.
		changed.add(installed(pkg(apk), "2.0"));
		changed.add(installed(pkg(apk), "1.0"));          // not the published version
		changed.add(installed(pkg(h5), "1.0"));           // H5 apps are not downloaded
		changed.add(installed("com.example.none", "1.0"));
		assertEquals(true, terminal(session, "appDowload.do", "changedApps", changed).getBoolean("data"));

		assertEquals(2, appCountDao.getObjectById(apk).getDownloadCount().intValue());
		List<AppDownload> records = downloads(apk);
		assertEquals(2, records.size());
		// Each record names the signed-in PERSON, the display name and the version that was sent,
		// with download type 1.
		assertEquals(PERSON, records.get(0).getDownloadUserId());
		assertEquals("用户一", records.get(0).getDownloadUserName());
		assertEquals("2.0", records.get(0).getAppVersion());
		assertEquals("1", records.get(0).getDownloadType());
		// The other app's counter stays at zero and no download records exist for it.
		assertEquals(0, appCountDao.getObjectById(h5).getDownloadCount().intValue());
		assertTrue(downloads(h5).isEmpty());
	}
}
