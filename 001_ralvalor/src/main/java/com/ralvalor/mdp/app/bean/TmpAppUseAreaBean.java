/*
 * Adds only a fixed serialization id to TmpAppUseArea; every field comes from the parent.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.TmpAppUseArea;

public class TmpAppUseAreaBean extends TmpAppUseArea {

    private static final long serialVersionUID = 2001775696306986681L;
}
