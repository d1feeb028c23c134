// Stands for SMCS, the central control server to which the app center reports its terminals' requests:
// POST /api/public/login gives a token for its account, POST /api/userActive/save keeps the reports of a caller
// with a valid token (401 without one), GET /api/userActive/list answers every kept report as JSON.
package com.ralvalor.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmcsStub {

	/** The account that SMCS gives the app center (smcs.username / smcs.password in mdp.properties). */
	static final String USERNAME = "mdp";
	static final String PASSWORD = "mdp@smcs";

	/** The fields without which SMCS cannot file a report. */
	private static final String[] REQUIRED = {"cardNo", "logType", "module", "time"};

	/** Tokens issued since the start; the stand-in does not expire them. */
	private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

	/** Every report kept so far, with the time it arrived ("receivedTime"). */
	private static final List<JSONObject> REPORTS = new CopyOnWriteArrayList<JSONObject>();

	public static void start(int port) throws IOException {
		HttpServer server = Http.server(port);
		server.createContext("/api/public/login", Http.handler(exchange -> {
			if (!post(exchange)) {
				return;
			}
			JSONObject account = JSON.parseObject(new String(Http.body(exchange), StandardCharsets.UTF_8));
			if (account == null || !USERNAME.equals(account.getString("username")) || !PASSWORD.equals(account.getString("password"))) {
				answer(exchange, 200, "0", "wrong username or password", null);
				return;
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			TOKENS.add(token);
			answer(exchange, 200, "1", "signed in", token);
		}));
		server.createContext("/api/userActive/save", Http.handler(exchange -> {
			if (!post(exchange)) {
				return;
			}
			String token = exchange.getRequestHeaders().getFirst("token");
			if (token == null || !TOKENS.contains(token)) {
				answer(exchange, 401, "0", "token missing or invalid", null);
				return;
			}
			Object body = JSON.parse(new String(Http.body(exchange), StandardCharsets.UTF_8));
			if (!(body instanceof JSONArray)) {
				answer(exchange, 200, "0", "a JSON array of reports is expected", null);
				return;
			}
			JSONArray reports = (JSONArray) body;
			for (Object report : reports) {
				if (!(report instanceof JSONObject)) {
					answer(exchange, 200, "0", "a report is not a JSON object", null);
					return;
				}
				for (String field : REQUIRED) {
					Object value = ((JSONObject) report).get(field);
					if (value == null || value.toString().isEmpty()) {
						answer(exchange, 200, "0", "a report lacks " + field, null);
						return;
					}
				}
			}
			for (Object report : reports) {
				((JSONObject) report).put("receivedTime", System.currentTimeMillis());
				REPORTS.add((JSONObject) report);
			}
			answer(exchange, 200, "1", "saved " + reports.size() + " report(s)", null);
		}));
		server.createContext("/api/userActive/list", Http.handler(exchange -> Http.send(exchange, 200, "application/json", JSON.toJSONString(REPORTS))));
	}

	private static boolean post(HttpExchange exchange) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())) {
			return true;
		}
		answer(exchange, 405, "0", "method not allowed", null);
		return false;
	}

	/** SMCS's answer: {"code": "1" on success, "message", "result"}. */
	private static void answer(HttpExchange exchange, int status, String code, String message, Object result) throws IOException {
		JSONObject answer = new JSONObject(true);
		answer.put("code", code);
		answer.put("message", message);
		answer.put("result", result);
		Http.send(exchange, status, "application/json", answer.toJSONString());
	}
}
