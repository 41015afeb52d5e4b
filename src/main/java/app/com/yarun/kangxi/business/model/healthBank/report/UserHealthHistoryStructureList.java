/*
 * One structured item of a health report, given as name, value and unit strings; it holds a single
 * item, not a list.
 */
package app.com.yarun.kangxi.business.model.healthBank.report;

/**
 * 体检报告的一项结构化结果
 */
public class UserHealthHistoryStructureList {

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
