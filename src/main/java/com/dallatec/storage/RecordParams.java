package com.dallatec.storage;

/**
 * What a new SDK record is made with: the device model, the cache folder, the user and the header
 * (the phone and app description) kept with it.
 */
public final class RecordParams {
    public String deviceModel;
    public String cacheDir;
    public long userId;
    public byte[] header;
}
