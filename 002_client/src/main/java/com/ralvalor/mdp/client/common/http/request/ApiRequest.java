/*
 * Request wrapper that adds a typed body object to the shared fields inherited from ApiBasic.
 */
package com.ralvalor.mdp.client.common.http.request;

import com.ralvalor.mdp.client.common.http.common.ApiBasic;

/**
 * 请求对象
 *
 */
public class ApiRequest<T> extends ApiBasic {
    /**
     * 请求内容对象
     */
    private ApiRequestBody<T> request;

    public ApiRequestBody<T> getRequest() {
        return request;
    }
}
