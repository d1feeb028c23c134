/*
 * Serves the full-text search pages and actions. Two entry routes fill the page model with the
 * decoded query text, the document type and the hot words. The search route passes the query bean
 * and paging to ElaSearch, and other routes generate test documents through DocumentDBService or
 * add and delete one document in Elasticsearch directly. Every route renders through getResult
 * with the request's PageBean. Search, add and delete set its state to "1" on success and
 * otherwise put an error message in its data.
 */
package com.ralvalor.mdp.ftr.control;

import com.google.common.collect.Lists;
import com.ralvalor.common.base.MdpBaseControler;
import com.ralvalor.common.base.MessageManagerService;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.ftr.bean.ComDocument;
import com.ralvalor.mdp.ftr.bean.ComDocumentQueryBean;
import com.ralvalor.mdp.ftr.entity.Doc;
import com.ralvalor.mdp.ftr.service.DocumentDBService;
import com.ralvalor.mdp.ftr.service.ElaSearch;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.elasticsearch.core.ElasticsearchTemplate;
import org.springframework.data.elasticsearch.core.query.IndexQuery;
import org.springframework.data.elasticsearch.core.query.IndexQueryBuilder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 
 * <p>
 * 描述：全文检索控制器类
 * </p>
 *
 */
@Controller
public class FullTextRetrievalControl extends MdpBaseControler{
	
	private static final Logger log = LoggerFactory.getLogger(FullTextRetrievalControl.class);
    
	@Autowired
	private MessageManagerService messageManagerService;
    
    @Autowired
    private DocumentDBService dbDocumentDBService;
    
    /**
     * Used directly for single-document add and delete, bypassing ElaSearch.
     */
    @Autowired
    private ElasticsearchTemplate elasticsearchTemplate;
	
    @Autowired
    private ElaSearch elaSearch;
    
   
    
    /** 内容*/
    private static final String CONTENT = "content";
    /** 文档类型*/
    private static final String DOCTYPE = "docType";
    
    private static final String HOTWORDS = "hotWords";
    
    @RequestMapping(value = "/ftr/index.do")
    public String index(HttpServletRequest request, HttpServletResponse response,ModelMap map,
    		ComDocumentQueryBean comDocumenQueryBean,PageBean pageBean){
        String content = "";
        // The empty default keeps the hot-word attribute a list even when decoding or the hot-word
        // lookup throws. A decoding failure also leaves content and docType out of the model.
        List<String>  hotWords = new ArrayList<String>();
        try {
        	 content = comDocumenQueryBean.getContent() ;
             if(StringUtils.isNotBlank(content)){
                 // Decodes only non-blank text; for example "a%20b" and "a+b" both become "a b".
                 content = URLDecoder.decode(content,"utf-8");
             }
             map.addAttribute(CONTENT, content);
             map.addAttribute(DOCTYPE, comDocumenQueryBean.getDocType());
             hotWords = elaSearch.getHotWord();
        } catch (Exception e) {
            log.error("跳转搜索页面异常："+e.getMessage());
        }
        map.addAttribute(HOTWORDS, hotWords);
        return getResult(pageBean, response);
    }

    /**
     * Same body as index, served under the sso prefix; the two are separate copies, so a change in
     * one does not reach the other.
     */
    @RequestMapping(value = "/sso/ftr/index.do")
    public String indexLogin(HttpServletRequest request, HttpServletResponse response,ModelMap map,
    		ComDocumentQueryBean comDocumenQueryBean,PageBean pageBean){
        String content = "";
        List<String>  hotWords = new ArrayList<String>();
        try {
        	 content = comDocumenQueryBean.getContent() ;
             if(StringUtils.isNotBlank(content)){
                 content = URLDecoder.decode(content,"utf-8");
             }
             map.addAttribute(CONTENT, content);
             map.addAttribute(DOCTYPE, comDocumenQueryBean.getDocType());
             hotWords = elaSearch.getHotWord();
        } catch (Exception e) {
            log.error("跳转搜索页面异常："+e.getMessage());
        }
        map.addAttribute(HOTWORDS, hotWords);
        return getResult(pageBean, response);
    }  
    /**
     * On failure the data becomes the localized search-error message, a colon and the exception
     * text, and the state stays as it arrived.
     */
    @RequestMapping(value = "/ftr/search.do")
    public String search(HttpServletRequest request, HttpServletResponse response,ModelMap map,
    		ComDocumentQueryBean comDocumenQueryBean,PageBean pageBean){
       try {
    	   List<ComDocumentQueryBean> list = elaSearch.search(comDocumenQueryBean, pageBean);
           pageBean.setData(list);
           pageBean.setState("1");
       }catch (Exception e) {
           log.error("搜索异常:"+e.getMessage(),e);
           pageBean.setData(messageManagerService.getProMessage("ftr.lucene.error.search.error")+":"
        		   +e.getMessage());
       }
       return getResult(pageBean, response);
    }
    /**
     * A missing or non-numeric count makes parseInt throw, leaving icount at 0 and skipping the
     * hot-word lookup. createDocumentIndex still runs with 0, since it sits outside the try.
     */
    @RequestMapping(value = "/ftr/createdocdb.do")
    public String createIndexTest(HttpServletRequest request, HttpServletResponse response
    		,PageBean pageBean,String count,ModelMap map){
       int icount = 0;
       List<String>  hotWords = new ArrayList<String>();
       try {
           icount = Integer.parseInt(count);
           hotWords = elaSearch.getHotWord();
       } catch (Exception e) {
           log.error("生成数量格式错误：",e);
       }
       map.addAttribute(HOTWORDS, hotWords);
       dbDocumentDBService.createDocumentIndex(icount);
       return getResult(pageBean, response);
    }
    
    
    /**
     * 新增全文检索
     */
    @RequestMapping(value = "/ftr/createFullText.do")
    public String createFullText(HttpServletRequest request, HttpServletResponse response
    		,PageBean pageBean,ComDocument doc){
    	log.debug("收到新增全文检索请求>>>");
       try {
    	   Doc doc1 = new Doc();
    	   BeanUtils.copyProperties(doc, doc1);
    	  // Copies matching properties into a Doc and indexes it into index "mdp", type
    	  // "t_mdp_doc", with the posted id as the document id, so a second add with the same id
    	  // replaces the first.
    	  IndexQuery indexQuery = new IndexQueryBuilder().withIndexName("mdp").withType("t_mdp_doc").withObject(doc1).withId(doc.getId()).build();
    	  elasticsearchTemplate.bulkIndex(Lists.newArrayList(indexQuery));
    	  pageBean.setState("1");
       } catch (Exception e) {
           log.error("新增全文检索失败",e);
           // The failure text is the localized message immediately followed by the exception
           // message, with no separator.
           pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
       }
       log.debug("新增全文检索结束<<<<");
       return getResult(pageBean, response);
    }
    /**
     * 删除全文检索
     */
    @RequestMapping(value = "/ftr/deleteFullText.do")
    public String deleteFullText(HttpServletRequest request, HttpServletResponse response
    		,PageBean pageBean,String id){
    	log.debug("收到删除全文检索请求>>>");
       try {
    	   // Resolves the index and type from the Doc class mapping rather than from the literals
    	   // used when adding.
    	   elasticsearchTemplate.delete(Doc.class, id);
    	   pageBean.setState("1");
       } catch (Exception e) {
           log.error("删除全文检索失败",e);
           pageBean.setData(messageManagerService.getProMessage("common.message.operate.fail")+e.getMessage());
       }
       log.debug("删除全文检索结束<<<<");
       return getResult(pageBean, response);
    }
}
