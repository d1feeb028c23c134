/*
 * Serves a GET health probe that runs four dependency checks in a fixed order: platform database,
 * platform Redis, resource publishing, then application statistics. It stops at the first check
 * that reports down. The finally block always writes the response: HTTP 200 with no body when
 * everything is up, or otherwise the failing error's own status code with its message as UTF-8
 * plain text.
 */
package com.ralvalor.mdp.syms.control;

import com.ralvalor.common.base.MdpConst;
import com.ralvalor.mdp.syms.bean.BadHealthError;
import com.ralvalor.mdp.syms.bean.HealthResult;
import com.ralvalor.mdp.syms.service.SystemHealthService;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class SystemHealthControl {
    private static Logger logger = LoggerFactory.getLogger(SystemHealthControl.class);

    @Autowired
    private SystemHealthService systemHealthService;

    @RequestMapping( value = "/healthCheck.do", method = RequestMethod.GET )
    public void selfHealthCheck (HttpServletResponse response) {

        // The result starts as up, so if all four checks pass, the finally block sends 200.
        HealthResult result = HealthResult.UpHealth();
        try {
            HealthResult mdpDBHealth = systemHealthService.checkMdpDBHealth();
            if (MdpConst.SYSTEM_HEALTH_DOWN_STATUS == mdpDBHealth.getCode()) {
                result = mdpDBHealth;
                // The return still runs the finally block, which writes this failure. The
                // remaining checks are skipped.
                return;
            }

            HealthResult redisDBHealth = systemHealthService.checkMdpRedisHealth();
            if (MdpConst.SYSTEM_HEALTH_DOWN_STATUS == redisDBHealth.getCode()) {
                result = redisDBHealth;
                return;
            }

            HealthResult prsDBHealth = systemHealthService.checkPrsHealth();
            if (MdpConst.SYSTEM_HEALTH_DOWN_STATUS == prsDBHealth.getCode()) {
                result = prsDBHealth;
                return;
            }

            HealthResult asDBHealth = systemHealthService.checkAsHealth();
            if (MdpConst.SYSTEM_HEALTH_DOWN_STATUS == asDBHealth.getCode()) {
                result = asDBHealth;
                return;
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // An exception from any of the four checks is reported as MDP_DB_ERROR (status 512),
            // whichever check threw it. The code is set on the initial up result, which is still
            // the current one at that point.
            result.setCode(MdpConst.SYSTEM_HEALTH_DOWN_STATUS);
            result.setBadHealthError(BadHealthError.MDP_DB_ERROR);
        } finally {
            if (MdpConst.SYSTEM_HEALTH_UP_STATUS == result.getCode()) {
                response.setStatus(200);
            } else {
                response.setStatus(result.getBadHealthError().getStatusCode());
                // The content type is set before getWriter is called, so the writer encodes the
                // Chinese message as UTF-8.
                response.setHeader("Content-Type", "text/plain;charset=UTF-8");
                try {
                    response.getWriter().print(result.getBadHealthError().getMessage());
                    response.getWriter().flush();
                } catch (IOException e) {
                    // A failed write is only logged; the error status has already been set.
                    logger.error("as 自检出错"+e.getMessage(), e);
                }
            }

        }
    }
}
