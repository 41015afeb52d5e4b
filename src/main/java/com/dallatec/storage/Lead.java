package com.dallatec.storage;

/**
 * 导联：数据帧的类型（帧头）及其速率编码。
 * type 0/1/2 为 1/3/8 通道心电，21 为温度，22 为加速度。
 */
public final class Lead
{
    /** Sample rates (Hz) of rate codes 0 to 5. */
    private static final int[] RATES = {100, 128, 200, 256, 500, 512};

    public int type;
    public int rateCode;

    public Lead(int type, int rateCode)
    {
        this.type = type;
        this.rateCode = rateCode;
    }

    /**
     * The sample rate of a rate code: codes 0 to 5 are 100, 128, 200, 256, 500 and 512 Hz; any
     * other code is the rate itself.
     */
    public static int decodeRate(int code)
    {
        return code >= 0 && code < RATES.length ? RATES[code] : code;
    }

    /** The rate code of a sample rate; a rate without a code is written as itself. */
    public static byte encodeRate(int rate)
    {
        for (int i = 0; i < RATES.length; i++)
        {
            if (RATES[i] == rate)
            {
                return (byte) i;
            }
        }
        return (byte) rate;
    }
}
