/*
 * Stands in for the FastDFS-based file service of the MDP platform, the service behind the app center's
 * FastDFSConf and FastDFSUtil: time, single and trunk upload, file info, download and thumbnail by signed
 * link, renewal (the expiry of a temporary file). Files and their descriptions are kept on disk, in the folder
 * under the system temp dir that stubs.properties names (fastdfs.dir).
 */
package com.ralvalor.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every call but /time carries a signed link: appid, fileid (on a link to one file), group, perm (1 public,
 * 0 private), expire (server seconds, 0 for none) and sign, the hex HMAC-SHA256 with the app's secret of
 * "appid=..&amp;fileid=..&amp;group=..&amp;perm=..&amp;expire=..". A bad signature or a past expiry is refused
 * (403), and so is a private file asked for by a public (perm 1) link. Times are in seconds.
 */
public class FileServiceStub {

	/** The app registered with the file service: the id and secret of the app center's fastdfs.properties. */
	private static final Map<String, String> APPS = Collections.singletonMap("mdp", "mdp-fastdfs-secret-7c41e2");

	private static final Pattern FILE_ID = Pattern.compile("[0-9a-f]{32}(\\.[a-z0-9]{1,10})?");

	private static final Pattern EXTNAME = Pattern.compile("[a-z0-9]{1,10}");

	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private static final List<String> IMAGES = Arrays.asList("png", "jpg", "jpeg", "gif", "bmp", "webp");

	private static final Object LOCK = new Object();

	private static File dir;

	public static void start(int port) throws IOException {
		Properties settings = new Properties();
		try (InputStream in = FileServiceStub.class.getResourceAsStream("/stubs.properties")) {
			settings.load(in);
		}
		dir = new File(System.getProperty("java.io.tmpdir"), settings.getProperty("fastdfs.dir").trim());
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		HttpServer server = Http.server(port);
		route(server, "/time", exchange -> json(exchange, Collections.singletonMap("time", now())));
		route(server, "/upload", FileServiceStub::upload);
		route(server, "/trunkupload", FileServiceStub::trunkUpload);
		route(server, "/info", exchange -> json(exchange, view(readable(exchange))));
		route(server, "/download", exchange -> content(exchange, readable(exchange), false));
		route(server, "/thumbnail", exchange -> content(exchange, readable(exchange), true));
		route(server, "/renewal", FileServiceStub::renewal);
	}

	/** A whole file in a multipart/form-data body (the first part with a file name). */
	private static void upload(HttpExchange exchange) throws IOException {
		Map<String, String> params = Http.params(exchange);
		verify(params, false);
		Map.Entry<String, byte[]> part = filePart(exchange);
		synchronized (LOCK) {
			JSONObject meta = create(part.getKey(), perm(params), params.get("group"));
			Files.write(data(meta.getString("fileid")).toPath(), part.getValue());
			meta.put("size", part.getValue().length);
			meta.put("done", true);
			json(exchange, view(save(meta)));
		}
	}

