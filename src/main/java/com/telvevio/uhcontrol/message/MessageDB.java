/*
 * Stores OutMessageInfo records through a content provider at UHProviderSettings.LocalURL, using
 * BaseDB's insert, update, delete and query helpers. Update and delete match a record by its id
 * and type together, while queryMessageInfo(String) matches id alone. Every read goes through the
 * private queryMessageInfo, which maps each cursor row onto a new OutMessageInfo, and each write
 * builds its values with initialLocalContentValues. The integer read column counts 0 as unread,
 * and readAll and readByType set it to 1.
 */
package com.telvevio.uhcontrol.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.model.out.OutMessageInfo;
import com.telvevio.uhcontrol.provider.UHProviderSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息数据库
 */
public class MessageDB extends BaseDB {
    private final Dog dog = Dog.getDog("efollowup", MessageDB.class);

    public MessageDB(Context context) {
        super(context);
    }

    /**
     * Parameters are Object because the class extends raw BaseDB, so a non-OutMessageInfo argument
     * throws ClassCastException. Returns the new row id parsed from the provider URI, or -1 for
     * null input or a failed insert.
     */
    @Override
    public long addData(Object messageObj) {
        if (messageObj == null) {
            dog.i("addData object is null");
            return -1;
        }
        OutMessageInfo message = (OutMessageInfo) messageObj;
        ContentValues initialValues = initialLocalContentValues(message);
        return insert(UHProviderSettings.LocalURL.URI_INFO, initialValues);
    }

    @Override
    public void updateData(Object messageObj) {
        if (messageObj == null) {
            dog.i("updateData object is null");
            return;
        }
        OutMessageInfo message = (OutMessageInfo) messageObj;
        ContentValues initialValues = initialLocalContentValues(message);
        // Works as an upsert: rows matching both id and type are overwritten, and if none matched,
        // the same values are inserted as a new row whose result is discarded.
        String whereClause = "id=? AND type=?";
        String[] whereArgs = {message.getId(), message.getType()};
        int updateCount = update(UHProviderSettings.LocalURL.URI_INFO, initialValues, whereClause, whereArgs);
        if (updateCount <= 0) {
            insert(UHProviderSettings.LocalURL.URI_INFO, initialValues);
        }
    }

    @Override
    public List<OutMessageInfo> queryData() {
        // A null selection and order return every stored row, in whatever order the provider
        // gives.
        List<OutMessageInfo> messageInfoList = queryMessageInfo(UHProviderSettings.LocalURL.URI_INFO, null, null, null, null);
        return messageInfoList;
    }

    @Override
    public void deleteData(Object messageObj) {
        if (messageObj == null) {
            dog.i("deleteData object is null");
            return;
        }
        OutMessageInfo message = (OutMessageInfo) messageObj;
        String whereClause = "id=? AND type=?";
        String[] whereArgs = {message.getId(), message.getType()};
        delete(UHProviderSettings.LocalURL.URI_INFO, whereClause, whereArgs);
    }

    @Override
    public void deleteAllData() {
        // A null where clause removes every row; the deleted count is only logged.
        int delCount = delete(UHProviderSettings.LocalURL.URI_INFO, null, null);
        dog.i("deleteAllData[" + delCount + "]");
    }

