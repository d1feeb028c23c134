/*
 * Exercises the feedback and exception-report endpoints through helpers of FeedbackTestSupport:
 * feedback is sent per app package, listed for the person, read and replied to, and exceptions are
 * reported singly and in batches, then listed by app name. Failures come back in the JSON body as
 * state "0" with a message, not as failed requests. Each test publishes its own app, so counts
 * filtered by that app start from zero.
 */
package com.ralvalor.appcenter.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.feedback.FeedbackTestSupport;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class FeedbackMamContorlTest extends FeedbackTestSupport {

	@Test
	public void aTerminalSendsTwoFeedbacksOneWithAFileListsGetsAndRepliesToThem() throws Exception {
		App app = publishApp("p_dev1", "开发者一");
		String fileId = uploadFile(unique("截图").getBytes(StandardCharsets.UTF_8));
		// The first feedback carries option codes and no files; the second has no options and one
		// file entry whose fileId and mainFileId both name the uploaded file.
		assertEquals("1", sendFeedback(app.getAppPackage(), "29_1,29_3", "打开就闪退", null).getString("state"));
		assertEquals("1", sendFeedback(app.getAppPackage(), null, "截图见附件",
				"[{\"fileId\":\"" + fileId + "\",\"mainFileId\":\"" + fileId + "\"}]").getString("state"));

		JSONArray mine = terminal("listFeedback.do", "{\"feedbackUserId\":\"p_user1\",\"appPackageName\":\"" + app.getAppPackage() + "\"}")
				.getJSONArray("data");
		assertEquals(2, mine.size());
		// The option codes come back as their descriptions joined by a comma; find picks each
		// feedback by description because the order of the list is not asserted.
		assertEquals("功能问题,界面问题", find(mine, "description", "打开就闪退").getString("optionsDesc"));
		String feedbackId = find(mine, "description", "截图见附件").getString("feedbackId");

		// The detail resolves the app id and owner from the package the feedback was sent with,
		// and returns the file list with the uploaded id.
		JSONObject feedback = terminal("getFeedback.do", "{\"feedbackId\":\"" + feedbackId + "\"}").getJSONObject("data");
		assertEquals(app.getAppId(), feedback.getString("appId"));
		assertEquals("p_dev1", feedback.getString("appOwnerId"));
		assertEquals(fileId, feedback.getJSONArray("feedbackFiles").getJSONObject(0).getString("fileId"));

		// A reply sent with replySourceType MAM; listReply must then hold exactly one reply, whose
		// id reads it back with the same content.
		assertEquals("1", terminal("reply.do", "{\"feedbackId\":\"" + feedbackId + "\",\"content\":\"补充：升级后仍然出现\","
				+ "\"replySourceType\":\"MAM\",\"replyUserId\":\"p_user1\",\"replyUserName\":\"普通用户一\"}").getString("state"));
		JSONArray replies = terminal("listReply.do", "{\"feedbackId\":\"" + feedbackId + "\"}").getJSONArray("data");
		assertEquals(1, replies.size());
		JSONObject reply = terminal("getReply.do", "{\"replyId\":\"" + replies.getJSONObject(0).getString("replyId") + "\"}");
		assertEquals("补充：升级后仍然出现", reply.getJSONObject("data").getString("content"));
	}

	@Test
	public void feedbackWithoutContentOrOnAnAppNotPublishedAnswersItsError() throws Exception {
		App app = publishApp("p_dev1", "开发者一");
		// Feedback with no options, content or files is refused with "反馈应用内容为空", and a package no
		// app has with "应用不存在".
		JSONObject empty = sendFeedback(app.getAppPackage(), null, null, null);
		assertEquals("0", empty.getString("state"));
		assertTrue(empty.getString("data"), empty.getString("data").contains("反馈应用内容为空"));
		JSONObject unknown = sendFeedback(unique("com.demo.none"), null, "内容", null);
		assertTrue(unknown.getString("data"), unknown.getString("data").contains("应用不存在"));
	}

	@Test
	public void aClientReportsOneExceptionThenSeveralAndMalformedJsonAnswersItsError() throws Exception {
		App app = publishApp("p_dev1", "开发者一");
		String one = "{\"appPackageName\":\"" + app.getAppPackage() + "\",\"appVersionName\":\"1.0\","
				+ "\"exceptionContent\":\"java.lang.IllegalStateException: 空的列表\"}";
		// One exception, then a batch of two identical ones, so listing by the app's name gives
		// three, the first with owner p_dev1 and unread flag "1".
		assertEquals("1", call(null, "/feedback/mamContorl/reportException.do", "jsonData", one).getString("state"));
		assertEquals("1", call(null, "/feedback/mamContorl/reportExceptions.do", "jsonData", "[" + one + "," + one + "]")
				.getString("state"));
		JSONArray reported = call(null, "/exceptionReportMdpControl/listException.do", "appName", app.getAppName())
				.getJSONArray("data");
		assertEquals(3, reported.size());
		assertEquals("p_dev1", reported.getJSONObject(0).getString("appOwnerId"));
		assertEquals("1", reported.getJSONObject(0).getString("isUnread"));

		// Truncated JSON answers state "0" with an errorMsg that starts with "JSON转换对象失败".
		JSONObject malformed = call(null, "/feedback/mamContorl/reportException.do", "jsonData", "{\"appPackageName\":");
		assertEquals("0", malformed.getString("state"));
		assertTrue(malformed.getString("errorMsg"), malformed.getString("errorMsg").startsWith("JSON转换对象失败"));
		// The batch's first entry is valid but the second names an unknown package; the whole
		// batch is refused and the count stays at three, so the valid entry is not stored either.
		JSONObject unknownApp = call(null, "/feedback/mamContorl/reportExceptions.do", "jsonData",
				"[" + one + ",{\"appPackageName\":\"com.demo.none\",\"exceptionContent\":\"x\"}]");
		assertEquals("应用不存在，异常上报失败!", unknownApp.getString("errorMsg"));
		assertEquals("a batch with an unknown app stores none", 3,
				call(null, "/exceptionReportMdpControl/listException.do", "appName", app.getAppName()).getJSONArray("data").size());
	}
}
