/*
 * Holds one practice record for a course schedule: two ids, an int flag, and three lists of
 * UserActionBorg entries, action tests and NewUserAction entries. Callers fill the lists through
 * the add methods or replace them through the setters. The object crosses components as a
 * Parcelable or Serializable, and Gson turns it into JSON, either as a request body through toBody
 * or as a stored string through toSaveString that parseToObj reads back.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.com.yarun.kangxi.business.model.courses.practice.NewUserAction;
import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserPracticeRecordRegBody implements Serializable,Parcelable,ReqBody{
    private static final long serialVersionUID = -8152532930010932361L;

    public static final Creator<UserPracticeRecordRegBody> CREATOR = new Creator<UserPracticeRecordRegBody>() {
        public UserPracticeRecordRegBody createFromParcel(Parcel source) {
            return new UserPracticeRecordRegBody(source);
        }

        public UserPracticeRecordRegBody[] newArray(int size) {
            return new UserPracticeRecordRegBody[size];
        }
    };
    private int ucourseid;

    private int scheduleid;

    /**
     * The three lists start empty so the add methods can append without a null check; once a
     * setter stores null, the matching add method throws.
     */
    private List<UserActionBorg> userActionBorgs=new ArrayList<>();

    private List<UserActionBorg> actionTests = new ArrayList<>();

    private List<NewUserAction> userActions=new ArrayList<>();

    private int isAllActionMain;

    public UserPracticeRecordRegBody() {
    }

    /**
     * Reads back what writeToParcel wrote, in the same order: three ints, then the action tests as
     * a generic list, then the two typed lists.
     */
    protected UserPracticeRecordRegBody(Parcel in) {
        this.ucourseid = in.readInt();
        this.scheduleid = in.readInt();
        this.isAllActionMain = in.readInt();
        // readList appends into an existing list, so an empty list has to be created first.
        this.actionTests = new ArrayList<UserActionBorg>();
        in.readList(this.actionTests, ActionTest.class.getClassLoader());
        this.userActions = in.createTypedArrayList(NewUserAction.CREATOR);
        this.userActionBorgs = in.createTypedArrayList(UserActionBorg.CREATOR);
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

    public int getIsAllActionMain() {
        return isAllActionMain;
    }

    public void setIsAllActionMain(int isAllActionMain) {
        this.isAllActionMain = isAllActionMain;
    }

    public List<UserActionBorg> getActionTests() {
        return actionTests;
    }

    public void setActionTests(List<UserActionBorg> actionTests) {
        this.actionTests = actionTests;
    }

    public List<UserActionBorg> getUserActionBorgs() {
        return userActionBorgs;
    }

    public void setUserActionBorgs(List<UserActionBorg> userActionBorgs) {
        this.userActionBorgs = userActionBorgs;
    }

    public List<NewUserAction> getUserActions() {
        return userActions;
    }

    public void setUserActions(List<NewUserAction> userActions) {
        this.userActions = userActions;
    }

    public void addUserAction(NewUserAction action){
        this.userActions.add(action);
    }

    public void addUserActionBorg(UserActionBorg actionBorg){
        this.userActionBorgs.add(actionBorg);
    }

    public void addActionTest(UserActionBorg actionTest){
        this.actionTests.add(actionTest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ucourseid);
        dest.writeInt(this.scheduleid);
        dest.writeInt(this.isAllActionMain);
        // actionTests goes through writeList, which records each element's class, while the two
        // typed lists go through their element CREATORs; the constructor must read each one with
        // the matching call.
        dest.writeList(this.actionTests);
        dest.writeTypedList(this.userActions);
        dest.writeTypedList(this.userActionBorgs);
    }

    @Override
    public String toBody() {
        // Gson writes each non-static, non-transient field, so CREATOR and serialVersionUID stay
        // out of the JSON; the date pattern affects only Date values inside the lists.
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gsonb.create();
        return gson.toJson(this);
    }

    /**
     * 序列化成 字符串
     */
    public String toSaveString(){
        // Uses Gson defaults, the same ones parseToObj uses, so this output reads back there.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Returns Object, so the caller casts it to UserPracticeRecordRegBody.
     */
    public static Object parseToObj(String jsontext){
        Gson gson = new Gson();
        return gson.fromJson(jsontext,UserPracticeRecordRegBody.class);
    }
}
