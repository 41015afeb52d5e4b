/*
 * Latest record of one physiological indicator: name, value, unit and record date, all held as
 * strings. Nothing is parsed here, so the date format and the number are whatever the source sent.
 */
package app.com.yarun.kangxi.business.model.healthBank;

/**
 * 一项生理指标的最近记录
 */
public class PhysiologicalIndexRecordInfo {

    private String name;

    private String value;

    private String unit;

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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }
}
