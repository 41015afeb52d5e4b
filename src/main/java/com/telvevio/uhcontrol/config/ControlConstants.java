/*
 * Shared string constants: a question id and week and month values.
 */
package com.telvevio.uhcontrol.config;

public class ControlConstants {
    public static final String QUESTION_01 = "question_01";
    public static final String TT_WEEK = "week";
    public static final String TT_MONTH = "month";
}
