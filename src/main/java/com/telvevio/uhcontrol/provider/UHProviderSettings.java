/*
 * Constants shared by UHProvider and its callers: the authority, the database name and version,
 * the table name, and the two content URIs built from the authority.
 */
package com.telvevio.uhcontrol.provider;

import android.net.Uri;

/**
 * 本地消息库的 ContentProvider（UHProvider）地址和表结构。
 */
public final class UHProviderSettings {

    /**
     * Both URIs are built from this value. A content resolver reaches UHProvider only if this
     * value equals the authority the provider is registered under.
     */
    public static final String AUTHORITY = "com.telvevio.uhcontrol.provider";
    static final String DB_NAME = "uhcontrol.db";
    /**
     * Raising this triggers onUpgrade, which drops and recreates the table.
     */
    static final int DB_VERSION = 1;
    static final String TABLE_INFO = "info";

    private UHProviderSettings() {
    }

    public interface LocalURL {
        /** 消息表 */
        Uri URI_INFO = Uri.parse("content://" + AUTHORITY + "/info");
        /** 消息表的去重查询（按投影的列） */
        Uri URI_DISTINCT_DATA = Uri.parse("content://" + AUTHORITY + "/distinct");
    }
}
