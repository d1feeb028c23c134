/*
 * Holds one hot word; the field name matches the query's TEXT alias.
 */
package com.ralvalor.mdp.ftr.bean;

/**
 * 
 * <p>
 * 描述：热词bean
 * </p>
 *
 */
public class Hotword {

	/**
	 * 热词
	 */
	private String TEXT;

	public String getTEXT() {
		return TEXT;
	}

	public void setTEXT(String tEXT) {
		TEXT = tEXT;
	}

}
