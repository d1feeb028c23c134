/*
 * A message is added without a session for p_user1. publicuser1's session then sees it unread.
 * Another user cannot mark it, and after the receiver marks it, the unread count drops by exactly
 * one.
 */
package com.ralvalor.mdp.msg.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class MsgControlTest extends MdpWebTestBase {

	private JSONObject json(MockHttpSession session, String url, String... params) throws Exception {
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder request = post(url).param("type", "json");
		if (session != null) {
			request.session(session);
		}
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	@Test
	public void aMessageReachesItsReceiverWhoMarksItRead() throws Exception {
		String title = unique("title");
		// Adding needs no session, and the creator and receiver are passed as parameters.
		assertEquals("1", json(null, "/msg/addMsgInfo.do", "receiverId", "p_user1", "msgTitle", title,
				"msgContent", "内容", "msgType", "01", "creatorId", "p_admin").getString("state"));

		MockHttpSession session = signIn("publicuser1");
		int unread = json(session, "/sso/msg/getMsgCountNoRead.do").getIntValue("data");
		// At least the new message is unread, and others from earlier runs may be too.
		assertTrue(unread >= 1);
		// Asks for 100 rows so the new message is likely on the first page.
		JSONArray list = json(session, "/sso/msg/getMsgList.do", "rows", "100").getJSONArray("data");
		JSONObject message = null;
		for (int i = 0; i < list.size(); i++) {
			if (title.equals(list.getJSONObject(i).getString("msgTitle"))) {
				message = list.getJSONObject(i);
			}
		}
		// The message is matched by its title, and if it is missing, message stays null and this
		// line throws.
		assertEquals("未读", message.getString("ifReadName"));

		MockHttpSession other = signIn("developer1");
		// developer1 is not the receiver, so marking is refused with state "0".
		assertEquals("0", json(other, "/sso/msg/markeMsg.do", "msgId", message.getString("msgId")).getString("state"));

		assertEquals("1", json(session, "/sso/msg/markeMsg.do", "msgId", message.getString("msgId")).getString("state"));
		// Marking once lowers the count by exactly one.
		assertEquals(unread - 1, json(session, "/sso/msg/getMsgCountNoRead.do").getIntValue("data"));

		mvc.perform(get("/sso/msg/index.do").session(session)).andExpect(status().isOk()).andExpect(view().name("index"));
	}
}
