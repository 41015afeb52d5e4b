/*
 * Integer error codes shared across the app: small values for network, token, login and parameter
 * failures, and 200 and 201 for responses with no data or malformed JSON.
 */
package com.telvevio.uhcontrol.config;

public class CSError {

    /**
     * -网络未连接
     */
    public static final int ERROR_NET_DISCONNECT = 1;

    /**
     * -token为空
     */
    public static final int ERROR_TOKEN_IS_NULL = 2;

    /**
     * -连接不上服务器
     */
    public static final int ERROR_HTTP_NO_CONNECT = 3;

    /**
     * -http请求连接出错
     */
    public static final int ERROR_HTTP_CONNECT = 4;

    /**
     * -登录出错
     */
    public static final int ERROR_LOGIN = 6;

    /**
     * -登录信息为空
     */
    public static final int ERROR_LOGIN_INFO_NULL = 9;

    /**
     * -参数不符合要求
     */
    public static final int ERROR_PARAM_INVALID = 10;

    /**
     * -用户信息为空
     */
    public static final int ERROR_USER_INFO_NULL = 11;

    /**
     * Result-level codes start at 200, apart from the connection codes.
     */
    public static final int ERROR_RESULT_NO_DATE = 200;
    public static final int ERROR_RESULT_JSON_FORMAT = 201;

}
