/*
 * Carries one ECG record as strings between the database, Parcels and sorted lists. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. compareTo orders
 * records by their time read as a number, largest first.
 */
package com.telvevio.usercareapp.easedb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stored ECG measurement: its id (the SDK's record id), start time (epoch ms), length in
 * seconds, .ecg file, mean heart rate, the shares (%) of normal rate and normal rhythm, and the
 * user's remark. Sorted newest first.
 */
public class EcgHistory implements Parcelable, Comparable<EcgHistory> {
    /**
     * time is kept as text; only compareTo reads it as a number.
     */
    private String id;
    private String time;
    private String duration;
    private String filePath;
    private String meanRate;
    private String normalRatePercent;
    private String normalRhythmPercent;
    private String remarks;

    public EcgHistory() {
    }

    protected EcgHistory(Parcel in) {
        // The read order must match writeToParcel field for field. A field added to one but not
        // the other shifts every value after it.
        id = in.readString();
        time = in.readString();
        duration = in.readString();
        filePath = in.readString();
        meanRate = in.readString();
        normalRatePercent = in.readString();
        normalRhythmPercent = in.readString();
        remarks = in.readString();
    }

    /**
     * Android finds this creator by the name CREATOR when it rebuilds records, or arrays of them,
     * from a Parcel.
     */
    public static final Creator<EcgHistory> CREATOR = new Creator<EcgHistory>() {
        @Override
        public EcgHistory createFromParcel(Parcel in) {
            return new EcgHistory(in);
        }

        @Override
        public EcgHistory[] newArray(int size) {
            return new EcgHistory[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(time);
        dest.writeString(duration);
        dest.writeString(filePath);
        dest.writeString(meanRate);
        dest.writeString(normalRatePercent);
        dest.writeString(normalRhythmPercent);
        dest.writeString(remarks);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public int compareTo(EcgHistory other) {
        // The arguments are swapped to sort newest first. This at "2000" against other at "1000"
        // gives Long.compare(1000, 2000) = −1, so this comes first.
        return Long.compare(parse(other.time), parse(time));
    }

    private static long parse(String millis) {
        try {
            // A null, empty or non-numeric time parses as 0, so that record sorts after every
            // record with a positive time.
            return Long.parseLong(millis);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMeanRate() {
        return meanRate;
    }

    public void setMeanRate(String meanRate) {
        this.meanRate = meanRate;
    }

    public String getNormalRatePercent() {
        return normalRatePercent;
    }

    public void setNormalRatePercent(String normalRatePercent) {
        this.normalRatePercent = normalRatePercent;
    }

    public String getNormalRhythmPercent() {
        return normalRhythmPercent;
    }

    public void setNormalRhythmPercent(String normalRhythmPercent) {
        this.normalRhythmPercent = normalRhythmPercent;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
