/*
 * Declares the three forms a network request's parameters can take: file parts, string fields, and
 * a JSON body.
 */
package com.telvevio.usercareapp.view.workspace.faceplat.model;

import java.io.File;
import java.util.Map;

/**
 * 封装网络请求的参数
 */
public interface RequestParams {
    Map<String, File> getFileParams();

    Map<String, String> getStringParams();

    String getJsonParams();
}
