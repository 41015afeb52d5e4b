/*
 * Request body for submitting an exercise heart-rate test. It carries the test id, distance,
 * duration, maximum heart rate, Borg answer, stride length, date, descriptive strings and a list
 * of heart-rate samples. Callers fill it through the setters, then toBody turns the whole object,
 * nested list included, into JSON with Gson. The private field names are used as the JSON keys.
 */
package app.com.yarun.kangxi.business.model.healthDevice.req;

import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;

import java.util.List;

public class SportHeartRateReq implements ReqBody {

    //运动心率测试id
    private int testcontentid;
    //实验距离
    private int distance;
    //运动时长
    private int movementTime;
    //最大心率值
    private int heartRate;
    //borg答案
    private int borgAnswer;
    //步幅
    private int strideLength;
    //测试日期
    private String testDate;
    //简介
    private String intro;
    //测试内容类型
    private String testcontentstr;

    /**
     * Each element is one heart-rate sample with its record time. If the list is never set it
     * stays null, and Gson's default settings leave the key out of the JSON rather than sending an
     * empty array.
     */
    private List<UserPrescriptionAerobicTestHeartRateInfosBean> userPrescriptionAerobicTestHeartRateInfos;

    public int getTestcontentid() {
        return testcontentid;
    }

    public void setTestcontentid(int testcontentid) {
        this.testcontentid = testcontentid;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getMovementTime() {
        return movementTime;
    }

    public void setMovementTime(int movementTime) {
        this.movementTime = movementTime;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBorgAnswer() {
        return borgAnswer;
    }

    public void setBorgAnswer(int borgAnswer) {
        this.borgAnswer = borgAnswer;
    }

    public int getStrideLength() {
        return strideLength;
    }

    public void setStrideLength(int strideLength) {
        this.strideLength = strideLength;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTestcontentstr() {
        return testcontentstr;
    }

    public void setTestcontentstr(String testcontentstr) {
        this.testcontentstr = testcontentstr;
    }

    public List<UserPrescriptionAerobicTestHeartRateInfosBean> getUserPrescriptionAerobicTestHeartRateInfos() {
        return userPrescriptionAerobicTestHeartRateInfos;
    }

    public void setUserPrescriptionAerobicTestHeartRateInfos(List<UserPrescriptionAerobicTestHeartRateInfosBean> userPrescriptionAerobicTestHeartRateInfos) {
        this.userPrescriptionAerobicTestHeartRateInfos = userPrescriptionAerobicTestHeartRateInfos;
    }

    /**
     * Gson reads the fields by reflection. Renaming any private field here or in the nested bean
     * changes the key the receiver sees. Unset int fields go out as 0, while null Strings such as
     * intro are omitted under Gson's defaults.
     */
    @Override
    public String toBody() {
        return new Gson().toJson(this);
    }

    /**
     * Static nested, so Gson can create and serialize it without an enclosing request instance.
     * Its two fields appear as the keys of each list element.
     */
    public static class UserPrescriptionAerobicTestHeartRateInfosBean {

        /**
         * The heart-rate reading for one sample. Being a primitive, a missing reading is sent as 0
         * rather than left out.
         */
        private int actualHeartRate;
        //每分钟记录时间  前台计算日期
        private String recordDate;

        public int getActualHeartRate() {
            return actualHeartRate;
        }

        public void setActualHeartRate(int actualHeartRate) {
            this.actualHeartRate = actualHeartRate;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }
    }
}
