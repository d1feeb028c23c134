/*
 * Generic reply wrapper that carries a state flag, an error message and a payload of type T.
 */
package com.ralvalor.mdp.app.bean;

import java.io.Serializable;

/**
 * <p>Title: ResBean.java</p>
 * <p>Description: 漫游接口的应答.</p>
 *
 */
public class ResBean<T> implements Serializable {

    private static final long serialVersionUID = 959931159137934193L;

    /** 应答状态（1成功,0失败） **/
    private String state;

    /** 错误信息 **/
    private String errorMsg;

    /** 应答数据 **/
    private T data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * The payload is typed only by T; serializing the reply fails at run time with
     * NotSerializableException if the data object is not itself Serializable.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
