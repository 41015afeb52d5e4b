/*
 * Keeps the signed-in user's profile strings in one shared instance, loaded from the "myinfo"
 * preferences file when it is first created and saved back by writeInfo. Callers change the public
 * fields directly and then call writeInfo. getInstance() without a context returns null until
 * getInstance(Context) has run once.
 */
package com.telvevio.usercareapp.info;

import android.content.Context;
import android.content.SharedPreferences;

//我的个人信息类
public class MyLoginInfo {
    private static MyLoginInfo instance = null;

    public String phonenumber  = "";//手机号
    public String birthday = "";//生日
    public String sex = "";//性别
    public String height = "";//身高
    public String weight = "";//体重
    public String photo = "";//头像
    public String status = "";


    //单例实例化
    public static MyLoginInfo getInstance(Context context) {
        // Only the first call reads storage; later calls ignore their context, so call readInfo to
        // reload.
        if(instance == null)
        {
            instance = new MyLoginInfo(context);
        }
        return instance;
    }

    /**
     * 获取单例
     */
    public static MyLoginInfo getInstance() {
        return instance;
    }

    /**
     * 构造方法
     */
    private MyLoginInfo(Context context) {
        readInfo(context);
    }

    public static String MYINFO_TAG = "myinfo";

    //读取个人信息
    public void readInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MYINFO_TAG,Context.MODE_PRIVATE);
        // Keys that are missing read as empty strings.
        phonenumber = sp.getString("user_phonenumber", "");
        birthday = sp.getString("user_birthday","");
        sex = sp.getString("user_sex","");
        height = sp.getString("user_height","");
        weight = sp.getString("user_weight","");
        photo = sp.getString("photo","");
        status  = sp.getString("status","");
    }

    //保存个人信息
    public void writeInfo(Context context) {
        SharedPreferences.Editor sp = context.getSharedPreferences(MYINFO_TAG,Context.MODE_PRIVATE).edit();
        sp.putString("user_phonenumber", phonenumber);
        sp.putString("user_birthday", birthday);
        sp.putString("user_sex", sex);
        sp.putString("user_height", height);
        sp.putString("user_weight", weight);
        sp.putString("photo",photo);
        sp.putString("status", status);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // reporting no failure to the caller.
        sp.apply();
    }
}
