/*
 * Covers full-text search end to end. The first test goes through HTTP: createFullText.do indexes,
 * search.do returns highlighted hits, and the index pages check sign-in and role. It then deletes
 * with deleteFullText.do and indexes a DocumentDB row through createdocdb.do. The second test
 * calls ElaSearch.search directly with a ComDocumentQueryBean and a PageBean. It checks the state
 * and type filters, the page totals it writes back, and that only a word with hits is recorded as
 * a hot word.
 */
package com.ralvalor.mdp.ftr.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;
import com.ralvalor.common.base.MdpSystemConfigService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.ftr.bean.ComDocumentQueryBean;
import com.ralvalor.mdp.ftr.dao.DocumentDBDao;
import com.ralvalor.mdp.ftr.entity.Doc;
import com.ralvalor.mdp.ftr.entity.DocumentDB;
import com.ralvalor.mdp.ftr.service.ElaSearch;
import com.ralvalor.mdp.ftr.service.SearchTextService;

import java.util.List;

import org.hamcrest.CoreMatchers;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.elasticsearch.core.ElasticsearchTemplate;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Full-text search through the filters and FullTextRetrievalControl, and the query rules of ElaSearch. */
public class FullTextRetrievalControlTest extends MdpWebTestBase {

	@Autowired
	private ElasticsearchTemplate elasticsearchTemplate;

	@Autowired
	private ElaSearch elaSearch;

	@Autowired
	private SearchTextService searchTextService;

	@Autowired
	private MdpSystemConfigService config;

	@Autowired
	private DocumentDBDao documentDBDao;

	/**
	 * Posts with type=json and takes params as name and value pairs, so an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private JSONObject json(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post(url).param("type", "json");
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	/** createFullText.do leaves it to the index's refresh (about a second) to make a document searchable. */
	private void index(String id, String title, String content, String state, String docType) throws Exception {
		// Every document gets creatorId p_dev1, and indexing must answer state "1".
		assertEquals("1", json("/ftr/createFullText.do", "id", id, "title", title, "content", content, "state", state,
				"docType", docType, "creatorId", "p_dev1").getString("state"));
		// Refreshing here makes the document searchable at once rather than after the refresh
		// interval.
		elasticsearchTemplate.refresh("mdp");
	}

	@Test
	public void indexSearchHighlightedOpenThePagesDeleteAndIndexTheDocumentRows() throws Exception {
		String word = unique("kw");
		String id = unique("d");
		index(id, "地图导航", "离线地图 " + word, "1", "4");
		// The second document lacks the word, so it must not appear in the hits.
		index(unique("d"), "天气预报", "七日天气", "1", "4");

		JSONObject answer = json("/ftr/search.do", "content", word);
		assertEquals(1, answer.getIntValue("total"));
		JSONObject hit = answer.getJSONArray("data").getJSONObject(0);
		assertEquals(id, hit.getString("id"));
		// Only the matched word is wrapped, in the prefix and suffix read from system config, so
		// the check follows whatever values are seeded.
		assertEquals("离线地图 " + config.getValueByCode("FTR_HIGHLIGHTER_PREFIX") + word
				+ config.getValueByCode("FTR_HIGHLIGHTER_SUFFIX"), hit.getString("content"));
		// docType "4" comes back with its display name.
		assertEquals("应用", hit.getString("docTypeName"));
		// A word with no hits still answers state "1", with empty data.
		answer = json("/ftr/search.do", "content", unique("none"));
		assertEquals("1", answer.getString("state"));
		assertTrue(answer.getJSONArray("data").isEmpty());
		// A search with no criteria at all answers state "0".
		assertEquals("0", json("/ftr/search.do").getString("state"));

		mvc.perform(get("/ftr/index.do")).andExpect(view().name("index"))
				.andExpect(model().attributeExists("hotWords"))
				.andExpect(content().string(CoreMatchers.containsString("热词：")));
		// The /sso page renders for mdpadmin, while developer1 is redirected to the no-power page.
		mvc.perform(get("/sso/ftr/index.do").session(signIn("mdpadmin"))).andExpect(view().name("index"))
				.andExpect(model().attributeExists("hotWords"));
		mvc.perform(get("/sso/ftr/index.do").session(signIn("developer1")))
				.andExpect(redirectedUrl("/index/index.do?pUrl=error/noPower"));

		assertEquals("1", json("/ftr/deleteFullText.do", "id", id).getString("state"));
		elasticsearchTemplate.refresh("mdp");
		assertNull(elaSearch.searchById(id));
		// Once deleted, the document is gone from lookup by id, from search by id and from keyword
		// search.
		assertTrue(json("/ftr/search.do", "id", id).getJSONArray("data").isEmpty());
		assertTrue(json("/ftr/search.do", "content", word).getJSONArray("data").isEmpty());

		// The row is saved only to the database, and createdocdb.do is what puts it into the
		// index.
		DocumentDB row = new DocumentDB();
		row.setId(unique("r"));
		row.setTitle("手册");
		row.setContent("用户手册 " + word);
		row.setState("1");
		row.setDocType("4");
		documentDBDao.save(row);
		try {
			mvc.perform(get("/ftr/createdocdb.do").param("count", "10")).andExpect(view().name("index"));
			elasticsearchTemplate.refresh("mdp");
			assertEquals(row.getId(), elaSearch.searchById(row.getId()).getId());
			JSONArray found = json("/ftr/search.do", "content", word).getJSONArray("data");
			assertEquals(row.getId(), found.getJSONObject(0).getString("id"));
		} finally {
			documentDBDao.delete(row);
			elasticsearchTemplate.delete(Doc.class, row.getId());
		}
	}

