/*
 * Result envelope posted to the UI. The action code and the original criteria let the receiver
 * match a reply to its request, resultData carries the payload, and errorCode with errorMsg
 * describe a failure. The criteria, resultData and errorCode fields are typed Object with no
 * checks, so each receiver casts them to the type the sender used.
 */
package app.com.yarun.kangxi.business.model.courses;

/**
 * 通过界面总线发出的结果：动作码、请求条件和结果数据
 */
public class ResultMessageAction {

    /**
     * Copy of the actionId the caller passed to the logic call.
     */
    private int actionId;

    /**
     * The criteria object the request was made with, sent back unchanged in type.
     */
    private Object criteria;

    /**
     * For the paged list calls in ICoursesLogic this holds a RequestResult.
     */
    private Object resultData;

    private int resultId;

    private int resultCourseId;

    private String type;

    /** 服务器错误码，网络错误时为 NetResponse.ResponseCode */
    private Object errorCode;

    private String errorMsg;

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public Object getCriteria() {
        return criteria;
    }

    public void setCriteria(Object criteria) {
        this.criteria = criteria;
    }

    public Object getResultData() {
        return resultData;
    }

    public void setResultData(Object resultData) {
        this.resultData = resultData;
    }

    public int getResultId() {
        return resultId;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public int getResultCourseId() {
        return resultCourseId;
    }

    public void setResultCourseId(int resultCourseId) {
        this.resultCourseId = resultCourseId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
