/*
 * Exercises the terminal review API end to end on one published app, calling postJson with a
 * terminal session from terminalOf so that the session user matches the reviewer, replier or
 * deleter sent in the body. The first test is one ordered story: each step relies on state left by
 * earlier ones, such as the review id taken from the reviewer list, the reply that must exist
 * before it is deleted, and the version reviewed. Failures are checked through the message in
 * "data" and successes through "state" equal to "1". The second test switches smcs.powerSwitch on,
 * lists reviews, and polls SMCS until the report for this run's card number appears.
 */
package com.ralvalor.mdp.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.common.tools.MdpPropertiesUtil;
import com.ralvalor.uas.bean.UasUserInfo;


import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** The terminal clients' review API, /clientReviewReplyApi/, with JSON bodies. */
public class ClientReviewReplyApiTest extends ReviewTestBase {

	private static final String API = "/clientReviewReplyApi/";

	/**
	 * Sends the request from the reviewer's own terminal session. Score and content are passed as
	 * given, so callers can send null to get the missing-parameter answer.
	 */
	private JSONObject review(String appId, String reviewer, Object score, String content) throws Exception {
		return postJson(terminalOf(reviewer), API + "appReviewer.do", "appId", appId, "appVersion", "1.0", "arReviewerId", reviewer,
				"arScore", score, "arContent", content);
	}

	@Test
	public void twoUsersReviewAReplyComesAndGoesAndTheAuthorDeletesHisReview() throws Exception {
		String appId = publishedApp("p_dev1");
		assertEquals("1", review(appId, "p_dev2", 3, "很好用").getString("state"));
		assertEquals("1", review(appId, "p_user1", 1, "常常闪退").getString("state"));
		// The same reviewer may review a given app version only once.
		assertEquals("操作失败该用户已评论过该版本", review(appId, "p_dev2", 2, "再评一次").getString("data"));
		assertEquals("操作失败缺少必要参数", review(appId, "p_dev1", null, "没有评分").getString("data"));
		assertEquals("操作失败缺少必要参数", review(appId, "p_dev1", 3, null).getString("data"));
		// This call carries no terminal session, and the answer reports the reviewer as changed.
		assertEquals("操作失败评论人员被修改", postJson(API + "appReviewer.do", "appId", appId, "appVersion", "1.0",
				"arReviewerId", "p_dev1", "arScore", 3, "arContent", "没有登录").getString("data"));

		// Index 0 and index 1 are asserted by name, so the order in which the list comes back
		// matters.
		JSONArray byApp = postJson(API + "appReviewList.do", "appId", appId).getJSONObject("data").getJSONArray("arList");
		assertEquals(2, byApp.size());
		assertEquals("用户一", byApp.getJSONObject(0).getString("arReviewerName"));
		assertEquals("开发者二", byApp.getJSONObject(1).getString("arReviewerName"));
		JSONObject byReviewer = postJson(API + "appReviewerReviewList.do", "appId", appId, "arReviewerId", "p_dev2");
		assertEquals(1, byReviewer.getJSONObject("data").getJSONArray("arList").size());
		String arId = firstId(byReviewer, "arId");

		// Scores 3 and 1 from the two reviews give one good and one bad.
		JSONObject summary = postJson(API + "appReviewScoreInfo.do", "appId", appId).getJSONObject("data");
		assertEquals(2, summary.getIntValue("total"));
		assertEquals(1, summary.getIntValue("good"));
		assertEquals(1, summary.getIntValue("bad"));
		// ifReview is checked per version: "1" for 1.0, which p_dev2 reviewed, and "0" for 2.0,
		// which has no review.
		assertEquals("1", postJson(API + "ifReview.do", "appId", appId, "arReviewerId", "p_dev2", "appVersion", "1.0").getString("data"));
		assertEquals("0", postJson(API + "ifReview.do", "appId", appId, "arReviewerId", "p_dev2", "appVersion", "2.0").getString("data"));
		assertEquals("很好用", postJson(API + "appReviewerNewReview.do", "appId", appId, "arReviewerId", "p_dev2",
				"appVersion", "1.0").getJSONObject("data").getString("arContent"));

		assertEquals("1", postJson(terminalOf("p_dev1"), API + "appReviewReply.do", "arId", arId, "arrReplyerId", "p_dev1",
				"originReplyerId", "p_dev2", "arrContent", "谢谢支持").getString("state"));
		JSONObject replies = postJson(API + "appReviewReplyList.do", "arId", arId);
		assertEquals("开发者一", firstId(replies, "arrReplyerName"));
		assertEquals("开发者二", firstId(replies, "originReplyerName"));
		// The session belongs to p_dev2 but delPersonId names p_dev1, and this mismatch is
		// refused.
		assertEquals("操作失败删除人员被修改", postJson(terminalOf("p_dev2"), API + "appReviewReplyDel.do", "arrId",
				firstId(replies, "arrId"), "delPersonId", "p_dev1").getString("data"));
		assertEquals("1", postJson(terminalOf("p_dev1"), API + "appReviewReplyDel.do", "arrId", firstId(replies, "arrId"), "delPersonId", "p_dev1").getString("state"));
		// Once the only reply is gone, arList is absent from "data" rather than an empty array.
		assertEquals(null, postJson(API + "appReviewReplyList.do", "arId", arId).getJSONObject("data").get("arList"));

		assertEquals("操作失败删除人员被修改", postJson(terminalOf("p_user1"), API + "appReviewDel.do", "arId", arId,
				"delPersonId", "p_dev2").getString("data"));
		assertEquals("1", postJson(terminalOf("p_dev2"), API + "appReviewDel.do", "arId", arId, "delPersonId", "p_dev2").getString("state"));
		assertEquals(1, postJson(API + "appReviewList.do", "appId", appId).getJSONObject("data").getJSONArray("arList").size());
		// After its deletion the review no longer counts, so ifReview for p_dev2 on 1.0 is "0"
		// again.
		assertEquals("0", postJson(API + "ifReview.do", "appId", appId, "arReviewerId", "p_dev2", "appVersion", "1.0").getString("data"));
	}

