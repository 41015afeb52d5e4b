/*
 * One physiological indicator recorded today, as name, value and unit strings. The value is kept
 * as text, so callers parse it when they need a number.
 */
package app.com.yarun.kangxi.business.model.healthBank;

/**
 * 今天记录的一项生理指标
 */
public class MyTodayPhysiologicalRecordInfo {

    private String name;

    private String value;

    private String unit;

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
}
