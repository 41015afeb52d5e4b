/*
 * Pairs a Borg request body and an evaluation request body with a record id, a course id, an
 * action id and two int flags. The class only stores these values through accessors without
 * checks.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import app.com.yarun.kangxi.business.model.courses.practice.req.BorgReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.EvaluationReqBody;

public class CacheBorgEvaluationReq {

    private int id;
    /**
     * courseId and actionId start at -1 rather than 0, so a record whose ids were never set can be
     * told apart from one set to 0; the other ints start at 0.
     */
    private int courseId = -1;
    private int isBorg;
    private int actionId = -1;
    private int isPractice;

    public int getIsPractice() {
        return isPractice;
    }

    public void setIsPractice(int isPractice) {
        this.isPractice = isPractice;
    }

    /**
     * Both request bodies start as null and either may stay null, since nothing in this class
     * requires both to be set.
     */
    private BorgReqBody borgReqBody;
    private EvaluationReqBody evaluationReqBody;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getIsBorg() {
        return isBorg;
    }

    public void setIsBorg(int isBorg) {
        this.isBorg = isBorg;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public BorgReqBody getBorgReqBody() {
        return borgReqBody;
    }

    public void setBorgReqBody(BorgReqBody borgReqBody) {
        this.borgReqBody = borgReqBody;
    }

    public EvaluationReqBody getEvaluationReqBody() {
        return evaluationReqBody;
    }

    public void setEvaluationReqBody(EvaluationReqBody evaluationReqBody) {
        this.evaluationReqBody = evaluationReqBody;
    }
}
