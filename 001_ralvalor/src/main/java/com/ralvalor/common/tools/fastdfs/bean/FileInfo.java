/*
 * Plain data holder for one stored file: its name, id, extension, creation time, size and original
 * input name, with getters, setters and a toString for logging. The nested Perm enum pairs public
 * and private access with the integer codes 1 and 0.
 */
package com.ralvalor.common.tools.fastdfs.bean;

/**
 * 文件基本信息
 */
public class FileInfo {
    /**
     * Callers read the integer code directly from the public value field, because there is no
     * getter: PUBLIC carries 1 and PRIVATE carries 0.
     */
    public enum Perm{
        PUBLIC(1),
        PRIVATE(0);
        public int value;
        Perm(int value){
            this.value = value;
        }
    }

    /**
     * 文件名
     */
    private String name;

    private String fileid;

    //文件扩展名
    private String extname;
    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * Because this is a primitive int, an unset size reads as 0 rather than null, unlike the boxed
     * createTime.
     */
    private int size;

    /**
     * 原始文件名
     */
    private String inputname;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getExtname() {
        return extname;
    }

    public void setExtname(String extname) {
        this.extname = extname;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getInputname() {
        return inputname;
    }

    public void setInputname(String inputname) {
        this.inputname = inputname;
    }

    @Override
    public String toString() {
        // The labels differ from the field names: name prints as filename and size as filesize,
        // which matters when searching log output.
        return "FileInfo{" +
                "filename='" + name + '\'' +
                ", fileid='" + fileid + '\'' +
                ", extname='" + extname + '\'' +
                ", createTime=" + createTime +
                ", filesize=" + size +
                ", inputname='" + inputname + '\'' +
                '}';
    }
}
