/*
 * Maps one row of T_APP_COMMENT, a comment on the application identified by appId. The record
 * holds an appRoveType value, a description of up to 1024 characters, the creation time, the
 * creator's id and name, and a Long timestamp. The key is generated by Hibernate's uuid strategy
 * on first save. Every other column is mapped NOT NULL, so all of them must be filled in before
 * the comment is persisted.
 */
package com.ralvalor.mdp.app.entity;

import com.ralvalor.common.base.MdpBaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
*
* <p>Title: AppComment.java</p>
* <p>Description: 应用评论.</p>
*
*/
@Entity
@Table(name = "T_APP_COMMENT")
public class AppComment extends MdpBaseEntity {

    private static final long serialVersionUID = 8844369531905991064L;

   /**
    * The uuid strategy produces a 32-character string that matches the column length, so callers
    * do not need to supply the key.
    */
   @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "APP_COMMENT_ID", length = 32)
    private String appCommentId;

    /** 应用ID **/
    @Column(name = "APP_ID", length = 32, nullable = false)
    private String appId;
    
    /**
     * Mapped NOT NULL with no default, so it must be set; this class places no limit on its value
     * beyond the 32-character column length.
     */
    @Column(name = "APP_ROVE_TYPE", length = 32, nullable = false)
    private String appRoveType;

    /** 评论详情介绍 **/
    @Column(name = "COMMENT_DESCRIPTION", length = 1024, nullable = false)
    private String commentDescription;

       /** 创建时间 **/
    @Column(name = "CREATE_TIME", nullable = false)
    private Date createTime;

    /** 创建用户ID **/
    @Column(name = "CREATE_USER_ID", length = 32, nullable = false)
    private String createUserId;

    /** 创建用户名称 **/
    @Column(name = "CREATE_USER_NAME", length = 64, nullable = false)
    private String createUserName;
    
    /** 时间戳 **/
    @Column(name = "TIMESTAMP", nullable = false)
    private Long timestamp;


    public String getAppCommentId() {
        return appCommentId;
    }

    public void setAppCommentId(String appCommentId) {
        this.appCommentId = appCommentId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppRoveType() {
        return appRoveType;
    }

    public void setAppRoveType(String appRoveType) {
        this.appRoveType = appRoveType;
    }

    public String getCommentDescription() {
        return commentDescription;
    }

    public void setCommentDescription(String commentDescription) {
        this.commentDescription = commentDescription;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * timestamp is a Long held separately from createTime; it is stored as given and is never
     * derived from createTime here.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
    
}
