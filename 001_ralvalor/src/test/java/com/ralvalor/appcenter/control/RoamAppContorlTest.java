/*
 * Tests terminal roaming. The first test checks the seeded division list, the roam URLs
 * RoamAddressService resolves for it, and the errors for a missing or unknown divisionCode. The
 * second test starts a JDK HttpServer on a free local port whose /roam/ context records each
 * request body and forwards it to this application's own /roam/ through MockMvc. It registers a
 * new division whose APP_LIST and APP_DETAIL interfaces point at that server. It then walks the
 * list, detail and applyUse calls, and in finally stops the server and deletes the rows it
 * created.
 */
package com.ralvalor.appcenter.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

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

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.util.StreamUtils;

/**
 * Roaming for terminals: the divisions, and another center's apps read over HTTP from its configured /roam/ URLs;
 * the other center is this application's own /roam/ behind a real HTTP address.
 */
public class RoamAppContorlTest extends TerminalTestBase {

	@Autowired
	private RoamAddressService roamAddressService;

	/**
	 * Used with roamingInterfaceDao to create the temporary division and its interfaces, and to
	 * delete them afterwards.
	 */
	@Autowired
	private RoamingDivisionDao roamingDivisionDao;

	@Autowired
	private RoamingInterfaceDao roamingInterfaceDao;

	@Test
	public void theSeededDivisionIsListedWithThisServersRoamUrlsAndAMissingDivisionIsAnError() throws Exception {
		// Signs in a terminal under a fresh code so the session is independent of other tests.
		MockHttpSession session = signInTerminal(unique("3506"));
		JSONArray divisions = terminal(session, "getDivisionList.do").getJSONArray("data");
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < divisions.size(); i++) {
			codes.add(divisions.getJSONObject(i).getString("divisionCode"));
		}
		assertTrue(codes.contains("330000"));
		assertEquals("浙江省", divisions.getJSONObject(codes.indexOf("330000")).getString("name"));
		// The list holds the seeded 330000 but not the center's own DIVISION.
		assertFalse("the center's own division", codes.contains(DIVISION));
		assertEquals("http://127.0.0.1:8080/roam/getAppList.do", roamAddressService.getRoamList("330000").getAddress());
		assertEquals("http://127.0.0.1:8080/roam/getAppDetail.do", roamAddressService.getRoamDetail("330000").getAddress());

