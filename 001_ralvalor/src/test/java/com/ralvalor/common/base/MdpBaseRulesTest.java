/*
 * Unit-tests shared base rules without a Spring context. It covers PageBean's page arithmetic and
 * defaults, and MdpBaseControler.getResult choosing between writing JSON to the response and
 * returning a view name. It also covers ExceptionResolver writing an error body for both
 * ControlException and other exceptions.
 */
package com.ralvalor.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.common.execption.ControlException;
import com.ralvalor.common.execption.ExceptionResolver;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.ui.ModelMap;

/**
 * The rules that every job's answer rests on: paging, json or view by type, the error body.
 */
public class MdpBaseRulesTest {

	/**
	 * An empty subclass gives a concrete MdpBaseControler whose getResult methods can be called
	 * directly.
	 */
	private static class Control extends MdpBaseControler {
	}

	@Test
	public void pagingCountsPagesAndTheFirstRowOfAPage() {
		// Worked numbers: page 3 of size 10 with 21 rows gives 3 pages (21/10 rounded up), first
		// row index (3-1)*10 = 20, and page 3 is the last; 30 rows still give 3 pages; 0 rows make
		// the page empty and also last.
		PageBean page = new PageBean("3", "10");
		page.setTotal(21);
		assertEquals(3, page.getPageCount());
		assertEquals(20, page.getFirstResult());
		assertTrue(page.isLastPage());
		page.setTotal(30);
		assertEquals(3, page.getPageCount());
		page.setTotal(0);
		assertTrue(page.isEmpty());
		assertTrue(page.isLastPage());

		// An unparsable page "x" falls back to page 1 and a negative size to DEFAULT_PAGE_SIZE.
		PageBean bad = new PageBean("x", "-5");
		assertEquals(1, bad.getPage());
		assertEquals(PageBean.DEFAULT_PAGE_SIZE, bad.getRows());
		assertTrue(bad.isFirstPage());
	}

	@Test
	public void getResultWritesJsonForJsonAndOtherwiseNamesTheView() throws Exception {
		PageBean json = new PageBean();
		json.setType("json");
		json.setData("x");
		MockHttpServletResponse response = new MockHttpServletResponse();
		// With type "json", getResult writes the bean to the response and returns null; the body
		// carries state "0" because nothing set it.
		assertNull(new Control().getResult(json, response));
		JSONObject body = JSON.parseObject(response.getContentAsString());
		assertEquals("x", body.getString("data"));
		assertEquals("0", body.getString("state"));

		ModelMap model = new ModelMap();
		PageBean html = new PageBean();
		// Without a type it returns "index" and stores the bean in the model as "pageBean"; once
		// qUrl is set, that becomes the view name.
		assertEquals("index", new Control().getResult(html, new MockHttpServletResponse(), model));
		assertEquals(html, model.get("pageBean"));
		html.setqUrl("msg/index");
		assertEquals("msg/index", new Control().getResult(html, new MockHttpServletResponse()));
	}

	@Test
	public void exceptionResolverAnswersTheErrorAsAPageBean() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// A ControlException's message becomes both errorMsg and data with state "0"; the quotes
		// in it must survive JSON escaping.
		new ExceptionResolver().resolveException(new MockHttpServletRequest(), response, null,
				new ControlException("参数\"错误\""));
		JSONObject body = JSON.parseObject(response.getContentAsString());
		assertEquals("0", body.getString("state"));
		assertEquals("参数\"错误\"", body.getString("errorMsg"));
		assertEquals("参数\"错误\"", body.getString("data"));

		response = new MockHttpServletResponse();
		// Any other exception gets the generic server-error message, and a content type is still
		// set.
		new ExceptionResolver().resolveException(new MockHttpServletRequest(), response, null, new IllegalStateException());
		assertEquals("服务器内部错误", JSON.parseObject(response.getContentAsString()).getString("errorMsg"));
		assertFalse(response.getContentType().isEmpty());
	}
}
