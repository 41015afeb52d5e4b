/*
 * Gathers a prescription session for one course schedule: an exercise record plus warm-up and
 * relaxation records, each a UserPracticeRecordRegBody, with an answer value, a flag and five
 * optional Integer times and heart rates. It is sent as a request body through toBody, saved and
 * restored through toSaveString and parseToObj, and parsed in bulk from a JSON array by
 * parseToObjs. As a Parcelable it nests the three record bodies, and the parcel constructor and
 * writeToParcel must keep one field order because a Parcel carries no field names.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class PrescriptionRecordRegBody implements Serializable,Parcelable,ReqBody{
    private static final long serialVersionUID = 1953198718343340404L;

    public static final Creator<PrescriptionRecordRegBody> CREATOR = new Creator<PrescriptionRecordRegBody>() {
        public PrescriptionRecordRegBody createFromParcel(Parcel source) {
            return new PrescriptionRecordRegBody(source);
        }

        public PrescriptionRecordRegBody[] newArray(int size) {
            return new PrescriptionRecordRegBody[size];
        }
    };
    private int ucourseid;

    private int scheduleid;

    /**
     * 任务处方名称
     */
    public String uprescriptionscheduleName;

    /**
     * 开始时间
     */
    public String beginDate;

    /**
     * 运动处方记录
     */
    private UserPracticeRecordRegBody exercisePrescription;

    /**
     * Warm-up and relaxation reuse the practice record type, so each carries its own ucourseid,
     * scheduleid and action lists next to the outer ids.
     */
    private UserPracticeRecordRegBody scheduleInfoWarmupinfos;

    private UserPracticeRecordRegBody scheduleInfoRelaxinfos;

    private int borgAnswerstr;

    private int isAllActionMain;

    /**
     * These five are Integer rather than int so an unset value stays null. Gson omits null fields
     * from the JSON by default, and the parcel keeps null distinct from zero.
     */
    private Integer preparationActivitiesTime;

    private Integer preparationActivitiesHeartRate;

    private Integer relaxationActivitiesTime;

    private Integer relaxationActivitiesHeartRate;

    private Integer practiceTime;

    public PrescriptionRecordRegBody() {

    }

    /**
     * readParcelable uses UserPracticeRecordRegBody's class loader to find the class named in the
     * parcel; a body written as null comes back as null.
     */
    protected PrescriptionRecordRegBody(Parcel in) {
        this.ucourseid = in.readInt();
        this.scheduleid = in.readInt();
        this.exercisePrescription = in.readParcelable(UserPracticeRecordRegBody.class.getClassLoader());
        this.scheduleInfoWarmupinfos = in.readParcelable(UserPracticeRecordRegBody.class.getClassLoader());
        this.scheduleInfoRelaxinfos = in.readParcelable(UserPracticeRecordRegBody.class.getClassLoader());
        this.borgAnswerstr = in.readInt();
        this.isAllActionMain = in.readInt();
        // readValue returns Object, hence the casts; a null written by writeValue reads back as
        // null, which casts to a null Integer without error.
        this.preparationActivitiesTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.preparationActivitiesHeartRate = (Integer) in.readValue(Integer.class.getClassLoader());
        this.relaxationActivitiesTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.relaxationActivitiesHeartRate = (Integer) in.readValue(Integer.class.getClassLoader());
        this.practiceTime = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    //将json转换为bean
    public static Object parseToObjs(String str){
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // The TypeToken makes Gson build a PrescriptionRecordRegBody for each array element rather
        // than generic maps. The input must be a JSON array, and the caller casts the returned
        // Object to the list type.
        java.lang.reflect.Type type = new TypeToken<List<PrescriptionRecordRegBody>>(){}.getType();
        return gson.fromJson(str, type);
    }

    /**
     * 序列化成 字符串
     */
    @Override
    public String toBody(){
        // Implements ReqBody.toBody with the yyyy-MM-dd HH:mm:ss date pattern; the three nested
        // bodies appear as JSON objects inside this one.
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonb.create();
        return gson.toJson(this);
    }


    /**
     * 序列化成 字符串
     */
    public String toSaveString(){
        // Default Gson, as in parseToObj, so a string saved here restores there; it differs from
        // toBody only in date handling.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Expects a single JSON object, unlike parseToObjs.
     */
    public static Object parseToObj(String jsontext){
        Gson gson = new Gson();
        return gson.fromJson(jsontext,PrescriptionRecordRegBody.class);
    }

    public int getUcourseid() {
        return ucourseid;
    }

    public void setUcourseid(int ucourseid) {
        this.ucourseid = ucourseid;
    }

    public int getScheduleid() {
        return scheduleid;
    }

    public void setScheduleid(int scheduleid) {
        this.scheduleid = scheduleid;
    }

    public UserPracticeRecordRegBody getExercisePrescription() {
        return exercisePrescription;
    }

    public void setExercisePrescription(UserPracticeRecordRegBody exercisePrescription) {
        this.exercisePrescription = exercisePrescription;
    }

    public UserPracticeRecordRegBody getScheduleInfoWarmupinfos() {
        return scheduleInfoWarmupinfos;
    }

    public void setScheduleInfoWarmupinfos(UserPracticeRecordRegBody scheduleInfoWarmupinfos) {
        this.scheduleInfoWarmupinfos = scheduleInfoWarmupinfos;
    }

    public UserPracticeRecordRegBody getScheduleInfoRelaxinfos() {
        return scheduleInfoRelaxinfos;
    }

    public void setScheduleInfoRelaxinfos(UserPracticeRecordRegBody scheduleInfoRelaxinfos) {
        this.scheduleInfoRelaxinfos = scheduleInfoRelaxinfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ucourseid);
        dest.writeInt(this.scheduleid);
        // writeParcelable records each nested body's class name before its fields, which lets
        // readParcelable rebuild it.
        dest.writeParcelable(this.exercisePrescription, flags);
        dest.writeParcelable(this.scheduleInfoWarmupinfos, flags);
        dest.writeParcelable(this.scheduleInfoRelaxinfos, flags);
        dest.writeInt(this.borgAnswerstr);
        dest.writeInt(this.isAllActionMain);
        // Integer fields may be unset, so they are written as nullable values
        dest.writeValue(this.preparationActivitiesTime);
        dest.writeValue(this.preparationActivitiesHeartRate);
        dest.writeValue(this.relaxationActivitiesTime);
        dest.writeValue(this.relaxationActivitiesHeartRate);
        dest.writeValue(this.practiceTime);
    }

    public int getBorgAnswerstr() {
        return borgAnswerstr;
    }

    public void setBorgAnswerstr(int borgAnswerstr) {
        this.borgAnswerstr = borgAnswerstr;
    }

    public int getIsAllActionMain() {
        return isAllActionMain;
    }

    public void setIsAllActionMain(int isAllActionMain) {
        this.isAllActionMain = isAllActionMain;
    }

    public Integer getPreparationActivitiesTime() {
        return preparationActivitiesTime;
    }

    public void setPreparationActivitiesTime(Integer preparationActivitiesTime) {
        this.preparationActivitiesTime = preparationActivitiesTime;
    }

    public Integer getPreparationActivitiesHeartRate() {
        return preparationActivitiesHeartRate;
    }

    public void setPreparationActivitiesHeartRate(Integer preparationActivitiesHeartRate) {
        this.preparationActivitiesHeartRate = preparationActivitiesHeartRate;
    }

    public Integer getRelaxationActivitiesTime() {
        return relaxationActivitiesTime;
    }

    public void setRelaxationActivitiesTime(Integer relaxationActivitiesTime) {
        this.relaxationActivitiesTime = relaxationActivitiesTime;
    }

    public Integer getRelaxationActivitiesHeartRate() {
        return relaxationActivitiesHeartRate;
    }

    public void setRelaxationActivitiesHeartRate(Integer relaxationActivitiesHeartRate) {
        this.relaxationActivitiesHeartRate = relaxationActivitiesHeartRate;
    }

    public Integer getPracticeTime() {
        return practiceTime;
    }

    public void setPracticeTime(Integer practiceTime) {
        this.practiceTime = practiceTime;
    }
}
