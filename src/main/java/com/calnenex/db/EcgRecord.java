package com.calnenex.db;

import java.io.File;

/**
 * One cached ECG record of the SDK, a row of {@link DbHelper}. Its data is the MED file
 * &lt;cache dir&gt;/&lt;fileName&gt; (while it is written, beside a .index file of 4-byte frame
 * entries that finishing or the repair merges into it).
 * <p>
 * state: 10 created, 11 data being written, 12 indexed (complete), 21 uploading, 22 uploaded.
 * uploadStatus: 41 and above mark a failed record (42: analysis failed), which the repair purges.
 * The analysis ({@code RecordAnalyzer}) fills rrCount with the mean heart rate over the RR
 * intervals (0 when no beat was found), rrInterval with the share (%) of intervals whose rate lies
 * in 60..100 per minute, and heartRate with the share (%) of intervals off the rhythm (more than
 * 15% from the one before); averageHeartRate and beatCount are the mean rate and the number of
 * beats.
 */
public class EcgRecord {
    public String id;
    public String userId;
    public String startTime;
    public String duration;
    public String count;
    public int state;
    public int uploadStatus;
    public String deviceModel;
    public String fileName;
    public String serialNumber;
    public String rrCount;
    public String heartRate;
    public String rrInterval;
    public String averageHeartRate;
    public String beatCount;

    public String getDataPath(String dir) {
        return new File(dir, fileName != null && fileName.length() > 0 ? fileName : id + ".MED").getPath();
    }

    /** The record's header file (the SDK's device and app description), beside the data. */
    public String getHeaderPath(String dir) {
        return base(dir) + ".head";
    }

    public String getIndexPath(String dir) {
        return base(dir) + ".index";
    }

    private String base(String dir) {
        String path = getDataPath(dir);
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
    }
}