	/**
	 * Enabled documents (of the asked type) whose title or content hold the word, a page at a time; a word with
	 * hits is kept for the hot words. Types without app or question behind them: no look-ups.
	 */
	@Test
	public void theQueryKeepsToEnabledDocsOfItsTypeAndPages() throws Exception {
		String word = unique("kw");
		for (int i = 1; i <= 3; i++) {
			// Three enabled type "3" documents hold the word in their content, with ids ending in
			// _1 to _3.
			index(word + "_" + i, "标题" + i, "内容 " + word, "1", "3");
		}
		index(word + "_off", word, "停用", "0", "3");
		// A disabled type "3" document and an enabled type "5" document also hold the word, here
		// in the title.
		index(word + "_t", word, "另一类", "1", "5");

		ComDocumentQueryBean query = new ComDocumentQueryBean();
		query.setContent(word);
		// Page 2 with 3 rows: the 3 type-3 docs and the type-5 doc give a total of 4, the disabled
		// one is excluded, 4 rows over pages of 3 make 2 pages, and page 2 holds 1.
		PageBean page = new PageBean(2, 3);
		assertEquals(1, elaSearch.search(query, page).size());
		assertEquals(4, page.getTotal());
		assertEquals(2, page.getPageCount());

		query.setDocType("3");
		// Narrowed to type "3": a total of 3, so pages of 2 make 2 pages, and page 2 holds 1.
		page = new PageBean(2, 2);
		List<ComDocumentQueryBean> second = elaSearch.search(query, page);
		assertEquals(1, second.size());
		assertEquals(3, page.getTotal());
		assertEquals(2, page.getPageCount());
		assertEquals(3, elaSearch.search(query, new PageBean(1, 10)).size());
		// The word found hits, so it was recorded for the hot words.
		assertTrue(searchTextService.getHotwords(100000).contains(word));

		query.setDocType(null);
		query.setId(word + "_off");
		// Searching by id returns the disabled document, with state "0", so the enabled-only rule
		// does not apply to an id lookup.
		assertEquals("0", elaSearch.search(query, new PageBean()).get(0).getState());

		String none = unique("kw");
		query = new ComDocumentQueryBean();
		query.setContent(none);
		assertTrue(elaSearch.search(query, new PageBean()).isEmpty());
		// A word without hits is not recorded.
		assertTrue(!searchTextService.getHotwords(100000).contains(none));
	}
}
