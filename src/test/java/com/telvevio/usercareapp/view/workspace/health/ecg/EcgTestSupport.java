package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Looper;

import com.calnenex.ecgcore.EcgSdk;
import com.calnenex.osdk.EcgOpenApiHelper;
import com.calnenex.osdk.OsdkCore;
import com.dallatec.collect.CollectorManager;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.MHealth365Helper;
import com.telvevio.usercareapp.view.workspace.person.PersonTestSupport;

import org.robolectric.RuntimeEnvironment;

import com.dallatec.storage.EcgSource;
import com.dallatec.storage.MedFileWriter;
import com.dallatec.storage.MedSamples;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.Accounts;
import devices.EcgRecorder;
import support.TestBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the ECG screens: the app and the back end as the other screens have them, a
 * logged-in person with a name, the ECG SDK's singletons fresh for each test, and the recorder
 * stand-in at the far end of the Bluetooth link.
 */
final class EcgTestSupport {
    static final String MAC = "00:11:22:AA:BB:CC";

    private EcgTestSupport() {
    }

    /** Starts the app as the screens need it; returns the logged-in person. */
    static UserInfo start() throws Exception {
        reset();
        Context context = CoreTestSupport.start();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        String phone = TestBackend.newPhone();
        UserInfo user = TestBackend.register(context, phone, "secret12");
        // named in the archive (the SDK takes only a named person), then signed in by password
        Accounts.people(user.getId()).put("name", "张三");
        PersonTestSupport.loginAs(phone, "secret12");
        return user;
    }

    /** The recorder stand-in on the link the app opens to MAC (Robolectric's one shared socket). */
    static EcgRecorder device(String model) throws Exception {
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        EcgRecorder device = new EcgRecorder(model, "A07130601001", 75, 80);
        device.setSpeed(8);
        device.attach(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        return device;
    }

    /** The SDK's record cache folder. */
    static String cacheDir() throws Exception {
        return (String) get(OsdkCore.getInstance(), "strCacheDir");
    }

    /**
     * A cached record as the SDK writes it while recording (path.MED and path.index, the index not
     * merged yet): one frame a second of 200 samples, a beat every 160 samples (75 per minute).
     */
    static void unfinishedRecord(String path, int seconds) throws Exception {
        EcgSource header = new EcgSource();
        header.init("MED".getBytes(), (byte) 0, "A07130601001".getBytes(), System.currentTimeMillis(), (byte) 1,
                new byte[1], new byte[1], new byte[]{0}, new byte[1], new byte[1], new byte[]{2}, 0L, (byte) 1, (byte) 0);
        MedFileWriter writer = new MedFileWriter(header);
        writer.label = "cut";
        writer.createFile(path);
        for (int s = 0; s < seconds; s++) {
            int[] samples = new int[200];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = (s * 200 + i) % 160 == 0 ? 800 : 0;
            }
            writer.writeFrame(true);
            writer.writeData(MedSamples.packet(0, samples));
        }
        writer.flush();
    }

    /** Runs the main looper (its clock moving on) until done holds; fails after the seconds. */
    static void await(int seconds, BooleanSupplier done) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done in " + seconds + " s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Ends the SDK of the last test (its threads and link) and drops its singletons. */
    static void reset() throws Exception {
        OsdkCore core = (OsdkCore) get(OsdkCore.class, "instance");
        if (core != null && get(core, "iApiCore") != null) {
            core.release();
        }
        forget(OsdkCore.class, "instance");
        forget(EcgOpenApiHelper.class, "instance");
        forget(EcgSdk.class, "instance");
        forget(CollectorManager.class, "manager");
        forget(MHealth365Helper.class, "instance");
    }

    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void forget(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
