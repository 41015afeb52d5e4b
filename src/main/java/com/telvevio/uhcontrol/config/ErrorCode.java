package com.telvevio.uhcontrol.config;

/**
 * 服务器错误码：失败应答的 "_c"（也是 onFail 的第三个参数），"_m" 带同样的数字串。
 */
public enum ErrorCode {
    /** 服务器异常 */
    EXCEPTION(400001),
    /** 没有数据 */
    NO_DATA(400002),
    /** 数据重复 */
    REPEAT_DATA(400003),
    /** 手机号已注册 */
    PHONE_EXISTED(400102),
    /** 用户不存在 */
    NO_USER(400104),
    /** 验证码错误 */
    CODE_ERROR(400109),
    /** 密码错误 */
    PASSWORD_ERROR(400115),
    /** 密码格式错误 */
    PASSWORD_FMT_ERROR(400116),
    /** 手机号错误 */
    NO_PHONE(400117);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
