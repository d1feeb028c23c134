/*
 * Tests CAS-based sign-in through MockMvc. signIn from the base class gives a signed-in session,
 * and checkLogin reads the session's user as JSON. The tests cover sign-in, the home page and
 * sign-out; refusal of a path outside the user's powers; and a forged ticket. They also cover
 * distributed mode, where the user is kept in Redis under the ticket cookie, so a fresh session
 * carrying the cookies is recognized. That last test switches distributed mode on and restores the
 * previous value in finally.
 */
package com.ralvalor.common.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;
import com.ralvalor.common.base.MdpConst;


import javax.servlet.http.Cookie;

import org.hamcrest.CoreMatchers;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class SignInTest extends MdpWebTestBase {

	@Autowired
	private RedisTemplate<String, String> redisTemplate;

	/**
	 * Adds type=json so the answer is JSON, attaches cookies only when given, and requires status
	 * 200 before parsing.
	 */
	private JSONObject checkLogin(MockHttpSession session, Cookie... cookies) throws Exception {
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder request =
				get("/sso/index/checkLogin.do").param("type", "json").session(session);
		if (cookies.length > 0) {
			request.cookie(cookies);
		}
		return JSON.parseObject(mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
	}

	@Test
	public void aPersonThatPamsKnowsSignsInSeesTheHomePageAndSignsOut() throws Exception {
		// The account developer1 resolves to user p_dev1 named "开发者一".
		MockHttpSession session = signIn("developer1");
		JSONObject user = checkLogin(session).getJSONObject("data");
		assertEquals("p_dev1", user.getString("userId"));
		assertEquals("开发者一", user.getString("userName"));

		mvc.perform(get("/sso/index/login.do").session(session))
				.andExpect(content().string(CoreMatchers.containsString("当前用户：开发者一")));

		// Sign-out redirects to the CAS logout with the index page as service and invalidates the
		// session.
		mvc.perform(get("/index/loginOut.do").session(session))
				.andExpect(redirectedUrl("http://127.0.0.1:18080/cas/logout?service=http://localhost:8080/index/index.do"));
		assertTrue(session.isInvalid());
	}

	@Test
	public void aPathOutsideTheUsersPowersAnswersNoPower() throws Exception {
		// publicuser1 lacks the power for myAppCenter: a JSON request gets "权限不足" in data, and a
		// page request is redirected to the no-power page.
		MockHttpSession session = signIn("publicuser1");
		String body = mvc.perform(get("/sso/myAppCenter/index.do").param("type", "json").session(session))
				.andReturn().getResponse().getContentAsString();
		assertEquals("权限不足", JSON.parseObject(body).getString("data"));
		mvc.perform(get("/sso/myAppCenter/index.do").session(session))
				.andExpect(redirectedUrl("/index/index.do?pUrl=error/noPower"));
	}

	@Test
	public void aTicketThatCasDidNotIssueSignsNobodyIn() throws Exception {
		MockHttpSession session = new MockHttpSession(wac.getServletContext());
		// in the query string, where a browser sent back by CAS has it (the CAS filters read the ticket only there)
		mvc.perform(get("/sso/index/checkLogin.do?ticket=ST-forged").session(session)).andExpect(status().isForbidden());
		// After the refusal, neither the assertion nor the user is left in the session.
		assertEquals(null, session.getAttribute(MdpConst.DISTRIBUTED_ASSERTION));
		assertEquals(null, session.getAttribute("sys_session_user"));
	}

	@Test
	public void distributedSessionsLiveInRedisAndFollowTheCookiesToAnotherNode() throws Exception {
		// mdpProperty returns the previous value, which finally restores so later tests keep their
		// mode.
		String was = mdpProperty(MdpConst.DISTRIBUTED_SWITCH, "1");
		try {
			MockHttpSession session = signIn("developer2");
			// The assertion cookie comes from the validation response of signIn and is needed to
			// reach the user on another node.
			Cookie assertion = validation.getCookie(MdpConst.DISTRIBUTED_ASSERTION);
			assertNotNull(assertion);

			MockHttpServletResponse first = mvc.perform(get("/sso/index/checkLogin.do").param("type", "json")
					.session(session).cookie(assertion)).andReturn().getResponse();
			// The first checkLogin with the assertion cookie issues the ticket cookie; the Redis
			// key REDIS_USER + its value holds the user, checked through p_dev2.
			Cookie ticket = first.getCookie(MdpConst.DISTRIBUTED_TICKET);
			assertEquals("p_dev2", JSON.parseObject(first.getContentAsString()).getJSONObject("data").getString("userId"));
			assertTrue(redisTemplate.opsForValue().get(MdpConst.REDIS_USER + ticket.getValue()).contains("p_dev2"));

			// A brand-new session with only the two cookies, like a request reaching another node,
			// still resolves the user's name.
			JSONObject otherNode = checkLogin(new MockHttpSession(wac.getServletContext()), assertion, ticket);
			assertEquals("开发者二", otherNode.getJSONObject("data").getString("userName"));
		} finally {
			mdpProperty(MdpConst.DISTRIBUTED_SWITCH, was);
		}
	}
}
