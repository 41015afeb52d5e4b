/*
 * Durations in seconds of one practice, split into power and aerobic. The fields are boxed
 * Integer, so either can be null, and unboxing a null throws NullPointerException.
 */
package app.com.yarun.kangxi.business.model.healthBank;

/**
 * 一次练习的运动时长（秒）：力量或有氧
 */
public class MotionAction {

    private Integer powerDuration;

    private Integer aerobicDuration;

    public Integer getPowerDuration() {
        return powerDuration;
    }

    public void setPowerDuration(Integer powerDuration) {
        this.powerDuration = powerDuration;
    }

    public Integer getAerobicDuration() {
        return aerobicDuration;
    }

    public void setAerobicDuration(Integer aerobicDuration) {
        this.aerobicDuration = aerobicDuration;
    }
}
