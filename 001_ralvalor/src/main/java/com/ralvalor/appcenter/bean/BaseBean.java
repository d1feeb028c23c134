/*
 * Holds paging state, a response type and a state code for the request beans that extend it.
 * Constructors clamp page to at least 1 and rows to a positive count, falling back to 1 and 10.
 * setTotal then derives pageCount and pulls page back into range, so it should run before
 * getFirstResult, isLastPage or isFirstPage are read. State starts at "0", and a blank type reads
 * as "html".
 */
package com.ralvalor.appcenter.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties
public class BaseBean {

    public static final int DEFAULT_PAGE_INDEX = 1;
    public static final int DEFAULT_PAGE_SIZE = 10;

    // 返回类型：JSON
    public static final String RESPOSE_TYPE_JSON = "json";
    // 返回类型：HTML
    public static final String RESPOSE_TYPE_HTML = "html";
    // 返回类型：TEXT
    public static final String RESPOSE_TYPE_TEXT = "text";
    // 返回类型：JSONP
    public static final String RESPOSE_TYPE_JSONP = "jsonp";
    // 返回类型：默认
    public static final String RESPOSE_TYPE_DEFAULT = RESPOSE_TYPE_HTML;

    // 请求后缀：默认
    public static final String RESPOSE_URL_DEFAULT = "index";

    /* 结果状态 */
    // 操作成功
    public static final String RESPOSE_STATE_SUCCESS = "1";

    // 操作失败
    public static final String RESPOSE_STATE_ERROR = "0";

    // 操作失败 session失效
    public static final String RESPOSE_STATE_ERROR_SESSION_OUT = "99";

    // 默认为0:失败
    public static final String RESPOSE_STATE_DEFAULT = RESPOSE_STATE_ERROR;

    /**
     * Chains to the two-int constructor, giving page 1 and 10 rows.
     */
    public BaseBean() {
        this(DEFAULT_PAGE_INDEX);
    }

    public BaseBean(int pageIndex) {
        this(pageIndex, DEFAULT_PAGE_SIZE);
    }

    /**
     * Values below the minimum fall back to the defaults: (0, -5) gives page 1 and 10 rows, while
     * (4, 20) is kept as given.
     */
    public BaseBean(int page, int rows) {
        this.page = page > DEFAULT_PAGE_INDEX ? page : DEFAULT_PAGE_INDEX;
        this.rows = rows > 0 ? rows : DEFAULT_PAGE_SIZE;
    }

    /**
     * Any parse failure, including a null or non-numeric string, falls back to the default.
     * ("abc", "0") gives page 1 and 10 rows; ("3", "25") gives page 3 and 25 rows.
     */
    public BaseBean(String pageIndexStr, String pageSizeStr) {
        int pageIndex = DEFAULT_PAGE_INDEX;
        try {
            pageIndex = Integer.parseInt(pageIndexStr);
        } catch (Exception e) {
            pageIndex = DEFAULT_PAGE_INDEX;
        }
        this.page = pageIndex > DEFAULT_PAGE_INDEX ? pageIndex : DEFAULT_PAGE_INDEX;

        int pageSize = DEFAULT_PAGE_SIZE;
        try {
            pageSize = Integer.parseInt(pageSizeStr);
        } catch (Exception e) {
            pageSize = DEFAULT_PAGE_SIZE;
        }
        this.rows = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
    }

    // 返回类型
    private String type;

    // 请求地址
    private String qUrl;

    // 请求ID(传入)
    private String qId;

    // 请求地址
    private String pUrl;

    // 返回状态
    private String state = RESPOSE_STATE_DEFAULT;

    // 当前页
    private int page;

    // 每页显示条数
    private int rows;

    // 返回数据
    private Object data;

    /**
     * A null or empty type is replaced by "html" and stored, so this getter changes the field on
     * its first read.
     */
    public String getType() {
        if (type == null || "".equals(type)) {
            type = RESPOSE_TYPE_DEFAULT;
        }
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

    /**
     * Unlike the constructors, setPage and setRows store the value unchecked. setTotal re-clamps
     * both only when one of them is zero.
     */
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

    /** 总页数 */
    private int pageCount;

    /** 记录总数 */
    private int total;

    /**
     * @return 总页数
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * The next setTotal call overwrites this with a count recomputed from total and rows.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * @return 总记录数
     */
    public int getTotal() {
        return total;
    }

    /**
     * 设置总记录数, 自动计算总页数
     *
     * @param total 总记录数
     */
    public void setTotal(int total) {
        // Negative totals count as 0. Example: total 25 with 10 rows gives pageCount 2 + 1 = 3,
        // and a page of 5 is pulled back to 3. Total 0 gives pageCount 0 and resets page to 1.
        int totalCount = total > 0 ? total : 0;
        // Guards the division below against rows of 0.
        if ((rows == 0) || (page == 0)) {
            this.page = this.page > DEFAULT_PAGE_INDEX ? this.page : DEFAULT_PAGE_INDEX;
            this.rows = this.rows > 0 ? this.rows : DEFAULT_PAGE_SIZE;
        }
        this.total = totalCount;
        this.pageCount = totalCount / rows + (totalCount % rows == 0 ? 0 : 1);

        if (totalCount == 0) {
            page = DEFAULT_PAGE_INDEX;
        } else if (page > pageCount) {
            page = pageCount;
        }

    }

    /**
     * @return 是否没有记录
     */
    public boolean isEmpty() {
        return total == 0;
    }

    /**
     * 获取数据库查询时使用的起始记录行
     *
     * @return int
     */
    public int getFirstResult() {
        // Zero-based row offset: page 3 with 10 rows starts at 20.
        return (page - 1) * rows;
    }

    /**
     * @return 是否最后一页
     */
    public boolean isLastPage() {
        // A pageCount of 0 counts as the last page; that is the case with no records, or before
        // setTotal has ever been called.
        if (getPageCount() == 0) {
            return true;
        } else {
            return page == getPageCount();
        }
    }

    /**
     * @return 是否第一页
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

}
