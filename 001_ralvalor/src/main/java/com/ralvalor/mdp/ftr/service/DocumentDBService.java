/*
 * Declares paged listing of DocumentDB records, saving one record, and createDocumentIndex, which
 * takes a count; the controller passes 0 when its count is not a number.
 */
package com.ralvalor.mdp.ftr.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.ftr.entity.DocumentDB;

import java.util.List;

public interface DocumentDBService {
    
    public List<DocumentDB> getList(PageBean pageBean);
    public void createDocumentIndex(int count);
    public void save(DocumentDB documentDB);
}
