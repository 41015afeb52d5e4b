/*
 * Groups one EcgDataHandler and one EcgDisplayReader, both created at construction, with a
 * Recorder and a RecordListener that are set later. Display readers and the recorder all take data
 * from the processor's dataSink. restartSession replaces the recorder, and close ends the
 * processor's session and then drops the writer.
 */
package com.dallatec.collect;

import com.b.c.recording.DisplayBase;
import com.b.c.recording.EcgDataHandler;
import com.b.c.recording.EcgDisplayReader;
import com.b.c.recording.Recorder;
import com.b.c.recording.RecordListener;

import java.io.IOException;

public final class CollectorSession {
    // session related
    public EcgDataHandler processor;
    public RecordListener callback;
    public EcgDisplayReader state;
    public Recorder writer;


    public CollectorSession() {
        this.processor = new EcgDataHandler();
        this.state = new EcgDisplayReader();
    }

    // 重置会话：关闭旧 writer，建立新 writer 并开始处理器会话
    private void restartSession(long startTime, String sessionName) throws IllegalArgumentException, IOException {
        // Runs the same sequence as CollectorManager.restartSession: close any old writer, connect
        // and start a new Recorder, then reload the flags and start the processor's session.
        CollectorSession s = this;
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

    // 依次关闭处理器和写入器，然后置空
    public final void close() throws IOException {

        CollectorSession s = this;
        // stopSession runs whether or not a writer exists. The writer is then nulled, so a later
        // close does not stop it a second time.
        s.processor.stopSession();

        if(s.writer != null) {
            s.writer.stop();
            s.writer = null;
        }
    }

    private EcgDataHandler getProcessor() {
        return this.processor;
    }

    private void startProcessor() throws Exception {
        this.processor.reload();
    }

    private void resetProcessor() {
        this.processor.loadFeatureFlags();
    }


    private void applyListener(DisplayBase listener) {

        if(listener == null) {
            return;
        }

        CollectorSession s = this;
        if(listener != null) {
            listener.dispatch(s.processor.dataSink);
            listener.start();
        }
    }

    /**
     * Replaces the processor's single listener, so the previous one stops receiving events.
     */
    private void setListener(EcgDataHandler.Listener listener) {
        this.processor.listener = listener;
    }

    private void setAllListeners(EcgDisplayReader.Callbacks callback) {
        EcgDisplayReader s = state;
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
     * The callback is kept for the next writer and applied at once to a current one.
     */
    private void setCallback(RecordListener callback) {
        this.callback = callback;
        if(this.writer != null) {
           this.writer.setListener(callback);
        }
    }

    /**
     * Connects the display reader to dataSink before starting it; releaseBuffers stops it again.
     */
    private void initialise() {
        this.state.dispatch(this.processor.dataSink);
        this.state.start();
    }

    private void releaseBuffers() {
        this.state.stop();
    }
}
