/*
 * Exercises the FAQ endpoints through MockMvc and the filters, and FaqService and the ElaSearch
 * index directly. The first test has developer1 ask two questions on a resource owned by
 * developer2, then follows them through the nearest and hot lists, visits, replies, unread counts,
 * marking read, disabling and deleting a reply. Unread counts are read first and checked as
 * differences, since other tests leave their own questions. The second test uses FaqService alone,
 * showing who may mark what read and that disabling a question takes it out of search.
 */
package com.ralvalor.mdp.faq.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.faq.bean.FaqBean;
import com.ralvalor.mdp.faq.bean.FaqReplyBean;
import com.ralvalor.mdp.faq.entity.Faq;
import com.ralvalor.mdp.faq.service.FaqService;
import com.ralvalor.mdp.ftr.bean.ComDocumentQueryBean;
import com.ralvalor.mdp.ftr.service.ElaSearch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** FAQ through the filters and FaqControl; the DAOs' query rules are FaqDaoTest's. */
public class FaqControlTest extends MdpWebTestBase {

	@Autowired
	private FaqService faqService;

	@Autowired
	private ElaSearch elaSearch;

	/**
	 * Posts every request with type=json, adds the session only when one is given, and reads
	 * params as name, value pairs, so their count must be even.
	 */
	private JSONObject json(MockHttpSession session, String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post(url).param("type", "json");
		if (session != null) {
			request.session(session);
		}
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// The body is parsed whatever the status, so refusals are read like answers.
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	private static String state(JSONObject answer) {
		return answer.getString("state");
	}

	/** The ids of a list answer's items, in order. */
	private static List<String> ids(JSONObject answer, String idName) {
		List<String> ids = new ArrayList<String>();
		JSONArray data = answer.getJSONArray("data");
		for (int i = 0; i < data.size(); i++) {
			ids.add(data.getJSONObject(i).getString(idName));
		}
		return ids;
	}

	/** The item of a list answer whose field has the value. */
	private static JSONObject item(JSONObject answer, String field, String value) {
		for (Object item : answer.getJSONArray("data")) {
			if (value.equals(((JSONObject) item).getString(field))) {
				return (JSONObject) item;
			}
		}
		// Fails the test with the whole answer when no item matches.
		throw new AssertionError(field + " " + value + " not in " + answer);
	}

	/**
	 * Adds a question on resource r1 owned by p_dev2, then finds its id in the asker's own list by
	 * title; titles come from unique, so exactly one question matches.
	 */
	private String ask(MockHttpSession session, String title, String type) throws Exception {
		assertEquals("1", state(json(session, "/sso/faq/addFaq.do", "faqTitle", title, "faqContent", "内容 " + title,
				"faqType", type, "resourceId", "r1", "resourceName", "应用", "resourceType", "1", "resourceOwnerId", "p_dev2")));
		return item(json(session, "/sso/faq/getFaqListMe.do", "rows", "20"), "faqTitle", title).getString("faqId");
	}

	@Test
	public void askListVisitReplyReadMarkDisableAndDeleteAReply() throws Exception {
		MockHttpSession asker = signIn("developer1");
		MockHttpSession owner = signIn("developer2");
		// Counts before the test, because other questions may already be unread; later checks add
		// to these.
		int toMe = json(owner, "/sso/faq/getFaqToMeNoRead.do").getIntValue("data");
		int repliesToMe = json(asker, "/sso/faq/getFaqReplyCountNoRead.do").getIntValue("data");
		String q1 = ask(asker, unique("q"), "2");
		String q2 = ask(asker, unique("q"), "1");

		List<String> nearest = ids(json(null, "/faq/getNearestFaqList.do", "rows", "50"), "faqId");
		// The nearest list is newest first, so q2, asked later, comes before q1.
		assertTrue(nearest.indexOf(q2) >= 0 && nearest.indexOf(q2) < nearest.indexOf(q1));
		assertEquals("1", state(json(null, "/faq/addVisitCount.do", "faqId", q1)));
		// The one visit shows up as visitCount 1 in the asker's own list.
		assertEquals(1, item(json(asker, "/sso/faq/getFaqListMe.do", "rows", "20"), "faqId", q1).getIntValue("visitCount"));
		JSONArray hot = json(null, "/faq/getHotFaqList.do", "rows", "50").getJSONArray("data");
		// Other tests' questions share the hot list, so only its order by visit count, highest
		// first, is checked.
		for (int i = 1; i < hot.size(); i++) {
			assertTrue(hot.getJSONObject(i - 1).getIntValue("visitCount") >= hot.getJSONObject(i).getIntValue("visitCount"));
		}

		assertEquals("1", state(json(owner, "/sso/faq/addFaqReply.do", "faqId", q1, "replyContent", "答复")));
		// A reply without a session through /faq counts as well as the owner's through /sso.
		assertEquals("1", state(json(null, "/faq/addFaqReply.do", "faqId", q1, "replyContent", "路过")));
		JSONObject detail = json(null, "/faq/getFaqDetail.do", "faqId", q1).getJSONObject("data");
		assertEquals(2, detail.getIntValue("replyCount"));
		assertEquals(1, detail.getIntValue("visitCount"));
		assertEquals("开发者一", detail.getString("creatorName"));
		JSONObject replies = json(null, "/faq/getFaqReplyList.do", "faqId", q1);
		// Replies come newest first: the anonymous one, posted last, at index 0, the owner's at 1.
		assertEquals("路过", replies.getJSONArray("data").getJSONObject(0).getString("replyContent"));
		assertEquals("开发者二", replies.getJSONArray("data").getJSONObject(1).getString("creatorName"));

		// q1 and q2 are both unread for the owner (+2), and the asker has two unread replies, both
		// on q1.
		assertEquals(toMe + 2, json(owner, "/sso/faq/getFaqToMeNoRead.do").getIntValue("data"));
		assertEquals(repliesToMe + 2, json(asker, "/sso/faq/getFaqReplyCountNoRead.do").getIntValue("data"));
		// Each party marks q1 read: the owner the question, the asker its replies.
		assertEquals("1", state(json(owner, "/sso/faq/setFaqRead.do", "faqId", q1)));
		assertEquals("1", state(json(asker, "/sso/faq/setFaqReplyRead.do", "faqId", q1)));
		// Only q1 was marked, so the owner is left at toMe + 1.
		assertEquals(toMe + 1, json(owner, "/sso/faq/getFaqToMeNoRead.do").getIntValue("data"));
		// The combined count is the unread questions to the owner plus the unread replies to him.
		assertEquals(toMe + 1 + json(owner, "/sso/faq/getFaqReplyCountNoRead.do").getIntValue("data"),
				json(owner, "/sso/faq/getFaqReplyOrFaqToMeCountNoRead.do").getIntValue("data"));
		// Marking q1's replies read clears both, bringing the asker back to the starting count.
		assertEquals(repliesToMe, json(asker, "/sso/faq/getFaqReplyCountNoRead.do").getIntValue("data"));
		assertTrue(ids(json(owner, "/sso/faq/getFaqListToMe.do", "rows", "50"), "faqId").containsAll(Arrays.asList(q1, q2)));

		// Disabling q2 takes it out of the asker's own list.
		assertEquals("1", state(json(null, "/faq/setFaqUnEnable.do", "faqId", q2)));
		assertTrue(!ids(json(asker, "/sso/faq/getFaqListMe.do", "rows", "50"), "faqId").contains(q2));
		// Deletes the newest reply, the anonymous one, leaving only the owner's.
		assertEquals("1", state(json(null, "/faq/delFaqReply.do", "replyId", ids(replies, "replyId").get(0))));
		assertEquals(1, json(null, "/faq/getFaqReplyList.do", "faqId", q1).getJSONArray("data").size());
		// A question that does not exist answers state "0".
		assertEquals("0", state(json(null, "/faq/getFaqDetail.do", "faqId", "0")));

		// A public user asking for the developer list is redirected to the no-power page.
		mvc.perform(get("/sso/faq/index.do").session(asker)).andExpect(view().name("index"));
		mvc.perform(get("/sso/faq/getFaqListMe.do").session(signIn("publicuser1")))
				.andExpect(redirectedUrl("/index/index.do?pUrl=error/noPower"));
	}

	/** Who may mark what read, what a reply of the asker counts, and what disabling takes out of search. */
	@Test
	public void readRulesAndADisabledQuestionLeavesTheSearch() throws Exception {
		// A unique keyword so the search below finds this question alone.
		String word = unique("kw");
		FaqBean question = new FaqBean();
		question.setFaqTitle("标题 " + word);
		question.setFaqType("3");
		question.setCreatorId("p_dev1");
		question.setResourceOwnerId("p_dev2");
		// addFaq fills in the owner's name from the owner id.
		Faq faq = faqService.addFaq(question);
		assertEquals("开发者二", faq.getResourceOwnerName());

		FaqReplyBean reply = new FaqReplyBean();
		reply.setFaqId(faq.getFaqId());
		reply.setReplyContent("回复");
		reply.setCreatorId("p_dev1");
		// A reply by the asker on his own question is stored read ("1"), one by the resource owner
		// unread ("0"); only the second lands in the unread list.
		assertEquals("1", faqService.addFaqReply(reply).getIfRead());
		reply.setCreatorId("p_dev2");
		assertEquals("0", faqService.addFaqReply(reply).getIfRead());
		assertEquals(1, faqService.getFaqById(faq.getFaqId()).getReplyNoReadList().size());

		FaqBean mark = new FaqBean();
		mark.setFaqId(faq.getFaqId());
		mark.setResourceOwnerId("p_dev1");
		// Marking needs the right party: with the asker given as owner the question is not found.
		try {
			faqService.setFaqRead(mark);
			throw new AssertionError("the asker marked a question to someone else read");
		} catch (RuntimeException refused) {
			assertEquals("FAQ未找到", refused.getMessage());
		}
		// Likewise the owner, given as creator, cannot mark the asker's replies read.
		mark.setCreatorId("p_dev2");
		try {
			faqService.setFaqReplyRead(mark);
			throw new AssertionError("the owner marked the asker's replies read");
		} catch (RuntimeException refused) {
			assertEquals("FAQ未找到", refused.getMessage());
		}

		ComDocumentQueryBean query = new ComDocumentQueryBean();
		query.setContent(word);
		// The question is found under doc type "2".
		query.setDocType("2");
		List<ComDocumentQueryBean> found = elaSearch.search(query, new PageBean());
		assertEquals(1, found.size());
		assertEquals(faq.getFaqId(), found.get(0).getId());
		// Disabling through the same bean takes the question out of the search and out of lookup
		// by id.
		faqService.setFaqUNENABLE(mark);
		assertTrue(elaSearch.search(query, new PageBean()).isEmpty());
		assertEquals("0", elaSearch.searchById(faq.getFaqId()).getState());
	}
}
