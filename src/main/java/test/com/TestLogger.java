/*
 * Holds a lazily created shared TestLogger with a public log writer. It also keeps two class-wide
 * counters that markNewFile and markAnalysis raise under the class lock.
 */
package test.com;

import com.dallatec.util.file.BufferedFileWriter;

/**
 * 记录调试日志：logWriter 打开时由记录器负责关闭；另外统计新文件与分析结果的次数。
 */
public final class TestLogger {
    static TestLogger instance;

    public BufferedFileWriter logWriter;
    static int newFiles = 0;
    static int analyses = 0;

    public static synchronized TestLogger getInstance() {
        if (instance == null) {
            instance = new TestLogger();
        }
        return instance;
    }

    public static synchronized void markNewFile() {
        newFiles++;
    }

    public static synchronized void markAnalysis() {
        analyses++;
    }
}
