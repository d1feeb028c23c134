/*
 * Feeds two client reviews and one recorded download into a published app, then checks what the
 * PAMS side derives from them. The checks cover the statistics endpoint's counts, rate and score,
 * listing and detail of reviews, an administrator's reply, and deletion. These PAMS calls carry no
 * terminal session.
 */
package com.ralvalor.mdp.review;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.mdp.app.bean.AppDownloadBean;
import com.ralvalor.mdp.app.service.PublicAppService;

import java.util.Date;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** PAMS's review API, /pamsReviewReplyApi/, and its statistics, /pamsAppStatisticsContorl/appStatistics.do. */
public class PamsReviewReplyApiTest extends ReviewTestBase {

	private static final String API = "/pamsReviewReplyApi/";

	@Autowired
	private PublicAppService publicAppService;

	@Test
	public void pamsSeesCountsAnswersAndRemovesReviews() throws Exception {
		String appId = publishedApp("p_dev1");
		postJson(terminalOf("p_dev2"), "/clientReviewReplyApi/appReviewer.do", "appId", appId, "appVersion", "1.0", "arReviewerId", "p_dev2", "arScore", 3, "arContent", "很好用");
		postJson(terminalOf("p_user1"), "/clientReviewReplyApi/appReviewer.do", "appId", appId, "appVersion", "1.0", "arReviewerId", "p_user1", "arScore", 1, "arContent", "常常闪退");
		// The download is recorded directly through the service, and its package name
		// "com.example." plus the app id is what ties it to this app.
		AppDownloadBean download = new AppDownloadBean(); // as the administrators' download page records it
		download.setAppPackage("com.example." + appId);
		download.setAppVersion("1.0");
		download.setDownloadType("2");
		download.setDownloadTime(new Date());
		download.setMdpOperatorUserId("p_user1");
		download.setDownloadUserId("p_user1");
		publicAppService.downloadApp(download);

		JSONArray statistics = postJson("/pamsAppStatisticsContorl/appStatistics.do", "appId", appId).getJSONArray("data");
		assertEquals(1, statistics.size());
		JSONObject counts = statistics.getJSONObject(0);
		assertEquals(1, counts.getIntValue("downloadCount"));
		assertEquals(2, counts.getIntValue("total"));
		// Rate 50 is one good review out of two. Score 80 is the base, because good less bad is
		// zero (see ReviewRulesTest).
		assertEquals(50, counts.getIntValue("goodReplyRate"));
		assertEquals(80, counts.getIntValue("score"));
		// With no session and no body, the call still answers state "1".
		assertEquals("1", form(null, "/pamsAppStatisticsContorl/appStatistics.do").getString("state")); // no body: every app

		JSONObject list = postJson(API + "appReviewList.do", "appId", appId);
		assertEquals(2, list.getJSONObject("data").getJSONArray("arList").size());
		assertEquals("操作失败查询评论列表失败，应用id无效", postJson(API + "appReviewList.do", "appId", "no-such-app").getString("data"));
		String arId = firstId(list, "arId");
		assertEquals(appId, postJson(API + "appReviewDetail.do", "arId", arId).getJSONObject("data").getString("appId"));

		// On the PAMS API, appReviewer.do adds a reply to the review, and "data" returns the new
		// reply's id.
		String replyId = postJson(API + "appReviewer.do", "arId", arId, "arrReplyerId", "p_admin", "originReplyerId", "p_user1",
				"arrContent", "已转开发者").getString("data");
		JSONObject replies = postJson(API + "appReviewReplyList.do", "arId", arId);
		assertEquals(replyId, firstId(replies, "arrId"));
		// The administrator's reply is flagged "3".
		assertEquals("3", firstId(replies, "userFlag"));
		assertEquals("1", postJson(API + "appReviewReplyDel.do", "arrId", replyId, "delPersonId", "p_admin").getString("state"));
		assertEquals("1", postJson(API + "appReviewDel.do", "arId", arId, "delPersonId", "p_admin").getString("state"));
		// Deleting one of the two reviews leaves one.
		assertEquals(1, postJson(API + "appReviewList.do", "appId", appId).getJSONObject("data").getJSONArray("arList").size());
	}
}
