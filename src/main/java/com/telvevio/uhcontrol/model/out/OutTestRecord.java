/*
 * Serializable test record holding a test name, a time string and a list of detail rows. Each row
 * holds an item name, reference range, value and exception type as strings. The nested row class
 * is Serializable too, which Java serialization of the outer record needs because the list's
 * elements are written along with it.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.List;

public class OutTestRecord implements Serializable {

    private String testTimeDetail;
    private String testName;
    /**
     * Null until set. The getter returns the live list, so callers must null-check it, and any
     * change through it alters this record.
     */
    private List<OutTestRecordDetail> details;

    public String getTestTimeDetail() {
        return testTimeDetail;
    }

    public void setTestTimeDetail(String testTimeDetail) {
        this.testTimeDetail = testTimeDetail;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public List<OutTestRecordDetail> getDetails() {
        return details;
    }

    public void setDetails(List<OutTestRecordDetail> details) {
        this.details = details;
    }

    /**
     * Static, so rows hold no reference to an enclosing record and can be created on their own.
     */
    public static class OutTestRecordDetail implements Serializable {

        private String name;
        private String referenceRange;
        private String value;
        private String exceptionType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReferenceRange() {
            return referenceRange;
        }

        public void setReferenceRange(String referenceRange) {
            this.referenceRange = referenceRange;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getExceptionType() {
            return exceptionType;
        }

        public void setExceptionType(String exceptionType) {
            this.exceptionType = exceptionType;
        }
    }
}
