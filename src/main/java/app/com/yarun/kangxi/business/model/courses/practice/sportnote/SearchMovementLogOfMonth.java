/*
 * One entry of the monthly movement log index, pairing a schedule id with its last-modified time.
 * parseToObj reads a whole JSON array of these entries.
 */
package app.com.yarun.kangxi.business.model.courses.practice.sportnote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

/**
 * 月运动日志索引的一项：处方进度 id 与其最后修改时间
 */
public class SearchMovementLogOfMonth {

    private String id;

    private Date date;

    /**
     * 解析 JSON 数组，返回 List&lt;SearchMovementLogOfMonth&gt;
     */
    public static Object parseToObj(String jsonstring) {
        // Dates in the JSON must follow this pattern; any other form makes Gson throw a
        // JsonSyntaxException.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // The TypeToken keeps the element type, so Gson builds SearchMovementLogOfMonth items
        // rather than generic maps.
        List<SearchMovementLogOfMonth> list = gson.fromJson(jsonstring, new TypeToken<List<SearchMovementLogOfMonth>>() {
        }.getType());
        return list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