    /**
     * 查询所有消息类型
     *
     * @return 消息类型集合
     */
    public List<String> queryAllMessageType() {
        List<String> listType = new ArrayList<>();
        String[] projectionType = {"type"};
        // Reads the type column from the distinct-data URI, drops null or empty types, and closes
        // the cursor after the loop.
        Cursor cursor = query(UHProviderSettings.LocalURL.URI_DISTINCT_DATA, projectionType, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String sType = cursor.getString(cursor.getColumnIndex("type"));
                if (!TextUtils.isEmpty(sType)) {
                    listType.add(sType);
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return listType;
    }

    /**
     * 描述：翻页查询消息.</br>
     *
     * @param page              页码
     * @param pageSize          每页多少条
     * @param messageType       消息类型
     * @param applyToCurlUserId 绑定当前看护对象id
     * @return List<OutMessageInfo>
     */
    public List<OutMessageInfo> queryMessageInfoByPage(String messageType, String applyToCurlUserId, int pageSize, int page) {
        // Page is 1-based: page 3 with pageSize 20 gives offset 40, so the order text becomes
        // createtime DESC limit 20 offset 40, newest first.
        int start = pageSize * (page - 1);
        String limit = pageSize + "";
        String offset = start + "";
        // Limit and offset ride inside the sort order string, because the query helper has no
        // separate limit parameter.
        String orderBy = "createtime  DESC limit " + limit + " offset " + offset;

        String selection = "type=? and userid=?";
        String[] selectionArgs = {messageType, applyToCurlUserId};
        List<OutMessageInfo> messageList = queryMessageInfo(UHProviderSettings.LocalURL.URI_INFO, null, selection, selectionArgs, orderBy);

        return messageList;
    }

    /**
     * 描述：统计为未读的消息的条数个数.</br>
     *
     * @param messageType       消息类型
     * @param applyToCurlUserId 用户id
     * @return int
     */
    public int countMessageInfo(String messageType, String applyToCurlUserId) {
        String selection = "type=? and userid=? and read=?";
        // Counts by loading every unread row for this type and user and taking the list size; read
        // is compared with the string 0.
        String[] selectionArgs = {messageType, applyToCurlUserId, "0"};
        List<OutMessageInfo> messageList = queryMessageInfo(UHProviderSettings.LocalURL.URI_INFO, null, selection, selectionArgs, null);

        return messageList.size();
    }

    /**
     * 描述：获取最新消息.</br>
     *
     * @param messageType       消息类型
     * @param applyToCurlUserId 用户id
     * @return 最新一条消息的集合
     */
    public List<OutMessageInfo> getLatestMessage(String messageType, String applyToCurlUserId) {
        String selection = "type=? and userid=?";
        String[] selectionArgs = {messageType, applyToCurlUserId};
        // Picks the newest single row for the type and user; the list is empty when none exists.
        String orderBy = "createtime  DESC limit 1 offset 0";
        List<OutMessageInfo> messageList = queryMessageInfo(UHProviderSettings.LocalURL.URI_INFO, null, selection, selectionArgs, orderBy);
        return messageList;
    }

    /**
     * 描述：所有消息标为已读.</br>
     */
    public void readAll() {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        // A null selection marks every row read, across all types and users.
        update(UHProviderSettings.LocalURL.URI_INFO, values, null, null);
    }

    /**
     * 描述：当前类型消息标为已读.</br>
     *
     * @param messageType 消息类型
     */
    public void readByType(String messageType) {
        ContentValues values = new ContentValues();
        // Matches on type only, so every user's messages of this type are marked read.
        String selection = "type=?";
        String[] selectionArgs = {messageType};
        values.put("read", 1);
        update(UHProviderSettings.LocalURL.URI_INFO, values, selection, selectionArgs);
    }

    /**
     * 描述：根据Id查询消息.</br>
     *
     * @param messageId 消息id
     * @return OutMessageInfo
     */
    public OutMessageInfo queryMessageInfo(String messageId) {
        OutMessageInfo messageInfo = null;
        // Matches id alone, so when one id is stored under several types the first row returned
        // wins; the result is null when nothing matches.
        String selection = "id=?";
        String[] selectionArgs = {messageId};
        List<OutMessageInfo> messageInfoList = queryMessageInfo(UHProviderSettings.LocalURL.URI_INFO, null, selection, selectionArgs, null);
        if (messageInfoList != null && messageInfoList.size() > 0) {
            messageInfo = messageInfoList.get(0);
        }

        return messageInfo;
    }

    /**
     * 描述：查询消息.</br>
     *
     * @param uri           url
     * @param projection    projection
     * @param selection     selection
     * @param selectionArgs selectionArgs
     * @param orderBy       orderBy
     * @return List<OutMessageInfo>
     */
    private List<OutMessageInfo> queryMessageInfo(Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor = null;
        List<OutMessageInfo> infoList = null;
        try {
            // The list is created before querying, so this method never returns null; if mapping a
            // row throws, the exception is logged and the rows read so far are returned.
            infoList = new ArrayList<>();
            cursor = query(uri, projection, selection, selectionArgs, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    OutMessageInfo messageInfo = new OutMessageInfo();
                    // _id is the provider's row id, kept apart from the record's own id column.
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String dataid = cursor.getString(cursor.getColumnIndex("id"));
                    String userid = cursor.getString(cursor.getColumnIndex("userid"));
                    String messageType = cursor.getString(cursor.getColumnIndex("type"));
                    String date = cursor.getString(cursor.getColumnIndex("createtime"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    int read = cursor.getInt(cursor.getColumnIndex("read"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));

                    messageInfo.set_id(id);
                    messageInfo.setId(dataid);
                    messageInfo.setUserId(userid);
                    messageInfo.setType(messageType);
                    messageInfo.setCreateTime(date);
                    messageInfo.setContent(content);
                    messageInfo.setTitle(title);
                    messageInfo.setSRead(read);

                    infoList.add(messageInfo);
                }
            }

        } catch (Exception e) {
            dog.e(e.getMessage(), e);
            e.printStackTrace();
        } finally {

            // Closing in finally releases the cursor on both the normal and the failure path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return infoList;
    }

    /**
     * 描述：设置本地存储变量.</br>
     *
     * @param msg 消息
     * @return ContentValues
     */
    private static ContentValues initialLocalContentValues(OutMessageInfo msg) {
        // _id is left out, so these writes never set the row id.
        ContentValues values = new ContentValues();
        values.put("id", msg.getId());
        values.put("userid", msg.getUserId());
        values.put("type", msg.getType());
        values.put("createtime", msg.getCreateTime());
        values.put("content", msg.getContent());
        values.put("title", msg.getTitle());
        values.put("read", msg.getRead());
        return values;
    }
}
