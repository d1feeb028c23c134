/*
 * Persists per-application counters keyed by app ID in T_APP_COUNT: a download count, plus review
 * totals split into good and bad. All four counts are held as non-null primitives, so a row can
 * never carry a missing count.
 */
package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * appid计数类
 *
 */
@Entity
@Table(name = "T_APP_COUNT")
public class AppCount extends MdpBaseEntity{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -5847973164799803712L;

    /**
     * APPID
     */
    @Id
    @Column(name = "APP_ID",length = 32)
    private String appId;
    
    /**
     * APP下载计数.
     */
    @Column(name = "DOWNLOAD_COUNT",length = 5,nullable = false)
    private int downloadCount;
    /**
     * 评论总数
     */
    @Column(name = "TOTAL",length = 20,nullable = false)
    private long total;
    /**
     * 好评数
     */
    @Column(name = "GOOD",length = 20,nullable = false)
    private long good;
    /**
     * 差评数
     */
    @Column(name = "BAD",length = 20,nullable = false)
    private long bad;
    
	
	public String getAppId() {
		return appId;
	}
	
	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	/**
	 * Autoboxes the primitive field, so the result is never null, and an instance whose count was
	 * never set reports 0.
	 */
	public Integer getDownloadCount() {
		return downloadCount;
	}


	/**
	 * Unboxes its argument into the int field, so passing null throws a NullPointerException.
	 */
	public void setDownloadCount(Integer downloadCount) {
		this.downloadCount = downloadCount;
	}


	/**
	 * Like the good and bad getters, boxes a long that defaults to 0, while the matching setter
	 * takes a primitive long.
	 */
	public Long getTotal() {
		return total;
	}


	public void setTotal(long total) {
		this.total = total;
	}


	public Long getGood() {
		return good;
	}


	public void setGood(long good) {
		this.good = good;
	}


	public Long getBad() {
		return bad;
	}


	public void setBad(long bad) {
		this.bad = bad;
	}
    
    
}
