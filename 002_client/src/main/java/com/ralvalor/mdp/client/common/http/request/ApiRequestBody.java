package com.ralvalor.mdp.client.common.http.request;

/**
 * 请求内容
 *
 * @param <T> 请求内容的类型
 */
public class ApiRequestBody<T> {
}
