/*
 * Parcelable and Serializable holder for one heart-rate threshold stage of a movement
 * prescription: a title, an intro text, a stage order, a threshold value and a type. The protected
 * Parcel constructor and writeToParcel must walk the fields in the same order (title,
 * warningorder, molecular, type, intro), so adding a field means changing both in step.
 */
package app.com.yarun.kangxi.business.model.prescription.MovementInfos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 运动心率阈值设置
 *
 */
public class PrescriptionMovementHeartRateThresholdSettingInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 7765043411095376026L;
    /**
     * 心率比例阈值描述
     */
    private String title = "";
    /**
     * 心率比例阈值介绍(描述分割线)
     */
    private String intro = "";
    /**
     * 当前处于第几阶段
     */
    private int warningorder;
    /**
     * 心率阈值
     */
    private double molecular;
    /**
     * 阈值类型
     */
    private int type;

    /**
     * The only declared constructor is protected and takes a Parcel, reached through CREATOR.
     * Parcel reads are positional, so this order must match writeToParcel exactly: intro comes
     * last even though it is declared second. A null written for title or intro reads back as
     * null, replacing the "" default.
     */
    protected PrescriptionMovementHeartRateThresholdSettingInfo(Parcel in) {
        this.title = in.readString();
        this.warningorder = in.readInt();
        this.molecular = in.readDouble();
        this.type = in.readInt();
        this.intro = in.readString();
    }

    /**
     * CREATOR is the factory Parcel looks for by name; it is also passed to createTypedArrayList
     * when PrescriptionMovementInfo unparcels its threshold list.
     */
    public static final Creator<PrescriptionMovementHeartRateThresholdSettingInfo> CREATOR = new Creator<PrescriptionMovementHeartRateThresholdSettingInfo>() {
        @Override
        public PrescriptionMovementHeartRateThresholdSettingInfo createFromParcel(Parcel in) {
            return new PrescriptionMovementHeartRateThresholdSettingInfo(in);
        }

        @Override
        public PrescriptionMovementHeartRateThresholdSettingInfo[] newArray(int size) {
            return new PrescriptionMovementHeartRateThresholdSettingInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWarningorder() {
        return warningorder;
    }

    public void setWarningorder(int warningorder) {
        this.warningorder = warningorder;
    }

    public double getMolecular() {
        return molecular;
    }

    public void setMolecular(double molecular) {
        this.molecular = molecular;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this write order identical to the constructor's reads; a mismatch shifts every
        // later field and reads an int as a double or a string.
        dest.writeString(this.title);
        dest.writeInt(this.warningorder);
        dest.writeDouble(this.molecular);
        dest.writeInt(this.type);
        dest.writeString(this.intro);
    }
}
