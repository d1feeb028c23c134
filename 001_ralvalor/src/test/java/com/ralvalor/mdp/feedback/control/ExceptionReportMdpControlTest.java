/*
 * Follows an exception report from the terminal to the app's developer. Reports arrive without a
 * session, one through reportException.do and two through reportExceptions.do. Signed-in
 * developers then list, open and solve them under exceptionReportMdpControl. Only the developer
 * who published the app sees its reports and may solve them. Unread counts taken around the first
 * opening show that it marks the report read once.
 */
package com.ralvalor.mdp.feedback.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.feedback.FeedbackTestSupport;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class ExceptionReportMdpControlTest extends FeedbackTestSupport {

	/**
	 * The prefix has no /sso part, and the session passed to call decides who is asking.
	 */
	private static final String PATH = "/exceptionReportMdpControl/";

	/**
	 * Reads data.count from the count endpoint for the session's developer.
	 */
	private int unread(MockHttpSession session) throws Exception {
		return call(session, PATH + "countExceptionUnread.do").getJSONObject("data").getIntValue("count");
	}

	/** A developer signs in and opens the exception page, as a browser does before the page's calls. */
	private MockHttpSession developer(String userName) throws Exception {
		MockHttpSession session = signIn(userName);
		mvc.perform(get("/sso/exceptionReportMdpControl/toExceptionPage.do").session(session))
				.andExpect(status().isOk()).andExpect(view().name("index"));
		return session;
	}

	@Test
	public void theDeveloperSeesTheExceptionsOfTheirAppReadsAndSolvesOne() throws Exception {
		App app = publishApp("p_dev1", "开发者一");
		// The package name ties each report to the app just published.
		String report = "{\"appPackageName\":\"" + app.getAppPackage() + "\",\"exceptionContent\":\"java.lang.ArithmeticException: 除以零\"}";
		call(null, "/feedback/mamContorl/reportException.do", "jsonData", report);
		// The batch endpoint takes a JSON array, here the same report twice, so the app holds
		// three reports in all.
		call(null, "/feedback/mamContorl/reportExceptions.do", "jsonData", "[" + report + "," + report + "]");

		MockHttpSession developer = developer("developer1");
		JSONArray mine = call(developer, PATH + "listExceptionForMe.do", "appName", app.getAppName()).getJSONArray("data");
		// 1 single report plus 2 from the batch gives 3.
		assertEquals(3, mine.size());
		MockHttpSession other = developer("developer2");
		// developer2 did not publish the app, so the same appName filter yields nothing.
		assertEquals(0, call(other, PATH + "listExceptionForMe.do", "appName", app.getAppName()).getJSONArray("data").size());

		String exceptionId = mine.getJSONObject(0).getString("exceptionId");
		int before = unread(developer);
		// The count is at least the three new reports and may include reports still unread from
		// other runs.
		assertTrue(before >= 3);
		assertEquals("0", call(developer, PATH + "getException.do", "exceptionId", exceptionId).getJSONObject("data").getString("isUnread"));
		// Opening the report lowers the count by exactly one.
		assertEquals(before - 1, unread(developer));
		// Counting a second time changes nothing, so the count endpoint itself marks nothing read.
		assertEquals(before - 1, unread(developer));

		JSONObject refused = call(other, PATH + "solveException.do", "exceptionId", exceptionId, "solutionContent", "不是我的").getJSONObject("data");
		assertFalse(refused.getBooleanValue("success"));
		assertEquals("只有应用的开发者可以解决该异常!", refused.getString("msg"));
		// A solve call without solutionContent is refused with its own message.
		assertEquals("解决方案为空，解决异常失败!", call(developer, PATH + "solveException.do", "exceptionId", exceptionId)
				.getJSONObject("data").getString("msg"));
		assertTrue(call(developer, PATH + "solveException.do", "exceptionId", exceptionId, "solutionContent", "除数为零时跳过计算")
				.getJSONObject("data").getBooleanValue("success"));

		// Solutions are listed and fetched without a session.
		JSONArray solutions = call(null, PATH + "listExceptionSolution.do", "exceptionId", exceptionId).getJSONArray("data");
		assertEquals(1, solutions.size());
		JSONObject solution = call(null, PATH + "getExceptionSolution.do", "solutionId", solutions.getJSONObject(0).getString("solutionId"))
				.getJSONObject("data");
		assertEquals("除数为零时跳过计算", solution.getString("solutionContent"));
		assertEquals("p_dev1", solution.getString("solutionUserId"));
		// After the solve the solution records the publishing developer and solveState "1".
		assertEquals("1", solution.getString("solveState"));
	}
}
