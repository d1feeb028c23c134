/*
 * Returns the download statistics rows produced by AppDownloadDao as they are; no filtering,
 * paging or mapping happens in this service.
 */
package com.ralvalor.mdp.app.service.impl;

import com.ralvalor.mdp.app.bean.AppDownloadStatisticsBean;
import com.ralvalor.mdp.app.dao.AppDownloadDao;
import com.ralvalor.mdp.app.service.AppDownloadService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppDownloadServiceImpl implements AppDownloadService {

    @Autowired
    private AppDownloadDao appDownloadDao;

    @Override
    public List<AppDownloadStatisticsBean> getDownloadStatistics() {
        return appDownloadDao.getDownloadStatistics();
    }
}
