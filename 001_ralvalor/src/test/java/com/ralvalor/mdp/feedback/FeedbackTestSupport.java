package com.ralvalor.mdp.feedback;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;
import com.ralvalor.mdp.app.dao.AppDao;
import com.ralvalor.mdp.app.entity.App;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Published apps as T_APP holds them, and the calls of the terminal and of the signed-in developer. */
public abstract class FeedbackTestSupport extends MdpWebTestBase {

	@Autowired
	private AppDao appDao;

	/** An app in T_APP, published (status 1) by the given developer. */
	protected App publishApp(String ownerId, String ownerName) {
		App app = new App();
		// Unique id, name and package, so lookups by name or package find only this test's app.
		app.setAppId(unique("app"));
		app.setAppName(unique("反馈应用"));
		app.setAppTypeId("1");
		app.setAppDescription("意见反馈测试应用");
		app.setAppPackage(unique("com.demo.fb"));
		app.setAppVersion("1.0");
		app.setAppRecommendStatus("0");
		app.setAppLockStatus("0");
		app.setAppStatus("1");
		app.setResStatus("0");
		app.setCreateTime(new Date());
		app.setCreateUserId(ownerId);
		app.setCreateUserName(ownerName);
		app.setModifyTime(new Date());
		app.setTimestamp(System.currentTimeMillis());
		appDao.save(app);
		return app;
	}

	/** A file kept by the file service, uploaded as a terminal does; answers its id. */
	protected String uploadFile(byte[] bytes) throws Exception {
		// The file id is the "data" field of the upload answer.
		return JSON.parseObject(mvc.perform(fileUpload("/fastDFSControl/uploadFastDFS.do")
				.file(new MockMultipartFile("multipartFile", "截图.png", "image/png", bytes)))
				.andReturn().getResponse().getContentAsString()).getString("data");
	}

	/** A terminal's call: the JSON request body that getRequestDataString reads. */
	protected JSONObject terminal(String url, String body) throws Exception {
		// Terminal calls send JSON as the request body, not as parameters.
		return JSON.parseObject(mvc.perform(post("/feedback/mamContorl/" + url).contentType(MediaType.APPLICATION_JSON)
				.content(body)).andReturn().getResponse().getContentAsString());
	}

	/** A feedback on the app by publicuser1, with the given options, description and files (JSON array or null). */
	protected JSONObject sendFeedback(String appPackage, String options, String description, String files) throws Exception {
		JSONObject feedback = new JSONObject();
		feedback.put("appPackageName", appPackage);
		feedback.put("appName", "反馈应用");
		feedback.put("appVersionCode", "1");
		feedback.put("appVersionName", "1.0");
		// Installed one minute before the call.
		feedback.put("appInstallTimestamp", System.currentTimeMillis() - 60000);
		feedback.put("feedbackUserId", "p_user1");
		feedback.put("feedbackUserName", "普通用户一");
		feedback.put("feedbackType", "1");
		feedback.put("options", options);
		feedback.put("description", description);
		// With null, fastjson leaves the field out of the body by default.
		feedback.put("feedbackFiles", files == null ? null : JSON.parseArray(files));
		return terminal("feedback.do", feedback.toJSONString());
	}

	/** A call with request parameters, in the session when one is given; type=json. */
	protected JSONObject call(MockHttpSession session, String url, String... params) throws Exception {
		// params are name/value pairs, and an odd count throws at params[i + 1]. Without a session
		// the call is anonymous.
		MockHttpServletRequestBuilder request = post(url).param("type", "json");
		if (session != null) {
			request.session(session);
		}
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	/** The element of the array whose field has the value, or null. */
	protected static JSONObject find(JSONArray array, String field, String value) {
		// The first match wins. Null, not an error, when none matches.
		for (int i = 0; i < array.size(); i++) {
			if (value.equals(array.getJSONObject(i).getString(field))) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}
}
