/*
 * Holds one test result: the use time, service type, project name, the result, its unit, a
 * reference range and an exception type. Every value, including useTime and testResult, is a
 * String, so nothing here parses numbers or dates or compares the result with the range.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutPoctProjectResult implements Serializable {

    private String useTime;
    private String serviceType;
    private String projectName;
    /**
     * A String rather than a number, so the result and its unit arrive separately and formatting
     * such as decimal places is kept exactly as set.
     */
    private String testResult;
    private String exceptionType;
    private String resultUnit;
    private String referenceRange;

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTestResult() {
        return testResult;
    }

    public void setTestResult(String testResult) {
        this.testResult = testResult;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getResultUnit() {
        return resultUnit;
    }

    public void setResultUnit(String resultUnit) {
        this.resultUnit = resultUnit;
    }

    public String getReferenceRange() {
        return referenceRange;
    }

    public void setReferenceRange(String referenceRange) {
        this.referenceRange = referenceRange;
    }
}
