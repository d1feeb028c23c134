/*
 * Holds a person id and keywords for a search, both null until set. Unlike the Req beans, it has
 * no paging fields.
 */
package com.ralvalor.appcenter.bean;

/**
 * 机构应用管理查询实体类:MppAppSearchBean
 */
public class MppAppSearchBean{

    //用户ID
    private String personId;

    //查询关键词
    private String keyWords ;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

}
