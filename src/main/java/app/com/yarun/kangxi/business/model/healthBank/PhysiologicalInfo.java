/*
 * Physiological indicator as a name, value and unit, all strings, with no link to the today or
 * record types of the same shape.
 */
package app.com.yarun.kangxi.business.model.healthBank;

/**
 * 生理指标
 */
public class PhysiologicalInfo {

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
