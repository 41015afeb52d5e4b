package com.telvevio.uhcontrol.message;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public abstract class BaseDB<T> {
    private Context context;

    public BaseDB(Context context) {
        this.context = context;
    }

    /**
     * 添加单个数据
     *
     * @param obj 数据对象
     * @return 大于零添加成功,-1失败
     */
    public abstract long addData(T obj);

    /**
     * 更新单个数据
     *
     * @param objs 数据对象
     */
    public abstract void updateData(T objs);

    /**
     * 查询所有数据
     *
     * @return List<T> 数据对象集合
     */
    public abstract List<T> queryData();

    /**
     * 删除单个数据
     *
     * @param obj 删除对象
     */
    public abstract void deleteData(T obj);

    /**
     * 删除所有数据
     */
    public abstract void deleteAllData();


    /**
     * 数据库适配器
     *
     * @param uri           URI
     * @param initialValues initialValues
     * @return -1，本地保存数据失败
     */
    protected long insert(Uri uri, ContentValues initialValues) {
        Uri newUri = context.getContentResolver().insert(uri, initialValues);
        long id = -1;
        if (newUri != null) {
            id = ContentUris.parseId(newUri);
        }
        return id;
    }

    /**
     * 更新适配器
     *
     * @param uri           URI
     * @param initialValues initialValues
     * @param where         where
     * @param whereArgs     whereArgs
     * @return 更新个数
     */
    protected int update(Uri uri, ContentValues initialValues, String where, String[] whereArgs) {
        return context.getContentResolver().update(uri, initialValues, where, whereArgs);
    }

    /**
     * 删除适配器
     *
     * @param uri       删除URI
     * @param where     where
     * @param whereArgs whereArgs
     * @return 删除个数
     */
    protected int delete(Uri uri, String where, String[] whereArgs) {
        return context.getContentResolver().delete(uri, where, whereArgs);
    }

    /**
     * cursor适配器
     *
     * @param uri           查找的表名
     * @param projection    projection
     * @param selection     selection
     * @param selectionArgs selectionArgs
     * @param sortOrder     sortOrder
     * @return 查询结果集合
     */
    protected Cursor query(Uri uri, String[] projection, String selection,
                           String[] selectionArgs, String sortOrder) {
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
