/*
 * Groups a day's practice records under one date string and an id.
 */
package app.com.yarun.kangxi.business.model.healthBank;

import java.util.List;

public class PracticeRecordInfo {

    private int id;
    private String practiceDate;
    private List<RecordInfo> practiceRecords;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPracticeDate() {
        return practiceDate;
    }

    public void setPracticeDate(String practiceDate) {
        this.practiceDate = practiceDate;
    }

    /**
     * The getter and setter use a raw List, so callers receive untyped elements and must cast them
     * to RecordInfo; the setter stores the reference without copying it.
     */
    public List getPracticeRecords() {
        return practiceRecords;
    }

    public void setPracticeRecords(List practiceRecords) {
        this.practiceRecords = practiceRecords;
    }
}
