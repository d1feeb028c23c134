/*
 * Reads DocumentDB rows through the DAO one page at a time, copies each row into a Doc and hands
 * each page to ElaSearch to be added to the search index, while getList and save pass straight
 * through to the DAO. createDocumentIndex fetches page 1 first and only then reads the page count
 * from the same PageBean to bound the loop over later pages, with an optional row limit for
 * stopping early.
 */
package com.ralvalor.mdp.ftr.service.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.ftr.dao.DocumentDBDao;
import com.ralvalor.mdp.ftr.entity.Doc;
import com.ralvalor.mdp.ftr.entity.DocumentDB;
import com.ralvalor.mdp.ftr.service.DocumentDBService;
import com.ralvalor.mdp.ftr.service.ElaSearch;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class DocumentDBServiceImpl implements DocumentDBService {
    private static final Logger log = LoggerFactory.getLogger(DocumentDBServiceImpl.class);
    @Autowired
    public DocumentDBDao documentDBDao;
    @Autowired
    private ElaSearch elaSearch;

    @Override
    public List<DocumentDB> getList(PageBean pageBean) {
        return documentDBDao.getList(pageBean);
    }

    @Override
    public void createDocumentIndex(int count) {
        PageBean pageBean = new PageBean();
        // Page size of 5000 rows, which the early-stop test at the end of the loop also multiplies
        // by.
        pageBean.setRows(5000);//根据查询结果大小，设置

        pageBean.setPage(1);
        List<DocumentDB> list = getList(pageBean);
        //查询结果存ES
        log.info("查询结果。共"+pageBean.getTotal()+"条，");
        elaSearch.addDocList(changeToDocList(list));

        //继续查询后面页
        for (int i = 2; i <= pageBean.getPageCount(); i++) {
            log.info("当前"+i+"/"+pageBean.getPageCount()+", 每页"+pageBean.getRows());
            pageBean.setPage(i);
            list = getList(pageBean);
            //查询结果存ES
            elaSearch.addDocList(changeToDocList(list));
            // A negative count means no limit; otherwise the loop stops once i pages cover more
            // than count rows, e.g. count 7000 with 5000 rows a page breaks after page 2 (7000 <
            // 10000).
            if(count > -1 && count < i*pageBean.getRows())break;
        }
    }

    @Override
    public void save(DocumentDB doc) {
        documentDBDao.save(doc);
    }

    /**
     * 实体转换
     *
     * @param documentDBList
     * @return
     */
    private List<Doc> changeToDocList(List<DocumentDB> documentDBList) {
        // Null or empty input gives null, not an empty list.
        if (CollectionUtils.isEmpty(documentDBList)) return null;
        List<Doc> docList = new ArrayList<>();
        for (DocumentDB documentDB : documentDBList) {
            Doc doc = new Doc();
            // Copies only the properties that match by name and type; the other Doc fields keep
            // their defaults.
            BeanUtils.copyProperties(documentDB, doc);
            docList.add(doc);
        }
        return docList;
    }


}
