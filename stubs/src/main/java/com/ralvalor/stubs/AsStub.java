// Stands for AS, the app statistics server: terminals report each use of an app (POST /appUse/report?appId=&duration=,
// duration in seconds), GET /appUse/getAppUse.do?appId= answers an app's use count and total duration as
// {"appCountsTotal":N,"appDuration":M}, GET /healthCheck.do answers 200 while it runs (its counts are in memory).
package com.ralvalor.stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AsStub {

	/** appId -> {use count, total duration in seconds}. */
	private static final Map<String, long[]> USES = new ConcurrentHashMap<String, long[]>();

	public static void start(int port) throws IOException {
		HttpServer server = Http.server(port);
		server.createContext("/appUse/report", Http.handler(exchange -> {
			if (!"POST".equals(exchange.getRequestMethod())) {
				Http.send(exchange, 405, "application/json", "{\"message\":\"method not allowed\"}");
				return;
			}
			Map<String, String> p = Http.params(exchange);
			String appId = p.get("appId");
			long duration;
			try {
				duration = Long.parseLong(String.valueOf(p.get("duration")).trim());
			} catch (NumberFormatException e) {
				duration = -1;
			}
			if (appId == null || appId.trim().isEmpty() || duration < 0) {
				Http.send(exchange, 400, "application/json", "{\"message\":\"appId and a duration of 0 or more seconds are required\"}");
				return;
			}
			long[] use = USES.computeIfAbsent(appId.trim(), id -> new long[2]);
			synchronized (use) {
				use[0]++;
				use[1] += duration;
			}
			send(exchange, use);
		}));
		server.createContext("/appUse/getAppUse.do", Http.handler(exchange -> {
			String appId = Http.params(exchange).get("appId");
			if (appId == null || appId.trim().isEmpty()) {
				Http.send(exchange, 400, "application/json", "{\"message\":\"appId is required\"}");
				return;
			}
			send(exchange, USES.getOrDefault(appId.trim(), new long[2]));
		}));
		server.createContext("/healthCheck.do", Http.handler(exchange -> Http.send(exchange, 200, "application/json", "{\"status\":\"UP\"}")));
	}

	private static void send(HttpExchange exchange, long[] use) throws IOException {
		JSONObject answer = new JSONObject(true);
		synchronized (use) {
			answer.put("appCountsTotal", use[0]);
			answer.put("appDuration", use[1]);
		}
		Http.send(exchange, 200, "application/json", answer.toJSONString());
	}
}
