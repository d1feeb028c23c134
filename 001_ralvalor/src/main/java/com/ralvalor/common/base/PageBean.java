/*
 * Carries paging input and the response envelope for one request. The constructors clamp the page
 * number to at least 1 and the page size to a positive value, falling back to the defaults on bad
 * input. Callers then set the total, which derives the page count. getFirstResult, isFirstPage and
 * isLastPage read page, rows and pageCount, so the total should be set before the last-page check.
 * The type, state, data and error message fields travel alongside to describe the response.
 */
package com.ralvalor.common.base;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 分页页面
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageBean {
	public static final int DEFAULT_PAGE_INDEX = 1;

	public static final int DEFAULT_PAGE_SIZE = 10;

	public static final String RESPOSE_TYPE_JSON = "json";
	
	public static final String RESPOSE_TYPE_HTML = "html";
	
	public static final String RESPOSE_TYPE_TEXT = "text";
	
	public static final String RESPOSE_TYPE_JSONP = "jsonp";
	
	public static final String RESPOSE_TYPE_DEFAULT = "html";
	
	public static final String RESPOSE_URL_DEFAULT = "index";
	
	public static final String RESPOSE_STATE_SUCCESS = "1";
	
	public static final String RESPOSE_STATE_SESSION_OUT = "9";
	
	public static final String RESPOSE_STATE_ERROR = "0";
	
	public static final String RESPOSE_STATE_DEFAULT = "0";

	/**
	 * 响应内容type
	 */
	private String type,
	/**
	 * 跳转模块
	 */
	qUrl,
	/**
	 * 页面Id，用于前台页面获取获取页面区域控制
	 */
	qId,
	/**
	 * 分页控件加载地址（用于跳转指定弹出模块）
	 */
	pUrl;
	
	/**
	 * 请求/响应的状态
	 */
	private String state = RESPOSE_STATE_DEFAULT;

	/**
	 * 当前页
	 */
	private int page;

	/**
	 * 页面大小
	 */
	private int rows;

	/**
	 * 总数
	 */
	private int total;

	/**
	 * 总页数
	 */
	private int pageCount;
	
	/**
	 * 响应内容
	 */
	private Object data;
	
	/**
	 * 异常消息
	 */
	private String errorMsg;

	public PageBean() {
		this(DEFAULT_PAGE_INDEX);
	}

	public PageBean(int pageIndex) {
		this(pageIndex, DEFAULT_PAGE_SIZE);
	}

	public PageBean(int page, int rows) {
		// A page of zero or less becomes 1, and a page size of zero or less becomes the default of
		// 10, so PageBean(0, -5) gives page 1 with 10 rows.
		this.page = page > 1 ? page : 1;
		this.rows = rows > 0 ? rows : DEFAULT_PAGE_SIZE;
	}

	public PageBean(String pageIndexStr, String pageSizeStr) {
		int pageIndex = DEFAULT_PAGE_INDEX;
		// A null or non-numeric string makes parseInt throw, which is caught so the default is
		// used instead of failing; the same clamping as the int constructor follows.
		try {
			pageIndex = Integer.parseInt(pageIndexStr);
		} catch (Exception e) {
			pageIndex = DEFAULT_PAGE_INDEX;
		}
		this.page = pageIndex > 1 ? pageIndex : 1;
		int pageSize = DEFAULT_PAGE_SIZE;
		try {
			pageSize = Integer.parseInt(pageSizeStr);
		} catch (Exception e) {
			pageSize = DEFAULT_PAGE_SIZE;
		}
		this.rows = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
	}

	public String getType() {
		// A missing or empty type is replaced with the html default and stored, so this getter
		// also changes the field.
		if (type == null || "".equals(type))
			type = RESPOSE_TYPE_DEFAULT;
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


	public String getqUrl() {
		return qUrl;
	}

	public void setqUrl(String qUrl) {
		this.qUrl = qUrl;
	}

	public String getpUrl() {
		return pUrl;
	}

	public void setpUrl(String pUrl) {
		this.pUrl = pUrl;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		int totalCount = total > 0 ? total : 0;
		// The setters accept zero, so page and rows are clamped again here before rows is used as
		// a divisor.
		if (this.rows == 0 || this.page == 0) {
			this.page = this.page > 1 ? this.page : 1;
			this.rows = this.rows > 0 ? rows : DEFAULT_PAGE_SIZE;
		}
		this.total = totalCount;
		// Ceiling division, with a negative total counted as 0: a total of 25 with 10 rows gives 2
		// full pages plus 1 for the remainder, so pageCount is 3.
		this.pageCount = totalCount / this.rows
				+ (totalCount % this.rows == 0 ? 0 : 1);
	}

	public boolean isEmpty() {
		return this.total == 0;
	}

	/**
	 * 取分页查询的起始ID,用于hibernate查询 <br>
	 * 若没有设置默认为0,若大于最大页,返回相应范围查询结果
	 */
	public int getFirstResult() {
		// Zero-based offset of the page's first row, so page 3 with 10 rows starts at 20.
		return (this.page - 1) * this.rows;
	}

	/**
	 * 是最后页<br>
	 * 若总数为0则返回为true
	 */
	public boolean isLastPage() {
		// pageCount stays 0 until setTotal runs with a positive total, so an empty or not yet
		// counted result is treated as the last page.
		if (this.getPageCount() == 0)
			return true;
		return page == this.getPageCount();
	}

	/**
	 * 是首页
	 */
	public boolean isFirstPage() {
		return page <= 1;
	}

	public String getqId() {
		return qId;
	}

	public void setqId(String qId) {
		this.qId = qId;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
}
