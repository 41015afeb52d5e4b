/*
 * Request body for the optional-information step, holding an id and one nested set of biochemical
 * lab values. These are HbA1c, fasting and two-hour post-meal glucose, total cholesterol,
 * triglycerides, HDL and LDL. toBody serializes the object with Gson, so the nested bean becomes a
 * JSON object under its field name.
 */
package app.com.yarun.kangxi.business.model.login.req;

import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;

/**
 * 选填信息
 */

public class OptionalInfo implements ReqBody {

    private int id;

    /**
     * Holds a single bean, not a list. If never set it stays null, and Gson's defaults omit the
     * key entirely.
     */
    private BiochemicalIndicatorsInfosBean biochemicalIndicatorsInfos;

    /**
     * A fresh Gson with default settings is built on each call, and the private field names become
     * the JSON keys.
     */
    @Override
    public String toBody() {
        return new Gson().toJson(this);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BiochemicalIndicatorsInfosBean getBiochemicalIndicatorsInfos() {
        return biochemicalIndicatorsInfos;
    }

    public void setBiochemicalIndicatorsInfos(BiochemicalIndicatorsInfosBean biochemicalIndicatorsInfos) {
        this.biochemicalIndicatorsInfos = biochemicalIndicatorsInfos;
    }

    /**
     * Static nested so Gson can build and serialize it on its own. Every value is a primitive
     * double, so an unset reading is sent as 0.0 rather than being left out.
     */
    public static class BiochemicalIndicatorsInfosBean {

        /**
         * Unlike its siblings it has no label comment. Its JSON key is the exact field name,
         * including the capital C.
         */
        private double hba1C;
        //空腹
        private double gi;
        //餐后2h
        private double giAfterMeal2H;
        //总胆固醇
        private double tc;
        //甘油三酯
        private double tg;
        //高密度脂蛋白
        private double hdlC;
        //低密度
        private double ldlC;

        public double getHba1C() {
            return hba1C;
        }

        public void setHba1C(double hba1C) {
            this.hba1C = hba1C;
        }

        public double getGi() {
            return gi;
        }

        public void setGi(double gi) {
            this.gi = gi;
        }

        public double getGiAfterMeal2H() {
            return giAfterMeal2H;
        }

        public void setGiAfterMeal2H(double giAfterMeal2H) {
            this.giAfterMeal2H = giAfterMeal2H;
        }

        public double getTc() {
            return tc;
        }

        public void setTc(double tc) {
            this.tc = tc;
        }

        public double getTg() {
            return tg;
        }

        public void setTg(double tg) {
            this.tg = tg;
        }

        public double getHdlC() {
            return hdlC;
        }

        public void setHdlC(double hdlC) {
            this.hdlC = hdlC;
        }

        public double getLdlC() {
            return ldlC;
        }

        public void setLdlC(double ldlC) {
            this.ldlC = ldlC;
        }
    }
}
