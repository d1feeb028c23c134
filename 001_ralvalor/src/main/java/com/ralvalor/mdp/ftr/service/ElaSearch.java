/*
 * Declares search operations: paged query search, key and id lookups returning result beans, bulk
 * addition of Doc entities, a hot-word list and a state update by document id. The controller
 * calls only search and getHotWord.
 */
package com.ralvalor.mdp.ftr.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.ftr.bean.ComDocumentQueryBean;
import com.ralvalor.mdp.ftr.entity.Doc;

import java.util.List;

public interface ElaSearch {
    
    public List<ComDocumentQueryBean>  search(ComDocumentQueryBean queryBean,PageBean pageBean) throws Exception;
    
    public List<ComDocumentQueryBean> searchByKey(ComDocumentQueryBean queryBean,PageBean pageBean);
    
    public ComDocumentQueryBean searchById(String id);

    public void addDocList(List<Doc> docs);
    
    public List<String> getHotWord();
    public void updateDocState(String docId, String docState);
}
