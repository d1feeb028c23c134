/*
 * Runs feedback from both ends. The terminal posts two feedbacks under /feedback/mamContorl, one
 * with an uploaded file. The publishing developer lists, opens and answers them under
 * /sso/feedback/mdpContorl. Read state is kept on each side: isUnread marks the developer's
 * unopened feedback, and replyCount counts replies the terminal has not read. Each side's marker
 * clears when that side opens the item.
 */
package com.ralvalor.mdp.feedback.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.feedback.FeedbackTestSupport;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.util.StreamUtils;

public class FeedbackMdpContorlTest extends FeedbackTestSupport {

	/**
	 * Lists the session developer's feedback, narrowed to one app's package.
	 */
	private JSONArray forMe(MockHttpSession session, App app) throws Exception {
		return call(session, "/sso/feedback/mdpContorl/listFeedbackForMe.do", "appPackageName", app.getAppPackage())
				.getJSONArray("data");
	}

	/**
	 * Asks as p_user1, the same user that sendFeedback posts as, so both feedbacks are listed.
	 */
	private JSONArray terminalList(App app) throws Exception {
		return terminal("listFeedback.do", "{\"feedbackUserId\":\"p_user1\",\"appPackageName\":\"" + app.getAppPackage() + "\"}")
				.getJSONArray("data");
	}

	@Test
	public void theDeveloperReadsTheFeedbackOnTheirAppAndRepliesAndTheTerminalSeesTheReply() throws Exception {
		App app = publishApp("p_dev1", "开发者一");
		byte[] bytes = unique("截图").getBytes(StandardCharsets.UTF_8);
		String fileId = uploadFile(bytes);
		// The options string is passed as is, and null files leave feedbackFiles null.
		sendFeedback(app.getAppPackage(), "29_5", "列表很慢", null);
		// The same uploaded id is given as both fileId and mainFileId.
		sendFeedback(app.getAppPackage(), null, "截图见附件", "[{\"fileId\":\"" + fileId + "\",\"mainFileId\":\"" + fileId + "\"}]");

		MockHttpSession developer = signIn("developer1");
		mvc.perform(get("/sso/feedback/mdpContorl/index.do").session(developer)).andExpect(status().isOk()).andExpect(view().name("index"));
		JSONArray mine = forMe(developer, app);
		assertEquals(2, mine.size());
		// The description picks out the feedback that has the attachment.
		String feedbackId = find(mine, "description", "截图见附件").getString("feedbackId");
		assertEquals("1", find(mine, "feedbackId", feedbackId).getString("isUnread"));
		assertEquals("another developer sees none of it", 0, forMe(signIn("developer2"), app).size());

		JSONObject feedback = call(developer, "/sso/feedback/mdpContorl/getFeedback.do", "feedbackId", feedbackId).getJSONObject("data");
		// In getFeedback's answer fileId holds an openable link rather than the stored id, so it
		// is opened directly.
		String link = feedback.getJSONArray("feedbackFiles").getJSONObject(0).getString("fileId");
		assertArrayEquals(bytes, StreamUtils.copyToByteArray(new URL(link).openStream()));
		assertEquals("read once opened", "0", find(forMe(developer, app), "feedbackId", feedbackId).getString("isUnread"));
		// Opening one feedback leaves the other one unread.
		assertEquals("1", find(forMe(developer, app), "description", "列表很慢").getString("isUnread"));
		// Another developer opening the feedback gets state "0".
		assertEquals("0", call(signIn("developer2"), "/sso/feedback/mdpContorl/getFeedback.do", "feedbackId", feedbackId).getString("state"));

		assertEquals("1", call(developer, "/sso/feedback/mdpContorl/reply.do", "feedbackId", feedbackId, "content", "已修复，请更新到二点零",
				"replySourceType", "MDP", "replyUserId", "p_dev1", "replyUserName", "开发者一").getString("state"));
		JSONArray replies = call(developer, "/sso/feedback/mdpContorl/listReply.do", "feedbackId", feedbackId).getJSONArray("data");
		// The listed replyUserName is asserted to be a different text from the name posted to
		// reply.do.
		assertEquals("开发者", replies.getJSONObject(0).getString("replyUserName"));

		assertEquals("one reply the terminal has not read", "1", find(terminalList(app), "feedbackId", feedbackId).getString("replyCount"));
		// The terminal reading the replies clears replyCount, as the next line checks.
		JSONArray seen = terminal("listReply.do", "{\"feedbackId\":\"" + feedbackId + "\"}").getJSONArray("data");
		assertEquals("已修复，请更新到二点零", seen.getJSONObject(0).getString("content"));
		assertEquals("0", find(terminalList(app), "feedbackId", feedbackId).getString("replyCount"));
	}
}
