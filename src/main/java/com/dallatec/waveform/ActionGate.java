package com.dallatec.waveform;

/**
 * Lets one action (a mark jump) run at a time; text is the tip for the running action.
 */
final class ActionGate {
    volatile boolean busy = false;
    String text = "";

    boolean isReady() {
        return !busy;
    }

    void begin(String text) {
        busy = true;
        this.text = text;
    }
}
