package com.calnenex.osdk;

import android.bluetooth.BluetoothDevice;

/**
 * Holds only callback interfaces, constants and failure enums; there is no state or behaviour.
 */
public class EcgOpenApiCallback {

    public interface LoginCallback {

        public void loginOk();

        public void loginFailed(LOGIN_FAIL_MSG msg);
    }

    public interface RegisterCallback {

        public void registerOk();

        public void registerFailed(REGISTER_FAIL_MSG msg);

    }

    public interface BluetoothCallback {

        public void start();

        public void foundNewDevice(BluetoothDevice device, int type);

        public void finished();

    }

    public interface OsdkCallback {

        /**
         * 无参数
         */
        public void devicePlugIn();

        /**
         * 无参数
         */
        public void devicePlugOut();

        public void deviceNotReady(int type);

        public void deviceReady(int type);

        public void deviceSocketConnect();

        public void deviceSocketLost();

    }

    public interface RecordCallback {

        public void recordStart(String timeEvent);

        public void recordEnd(String timeEvent);

        public void ecg(int ecgValues[]);

        public void heartRate(int value);

        public void recordTime(int timeLongS);

        /**
         * The record's figures (all 0 with a null id when it could not be analysed): the mean heart
         * rate, and the shares (%) of intervals with a normal rate and of intervals in rhythm.
         */
        public void recordStatistics(String recordId, int meanRate, int normalRatePercent, int normalRhythmPercent);



        /**
		 * 在有检测开始错误的情况下，会有异常的msg提示
		 */
        public void startFailed(RECORD_FAIL_MSG msg);

        //加速(速度的大小是单位向量的长度*、G、向量长度、*hz（频率）)
        public void addAccelerate(short x,short y,short z);
        public void addAccelerateVector(float v);


        public void RR(int rrValue);

        public void battery(int batteryL);


    }

    public interface EcgConstant {
        int ECG_HEART = 3;
        int ECG_BATTERY = 4;
        int ECG_RR = 8;
    }

    public static final int DEVICE_NOT_READY_UNKNOWN_DEVICE = -1;
    public static final int DEVICE_NOT_READY_NOT_SUPPORT_DEVICE = -2;

    /**
     * LOGIN_FAIL_MSG and REGISTER_FAIL_MSG are separate enums with some shared SYS_ names at
     * different ordinals. Converting between them must go by name, not ordinal.
     */
    public static enum LOGIN_FAIL_MSG {
        LOGIN_FAIL_NO_RESPOND, // 服务器无响应
        LOGIN_FAIL_NO_USER, // 非注册用户
        LOGIN_FAIL_NO_NET, // 网络错误
        LOGIN_FAIL_NO_OPENID, // openid或者签名或者时效串为空
        LOGIN_FAIL_OSDK_INIT_ERROR, // OSDK未初始化
        LOGIN_FAIL_UNAUTHORIZED, // 鉴权失败（密钥和包名不匹配）
        LOGIN_FAIL_ACCOUNT_FROZEN, // 账号冻结
        LOGIN_FAIL_PACKAGE_NAME_MISMATCH, // 报名不匹配
        SYS_0, // 未知错误
        SYS_USER_EXIST_E, // 用户已经存在（服务器端）
        SYS_THIRD_PARTY_ID_CHECKING, // 第三方ID无法验证
        SYS_APP_ID_CHECKING, // APP ID无法验证
        SYS_APP_PACKAGE_ID_NOT_EXIST, // 服务器端正在使用的APP_PACKAGE_ID不存在
        SYS_APP_ID_ERROR, // APP ID错误
        SYS_THIRD_PARTY_ID_NOT_EXIST, // 第三方ID不存在
        SYS_LOW_VERSION// 版本过低
    }

    public static enum REGISTER_FAIL_MSG {
        REGISTER_FAIL_NO_RESPOND, // 服务器无响应
        REGISTER_FAIL_USER_EXIST, // 用户已经存在
        REGISTER_FAIL_NO_NET, // 网络错误
        REGISTER_FAIL_OSDK_INIT_ERROR, // OSDK未初始化
        REGISTER_FAIL_USER_INFO_EMPTY, // 用户信息不能为空
        REGISTER_FAIL_USER_INFO_ERROR, // 用户信息有误
        REGISTER_FAIL_UNAUTHORIZED, //鉴权失败（密钥和包名不匹配）
        REGISTER_FAIL_ACCOUNT_FROZEN, // 账号冻结
        REGISTER_FAIL_PACKAGE_NAME_MISMATCH, // 报名不匹配
        SYS_0, // 未知错误
        SYS_USER_EXIST_E, // 用户已经存在（服务器端）
        SYS_THIRD_PARTY_ID_CHECKING, // 第三方ID无法验证
        SYS_APP_ID_CHECKING, // APP ID无法验证
        SYS_APP_PACKAGE_ID_NOT_EXIST, // 服务器端正在使用的APP_PACKAGE_ID不存在
        SYS_APP_ID_ERROR, // APP ID错误
        SYS_THIRD_PARTY_ID_NOT_EXIST, // 第三方ID不存在
        SYS_LOW_VERSION // 版本过低
    }

    /**
     * Every value is a reason passed to RecordCallback.startFailed.
     */
    public static enum RECORD_FAIL_MSG {
        RECORD_FAIL_DEVICE_NO_RESPOND, //设备未响应
        RECORD_FAIL_DEVICE_NOT_READY, //设备未准备好
        RECORD_FAIL_OSDK_INIT_ERROR, // OSDK未初始化
        RECORD_FAIL_A_RECORD_RUNNING, // 已经有检测在进行中
        RECORD_FAIL_NOT_LOGIN, // 未登录
        RECORD_FAIL_PARAMETER, // 参数为空或其他异常
        RECORD_FAIL_VALIDATE_SDK_FAILED, // 验证OSDK合法性失败
        RECORD_FAIL_VALIDATE_SDK_FAILED_NETWORK_UNAVAILABLE, // 验证OSDK合法性失败(网络无法连接)
        RECORD_FAIL_VALIDATE_SDK_FAILED_PACKAGE_NAME_MISMATCH, // 验证OSDK合法性失败(包名不匹配)
        RECORD_FAIL_VALIDATE_SDK_FAILED_ACCOUNT_FROZEN, // 验证OSDK合法性失败(账号冻结)
        RECORD_FAIL_LOW_VERSION
    }
}
