package com.ralvalor;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.common.tools.fastdfs.FastDFSUtil;
import com.ralvalor.common.tools.fastdfs.bean.FileInfo;
import com.ralvalor.mdp.app.bean.AppTagBean;
import com.ralvalor.mdp.app.bean.AppTypeBean;
import com.ralvalor.mdp.app.dao.AppCountDao;
import com.ralvalor.mdp.app.dao.AppDao;
import com.ralvalor.mdp.app.dao.AppPictureDao;
import com.ralvalor.mdp.app.dao.AppRoamAreaDao;
import com.ralvalor.mdp.app.dao.TmpAppDao;
import com.ralvalor.mdp.app.entity.App;
import com.ralvalor.mdp.app.entity.AppCount;
import com.ralvalor.mdp.app.entity.AppPicture;
import com.ralvalor.mdp.app.entity.AppRoamArea;
import com.ralvalor.mdp.app.entity.TmpApp;
import com.ralvalor.mdp.app.service.AppTagService;
import com.ralvalor.mdp.app.service.AppTypeService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Published apps put in place through the real DAOs as approval (AppManagerServiceImpl.addApp) leaves them: the
 * App row (on the shelf, unlocked, resources on, silent install off), its approved and published draft, its
 * pictures, its zeroed count row; with the roaming areas that an administrator grants it. Pictures and logos are
 * files uploaded to the file-service stand-in. Calls as the web pages (form parameters) and as remote callers
 * (a JSON body) send them.
 */
public abstract class PublishedAppTestBase extends MdpWebTestBase {

	@Autowired
	protected AppCountDao appCountDao;

	@Autowired
	protected AppDao appDao;

	@Autowired
	private TmpAppDao tmpAppDao;

	@Autowired
	private AppPictureDao appPictureDao;

	@Autowired
	private AppRoamAreaDao appRoamAreaDao;

	@Autowired
	private AppTypeService appTypeService;

	@Autowired
	private AppTagService appTagService;

	@Autowired
	private FastDFSUtil fastDFSUtil;

	@Autowired
	private PlatformTransactionManager transactionManager;

	/** An app of the developer in a category of its own, published at version 1.0, with its zeroed count row. */
	protected String publishedApp(String developerId) {
		return new PublishedApp(developerId).publish();
	}

	/** A category of the app type catalogue. */
	protected String appType(String prefix) {
		AppTypeBean type = new AppTypeBean();
		type.setTypeName(unique(prefix));
		// A unique name on each call, so every call makes a new category.
		return appTypeService.saveAppTypeInfo(type).getAppTypeId();
	}

	protected AppTagBean tag(String prefix) {
		AppTagBean tag = new AppTagBean();
		tag.setAppTagName(unique(prefix));
		tag.setCreateUserId("p_admin");
		tag.setCreateUserName("管理员");
		return appTagService.addOrGetAppTag(tag);
	}

	/** The file id of a public file uploaded to the file-service stand-in. */
	protected String uploadedFile(String name) throws Exception {
		// Uploaded as public; the content is "file " followed by the name.
		return fastDFSUtil.trunkUpload(("file " + name).getBytes(StandardCharsets.UTF_8), name,
				FileInfo.Perm.PUBLIC.value, null).getFileid();
	}

	/**
	 * A user signed in through CAS who has opened one signed-in page, as the sign-in page leaves a browser: from
	 * then on the session holds the user, with the apps UAS grants him, for the public pages too.
	 */
	protected MockHttpSession signedInVisitor(String userName) throws Exception {
		MockHttpSession session = signIn(userName);
		// This second checkLogin.do, with type=json, must answer 200.
		mvc.perform(get("/sso/index/checkLogin.do").param("type", "json").session(session)).andExpect(status().isOk());
		return session;
	}

	/** A JSON body, as the terminal clients and PAMS send it. */
	protected JSONObject postJson(MockHttpSession session, String url, Object... pairs) throws Exception {
		// The true argument makes the object ordered, so the body keeps the keys in the order
		// given. Pairs alternate String keys and values.
		JSONObject body = new JSONObject(true);
		for (int i = 0; i < pairs.length; i += 2) {
			body.put((String) pairs[i], pairs[i + 1]);
		}
		MockHttpServletRequestBuilder request = post(url).contentType(MediaType.APPLICATION_JSON).content(body.toJSONString());
		return answer(session == null ? request : request.session(session));
	}

	protected JSONObject postJson(String url, Object... pairs) throws Exception {
		return postJson(null, url, pairs);
	}

	/** Form parameters with type=json, as the web pages send them. */
	protected JSONObject form(MockHttpSession session, String url, String... pairs) throws Exception {
		MockHttpServletRequestBuilder request = post(url).param("type", "json");
		for (int i = 0; i < pairs.length; i += 2) {
			request.param(pairs[i], pairs[i + 1]);
		}
		return answer(session == null ? request : request.session(session));
	}

