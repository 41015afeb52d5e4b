/*
 * Parcelable and Serializable record for one prescription area (id, title, denominator, several
 * warning timing values) that also owns a list of
 * PrescriptionMovementHeartRateThresholdSettingInfo entries. It is built only from a Parcel
 * through CREATOR, then read and changed through plain getters and setters. writeToParcel writes
 * the scalars first and the threshold list last. The Parcel constructor reads them back in that
 * same order, and the nested list is rebuilt with the element class's own CREATOR, so both
 * classes' field orders have to stay in step.
 */
package app.com.yarun.kangxi.business.model.prescription.MovementInfos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 连接实体的区域子成员(运动监控展示心率所用实)
 */
public class PrescriptionMovementInfo implements Parcelable, Serializable {


    private static final long serialVersionUID = 3261588577317202075L;

    /**
     * 区域id
     */
    private int id;
    /**
     * 区域属性
     */
    private String title = "";

    /**
     * 分母
     */
    private int denominator;
    /**
     * 低速警告启动时间
     */
    private int lowSpeedWarningStartupTime;
    /**
     * 每次提醒的最大警告次数
     */
    private int maxWarningNumber;
    /**
     * 提醒后继续启动时间
     */
    private int afterWarningBeginTime;
    /**
     * 提醒后结束检测时间
     */
    private int afterWarningEndTime;
    /**
     *
     * 语言提示设置 实体类
     */
    private ArrayList<PrescriptionMovementHeartRateThresholdSettingInfo> prescriptionMovementHeartRateThresholdSettingInfos;

    /**
     * Reads fields positionally in the exact order writeToParcel writes them; reordering either
     * side breaks unparceling of every field after the change.
     */
    protected PrescriptionMovementInfo(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.denominator = in.readInt();
        this.lowSpeedWarningStartupTime = in.readInt();
        this.maxWarningNumber = in.readInt();
        this.afterWarningBeginTime = in.readInt();
        this.afterWarningEndTime = in.readInt();
        // createTypedArrayList calls PrescriptionMovementHeartRateThresholdSettingInfo.CREATOR for
        // each element; if a null list was written with writeTypedList, this yields null rather
        // than an empty list.
        this.prescriptionMovementHeartRateThresholdSettingInfos = in.createTypedArrayList(PrescriptionMovementHeartRateThresholdSettingInfo.CREATOR);
    }

    public static final Creator<PrescriptionMovementInfo> CREATOR = new Creator<PrescriptionMovementInfo>() {
        @Override
        public PrescriptionMovementInfo createFromParcel(Parcel in) {
            return new PrescriptionMovementInfo(in);
        }

        @Override
        public PrescriptionMovementInfo[] newArray(int size) {
            return new PrescriptionMovementInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDenominator() {
        return denominator;
    }

    public void setDenominator(int denominator) {
        this.denominator = denominator;
    }

    public int getLowSpeedWarningStartupTime() {
        return lowSpeedWarningStartupTime;
    }

    public void setLowSpeedWarningStartupTime(int lowSpeedWarningStartupTime) {
        this.lowSpeedWarningStartupTime = lowSpeedWarningStartupTime;
    }

    public int getMaxWarningNumber() {
        return maxWarningNumber;
    }

    public void setMaxWarningNumber(int maxWarningNumber) {
        this.maxWarningNumber = maxWarningNumber;
    }

    public int getAfterWarningBeginTime() {
        return afterWarningBeginTime;
    }

    public void setAfterWarningBeginTime(int afterWarningBeginTime) {
        this.afterWarningBeginTime = afterWarningBeginTime;
    }

    public int getAfterWarningEndTime() {
        return afterWarningEndTime;
    }

    public void setAfterWarningEndTime(int afterWarningEndTime) {
        this.afterWarningEndTime = afterWarningEndTime;
    }

    /**
     * Returns the stored list reference itself, so callers that modify it change this object's
     * state; it can be null when nothing was set or a null list was parceled.
     */
    public ArrayList<PrescriptionMovementHeartRateThresholdSettingInfo> getPrescriptionMovementHeartRateThresholdSettingInfos() {
        return prescriptionMovementHeartRateThresholdSettingInfos;
    }

    /**
     * Keeps the caller's list reference as is, with no copy, so later changes to that list show
     * through here.
     */
    public void setPrescriptionMovementHeartRateThresholdSettingInfos(ArrayList<PrescriptionMovementHeartRateThresholdSettingInfo> prescriptionMovementHeartRateThresholdSettingInfos) {
        this.prescriptionMovementHeartRateThresholdSettingInfos = prescriptionMovementHeartRateThresholdSettingInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.denominator);
        dest.writeInt(this.lowSpeedWarningStartupTime);
        dest.writeInt(this.maxWarningNumber);
        dest.writeInt(this.afterWarningBeginTime);
        dest.writeInt(this.afterWarningEndTime);
        // Written last to match the constructor; writeTypedList writes each element's own
        // writeToParcel output, or a null marker when the list is null.
        dest.writeTypedList(this.prescriptionMovementHeartRateThresholdSettingInfos);
    }
}
