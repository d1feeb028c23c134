// Stands in for PAMS, the platform's person and department service that PamsInterfaceServiceImpl calls:
// persons, departments, roles with their menu powers, verification state. Seeded from pams-seed.json, kept in
// memory; every answer is JSON URL-encoded (UTF-8), as the client URL-decodes it.
package com.ralvalor.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

public class PamsStub {

	/** The fields of a person that callers may give (MDPPerson, without id and roleIds). */
	private static final String[] FIELDS = {"name", "identifier", "mail", "password", "depId", "depName", "personType",
			"verifyState", "personContent", "ifDelete", "vendorsName", "vendorsAddress", "vendorsTelno", "vendorsLogoPath"};

	private static final Map<String, JSONObject> PERSONS = new LinkedHashMap<String, JSONObject>();
	private static final Map<String, JSONObject> ROLES = new LinkedHashMap<String, JSONObject>();
	private static final Map<String, JSONObject> DEPARTMENTS = new LinkedHashMap<String, JSONObject>();

	public static void start(int port) throws IOException {
		load();
		HttpServer server = Http.server(port);
		route(server, "/sso/pamstomdpcontrol/addMDPPerson.do", PamsStub::add);
		route(server, "/sso/pamstomdpcontrol/queryMDPAndPolice.do", PamsStub::query);
		route(server, "/sso/pamstomdpcontrol/queryPersonByUserName.do", p -> found(byIdentifier(p.get("userName"))));
		route(server, "/sso/pamstomdpcontrol/queryPersonById.do", p -> found(PERSONS.get(p.get("id"))));
		route(server, "/sso/pamstomdpcontrol/queryMDPAndPoliceRole.do", PamsStub::roles);
		route(server, "/sso/menuLimitsControl/getMenuLimits.do", PamsStub::menuLimits);
		route(server, "/sso/pamstomdpcontrol/updateMDPPerson.do", PamsStub::update);
		route(server, "/sso/pamstomdpcontrol/deleteMDPPerson.do", PamsStub::delete);
		route(server, "/sso/pamstomdpcontrol/updatePassword.do", PamsStub::updatePassword);
		route(server, "/sso/pamstomdpcontrol/updateMDPPasswordForAdmin.do", PamsStub::resetPassword);
		route(server, "/common/CommonTreeController/getDepJsonZT.do", p -> new ArrayList<JSONObject>(DEPARTMENTS.values()));
		route(server, "/pamstomdpcontrol/checkVerifyState.do", PamsStub::verifyState);
	}

	private static void load() throws IOException {
		try (InputStream in = PamsStub.class.getResourceAsStream("/pams-seed.json")) {
			JSONObject seed = JSON.parseObject(in, StandardCharsets.UTF_8, JSONObject.class, Feature.OrderedField);
			for (Object o : seed.getJSONArray("departments")) {
				DEPARTMENTS.put(((JSONObject) o).getString("id"), (JSONObject) o);
			}
			for (Object o : seed.getJSONArray("roles")) {
				ROLES.put(((JSONObject) o).getString("id"), (JSONObject) o);
			}
			for (Object o : seed.getJSONArray("persons")) {
				JSONObject person = (JSONObject) o;
				fillDepName(person);
				person.put("ifDelete", "0");
				PERSONS.put(person.getString("id"), person);
			}
		}
	}

	/** Answers what the action returns, as URL-encoded JSON; one request at a time touches the data. */
	private static void route(HttpServer server, String path, Function<Map<String, String>, Object> action) {
		server.createContext(path, Http.handler(exchange -> {
			Map<String, String> params = Http.params(exchange);
			Object answer;
			synchronized (PERSONS) {
				answer = action.apply(params);
			}
			Http.send(exchange, 200, "text/plain", URLEncoder.encode(JSON.toJSONString(answer), "UTF-8"));
		}));
	}

