/*
 * Reads system configuration by code, either as a whole bean or as a value string.
 */
package com.ralvalor.common.base;

import com.ralvalor.mdp.syms.bean.SystemConfigBean;

public interface MdpSystemConfigService {

    SystemConfigBean getByCode(String code);
    String getValueByCode(String code);
}
