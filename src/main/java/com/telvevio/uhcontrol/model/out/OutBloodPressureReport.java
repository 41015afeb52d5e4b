/*
 * Groups four report sections into one serializable object: the outer class holds one reference to
 * each of four static nested classes, and each nested class is itself a serializable bean of plain
 * fields with getters and setters. The nested classes are static, so each is created on its own,
 * as with new OutBloodPressureReport.TrendReport(), and carries no hidden link to an outer
 * instance; a section can be built first and then handed to the matching setter. No method
 * computes anything; every number, list and date arrives through a setter from the code that
 * builds the report.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class OutBloodPressureReport implements Serializable {

    /**
     * Each section starts null; a caller that fills only some sections leaves the others null, so
     * readers must check before dereferencing.
     */
    private HighAverageReport highAverageReport;
    private ComprehensiveReport comprehensiveReport;
    private PulsePressureReport pulsePressureReport;
    private TrendReport trendReport;

    /**
     * Getters return the stored section object itself, so setting a field on the returned object
     * changes this report.
     */
    public HighAverageReport getHighAverageReport() {
        return highAverageReport;
    }

    public void setHighAverageReport(HighAverageReport highAverageReport) {
        this.highAverageReport = highAverageReport;
    }

    public ComprehensiveReport getComprehensiveReport() {
        return comprehensiveReport;
    }

    public void setComprehensiveReport(ComprehensiveReport comprehensiveReport) {
        this.comprehensiveReport = comprehensiveReport;
    }

    public PulsePressureReport getPulsePressureReport() {
        return pulsePressureReport;
    }

    public void setPulsePressureReport(PulsePressureReport pulsePressureReport) {
        this.pulsePressureReport = pulsePressureReport;
    }

    public TrendReport getTrendReport() {
        return trendReport;
    }

    public void setTrendReport(TrendReport trendReport) {
        this.trendReport = trendReport;
    }

    /**
     * Seven Integer counters and a summary string; nothing here requires the counters to sum to
     * any total or relates them to reportStr.
     */
    public static class ComprehensiveReport implements Serializable {

        private String reportStr;
        /**
         * Each level field is an Integer, so it is null until set; for example int n =
         * report.getLevel1() on a fresh instance throws NullPointerException during unboxing.
         */
        private Integer level1;
        private Integer level2;
        private Integer level3;
        private Integer level4;
        private Integer level5;
        private Integer level6;
        private Integer level7;

        public String getReportStr() {
            return reportStr;
        }

        public void setReportStr(String reportStr) {
            this.reportStr = reportStr;
        }

        public Integer getLevel1() {
            return level1;
        }

        public void setLevel1(Integer level1) {
            this.level1 = level1;
        }

        public Integer getLevel2() {
            return level2;
        }

        public void setLevel2(Integer level2) {
            this.level2 = level2;
        }

        public Integer getLevel3() {
            return level3;
        }

        public void setLevel3(Integer level3) {
            this.level3 = level3;
        }

        public Integer getLevel4() {
            return level4;
        }

        public void setLevel4(Integer level4) {
            this.level4 = level4;
        }

        public Integer getLevel5() {
            return level5;
        }

        public void setLevel5(Integer level5) {
            this.level5 = level5;
        }

        public Integer getLevel6() {
            return level6;
        }

        public void setLevel6(Integer level6) {
            this.level6 = level6;
        }

        public Integer getLevel7() {
            return level7;
        }

        public void setLevel7(Integer level7) {
            this.level7 = level7;
        }
    }

    /**
     * Six numbered averages and six numbered counts; the shared suffix pairs them only by naming,
     * as no code here links timeAve1 to timeNum1.
     */
    public static class HighAverageReport implements Serializable {

        /**
         * The averages are Integers, so any fractional part must already be dropped or rounded by
         * whoever calls the setter; a mean of 121.6 can only be stored as 121 or 122.
         */
        private Integer timeAve1;
        private Integer timeAve2;
        private Integer timeAve3;
        private Integer timeAve4;
        private Integer timeAve5;
        private Integer timeAve6;
        /**
         * Counts are Integers with no lower bound enforced, and null means unset rather than zero.
         */
        private Integer timeNum1;
        private Integer timeNum2;
        private Integer timeNum3;
        private Integer timeNum4;
        private Integer timeNum5;
        private Integer timeNum6;

        public Integer getTimeAve1() {
            return timeAve1;
        }

        public void setTimeAve1(Integer timeAve1) {
            this.timeAve1 = timeAve1;
        }

        public Integer getTimeAve2() {
            return timeAve2;
        }

        public void setTimeAve2(Integer timeAve2) {
            this.timeAve2 = timeAve2;
        }

        public Integer getTimeAve3() {
            return timeAve3;
        }

        public void setTimeAve3(Integer timeAve3) {
            this.timeAve3 = timeAve3;
        }

        public Integer getTimeAve4() {
            return timeAve4;
        }

        public void setTimeAve4(Integer timeAve4) {
            this.timeAve4 = timeAve4;
        }

        public Integer getTimeAve5() {
            return timeAve5;
        }

        public void setTimeAve5(Integer timeAve5) {
            this.timeAve5 = timeAve5;
        }

        public Integer getTimeAve6() {
            return timeAve6;
        }

        public void setTimeAve6(Integer timeAve6) {
            this.timeAve6 = timeAve6;
        }

        public Integer getTimeNum1() {
            return timeNum1;
        }

        public void setTimeNum1(Integer timeNum1) {
            this.timeNum1 = timeNum1;
        }

        public Integer getTimeNum2() {
            return timeNum2;
        }

        public void setTimeNum2(Integer timeNum2) {
            this.timeNum2 = timeNum2;
        }

        public Integer getTimeNum3() {
            return timeNum3;
        }

        public void setTimeNum3(Integer timeNum3) {
            this.timeNum3 = timeNum3;
        }

        public Integer getTimeNum4() {
            return timeNum4;
        }

        public void setTimeNum4(Integer timeNum4) {
            this.timeNum4 = timeNum4;
        }

        public Integer getTimeNum5() {
            return timeNum5;
        }

        public void setTimeNum5(Integer timeNum5) {
            this.timeNum5 = timeNum5;
        }

        public Integer getTimeNum6() {
            return timeNum6;
        }

        public void setTimeNum6(Integer timeNum6) {
            this.timeNum6 = timeNum6;
        }
    }

    /**
     * A summary string plus two lists, one of Integer values and one of String times.
     */
    public static class PulsePressureReport implements Serializable {

        private String reportStr;
        /**
         * Nothing ties the lengths of pulsePressure and time together; code that pairs them by
         * index must keep them equal, since 5 values against 4 times leaves the fifth value
         * without a time.
         */
        private List<Integer> pulsePressure;
        private List<String> time;

        public String getReportStr() {
            return reportStr;
        }

        public void setReportStr(String reportStr) {
            this.reportStr = reportStr;
        }

        /**
         * Returns the stored list itself, not a copy, so edits through the returned list change
         * this object.
         */
        public List<Integer> getPulsePressure() {
            return pulsePressure;
        }

        /**
         * The List fields serialize only when the list object passed here is itself serializable,
         * as ArrayList is.
         */
        public void setPulsePressure(List<Integer> pulsePressure) {
            this.pulsePressure = pulsePressure;
        }

        public List<String> getTime() {
            return time;
        }

        public void setTime(List<String> time) {
            this.time = time;
        }
    }

    /**
     * Holds five lists plus paired maximum, minimum and average values, each maximum and minimum
     * with its own Date.
     */
    public static class TrendReport implements Serializable {

        /**
         * The five lists have no length check among them; a reader pairing timeList with sbpList
         * by index relies on the builder keeping them the same size.
         */
        private List<String> timeList;
        /**
         * The trend lists are separate from sbpList and dbpList; nothing here computes one from
         * the other, so both kinds must be set explicitly.
         */
        private List<Integer> sbpTrendList;
        private List<Integer> dbpTrendList;
        private List<Integer> sbpList;
        private List<Integer> dbpList;
        /**
         * Each maximum and minimum has its own Date field; setting maxSbp does not set maxSbpTime,
         * so the two can go out of step if only one setter is called.
         */
        private Integer maxSbp;
        /**
         * Dates are java.util.Date, a mutable and serializable type, stored by reference.
         */
        private Date maxSbpTime;
        private Integer maxDbp;
        private Date maxDbpTime;
        private Integer minDbp;
        private Date minDbpTime;
        private Integer minSbp;
        private Date minSbpTime;
        /**
         * The averages are Integer, so a fractional mean must be rounded before it is set; 118.5
         * would have to become 118 or 119.
         */
        private Integer aveDbp;
        private Integer aveSbp;

        /**
         * Returns the stored list itself, so a caller adding to it grows the list this report
         * holds.
         */
        public List<String> getTimeList() {
            return timeList;
        }

        public void setTimeList(List<String> timeList) {
            this.timeList = timeList;
        }

        public List<Integer> getSbpTrendList() {
            return sbpTrendList;
        }

        public void setSbpTrendList(List<Integer> sbpTrendList) {
            this.sbpTrendList = sbpTrendList;
        }

        public List<Integer> getDbpTrendList() {
            return dbpTrendList;
        }

        public void setDbpTrendList(List<Integer> dbpTrendList) {
            this.dbpTrendList = dbpTrendList;
        }

        public List<Integer> getSbpList() {
            return sbpList;
        }

        public void setSbpList(List<Integer> sbpList) {
            this.sbpList = sbpList;
        }

        public List<Integer> getDbpList() {
            return dbpList;
        }

        public void setDbpList(List<Integer> dbpList) {
            this.dbpList = dbpList;
        }

        public Integer getMaxSbp() {
            return maxSbp;
        }

        public void setMaxSbp(Integer maxSbp) {
            this.maxSbp = maxSbp;
        }

        /**
         * Returns the stored Date object; calling setTime on it changes the time this report
         * holds, since no copy is made.
         */
        public Date getMaxSbpTime() {
            return maxSbpTime;
        }

        public void setMaxSbpTime(Date maxSbpTime) {
            this.maxSbpTime = maxSbpTime;
        }

        public Integer getMaxDbp() {
            return maxDbp;
        }

        public void setMaxDbp(Integer maxDbp) {
            this.maxDbp = maxDbp;
        }

        public Date getMaxDbpTime() {
            return maxDbpTime;
        }

        public void setMaxDbpTime(Date maxDbpTime) {
            this.maxDbpTime = maxDbpTime;
        }

        public Integer getMinDbp() {
            return minDbp;
        }

        public void setMinDbp(Integer minDbp) {
            this.minDbp = minDbp;
        }

        public Date getMinDbpTime() {
            return minDbpTime;
        }

        public void setMinDbpTime(Date minDbpTime) {
            this.minDbpTime = minDbpTime;
        }

        public Integer getMinSbp() {
            return minSbp;
        }

        public void setMinSbp(Integer minSbp) {
            this.minSbp = minSbp;
        }

        public Date getMinSbpTime() {
            return minSbpTime;
        }

        public void setMinSbpTime(Date minSbpTime) {
            this.minSbpTime = minSbpTime;
        }

        public Integer getAveDbp() {
            return aveDbp;
        }

        public void setAveDbp(Integer aveDbp) {
            this.aveDbp = aveDbp;
        }

        public Integer getAveSbp() {
            return aveSbp;
        }

        public void setAveSbp(Integer aveSbp) {
            this.aveSbp = aveSbp;
        }
    }
}
