/*
 * Calls /healthCheck.do and checks its status codes: 200 with an empty body while every part
 * answers, otherwise the failing part's own status and message in plain text. AS is taken down
 * through the as.url property and PRS through the PRS_SERVER_ADDRESS config, both pointed at
 * NOWHERE. Both are put back in finally, so later tests find them working.
 */
package com.ralvalor.mdp.syms.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.ralvalor.MdpWebTestBase;
import com.ralvalor.mdp.syms.service.SystemConfigService;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * /healthCheck.do checks the database, Redis, PRS and AS in that order and answers the first failing part.
 * PRS and AS are made to fail by pointing their addresses at a port nothing listens on, then restored.
 */
public class SystemHealthControlTest extends MdpWebTestBase {

	/**
	 * Port 1 on the local host, where nothing listens, so connections are refused.
	 */
	private static final String NOWHERE = "http://127.0.0.1:1";

	@Autowired
	private SystemConfigService systemConfigService;

	private MockHttpServletResponse check() throws Exception {
		return mvc.perform(get("/healthCheck.do")).andReturn().getResponse();
	}

	@Test
	public void answers200WhileAllAreUp() throws Exception {
		MockHttpServletResponse answer = check();
		assertEquals(200, answer.getStatus());
		assertEquals("", answer.getContentAsString());
	}

	@Test
	public void answersTheFirstFailingPartPrsBeforeAs() throws Exception {
		String prs = systemConfigService.getValueByCode("PRS_SERVER_ADDRESS");
		String as = mdpProperty("as.url", NOWHERE);
		try {
			MockHttpServletResponse answer = check();
			// With AS alone down, the answer is 514 with the app statistics service message.
			assertEquals(514, answer.getStatus());
			assertEquals("应用统计服务异常", answer.getContentAsString());

			systemConfigService.update("PRS_SERVER_ADDRESS", NOWHERE + "/prs");
			answer = check();
			// Once PRS is down too, PRS's 517 is answered instead, and it stays 517 after AS is
			// restored.
			assertEquals(517, answer.getStatus());
			assertEquals("资源发布服务异常", answer.getContentAsString());
			assertNull("a plain text answer", answer.getHeader("Transfer-Encoding"));
			assertNull(answer.getHeader("Content-Encoding"));

			mdpProperty("as.url", as);
			assertEquals(517, check().getStatus());
		} finally {
			mdpProperty("as.url", as);
			systemConfigService.update("PRS_SERVER_ADDRESS", prs);
		}
		assertEquals(200, check().getStatus());
	}
}
