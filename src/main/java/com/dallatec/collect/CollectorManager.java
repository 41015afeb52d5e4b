/*
 * Keeps a single shared instance, created on the first getInstance call, that owns one
 * CollectorSession, the current Collector and an optional Handler. Installing a collector releases
 * the previous one and connects the new one to the session's processor and to the handler if one
 * is set. stop tears everything down in order: release the collector, stop the display reader,
 * then close the session.
 */
package com.dallatec.collect;

import android.os.Handler;

import com.b.c.recording.DisplayBase;
import com.b.c.recording.EcgDisplayReader;
import com.b.c.recording.Recorder;
import com.b.c.recording.RecordListener;

import java.io.IOException;

public final class CollectorManager {
    static CollectorManager manager;
    public CollectorSession session;
    public Handler handler;
    public Collector collector;

    public static CollectorManager getInstance() {
        if (manager == null) manager = new CollectorManager();
        return manager;
    }

    CollectorManager() {
        this.session = new CollectorSession();
    }

    /**
     * Needs a collector to be installed first, because the handler is passed straight on to it.
     */
    private void setHandler(Handler handler) {
        this.handler = handler;
        this.collector.setHandler(handler);
    }

    /**
     * Connects the listener to the processor's dataSink and then starts it; a null listener is
     * ignored.
     */
    private void applyListener(DisplayBase listener) {
        if(listener == null) {
            return;
        }

        CollectorSession s = this.session;
        if(listener != null) {
            listener.dispatch(s.processor.dataSink);
            listener.start();
        }
    }

    /**
     * Registers the same callback object in all twelve listener slots of the session's display
     * reader.
     */
    private void setAllListeners(EcgDisplayReader.Callbacks callback) {
        EcgDisplayReader s = session.state;
        s.accelListener = callback;
        s.leadListener = callback;
        s.dataListener = callback;
        s.tickListener = callback;
        s.rateListener = callback;
        s.fallListener = callback;
        s.statusListener = callback;
        s.waveListener = callback;
        s.alarmListener = callback;
        s.qualityListener = callback;
        s.errorListener = callback;
        s.beatListener = callback;
    }

    /**
     * Stored on the session so that a Recorder created later by restartSession picks it up; a
     * running writer is updated at once.
     */
    private void setCallback(RecordListener callback) {
        session.callback = callback;
        if(session.writer != null) session.writer.setListener(callback);
    }

    /**
     * Releases the old collector before replacing it. The new one shares the session's processor
     * and gets the handler only if one is already set.
     */
    private Collector replaceCollector(Collector collector) {
        if(this.collector != null) {
            this.collector.release();
            this.collector = null;
        }

        this.collector = collector;
        this.collector.processor = this.session.processor;
        if(this.handler != null) this.collector.setHandler(this.handler);

        return this.collector;
    }

    private CollectorSession getSession() {
        // 返回 CollectorSession
        return this.session;
    }

    /**
     * An existing writer is closed first, which also stops the processor's session. The new
     * Recorder is then connected to dataSink, given the callback and started before the processor
     * reloads its flags and starts the named session.
     */
    private void restartSession(long startTime, String sessionName) throws IllegalArgumentException, IOException {
        CollectorSession s = session;
        s.getClass().getSimpleName();
        if(s.writer != null) {
            s.close();
        }

        s.writer = new Recorder();
        s.writer.dispatch(s.processor.dataSink);
        s.writer.setListener(s.callback);
        s.writer.start();
        s.processor.loadFeatureFlags();
        s.processor.startSession(startTime, sessionName);

    }

    private Handler getHandler() {
        return this.handler;
    }

    private void stopRecording() throws Exception {
        session.processor.reload();
    }

    private Collector getCollector() {
        return collector;
    }

    /**
     * The argument must be non-null, since it is dereferenced right after assignment.
     */
    public final Collector setCollector(Collector collector) {
        if(this.collector != null) {
            this.collector.release();
            this.collector = null;
        }

        this.collector = collector;
        this.collector.processor = this.session.processor;
        if (this.handler != null) this.collector.setHandler(this.handler);

        return this.collector;
    }

    public final void stopInternal() {
        CollectorSession s = session;
        s.state.stop();
    }

    // 停止采集器并关闭会话
    public final void stop() throws IOException {
        // Needs an installed collector. The collector is released before the reader stops and the
        // session closes.
        this.collector.release();
        stopInternal();
        this.session.close();
    }

    /**
     * Feeds the display reader from the processor's dataSink and starts it; stopInternal is its
     * counterpart.
     */
    private void finishCollector() {
        CollectorSession s = this.session;
        s.state.dispatch(s.processor.dataSink);
        s.state.start();
    }

    private void flushSession() throws IOException {
        this.session.close();
    }

    /**
     * Both state queries need an installed collector.
     */
    private boolean isCollecting() {
        return this.collector.isCollecting();
    }

    private boolean isPaused() {
        return this.collector.isPaused();
    }

}
