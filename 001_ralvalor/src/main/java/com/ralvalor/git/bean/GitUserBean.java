/*
 * Plain holder of the account fields that GitUserServiceImpl sends to the git service.
 */
package com.ralvalor.git.bean;

/**
 * git服务的用户账户
 */
public class GitUserBean {

	/** 用户名（身份证号） */
	private String identifier;
	/** 姓名 */
	private String name;
	/** 邮箱 */
	private String mail;
	/** 密码 */
	private String password;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
