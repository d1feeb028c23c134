/*
 * Checks PrsResService, the /prs page controller and PrsUtil against a PRS service at a fixed
 * local address. Packages are first created through its /stub/addPackage endpoint. Listing is
 * filtered by creator and audit status, and deletion is repeated to see both answers. postHttp is
 * checked to forward a page request to PRS and answer empty for another host. The last test reads
 * a dictionary through PrsUtil's URL.
 */
package com.ralvalor.prs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;
import com.ralvalor.common.tools.MdpPropertiesUtil;
import com.ralvalor.common.tools.web.HttpUtil;
import com.ralvalor.prs.bean.ResPkgEdit;
import com.ralvalor.prs.tools.PrsUtil;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** PRS pages and the PRS client against the PRS stand-in, whose /prs/stub/addPackage adds a package as PRS's own screens would. */
public class PrsResServiceTest extends MdpWebTestBase {

	/**
	 * This base serves both addPackage and the url handed to postHttp.do.
	 */
	private static final String PRS = "http://127.0.0.1:18086/prs";

	@Autowired
	private PrsResService prsResService;

	@Autowired
	private PrsUtil prsUtil;

	/**
	 * Name, creator and audit status are appended to the query string without encoding. The id of
	 * the new package is read from "data".
	 */
	private static String addPackage(String name, String creator, String auditStatus) throws Exception {
		JSONObject answer = JSON.parseObject(http("POST", PRS + "/stub/addPackage?name=" + name + "&creator=" + creator
				+ "&auditStatus=" + auditStatus));
		assertEquals("1", answer.getString("state"));
		return answer.getJSONObject("data").getString("id");
	}

	@Test
	public void aCreatorsPackagesAreListedByAuditStateAndDeletedOnce() throws Exception {
		// A unique creator keeps packages from other runs out of the filtered lists.
		String creator = unique("p");
		String name = unique("pkg");
		String waiting = addPackage(name, creator, "01");
		String audited = addPackage(unique("pkg"), creator, "02");
		// A package by another creator with the same status must not appear in the list.
		addPackage(unique("pkg"), unique("other"), "01");

		ResPkgEdit query = new ResPkgEdit();
		query.setCreator(creator);
		query.setAuditStatus("01");
		List<ResPkgEdit> list = prsResService.queryResList(query);
		assertEquals(1, list.size());
		assertEquals(waiting, list.get(0).getId());
		assertEquals(name, list.get(0).getName());
		query.setAuditStatus("02");
		assertEquals(audited, prsResService.queryResList(query).get(0).getId());

		// The first deletion answers "0" and removes the package from its status list, while
		// deleting the same id again answers "1".
		assertEquals("0", prsResService.delResPkg(waiting, "p_admin"));
		query.setAuditStatus("01");
		assertTrue(prsResService.queryResList(query).isEmpty());
		assertEquals("1", prsResService.delResPkg(waiting, "p_admin"));
	}

	@Test
	public void postHttpPassesAPageRequestOnToPrsOnly() throws Exception {
		String creator = unique("p");
		String id = addPackage(unique("pkg"), creator, "01");
		// The content is a query string starting with "?", and the body that comes back is PRS's
		// own JSON answer.
		String body = mvc.perform(post("/prs/postHttp.do").param("url", PRS + "/resPkg/queryResList.do")
				.param("content", "?creator=" + creator)).andReturn().getResponse().getContentAsString();
		assertEquals(id, JSON.parseObject(body).getJSONArray("data").getJSONObject(0).getString("id"));
		// A url on the SMCS host, not PRS, gives an empty body.
		assertEquals("", mvc.perform(post("/prs/postHttp.do").param("url", MdpPropertiesUtil.getString("smcs.url") + "/api/userActive/list")
				.param("content", "")).andReturn().getResponse().getContentAsString());
	}

	@Test
	public void thePrsPageOpensWithItsParametersAsRequestAttributes() throws Exception {
		// resId is expected as a request attribute, and pUrl as null, yet the page must still show
		// the module prs/res.
		mvc.perform(get("/prs/index.do").param("resId", "r1").param("pUrl", "prs/res"))
				.andExpect(status().isOk()).andExpect(view().name("index"))
				.andExpect(request().attribute("resId", "r1")).andExpect(request().attribute("pUrl", nullValue()))
				.andExpect(content().string(containsString("模块：prs/res")));
	}

	@Test
	public void theDictionaryThatTheHealthCheckAsksHoldsItsItem() throws Exception {
		// The ifEnable dictionary must contain a dictId and the item "1_2", while an unknown type
		// returns no dictId.
		String answer = HttpUtil.createGet(prsUtil.getFullAPIUrl("/dict/getDictByType.do"))
				.addParameter("dictType", "ifEnable").execute().getString();
		assertTrue(answer.contains("dictId") && answer.contains("1_2"));
		assertTrue(!HttpUtil.createGet(prsUtil.getFullAPIUrl("/dict/getDictByType.do"))
				.addParameter("dictType", "noSuchType").execute().getString().contains("dictId"));
	}
}
