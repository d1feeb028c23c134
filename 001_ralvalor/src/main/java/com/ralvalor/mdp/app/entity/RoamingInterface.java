/*
 * JPA entity for T_ROAMING_INTERFACE, holding the endpoint addresses of app centers in other
 * regions. The key is a Hibernate-generated UUID. Division code, interface code and address (up to
 * 512 characters) are required, while area code and name are optional. Rows share the 32-character
 * division-code format used by RoamingDivision and AppRoamArea.
 */
package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <p>Title: RoamingInterface.java</p>
 * <p>Description: 漫游接口地址（其它区域应用中心的接口）.</p>
 *
 */
@Entity
@Table(name = "T_ROAMING_INTERFACE")
public class RoamingInterface extends MdpBaseEntity {

    private static final long serialVersionUID = -4209392513675444877L;

    /** ID **/
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "ID", length = 32)
    private String id;

    /** 行政区划编码 **/
    @Column(name = "DIVISION_CODE", length = 32, nullable = false)
    private String divisionCode;

    /** 区域编码 **/
    @Column(name = "AREA_CODE", length = 32)
    private String areaCode;

    /** 接口名称 **/
    @Column(name = "NAME", length = 128)
    private String name;

    /** 接口代码（APP_LIST应用列表,APP_DETAIL应用详情） **/
    @Column(name = "CODE", length = 32, nullable = false)
    private String code;

    /** 接口地址 **/
    @Column(name = "ADDRESS", length = 512, nullable = false)
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * Separate from divisionCode, and nullable.
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * A free-form string; no enum or check limits it to the codes named in the field comment, so
     * stored values must match them exactly.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Address of the remote center's interface, up to 512 characters and required.
     */
    public void setAddress(String address) {
        this.address = address;
    }
}
