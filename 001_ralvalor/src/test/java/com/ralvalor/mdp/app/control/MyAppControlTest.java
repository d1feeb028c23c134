/*
 * Walks a developer's whole app lifecycle through /sso/myAppCenter with a signed-in MockMvc
 * session. Uploaded APK and PC packages, a tag, a type and pictures feed addApp. The resulting
 * draft is edited, published, upgraded to a new version and deleted. The other tests check
 * refusals for a non-APK file, a package already registered by another developer, and a label that
 * is a resource reference. APKs are built on the fly with a chosen package, version, code and
 * label. Approval bypasses the admin endpoints: publish() writes the approved state straight
 * through the DAOs.
 */
package com.ralvalor.mdp.app.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;
import com.ralvalor.TestApks;
import com.ralvalor.mdp.app.dao.AppCountDao;
import com.ralvalor.mdp.app.dao.AppDao;
import com.ralvalor.mdp.app.dao.TmpAppDao;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.app.entity.AppCount;
import com.ralvalor.mdp.app.entity.TmpApp;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/** A developer publishes an app through /sso/myAppCenter/*, against the file-service and update-server stand-ins. */
public class MyAppControlTest extends MdpWebTestBase {

	private static final String BASE = "/sso/myAppCenter/";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Autowired
	private TmpAppDao tmpAppDao;
	@Autowired
	private AppDao appDao;
	@Autowired
	private AppCountDao appCountDao;
	@Autowired
	private PlatformTransactionManager transactionManager;

