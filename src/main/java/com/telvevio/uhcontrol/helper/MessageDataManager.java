/*
 * Serves stored messages through the DataManager interface, registered under the name "message",
 * by delegating to a MessageDB. Most overrides pass straight to the database. The added methods
 * count messages per person across all types or for one type, page through one type, and return
 * the newest message with an empty placeholder when there is none.
 */
package com.telvevio.uhcontrol.helper;

import android.os.Message;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.message.DataManager;
import com.telvevio.uhcontrol.message.MessageDB;
import com.telvevio.uhcontrol.model.out.OutMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageDataManager extends DataManager {
    private MessageDB messageDB;

    private final Dog dog = Dog.getDog("efollowup", MessageDataManager.class);

    public MessageDataManager(MessageDB messageDB) {
        super("message");
        this.messageDB = messageDB;
    }

    @Override
    protected void handleBaseMessage(Message msg) {
        switch (msg.what) {
            case 1:
                List<OutMessageInfo> tmpList = (List<OutMessageInfo>)msg.obj;
                if (tmpList != null && tmpList.size() > 0) {
                    List<OutMessageInfo> retList = new ArrayList<>();
                }
                break;
        }
    }

    @Override
    public void saveAllRadioInfo() {
    }

    @Override
    public List<String> getAllType() {
        return messageDB.queryAllMessageType();
    }

    @Override
    public Object selectData(String data) {
        OutMessageInfo outMessLog = messageDB.queryMessageInfo(data);
        dog.i("selectData:["+outMessLog+"]");
        return outMessLog;
    }

    /**
     * Returns false for null input or when MessageDB.addData returns -1; any other id counts as
     * success.
     */
    @Override
    public boolean addData(Object data) {
        long id = -1;
        if (data != null) {
            OutMessageInfo outMessLog = (OutMessageInfo) data;
            dog.i("addData ["+outMessLog+"]");
            id = messageDB.addData(data);
        }
        boolean success = true;
        if (id == -1) {
            success = false;
        }
        return success;
    }

    /**
     * Null data is ignored, so the database is never called with it.
     */
    @Override
    public void updateData(Object data) {
        if (data != null) {
            messageDB.updateData(data);
        }
    }

    @Override
    public void clearAllData() {
        dog.i("clearAllData");
        messageDB.deleteAllData();
    }


    @Override
    public void readAllMessage() {
        messageDB.readAll();
    }

    @Override
    public void readMessageByType(String type) {
        messageDB.readByType(type);
    }


    /**
     * Type, people id, page size and page go to MessageDB unchanged, so the paging rules are
     * MessageDB's.
     */
    public List<OutMessageInfo> getMessageByType(String type, String peopleId, int pageSize, int page){
        return messageDB.queryMessageInfoByPage(type, peopleId, pageSize, page);
    }

    /**
     * Sums countMessageInfo over every type from queryAllMessageType; for example, types counting
     * 2 and 3 give 5. A null or empty type list gives 0.
     */
    public int getUnReadMessageCount(String peopleId) {
        List<String> list = messageDB.queryAllMessageType();
        int unReadCount = 0;
        if (list != null && list.size() > 0) {
            for (String item : list) {
                unReadCount += messageDB.countMessageInfo(item, peopleId);
            }
        }
        return unReadCount;
    }

    public int getUnReadMessageCountByType(String type, String peopleId) {
        int count = messageDB.countMessageInfo(type, peopleId);
        dog.i("getUnReadMessageCountByType:["+count+"]");
        return count;
    }

    /**
     * Never returns null: the first element of MessageDB's list is used, and an empty
     * OutMessageInfo with content "" is returned when the list is null or empty.
     */
    public OutMessageInfo getLatestMessage(String type, String peopleId){
        List<OutMessageInfo> infoList = messageDB.getLatestMessage(type, peopleId);
        OutMessageInfo info;
        if(infoList != null && infoList.size() > 0){
            info = infoList.get(0);
        }else{
            info = new OutMessageInfo();
            info.setContent("");
        }
        return info;
    }
}
