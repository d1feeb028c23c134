/*
 * Maps the JSON answer of the publish endpoint: code is compared as text, "0" meaning failure and
 * any other value success, and data is untyped because it only holds the file id on success.
 */
package com.ralvalor.update.bean;

/**
 * 升级服务器HTTP发布接口（/api/mdp/publishApk.do）的返回结果，JSON：{"code":"1","message":"...","data":"升级服务器的文件id"}
 */
public class HttpUploadResult {

    /**
     * 结果码："0" 失败，其他为成功
     */
    private String code;

    /**
     * 结果说明，失败时为失败原因
     */
    private String message;

    /**
     * 成功时为升级服务器上的文件id
     */
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returned as Object, so a caller must convert it to get the file id.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
