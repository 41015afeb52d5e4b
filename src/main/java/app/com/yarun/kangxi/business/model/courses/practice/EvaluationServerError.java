/*
 * Holds a course id, a schedule id and an isDelete string parsed from JSON by parseToObj, which
 * returns the result typed as Object so callers cast it.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import com.google.gson.Gson;

public class EvaluationServerError {

    private int ucourseid;
    private int scheduleid;
    /**
     * isDelete is a string defaulting to empty, not a boolean. When the JSON omits it, Gson builds
     * the object through the no-argument constructor, so this empty default remains.
     */
    private String isDelete = "";

    public int getScheduleid() {
        return scheduleid;
    }

    public void setScheduleid(int scheduleid) {
        this.scheduleid = scheduleid;
    }

    public int getUcourseid() {
        return ucourseid;
    }

    public void setUcourseid(int ucourseid) {
        this.ucourseid = ucourseid;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public static Object parseToObj(String jobj) {
        return new Gson().fromJson(jobj, EvaluationServerError.class);
    }
}
