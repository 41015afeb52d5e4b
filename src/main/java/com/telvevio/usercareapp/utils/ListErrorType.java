/*
 * Kinds of list failure a screen can show; no data is attached.
 */
package com.telvevio.usercareapp.utils;

/**
 * 列表错误类型：网络错误、列表为空、页面错误、搜索结果为空
 */
public enum ListErrorType {
    NETWORK,
    LIST_NULL,
    PAGE,
    SEARCH_NULL
}
