/*
 * Declares an empty interface, so implementers need supply no methods.
 */
package com.ralvalor.mdp.app.dao;

public interface RoamAppDao {

}
