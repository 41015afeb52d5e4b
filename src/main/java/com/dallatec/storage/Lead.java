package com.dallatec.storage;

/**
 * 导联：数据帧的类型（帧头）及其速率编码。
 * type 0/1/2 为 1/3/8 通道心电，21 为温度，22 为加速度。
 */
public final class Lead
{
    public int type;
    public int rateCode;

    public Lead(int type, int rateCode)
    {
        this.type = type;
        this.rateCode = rateCode;
    }
}
