/*
 * Adds no members to AppRes beyond its serialization version.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.AppRes;

/**
 * <p>Title: AppResBean.java</p>
 * <p>Description: 应用资源业务对象.</p>
 *
 */
public class AppResBean extends AppRes {

    private static final long serialVersionUID = -822665807604129564L;
}
