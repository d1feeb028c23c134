/*
 * Walks developers' sessions through the web review API. developer2 reviews an app of p_dev1;
 * developer1 lists and opens the review, then answers it and deletes his answer. The list is then
 * read without a session at /webReviewReplyApi/ and refused to a public user. Requests go as form
 * parameters with the signed-in MockHttpSession.
 */
package com.ralvalor.mdp.review;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** The web pages' review API: /sso/webReviewReplyApi/ for signed-in developers, /webReviewReplyApi/appReviewList.do for anyone. */
public class WebReviewReplyApiTest extends ReviewTestBase {

	private static final String API = "/sso/webReviewReplyApi/";

	@Test
	public void aDeveloperReadsAndAnswersTheReviewsOfHisApp() throws Exception {
		String appId = publishedApp("p_dev1");
		MockHttpSession reviewer = signIn("developer2");
		// Options "1,2" come back in arOptionsDesc as their two descriptions joined by a comma.
		assertEquals("1", form(reviewer, API + "appAddReview.do", "appId", appId, "appVersion", "1.0", "arReviewerId", "p_dev2",
				"arScore", "3", "arContent", "很好用", "arOptions", "1,2").getString("state"));
		assertEquals("操作失败缺少必要参数", form(reviewer, API + "appAddReview.do", "appId", appId, "appVersion", "1.0",
				"arReviewerId", "p_dev2", "arContent", "没有评分").getString("data"));
		// developer2's session cannot post a review under p_dev1's id: state is "0".
		assertEquals("0", form(reviewer, API + "appAddReview.do", "appId", appId, "appVersion", "1.0", "arReviewerId", "p_dev1",
				"arScore", "3", "arContent", "以别人的名义").getString("state"));

		MockHttpSession owner = signIn("developer1");
		JSONObject mine = form(owner, API + "appReviewList.do", "appId", appId);
		assertEquals("功能实用,界面美观", firstId(mine, "arOptionsDesc"));
		assertEquals("0", firstId(mine, "appPlatform"));
		// read is "0" on the owner's first listing and "1" once he has opened the review's detail.
		assertEquals("0", firstId(mine, "read"));
		String arId = firstId(mine, "arId");
		assertEquals("开发者二", form(owner, API + "appReviewDetail.do", "arId", arId).getJSONObject("data").getString("arReviewerName"));
		assertEquals("1", firstId(form(owner, API + "appReviewList.do", "appId", appId), "read"));

		// No arrReplyerId is sent: the reply is recorded under the signed-in owner, p_dev1, and
		// its new id comes back in "data".
		String replyId = form(owner, API + "appReviewer.do", "arId", arId, "originReplyerId", "p_dev2", "arrContent", "谢谢支持").getString("data");
		JSONObject replies = form(owner, API + "appReviewReplyList.do", "arId", arId);
		assertEquals(replyId, firstId(replies, "arrId"));
		assertEquals("p_dev1", firstId(replies, "arrReplyerId"));
		assertEquals("2", firstId(replies, "userFlag"));
		assertEquals("1", form(owner, API + "appReviewReplyDel.do", "arrId", replyId, "delPersonId", "p_dev1").getString("state"));
		assertEquals(null, form(owner, API + "appReviewReplyList.do", "arId", arId).getJSONObject("data").get("arList"));

		assertEquals(arId, firstId(form(null, "/webReviewReplyApi/appReviewList.do", "appId", appId), "arId"));
		// publicuser1 gets the insufficient-permission message even though no appId is given at
		// all.
		assertEquals("权限不足", form(signIn("publicuser1"), API + "appReviewList.do").getString("data"));
	}
}
