/*
 * Declares storage of manual collections: adding, finding and removing AppManualCollection rows by
 * person and app, and paging one person's collected AppManual records.
 */
package com.ralvalor.mdp.app.dao;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.app.entity.AppManual;
import com.ralvalor.mdp.app.entity.AppManualCollection;

import java.util.List;

public interface AppManualCollectionDao {
    
    /**
     * Column list under the T alias for SQL text. Interface fields are implicitly public static
     * final.
     */
    final String APP_MANUAL_COLLECTION_ALL = " T.ID,T.APP_ID,T.PERSON_ID,T.CREATE_TIME ";
    
    public List<AppManual> getPageListByPersonIdOrderByUpdateTime(String personId, PageBean pageBean);
    
    public void addManualCollection(AppManualCollection appManualCollection);
    
    public void removeByPersonIdAndAppId(String personId, String appId); 
    
    public void removeByAppId(String appId);

    public AppManualCollection getByPersonIdAndAppId(String personId, String appId);

}
