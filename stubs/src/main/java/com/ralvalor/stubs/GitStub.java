// Stands in for the user administration of the git server (GIT_SERVER_URL): POST /api/users creates an account,
// GET /api/users lists them.
package com.ralvalor.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GitStub {

	/** username -> account (with the password, which is never answered). */
	private static final Map<String, JSONObject> USERS = new LinkedHashMap<String, JSONObject>();

	public static void start(int port) throws IOException {
		HttpServer server = Http.server(port);
		server.createContext("/api/users", Http.handler(exchange -> {
			if ("GET".equals(exchange.getRequestMethod())) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				synchronized (USERS) {
					for (JSONObject user : USERS.values()) {
						list.add(visible(user));
					}
				}
				Http.send(exchange, 200, "application/json", JSON.toJSONString(list));
				return;
			}
			if (!"POST".equals(exchange.getRequestMethod())) {
				Http.send(exchange, 405, "application/json", "{\"message\":\"method not allowed\"}");
				return;
			}
			Map<String, String> p = Http.params(exchange);
			String username = p.get("username");
			String password = p.get("password");
			if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
				Http.send(exchange, 400, "application/json", "{\"message\":\"username and password are required\"}");
				return;
			}
			JSONObject user = new JSONObject(true);
			user.put("username", username.trim());
			user.put("name", p.get("name"));
			user.put("email", p.get("email"));
			user.put("password", password);
			synchronized (USERS) {
				if (USERS.containsKey(user.getString("username"))) {
					JSONObject error = new JSONObject();
					error.put("message", "user " + user.getString("username") + " already exists");
					Http.send(exchange, 409, "application/json", error.toJSONString());
					return;
				}
				USERS.put(user.getString("username"), user);
			}
			Http.send(exchange, 201, "application/json", JSON.toJSONString(visible(user)));
		}));
	}

	private static JSONObject visible(JSONObject user) {
		JSONObject copy = new JSONObject(true);
		copy.put("username", user.get("username"));
		copy.put("name", user.get("name"));
		copy.put("email", user.get("email"));
		return copy;
	}
}
