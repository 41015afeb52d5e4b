package com.dallatec.waveform;

/**
 * Listener of a waveform browser, kept by EcgView.setEcgBrowserInteractive.
 */
public interface BrowserListener {
}