	@Test
	public void theListOfATerminalUserIsReportedToSmcsWhenTheSwitchIsOn() throws Exception {
		String appId = publishedApp("p_dev1");
		// The card number is made unique so that the SMCS list can only match this run's report.
		String cardNo = unique("350100");
		UasUserInfo terminalUser = new UasUserInfo();
		terminalUser.setIdentifier(cardNo);
		MockHttpSession terminal = new MockHttpSession(wac.getServletContext());
		// This session user has an identifier but no id, unlike the users built by terminalOf.
		terminal.setAttribute("APP_CENTER_SESSION_USER", terminalUser); // as the terminal's sign-in leaves it
		// mdpProperty returns the previous value, and the finally block restores it so later tests
		// see the original switch.
		String was = mdpProperty("smcs.powerSwitch", "1");
		try {
			assertEquals("1", postJson(terminal, API + "appReviewList.do", "appId", appId).getString("state"));
		} finally {
			mdpProperty("smcs.powerSwitch", was);
		}
		JSONObject report = null;
		// The report may reach SMCS after the response, so the list is polled up to 100 times at
		// 100 ms intervals, about ten seconds.
		for (int i = 0; i < 100 && report == null; i++) {
			Thread.sleep(100);
			for (Object each : JSON.parseArray(http("GET", MdpPropertiesUtil.getString("smcs.url") + "/api/userActive/list"))) {
				if (cardNo.equals(((JSONObject) each).getString("cardNo"))) {
					report = (JSONObject) each;
				}
			}
		}
		assertNotNull("no report of " + cardNo + " reached SMCS", report);
		assertEquals("终端查询应用评论", report.getString("module"));
		// The parameters logged with the report must include the app id that was queried.
		assertTrue(report.getString("formatParam").contains(appId));
	}
}
