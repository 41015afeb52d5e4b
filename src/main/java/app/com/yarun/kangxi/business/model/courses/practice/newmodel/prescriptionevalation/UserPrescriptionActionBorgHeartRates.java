/*
 * Records one heart-rate sample: when it was taken, the measured rate and a maximum rate, kept
 * together so the sample can travel as a Parcelable or Serializable. In a parcel, the timestamp is
 * stored as a Serializable first, then the two ints.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 记录Borg心跳对象
 */
public class UserPrescriptionActionBorgHeartRates implements Parcelable, Serializable {
    private static final long serialVersionUID = -4571073386561758222L;

    public static final Creator<UserPrescriptionActionBorgHeartRates> CREATOR = new Creator<UserPrescriptionActionBorgHeartRates>() {
        public UserPrescriptionActionBorgHeartRates createFromParcel(Parcel source) {
            return new UserPrescriptionActionBorgHeartRates(source);
        }

        public UserPrescriptionActionBorgHeartRates[] newArray(int size) {
            return new UserPrescriptionActionBorgHeartRates[size];
        }
    };
    /**
     * 生成日期
     */
    private Timestamp recordDate;

    /**
     * 实际心率
     */
    private int actualHeartRate;

    /**
     * 最大心率
     */
    private int maxHeartRate;

    /**
     * Reads the date, then the actual rate, then the maximum rate, mirroring writeToParcel.
     */
    public UserPrescriptionActionBorgHeartRates(Parcel in) {
        recordDate = new Timestamp(System.currentTimeMillis());
        this.recordDate = (Timestamp) in.readSerializable();
        this.actualHeartRate = in.readInt();
        this.maxHeartRate = in.readInt();
    }

    public UserPrescriptionActionBorgHeartRates() {

    }

    public  Timestamp getRecordDate() {
        return recordDate;
    }

    public  void setRecordDate( Timestamp recordDate) {
        this.recordDate = recordDate;
    }

    public int getActualHeartRate() {
        return actualHeartRate;
    }

    public void setActualHeartRate(int actualHeartRate) {
        this.actualHeartRate = actualHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A missing date is set to the current time on this instance before writing, so both
        // sender and reader then hold a date. For example, a sample with no date, rate 120 and
        // maximum 150 is written as the write time, 120, 150.
        if(recordDate == null){
            recordDate = new Timestamp(System.currentTimeMillis());
        }
        dest.writeSerializable(this.recordDate);
        dest.writeInt(this.actualHeartRate);
        dest.writeInt(this.maxHeartRate);
    }
}