	private JSONObject answer(MockHttpServletRequestBuilder request) throws Exception {
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	/** An app to publish; every setter returns it, publish() puts the rows in place. */
	protected class PublishedApp {

		private final App app = new App();
		private int downloads;
		private final List<String> pictures = new ArrayList<String>();
		private final List<String> roamDivisions = new ArrayList<String>();

		public PublishedApp(String developerId) {
			Date now = new Date();
			// The package derives from the UUID, so each app has a package of its own.
			app.setAppId(StringUtil.getUUID());
			app.setAppName(unique("应用"));
			app.setAppDescription("应用中心的应用");
			app.setAppPackage("com.example." + app.getAppId());
			app.setAppVersion("1.0");
			app.setVersionCode(1);
			// 2L * 1024 * 1024 = 2,097,152 bytes, which is the "2.00" MB below; change the two
			// together.
			app.setAppFileSizeB(2L * 1024 * 1024);
			app.setAppFileSizeMB("2.00");
			app.setUpdateFileId(StringUtil.getUUID()); // the update server's file id (the stand-in does not serve it)
			app.setUpdateFeatures("首个版本");
			app.setAppFlag("1");
			app.setAppFrameworkType("1");
			app.setAppRecommendStatus("0");
			app.setAppStatus("1");
			app.setAppLockStatus("0");
			app.setResStatus("1");
			app.setSilentInstall("0");
			app.setCreateUserId(developerId);
			app.setCreateUserName(developerId);
			app.setCreateTime(now);
			app.setModifyTime(now);
			// timestamp is createTime in milliseconds; createdAt keeps the three values in step.
			app.setTimestamp(now.getTime());
		}

		public PublishedApp name(String name) {
			app.setAppName(name);
			return this;
		}

		public PublishedApp type(String appTypeId) {
			app.setAppTypeId(appTypeId);
			return this;
		}

		public PublishedApp recommended() {
			app.setAppRecommendStatus("1");
			return this;
		}

		/** Created (and last changed) at this time. */
		public PublishedApp createdAt(Date time) {
			app.setCreateTime(time);
			app.setModifyTime(time);
			app.setTimestamp(time.getTime());
			return this;
		}

		public PublishedApp downloads(int count) {
			downloads = count;
			return this;
		}

		/** Tags are kept on the app as comma-separated ids and names. */
		public PublishedApp tag(AppTagBean tag) {
			// Ids and names are appended in the same order, so the n-th id goes with the n-th
			// name: one tag gives "a", two give "a,b".
			app.setAppTagIds(join(app.getAppTagIds(), tag.getAppTagId()));
			app.setAppTagNames(join(app.getAppTagNames(), tag.getAppTagName()));
			return this;
		}

		public PublishedApp logo(String fileId) {
			app.setAppLogoFileName(fileId);
			return this;
		}

		public PublishedApp picture(String fileId) {
			pictures.add(fileId);
			return this;
		}

		/** A division (another region's app center) that may see the app by roaming. */
		public PublishedApp roamTo(String divisionCode) {
			roamDivisions.add(divisionCode);
			return this;
		}

		public String publish() {
			// Without a type, the app gets a new category of its own.
			if (app.getAppTypeId() == null) {
				app.setAppTypeId(appType("分类"));
			}
			// All rows go in one transaction, so a runtime exception in the callback rolls every
			// row back.
			new TransactionTemplate(transactionManager).execute(new TransactionCallbackWithoutResult() {
				@Override
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					TmpApp draft = new TmpApp();
					// Copies every property that App and TmpApp share by name; the draft-only
					// fields are set after.
					BeanUtils.copyProperties(app, draft);
					draft.setApplyUserId(app.getCreateUserId());
					draft.setApplyTime(app.getCreateTime());
					draft.setAuditTime(app.getCreateTime());
					draft.setAuditUserId("p_admin");
					draft.setApplyStatus("1");
					draft.setPublishStatus("1");
					draft.setRegisterStatus("1");
					draft.setVersionStatus("0");
					draft.setLockVersion(2L);
					tmpAppDao.save(draft);
					// The draft is saved before the App row, and both carry the same appId.
					appDao.save(app);
					for (String fileId : pictures) {
						AppPicture picture = new AppPicture();
						// Every picture gets its own id and the fixed size "1024".
						picture.setAppPictureId(StringUtil.getUUID());
						picture.setAppId(app.getAppId());
						picture.setPictureFileName(fileId);
						picture.setPictureFileSize("1024");
						appPictureDao.save(picture);
					}
					AppCount count = new AppCount();
					count.setAppId(app.getAppId());
					// downloads stays 0 unless downloads(int) was called.
					count.setDownloadCount(downloads);
					appCountDao.save(count);
					for (String division : roamDivisions) {
						AppRoamArea area = new AppRoamArea();
						area.setAppId(app.getAppId());
						area.setDivisionCode(division);
						// The area's createTime is epoch milliseconds, not a Date as on the App.
						area.setCreateTime(System.currentTimeMillis());
						appRoamAreaDao.save(area);
					}
				}
			});
			// The id is fixed in the constructor; the rows exist once the transaction has
			// committed.
			return app.getAppId();
		}
	}

	private static String join(String list, String item) {
		// A null list starts with the item alone; otherwise the item is appended after a comma.
		return list == null ? item : list + "," + item;
	}
}
