/*
 * Manages a person's collected app manuals: listing reads collected manuals for a person through
 * the collection DAO and maps each with AppManualService, while adding and removing first check
 * that the person exists in the personnel interface and that the app id has a manual of the MDP
 * client type. Adding rejects duplicates through isCollected, removal rejects pairs never
 * collected, and removeByAppId drops all collections for an app without person checks.
 */
package com.ralvalor.mdp.app.service.impl;

import com.ralvalor.appcenter.bean.AppClientType;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.mdp.app.bean.AppManualBean;
import com.ralvalor.mdp.app.dao.AppManualCollectionDao;
import com.ralvalor.mdp.app.entity.AppManual;
import com.ralvalor.mdp.app.entity.AppManualCollection;
import com.ralvalor.mdp.app.service.AppManualCollectionService;
import com.ralvalor.mdp.app.service.AppManualService;
import com.ralvalor.pams.bean.MDPAndPolice;
import com.ralvalor.pams.service.PamsInterfaceService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class AppManualCollectionServiceImpl implements AppManualCollectionService {

    private static Logger logger = LoggerFactory.getLogger(AppManualCollectionServiceImpl.class);

    @Autowired
    private AppManualCollectionDao appManualCollectionDao;

    @Autowired
    private AppManualService appManualService;

    @Autowired
    private PamsInterfaceService pamsInterfaceService;

    @Override
    public List<AppManualBean> getPageListByPersonId(String personId, PageBean pageBean) {
        List<AppManualBean> results = new ArrayList<>();
        List<AppManual> appManualList = appManualCollectionDao.getPageListByPersonIdOrderByUpdateTime(personId, pageBean);
        if(!CollectionUtils.isEmpty(appManualList)){
            for (AppManual appManual : appManualList) {
                results.add(appManualService.buildEntityToBean(appManual, AppClientType.APP_MANUAL));
            }
        }
        return results;
    }

    @Override
    public void addManualCollection(AppManualCollection appManualCollection) {
        // Checks run in a fixed order: app id, person id, person lookup, manual lookup, duplicate;
        // the first failure throws ServiceException and nothing is written.
        if(StringUtils.isBlank(appManualCollection.getAppId())){
            throw new ServiceException("appId 必填");
        }
        if(StringUtils.isBlank(appManualCollection.getPersonId())){
            throw new ServiceException("personId 必填");
        }
        MDPAndPolice person;
        try{
            // Any exception from the personnel lookup is logged with its stack and replaced by a
            // not-found ServiceException; a null person or one with a blank id counts as invalid.
            person = pamsInterfaceService.queryPersonById(appManualCollection.getPersonId());
        }catch (Exception e){
            logger.error(e.getMessage(), e);
            throw new ServiceException("personId找不到");
        }
        if(person == null || StringUtils.isBlank(person.getId())){
            throw new ServiceException("personId无效");
        }
        //是否是有效的appId
        AppManualBean appManualResult = appManualService.getByAppId(appManualCollection.getAppId(), AppClientType.MDP);
        if(appManualResult == null){
            throw new ServiceException("appId无效");
        }
        //检查是否是收藏过的appId
        boolean isCollected = isCollected(appManualCollection.getPersonId(), appManualCollection.getAppId());
        if(isCollected){
            throw new ServiceException("你已经收藏过了");
        }

        appManualCollectionDao.addManualCollection(appManualCollection);
    }

    @Override
    public void removeByPersonIdAndAppId(String personId, String appId) {
        if(StringUtils.isBlank(personId)){
            throw new ServiceException("personId必填");
        }
        if(StringUtils.isBlank(appId)){
            throw new ServiceException("appId必填");
        }

        MDPAndPolice person;
        try{
            person = pamsInterfaceService.queryPersonById(personId);
        }catch (Exception e){
            logger.error(e.getMessage(), e);
            throw new ServiceException("personId找不到");
        }
        if(person == null || StringUtils.isBlank(person.getId())){
            throw new ServiceException("personId无效");
        }
        //是否是有效的appId
        AppManualBean appManualResult = appManualService.getByAppId(appId, AppClientType.MDP);
        if(appManualResult == null){
            throw new ServiceException("appId无效");
        }
        // Removal requires an existing collection row for the pair; otherwise the caller is told
        // to collect first.
        AppManualCollection checkResult = appManualCollectionDao.getByPersonIdAndAppId(personId, appId);
        if(checkResult == null){
            throw new ServiceException("未收藏过手册，请先收藏后再操作");
        }

        appManualCollectionDao.removeByPersonIdAndAppId(personId, appId);
    }

    @Override
    public boolean isCollected(String personId, String appId) {
        if(StringUtils.isBlank(personId)){
            throw new ServiceException("personId必填");
        }
        if(StringUtils.isBlank(appId)){
            throw new ServiceException("appId必填");
        }
        // A non-null row means collected; no person or manual validation happens here.
        AppManualCollection result = appManualCollectionDao.getByPersonIdAndAppId(personId, appId);
        return result != null;
    }

    @Override
    public void removeByAppId(String appId) {
        if(StringUtils.isBlank(appId)){
            throw new ServiceException("appId必填");
        }
        // Only the blank check guards this call; whether the app exists is not checked.
        appManualCollectionDao.removeByAppId(appId);
    }
}