	private static Object add(Map<String, String> p) {
		JSONObject given = JSON.parseObject(p.get("person"));
		if (given == null || empty(given.getString("identifier"))) {
			return result("1", "人员信息或登录名为空", null);
		}
		if (byIdentifier(given.getString("identifier")) != null) {
			return result("1", "登录名 " + given.getString("identifier") + " 已存在", null);
		}
		JSONArray roleIds = given.getJSONArray("roles") != null ? given.getJSONArray("roles") : given.getJSONArray("roleIds");
		String wrong = unknownRole(roleIds);
		if (wrong != null) {
			return result("1", "角色 " + wrong + " 不存在", null);
		}
		JSONObject person = new JSONObject(true);
		person.put("id", "p_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
		for (String field : FIELDS) {
			if (given.get(field) != null) {
				person.put(field, given.getString(field));
			}
		}
		person.put("roleIds", roleIds == null ? new JSONArray() : roleIds);
		person.put("ifDelete", "0");
		if (person.get("verifyState") == null) {
			person.put("verifyState", "0");
		}
		fillDepName(person);
		PERSONS.put(person.getString("id"), person);
		return result("0", null, person.getString("id"));
	}

	private static Object query(Map<String, String> p) {
		JSONObject q = JSON.parseObject(p.get("param"));
		if (q == null) {
			q = new JSONObject();
		}
		List<JSONObject> matches = new ArrayList<JSONObject>();
		for (JSONObject person : PERSONS.values()) {
			if (!deleted(person) && equal(q, person, "id") && equal(q, person, "identifier") && equal(q, person, "personType")
					&& equal(q, person, "verifyState") && contains(q, person, "name") && contains(q, person, "depName")) {
				matches.add(view(person));
			}
		}
		int pageNo = Math.max(1, number(p.get("pageNo"), 1));
		int pageSize = number(p.get("pageSize"), 0);
		List<JSONObject> page = matches;
		if (pageSize > 0) {
			int from = Math.min(matches.size(), (pageNo - 1) * pageSize);
			page = matches.subList(from, Math.min(matches.size(), from + pageSize));
		}
		return synRst(matches.size(), page);
	}

	private static Object found(JSONObject person) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (person != null) {
			list.add(view(person));
		}
		return synRst(list.size(), list);
	}

