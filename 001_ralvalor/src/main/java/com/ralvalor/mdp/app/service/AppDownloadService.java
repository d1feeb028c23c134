/*
 * Declares a single no-argument query returning download statistics beans.
 */
package com.ralvalor.mdp.app.service;

import com.ralvalor.mdp.app.bean.AppDownloadStatisticsBean;

import java.util.List;

public interface AppDownloadService {

	List<AppDownloadStatisticsBean> getDownloadStatistics();
}
