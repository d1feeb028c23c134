/*
 * Checks what MDP reports to SMCS. Two tests hand ReportMessages to reportSmcsMessageWithTranslate
 * and read back the formatted parameters and response it writes into the same message. They build
 * their maps in insertion order, so the expected JSON strings keep their key order. The third test
 * queues messages with addQueueMessage, with the switch off and then on. It polls SMCS's
 * user-activity list until the second arrives, then checks each field of the stored report.
 */
package com.ralvalor.smcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.ralvalor.MdpWebTestBase;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.tools.MdpPropertiesUtil;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.smcs.bean.LogType;
import com.ralvalor.smcs.bean.ReportMessage;
import com.ralvalor.smcs.service.SmcsReportService;
import com.ralvalor.smcs.translate.TranslateFactory;
import com.ralvalor.smcs.translate.Translator;
import com.ralvalor.uas.bean.UasUserInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;

/** Translation of what is reported to SMCS, and its delivery through ReportManager to the SMCS stand-in. */
public class SmcsReportTest extends MdpWebTestBase {

	@Autowired
	private SmcsReportService smcsReportService;

	/** Translates request and response with the translator as SmcsReportServiceImpl does before it sends them. */
	private ReportMessage translate(Object request, Object response, Translator translator) {
		// Each message gets a fresh card number, the QUERY type and a fixed module; only request,
		// response and translator differ between calls.
		ReportMessage message = new ReportMessage();
		message.setCardNo(unique("350100"));
		message.setLogType(LogType.QUERY.getValue());
		message.setModule("翻译测试");
		message.setTime(System.currentTimeMillis());
		message.setOriginRequestParameter(request);
		message.setOriginResponseContent(response);
		message.setTranslator(translator);
		// The call writes formatParam and response into message itself, which is then returned for
		// the asserts.
		smcsReportService.reportSmcsMessageWithTranslate(message);
		return message;
	}

	private static Map<String, Object> map(Object... pairs) {
		// Pairs come as key, value, with String keys; LinkedHashMap keeps them in the given order,
		// which the translated JSON and the string asserts rely on.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void translatorsGiveTheNamesThatSmcsShows() {
		MDPAndPolice police = new MDPAndPolice();
		police.setName("张三");
		police.setIdentifier("350100199001010011");
		police.setDepName("科技处");
		ReportMessage login = translate(map("strBill", "b-1"), map("sessionId", "s-1", "personInfo", police), TranslateFactory.terminalLoginTranslation);
		// Registered keys are renamed. strBill becomes 终端票据, and personInfo becomes 警员信息 with its
		// name, identifier and department renamed too. sessionId has no name registered and keeps
		// its key.
		assertEquals("{\"终端票据\":\"b-1\"}", login.getFormatParam());
		JSONObject loginResponse = JSON.parseObject(login.getResponse());
		assertEquals("s-1", loginResponse.getString("sessionId"));
		JSONObject person = loginResponse.getJSONObject("警员信息");
		assertEquals("张三", person.getString("警员姓名"));
		assertEquals("350100199001010011", person.getString("身份证号"));
		assertEquals("科技处", person.getString("部门名称"));

		ReportMessage list = translate(map("page", 2, "row", 10, "appIds", Arrays.asList("a1")),
				map("publicAppBeans", Collections.singletonList(map("appId", "a1", "appName", "地图", "appVersion", "1.0"))),
				TranslateFactory.terminalQueryAppListTranslation);
		// Renaming keeps key order: page, row and appIds become 查询页, 每页条数 and 应用id列表, and each app
		// in publicAppBeans has its fields renamed.
		assertEquals("{\"查询页\":2,\"每页条数\":10,\"应用id列表\":[\"a1\"]}", list.getFormatParam());
		assertEquals("{\"应用列表\":[{\"应用id\":\"a1\",\"应用名称\":\"地图\",\"应用版本\":\"1.0\"}]}", list.getResponse());

		ReportMessage comments = translate(map("appId", "a1"),
				map("arList", Collections.singletonList(map("arId", "r1", "arContent", "好用")), "timestamp", 0),
				TranslateFactory.terminalQueryAppCommentsTranslation);
		// appId is registered twice; the later name stands
		assertEquals("{\"应用id\":\"a1\"}", comments.getFormatParam());
		// arId is shown as 回复id, and timestamp, which is not registered, passes unchanged.
		assertEquals("{\"评论列表\":[{\"回复id\":\"r1\",\"评论内容\":\"好用\"}],\"timestamp\":0}", comments.getResponse());
	}

