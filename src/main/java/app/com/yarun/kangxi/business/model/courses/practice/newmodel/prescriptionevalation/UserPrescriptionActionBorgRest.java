/*
 * Holds a start and an end time for a rest period so it can be passed as a Parcelable or
 * Serializable. Both times are written as Serializable Timestamps, start first.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 处方Borg对象时间范围对象
 */
public class UserPrescriptionActionBorgRest implements Parcelable, Serializable {
    private static final long serialVersionUID = 4445745450725125202L;

    public static final Creator<UserPrescriptionActionBorgRest> CREATOR = new Creator<UserPrescriptionActionBorgRest>() {
        public UserPrescriptionActionBorgRest createFromParcel(Parcel source) {
            return new UserPrescriptionActionBorgRest(source);
        }

        public UserPrescriptionActionBorgRest[] newArray(int size) {
            return new UserPrescriptionActionBorgRest[size];
        }
    };

    /**
     * 开始日期
     */
    private Timestamp recordStartDate;
    /**
     * 结束日期
     */
    private Timestamp recordEndDate;


    /**
     * Reads the start, then the end timestamp, the order writeToParcel uses; the values read
     * replace the current-time placeholders.
     */
    public UserPrescriptionActionBorgRest(Parcel in) {
        recordStartDate = new Timestamp(System.currentTimeMillis());
        this.recordStartDate = (Timestamp) in.readSerializable();
        recordEndDate = new Timestamp(System.currentTimeMillis());
        this.recordEndDate = (Timestamp) in.readSerializable();
    }

    public Timestamp getRecordStartDate() {
        return recordStartDate;
    }

    public void setRecordStartDate(Timestamp recordStartDate) {
        this.recordStartDate = recordStartDate;
    }

    public Timestamp getRecordEndDate() {
        return recordEndDate;
    }

    public void setRecordEndDate(Timestamp recordEndDate) {
        this.recordEndDate = recordEndDate;
    }

    public UserPrescriptionActionBorgRest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each missing time is filled separately, on this instance, with the moment it is written.
        // With a start set and no end, the end becomes the write time: a period begun at 10:00:00
        // and parcelled at 10:00:30 reads back as a 30-second range.
        if(recordStartDate == null){
            recordStartDate = new Timestamp(System.currentTimeMillis());
        }
        dest.writeSerializable(this.recordStartDate);
        if(recordEndDate == null){
            recordEndDate = new Timestamp(System.currentTimeMillis());
        }
        dest.writeSerializable(this.recordEndDate);
    }
}
