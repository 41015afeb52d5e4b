/*
 * Holds the course and schedule ids plus a flag for an evaluation request. It writes them as JSON
 * through toBody and reads them back through parseToObj.
 */
package app.com.yarun.kangxi.business.model.courses.practice.req;

import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;

/**
 * 评论请求body
 *
 */
public class EvaluationReqBody implements ReqBody {

    private int ucourseid;

    private int scheduleid;

    /**
     * Kept as an int rather than a boolean, so Gson sends it as a number, and as 0 when unset.
     */
    private int isAllActionMain;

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

    @Override
    public String toBody() {
        return new Gson().toJson(this);
    }

    /**
     * The result is typed Object; cast it to EvaluationReqBody before use.
     */
    public static Object parseToObj(String ret){
        Gson gson = new Gson();
        return gson.fromJson(ret,EvaluationReqBody.class);
    }
}
