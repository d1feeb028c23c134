/*
 * Pins down the score summary through its expected totals, and which caller may delete which
 * review or reply through the client, web (/sso) and PAMS APIs. Reviews go in through the client
 * API from each reviewer's terminal session. The second test ends by deleting through PAMS and
 * checking how the summary follows.
 */
package com.ralvalor.mdp.review;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.mdp.app.entity.AppCount;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** The score summary and who may delete what. */
public class ReviewRulesTest extends ReviewTestBase {

	/**
	 * Sends a score and arOptions but no arContent.
	 */
	private JSONObject review(String appId, String reviewer, Object score) throws Exception {
		return postJson(terminalOf(reviewer), "/clientReviewReplyApi/appReviewer.do", "appId", appId, "appVersion", "1.0", "arReviewerId", reviewer,
				"arScore", score, "arOptions", "1");
	}

	private JSONObject summary(String appId) throws Exception {
		return postJson("/clientReviewReplyApi/appReviewScoreInfo.do", "appId", appId).getJSONObject("data");
	}

	/**
	 * The five numbers are compared as one slash-joined string, so a failure shows them all at
	 * once.
	 */
	private static void assertSummary(JSONObject summary, int total, int good, int medium, int bad, int score) {
		assertEquals(total + "/" + good + "/" + medium + "/" + bad + "/" + score, summary.getIntValue("total") + "/"
				+ summary.getIntValue("good") + "/" + summary.getIntValue("medium") + "/" + summary.getIntValue("bad") + "/"
				+ summary.getIntValue("score"));
	}

	@Test
	public void theScoreIs80MovedByGoodLessBadUpTo20ThenByTheShareOfBadOnes() throws Exception {
		String appId = publishedApp("p_dev1");
		assertSummary(summary(appId), 0, 0, 0, 0, 80);
		review(appId, "p_dev1", 3);
		review(appId, "p_dev2", 3);
		review(appId, "p_admin", 2);
		// Score 3 counts as good and score 2 as medium.
		assertSummary(summary(appId), 3, 2, 1, 0, 82);
		// A fractional score such as 2.5 is refused.
		assertEquals("操作失败传递参数评分不合法", review(appId, "p_user1", 2.5).getString("data"));
		assertEquals("操作失败评论应用不合法", review("no-such-app", "p_user1", 3).getString("data"));
		review(appId, "p_user1", 1);
		assertSummary(summary(appId), 4, 2, 1, 1, 81);

		// Medium is never set here yet is expected as 5, which is total less good and bad. It is
		// derived, not read from the stored 1.
		AppCount counts = appCountDao.getObjectById(appId); // as 50 reviews would leave them
		counts.setTotal(50);
		counts.setGood(40);
		counts.setBad(5);
		appCountDao.update(counts);
		assertSummary(summary(appId), 50, 40, 5, 5, 96);
	}

	@Test
	public void theAuthorDeletesHisOwnTheWebOnlyForTheSignedInUserPamsAny() throws Exception {
		String appId = publishedApp("p_dev1");
		review(appId, "p_dev2", 3);
		review(appId, "p_user1", 1);
		String arId = firstId(postJson("/clientReviewReplyApi/appReviewerReviewList.do", "appId", appId, "arReviewerId", "p_dev2"), "arId");
		postJson(terminalOf("p_dev1"), "/clientReviewReplyApi/appReviewReply.do", "arId", arId, "arrReplyerId", "p_dev1", "originReplyerId", "p_dev2", "arrContent", "谢谢支持");
		String arrId = firstId(postJson("/clientReviewReplyApi/appReviewReplyList.do", "arId", arId), "arrId");

		// The review's author may not delete the app developer's reply, and the app's developer
		// may not delete another person's review.
		assertEquals("操作失败只能删除自己的回复", postJson(terminalOf("p_dev2"), "/clientReviewReplyApi/appReviewReplyDel.do", "arrId", arrId, "delPersonId", "p_dev2").getString("data"));
		assertEquals("操作失败只能删除自己的评论", postJson(terminalOf("p_dev1"), "/clientReviewReplyApi/appReviewDel.do", "arId", arId, "delPersonId", "p_dev1").getString("data"));
		assertEquals("操作失败用户信息不存在", postJson(terminalOf("nobody"), "/clientReviewReplyApi/appReviewDel.do", "arId", arId, "delPersonId", "nobody").getString("data"));
		// The web API checks delPersonId against the signed-in user, so naming p_dev2 from
		// developer1's session fails.
		MockHttpSession owner = signIn("developer1");
		assertEquals("操作失败应用评论回复删除失败，删除人员被修改", form(owner, "/sso/webReviewReplyApi/appReviewReplyDel.do",
				"arrId", arrId, "delPersonId", "p_dev2").getString("data"));
		assertEquals("操作失败应用评论回复删除失败，参数无效", postJson("/pamsReviewReplyApi/appReviewReplyDel.do", "arrId", arrId,
				"delPersonId", "nobody").getString("data"));

		assertEquals("1", postJson("/pamsReviewReplyApi/appReviewReplyDel.do", "arrId", arrId, "delPersonId", "p_admin").getString("state"));
		assertEquals("1", postJson("/pamsReviewReplyApi/appReviewDel.do", "arId", arId, "delPersonId", "p_admin").getString("state"));
		// Deleting p_dev2's good review leaves 1 review, 1 bad, and a score of 79 (80 + 0 − 1).
		assertSummary(summary(appId), 1, 0, 0, 1, 79);
	}
}
