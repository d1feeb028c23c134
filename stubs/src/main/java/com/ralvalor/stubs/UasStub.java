// Stands in for UAS, the user-authority service that UasInterfaceServiceImpl calls: sign-in bills, the apps a
// person is granted, applications for an app (bindings of person, app and division with a state). The /stub/*
// paths do what UAS's own admin screens and a terminal's sign-in would: issue a bill, grant an app, list bindings.
package com.ralvalor.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class UasStub {

	/** bill -> {id, name, identifier} of the person it was issued for. */
	private static final Map<String, JSONObject> BILLS = new ConcurrentHashMap<String, JSONObject>();
	/** bindings {personId, appId, appPackageName, appDivisionCode, ..., state}: "0" applied, "1" granted. */
	private static final List<JSONObject> BINDINGS = new ArrayList<JSONObject>();

	public static void start(int port) throws IOException {
		HttpServer server = Http.server(port);
		server.createContext("/sso/singlesignoncontrol/checkbill.do", Http.handler(exchange -> {
			String bill = Http.params(exchange).get("strBill");
			JSONObject person = bill == null ? null : BILLS.get(bill);
			JSONObject answer = new JSONObject(true);
			if (person == null) {
				answer.put("flag", "1");
				answer.put("message", bill == null || bill.isEmpty() ? "票据为空" : "票据无效");
			} else {
				JSONObject userInfo = new JSONObject(true);
				userInfo.putAll(person);
				Set<String> packages = new LinkedHashSet<String>();
				Set<String> appIds = new LinkedHashSet<String>();
				for (JSONObject binding : granted(person.getString("id"))) {
					appIds.add(binding.getString("appId"));
					if (binding.getString("appPackageName") != null) {
						packages.add(binding.getString("appPackageName"));
					}
				}
				userInfo.put("limits", packages);
				userInfo.put("appIds", appIds);
				answer.put("flag", "0");
				answer.put("userInfo", userInfo);
			}
			Http.send(exchange, 200, "text/plain", URLEncoder.encode(answer.toJSONString(), "UTF-8"));
		}));
		server.createContext("/empower/empowercontroller/getPersonLimits.do", Http.handler(exchange -> {
			Set<String> appIds = new LinkedHashSet<String>();
			for (JSONObject binding : granted(Http.params(exchange).get("id"))) {
				appIds.add(binding.getString("appId"));
			}
			JSONObject answer = new JSONObject(true);
			answer.put("flag", "0");
			answer.put("limits", appIds);
			Http.send(exchange, 200, "text/plain", URLEncoder.encode(answer.toJSONString(), "UTF-8"));
		}));
		server.createContext("/empower/appRoamController/applyPower.do", Http.handler(exchange -> {
			JSONObject apply = JSON.parseObject(new String(Http.body(exchange), StandardCharsets.UTF_8));
			JSONObject answer = new JSONObject(true);
			if (apply == null || empty(apply.getString("personId")) || empty(apply.getString("appId"))) {
				answer.put("flag", "1");
				answer.put("message", "personId和appId不能为空");
			} else {
				synchronized (BINDINGS) {
					if (find(apply.getString("personId"), apply.getString("appId"), apply.getString("appDivisionCode")) == null) {
						apply.remove("token");
						apply.put("state", "0");
						BINDINGS.add(apply);
					}
				}
				answer.put("flag", "0");
			}
			Http.send(exchange, 200, "application/json", answer.toJSONString());
		}));
		server.createContext("/empower/appRoamController/getAppPowerByState.do", Http.handler(exchange -> {
			JSONObject q = JSON.parseObject(new String(Http.body(exchange), StandardCharsets.UTF_8));
			List<JSONObject> limits = new ArrayList<JSONObject>();
			synchronized (BINDINGS) {
				for (JSONObject binding : BINDINGS) {
					if (q != null && binding.getString("personId").equals(q.getString("personId"))
							&& same(q.getString("appDivisionCode"), binding.getString("appDivisionCode"))
							&& (q.getString("state") == null || q.getString("state").equals(binding.getString("state")))) {
						JSONObject limit = new JSONObject(true);
						limit.put("appId", binding.getString("appId"));
						limit.put("state", binding.getString("state"));
						limits.add(limit);
					}
				}
			}
			JSONObject answer = new JSONObject(true);
			answer.put("flag", "0");
			answer.put("limits", limits);
			Http.send(exchange, 200, "application/json", answer.toJSONString());
		}));
		server.createContext("/stub/bill", Http.handler(exchange -> {
			Map<String, String> p = Http.params(exchange);
			if (empty(p.get("personId"))) {
				Http.send(exchange, 400, "text/plain", "personId is required");
				return;
			}
			JSONObject person = new JSONObject(true);
			person.put("id", p.get("personId"));
			person.put("name", p.get("name"));
			person.put("identifier", p.get("identifier"));
			String bill = "BILL-" + UUID.randomUUID().toString().replace("-", "");
			BILLS.put(bill, person);
			Http.send(exchange, 200, "text/plain", bill);
		}));
		server.createContext("/stub/grant", Http.handler(exchange -> {
			Map<String, String> p = Http.params(exchange);
			if (!"POST".equals(exchange.getRequestMethod()) || empty(p.get("personId")) || empty(p.get("appId"))) {
				Http.send(exchange, 400, "text/plain", "POST with personId and appId");
				return;
			}
			synchronized (BINDINGS) {
				JSONObject binding = find(p.get("personId"), p.get("appId"), p.get("divisionCode"));
				if (binding == null) {
					binding = new JSONObject(true);
					binding.put("personId", p.get("personId"));
					binding.put("appId", p.get("appId"));
					binding.put("appDivisionCode", p.get("divisionCode"));
					BINDINGS.add(binding);
				}
				if (p.get("appPackage") != null) {
					binding.put("appPackageName", p.get("appPackage"));
				}
				binding.put("state", "1");
				Http.send(exchange, 200, "application/json", binding.toJSONString());
			}
		}));
		server.createContext("/stub/applications", Http.handler(exchange -> {
			synchronized (BINDINGS) {
				Http.send(exchange, 200, "application/json", JSON.toJSONString(BINDINGS));
			}
		}));
	}

	/** The granted bindings (state "1") of the person. */
	private static List<JSONObject> granted(String personId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		synchronized (BINDINGS) {
			for (JSONObject binding : BINDINGS) {
				if (binding.getString("personId").equals(personId) && "1".equals(binding.getString("state"))) {
					list.add(binding);
				}
			}
		}
		return list;
	}

	private static JSONObject find(String personId, String appId, String divisionCode) {
		for (JSONObject binding : BINDINGS) {
			if (binding.getString("personId").equals(personId) && binding.getString("appId").equals(appId)
					&& same(divisionCode, binding.getString("appDivisionCode"))) {
				return binding;
			}
		}
		return null;
	}

	/** Division codes match when equal, or when the asked one is empty and so is the binding's. */
	private static boolean same(String asked, String held) {
		return empty(asked) ? empty(held) : asked.equals(held);
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
