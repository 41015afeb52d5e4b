/*
 * Stand-in for the outside ECG SDK's analysis model (no registry serves it): the summary of one
 * analysis result as the ECG analysis channel records it.
 */
package com.ecgsdk.analysis.model;

public class EcgAnalysis {
    public final Summary summary = new Summary();

    public static final class Summary {
        public short heartRate;
        public short rrInterval;
        public short activity;
    }
}
