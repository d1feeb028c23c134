package com.ralvalor.mdp.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvalor.PublishedAppTestBase;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.bean.PublicAppBean;
import com.ralvalor.mdp.syms.service.SystemConfigService;
import com.ralvalor.uas.bean.UasLimitApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The orders of the public lists and the power that each listed app shows, on apps of a category of their own. */
public class PublicAppRulesTest extends PublishedAppTestBase {

	@Autowired
	private PublicAppService publicAppService;

	@Autowired
	private SystemConfigService systemConfigService;

	private String typeId;
	private String a; // two hours old, 4 downloads, recommended
	private String b; // an hour old, 9 downloads
	private String c; // new, 1 download, recommended

	@Before
	public void threeApps() {
		// A fresh category for each test, so every list holds only these three apps.
		typeId = appType("规则分类");
		long now = System.currentTimeMillis();
		// 7200000 ms is two hours and 3600000 ms one. c takes the current time, so from newest to
		// oldest the apps are c, b, a.
		a = new PublishedApp("p_dev1").type(typeId).createdAt(new Date(now - 7200000L)).downloads(4).recommended().publish();
		b = new PublishedApp("p_dev1").type(typeId).createdAt(new Date(now - 3600000L)).downloads(9).publish();
		c = new PublishedApp("p_dev1").type(typeId).downloads(1).recommended().publish();
	}

	@Test
	public void hotAppsByDownloadsNewAppsByTimeRecommendedAppsOnly() {
		// Hot sorts by downloads (b 9, a 4, c 1). New sorts by creation time, newest first.
		// Recommended keeps only a and c, newest first.
		assertEquals(Arrays.asList(b, a, c), ids(publicAppService.getMdpPcHotAppList(query(), new PageBean())));
		assertEquals(Arrays.asList(c, b, a), ids(publicAppService.getMdpPcNewAppList(query(), new PageBean())));
		assertEquals(Arrays.asList(c, a), ids(publicAppService.getMdpPcRecommendAppList(query(), new PageBean())));
	}

	@Test
	public void theUsersPowerOverEachApp() {
		assertEquals("3", power(null, null, null)); // nobody signed in
		assertEquals("3", power("p_user1", "0", null)); // public users and developers-to-be
		assertEquals("3", power("p_apply1", "1", null));
		assertNull(power("p_dev1", null, null)); // a user of unknown type: not decided
		// For person type "01", each app's power is its state in the app map, and "0" for an app
		// missing from the map.
		Map<String, String> states = new HashMap<String, String>();
		states.put(a, "1"); // granted
		states.put(b, "0"); // applied for
		PublicAppBean query = query();
		query.setMdpOperatorUserId("p_dev1");
		query.setPersonType("01");
		query.setAppMap(states);
		List<String> powers = new ArrayList<String>();
		for (PublicAppBean app : publicAppService.getMdpPcNewAppList(query, new PageBean())) {
			powers.add(app.getHasPower());
		}
		assertEquals(Arrays.asList("0", "0", "1"), powers); // c (not in the list), b, a

		// The setting is global. The finally puts back "1" so that later tests see authorization
		// on. While it is "0", the power is "2" even with no app map.
		systemConfigService.update("MDP_APPLICATION_AUTHORIZATION", "0");
		try {
			assertEquals("2", power("p_dev1", "01", null)); // authorization off: every app usable
		} finally {
			systemConfigService.update("MDP_APPLICATION_AUTHORIZATION", "1");
		}
	}

	@Test
	public void checkPowerAnswersTheStateOfTheAppOrZero() {
		UasLimitApp granted = new UasLimitApp();
		granted.setAppId("x");
		granted.setState("1");
		assertEquals("1", UasLimitApp.checkPower(Collections.singletonList(granted), "x"));
		assertEquals("0", UasLimitApp.checkPower(Collections.singletonList(granted), "y"));
		assertEquals("0", UasLimitApp.checkPower(null, "x"));
	}

	private PublicAppBean query() {
		PublicAppBean query = new PublicAppBean();
		query.setAppTypeId(typeId);
		return query;
	}

	/** The power that the newest app of the category shows to this user. */
	private String power(String userId, String personType, Map<String, String> appMap) {
		PublicAppBean query = query();
		query.setMdpOperatorUserId(userId);
		query.setPersonType(personType);
		query.setAppMap(appMap);
		// get(0) is c, the newest app. It throws if the category has no app.
		return publicAppService.getMdpPcNewAppList(query, new PageBean()).get(0).getHasPower();
	}

	private static List<String> ids(List<PublicAppBean> apps) {
		List<String> ids = new ArrayList<String>();
		for (PublicAppBean app : apps) {
			ids.add(app.getAppId());
		}
		return ids;
	}
}
