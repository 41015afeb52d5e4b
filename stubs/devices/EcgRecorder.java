// Stand-in for the Bluetooth ECG recorder (the device can't be had): a plain device at the far end
// of the serial link. Once attached to the link's two streams it sends, in the device's frame
// format (FF, L, id, payload, checksum; L = payload + 2, checksum = (L + id + payload) & 0xFF with
// 0xFF sent as 0xFE, values as 7-bit groups), its model text (18), its device info (19: one ECG
// lead at 200 Hz), its id frame (25, subtag 1: the 12-character serial), then keeps streaming the
// ECG of a steady heart beat, eight samples a frame (15), with a status frame (4: lead state and
// battery level) every second. Commands it reads from the link are acknowledged (31 with 0).
// speed > 1 sends the ECG that many times faster than real time.
package devices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EcgRecorder {
    public static final int SAMPLE_RATE = 200;

    private final String model;
    private final String serial;
    private final int heartRate;
    private final int battery;
    private volatile double speed = 1;
    private volatile boolean running;
    private OutputStream link;
    private long sampleIndex;

    /** model e.g. "H07-1.0" (its info text), a 12-character serial, beats per minute, battery 0..100. */
    public EcgRecorder(String model, String serial, int heartRate, int battery) {
        this.model = model;
        this.serial = serial;
        this.heartRate = heartRate;
        this.battery = battery;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /** Starts the device on the link: commands come in from the phone, frames go out to it. */
    public synchronized void attach(InputStream commands, OutputStream frames) {
        link = frames;
        running = true;
        Thread sender = new Thread(this::send, "ecg-recorder");
        sender.setDaemon(true);
        sender.start();
        Thread listener = new Thread(() -> listen(commands), "ecg-recorder-commands");
        listener.setDaemon(true);
        listener.start();
    }

    /** Switches the device off: it stops sending and the link ends. */
    public void close() {
        running = false;
    }

    private void send() {
        try {
            write(18, model.getBytes("US-ASCII"));
            // record type 0 (one lead), rate code 2 (200 Hz), frequency code 1, buffer 0, link A04
            write(19, new byte[]{0, 2, 1, 0, 0});
            write(25, idPayload());
            long start = System.nanoTime();
            long nextStatus = 0;
            while (running) {
                long due = (long) ((System.nanoTime() - start) / 1e9 * SAMPLE_RATE * speed);
                while (running && sampleIndex + 8 <= due) {
                    if (sampleIndex >= nextStatus) {
                        write(4, new byte[]{1, (byte) (battery >> 7 & 0x7f), (byte) (battery & 0x7f)});
                        nextStatus += SAMPLE_RATE;
                    }
                    byte[] payload = new byte[16];
                    for (int i = 0; i < 8; i++) {
                        int v = sample(sampleIndex++) & 0x3fff;
                        payload[2 * i] = (byte) (v >> 7 & 0x7f);
                        payload[2 * i + 1] = (byte) (v & 0x7f);
                    }
                    write(15, payload);
                }
                Thread.sleep(10);
            }
        } catch (IOException | InterruptedException e) {
            running = false;
        } finally {
            try {
                link.close();
            } catch (IOException e) {
                // already closed by the phone
            }
        }
    }

    private void listen(InputStream commands) {
        try {
            int b;
            while (running && (b = commands.read()) >= 0) {
                if (b != 0xff) {
                    continue;
                }
                int length = commands.read();
                if (length < 2) {
                    continue;
                }
                for (int i = 0; i < length; i++) {
                    commands.read();
                }
                write(31, new byte[]{0});
            }
        } catch (IOException e) {
            // the link ended
        }
    }

    /** Subtag 1: 20 zero samples, the 14-bit scale 1000, then the serial's 12 bytes. */
    private byte[] idPayload() throws IOException {
        byte[] payload = new byte[35];
        payload[0] = 1;
        payload[21] = (byte) (1000 >> 7);
        payload[22] = (byte) (1000 & 0x7f);
        byte[] id = serial.getBytes("US-ASCII");
        System.arraycopy(id, 0, payload, 23, Math.min(12, id.length));
        return payload;
    }

    /**
     * The ECG in device counts: P, QRS and T waves of one beat every 60/heartRate seconds, the R
     * peak about 800 counts high.
     */
    private int sample(long index) {
        double t = (double) index / SAMPLE_RATE;
        double period = 60.0 / heartRate;
        double x = t % period;
        double v = 120 * bump(x, 0.10, 0.025)
                - 100 * bump(x, 0.185, 0.008)
                + 800 * bump(x, 0.20, 0.010)
                - 150 * bump(x, 0.218, 0.008)
                + 250 * bump(x, 0.40, 0.040);
        return (int) Math.round(v);
    }

    private static double bump(double x, double centre, double width) {
        double d = (x - centre) / width;
        return Math.exp(-d * d / 2);
    }

    private synchronized void write(int id, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        int length = payload.length + 2;
        frame.write(0xff);
        frame.write(length);
        frame.write(id);
        frame.write(payload);
        int sum = length + id;
        for (byte b : payload) {
            sum += b & 0xff;
        }
        sum &= 0xff;
        frame.write(sum == 0xff ? 0xfe : sum);
        link.write(frame.toByteArray());
        link.flush();
    }
}
