/*
 * Probes for the platform's database, Redis, AS and PRS, each giving a HealthResult.
 */
package com.ralvalor.mdp.syms.service;

import com.ralvalor.mdp.syms.bean.HealthResult;

public interface SystemHealthService {
    HealthResult checkMdpDBHealth();

    HealthResult checkMdpRedisHealth();

    HealthResult checkAsHealth();

    HealthResult checkPrsHealth();
}
