/*
 * Records one step-frequency sample: the live frequency, the in-group and overall averages, the
 * running step total and the time the sample was made. It travels as a Parcelable or Serializable,
 * with the four ints written before the timestamp.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 步频记录
 */
public class UserPrescriptionActionBorgSteps implements Parcelable,Serializable {

    private static final long serialVersionUID = 665323030674028150L;
    public static final Creator<UserPrescriptionActionBorgSteps> CREATOR = new Creator<UserPrescriptionActionBorgSteps>() {
        @Override
        public UserPrescriptionActionBorgSteps createFromParcel(Parcel in) {
            return new UserPrescriptionActionBorgSteps(in);
        }

        @Override
        public UserPrescriptionActionBorgSteps[] newArray(int size) {
            return new UserPrescriptionActionBorgSteps[size];
        }
    };

    /**
     * 实时步频
     */
    private int actualStepFrequency;

    /**
     * 组内步频
     */
    private int groupAvgStepFrequency;

    /**
     * 平均步频
     */
    private int avgStepFrequency;

    /**
     * 累计总步数
     */
    private int stepNumber;

    /**
     * 生成时间
     */
    private Timestamp recordDate;

    /**
     * Leaves every count at zero and the date null until the setters run; writeToParcel supplies a
     * date if none is set by then.
     */
    public UserPrescriptionActionBorgSteps() {
    }


    /**
     * Reads the four ints in declaration order, then the timestamp. The cast relies on
     * writeToParcel always writing a non-null Timestamp there.
     */
    protected UserPrescriptionActionBorgSteps(Parcel in) {
        actualStepFrequency = in.readInt();
        groupAvgStepFrequency = in.readInt();
        avgStepFrequency = in.readInt();
        stepNumber = in.readInt();
        recordDate = (Timestamp) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actualStepFrequency);
        dest.writeInt(groupAvgStepFrequency);
        dest.writeInt(avgStepFrequency);
        dest.writeInt(stepNumber);
        // A null date becomes the current time on this object before writing, so the reader never
        // gets a null date and the sender keeps the same stamp.
        if(recordDate == null){
            recordDate = new Timestamp(System.currentTimeMillis());
        }
        dest.writeSerializable(recordDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public  Timestamp getRecordDate() {
        return recordDate;
    }

    public  void setRecordDate( Timestamp recordDate) {
        this.recordDate = recordDate;
    }

    public int getActualStepFrequency() {
        return actualStepFrequency;
    }

    public void setActualStepFrequency(int actualStepFrequency) {
        this.actualStepFrequency = actualStepFrequency;
    }

    public int getGroupAvgStepFrequency() {
        return groupAvgStepFrequency;
    }

    public void setGroupAvgStepFrequency(int groupAvgStepFrequency) {
        this.groupAvgStepFrequency = groupAvgStepFrequency;
    }

    public int getAvgStepFrequency() {
        return avgStepFrequency;
    }

    public void setAvgStepFrequency(int avgStepFrequency) {
        this.avgStepFrequency = avgStepFrequency;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }
}
