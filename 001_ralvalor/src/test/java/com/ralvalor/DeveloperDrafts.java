package com.ralvalor;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * What a signed-in developer does in /sso/myAppCenter/* to put a draft before the administrators: a first version
 * of a new app (APK built with {@link TestApks}, pictures in the file service, a resource package), or a newer
 * version of a published one. Each step must answer state 1.
 */
public class DeveloperDrafts {

	private static final String BASE = "/sso/myAppCenter/";

	private final MockMvc mvc;
	private final File dir;
	private String appTypeId;

	/** {@code dir} holds the APKs built (a temporary folder of the test). */
	public DeveloperDrafts(MockMvc mvc, File dir) {
		this.mvc = mvc;
		this.dir = dir;
	}

	/**
	 * The developer uploads version 1.0 of {@code pkg}, two pictures and adds the app with one resource package
	 * of theirs; answers addApp.do's data (applyId, appId, lockVersion, applyStatus "0").
	 */
	public JSONObject submit(MockHttpSession developer, String developerId, String pkg, String name, String description)
			throws Exception {
		// A first version is uploaded without appId. The upload's answer supplies the logo, file
		// name, MD5 and size that addApp.do is given.
		JSONObject apk = uploadApk(developer, pkg, "1.0", 1, name, null);
		// imgFilePaths is sent twice to pass two pictures. The nanoTime group id gives each run a
		// new resource group.
		return ok(call(developer, post(BASE + "addApp.do"), "appFrameworkType", "1", "appPackage", pkg, "appName", name,
				"appVersion", "1.0", "versionCode", "1", "appDescription", description, "appTypeId", appType(),
				"appLogoFileName", apk.getString("appLogoFileName"), "appFileName", apk.getString("appFileName"),
				"appFileMD5", apk.getString("appFileMD5"), "appFileSizeB", apk.getString("appFileSizeB"),
				"imgFilePaths", picture(name + "1"), "imgFilePaths", picture(name + "2"),
				"resPkgs[0].resGroupId", "g" + System.nanoTime(), "resPkgs[0].resGroupName", "资源一",
				"resPkgs[0].resOwerId", developerId, "resPkgs[0].resOwerName", name,
				"tmpAppUsesPermission[0].usesPermission", "android.permission.INTERNET"));
	}

	/**
	 * The developer submits {@code version} of the published app {@code appId}: toUpdateApp opens a draft,
	 * uploadApk with the appId checks the new APK, updateTmpApp records it and uploadApp submits it; answers
	 * uploadApp.do's data.
	 */
	public JSONObject submitVersion(MockHttpSession developer, String appId, String pkg, String name, String version,
			int versionCode) throws Exception {
		JSONObject draft = ok(call(developer, post(BASE + "toUpdateApp.do"), "appId", appId));
		// The applyId and lockVersion read from this draft are sent back unchanged in
		// updateTmpApp.do.
		String applyId = draft.getString("applyId");
		JSONObject apk = uploadApk(developer, pkg, version, versionCode, name, appId);
		ok(call(developer, post(BASE + "updateTmpApp.do"), "applyId", applyId, "appId", appId, "appFrameworkType", "1",
				"lockVersion", draft.getString("lockVersion"), "appName", name, "appVersion", version,
				"versionCode", String.valueOf(versionCode), "appFileName", apk.getString("appFileName"),
				"appFileMD5", apk.getString("appFileMD5"), "appFileSizeB", apk.getString("appFileSizeB"),
				"updateTag", "0", "updateFeatures", "版本" + version));
		// Type and description come from the draft, so the submission keeps them as they were.
		return ok(call(developer, post(BASE + "uploadApp.do"), "applyId", applyId, "appId", appId,
				"appTypeId", draft.getString("appTypeId"), "appDescription", draft.getString("appDescription"),
				"updateFeatures", "版本" + version, "updateTag", "0"));
	}

	private JSONObject uploadApk(MockHttpSession developer, String pkg, String version, int code, String label,
			String appId) throws Exception {
		// Each APK is built in its own folder under dir, so builds of several versions do not
		// share files.
		File folder = Files.createTempDirectory(dir.toPath(), "apk").toFile();
		MockHttpServletRequestBuilder upload = fileUpload(BASE + "uploadApk.do").file(new MockMultipartFile("multipartFile",
				"app.apk", "application/octet-stream", TestApks.build(folder, pkg, version, code, label)));
		// appId is sent only for a newer version of a published app.
		return appId == null ? ok(call(developer, upload)) : ok(call(developer, upload, "appId", appId));
	}

	/** A picture in the file service: its file id. */
	private String picture(String text) throws Exception {
		// Sent without a session; the string form of the returned data is the file id.
		return ok(call(null, fileUpload("/fastDFSControl/uploadFastDFS.do").file(new MockMultipartFile("multipartFile",
				"shot.png", "image/png", text.getBytes(StandardCharsets.UTF_8))))).toString();
	}

	/** An app type made for these drafts, as the administrators' type page makes one. */
	private String appType() throws Exception {
		// Created on first use, then reused by every draft this instance submits.
		if (appTypeId == null) {
			appTypeId = ((JSONObject) ok(call(null, post("/appTypeServiceControl/saveAppType.do"), "typeName",
					"类型" + System.nanoTime()))).getString("appTypeId");
		}
		return appTypeId;
	}

	/** The answer of a request with {@code type=json} and the given parameters (in the session, when there is one). */
	public JSONObject call(MockHttpSession session, MockHttpServletRequestBuilder request, String... params) throws Exception {
		if (session != null) {
			request.session(session);
		}
		request.param("type", "json");
		// Parameters come as name, value pairs. A null value leaves the parameter out, and an odd
		// count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			if (params[i + 1] != null) {
				request.param(params[i], params[i + 1]);
			}
		}
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	@SuppressWarnings("unchecked")
	private static <T> T ok(JSONObject answer) {
		// The whole answer is the failure message. data is cast to the caller's type, so a
		// mismatch fails there with ClassCastException.
		assertEquals(answer.toJSONString(), "1", answer.getString("state"));
		return (T) answer.get("data");
	}
}
