/*
 * JPA entity for T_ROAMING_DIVISION, the list of administrative divisions the app center can roam
 * to. Each row is keyed by a caller-assigned division code and has a required name.
 * RoamDivisionServiceImpl reads all rows and leaves out the one that matches the local center's
 * code.
 */
package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>Title: RoamingDivision.java</p>
 * <p>Description: 漫游行政区划.</p>
 *
 */
@Entity
@Table(name = "T_ROAMING_DIVISION")
public class RoamingDivision extends MdpBaseEntity {

    private static final long serialVersionUID = 2349017267241044939L;

    /** 行政区划编码 **/
    @Id
    @Column(name = "DIVISION_CODE", length = 32)
    private String divisionCode;

    /** 行政区划名称 **/
    @Column(name = "NAME", length = 128, nullable = false)
    private String name;

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
