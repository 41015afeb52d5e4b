/*
 * Holds a person's height and weight as plain strings with no unit or format checks, and is
 * Serializable so it can pass through Java serialization.
 */
package app.com.yarun.kangxi.business.model.person;

import java.io.Serializable;

/**
 * 生理信息：身高、体重
 */
public class PhysiologyInfo implements Serializable {

    private String height;

    private String weight;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
