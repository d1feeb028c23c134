/*
 * Full-text search service over an Elasticsearch index named "mdp" with type "t_mdp_doc", plus
 * indexing, state updates and hot-word lookups. A search either fetches one document by id or runs
 * a keyword query with highlighting. Each hit is then converted into a ComDocumentQueryBean, which
 * is enriched from the dictionary, app and FAQ services. The caller's PageBean is shared state:
 * search methods write the total hit count back into it. updateDocState changes the "state" field,
 * and keyword search only returns documents whose state is "1", so that call decides what later
 * searches can find.
 */
package com.ralvalor.mdp.ftr.service.impl;

import com.google.common.collect.Lists;
import com.ralvalor.common.base.MdpDictService;
import com.ralvalor.common.base.MdpSystemConfigService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.dict.entity.Dict;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.DateUtil;
import com.ralvalor.mdp.app.bean.AppBean;
import com.ralvalor.mdp.app.service.AppManagerService;
import com.ralvalor.mdp.faq.entity.Faq;
import com.ralvalor.mdp.faq.entity.FaqReply;
import com.ralvalor.mdp.faq.service.FaqService;
import com.ralvalor.mdp.ftr.bean.ComDocumentQueryBean;
import com.ralvalor.mdp.ftr.entity.Doc;
import com.ralvalor.mdp.ftr.entity.SearchText;
import com.ralvalor.mdp.ftr.service.ElaSearch;
import com.ralvalor.mdp.ftr.service.SearchTextService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.action.update.UpdateRequest;
import org.elasticsearch.common.xcontent.XContentFactory;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.highlight.HighlightBuilder;
import org.elasticsearch.search.highlight.HighlightField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.elasticsearch.core.ElasticsearchTemplate;
import org.springframework.data.elasticsearch.core.SearchResultMapper;
import org.springframework.data.elasticsearch.core.aggregation.AggregatedPage;
import org.springframework.data.elasticsearch.core.aggregation.impl.AggregatedPageImpl;
import org.springframework.data.elasticsearch.core.query.GetQuery;
import org.springframework.data.elasticsearch.core.query.IndexQuery;
import org.springframework.data.elasticsearch.core.query.IndexQueryBuilder;
import org.springframework.data.elasticsearch.core.query.NativeSearchQueryBuilder;
import org.springframework.data.elasticsearch.core.query.SearchQuery;
import org.springframework.data.elasticsearch.core.query.UpdateQuery;
import org.springframework.data.elasticsearch.core.query.UpdateQueryBuilder;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ElaSearchImpl implements ElaSearch {


    /**
     * Used only when converting documents whose docType is "4", to read the app logo path and
     * creation time.
     */
    @Autowired
    private AppManagerService appManagerService;

    @Autowired
    private MdpSystemConfigService mdpSystemConfigService;//系统配置信息

    @Autowired
    private MdpDictService mdpDictService;//数据字典信息

    @Autowired
    private FaqService faqService;

    /**
     * Records each keyword that returned results, and supplies the most frequent ones for
     * getHotWord.
     */
    @Autowired
    private SearchTextService searchTextService;

    /**
     * Every index read and write in this class goes through this template.
     */
    @Autowired
    private ElasticsearchTemplate elasticsearchTemplate;


    private static Logger log = LoggerFactory.getLogger(ElaSearchImpl.class);

    /**
     * 全文检索
     *
     * @param doc id或者content不为空
     * @return
     */
    @Override
    public List<ComDocumentQueryBean> search(ComDocumentQueryBean doc, PageBean pageBean) throws Exception {
        // Rejects a null bean and the case where both id and content are blank; at least one of
        // them must be given.
        if (doc == null || (StringUtils.isBlank(doc.getId())
                && StringUtils.isBlank(doc.getContent()))) {
            log.error("参数非法，搜索参数不能为空");
            throw new Exception("参数非法，搜索参数不能为空");
        }
        // A missing PageBean falls back to page 1 with 10 rows, so searchByKey never receives null
        // paging.
        if (pageBean == null) {
            pageBean = new PageBean();
            pageBean.setRows(10);
            pageBean.setPage(1);
            log.debug("分页参数为空，采取默认分页大小");
        }
        log.debug("搜索内容为id:{}, content:{}", doc.getId(), doc.getContent());
        // When both id and content are set, id wins: the keyword branch runs only when id is
        // blank.
        if (StringUtils.isBlank(doc.getId())) {//关键词搜索
            return searchByKey(doc, pageBean);
        } else {
            //生成结果字段
            // 根据id 查询数据
            ComDocumentQueryBean comDocumentQueryBean = searchById(doc.getId());
            // An id lookup yields zero or one document, so the total is 0 or 1 and the page count
            // is 1 either way.
            int total = 0;
            if (comDocumentQueryBean != null) {
                total = 1;
            }
            pageBean.setTotal(total);
            pageBean.setPageCount(1);
            if (comDocumentQueryBean == null) {
                return new ArrayList<>();
            }
            return Lists.newArrayList(comDocumentQueryBean);
        }
    }

    /**
     * 根据关键字全文检索
     *
     * @param doc
     * @return
     */
    @Override
    public List<ComDocumentQueryBean> searchByKey(final ComDocumentQueryBean doc, final PageBean pageBean) {
        // doc.getContent() must be non-blank here; search() guarantees this, but a direct caller
        // passing null content would fail at the trim below.
        log.debug("全文检索的关键词搜索,keyword:{}", doc.getContent());

        List<ComDocumentQueryBean> comDocumentQueryBeanArrayList = new ArrayList<>();
        //建立bool多条件查询
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();

        // 高级查询
        NativeSearchQueryBuilder nativeSearchQueryBuilder = new NativeSearchQueryBuilder();

        //默认查询state=1的纪录
        boolQueryBuilder.must(QueryBuilders.termQuery("state", "1"));

        // 根据元数据类型过滤
        if (StringUtils.isNotBlank(doc.getDocType())) {
            boolQueryBuilder.must(QueryBuilders.termQuery("docType", doc.getDocType().trim()));
        }

        //使用title,content字段查询关键字
        String keyword = doc.getContent().trim();
        // The inner bool has only should clauses, so at least one of title or content must match
        // the keyword. Wrapping it in must means the score adds to the state and docType filters
        // instead of replacing them.
        boolQueryBuilder.must(QueryBuilders.boolQuery()
                .should(QueryBuilders.matchQuery("title", keyword))
                .should(QueryBuilders.matchQuery("content", keyword)));

        //高亮字段设置
        String pre = mdpSystemConfigService.getValueByCode("FTR_HIGHLIGHTER_PREFIX");
        String post = mdpSystemConfigService.getValueByCode("FTR_HIGHLIGHTER_SUFFIX");
        // A missing or non-numeric FTR_HIGHLIGHTER_LENGTH throws NumberFormatException here, and
        // it is not caught, so the whole search fails.
        int higthSize = Integer.parseInt(mdpSystemConfigService.getValueByCode("FTR_HIGHLIGHTER_LENGTH"));
        HighlightBuilder.Field titleField = new HighlightBuilder.Field("title")
                .preTags(new String[] { pre })
                .postTags(new String[] { post })
                .fragmentSize(higthSize);
        HighlightBuilder.Field contentField = new HighlightBuilder.Field("content")
                .preTags(new String[] { pre })
                .postTags(new String[] { post })
                .fragmentSize(higthSize);
        // Both fields share the same configured tags and fragment size, so title and content
        // highlights look alike.
        nativeSearchQueryBuilder.withHighlightFields(titleField, contentField);

        //查询结果的分页信息
        Pageable pageable = new PageRequest(pageBean.getPage()-1,pageBean.getRows());

        //生成ES高级查询对象
        nativeSearchQueryBuilder.withIndices("mdp").withTypes("t_mdp_doc").withQuery(boolQueryBuilder).withPageable(pageable);
        SearchQuery searchQuery = nativeSearchQueryBuilder.build();

        // 执行查询，得到分页结果
        Page<Doc> docPage = elasticsearchTemplate.queryForPage(
                searchQuery, Doc.class,
                new SearchResultMapper() {
                    // 遍历查询结果，使用高亮覆盖原值
                    @Override
                    public <T> AggregatedPage<T> mapResults(SearchResponse response, Class<T> clazz, Pageable pageable) {
                        List<Doc> docList = new ArrayList<>();
                        //获取查询结果
                        SearchHits hits = response.getHits();
                        //判断有结果
                        if(hits != null && hits.getHits() != null && hits.totalHits() > 0) {
                            //设置搜索到的记录数
                            pageBean.setTotal(Integer.parseInt(hits.totalHits()+""));

                            //处理当前页的数据
                            for (SearchHit searchHit : hits) {
                                // Only id, docType, creatorId, title and content are copied from
                                // the hit source. Other Doc fields stay unset and are therefore
                                // not copied by the later property copy.
                                Doc resultDoc = new Doc();
                                docList.add(resultDoc);
                                //封装基本字段的信息
                                //TODO 需要封装个方法处理
                                resultDoc.setId((String)searchHit.getSource().get("id"));
                                resultDoc.setDocType((String)searchHit.getSource().get("docType"));
                                resultDoc.setCreatorId((String)searchHit.getSource().get("creatorId"));
                                //高亮结果处理
                                HighlightField highlightField = searchHit.getHighlightFields().get("title");
                                if (highlightField != null) {
                                    // 得到高亮结果
                                    String titleHigh = highlightField.fragments()[0].toString();
                                    resultDoc.setTitle(titleHigh);
                                } else {
                                    // Without a highlight for this field, the raw stored value is
                                    // used, so title and content are never left empty just because
                                    // nothing matched in that field.
                                    resultDoc.setTitle((String)searchHit.getSource().get("title"));
                                }
                                highlightField = searchHit.getHighlightFields().get("content");
                                if (highlightField != null) {
                                    // 返回第一个高亮值，而且是第一个碎片，其中包含用于突出显示查询的HTML标记
                                    String contentHigh = highlightField.fragments()[0].toString();
                                    resultDoc.setContent(contentHigh);
                                } else {
                                    resultDoc.setContent((String) searchHit.getSource().get("content"));
                                }
                            }
                            // The page is built from the list alone, so its own totals describe
                            // only this page. The real hit count travels back through pageBean.
                            return (AggregatedPage<T>) new AggregatedPageImpl(docList);
                        }else{
                            pageBean.setTotal(0);
                            return (AggregatedPage<T>) new AggregatedPageImpl(docList);
                        }
                    }
                } );
        log.debug("搜索记录结果长度为:{},当前第{}页", pageBean.getTotal(),pageBean.getPage());
        // 处理查询结果在页面上进行显示
        if (CollectionUtils.isEmpty(docPage.getContent())) {
            // An empty page returns before the keyword is recorded, so only keywords with results
            // feed the hot-word list.
            return comDocumentQueryBeanArrayList;
        }
        for (Doc resultDoc : docPage.getContent()) {
            ComDocumentQueryBean comDocumentQueryBean = changeToComDocumentQueryBean(resultDoc);
            comDocumentQueryBeanArrayList.add(comDocumentQueryBean);
        }

        //添加搜索热词
        SearchText searchText = new SearchText();
        searchText.setText(keyword);
        searchTextService.save(searchText);
        log.debug("关键词搜索添加搜索热词记录成功");
        return comDocumentQueryBeanArrayList;
    }

    /**
     * 根据id、进行全文检索
     * @param id
     * @return
     */
    @Override
    public ComDocumentQueryBean searchById(String id) {
        log.debug("全文检索的id搜索,id:{}", id);
        GetQuery getQuery = new GetQuery();
        getQuery.setId(id);
        // GetQuery carries no index or type; the template takes them from the Doc entity mapping.
        // No state filter applies, so an id lookup can return documents that keyword search would
        // exclude.
        Doc doc = elasticsearchTemplate.queryForObject(getQuery,Doc.class);
        if(doc == null){
            return null;
        }else{
            return changeToComDocumentQueryBean(doc);
        }
    }

    /**
     * 实体转换
     *
     * @param doc
     * @return
     */
    private ComDocumentQueryBean changeToComDocumentQueryBean(Doc doc) {
        // Returns a new bean with properties copied by matching names, then adds the display
        // fields below.
        if(doc == null) return null;
        ComDocumentQueryBean comDocumentQueryBean = new ComDocumentQueryBean();
        BeanUtils.copyProperties(doc, comDocumentQueryBean);
        //根据各种条件获取db中的应用名称 和类型名称 logo地址
        //应用存在对应icon
        comDocumentQueryBean.setDocTypeName(this.getDocTypeName(comDocumentQueryBean.getDocType()));
        // For docType "4" the document id is used as the app id to fetch the logo and creation
        // date.
        if ("4".equals(comDocumentQueryBean.getDocType())) {
            //根据应用id查询应用的icon存在地址
            AppBean appBean = new AppBean();
            appBean.setAppId(comDocumentQueryBean.getId());
            // Lookup failures, including a null app, are only logged, so the bean is still
            // returned without logo or date.
            try{
                AppBean app = appManagerService.getApp(appBean);
                comDocumentQueryBean.setAppLogo(app.getAppLogoFilePath());
                comDocumentQueryBean.setCreateDate(DateUtil.getDate("yyyy-MM-dd",app.getCreateTime()));
            }catch (Exception e){
                log.error("查询应用信息异常："+e.getMessage(),e);
            }
        } else if ("2".equals(comDocumentQueryBean.getDocType())) {
            try{
                // For docType "2" the document id is used as the FAQ id. The creation date and the
                // first reply are added.
                Faq faq = faqService.getFaqById(comDocumentQueryBean.getId());
                comDocumentQueryBean.setCreateDate(DateUtil.getDate("yyyy-MM-dd",faq.getCreateDate()));

                List<FaqReply> replyList = faq.getReplyList();
                if(replyList != null && !replyList.isEmpty()){
                    comDocumentQueryBean.setReplyContext(replyList.get(0).getReplyContent());
                }else {
                    // With no replies, a fixed placeholder text is shown instead of an empty
                    // reply.
                    comDocumentQueryBean.setReplyContext("还未有人回答！");
                }
            }catch (Exception e){
                log.error("查询问题信息异常："+e.getMessage(),e);
            }

        }
        return comDocumentQueryBean;
    }

    /**
     * 获取元数据类型的名称
     * @param type
     * @return
     */
    private String getDocTypeName(String type){
            // Looks up the docType code in the "ftr_doctype" dictionary; an unknown or null code
            // gives an empty name rather than null.
            final Dict dict = (Dict) mdpDictService.getDictNameByTypeAndCode(
                    "ftr_doctype", type);
            if (null != dict) {
                return dict.getName();
            } else {
                return "";
            }
    }


    /**
     * 新增文档索引
     * @param docList
     */
    @Override
    public void addDocList(List<Doc> docList) {
        // A null or empty list returns without contacting Elasticsearch, so bulkIndex is never
        // called with nothing to do.
        if (CollectionUtils.isEmpty(docList)) {
            return;
        }
        List<IndexQuery> indexQueryList = new ArrayList<>();
        for (Doc doc : docList) {
            // The document's own id is the index id, so indexing an existing id replaces that
            // document. If the same id appears twice in one list, the later entry is the one left
            // in the index.
            IndexQuery indexQuery = new IndexQueryBuilder()
                    .withIndexName("mdp").withType("t_mdp_doc")
                    .withObject(doc).withId(doc.getId())
                    .build();
            indexQueryList.add(indexQuery);
        }
        // All documents go in one bulk request rather than one request each.
        elasticsearchTemplate.bulkIndex(indexQueryList);
    }

    /**
     * 获取热点词汇，个数取自配置FTR_HOTWORD_SIZE
     *
     * @return 热词列表
     */
    @Override
    public List<String> getHotWord() {
        // The size comes from config FTR_HOTWORD_SIZE. A non-numeric value falls back to 5, and so
        // does a missing one, because parseInt(null) also throws NumberFormatException.
        int FTR_HOTWORD_SIZE = 0;
        try{
            FTR_HOTWORD_SIZE = Integer.parseInt(mdpSystemConfigService.getValueByCode("FTR_HOTWORD_SIZE"));
        }catch (NumberFormatException e){
            log.error("热词数量配置错误",e);
            FTR_HOTWORD_SIZE = 5;
        }

        return searchTextService.getHotwords(FTR_HOTWORD_SIZE);
    }

    /**
     * 修改文档索引
     *
     * @param id    id
     * @param state 状态
     * @throws ServiceException 业务异常
     */
    @Override
    public void updateDocState(String id, String state){
        // A partial update: only the "state" field is sent, so every other stored field keeps its
        // value.
        UpdateRequest updateRequest = new UpdateRequest();
        try {
            updateRequest.doc(XContentFactory.jsonBuilder()
                    .startObject()
                    .field("state", state)
                    .endObject());
        } catch (IOException e) {
            log.error("更新索引失败,"+e.getMessage(),e);
            // The checked IOException from building the JSON is rethrown as the unchecked
            // ServiceException, so callers need no throws clause.
            throw new ServiceException("更新索引失败");
        }

        //更新查询
        UpdateQuery updateQuery = new UpdateQueryBuilder()
                .withIndexName("mdp")
                .withType("t_mdp_doc")
                .withClass(Doc.class)
                .withId(String.valueOf(id))
                .withUpdateRequest(updateRequest).build();

        // The refresh right after the update makes the new state visible to the next search.
        // Without it, a document set away from "1" could still appear in keyword results for a
        // short time.
        elasticsearchTemplate.update(updateQuery);
        // 强制刷新索引，使改动立即生效，但是不能随意使用，经常刷新索引会导致集群效率下降；如果没有该要求，务必取消。
        elasticsearchTemplate.refresh("mdp");
    }
}