	@Test
	public void valuesLongerThanMaxLengthAreLeftOut() {
		// The limit is read from the smcs.maxLength property.
		int max = Integer.parseInt(MdpPropertiesUtil.getString("smcs.maxLength"));
		String fits = Strings.repeat("x", max - 2);
		// appIds holds one string of max characters and is dropped whole. strBill, max - 2
		// characters long, stays and keeps its own key because it is not registered. page, 1, is
		// kept and renamed.
		ReportMessage message = translate(map("appIds", Arrays.asList(Strings.repeat("y", max)), "page", 1, "strBill", fits),
				null, TranslateFactory.terminalQueryAppListTranslation);
		JSONObject param = JSON.parseObject(message.getFormatParam());
		assertFalse(param.containsKey("应用id列表"));
		assertEquals(1, param.getIntValue("查询页"));
		assertEquals(fits, param.getString("strBill"));
		// A null response gives a null translated response.
		assertNull(message.getResponse());
	}

	@Test
	public void reportManagerDeliversWhatTheSwitchLetsThrough() throws Exception {
		String off = unique("350100");
		String on = unique("350100");
		MockHttpServletRequest request = new MockHttpServletRequest();
		PageBean pageBean = new PageBean();
		pageBean.setType("json");
		pageBean.setState("1");
		pageBean.setData(map("publicAppBeans", Collections.singletonList(map("appId", "a1"))));
		// Queued before the switch is set to "1"; the assert below expects it never to reach SMCS,
		// so the switch as configured must hold it back.
		smcsReportService.addQueueMessage(signedIn(request, off), "终端展示应用列表", LogType.QUERY, map("page", 1), pageBean,
				TranslateFactory.terminalQueryAppListTranslation);
		// The switch is on only while the second message is queued and is put back before delivery
		// is polled, so the test expects the switch to act when a message is queued.
		String was = mdpProperty("smcs.powerSwitch", "1");
		try {
			smcsReportService.addQueueMessage(signedIn(request, on), "终端展示应用列表", LogType.QUERY, map("page", 1), pageBean,
					TranslateFactory.terminalQueryAppListTranslation);
		} finally {
			mdpProperty("smcs.powerSwitch", was);
		}

		JSONObject report = null;
		// Polls up to 100 times at 100 ms, about 10 s, for the message queued with the switch on.
		for (int i = 0; i < 100 && report == null; i++) {
			Thread.sleep(100);
			report = reportOf(on);
		}
		assertNotNull("report of " + on + " did not reach SMCS", report);
		// one sender, in order: what was queued before it would be there already
		assertNull(reportOf(off));
		assertEquals("终端展示应用列表", report.getString("module"));
		assertEquals("query", report.getString("logType"));
		// result and responseType come from the PageBean's state and type.
		assertEquals("1", report.getString("result"));
		assertEquals("json", report.getString("responseType"));
		assertEquals(MdpPropertiesUtil.getString("smcs.source"), report.getString("source"));
		// The same request, and so the same session, served both messages; signedIn only swapped
		// the session's user.
		assertEquals(request.getSession().getId(), report.getString("sessionId"));
		assertEquals("127.0.0.1", report.getString("terminalIp"));
		assertEquals("{\"查询页\":1}", report.getString("formatParam"));
		assertEquals("{\"应用列表\":[{\"应用id\":\"a1\"}]}", report.getString("response"));
		assertTrue(report.getLongValue("time") > 0);
		// The original request, response and translator belong only to the local message and must
		// not be sent to SMCS.
		for (String local : Arrays.asList("originRequestParameter", "originResponseContent", "translator")) {
			assertFalse(local, report.containsKey(local));
		}
	}

	/**
	 * Puts a UasUserInfo with the identifier under APP_CENTER_SESSION_USER in the request's
	 * session, creating the session if needed, and returns the same request.
	 */
	private static MockHttpServletRequest signedIn(MockHttpServletRequest request, String identifier) {
		UasUserInfo user = new UasUserInfo();
		user.setIdentifier(identifier);
		request.getSession().setAttribute("APP_CENTER_SESSION_USER", user);
		return request;
	}

	/**
	 * Fetches SMCS's whole user-activity list on each call and returns the first report with this
	 * card number, or null if none has it.
	 */
	private static JSONObject reportOf(String cardNo) throws Exception {
		for (Object report : JSON.parseArray(http("GET", MdpPropertiesUtil.getString("smcs.url") + "/api/userActive/list"))) {
			if (cardNo.equals(((JSONObject) report).getString("cardNo"))) {
				return (JSONObject) report;
			}
		}
		return null;
	}
}
