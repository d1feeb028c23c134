// Stands for the MDP update server, which registers app versions and answers clients' version checks: the app
// center publishes a version (POST /Update/api/mdp/publishApk.do, a multipart form) and checks versions and rolls
// a package back through its web service IUpdateServer (SOAP, /Update/webservice/IUpdateServer). The versions it is
// told about are kept in memory; it fetches no file from the file service and serves no download.
package com.ralvalor.stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.Endpoint;

/**
 * The update stand-in on http://127.0.0.1:PORT/Update: the web service on /Update/webservice/IUpdateServer (its
 * WSDL on ?wsdl), publishing on /Update/api/mdp/publishApk.do. A publish or a rollback needs the account of the
 * app center (UPDATE_USER_NAME / UPDATE_PWD of its system configuration). A package's current version is the one
 * last published or rolled back to; versions compare by their dot-separated parts, numerically where both are numbers.
 */
public class UpdateStub {

	static final String NAMESPACE = "http://webservice.clientupdate/";

	/** The account of the app center: user name -> password. */
	private static final Map<String, String> ACCOUNTS = Collections.singletonMap("mdp", "mdp-update-pwd-3e9a");

	/** Registered packages by package name; guarded by itself. */
	private static final Map<String, Registered> PACKAGES = new HashMap<String, Registered>();

	public static void start(int port) throws IOException {
		HttpServer server = Http.server(port);
		Endpoint.create(new UpdateServer()).publish(server.createContext("/Update/webservice/IUpdateServer"));
		server.createContext("/Update/api/mdp/publishApk.do", Http.handler(UpdateStub::publishApk));
	}

	/** The versions of one package: version -> what it was published with (and its file id), and the current one. */
	static class Registered {
		final Map<String, Map<String, String>> versions = new LinkedHashMap<String, Map<String, String>>();
		String current;
	}

