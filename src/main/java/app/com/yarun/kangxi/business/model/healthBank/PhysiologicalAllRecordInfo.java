/*
 * All records of one physiological indicator: its name plus the list of PhysiologicalRecordInfo
 * entries, which is null until set.
 */
package app.com.yarun.kangxi.business.model.healthBank;

/**
 * 一项生理指标的全部记录
 */
public class PhysiologicalAllRecordInfo {

    private String name;

    private java.util.List<PhysiologicalRecordInfo> records;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.List<PhysiologicalRecordInfo> getRecords() {
        return records;
    }

    public void setRecords(java.util.List<PhysiologicalRecordInfo> records) {
        this.records = records;
    }
}
