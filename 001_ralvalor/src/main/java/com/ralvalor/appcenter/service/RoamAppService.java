/*
 * Declares the roaming-app operations: a listing returned as a map, a detail lookup, a use request
 * answered with a string map, and the list of divisions.
 */
package com.ralvalor.appcenter.service;

import com.ralvalor.appcenter.bean.ClientAppBean;
import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.mdp.app.bean.RoamDivisionBean;

import java.util.List;
import java.util.Map;

public interface RoamAppService {

    public Map<String,Object> roamAppList(ReqPublicAppBean reqPublicAppBean);

    public ClientAppBean roamAppDetail(ReqPublicAppBean reqPublicAppBean);

    public Map<String,String> applyUse(ReqPublicAppBean reqPublicAppBean);

    public List<RoamDivisionBean> getDivisionList();
}