	private static Object roles(Map<String, String> p) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONObject person = PERSONS.get(p.get("personId"));
		if (person != null) {
			for (Object roleId : person.getJSONArray("roleIds")) {
				JSONObject bean = new JSONObject(true);
				bean.put("roleId", roleId);
				bean.put("roleName", ROLES.get(roleId).getString("name"));
				list.add(bean);
			}
		}
		return list;
	}

	private static Object menuLimits(Map<String, String> p) {
		JSONObject person = PERSONS.get(p.get("personId"));
		JSONObject answer = new JSONObject(true);
		if (person == null || deleted(person)) {
			answer.put("result", result("1", "人员 " + p.get("personId") + " 不存在", null));
			return answer;
		}
		Set<String> links = new LinkedHashSet<String>();
		for (Object roleId : person.getJSONArray("roleIds")) {
			for (Object link : ROLES.get(roleId).getJSONArray("powers")) {
				links.add((String) link);
			}
		}
		List<JSONObject> powers = new ArrayList<JSONObject>();
		for (String link : links) {
			JSONObject power = new JSONObject();
			power.put("link_do", link);
			powers.add(power);
		}
		answer.put("result", result("0", null, null));
		answer.put("powers", powers);
		return answer;
	}

	private static Object update(Map<String, String> p) {
		JSONArray given = JSON.parseArray(p.get("persons"));
		if (given == null) {
			return result("1", "没有要更新的人员", null);
		}
		for (Object o : given) {
			JSONObject change = (JSONObject) o;
			JSONObject person = PERSONS.get(change.getString("id"));
			if (person == null) {
				return result("1", "人员 " + change.getString("id") + " 不存在", null);
			}
			JSONObject other = byIdentifier(change.getString("identifier"));
			if (other != null && other != person) {
				return result("1", "登录名 " + change.getString("identifier") + " 已存在", null);
			}
			String wrong = unknownRole(change.getJSONArray("roleIds"));
			if (wrong != null) {
				return result("1", "角色 " + wrong + " 不存在", null);
			}
		}
		for (Object o : given) {
			JSONObject change = (JSONObject) o;
			JSONObject person = PERSONS.get(change.getString("id"));
			for (String field : FIELDS) {
				if (change.get(field) != null) {
					person.put(field, change.getString(field));
				}
			}
			if (change.get("roleIds") != null) {
				person.put("roleIds", change.getJSONArray("roleIds"));
			}
			if (change.get("depId") != null && change.get("depName") == null) {
				person.remove("depName");
				fillDepName(person);
			}
		}
		return result("0", null, null);
	}

	private static Object delete(Map<String, String> p) {
		JSONObject person = PERSONS.get(p.get("personId"));
		if (person == null || deleted(person)) {
			return result("1", "人员 " + p.get("personId") + " 不存在", null);
		}
		person.put("ifDelete", "1");
		person.put("deleteReason", p.get("deleteReason"));
		return result("0", null, person.getString("id"));
	}

	private static Object updatePassword(Map<String, String> p) {
		JSONObject person = PERSONS.get(p.get("personId"));
		if (person == null || deleted(person)) {
			return result("1", "人员 " + p.get("personId") + " 不存在", null);
		}
		if (!String.valueOf(p.get("oldPassword")).equals(person.getString("password"))) {
			return result("1", "原密码不正确", null);
		}
		if (empty(p.get("newPassword"))) {
			return result("1", "新密码为空", null);
		}
		person.put("password", p.get("newPassword"));
		return result("0", null, person.getString("id"));
	}

	private static Object resetPassword(Map<String, String> p) {
		JSONObject person = PERSONS.get(p.get("personId"));
		if (person == null || deleted(person)) {
			return result("1", "人员 " + p.get("personId") + " 不存在", null);
		}
		String identifier = person.getString("identifier");
		person.put("password", identifier.substring(Math.max(0, identifier.length() - 8)));
		return result("0", null, person.getString("id"));
	}

	private static Object verifyState(Map<String, String> p) {
		JSONObject person;
		if (!empty(p.get("personId"))) {
			person = PERSONS.get(p.get("personId"));
		} else {
			person = byIdentifier(p.get("userName"));
			if (person != null && !person.getString("password").equals(p.get("password"))) {
				person = null;
			}
		}
		JSONObject answer = new JSONObject(true);
		if (person == null || deleted(person)) {
			answer.put("rtnCode", "1");
			answer.put("rtnMsg", "用户不存在或密码错误");
			return answer;
		}
		JSONObject data = new JSONObject(true);
		data.put("personId", person.getString("id"));
		data.put("verifyState", person.getString("verifyState"));
		answer.put("rtnCode", "0");
		answer.put("data", data);
		return answer;
	}

	/** The person as MDPAndPolice, without the password. */
	private static JSONObject view(JSONObject person) {
		JSONObject view = new JSONObject(true);
		view.put("id", person.get("id"));
		for (String field : FIELDS) {
			if (!"password".equals(field) && person.get(field) != null) {
				view.put(field, person.get(field));
			}
		}
		view.put("roleIds", person.getJSONArray("roleIds"));
		StringBuilder roles = new StringBuilder();
		for (Object roleId : person.getJSONArray("roleIds")) {
			roles.append(roles.length() == 0 ? "" : ",").append(roleId);
		}
		view.put("personRoles", roles.toString());
		return view;
	}

	private static JSONObject byIdentifier(String identifier) {
		for (JSONObject person : PERSONS.values()) {
			if (!deleted(person) && identifier != null && identifier.equals(person.getString("identifier"))) {
				return person;
			}
		}
		return null;
	}

	private static String unknownRole(JSONArray roleIds) {
		if (roleIds != null) {
			for (Object roleId : roleIds) {
				if (!ROLES.containsKey(roleId)) {
					return String.valueOf(roleId);
				}
			}
		}
		return null;
	}

	private static void fillDepName(JSONObject person) {
		JSONObject department = DEPARTMENTS.get(person.getString("depId"));
		if (department != null && person.get("depName") == null) {
			person.put("depName", department.getString("name"));
		}
	}

	private static JSONObject result(String flag, String message, String id) {
		JSONObject result = new JSONObject(true);
		result.put("flag", flag);
		result.put("message", message);
		result.put("id", id);
		return result;
	}

	private static JSONObject synRst(int count, List<JSONObject> list) {
		JSONObject answer = new JSONObject(true);
		answer.put("result", result("0", null, null));
		answer.put("count", String.valueOf(count));
		answer.put("list", list);
		return answer;
	}

	private static boolean deleted(JSONObject person) {
		return "1".equals(person.getString("ifDelete"));
	}

	private static boolean equal(JSONObject q, JSONObject person, String field) {
		return empty(q.getString(field)) || q.getString(field).equals(person.getString(field));
	}

	private static boolean contains(JSONObject q, JSONObject person, String field) {
		return empty(q.getString(field)) || (person.getString(field) != null && person.getString(field).contains(q.getString(field)));
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}
}
