/*
 * Adds no members to AppUseArea; it only declares its serialization version.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.AppUseArea;

/**
 * <p>Title: AppUseAreaBean.java</p>
 * <p>Description: 应用使用区域业务对象.</p>
 *
 */
public class AppUseAreaBean extends AppUseArea {

    private static final long serialVersionUID = -1870120940690553484L;
}
