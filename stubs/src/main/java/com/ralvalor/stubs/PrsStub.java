// Stands in for PRS, the resource-package (resource-publishing) service whose packages an app's resources are:
// packages with their creator and audit state ("01" waiting, "02" audited), and PRS's dictionary, kept in memory.
// It answers what the app center asks, in the form {"state":"1","data":...}: the packages of a creator in an audit
// state, deleting a package, a dictionary type (the health check); POST /prs/stub/addPackage does what PRS's own
// screens would: add a package.
package com.ralvalor.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PrsStub {

	/** id -> package {id, name, creator, auditStatus, createTime}. */
	private static final Map<String, JSONObject> PACKAGES = new LinkedHashMap<String, JSONObject>();
	/** dictionary type -> its items {dictId, parentDictId, code, name}. */
	private static final Map<String, JSONArray> DICTS = new LinkedHashMap<String, JSONArray>();

	static {
		dict("1", "ifEnable", "1", "是", "2", "否");
		dict("2", "auditStatus", "01", "待审核", "02", "已审核");
	}

	public static void start(int port) throws IOException {
		HttpServer server = Http.server(port);
		server.createContext("/prs/resPkg/queryResList.do", Http.handler(exchange -> {
			Map<String, String> p = Http.params(exchange);
			List<JSONObject> list = new ArrayList<JSONObject>();
			synchronized (PACKAGES) {
				for (JSONObject pkg : PACKAGES.values()) {
					if (matches(pkg, p, "creator") && matches(pkg, p, "auditStatus")) {
						list.add(pkg);
					}
				}
			}
			JSONObject answer = state("1", null);
			answer.put("total", list.size());
			answer.put("data", list);
			send(exchange, answer);
		}));
		server.createContext("/prs/resPkg/delResPkg.do", Http.handler(exchange -> {
			Map<String, String> p = Http.params(exchange);
			JSONObject removed;
			synchronized (PACKAGES) {
				removed = empty(p.get("id")) ? null : PACKAGES.remove(p.get("id"));
			}
			if (removed == null) {
				send(exchange, state("0", empty(p.get("id")) ? "资源包ID不能为空" : "资源包不存在：" + p.get("id")));
				return;
			}
			JSONObject answer = state("1", null);
			answer.put("data", removed.getString("id"));
			send(exchange, answer);
		}));
		server.createContext("/prs/dict/getDictByType.do", Http.handler(exchange -> {
			JSONArray items = DICTS.get(String.valueOf(Http.params(exchange).get("dictType")));
			JSONObject answer = state("1", null);
			answer.put("data", items == null ? new JSONArray() : items);
			send(exchange, answer);
		}));
		server.createContext("/prs/stub/addPackage", Http.handler(exchange -> {
			if (!"POST".equals(exchange.getRequestMethod())) {
				send(exchange, state("0", "POST only"));
				return;
			}
			Map<String, String> p = Http.params(exchange);
			String auditStatus = empty(p.get("auditStatus")) ? "01" : p.get("auditStatus");
			if (empty(p.get("name")) || empty(p.get("creator"))) {
				send(exchange, state("0", "name和creator不能为空"));
				return;
			}
			if (!known("auditStatus", auditStatus)) {
				send(exchange, state("0", "审核状态不存在：" + auditStatus));
				return;
			}
			JSONObject pkg = new JSONObject(true);
			pkg.put("id", UUID.randomUUID().toString().replace("-", ""));
			pkg.put("name", p.get("name"));
			pkg.put("creator", p.get("creator"));
			pkg.put("auditStatus", auditStatus);
			pkg.put("createTime", System.currentTimeMillis());
			synchronized (PACKAGES) {
				PACKAGES.put(pkg.getString("id"), pkg);
			}
			JSONObject answer = state("1", null);
			answer.put("data", pkg);
			send(exchange, answer);
		}));
	}

	private static void dict(String typeId, String type, String... codesAndNames) {
		JSONArray items = new JSONArray();
		for (int i = 0; i < codesAndNames.length; i += 2) {
			JSONObject item = new JSONObject(true);
			item.put("dictId", typeId + "_" + (i / 2 + 1));
			item.put("parentDictId", typeId);
			item.put("code", codesAndNames[i]);
			item.put("name", codesAndNames[i + 1]);
			items.add(item);
		}
		DICTS.put(type, items);
	}

	private static boolean known(String type, String code) {
		for (Object item : DICTS.get(type)) {
			if (code.equals(((JSONObject) item).getString("code"))) {
				return true;
			}
		}
		return false;
	}

	/** A filter that the request leaves empty matches every package. */
	private static boolean matches(JSONObject pkg, Map<String, String> params, String name) {
		return empty(params.get(name)) || params.get(name).equals(pkg.getString(name));
	}

	private static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static JSONObject state(String state, String errorMsg) {
		JSONObject answer = new JSONObject(true);
		answer.put("state", state);
		if (errorMsg != null) {
			answer.put("errorMsg", errorMsg);
		}
		return answer;
	}

	private static void send(HttpExchange exchange, JSONObject answer) throws IOException {
		Http.send(exchange, 200, "application/json", JSON.toJSONString(answer));
	}
}
