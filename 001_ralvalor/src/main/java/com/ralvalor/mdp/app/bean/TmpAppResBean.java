/*
 * Adds only a fixed serialization id to TmpAppRes; all data and behavior come from the parent.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.TmpAppRes;

public class TmpAppResBean extends TmpAppRes {

    private static final long serialVersionUID = 3642583298374270286L;
}
