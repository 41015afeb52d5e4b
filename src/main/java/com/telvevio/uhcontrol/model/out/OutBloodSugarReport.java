/*
 * Groups four separate result sections into one Serializable object, and the outer class only
 * holds references to them. Each section is a static nested class with its own getters and
 * setters. Nothing here computes a value: a caller fills each section and attaches it with the
 * matching setter, and a section left unset stays null. Lists and boxed numbers are kept as the
 * references passed in, so later changes made through those references are visible from the
 * report.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.List;

public class OutBloodSugarReport implements Serializable {

    /**
     * The nested types are named without a prefix here because they are members of this class;
     * code elsewhere refers to them as OutBloodSugarReport.OutTrendReport and so on, or imports
     * them.
     */
    private OutDistributionDayReport distributionDayReport;
    private OutComprehensiveReport comprehensiveReport;
    private OutPeriodTimeReport periodTimeReport;
    private OutTrendReport trendReport;

    public OutDistributionDayReport getDistributionDayReport() {
        return distributionDayReport;
    }

    public void setDistributionDayReport(OutDistributionDayReport distributionDayReport) {
        this.distributionDayReport = distributionDayReport;
    }

    public OutComprehensiveReport getComprehensiveReport() {
        return comprehensiveReport;
    }

    public void setComprehensiveReport(OutComprehensiveReport comprehensiveReport) {
        this.comprehensiveReport = comprehensiveReport;
    }

    public OutPeriodTimeReport getPeriodTimeReport() {
        return periodTimeReport;
    }

    public void setPeriodTimeReport(OutPeriodTimeReport periodTimeReport) {
        this.periodTimeReport = periodTimeReport;
    }

    public OutTrendReport getTrendReport() {
        return trendReport;
    }

    public void setTrendReport(OutTrendReport trendReport) {
        this.trendReport = trendReport;
    }

    /**
     * Static, so an instance holds no link to an enclosing report and can be created and
     * serialized alone. reportStr and the four Integer counters are set independently, and nothing
     * here ties the counters to the text or requires them to add up to anything.
     */
    public static class OutComprehensiveReport implements Serializable {

        private String reportStr;
        /**
         * Boxed Integers that stay null until set, so arithmetic on them needs a null check to
         * avoid a NullPointerException on unboxing.
         */
        private Integer state1;
        private Integer state2;
        private Integer state3;
        private Integer state4;

        public String getReportStr() {
            return reportStr;
        }

        public void setReportStr(String reportStr) {
            this.reportStr = reportStr;
        }

        public Integer getState1() {
            return state1;
        }

        public void setState1(Integer state1) {
            this.state1 = state1;
        }

        public Integer getState2() {
            return state2;
        }

        public void setState2(Integer state2) {
            this.state2 = state2;
        }

        public Integer getState3() {
            return state3;
        }

        public void setState3(Integer state3) {
            this.state3 = state3;
        }

        public Integer getState4() {
            return state4;
        }

        public void setState4(Integer state4) {
            this.state4 = state4;
        }
    }

    /**
     * Holds a single nested list. The outer and inner lists are stored as passed, and no size or
     * shape is enforced, so inner lists may differ in length or be null.
     */
    public static class OutDistributionDayReport implements Serializable {

        /**
         * Serializing this object succeeds only if the runtime List implementations and their
         * elements are serializable; the declared type alone does not ensure that.
         */
        private List<List<Integer>> dayNum;

        public List<List<Integer>> getDayNum() {
            return dayNum;
        }

        public void setDayNum(List<List<Integer>> dayNum) {
            this.dayNum = dayNum;
        }
    }

    /**
     * Pairs a count list with seven averages, one field for each named period. No code here ties
     * numList to the averages, so its length and order are whatever the caller used.
     */
    public static class OutPeriodTimeReport implements Serializable {

        private List<Integer> numList;
        /**
         * Each average is a boxed Double left null when unset, which lets a reader tell an unset
         * period from an average of 0.0.
         */
        private Double gluAvgBeforeBreakfast;
        private Double gluAvgAfterBreakfast;
        private Double gluAvgBeforeLunch;
        private Double gluAvgAfterLunch;
        private Double gluAvgBeforeDinner;
        private Double gluAvgAfterDinner;
        private Double gluAvgNight;

        public List<Integer> getNumList() {
            return numList;
        }

        public void setNumList(List<Integer> numList) {
            this.numList = numList;
        }

        public Double getGluAvgBeforeBreakfast() {
            return gluAvgBeforeBreakfast;
        }

        public void setGluAvgBeforeBreakfast(Double gluAvgBeforeBreakfast) {
            this.gluAvgBeforeBreakfast = gluAvgBeforeBreakfast;
        }

        public Double getGluAvgAfterBreakfast() {
            return gluAvgAfterBreakfast;
        }

        public void setGluAvgAfterBreakfast(Double gluAvgAfterBreakfast) {
            this.gluAvgAfterBreakfast = gluAvgAfterBreakfast;
        }

        public Double getGluAvgBeforeLunch() {
            return gluAvgBeforeLunch;
        }

        public void setGluAvgBeforeLunch(Double gluAvgBeforeLunch) {
            this.gluAvgBeforeLunch = gluAvgBeforeLunch;
        }

        public Double getGluAvgAfterLunch() {
            return gluAvgAfterLunch;
        }

        public void setGluAvgAfterLunch(Double gluAvgAfterLunch) {
            this.gluAvgAfterLunch = gluAvgAfterLunch;
        }

        public Double getGluAvgBeforeDinner() {
            return gluAvgBeforeDinner;
        }

        public void setGluAvgBeforeDinner(Double gluAvgBeforeDinner) {
            this.gluAvgBeforeDinner = gluAvgBeforeDinner;
        }

        public Double getGluAvgAfterDinner() {
            return gluAvgAfterDinner;
        }

        public void setGluAvgAfterDinner(Double gluAvgAfterDinner) {
            this.gluAvgAfterDinner = gluAvgAfterDinner;
        }

        public Double getGluAvgNight() {
            return gluAvgNight;
        }

        public void setGluAvgNight(Double gluAvgNight) {
            this.gluAvgNight = gluAvgNight;
        }
    }

    /**
     * Carries a series in two parallel lists plus summary values. The lists are stored separately,
     * so keeping timeList and gluList the same length and in matching order is up to the caller.
     */
    public static class OutTrendReport implements Serializable {

        /**
         * Times are kept as Strings, so their format and any sorting are set by whoever fills the
         * list, not by this class.
         */
        private List<String> timeList;
        private List<Double> gluList;
        private Double gluAvg;
        /**
         * Each extreme value is paired with a String time in the next field. The setters update
         * one without the other, so both must be set together to stay consistent.
         */
        private Double gluMaxBefore;
        private String timeMaxBefore;
        private Double gluMaxAfter;
        private String timeMaxAfter;
        private Double gluMinBefore;
        private String timeMinBefore;
        private Double gluMinAfter;
        private String timeMinAfter;
        /**
         * Like gluAvg, these averages are stored as given and never recomputed from gluList, so
         * changing the list does not refresh them.
         */
        private Double gluAvgBefore;
        private Double gluAvgAfter;

        public List<String> getTimeList() {
            return timeList;
        }

        public void setTimeList(List<String> timeList) {
            this.timeList = timeList;
        }

        public List<Double> getGluList() {
            return gluList;
        }

        public void setGluList(List<Double> gluList) {
            this.gluList = gluList;
        }

        public Double getGluAvg() {
            return gluAvg;
        }

        public void setGluAvg(Double gluAvg) {
            this.gluAvg = gluAvg;
        }

        public Double getGluMaxBefore() {
            return gluMaxBefore;
        }

        public void setGluMaxBefore(Double gluMaxBefore) {
            this.gluMaxBefore = gluMaxBefore;
        }

        public String getTimeMaxBefore() {
            return timeMaxBefore;
        }

        public void setTimeMaxBefore(String timeMaxBefore) {
            this.timeMaxBefore = timeMaxBefore;
        }

        public Double getGluMaxAfter() {
            return gluMaxAfter;
        }

        public void setGluMaxAfter(Double gluMaxAfter) {
            this.gluMaxAfter = gluMaxAfter;
        }

        public String getTimeMaxAfter() {
            return timeMaxAfter;
        }

        public void setTimeMaxAfter(String timeMaxAfter) {
            this.timeMaxAfter = timeMaxAfter;
        }

        public Double getGluMinBefore() {
            return gluMinBefore;
        }

        public void setGluMinBefore(Double gluMinBefore) {
            this.gluMinBefore = gluMinBefore;
        }

        public String getTimeMinBefore() {
            return timeMinBefore;
        }

        public void setTimeMinBefore(String timeMinBefore) {
            this.timeMinBefore = timeMinBefore;
        }

        public Double getGluMinAfter() {
            return gluMinAfter;
        }

        public void setGluMinAfter(Double gluMinAfter) {
            this.gluMinAfter = gluMinAfter;
        }

        public String getTimeMinAfter() {
            return timeMinAfter;
        }

        public void setTimeMinAfter(String timeMinAfter) {
            this.timeMinAfter = timeMinAfter;
        }

        public Double getGluAvgBefore() {
            return gluAvgBefore;
        }

        public void setGluAvgBefore(Double gluAvgBefore) {
            this.gluAvgBefore = gluAvgBefore;
        }

        public Double getGluAvgAfter() {
            return gluAvgAfter;
        }

        public void setGluAvgAfter(Double gluAvgAfter) {
            this.gluAvgAfter = gluAvgAfter;
        }
    }
}
