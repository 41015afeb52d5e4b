package app.com.yarun.kangxi.business.model.healthBank.sportnote;

public class SportNoteHeartRate {
    public String max;// 最大心率
    public String running;// 运动心率
    public String rest;// 恢复心率
    /**
     * The times default to "" while max, running and rest default to null. Gson therefore writes
     * the times but omits any unset rate.
     */
    public String sendTime = "";// 记录心率的时间
    public String startTime = "";// 开始
    public String endTime = "";// 结束

}
