/*
 * Publishes three apps whose names share a unique stem, sets the framework types of the second and
 * third to "2" and "3" while the first keeps its published type, and then queries the AS app list
 * by that stem with one row per page.
 */
package com.ralvalor.appcenter.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.appcenter.TerminalTestBase;
import com.ralvalor.mdp.app.entity.App;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** The AS server's list of approved apps (/asAppControl/queryAppList.do): Android and web apps, paged. */
public class AsAppControlTest extends TerminalTestBase {

	@Test
	public void theAsListsApprovedAndroidAndWebAppsButNotPcApps() throws Exception {
		String stem = unique("统计");
		String android = new PublishedApp("p_dev1").name(stem + "甲").publish();
		String web = new PublishedApp("p_dev1").name(stem + "乙").publish();
		String pc = new PublishedApp("p_dev1").name(stem + "丙").publish();
		frameworkType(web, "2");
		frameworkType(pc, "3");

		JSONObject answer = JSON.parseObject(mvc.perform(get("/asAppControl/queryAppList.do").param("type", "json")
				.param("queryKey", stem).param("rows", "1")).andReturn().getResponse().getContentAsString());
		assertEquals("1", answer.getString("state"));
		// total counts both matching apps that are not type "3", while rows=1 limits data to one;
		// either of the two ids may come first, so the assertion accepts both.
		assertEquals(2, answer.getIntValue("total"));
		assertEquals(1, answer.getJSONArray("data").size());
		String first = answer.getJSONArray("data").getJSONObject(0).getString("appId");
		assertTrue(new HashSet<String>(Arrays.asList(android, web)).contains(first));
	}

	private void frameworkType(String appId, String type) {
		App app = appDao.getObjectById(appId);
		app.setAppFrameworkType(type);
		appDao.update(app);
	}
}
