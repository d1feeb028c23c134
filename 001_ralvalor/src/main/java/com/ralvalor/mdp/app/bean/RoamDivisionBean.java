/*
 * Declares no members of its own; it only gives RoamingDivision a type in the bean package.
 */
package com.ralvalor.mdp.app.bean;

import com.ralvalor.mdp.app.entity.RoamingDivision;

public class RoamDivisionBean extends RoamingDivision {

}
