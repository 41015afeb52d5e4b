package com.telvevio.uilibrary.launcher;

/**
 * Constants 常量
 * <p/>
 */
public class Constants {

    public static final String TAG = "usercareapp";

}