	/**
	 * Registers a version: the form's apkPackage, version and fastDfsId are needed, and the version must be newer
	 * than the package's current one. Answers {"code":"1","message":..,"data":the file id it gives the version},
	 * or code "0" and the reason.
	 */
	private static void publishApk(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			answer(exchange, 405, "0", "POST expected", null);
			return;
		}
		Map<String, String> form = form(exchange);
		if (form == null) {
			answer(exchange, 400, "0", "multipart/form-data expected", null);
			return;
		}
		if (!signedIn(form.get("username"), form.get("pwd"))) {
			answer(exchange, 200, "0", "wrong user name or password", null);
			return;
		}
		String apkPackage = form.get("apkPackage");
		String version = form.get("version");
		if (blank(apkPackage) || blank(version) || blank(form.get("fastDfsId"))) {
			answer(exchange, 200, "0", "apkPackage, version and fastDfsId are needed", null);
			return;
		}
		String fileId = UUID.randomUUID().toString().replace("-", "");
		synchronized (PACKAGES) {
			Registered registered = PACKAGES.get(apkPackage);
			if (registered != null && compare(version, registered.current) <= 0) {
				answer(exchange, 200, "0", "version " + version + " of " + apkPackage + " is not newer than its current version "
						+ registered.current, null);
				return;
			}
			if (registered == null) {
				registered = new Registered();
				PACKAGES.put(apkPackage, registered);
			}
			form.remove("pwd");
			form.put("fileId", fileId);
			registered.versions.put(version, form);
			registered.current = version;
		}
		answer(exchange, 200, "1", "published", fileId);
	}

	private static void answer(HttpExchange exchange, int status, String code, String message, String data) throws IOException {
		JSONObject result = new JSONObject(true);
		result.put("code", code);
		result.put("message", message);
		result.put("data", data);
		Http.send(exchange, status, "application/json", result.toJSONString());
	}

	/** The text fields of a multipart/form-data body (UTF-8), or null for another body. */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		int at = type == null || !type.startsWith("multipart/form-data") ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
		// ISO-8859-1 keeps every byte as one char, so that the values can be decoded as UTF-8 afterwards
		String body = new String(Http.body(exchange), StandardCharsets.ISO_8859_1);
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String part : body.split("--" + Pattern.quote(boundary))) {
			int blank = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (blank < 0 || name < 0 || name > blank) {
				continue;
			}
			String value = part.substring(blank + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
					new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		return fields;
	}

	static boolean signedIn(String username, String pwd) {
		return username != null && pwd != null && pwd.equals(ACCOUNTS.get(username));
	}

	static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}

	/** Compares two versions part by part ("1.10" is newer than "1.9"); a missing part counts as 0. */
	static int compare(String a, String b) {
		String[] left = a.trim().split("[.\\-_]");
		String[] right = b.trim().split("[.\\-_]");
		for (int i = 0; i < Math.max(left.length, right.length); i++) {
			String l = i < left.length ? left[i] : "0";
			String r = i < right.length ? right[i] : "0";
			int c = l.matches("\\d+") && r.matches("\\d+") ? new BigInteger(l).compareTo(new BigInteger(r)) : l.compareTo(r);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/** The web service IUpdateServer: the operations that the app center calls. */
	@WebService(targetNamespace = NAMESPACE, name = "IUpdateServer", serviceName = "WebServiceImplService",
			portName = "WebServiceImplPort")
	public static class UpdateServer {

		/**
		 * For each package: result true when the version to upgrade to is newer than the one in use (pversion) and
		 * not older than the package's current version, when the package is registered.
		 */
		@WebMethod
		@WebResult(name = "return", targetNamespace = "")
		public List<VersionInfo> checkVersionList(@WebParam(name = "version_list", targetNamespace = "") List<VersionInfo> versionList) {
			List<VersionInfo> answers = new ArrayList<VersionInfo>();
			if (versionList == null) {
				return answers;
			}
			for (VersionInfo asked : versionList) {
				VersionInfo answer = new VersionInfo();
				answer.packageName = asked.packageName;
				answer.pversion = asked.pversion;
				answer.version = asked.version;
				if (!blank(asked.version) && !blank(asked.pversion) && compare(asked.version, asked.pversion) > 0) {
					synchronized (PACKAGES) {
						Registered registered = PACKAGES.get(asked.packageName);
						answer.result = registered == null || compare(asked.version, registered.current) >= 0;
					}
				}
				answers.add(answer);
			}
			return answers;
		}

		/**
		 * Makes an older registered version of each package (vertype) its current version again; answers each
		 * package's file id, or its error.
		 */
		@WebMethod
		@WebResult(name = "return", targetNamespace = "")
		public ResponseBean rollBackVersion(@WebParam(name = "req_bean", targetNamespace = "") RequestBean reqBean) {
			ResponseBean response = new ResponseBean();
			if (reqBean == null || !signedIn(reqBean.username, reqBean.pwd)) {
				response.error = "wrong user name or password";
				return response;
			}
			response.flag = true;
			for (AppInfo app : reqBean.apks) {
				ResApkInfo result = new ResApkInfo();
				synchronized (PACKAGES) {
					Registered registered = app == null ? null : PACKAGES.get(app.vertype);
					Map<String, String> target = registered == null || app.version == null ? null : registered.versions.get(app.version);
					if (target == null) {
						result.error = "version " + (app == null ? null : app.version) + " of " + (app == null ? null : app.vertype)
								+ " is not registered";
					} else if (compare(app.version, registered.current) >= 0) {
						result.error = "version " + app.version + " is not older than the current version " + registered.current;
					} else {
						registered.current = app.version;
						result.error = "";
						result.fileId = target.get("fileId");
					}
				}
				response.flag &= "".equals(result.error);
				response.apks.add(result);
			}
			return response;
		}

		/**
		 * In the WSDL because the client's proxy binds only to a WSDL that holds every operation of IUpdateServer;
		 * the app center never calls it, and the stand-in answers a fault.
		 */
		@WebMethod
		@WebResult(name = "return", targetNamespace = "")
		public boolean checkVersionOne(@WebParam(name = "version_check", targetNamespace = "") String versionCheck) {
			throw new UnsupportedOperationException("checkVersionOne is not called by the app center and not kept by the stand-in");
		}

		/** As checkVersionOne: in the WSDL for the client's proxy only; the app center publishes over HTTP. */
		@WebMethod(operationName = "res_bean")
		@WebResult(name = "return", targetNamespace = "")
		public ResponseBean resBean(@WebParam(name = "req_bean", targetNamespace = "") RequestBean reqBean) {
			throw new UnsupportedOperationException("res_bean is not called by the app center and not kept by the stand-in");
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "versionInfo", propOrder = { "packageName", "pversion", "result", "version" })
	public static class VersionInfo {
		String packageName;
		String pversion;
		boolean result;
		String version;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "requestBean", propOrder = { "apks", "pwd", "username" })
	public static class RequestBean {
		@XmlElement(nillable = true)
		List<AppInfo> apks = new ArrayList<AppInfo>();
		String pwd;
		String username;
	}

	/** What the stand-in reads of an app in a rollback; the other fields that the app center sends are ignored. */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "apkInfo", propOrder = { "version", "vertype" })
	public static class AppInfo {
		String version;
		String vertype;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "responseBean", propOrder = { "apks", "error", "flag" })
	public static class ResponseBean {
		@XmlElement(nillable = true)
		List<ResApkInfo> apks = new ArrayList<ResApkInfo>();
		String error;
		boolean flag;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "resApkInfo", propOrder = { "error", "fileId" })
	public static class ResApkInfo {
		String error;
		String fileId;
	}
}