		// Without divisionCode the answer is state "0" with a parameter error; an unknown code
		// fails later with a different message.
		JSONObject noCode = terminal(session, "roamAppList.do", "token", "t1");
		assertEquals("0", noCode.getString("state"));
		assertEquals("参数非法", noCode.getString("errorMsg"));
		JSONObject unknown = terminal(session, "roamAppList.do", "divisionCode", "000001", "token", "t1");
		assertEquals("0", unknown.getString("state"));
		assertEquals("获取漫游应用列表失败", unknown.getString("errorMsg"));
	}

	/**
	 * The other center: an HTTP address that hands each request to this application's own /roam/ (RoamAppControl),
	 * so that both sides of roaming run their real code with an HTTP hop between them.
	 */
	private HttpServer otherCenter(List<JSONObject> received) throws Exception {
		// Port 0 asks the system for any free port and backlog 0 takes the default; the chosen
		// port is read back through getAddress.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/roam/", exchange -> {
			// The raw bytes are kept so the same body can be both parsed for recording and
			// forwarded unchanged.
			byte[] asked = StreamUtils.copyToByteArray(exchange.getRequestBody());
			JSONObject seen = JSON.parseObject(new String(asked, StandardCharsets.UTF_8));
			// The request path is added to the recorded body so assertions can tell which roam URL
			// was called.
			seen.put("path", exchange.getRequestURI().getPath());
			// The handler runs on the server's thread, not the test's, so additions to the shared
			// list are synchronized on it.
			synchronized (received) {
				received.add(seen);
			}
			byte[] body;
			try {
				// The forwarded call keeps the same path and sends the body as JSON, so this
				// application's roam controller answers as the other center.
				body = mvc.perform(post(exchange.getRequestURI().getPath()).contentType(MediaType.APPLICATION_JSON).content(asked))
						.andReturn().getResponse().getContentAsByteArray();
			} catch (Exception e) {
				// An HttpHandler may only throw IOException, so MockMvc's checked exceptions are
				// wrapped.
				throw new IOException(e);
			}
			// The length is known up front, so a fixed-length 200 response is sent whatever status
			// MockMvc produced.
			exchange.sendResponseHeaders(200, body.length);
			// Closing the response body stream ends the exchange.
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		other.start();
		return other;
	}

	@Test
	public void aTerminalReadsAnotherCentersAppsFromItsConfiguredUrlsAndAppliesForOne() throws Exception {
		// stayingHome has no roamTo, so the other center must hide it from a roaming division.
		String stayingHome = new PublishedApp("p_dev1").publish();
		String roamer = new PublishedApp("p_dev1").roamTo(DIVISION).publish();   // may be seen from this center's division
		String token = "BILL-roam|" + DIVISION;                                  // the token names the asking division
		List<JSONObject> received = new ArrayList<JSONObject>();
		HttpServer other = otherCenter(received);
		// The base URL uses the port actually bound, since it was chosen at start.
		String base = "http://127.0.0.1:" + other.getAddress().getPort() + "/roam/";
		RoamingDivision division = new RoamingDivision();
		division.setDivisionCode(unique("9"));
		division.setName("测试省");
		roamingDivisionDao.save(division);
		// Two interface rows tie the division to the server: APP_LIST for roamAppList.do and
		// APP_DETAIL for roamAppDetail.do.
		RoamingInterface list = roamInterface(division, "APP_LIST", base + "getAppList.do");
		RoamingInterface detail = roamInterface(division, "APP_DETAIL", base + "getAppDetail.do");
		// Cleanup sits in finally so the server and the rows are removed even when an assertion
		// fails.
		try {
			String code = division.getDivisionCode();
			MockHttpSession session = signInTerminal(unique("3507"));
			// The page and rows given here reach the other center as pageNo and pageSize, as the
			// assertions on askedList show.
			JSONObject page = terminal(session, "roamAppList.do", "divisionCode", code, "token", token, "page", 1, "rows", 5);
			assertEquals("1", page.getString("state"));
			JSONObject listed = page.getJSONObject("data").getJSONArray("publicAppBeans").getJSONObject(0);   // latest first
			assertEquals(roamer, listed.getString("appId"));
			assertEquals("测试省", listed.getString("divisionName"));
			assertTrue(listed.getString("appFilePath").startsWith("http://127.0.0.1:18084/Update/update/httpgetfile.do"));
			assertEquals("2.00M", listed.getString("appFileSizeMB"));
			// hasPower is "0" here and only turns "1" after the grant further down.
			assertEquals("0", listed.getString("hasPower"));
			// The list call is the first request the other center receives, so it sits at index 0.
			JSONObject askedList = received.get(0);
			assertEquals("/roam/getAppList.do", askedList.getString("path"));
			assertEquals(1, askedList.getIntValue("pageNo"));
			assertEquals(5, askedList.getIntValue("pageSize"));
			assertEquals(token, askedList.getString("token"));

			// The detail request is the second to reach the other center, recorded at index 1 with
			// the asked appId.
			JSONObject app = terminal(session, "roamAppDetail.do", "divisionCode", code, "appId", roamer, "token", token).getJSONObject("data");
			assertEquals(listed.getString("appName"), app.getString("appName"));
			assertEquals("com.example." + roamer, app.getString("appPackage"));
			assertEquals("/roam/getAppDetail.do", received.get(1).getString("path"));
			assertEquals(roamer, received.get(1).getString("appId"));
			// the other center does not let this division see an app that stays home
			assertNull(terminal(session, "roamAppDetail.do", "divisionCode", code, "appId", stayingHome, "token", token)
					.getJSONObject("data").getString("appId"));

			// Applying for the roaming app records a binding at the UAS stub carrying the person,
			// the roaming division's code and its name.
			JSONObject applied = terminal(session, "applyUse.do", "divisionCode", code, "appId", roamer, "appName", app.getString("appName"),
					"appPackage", app.getString("appPackage"), "areaCode", "1", "token", token).getJSONObject("data");
			assertEquals("0", applied.getString("flag"));
			JSONObject binding = bindingOf(roamer);
			assertNotNull(binding);
			assertEquals(PERSON, binding.getString("personId"));
			assertEquals(code, binding.getString("appDivisionCode"));
			assertEquals("测试省", binding.getString("appDivisionName"));
			// The grant names the roaming division's code, after which the detail answers hasPower
			// "1".
			http("POST", uas() + "/stub/grant?personId=" + PERSON + "&appId=" + roamer + "&divisionCode=" + code);
			assertEquals("1", terminal(session, "roamAppDetail.do", "divisionCode", code, "appId", roamer, "token", token)
					.getJSONObject("data").getString("hasPower"));
		} finally {
			// stop(0) closes the server at once without waiting for exchanges; the interfaces are
			// deleted before their division.
			other.stop(0);
			roamingInterfaceDao.delete(list);
			roamingInterfaceDao.delete(detail);
			roamingDivisionDao.delete(division);
		}
	}

	/**
	 * The row name joins division name and code, e.g. "测试省" + "APP_LIST".
	 */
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
		// Reads every binding from the UAS stub and returns the first whose appId matches, or null
		// when none does.
		for (Object binding : JSON.parseArray(http("GET", uas() + "/stub/applications"))) {
			if (appId.equals(((JSONObject) binding).getString("appId"))) {
				return (JSONObject) binding;
			}
		}
		return null;
	}
}
