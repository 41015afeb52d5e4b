/*
 * Static license and key values; apiKey and secretKey are passed when FaceOnlineVerifyActivity
 * requests an access token.
 */
package com.telvevio.usercareapp.view.workspace.faceplat;

/**
 * 百度人脸识别申请相关参数
 */
public class Config {
    public static String licenseID = "YOUR_LICENSE_ID";
    public static String licenseFileName = "idl-license.face-android";
    public static String apiKey = "YOUR_API_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";

}
