/*
 * One dated record of a physiological indicator, grouped under PhysiologicalAllRecordInfo. It has
 * no unit field, and both its value and its date are plain strings.
 */
package app.com.yarun.kangxi.business.model.healthBank;

/**
 * 一条生理指标记录
 */
public class PhysiologicalRecordInfo {

    private String name;

    private String value;

    private String recordDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }
}
