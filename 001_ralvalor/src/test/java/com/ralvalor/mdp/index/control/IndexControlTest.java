package com.ralvalor.mdp.index.control;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;

import org.hamcrest.CoreMatchers;
import org.junit.Test;

public class IndexControlTest extends MdpWebTestBase {

	@Test
	public void indexRendersTheHomePageWithTheSeededVersion() throws Exception {
		// pUrl is echoed into the page as the module shown.
		mvc.perform(get("/index/index.do").param("pUrl", "error/noPower"))
				.andExpect(status().isOk())
				.andExpect(view().name("index"))
				.andExpect(content().string(CoreMatchers.containsString("版本：1.0.0")))
				.andExpect(content().string(CoreMatchers.containsString("模块：error/noPower")));
	}

	@Test
	public void copyrightInfoAnswersTheSeededCopyrightAndVersion() throws Exception {
		// type=json turns the answer into a JSON envelope with state and data.
		String body = mvc.perform(get("/index/getCopyrightInfo.do").param("type", "json"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		JSONObject json = JSON.parseObject(body);
		assertEquals("1", json.getString("state"));
		assertEquals("1.0.0", json.getJSONObject("data").getString("version"));
		assertEquals("Copyright © MDP 应用中心", json.getJSONObject("data").getString("copyright"));
	}

	@Test
	public void aParameterThatLooksLikeScriptIsRefusedBeforeTheController() throws Exception {
		mvc.perform(get("/index/getCopyrightInfo.do").param("type", "<script>alert(1)</script>"))
				.andExpect(status().is3xxRedirection());
	}
}
