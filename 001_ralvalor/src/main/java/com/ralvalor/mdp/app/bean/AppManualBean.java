/*
 * Adds no members to AppManual; it only declares its own serialization version.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.AppManual;

/**
 * <p>Title: AppManualBean.java</p>
 * <p>Description: 应用使用手册业务对象.</p>
 *
 */
public class AppManualBean extends AppManual {

    private static final long serialVersionUID = 2808962520327838720L;
}
