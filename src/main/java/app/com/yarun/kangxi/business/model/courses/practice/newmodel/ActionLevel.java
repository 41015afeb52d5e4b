/*
 * Describes one level of an action as kept in the action_level_period table: its order, test flag
 * and the frequency, intensity, weight and fat-loss figures for that level. It can travel between
 * Android components as a Parcelable and be stored or sent through Java serialization. The only
 * constructor is protected and reads from a Parcel, so code outside the package and its subclasses
 * gets instances through CREATOR or Java deserialization.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 动作等级保存表类型 action_level_period
 * */
public class ActionLevel implements Parcelable,Serializable  {
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as the fields
	 * stay compatible; changing it makes such data fail to deserialize.
	 */
	private static final long serialVersionUID = -6917657874717486940L;
    private int id; //id long INTEGER
    private String  title=""; //TITLE TEXT
    private int actionid; //ACTIONID INTEGER
    private int istest; //ISTEST INTEGER
    private int levelorder; //levelorder INTEGER
    private  double frequency; //频率
    private double intensity; //强度
    private double weight; //负重


    /**
     * Reads nine values in the order writeToParcel writes them; losefat comes last on both sides
     * even though its field is declared further down.
     */
    protected ActionLevel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        actionid = in.readInt();
        istest = in.readInt();
        levelorder = in.readInt();
        frequency = in.readDouble();
        intensity = in.readDouble();
        weight = in.readDouble();
        losefat = in.readDouble();
    }

    public static final Creator<ActionLevel> CREATOR = new Creator<ActionLevel>() {
        @Override
        public ActionLevel createFromParcel(Parcel in) {
            return new ActionLevel(in);
        }

        @Override
        public ActionLevel[] newArray(int size) {
            return new ActionLevel[size];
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

    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }

    public int getIstest() {
        return istest;
    }

    public void setIstest(int istest) {
        this.istest = istest;
    }

    public int getLevelorder() {
        return levelorder;
    }

    public void setLevelorder(int levelorder) {
        this.levelorder = levelorder;
    }

    public double getFrequency() {
        return frequency;
    }

    public void setFrequency(double frequency) {
        this.frequency = frequency;
    }

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // title is written as it stands; the field starts as "" but setTitle can put null into it.
        dest.writeString(title);
        dest.writeInt(actionid);
        dest.writeInt(istest);
        dest.writeInt(levelorder);
        dest.writeDouble(frequency);
        dest.writeDouble(intensity);
        dest.writeDouble(weight);
        // losefat must stay the final value written to match the constructor's last read.
        dest.writeDouble(losefat);
    }
  /**
     * 减脂
     */
   private double losefat;

    public double getLosefat() {
        return losefat;
    }

    public void setLosefat(double losefat) {
        this.losefat = losefat;
    }
}
