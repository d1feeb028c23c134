/*
 * JPA entity for table T_SYSTEM_CONFIG with a generated UUID key. Categories and items share the
 * table, and the type column links an item to its category. It implements Serializable directly
 * instead of extending the shared base entity, so it carries none of that class's fields.
 */
package com.ralvalor.mdp.syms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 系统配置项：type 为空的是配置分类，其下各项的 type 为分类的ID
 */
@Entity
@Table(name = "T_SYSTEM_CONFIG")
public class SystemConfig implements Serializable {

	/**
	 * Fixed serial identifier for serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 配置ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "CONFIG_ID", length = 32)
	private String config_id;

	/**
	 * 编号
	 */
	@Column(name = "CODE", length = 64)
	private String code;

	/**
	 * 名称
	 */
	@Column(name = "CONFIG_NAME", length = 128)
	private String config_name;

	/**
	 * 值
	 */
	@Column(name = "VALUE", length = 512)
	private String value;

	/**
	 * 说明
	 */
	@Column(name = "NOTE", length = 512)
	private String note;

	/**
	 * 所属分类ID
	 */
	@Column(name = "TYPE", length = 32)
	private String type;

	/**
	 * The field names contain underscores, so the bean property names are "config_id" and
	 * "config_name". Any tool that maps properties by name must use those spellings.
	 */
	public String getConfig_id() {
		return config_id;
	}

	public void setConfig_id(String config_id) {
		this.config_id = config_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getConfig_name() {
		return config_name;
	}

	public void setConfig_name(String config_name) {
		this.config_name = config_name;
	}

	/**
	 * Every value is stored as text of up to 512 characters, so numeric or boolean settings must
	 * be parsed by the code that reads them.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * An item's type equals its category's config_id. For example, items under a category whose
	 * key is K all store "K" here, while K's own row stores null.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
