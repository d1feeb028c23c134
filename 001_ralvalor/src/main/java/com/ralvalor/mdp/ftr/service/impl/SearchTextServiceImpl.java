/*
 * Saves search texts through the DAO inside a transaction and returns hot words as plain strings.
 * It asks the DAO for the first page with count rows and keeps only each Hotword's TEXT value.
 */
package com.ralvalor.mdp.ftr.service.impl;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.ftr.bean.Hotword;
import com.ralvalor.mdp.ftr.dao.SearchTextDao;
import com.ralvalor.mdp.ftr.entity.SearchText;
import com.ralvalor.mdp.ftr.service.SearchTextService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SearchTextServiceImpl implements SearchTextService {

    @Autowired
    private SearchTextDao searchTextDao;

    /**
     * 新增热词
     *
     * @param searchText
     */
    @Override
    @Transactional
    public void save(SearchText searchText) {
        // Runs in the transaction opened by @Transactional, so a runtime exception from the DAO
        // rolls it back.
        searchTextDao.save(searchText);
    }

    /**
     * 获取热词
     * @param count
     * @return
     */
    @Override
    public List<String> getHotwords(int count) {
        PageBean pageBean = new PageBean();
        pageBean.setRows(count);
        pageBean.setPage(1);
        List<Hotword> hotwords = searchTextDao.getHotwords(pageBean);
        List<String> list = new ArrayList<String>();
        // The returned strings keep the order of the DAO result.
        for(Hotword hotword : hotwords){
            list.add(hotword.getTEXT());
        }
        return list;
    }
}
