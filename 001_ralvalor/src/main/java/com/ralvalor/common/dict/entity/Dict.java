/*
 * JPA entity for table T_DICT, holding a tree of dictionary rows in which each row may name a
 * parent row through PARENT_DICT_ID. The parent link is a plain ID column, not a mapped relation,
 * so loading a row never loads its parent. The key comes from Hibernate's uuid strategy as a
 * 32-character hexadecimal string, which fits the 32-character column. CODE is the only column
 * declared non-null, and nothing here makes codes unique within a parent.
 */
package com.ralvalor.common.dict.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 数据字典：字典类型为顶层项（无父项），其下各项为该类型的代码与名称
 */
@Entity
@Table(name = "T_DICT")
public class Dict extends MdpBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 字典ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "DICT_ID", length = 32)
	private String dictId;

	/**
	 * 父项ID（字典类型项为空）
	 */
	@Column(name = "PARENT_DICT_ID", length = 32)
	private String parentDictId;

	/**
	 * 代码（字典类型项为类型名）
	 */
	@Column(name = "CODE", length = 64, nullable = false)
	private String code;

	/**
	 * 名称
	 */
	@Column(name = "NAME", length = 128)
	private String name;

	public String getDictId() {
		return dictId;
	}

	public void setDictId(String dictId) {
		this.dictId = dictId;
	}

	public String getParentDictId() {
		return parentDictId;
	}

	public void setParentDictId(String parentDictId) {
		this.parentDictId = parentDictId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
