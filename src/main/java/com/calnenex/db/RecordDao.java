package com.calnenex.db;

import java.util.ArrayList;

/**
 * What the repair needs of the record store.
 */
public interface RecordDao {
    /** Records the repair has work on: data not merged yet (state 11), not analysed, or failed. */
    ArrayList getPendingRecords();

    /** All records of this app's cache. */
    ArrayList getRecords(String packageName);

    void update(EcgRecord record);

    void delete(String id);
}
