/*
 * Checks that, while the smcs.powerSwitch property is "1", a terminal's sign-in and its app list
 * queries are sent as reports to the SMCS server, which the test reads back over HTTP and filters
 * by card number. Each test sets the switch (and, in the second, the distributed switch) through
 * mdpProperty, keeps the earlier value and restores it in a finally block, so later tests see the
 * old setting even when a request throws. Reports arrive asynchronously, so both tests poll the
 * report list before asserting.
 */
package com.ralvalor.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.tools.MdpPropertiesUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

/** With smcs.powerSwitch on, a terminal's sign-in and app list requests reach the SMCS stand-in, translated. */
public class TerminalSmcsReportTest extends TerminalTestBase {

	/**
	 * Fetches every report the SMCS server holds and keeps, in the server's order, those whose
	 * cardNo equals the given terminal identifier; a fresh unique identifier per test keeps
	 * reports of other runs out.
	 */
	private static List<JSONObject> reportsOf(String cardNo) throws Exception {
		List<JSONObject> reports = new ArrayList<JSONObject>();
		for (Object report : JSON.parseArray(http("GET", MdpPropertiesUtil.getString("smcs.url") + "/api/userActive/list"))) {
			if (cardNo.equals(((JSONObject) report).getString("cardNo"))) {
				reports.add((JSONObject) report);
			}
		}
		return reports;
	}

	@Test
	public void signInAndAppListsAreReportedToSmcsWithTranslatedNames() throws Exception {
		String appId = publishedApp("1.0", "1");
		grant(appId);
		String identifier = unique("3508");
		// mdpProperty returns the previous value, which goes back in the finally block; session is
		// still definitely assigned after it, because an exception in the try leaves the method.
		String was = mdpProperty("smcs.powerSwitch", "1");
		MockHttpSession session;
		try {
			session = signInTerminal(identifier);
			terminal(session, "applicationListQuery.do", "page", 1, "rows", 1);
			terminal(session, "applicationListQueryAll.do", "page", 1, "rows", 1);
		} finally {
			mdpProperty("smcs.powerSwitch", was);
		}
		// This request is expected to add no report, and the exact count of three asserted below
		// would catch one.
		terminal(session, "applicationListQuery.do", "page", 1, "rows", 5);   // the switch is off again

		List<JSONObject> reports = reportsOf(identifier);
		// Polls up to 100 times, 100 ms apart (about 10 seconds), until three reports appear, then
		// waits 300 ms more and reads again so that a late fourth report would fail the count.
		for (int i = 0; i < 100 && reports.size() < 3; i++) {
			Thread.sleep(100);
			reports = reportsOf(identifier);
		}
		Thread.sleep(300);
		reports = reportsOf(identifier);
		assertEquals(3, reports.size());
		// Taking the sign-in as the first report relies on the server listing reports in arrival
		// order, since sign-in happened before both list queries.
		JSONObject login = reports.get(0);
		assertEquals("终端登录", login.getString("module"));
		assertEquals("login", login.getString("logType"));
		assertEquals("1", login.getString("result"));
		assertEquals(session.getId(), login.getString("sessionId"));
		// The response field is itself a JSON string; the raw response is the assertion message
		// when the person object is missing.
		JSONObject person = JSON.parseObject(login.getString("response")).getJSONObject("警员信息");
		assertNotNull(login.getString("response"), person);
		assertEquals("用户一", person.getString("警员姓名"));

		// The second and third reports are the two list queries, both sent with page 1, so each
		// translated parameter holds 1 and each response carries the granted app's id.
		for (JSONObject list : reports.subList(1, 3)) {
			assertEquals("终端展示应用列表", list.getString("module"));
			assertEquals("query", list.getString("logType"));
			JSONObject param = JSON.parseObject(list.getString("formatParam"));
			assertEquals(1, param.getIntValue("查询页"));
			assertTrue(list.getString("response"), list.getString("response").contains("\"应用id\":\"" + appId + "\""));
		}
	}

	/**
	 * Posts the sign-in with no session, ignores its answer, and expects exactly one sign-in
	 * report for the identifier.
	 */
	@Test
	public void aDistributedSignInIsReportedThoughItsRequestHasNoTicketYet() throws Exception {
		String identifier = unique("3509");
		String switchWas = mdpProperty("smcs.powerSwitch", "1");
		String distributedWas = mdpProperty(MdpConst.DISTRIBUTED_SWITCH, "1");
		try {
			mvc.perform(post("/appCenterContorl/loginNew.do").contentType(MediaType.APPLICATION_JSON)
					.content("{\"type\":\"json\",\"strBill\":\"" + bill(identifier) + "\"}"));
		} finally {
			mdpProperty("smcs.powerSwitch", switchWas);
			mdpProperty(MdpConst.DISTRIBUTED_SWITCH, distributedWas);
		}
		List<JSONObject> reports = reportsOf(identifier);
		// Polls only until the first report shows up, up to about 10 seconds, without the extra
		// wait of the first test.
		for (int i = 0; i < 100 && reports.isEmpty(); i++) {
			Thread.sleep(100);
			reports = reportsOf(identifier);
		}
		assertEquals(1, reports.size());
		assertEquals("终端登录", reports.get(0).getString("module"));
	}
}