	/**
	 * Attaches the session, adds type=json and the name/value pairs two at a time, and parses the
	 * whole response as one JSON object. Both call and upload go through here, so they share this
	 * format.
	 */
	private JSONObject body(MockHttpServletRequestBuilder request, MockHttpSession session, String... params)
			throws Exception {
		request.session(session).param("type", "json");
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	private JSONObject call(MockHttpSession session, String url, String... params) throws Exception {
		return body(post(BASE + url), session, params);
	}

	/**
	 * The file part is always named multipartFile with a generic binary type. The caller's file
	 * name lets tests send a .txt as well as an .apk.
	 */
	private JSONObject upload(MockHttpSession session, String url, String name, byte[] bytes, String... params) throws Exception {
		return body(fileUpload(BASE + url).file(new MockMultipartFile("multipartFile", name, "application/octet-stream", bytes)),
				session, params);
	}

	/**
	 * Each APK is built in its own new subfolder, so several builds in one test do not overwrite
	 * each other.
	 */
	private byte[] apk(String pkg, String version, int code, String label) throws Exception {
		return TestApks.build(dir.newFolder(), pkg, version, code, label);
	}

	/**
	 * Uploads the text bytes as a PNG part with no session and returns the answer's data field,
	 * which the test later sends as an imgFilePaths value.
	 */
	private String picture(String text) throws Exception {
		return JSON.parseObject(mvc.perform(fileUpload("/fastDFSControl/uploadFastDFS.do").file(new MockMultipartFile(
				"multipartFile", "shot.png", "image/png", text.getBytes(StandardCharsets.UTF_8))))
				.andReturn().getResponse().getContentAsString()).getString("data");
	}

	/** What approval (the administrators' issue) does to a draft: the draft approved and published, the App row in place. */
	private void publish(final String applyId) {
		// The draft update and both inserts run in one transaction, so a runtime exception rolls
		// all of them back. BeanUtils copies the draft's same-named properties into App before the
		// status fields are set. The AppCount row takes its appId from the App after that copy.
		new TransactionTemplate(transactionManager).execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				TmpApp tmpApp = tmpAppDao.getObjectById(applyId);
				tmpApp.setApplyStatus("1");
				tmpApp.setPublishStatus("1");
				tmpAppDao.update(tmpApp);
				App app = new App();
				BeanUtils.copyProperties(tmpApp, app);
				app.setAppStatus("1");
				app.setAppLockStatus("0");
				app.setResStatus("1");
				app.setSilentInstall("0");
				appDao.save(app);
				AppCount count = new AppCount();
				count.setAppId(app.getAppId());
				count.setDownloadCount(0);
				appCountDao.save(count);
			}
		});
	}

	/**
	 * Linear scan for an entry whose key field equals value. An entry without the key reads as
	 * null and never matches.
	 */
	private static boolean contains(JSONArray list, String key, String value) {
		for (int i = 0; i < list.size(); i++) {
			if (value.equals(list.getJSONObject(i).getString(key))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aDeveloperUploadsAddsUpdatesUpgradesAndDeletesAnApp() throws Exception {
		MockHttpSession session = signIn("developer1");
		String pkg = unique("com.example.pub");
		// fileKey k1 ties this upload to a progress entry in the same session, which
		// uploadProgress.do then reads back; any value above 0 passes. The parsed APK supplies
		// package, version, label and an extracted icon.
		JSONObject uploaded = upload(session, "uploadApk.do", "demo.apk", apk(pkg, "1.0", 1, "Demo"), "fileKey", "k1")
				.getJSONObject("data");
		assertEquals(pkg, uploaded.getString("appPackage"));
		assertEquals("1.0", uploaded.getString("appVersion"));
		assertEquals("Demo", uploaded.getString("appName"));
		assertEquals("1", uploaded.getString("hasIcon"));
		assertFalse(uploaded.getString("appLogoFileName").isEmpty());
		JSONObject progress = JSON.parseObject(mvc.perform(get("/myAppCenter/uploadProgress.do").session(session)
				.param("fileKey", "k1").param("withFastDFSProcess", "1")).andReturn().getResponse().getContentAsString());
		assertEquals("1", progress.getString("state"));
		assertTrue(Double.parseDouble(progress.getString("data")) > 0);

		// A zip is accepted as a PC package and reported as Windows. Its file name, size and MD5
		// feed an addApp of framework type 3, which reuses the APK's icon file.
		JSONObject pc = upload(session, "uploadPcApp.do", "client.zip", "zip".getBytes(StandardCharsets.UTF_8));
		assertEquals("1", pc.getString("state"));
		JSONObject pcData = pc.getJSONObject("data");
		assertEquals("Windows", pcData.getString("os"));
		JSONObject pcAdded = call(session, "addApp.do", "appFrameworkType", "3", "appPackage", unique("com.example.pc"),
				"appName", unique("客户端"), "appVersion", "1.0", "appDescription", "PC 客户端",
				"appLogoFileName", uploaded.getString("appLogoFileName"), "appFileName", pcData.getString("appFileName"),
				"appFileSizeB", pcData.getString("appFileSizeB"), "appFileMD5", pcData.getString("appFileMD5"),
				"appServiceCount", "1");
		assertEquals(pcAdded.getString("data"), "1", pcAdded.getString("state"));

		String tag = unique("标签");
		// Asking twice for the same tag name returns the same id, so addOrGetAppTag does not
		// create a second tag.
		String tagId = call(session, "addOrGetAppTag.do", "appTagName", tag).getJSONObject("data").getString("appTagId");
		assertEquals(tagId, call(session, "addOrGetAppTag.do", "appTagName", tag).getJSONObject("data").getString("appTagId"));

		String typeName = unique("工具");
		String typeId = JSON.parseObject(mvc.perform(post("/appTypeServiceControl/saveAppType.do").param("type", "json")
				.param("typeName", typeName)).andReturn().getResponse().getContentAsString()).getJSONObject("data").getString("appTypeId");
		String first = picture(unique("图一")), second = picture(unique("图二"));
		// Indexed names such as resPkgs[0].resGroupId bind into list elements, and repeating
		// imgFilePaths sends two pictures. The new draft starts with applyStatus 0.
		JSONObject added = call(session, "addApp.do", "appFrameworkType", "1", "appPackage", pkg, "appName", "Demo",
				"appVersion", "1.0", "versionCode", "1", "appDescription", "演示应用", "appTypeId", typeId,
				"appLogoFileName", uploaded.getString("appLogoFileName"), "appFileName", uploaded.getString("appFileName"),
				"appFileMD5", uploaded.getString("appFileMD5"), "appTagIds", tagId, "appTagNames", tag,
				"imgFilePaths", first, "imgFilePaths", second, "resPkgs[0].resGroupId", "g1", "resPkgs[0].resGroupName", "资源一",
				"resPkgs[0].resOwerId", "p_dev1", "resPkgs[0].resOwerName", "开发者一",
				"tmpAppUsesPermission[0].usesPermission", "android.permission.INTERNET").getJSONObject("data");
		String applyId = added.getString("applyId"), appId = added.getString("appId");
		assertEquals("0", added.getString("applyStatus"));
		// addApp brought one resource and addAppRes adds a second, giving two; the two pictures
		// come from the repeated imgFilePaths.
		assertEquals("1", call(session, "addAppRes.do", "applyId", applyId, "appId", appId, "resGroupId", "g2",
				"resGroupName", "资源二", "resOwerId", "p_dev1", "resOwerName", "开发者一").getString("state"));
		assertEquals(2, call(session, "queryAppResListTmp.do", "applyId", applyId).getJSONArray("data").size());
		assertEquals(2, call(session, "queryAppPictureListTmp.do", "applyId", applyId).getJSONArray("data").size());

		// Before publishing, the app appears only among the drafts, not in the live list.
		assertTrue(contains(call(session, "queryAppListTmp.do", "rows", "100").getJSONArray("data"), "applyId", applyId));
		assertFalse(contains(call(session, "queryAppList.do", "rows", "100").getJSONArray("data"), "appId", appId));
		JSONObject detail = call(session, "toTmpAppDetail.do", "applyId", applyId).getJSONObject("data");
		assertEquals(tag, detail.getString("appTagNames"));
		assertEquals(typeName, detail.getString("appTypeName"));
		assertEquals(applyId, call(session, "toTmpAppDetailLast.do", "appId", appId).getJSONObject("data").getString("applyId"));

		// Sending only the first picture shrinks the draft to one picture, and omitting resPkgs
		// drops the resource count from two to zero. The current lockVersion must be sent with the
		// edit.
		JSONObject updated = call(session, "updateTmpApp.do", "applyId", applyId, "appId", appId, "appFrameworkType", "1",
				"lockVersion", detail.getString("lockVersion"), "appDescription", "改过的描述", "imgFilePaths", first)
				.getJSONObject("data");
		assertEquals("改过的描述", updated.getString("appDescription"));
		assertEquals(1, call(session, "queryAppPictureListTmp.do", "applyId", applyId).getJSONArray("data").size());
		assertEquals("resources new in the draft and left out are deleted", 0,
				call(session, "queryAppResListTmp.do", "applyId", applyId).getJSONArray("data").size());

		// Once published, the app shows in the live list. toUpdateApp then opens a fresh draft of
		// it with applyStatus -1.
		publish(applyId);
		assertTrue(contains(call(session, "queryAppList.do", "rows", "100").getJSONArray("data"), "appId", appId));
		JSONObject draft = call(session, "toUpdateApp.do", "appId", appId).getJSONObject("data");
		String draftId = draft.getString("applyId");
		assertEquals("-1", draft.getString("applyStatus"));
		// Re-uploading the live 1.0 with code 1 for this appId fails the update check with state
		// 0.
		JSONObject same = upload(session, "uploadApk.do", "same.apk", apk(pkg, "1.0", 1, "Demo"), "appId", appId);
		assertEquals("0", same.getString("state"));
		assertTrue(same.getString("data"), same.getString("data").contains("检测更新失败"));
		// Version 2.0 with code 2 passes the check. Its file name and MD5 are saved into the draft
		// before uploadApp submits it, which reports versionStatus 1 and applyStatus 0.
		JSONObject next = upload(session, "uploadApk.do", "demo2.apk", apk(pkg, "2.0", 2, "Demo"), "appId", appId)
				.getJSONObject("data");
		assertEquals("2.0", next.getString("appVersion"));
		call(session, "updateTmpApp.do", "applyId", draftId, "appId", appId, "appFrameworkType", "1",
				"lockVersion", draft.getString("lockVersion"), "appName", "Demo", "appVersion", "2.0", "versionCode", "2",
				"appFileName", next.getString("appFileName"), "appFileMD5", next.getString("appFileMD5"),
				"updateTag", "0", "updateFeatures", "第二版");
		JSONObject upgraded = call(session, "uploadApp.do", "applyId", draftId, "appId", appId, "appTypeId", typeId,
				"appDescription", "第二版的描述", "updateFeatures", "第二版", "updateTag", "0").getJSONObject("data");
		assertEquals("2.0", upgraded.getString("appVersion"));
		assertEquals("1", upgraded.getString("versionStatus"));
		assertEquals("0", upgraded.getString("applyStatus"));

		// History holds only the live 1.0, because 2.0 is still an unapproved draft.
		JSONArray history = call(session, "queryAppHistory.do", "appId", appId).getJSONArray("data");
		assertEquals(1, history.size());
		assertEquals("1.0", history.getJSONObject(0).getString("appVersion"));
		assertEquals(1, call(session, "toAppHistory.do", "appId", appId).getJSONArray("data").size());

		// Deleting the upgrade draft answers true and leaves the live app at appLockStatus 0.
		// Deleting the first draft, already published, answers state 0.
		assertEquals(true, call(session, "deleteApp.do", "applyId", draftId).getBoolean("data"));
		JSONArray apps = call(session, "queryAppList.do", "rows", "100").getJSONArray("data");
		for (int i = 0; i < apps.size(); i++) {
			if (appId.equals(apps.getJSONObject(i).getString("appId"))) {
				assertEquals("0", apps.getJSONObject(i).getString("appLockStatus"));
			}
		}
		assertEquals("0", call(session, "deleteApp.do", "applyId", applyId).getString("state"));

		// A signed-in download request for the app is forwarded to the download page.
		mvc.perform(get(BASE + "toDownloadApp.do").session(session).param("appId", appId))
				.andExpect(forwardedUrl("/app/download.html"));
	}

	@Test
	public void aFileThatIsNoApkAndAPackageOfAnotherAppAreRefused() throws Exception {
		MockHttpSession session = signIn("developer1");
		// A .txt upload is refused for its file type. Then a package added by developer1 is
		// refused for developer2, even at a higher version and code.
		JSONObject text = upload(session, "uploadApk.do", "notes.txt", "text".getBytes(StandardCharsets.UTF_8));
		assertEquals("0", text.getString("state"));
		assertTrue(text.getString("data"), text.getString("data").contains("上传文件类型错误"));

		String pkg = unique("com.example.taken");
		JSONObject uploaded = upload(session, "uploadApk.do", "a.apk", apk(pkg, "1.0", 1, "Taken")).getJSONObject("data");
		assertEquals("1", call(session, "addApp.do", "appFrameworkType", "1", "appPackage", pkg, "appName", "Taken",
				"appVersion", "1.0", "appDescription", "占用", "appTypeId", "1",
				"appLogoFileName", uploaded.getString("appLogoFileName"),
				"appFileName", uploaded.getString("appFileName")).getString("state"));

		JSONObject refused = upload(signIn("developer2"), "uploadApk.do", "b.apk", apk(pkg, "1.1", 2, "Other"));
		assertEquals("0", refused.getString("state"));
		assertTrue(refused.getString("data"), refused.getString("data").contains("此应用已被注册"));
	}

	@Test
	public void aLabelThatIsAResourceReferenceIsRefused() throws Exception {
		// A label of the form @string/app_name refers to a resource, and the upload is refused
		// with state 0.
		JSONObject refused = upload(signIn("developer1"), "uploadApk.do", "ref.apk",
				apk(unique("com.example.ref"), "1.0", 1, "@string/app_name"));
		assertEquals("0", refused.getString("state"));
		assertTrue(refused.getString("data"), refused.getString("data").contains("引用资源文件"));
	}
}
