package com.ralvalor.appcenter.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.appcenter.TerminalTestBase;
import com.ralvalor.mdp.app.dao.RoamingDivisionDao;
import com.ralvalor.mdp.app.dao.RoamingInterfaceDao;
import com.ralvalor.mdp.app.entity.RoamingDivision;
import com.ralvalor.mdp.app.entity.RoamingInterface;
import com.ralvalor.mdp.app.service.RoamAddressService;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.util.StreamUtils;

/** Roaming for terminals: the divisions, and another center's apps read over HTTP from its configured /roam/ URLs. */
public class RoamAppContorlTest extends TerminalTestBase {

	@Autowired
	private RoamAddressService roamAddressService;

	@Autowired
	private RoamingDivisionDao roamingDivisionDao;

	@Autowired
	private RoamingInterfaceDao roamingInterfaceDao;

	@Test
	public void theSeededDivisionIsListedWithThisServersRoamUrlsAndAMissingDivisionIsAnError() throws Exception {
		MockHttpSession session = signInTerminal(unique("3506"));
		JSONArray divisions = terminal(session, "getDivisionList.do").getJSONArray("data");
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < divisions.size(); i++) {
			codes.add(divisions.getJSONObject(i).getString("divisionCode"));
		}
		assertTrue(codes.contains("330000"));
		assertEquals("浙江省", divisions.getJSONObject(codes.indexOf("330000")).getString("name"));
		assertFalse("the center's own division", codes.contains(DIVISION));
		assertEquals("http://127.0.0.1:8080/roam/getAppList.do", roamAddressService.getRoamList("330000").getAddress());
		assertEquals("http://127.0.0.1:8080/roam/getAppDetail.do", roamAddressService.getRoamDetail("330000").getAddress());

		JSONObject noCode = terminal(session, "roamAppList.do", "token", "t1");
		assertEquals("0", noCode.getString("state"));
		assertEquals("参数非法", noCode.getString("errorMsg"));
		JSONObject unknown = terminal(session, "roamAppList.do", "divisionCode", "000001", "token", "t1");
		assertEquals("0", unknown.getString("state"));
		assertEquals("获取漫游应用列表失败", unknown.getString("errorMsg"));
	}

	@Test
	public void aTerminalReadsAnotherCentersAppsFromItsConfiguredUrlsAndAppliesForOne() throws Exception {
		String appId = unique("zj");
		List<JSONObject> received = new ArrayList<JSONObject>();
		// the other center, on the address its interface rows give: it answers as /roam/ answers, from what it is sent
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/roam/", exchange -> {
			JSONObject asked = JSON.parseObject(StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8));
			asked.put("path", exchange.getRequestURI().getPath());
			synchronized (received) {
				received.add(asked);
			}
			JSONObject app = new JSONObject();
			app.put("appId", asked.containsKey("appId") ? asked.getString("appId") : appId);
			app.put("appName", "漫游地图");
			app.put("appPackage", "com.zj." + appId);
			app.put("appVersion", "3.1");
			app.put("appType", "1");
			app.put("appURL", "http://zj.example/app.apk");
			app.put("appFileSize", 2097152L);
			app.put("appPictures", Arrays.asList("http://zj.example/p1.png"));
			app.put("updateTime", 1700000000000L);
			JSONObject data = new JSONObject();
			if (asked.containsKey("appId")) {
				data = app;
			} else {
				data.put("roamAppList", Arrays.asList(app));
				data.put("total", 1);
			}
			JSONObject answer = new JSONObject();
			answer.put("state", "1");
			answer.put("data", data);
			byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		other.start();
		String base = "http://127.0.0.1:" + other.getAddress().getPort() + "/roam/";
		RoamingDivision division = new RoamingDivision();
		division.setDivisionCode(unique("9"));
		division.setName("测试省");
		roamingDivisionDao.save(division);
		RoamingInterface list = roamInterface(division, "APP_LIST", base + "getAppList.do");
		RoamingInterface detail = roamInterface(division, "APP_DETAIL", base + "getAppDetail.do");
		try {
			String code = division.getDivisionCode();
			MockHttpSession session = signInTerminal(unique("3507"));
			JSONObject page = terminal(session, "roamAppList.do", "divisionCode", code, "token", "tk-1", "page", 1, "rows", 5);
			assertEquals("1", page.getString("state"));
			assertEquals(1, page.getIntValue("total"));
			JSONObject listed = page.getJSONObject("data").getJSONArray("publicAppBeans").getJSONObject(0);
			assertEquals(appId, listed.getString("appId"));
			assertEquals("测试省", listed.getString("divisionName"));
			assertEquals("http://zj.example/app.apk", listed.getString("appFilePath"));
			assertEquals("2.00M", listed.getString("appFileSizeMB"));
			assertEquals("0", listed.getString("hasPower"));
			JSONObject askedList = received.get(0);
			assertEquals("/roam/getAppList.do", askedList.getString("path"));
			assertEquals(1, askedList.getIntValue("pageNo"));
			assertEquals(5, askedList.getIntValue("pageSize"));
			assertEquals("tk-1", askedList.getString("token"));

			JSONObject app = terminal(session, "roamAppDetail.do", "divisionCode", code, "appId", appId, "token", "tk-1").getJSONObject("data");
			assertEquals("漫游地图", app.getString("appName"));
			assertEquals("http://zj.example/p1.png", app.getJSONArray("pictures").getJSONObject(0).getString("pictureFilePath"));
			assertEquals("/roam/getAppDetail.do", received.get(1).getString("path"));
			assertEquals(appId, received.get(1).getString("appId"));

			JSONObject applied = terminal(session, "applyUse.do", "divisionCode", code, "appId", appId, "appName", "漫游地图",
					"appPackage", "com.zj." + appId, "areaCode", "25_2", "token", "tk-1").getJSONObject("data");
			assertEquals("0", applied.getString("flag"));
			JSONObject binding = bindingOf(appId);
			assertNotNull(binding);
			assertEquals(PERSON, binding.getString("personId"));
			assertEquals(code, binding.getString("appDivisionCode"));
			assertEquals("测试省", binding.getString("appDivisionName"));
			// applied for, not yet granted: UAS's state of the binding is what the terminal sees
			assertEquals("0", terminal(session, "roamAppDetail.do", "divisionCode", code, "appId", appId, "token", "tk-1")
					.getJSONObject("data").getString("hasPower"));
			http("POST", uas() + "/stub/grant?personId=" + PERSON + "&appId=" + appId + "&divisionCode=" + code);
			assertEquals("1", terminal(session, "roamAppDetail.do", "divisionCode", code, "appId", appId, "token", "tk-1")
					.getJSONObject("data").getString("hasPower"));
		} finally {
			other.stop(0);
			roamingInterfaceDao.delete(list);
			roamingInterfaceDao.delete(detail);
			roamingDivisionDao.delete(division);
		}
	}

	private RoamingInterface roamInterface(RoamingDivision division, String code, String address) {
		RoamingInterface roam = new RoamingInterface();
		roam.setDivisionCode(division.getDivisionCode());
		roam.setName(division.getName() + code);
		roam.setCode(code);
		roam.setAddress(address);
		roamingInterfaceDao.save(roam);
		return roam;
	}

	private JSONObject bindingOf(String appId) throws Exception {
		for (Object binding : JSON.parseArray(http("GET", uas() + "/stub/applications"))) {
			if (appId.equals(((JSONObject) binding).getString("appId"))) {
				return (JSONObject) binding;
			}
		}
		return null;
	}
}
