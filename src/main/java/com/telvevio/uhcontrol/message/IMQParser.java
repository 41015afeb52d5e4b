package com.telvevio.uhcontrol.message;

/**
 * MQ消息解析接口
 */

public interface IMQParser {
}
