package com.ralvalor.mdp.client.common.http.common;

/**
 * 接口报文基类
 *
 */
public class ApiBasic {
}
