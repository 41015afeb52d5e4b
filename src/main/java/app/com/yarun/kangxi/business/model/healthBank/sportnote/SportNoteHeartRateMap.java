package app.com.yarun.kangxi.business.model.healthBank.sportnote;

import java.util.HashMap;

public class SportNoteHeartRateMap {
    public int id;// ==  处方内的课程主id呢
    /**
     * This map is null until assigned, so callers must create it before putting entries.
     */
    public HashMap<String,String> record ; // 拿到数据 标记, index 0 -最大, 1 - 恢复
}