	/**
	 * A trunk of a file in the body, at the offset the file has reached: the first trunk starts a file, the next
	 * ones name it (fileid); last=1 completes it. Answers the file and ack, the bytes now held. The body is read
	 * before the parameters, so that a trunk sent as a form is not taken for form parameters.
	 */
	private static void trunkUpload(HttpExchange exchange) throws IOException {
		byte[] trunk = Http.body(exchange);
		Map<String, String> params = Http.params(exchange);
		verify(params, false);
		long offset = number(params.get("offset"));
		synchronized (LOCK) {
			JSONObject meta;
			if (params.get("fileid") == null) {
				meta = create(params.get("name"), perm(params), params.get("group"));
			} else {
				meta = stored(params.get("fileid"));
				if (meta == null || meta.getBooleanValue("done")) {
					throw new Refused(404, "no file being uploaded: " + params.get("fileid"));
				}
			}
			File data = data(meta.getString("fileid"));
			long held = data.length();
			if (offset != held) {
				throw new Refused(409, "offset " + offset + " but " + held + " bytes held");
			}
			Files.write(data.toPath(), trunk, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			meta.put("size", data.length());
			meta.put("done", "1".equals(params.get("last")));
			JSONObject answer = view(save(meta));
			answer.put("ack", data.length());
			json(exchange, answer);
		}
	}

	/** A JSON array of {fileid, expireTime}; expireTime 0 keeps a file for good. Answers the renewed file ids. */
	private static void renewal(HttpExchange exchange) throws IOException {
		verify(Http.params(exchange), false);
		JSONArray files = JSON.parseArray(new String(Http.body(exchange), StandardCharsets.UTF_8));
		List<String> renewed = new ArrayList<String>();
		synchronized (LOCK) {
			for (int i = 0; i < files.size(); i++) {
				JSONObject file = files.getJSONObject(i);
				JSONObject meta = stored(file.getString("fileid"));
				if (meta != null && meta.getBooleanValue("done")) {
					meta.put("expireTime", file.getLongValue("expireTime"));
					renewed.add(save(meta).getString("fileid"));
				}
			}
		}
		json(exchange, renewed);
	}

	/** The bytes of a file; a thumbnail only of an image, given whole. */
	private static void content(HttpExchange exchange, JSONObject meta, boolean thumbnail) throws IOException {
		if (thumbnail && !IMAGES.contains(meta.getString("extname"))) {
			throw new Refused(400, "not an image: " + meta.getString("fileid"));
		}
		String name = meta.getString("inputname");
		String type = URLConnection.guessContentTypeFromName(name);
		exchange.getResponseHeaders().set("Content-Disposition",
				"inline; filename*=UTF-8''" + URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
		Http.send(exchange, 200, type == null ? "application/octet-stream" : type,
				Files.readAllBytes(data(meta.getString("fileid")).toPath()));
	}

	/** The complete file a signed link to one file names, if the link's permission reaches it. */
	private static JSONObject readable(HttpExchange exchange) throws IOException {
		Map<String, String> params = Http.params(exchange);
		verify(params, true);
		int perm = perm(params);
		JSONObject meta = stored(params.get("fileid"));
		if (meta == null || !meta.getBooleanValue("done")) {
			throw new Refused(404, "no such file: " + params.get("fileid"));
		}
		if (meta.getIntValue("perm") == 0 && perm != 0) {
			throw new Refused(403, "a private file needs a private (perm 0) link");
		}
		return meta;
	}

	private static void verify(Map<String, String> params, boolean toFile) {
		String appid = params.get("appid");
		String secret = appid == null ? null : APPS.get(appid);
		if (secret == null || params.get("expire") == null || params.get("sign") == null) {
			throw new Refused(403, "not a signed link of a known app");
		}
		String content = "appid=" + appid + (toFile ? "&fileid=" + value(params, "fileid") : "")
				+ "&group=" + value(params, "group") + "&perm=" + value(params, "perm") + "&expire=" + params.get("expire");
		byte[] expected = hmac(secret, content).getBytes(StandardCharsets.UTF_8);
		if (!MessageDigest.isEqual(expected, params.get("sign").getBytes(StandardCharsets.UTF_8))) {
			throw new Refused(403, "bad signature");
		}
		long expire = number(params.get("expire"));
		if (expire != 0 && now() > expire) {
			throw new Refused(403, "link expired");
		}
	}

	private static String hmac(String secret, String content) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new, empty, permanent file of that original name. */
	private static JSONObject create(String inputname, int perm, String group) {
		String name = inputname == null ? "" : inputname;
		String extname = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		extname = name.contains(".") && EXTNAME.matcher(extname).matches() ? extname : "";
		String fileid = UUID.randomUUID().toString().replace("-", "") + (extname.isEmpty() ? "" : "." + extname);
		JSONObject meta = new JSONObject();
		meta.put("fileid", fileid);
		meta.put("name", fileid);
		meta.put("inputname", name);
		meta.put("extname", extname);
		meta.put("createTime", now());
		meta.put("size", 0);
		meta.put("perm", perm);
		meta.put("group", group);
		meta.put("expireTime", 0);
		meta.put("done", false);
		return meta;
	}

	/** The description of a stored file, or null when there is none or it was temporary and has expired (then removed). */
	private static JSONObject stored(String fileid) throws IOException {
		if (fileid == null || !FILE_ID.matcher(fileid).matches()) {
			return null;
		}
		File file = new File(dir, fileid + ".json");
		if (!file.isFile()) {
			return null;
		}
		JSONObject meta = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		long expireTime = meta.getLongValue("expireTime");
		if (expireTime != 0 && now() > expireTime) {
			Files.deleteIfExists(data(fileid).toPath());
			Files.delete(file.toPath());
			return null;
		}
		return meta;
	}

	private static JSONObject save(JSONObject meta) throws IOException {
		Files.write(new File(dir, meta.getString("fileid") + ".json").toPath(), meta.toJSONString().getBytes(StandardCharsets.UTF_8));
		return meta;
	}

	private static File data(String fileid) {
		return new File(dir, fileid);
	}

	/** What the file service tells of a file. */
	private static JSONObject view(JSONObject meta) {
		JSONObject view = new JSONObject();
		for (String key : new String[] {"fileid", "name", "inputname", "extname", "createTime", "size"}) {
			view.put(key, meta.get(key));
		}
		return view;
	}

	private static Map.Entry<String, byte[]> filePart(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			throw new Refused(400, "multipart/form-data expected");
		}
		String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
		byte[] body = Http.body(exchange);
		byte[] data = new byte[body.length + 2];
		data[0] = '\r';
		data[1] = '\n';
		System.arraycopy(body, 0, data, 2, body.length);
		byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		for (int start = indexOf(data, delimiter, 0); start >= 0; ) {
			int headers = start + delimiter.length + 2;
			int content = indexOf(data, blank, headers);
			int next = content < 0 ? -1 : indexOf(data, delimiter, content + blank.length);
			if (next < 0) {
				break;
			}
			Matcher name = FILENAME.matcher(new String(data, headers, content - headers, StandardCharsets.UTF_8));
			if (name.find()) {
				return new AbstractMap.SimpleEntry<String, byte[]>(name.group(1),
						Arrays.copyOfRange(data, content + blank.length, next));
			}
			start = next;
		}
		throw new Refused(400, "no file in the form");
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static int perm(Map<String, String> params) {
		String perm = params.get("perm");
		if (!"0".equals(perm) && !"1".equals(perm)) {
			throw new Refused(400, "perm must be 1 (public) or 0 (private)");
		}
		return Integer.parseInt(perm);
	}

	private static long number(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			throw new Refused(400, "not a number: " + value);
		}
	}

	private static String value(Map<String, String> params, String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static void json(HttpExchange exchange, Object answer) throws IOException {
		Http.send(exchange, 200, "application/json", JSON.toJSONString(answer));
	}

	private static void route(HttpServer server, String path, final HttpHandler endpoint) {
		server.createContext(path, Http.handler(exchange -> {
			try {
				endpoint.handle(exchange);
			} catch (Refused e) {
				JSONObject error = new JSONObject();
				error.put("code", e.status);
				error.put("msg", e.getMessage());
				Http.send(exchange, e.status, "application/json", error.toJSONString());
			}
		}));
	}

	/** A call the file service refuses, with the HTTP status of its answer. */
	private static class Refused extends RuntimeException {

		private static final long serialVersionUID = 1L;

		private final int status;

		Refused(int status, String message) {
			super(message);
			this.status = status;
		}
	}
}
