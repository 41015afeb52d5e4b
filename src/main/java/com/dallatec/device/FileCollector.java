/*
 * Replays an ECG file as live data on a single playback thread. That thread pulls samples from the
 * attached reader and delivers them, paced against wall-clock time, while the inherited collecting
 * flag holds. Connected is true for the thread's lifetime, and clearing player on exit lets a
 * later start play again.
 */
package com.dallatec.device;

import com.calnenex.file.reader.EcgFileReader;
import com.calnenex.file.reader.FileInput;
import com.dallatec.collect.Collector;

/**
 * The file playback collector (type 500000): start plays the attached file's samples into the
 * processor at the file's sample rate, on a thread of its own, until the end or release.
 */
public final class FileCollector extends Collector {
    public final FileInput input = new FileInput();
    private volatile Thread player;

    public FileCollector() {
        super(500000);
    }

    @Override
    public void start() {
        super.start();
        // With no reader, or while a thread is still playing, start returns without touching
        // connected.
        if (input.source == null || input.source.reader == null || player != null) {
            return;
        }
        final EcgFileReader reader = input.source.reader;
        connected = true;
        player = new Thread(new Runnable() {
            @Override
            public void run() {
                long begin = System.currentTimeMillis();
                long played = 0;
                short[] sample;
                while (collecting && (sample = reader.next()) != null) {
                    deliverEcg(sample);
                    played++;
                    // Due times count from the start rather than from the previous sample, so
                    // sleep overshoot does not add up: at 250 Hz the 500th sample is due 2000 ms
                    // after begin.
                    long due = begin + played * 1000 / reader.sampleRate;
                    long wait = due - System.currentTimeMillis();
                    if (wait > 0) {
                        try {
                            Thread.sleep(wait);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                // The processor hears of the stop only when the file ran out, or the thread was
                // interrupted, while collecting was still on.
                if (processor != null && collecting) {
                    processor.onSensorStop();
                }
                connected = false;
                player = null;
            }
        }, "file-playback");
        player.start();
    }
}
