/*
 * Request holder that pairs a file id with its new expiry time for renewing a stored file. The
 * constructor sets both fields, and the setters can replace them later.
 */
package com.ralvalor.common.tools.fastdfs.bean;

/**
 * 文件续期
 */
public class RenewalFile {
    /**
     * 文件id
     */
    private String fileid;
    /**
     * 新过期时间
     */
    private Long expireTime;

    /**
     * The boxed expireTime accepts null and stores it as given.
     */
    public RenewalFile(String fileId, Long expireTime){
        this.fileid = fileId;
        this.expireTime = expireTime;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }
}
