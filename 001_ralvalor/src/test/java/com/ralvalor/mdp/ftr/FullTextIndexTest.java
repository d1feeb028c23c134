/*
 * Works directly on Elasticsearch through ElasticsearchTemplate, with index "mdp" and type
 * "t_mdp_doc". The first test indexes a Doc, finds it by keyword and by id, disables it with a
 * partial update and deletes it. It calls refresh after each write so the next read sees the
 * change. The second test saves search texts through SearchTextService and checks that getHotwords
 * ranks them by how often each was saved.
 */
package com.ralvalor.mdp.ftr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvalor.MdpWebTestBase;
import com.ralvalor.mdp.ftr.entity.Doc;
import com.ralvalor.mdp.ftr.entity.SearchText;
import com.ralvalor.mdp.ftr.service.SearchTextService;

import java.util.Collections;
import java.util.List;

import org.elasticsearch.action.update.UpdateRequest;
import org.elasticsearch.common.xcontent.XContentFactory;
import org.elasticsearch.index.query.QueryBuilders;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.elasticsearch.core.ElasticsearchTemplate;
import org.springframework.data.elasticsearch.core.query.GetQuery;
import org.springframework.data.elasticsearch.core.query.IndexQueryBuilder;
import org.springframework.data.elasticsearch.core.query.NativeSearchQueryBuilder;
import org.springframework.data.elasticsearch.core.query.SearchQuery;
import org.springframework.data.elasticsearch.core.query.UpdateQueryBuilder;

/** The embedded Elasticsearch node through the ElasticsearchTemplate, used as ElaSearchImpl and the services use it. */
public class FullTextIndexTest extends MdpWebTestBase {

	@Autowired
	private ElasticsearchTemplate elasticsearchTemplate;

	@Autowired
	private SearchTextService searchTextService;

	/** Enabled docs of the type whose title or content match the keyword, as ElaSearchImpl.searchByKey asks. */
	private List<Doc> search(String keyword, String docType) {
		// Every must clause has to hold. The inner bool has only should clauses, so at least one
		// of the title or content matches is required.
		SearchQuery query = new NativeSearchQueryBuilder().withIndices("mdp").withTypes("t_mdp_doc")
				.withQuery(QueryBuilders.boolQuery().must(QueryBuilders.termQuery("state", "1"))
						.must(QueryBuilders.termQuery("docType", docType))
						.must(QueryBuilders.boolQuery().should(QueryBuilders.matchQuery("title", keyword))
								.should(QueryBuilders.matchQuery("content", keyword))))
				.build();
		return elasticsearchTemplate.queryForList(query, Doc.class);
	}

	@Test
	public void aDocIsIndexedFoundByKeywordAndIdDisabledAndDeleted() throws Exception {
		// A fresh keyword ensures that only this doc can match.
		String keyword = unique("kw");
		Doc doc = new Doc();
		doc.setId(unique("doc"));
		doc.setTitle("应用:1.0");
		doc.setContent("说明 " + keyword);
		doc.setState("1");
		doc.setDocType("4");
		doc.setCreatorId("p_dev1");
		elasticsearchTemplate.bulkIndex(Collections.singletonList(new IndexQueryBuilder().withIndexName("mdp")
				.withType("t_mdp_doc").withObject(doc).withId(doc.getId()).build()));
		// Without the refresh the new doc might not yet be visible to the search.
		elasticsearchTemplate.refresh("mdp");

		List<Doc> found = search(keyword, "4");
		assertEquals(1, found.size());
		assertEquals(doc.getId(), found.get(0).getId());
		// The same keyword under docType "2" finds nothing, which shows the type filter applies.
		assertTrue(search(keyword, "2").isEmpty());
		GetQuery byId = new GetQuery();
		byId.setId(doc.getId());
		assertEquals("应用:1.0", elasticsearchTemplate.queryForObject(byId, Doc.class).getTitle());

		UpdateRequest disable = new UpdateRequest();
		// The partial update changes only state and leaves the title and content as they were.
		disable.doc(XContentFactory.jsonBuilder().startObject().field("state", "0").endObject());
		elasticsearchTemplate.update(new UpdateQueryBuilder().withIndexName("mdp").withType("t_mdp_doc")
				.withClass(Doc.class).withId(doc.getId()).withUpdateRequest(disable).build());
		elasticsearchTemplate.refresh("mdp");
		// With state "0" the doc fails the state term, so the keyword search no longer finds it.
		assertTrue(search(keyword, "4").isEmpty());

		elasticsearchTemplate.delete(Doc.class, doc.getId());
		elasticsearchTemplate.refresh("mdp");
		// After the delete, lookup by id answers null rather than throwing.
		assertNull(elasticsearchTemplate.queryForObject(byId, Doc.class));
	}

	@Test
	public void hotWordsAreTheKeywordsSearchedMostOften() {
		String often = unique("hot");
		String once = unique("hot");
		// often is saved three times and once only once.
		for (String text : new String[] { often, once, often, often }) {
			SearchText searchText = new SearchText();
			searchText.setText(text);
			searchTextService.save(searchText);
		}
		List<String> hotWords = searchTextService.getHotwords(100000);
		// Both words must be listed with often first. If once were missing, indexOf would give -1
		// and the comparison would fail.
		assertTrue(hotWords.indexOf(often) >= 0 && hotWords.indexOf(often) < hotWords.indexOf(once));
	}
}
