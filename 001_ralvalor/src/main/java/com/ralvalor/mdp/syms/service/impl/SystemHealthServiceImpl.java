/*
 * Checks four backing services and builds a HealthResult for each. Each check starts with a down
 * result carrying its component's error and switches to the up status only on positive evidence,
 * so a probe failure that is caught leaves the down result in place. HTTP probes use a 4000 ms
 * socket timeout so a hung service does not stall the check.
 */
package com.ralvalor.mdp.syms.service.impl;

import com.ralvalor.appcenter.bean.ReqPublicAppBean;
import com.ralvalor.appcenter.service.AppCenterService;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.tools.MdpPropertiesUtil;
import com.ralvalor.common.tools.web.HttpUtil;
import com.ralvalor.mdp.syms.bean.BadHealthError;
import com.ralvalor.mdp.syms.bean.HealthResult;
import com.ralvalor.mdp.syms.service.SystemHealthService;
import com.ralvalor.prs.tools.PrsUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class SystemHealthServiceImpl implements SystemHealthService{

    private static Logger logger = LoggerFactory.getLogger(SystemHealthServiceImpl.class);

    /**
     * Supplies the full PRS API URL for the dictionary probe.
     */
    @Autowired
    private PrsUtil prsUtil;

    /**
     * Used only to send PING.
     */
    @Autowired
    private RedisTemplate<String, String> redisTemplate;

    /**
     * Used only for the database probe lookup.
     */
    @Autowired
    private AppCenterService appCenterService;


    @Override
    public HealthResult checkMdpDBHealth() {
        // Looking up an app id that should not exist is the probe: only an exception whose message
        // says the app was taken down or deleted proves the database answered; a normal return or
        // any other error leaves the result down.
        HealthResult result = HealthResult.DownHealth(BadHealthError.MDP_DB_ERROR);
        ReqPublicAppBean queryParameter = new ReqPublicAppBean();
        queryParameter.setAppId("bad");
        try{
            appCenterService.getApp(queryParameter);
        }catch (Exception e) {
            // 查询到不存在应用的提示说明数据库可用
            if (e.getMessage().contains("该应用已下架或被删除")) {
                result.setCode(MdpConst.SYSTEM_HEALTH_UP_STATUS);
                result.setBadHealthError(null);
            }
        }
        return result;
    }

    @Override
    public HealthResult checkMdpRedisHealth() {
        HealthResult result = HealthResult.DownHealth(BadHealthError.MDP_REDIS_ERROR);
        //判断redis是否正常
        if(redisTemplate != null){
            try{
                // redisIsAlive catches its own errors and returns false, so a failed ping just
                // keeps the down result.
                if(redisIsAlive()){
                    result.setCode(MdpConst.SYSTEM_HEALTH_UP_STATUS);
                    result.setBadHealthError(null);
                }
            }catch (Exception e){
                logger.error("mdp redis 不通");
            }
        }
        return result;
    }

    @Override
    public HealthResult checkAsHealth() {
        HealthResult result = HealthResult.DownHealth(BadHealthError.AS_ERROR);
        String asUrl = MdpPropertiesUtil.getString(MdpConst.AS_URL_KEY);
        // The health path is appended as is to the configured AS base URL.
        String healthCheckUrl = asUrl + MdpConst.AS_CHECK_HEALTH_URL;
        try{
            HttpUtil.ResponseWrap responseWrap = HttpUtil.createGet(healthCheckUrl).setSocketTimeout(4000).execute();
            int statusCode = responseWrap.statusCode();
            // Only 200 means up; the status codes defined on AS_REDIS_ERROR and AS_DB_ERROR narrow
            // the error while the code stays down, and any other status keeps AS_ERROR.
            if(statusCode ==200 ){
                result.setCode(MdpConst.SYSTEM_HEALTH_UP_STATUS);
                result.setBadHealthError(null);
            }else if(statusCode == BadHealthError.AS_REDIS_ERROR.getStatusCode()){
                result.setBadHealthError(BadHealthError.AS_REDIS_ERROR);
            }else if( statusCode == BadHealthError.AS_DB_ERROR.getStatusCode() ){
                result.setBadHealthError(BadHealthError.AS_DB_ERROR);
            }
        }catch (Exception e){
            logger.error(e.getMessage(), e);
        }
        return result;
    }

    @Override
    public HealthResult checkPrsHealth() {
        HealthResult result = HealthResult.DownHealth(BadHealthError.PRS_ERROR);


        try{
            String url =  prsUtil.getFullAPIUrl("/dict/getDictByType.do");
            HttpUtil.ResponseWrap responseWrap = HttpUtil.createGet(url)
                    .addParameter("dictType","ifEnable")
                    .setSocketTimeout(4000)
                    .execute();
            //判断字典表中是否包含想要的键值对 1_2
            if(responseWrap != null && responseWrap.statusCode() ==200){
                String prsResult = responseWrap.getString();
                // A 200 response must contain both "dictId" and "1_2" to count as up; a 200
                // without them is reported as PRS_DB_ERROR, while a null or non-200 response keeps
                // PRS_ERROR.
                if(prsResult.contains("dictId") && prsResult.contains("1_2")){
                    result.setCode(MdpConst.SYSTEM_HEALTH_UP_STATUS);
                    result.setBadHealthError(null);
                }else{
                    result = HealthResult.DownHealth(BadHealthError.PRS_DB_ERROR);
                }
            }

        }catch (Exception e){
            logger.error(e.getMessage(), e);
        }

        return result;
    }

    private boolean redisIsAlive() {
        String result = null;
        try {
            result = redisTemplate.execute(new RedisCallback<String>() {
                @Override
                public String doInRedis(RedisConnection connection) throws DataAccessException {
                    // Sends PING through the template's connection; an exception here leaves
                    // result null.
                    return connection.ping();
                }
            });
        } catch (Exception e) {
            logger.error("执行ping命令出现异常", e);
        }
        // Comparing from the constant side makes a null result count as not alive.
        return "PONG".equals(result);
    }
}
