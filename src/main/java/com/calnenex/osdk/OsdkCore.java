/*
 * Runs an ECG measurement SDK on Android through one shared object. setupSdk and initSdk connect
 * the collector core, display readers, the local record database, the HTTP client and the user
 * session; login, registration, device events and measurements then all pass through this object.
 * Server calls run on worker threads and first go through validateSdk. That result, together with
 * a status string kept in the user session, decides whether recording may start. startRecording
 * inserts a database row, attaches a new reader and RecordWriter to the processor's data sink and
 * opens a session; onTick turns incoming ticks into seconds and stops collection when the record
 * mode's length is reached.
 */
package com.calnenex.osdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dallatec.collect.Collector;
import com.dallatec.collect.CollectorManager;
import com.dallatec.collect.CollectorSession;
import com.dallatec.collect.DeviceConfig;
import com.b.c.recording.ChunkInfo;
import com.b.c.recording.DisplayBase;
import com.b.c.recording.EcgDisplayReader;
import com.b.c.recording.RecordListener;
import com.dallatec.collect.recording.RecordWriter;
import com.dallatec.collect.device.listener.AccelerateObserver;
import com.dallatec.collect.device.listener.BatteryObserver;
import com.dallatec.collect.device.listener.EcgObserver;
import com.dallatec.collect.device.listener.HeartRateObserver;
import com.dallatec.collect.device.listener.RrObserver;
import com.dallatec.device.BluetoothCollector;
import com.dallatec.device.DeviceCore;
import com.dallatec.storage.CachedReader;
import com.dallatec.storage.RecordParams;
import com.dallatec.storage.SessionInfo;
import com.dallatec.storage.XmlMapUtil;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;
import com.calnenex.bluetooth.BluetoothScanner;
import com.calnenex.bluetooth.ClassicBluetoothScanner;
import com.calnenex.db.DbHelper;
import com.calnenex.db.EcgRecord;
import com.calnenex.db.UserAccount;
import com.calnenex.db.ValueConverter;
import com.calnenex.ecgcore.EcgSdk;
import com.calnenex.filter.config.FilterCache;
import com.calnenex.filter.config.FilterEntry;
import com.calnenex.filter.config.FilterManager;
import com.calnenex.osdk.net.LoginInfo;
import com.calnenex.osdk.net.http.HttpClient;
import com.calnenex.osdk.net.http.ServerUrls;
import com.calnenex.osdk.net.request.LoginRequest;
import com.calnenex.osdk.net.request.RegisterRequest;
import com.calnenex.osdk.net.request.ValidateRequest;
import com.calnenex.osdk.net.response.LoginResponse;
import com.calnenex.osdk.net.response.RegisterResponse;
import com.calnenex.osdk.net.response.ResponseParser;
import com.calnenex.osdk.net.response.ValidateResponse;
import com.calnenex.util.check.TextChecker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import test.com.TestCallEcgActivity;

/**
 * Keeps all SDK state in instance fields of one lazily created object. The static methods ending
 * in "For" take the core as an explicit argument and call the matching private instance method,
 * which gives package-level access to that method.
 */
public final class OsdkCore {

    private static OsdkCore instance = null;

    /**
     * Gates only the message building in realRegisterUser and realLogin.
     */
    private static boolean debugLog = false;  //是否开启debug模式

    /**
     * When true, initSdk opens the database inside strCacheDir through DbHelper(context, dir)
     * instead of the context-only constructor.
     */
    static boolean useCustomCacheDir = false;  //是否使用自定义的缓存目录

    /**
     * Only in test mode does setupSdk accept a caller-supplied package name, and only then does
     * initHeaders use the package name in place of an empty app label.
     */
    static boolean testEnv = false;  //是否使用测试环境

    static boolean verboseLog = false;  // 是否开启详细日志

    /**
     * When true, uvData copies each sample unchanged and ignores m_fBitUV.
     */
    static boolean rawSamples = false; // 是否输出未经校准的原始数据
    Context context = null;

    UserSession iSession;
    HttpClient iHttp;

    // ================================================数据状态====================================================
    AtomicBoolean m_bDestroyed = new AtomicBoolean(false);
    AtomicBoolean m_bLoggedIn = new AtomicBoolean(false);   //APP是否已经登陆
    /**
     * Set to true as soon as ecgState 1 arrives, and cleared on state 0, on plug events and on
     * socket loss; while it is false, startRecord refuses to start and getDeviceSerial returns
     * null.
     */
    AtomicBoolean deviceReady = new AtomicBoolean(false);   //设备是否已经就绪
    /**
     * Set only as the last step of initSdk, so an exception part-way through leaves it false and a
     * later setupSdk runs initSdk again.
     */
    boolean m_Initialized = false;   //是否已初始化oapi
    /**
     * Filled once in initSdk from hasRequiredPermissions, so it reflects the permissions the
     * manifest declares, not the ones granted at run time.
     */
    AtomicBoolean m_bHasAce = new AtomicBoolean(false);    //权限是否完备
    /**
     * Set as the last step of startRecording; it blocks a second recording and tells
     * finishRecording to close the session and start StopRecordTask.
     */
    AtomicBoolean m_bHasMeasGoingOn = new AtomicBoolean(false);
    /**
     * Read by onTick and stopCollecting; stopCollecting clears it before finishing the recording,
     * so ticks that arrive during teardown are no longer counted.
     */
    AtomicBoolean m_bCollectingData = new AtomicBoolean(false);   //是否还在处理数据
    /**
     * Replaced by startRecording; onTick looks up its code through getRecordModeCodes to find the
     * length at which collection stops.
     */
    EcgOpenApiHelper.RECORD_MODE recordMode = EcgOpenApiHelper.RECORD_MODE.RECORD_MODE_30;

    // ==============================================用于测量等的引用=================================================
    EcgOpenApiCallback.OsdkCallback m_OsdkCb; //osDK回调

    /**
     * A new reader is created for each recording in startRecording; finishRecording stops it and
     * sets the field to null, so it is non-null only between those two calls.
     */
    private EcgDisplayReader recorder; //当前记录的数据

    EcgOpenApiCallback.BluetoothCallback m_BtCb;  //蓝牙回调

    EcgOpenApiCallback.RecordCallback m_RecordCb;  //测量回调

    BluetoothScanner bluetoothScanner;  //蓝牙扫描器

    /**
     * "0" when the session status is "1", otherwise the stored user's userId; it is written into
     * the new row and later parsed as a long by buildRecordParams.
     */
    String metaRecordId = null;  //当前记录的ID

    /**
     * The multiplier uvData applies to each raw sample; applyCollectConfig copies it from
     * DeviceConfig.sampleInterval.
     */
    float m_fBitUV = 1.0f;  //校准值

    /**
     * The number of onTick calls that make up one recorded second; applyCollectConfig copies it
     * from DeviceConfig.sampleRate.
     */
    int m_iEcgSample = 500;  //采样率

    // ============================================用于上传的成员==================================================
    RecordUploader recordUploader = null;  //上传器
    /**
     * Created once for this core and passed to every RecordUploader that setupSdk or startUpload
     * builds.
     */
    RecordUploader.UploadListener iUploadListener = new Uploader(this);
    RecordRepairManager recordRepairer = null;  //断点上传器
    /**
     * Set when a RecordRepairManager is created and cleared when startRecord stops it; setupSdk,
     * startUpload and startRepairer build a new manager only while it is false.
     */
    AtomicBoolean recordRepairerRunning = new AtomicBoolean(false);  // 断点上传线程是否已经启动
    DbHelper dbHelper = null;  //数据库操作的帮助类
    String strCacheDir = null;  //缓存文件夹
    /**
     * Serialized by initHeaders from the phone and app details; buildRecordParams returns null
     * until this field is set.
     */
    byte[] btParam = null;  //记录文件的表头信息

    /**
     * Filled lazily by getRecordModeCodes and indexed by RECORD_MODE ordinal.
     */
    private static int[] recordModeCodes; // record mode internal values

    //=================================================设备相关监听器=================================================

    private EcgObserver ecgListener = new EcgDataListener(this);

    /**
     * These listeners are created once per core and attached to each new EcgDisplayReader that
     * startRecording builds.
     */
    private HeartRateObserver heartRateListener = new HeartRateListener(this);
    private EcgDisplayReader.TickListener tickListener = new IdleListener(this);
    private AccelerateObserver accelerateListener = new AccelerateListener(this);
    private RrObserver rrListener = new RespirationListener(this);
    private BatteryObserver batteryListener = new BatteryListener(this);

    /**
     * Advanced by onTick and reset by resetCounters at the start of each recording: m_iRecTime
     * counts every tick, m_iCntInRecSeg counts ticks within the current second, and
     * m_iTimeInRecSec counts whole seconds.
     */
    int m_iRecTime = 0;
    int m_iCntInRecSeg = 0;
    int m_iTimeInRecSec = 0;
    /**
     * initHeaders reads these from the package manager; they go into the file header and, through
     * buildLoginInfo, into the login request.
     */
    int versionCode;
    String versionName;
    String appLabel;
    EcgSdk easySdk;

    /**
     * Taken from EcgSdk.getCore in initSdk; every collector and session call made here goes
     * through it, so those calls need initSdk to have run first.
     */
    CollectorManager iApiCore;   // Api核心

    /**
     * Stored by setupSdk before initSdk runs; realRegisterUser requires appSecret, appKey,
     * vendorId and packageName to be non-empty, while channelId is used only by buildLoginInfo.
     */
    String packageName;
    String appKey;
    String appSecret;
    String channelId;
    String vendorId;

    RecordListener recordListener = new RecordEventListener(this);
    /**
     * initSdk installs this handler on both the core and its collector.
     */
    Handler mBtHandler = new MessageHandler(this);
    /**
     * initSdk registers this one object in every listener slot of the session's own display
     * reader.
     */
    EcgDisplayReader.Callbacks displayEventListener = new DisplayEvtListener(this);
    BluetoothScanner.ScanListener mScanListener = new ScanEvtListener(this);
    /** The server the app's settings name (ecgServerUrl in config.properties), read in initSdk. */
    ServerUrls serverUrls;
    /**
     * Created for each recording in startRecording, attached to the processor's data sink and
     * given the session's callback.
     */
    RecordWriter recordWriter;  // 当前记录的缓存文件写入器

    /**
     * Private so that instances come only from getInstance.
     */
    private OsdkCore() {
        m_Initialized = false;
    }

    /**
     * Returns true for both null and "", because TextUtils.isEmpty treats them alike.
     */
    static boolean isBlank(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * bluetoothScanner stays null until createBluetoothManager runs, so that method must come
     * first, both here and in stopBluetooth.
     */
    void startBluetooth() {
        bluetoothScanner.start();
    }

    void stopBluetooth() {
        bluetoothScanner.stop();
    }

    /**
     * Only reloads the processor's feature flags; m_bCollectingData and any running recording are
     * left as they are.
     */
    private void stopEcgCollect() {
        iApiCore.session.processor.loadFeatureFlags();
    }

    /**
     * The address is stored even when empty. A connection is attempted only when the address is
     * non-empty, the collector type is 100000 and the collector is a BluetoothCollector.
     */
    void connectBt(String macAddr, int type) {
        EcgSdk core = easySdk;
        core.macAddress = macAddr;
        new StringBuilder("---connectBluetooth--- mac:").append(macAddr).append(",type:").append(core.deviceType);
        if (macAddr != null && !macAddr.equals("")) {
            Collector collector = CollectorManager.getInstance().collector;
            if (collector.type == 100000 && collector instanceof BluetoothCollector) {
                ((BluetoothCollector) collector).connect(macAddr, type);
            }
        }
    }

    boolean isLoggedIn() {
        return m_bLoggedIn.get();
    }

    /**
     * 验证SDK
     */
    final int validateSdk() {
        // Exceptions from the request are printed and not rethrown, so a failed call is judged
        // only by the status code left in the response object.
        ValidateRequest validateRequest = new ValidateRequest();
        ValidateResponse validateResponse = new ValidateResponse(new ResponseParser());
        try {
            iHttp.execute(validateRequest, validateResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 1 for a 200 with success, -1 for a 200 without success, and 0 for any other
        // status; realLogin and realRegisterUser report -1 as SYS_LOW_VERSION and 0 as no
        // response.
        int code = validateResponse.getStatusCode();
        if (code == 200) {
            if (validateResponse.isSuccess()) {
                return 1;
            } else return -1;
        } else return 0;
    }

    final synchronized void stopCollecting() throws IOException {
        // Because the flag is checked first, repeat calls do no harm: once it is false, later
        // calls return without calling finishRecording again.
        if (!m_bCollectingData.get()) return;
        m_bCollectingData.set(false);
        finishRecording();
    }

    private String getCacheDir() {
        return strCacheDir;
    }

    /**
     * Uses external storage when it is mounted and the app's internal cache directory otherwise.
     */
    private void initCacheDir() {
        String extDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            extDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            extDir = context.getCacheDir().getAbsolutePath();
        }
        // For package "x.y" the path becomes "<root>/ecgsdk/osdk/x.y"; mkdirs also creates any
        // missing parent folders.
        this.strCacheDir = extDir + "/ecgsdk/osdk/" + packageName;
        File file = new File(strCacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Accepts only models whose upper-cased name starts with B09, U09, H07 or H10; for example
     * "h10x" becomes "H10X" and passes, while null or "" returns false.
     */
    public static boolean isSupportedDevice(String deviceModel) {
        if (TextUtils.isEmpty(deviceModel))
            return false;
        deviceModel = deviceModel.toUpperCase(Locale.CHINA);
        return deviceModel.startsWith("B09") ||  deviceModel.startsWith("U09") ||
                deviceModel.startsWith("H07") || deviceModel.startsWith("H10");
    }

    /**
     * Always returns a new array of the same length, so the caller's short array is never changed.
     */
    private int[] uvData(short[] rawData) {
        int[] sendData = new int[rawData.length];
        if (rawSamples) {
            for (int i = 0; i < rawData.length; i++) {
                sendData[i] = rawData[i];
            }
            return sendData;
        }
        // Each sample is multiplied by the float m_fBitUV and cast back to int, which truncates
        // toward zero: 100 with m_fBitUV 2.5 gives 250, and -3 gives -7 from -7.5; the default of
        // 1.0 leaves values as they are.
        for (int i = 0; i < rawData.length; i++) {
            sendData[i] = (int) (rawData[i] * m_fBitUV);
        }
        return sendData;
    }

    static int[] uvDataFor(OsdkCore core, short[] rawData) {
        return core.uvData(rawData);
    }

    private void resetCounters() {
        m_iRecTime = 0;
        m_iCntInRecSeg = 0;
        m_iTimeInRecSec = 0;
    }

    /**
     * Each call made while collecting counts one tick; ticks that arrive after stopCollecting has
     * cleared the flag are dropped.
     */
    private void onTick() {
        if (!m_bCollectingData.get()) return;
        m_iRecTime += 1;
        m_iCntInRecSeg += 1;
        // With m_iEcgSample at 500, the 500th tick resets the counter to 0 and adds one second,
        // which is then reported to m_RecordCb when that callback is set.
        if (m_iCntInRecSeg >= m_iEcgSample) {   // 每采满一秒的数据计一次时
            m_iCntInRecSeg = 0;
            m_iTimeInRecSec += 1;
            int recordTimeInSec = m_iTimeInRecSec;
            if (m_RecordCb != null) m_RecordCb.recordTime(recordTimeInSec);
            boolean finished = false;
            // Mode codes 1 to 5 stop at 30, 60, 600, 1800 and 3540 seconds; RECORD_MODE_3600 has
            // code 5, so it stops at 59 minutes. For RECORD_MODE_30 at 500 samples per second,
            // collection stops on tick 15000. A mode without a code gets 0, falls to default and
            // is never stopped here.
            switch (getRecordModeCodes()[recordMode.ordinal()]) {
                case 1:
                    finished = recordTimeInSec >= 30; // 30s
                    break;
                case 2:
                    finished = recordTimeInSec >= 60; // 1min
                    break;
                case 3:
                    finished = recordTimeInSec >= (60 * 10); // 10min
                    break;
                case 4:
                    finished = recordTimeInSec >= (60 * 30); // 30min
                    break;
                case 5:
                    finished = recordTimeInSec >= (60 * 59); // 59min
                    break;
                default:
                    break;
            }
            // An IOException from stopping is printed here, so whoever delivers the tick never
            // sees it.
            if (finished) {
                try {
                    stopCollecting();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static void onTickFor(OsdkCore core) {
        core.onTick();
    }

    /**
     * Uses the same thresholds as onTick, written in seconds, and returns false for any mode with
     * no code.
     */
    private boolean isRecordFinished(int recordTimeInSec) {
        switch (getRecordModeCodes()[recordMode.ordinal()]) {
            case 1:
                if (recordTimeInSec >= 30) return true;
                break;
            case 2:
                if (recordTimeInSec >= 60) return true;
                break;
            case 3:
                if (recordTimeInSec >= 600) return true;
                break;
            case 4:
                if (recordTimeInSec >= 1800) return true;
                break;
            case 5:
                if (recordTimeInSec >= 3540) return true;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Reports the second to m_RecordCb when it is set, then stops collection with the same
     * per-mode thresholds that onTick uses.
     */
    private void onRecordSecond(int recordTimeInSec) {
        if (m_RecordCb != null) m_RecordCb.recordTime(recordTimeInSec);
        boolean finished = false;
        switch (getRecordModeCodes()[recordMode.ordinal()]) {
            case 1:
                finished = recordTimeInSec >= 30;
                break;
            case 2:
                finished = recordTimeInSec >= 60;
                break;
            case 3:
                finished = recordTimeInSec >= 600;
                break;
            case 4:
                finished = recordTimeInSec >= 1800;
                break;
            case 5:
                finished = recordTimeInSec >= 3540;
                break;
            default:
                break;
        }
        if (finished) {
            try {
                stopCollecting();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    boolean isRecording() {
        return m_bHasMeasGoingOn.get();
    }

    boolean isDeviceReady() {
        return deviceReady.get();
    }

    @SuppressWarnings("unused")
    private boolean isDeviceOnline() {
        return iApiCore.collector.isOnline();
    }

    int getSampleRate() { return m_iEcgSample; }

    // socket 丢失时调用
    private void notifySocketLost() {
        // Clearing readiness also ends any running recording, because clearDeviceReady calls
        // finishRecording.
        if (m_OsdkCb != null) m_OsdkCb.deviceSocketLost();
        clearDeviceReady();
    }

    // 设备丢失时调用
    private void notifyDeviceLost() {
        // Reports the same deviceSocketLost callback as notifySocketLost and then clears readiness
        // in the same way.
        if (m_OsdkCb != null) m_OsdkCb.deviceSocketLost();
        clearDeviceReady();
    }

    // socket 连接时调用
    private void notifySocketConnected() {
        if (m_OsdkCb != null) m_OsdkCb.deviceSocketConnect();
    }

    /**
     * The flag is cleared before teardown, so startRecord already refuses new recordings while
     * finishRecording runs; an IOException from it is printed and not rethrown.
     */
    final void clearDeviceReady() {
        deviceReady.set(false);
        try {
            finishRecording();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the table once and keeps it in a static field; later calls return the cached array.
     */
    static int[] getRecordModeCodes() {
        if (recordModeCodes != null) return recordModeCodes;
        // Each constant has its own try block, so a constant missing from the enum at run time
        // only leaves its own slot at 0 and the rest of the table still fills in.
        int[] codes = new int[EcgOpenApiHelper.RECORD_MODE.values().length];
        try { codes[EcgOpenApiHelper.RECORD_MODE.RECORD_MODE_1800.ordinal()] = 4; } catch (NoSuchFieldError ignore) { }
        try { codes[EcgOpenApiHelper.RECORD_MODE.RECORD_MODE_30.ordinal()] = 1; } catch (NoSuchFieldError ignore) { }
        try { codes[EcgOpenApiHelper.RECORD_MODE.RECORD_MODE_3600.ordinal()] = 5; } catch (NoSuchFieldError ignore) { }
        try { codes[EcgOpenApiHelper.RECORD_MODE.RECORD_MODE_60.ordinal()] = 2; } catch (NoSuchFieldError ignore) { }
        try { codes[EcgOpenApiHelper.RECORD_MODE.RECORD_MODE_600.ordinal()] = 3; } catch (NoSuchFieldError ignore) { }
        recordModeCodes = codes;
        return codes;
    }

    /**
     * Adds the integer value of every record's count string.
     */
    private static int sumRecordCounts(ArrayList recordList) {
        int sum = 0;
        Iterator<EcgRecord> iterator = recordList.iterator();
        while (iterator.hasNext()) {
            EcgRecord record = iterator.next();
            try {
                // A count that does not parse is printed and skipped, so counts "10", "x" and "5"
                // give 15.
                sum += Integer.valueOf(record.count).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sum;
    }

    /**
     * @param bleCb 蓝牙回调
     */
    BluetoothScanner createBluetoothManager(EcgOpenApiCallback.BluetoothCallback bleCb) {
        // Replaces any earlier scanner with a new ClassicBluetoothScanner on the EcgSdk context;
        // mScanListener is attached before the scanner is returned, and bleCb is stored in m_BtCb.
        EcgSdk core = easySdk;
        bluetoothScanner = new ClassicBluetoothScanner(core.context);
        bluetoothScanner.listener = mScanListener; // 用于扫描过程中的回调
        m_BtCb = bleCb;
        return bluetoothScanner;
    }

    // 创建新记录并放入数据库
    private EcgRecord buildRecordInfo(long pTime, String pMetaRecordId) {
        // The "0" id and the zeroed duration and count are only initial values; the method returns
        // the record that dbHelper.insert hands back, and startRecording reads the real row id
        // from it.
        EcgRecord record = new EcgRecord();
        record.id = "0";
        // The start time goes through ValueConverter as the decimal string of the millisecond
        // value.
        record.startTime = ValueConverter.convert(String.valueOf(pTime));
        record.userId = pMetaRecordId;
        record.duration = "0"; //将时间清零
        record.count = "0"; //将数据数清零
        record.state = RecordRepairManager.STATUS_CREATED;
        record.deviceModel = easySdk.deviceModel;
        return dbHelper.insert(record); //插入并获取返回
    }

    // 用测量结果更新记录
    private EcgRecord updateRecord(String userId, ChunkInfo summary, int state) {
        // Finds the row by the summary's session id among the given user's records; if none
        // matches, it returns null and writes nothing.
        EcgRecord record = findRecord(String.valueOf(summary.sessionId), userId);
        if (record == null) {
            return null;
        }
        record.startTime = ValueConverter.convert(String.valueOf(summary.startTime));
        // Duration takes the summary's flushCount and count takes its size, both stored as
        // strings.
        record.duration = String.valueOf(summary.flushCount);
        record.count = String.valueOf(summary.size);
        record.state = state;
        // The file's name in the cache folder.
        record.fileName = summary.fileName;
        dbHelper.update(record);
        return record;
    }

    static EcgRecord updateRecordFor(OsdkCore core, String userId, ChunkInfo summary, int state) {
        return core.updateRecord(userId, summary, state);
    }

    // 文件和设备信息放入表头信息
    private HashMap buildHeadMap() {
        // Builds the same keys and values as initHeaders but returns the map without serializing
        // it.
        HashMap deviceMap = new HashMap();
        deviceMap.put("T02", Build.MODEL);
        deviceMap.put("T01", Build.MANUFACTURER);
        deviceMap.put("T03", "Android");
        deviceMap.put("T04", Build.VERSION.RELEASE);
        deviceMap.put("T06", versionName + "(" + versionCode + ")");
        deviceMap.put("T05", appLabel);
        deviceMap.put("openSdk", EcgOpenApiHelper.getOsdkVer());
        deviceMap.put("T07", String.valueOf(TestCallEcgActivity.ECG_getVersion()));
        return deviceMap;
    }

    private String getVersionTag() {
        return versionName + "(" + versionCode + ")";
    }

    private TestCallEcgActivity.NotchFrequency getCollectMode() {
        return iSession.getFrequency();
    }

    /**
     * True only when the session's notch frequency is _50HZ.
     */
    private boolean isHiSampled() {
        return iSession.getFrequency() == TestCallEcgActivity.NotchFrequency._50HZ;
    }

    private boolean hasUsbHost() {
        return context.getPackageManager().hasSystemFeature("android.hardware.usb.host");
    }

    private int getDeviceState() {
        return iApiCore.collector.type;
    }

    private Context getContext() {
        return context;
    }

    private void stopCore() throws IOException {
        iApiCore.stop();
    }

    private void releaseSdk() {
        // Once m_bDestroyed is set, this does nothing, so it never stops the core a second time
        // after release; an IOException is printed.
        if (m_bDestroyed.get()) return;
        try {
            iApiCore.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void startDisplay() {
        // The session's reader is connected to the processor's data sink before start is called,
        // so its source is in place when it starts.
        CollectorSession session = iApiCore.session;
        session.state.dispatch(session.processor.dataSink);
        session.state.start();
    }

    void resumeCore() {
        iApiCore.collector.start();
    }

    private boolean isBluetoothEnabled() {
        return bluetoothScanner.bluetoothAdapter.isEnabled();
    }

    void enableBluetooth() {
        if (bluetoothScanner.bluetoothAdapter != null) {
            bluetoothScanner.bluetoothAdapter.enable();
        }
    }

    // 设备模式配置
    private static void initDeviceSdk() throws Exception {
        // The device mode is set from DeviceConfig.sampleCount before the processor reloads, so
        // the reload sees the new mode; errors from either step reach the caller.
        EcgSdk.setDeviceMode(DeviceConfig.getInstance().sampleCount);
        CollectorManager.getInstance().session.processor.reload();
    }

    private void loadAssetConfig(String s) throws UnknownFileException, UnsupportedVersionException, IOException {
        // Reads the named asset, clears the filter manager, loads a new FilterCache from those
        // bytes tagged with the asset name, makes it the current entry and reloads the device
        // filter; the declared exceptions reach the caller.
        byte[] bytes = EcgSdk.readAsset(easySdk.context, s);
        DeviceCore deviceCore = DeviceCore.getInstance();
        FilterManager filterManager = deviceCore.filterManager;
        filterManager.clear();
        FilterEntry entry = new FilterEntry();
        FilterCache cache = new FilterCache();
        if (cache.name == null || !cache.name.equals(s)) {
            cache.release();
            cache.reader = new CachedReader();
            cache.reader.loadBytes(bytes);
            cache.name = s;
            cache.load();
        }
        entry.cache = cache;
        filterManager.current = entry;
        deviceCore.reloadFilter();
    }

    /**
     * mkdirs also creates any missing parent folders; an existing path is left alone.
     */
    private static void ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private RecordParams buildRecordParams(String userId) {
        // A null result is reported by startRecording as RECORD_FAIL_PARAMETER; it happens when
        // the header bytes are unset, the device model is empty or the user id is empty.
        if (btParam == null) {
            return null;
        }
        String deviceModel = easySdk.deviceModel;
        if (TextUtils.isEmpty(deviceModel)) {
            return null;
        }
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        RecordParams params = new RecordParams();
        params.deviceModel = deviceModel;
        params.cacheDir = strCacheDir;
        // The user id must be numeric: the "0" used when the status is "1" gives 0, while a
        // non-numeric id throws NumberFormatException.
        params.userId = Long.parseLong(userId);
        params.header = btParam;
        return params;
    }

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static OsdkCore getInstance() {
        if (instance == null) {
            instance = new OsdkCore();
        }
        return instance;
    }

    private void onDeviceStateChanged(int ecgState, int wearState) {
        // State 0 clears readiness and passes wearState to the callback; state 1 sets readiness at
        // once but reports it only through DeviceReadyTask; other states are ignored.
        switch (ecgState) {
            case 0:
                deviceReady.set(false);
                if (m_OsdkCb != null) m_OsdkCb.deviceNotReady(wearState);
                break;
            case 1:
                deviceReady.set(true);
                // 延迟800ms后通知就绪
                new Handler().postDelayed(new DeviceReadyTask(this), 800L);
                break;
            default:
                break;
        }
    }

    static void onDeviceStateChangedFor(OsdkCore core, int ecgState, int wearState) {
        core.onDeviceStateChanged(ecgState, wearState);
    }

    private void handlePlugEvent(int event) {
        // Event 1 clears readiness and then reports plug-in; event 2 reports plug-out and then
        // clears readiness; unlike socket loss, neither one ends a running recording.
        switch (event) {
            case 1:
                deviceReady.set(false);
                if (m_OsdkCb != null) m_OsdkCb.devicePlugIn();
                break;
            case 2:
                if (m_OsdkCb != null) m_OsdkCb.devicePlugOut();
                deviceReady.set(false);
                break;
            default:
                break;
        }
    }

    static void handlePlugEventFor(OsdkCore core, int event) {
        core.handlePlugEvent(event);
    }

    private void handleSocketEvent(int event) {
        // Event 2 reports a connection; events 3 and 4 both report loss and call clearDeviceReady,
        // which also finishes any recording; other events are ignored.
        switch (event) {
            case 2:
                if (m_OsdkCb != null) m_OsdkCb.deviceSocketConnect();
                break;
            case 3:
                if (m_OsdkCb != null) m_OsdkCb.deviceSocketLost();
                clearDeviceReady();
                break;
            case 4:
                if (m_OsdkCb != null) m_OsdkCb.deviceSocketLost();
                clearDeviceReady();
                break;
            default:
                break;
        }
    }

    static void handleSocketEventFor(OsdkCore core, int event) {
        core.handleSocketEvent(event);
    }

    private void initHeaders() {
        // Depends on packageName and context, which setupSdk sets before initSdk calls this
        // method.
        String packageName = this.packageName;
        PackageManager pm = context.getPackageManager();

        try {
            // If the lookup fails, the exception is printed and appLabel keeps its previous value,
            // which starts as null.
            String packageLabel = (String) pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
            appLabel = packageLabel;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty label is replaced by the package name only in test mode; outside it, an empty
        // or null label goes into the header unchanged.
        appLabel = testEnv && TextUtils.isEmpty(appLabel) ? this.packageName : appLabel;

        try {
            // If the first lookup fails, the second is skipped and both fields keep their previous
            // values.
            versionCode = context.getPackageManager().
                    getPackageInfo(packageName, 0).versionCode;
            versionName = context.getPackageManager().
                    getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The keys hold the phone model, manufacturer, OS name and release, app version as
        // "name(code)", app label, SDK version and core module version.
        HashMap fileMap = new HashMap();
        fileMap.put("T02", Build.MODEL);//手机型号
        fileMap.put("T01", Build.MANUFACTURER);//手机品牌
        fileMap.put("T03", "Android");//系统
        fileMap.put("T04", Build.VERSION.RELEASE);//系统版本
        fileMap.put("T06", versionName + "(" + versionCode + ")");//APP版本号
        fileMap.put("T05", appLabel);//应用名称
        fileMap.put("openSdk", EcgOpenApiHelper.getOsdkVer());//开放sdk版本号
        fileMap.put("T07", String.valueOf(TestCallEcgActivity.ECG_getVersion()));//核心模块版本号
        // buildRecordParams cannot succeed until this assignment has run.
        btParam = XmlMapUtil.serialize(fileMap);
    }

    private void initSdk(Context context) {
        // Only the first call does any work; after m_Initialized is set, later calls return at
        // once.
        if (m_Initialized) return;
        easySdk = EcgSdk.getInstance();
        easySdk.context = context.getApplicationContext();
        easySdk.setMode(400000);
        iApiCore = EcgSdk.getCore();
        iApiCore.handler = mBtHandler;
        iApiCore.collector.setHandler(mBtHandler);

        // Every listener slot of the session's own reader points at the single
        // displayEventListener.
        EcgDisplayReader reader = iApiCore.session.state;
        reader.fallListener = displayEventListener;
        reader.errorListener = displayEventListener;
        reader.accelListener = displayEventListener;
        reader.alarmListener = displayEventListener;
        reader.statusListener = displayEventListener;
        reader.qualityListener = displayEventListener;
        reader.dataListener = displayEventListener;
        reader.beatListener = displayEventListener;
        reader.leadListener = displayEventListener;
        reader.waveListener = displayEventListener;
        reader.rateListener = displayEventListener;
        reader.tickListener = displayEventListener;

        CollectorSession session = iApiCore.session;
        // The session callback is set, and a writer the session already holds also gets the
        // listener, so events from that writer reach it as well.
        session.callback = recordListener;
        if (session.writer != null) {
            session.writer.setListener(recordListener);
        }

        // The order below matters: UserSession must exist before the HTTP client and
        // syncRecordData, the cache directory must exist before DbHelper may use it, and dbHelper
        // must exist before syncRecordData and trimRecordList.
        m_bHasAce.set(hasRequiredPermissions());
        iSession = new UserSession(this.context);
        serverUrls = ServerUrls.fromSettings(this.context);
        iHttp = new HttpClient(serverUrls);
        initCacheDir();
        // In custom mode the database lives in strCacheDir, so initCacheDir has to run first.
        dbHelper = useCustomCacheDir ? new DbHelper(this.context, strCacheDir)
                : new DbHelper(this.context);
        // Runs before initHeaders and trimRecordList, which means stored-user cleanup happens
        // before any header is built.
        syncRecordData();
        initHeaders();
        trimRecordList();
        // Set last, so an exception anywhere above leaves the core uninitialized and lets initSdk
        // run again.
        m_Initialized = true;
    }

    void setupSdk(Context context, String appKey, String appSecret, String channelId, String vendorId,
                          EcgOpenApiCallback.OsdkCallback pOsdkCb, String packageName) {
        // After release, this returns without touching any state.
        if (m_bDestroyed.get()) return;

        this.context = context.getApplicationContext();
        // Outside test mode the context's own package name is always used; in test mode "a.b"
        // replaces it, while "" keeps the context's name.
        this.packageName = !testEnv || TextUtils.isEmpty(packageName) ? this.context.getPackageName() : packageName;

        this.appSecret = appSecret;
        this.channelId = channelId;
        this.vendorId = vendorId;
        this.appKey = appKey;
        this.m_OsdkCb = pOsdkCb; //osdk 回调

        // Credentials and callback are stored before this call, but initSdk runs only once per
        // core, so a second setupSdk updates these fields without wiring anything again.
        initSdk(this.context);

        // 停止之前的上传
        if (recordUploader != null) recordUploader.stop();

        // For any status other than "1", a new uploader thread named "upload" is started, and a
        // repair manager is created unless one is already marked as running.
        if (!"1".equals(iSession.getStatus())) {
            recordUploader = new RecordUploader(strCacheDir, dbHelper, iHttp, iSession, iUploadListener);
            RecordUploader uploader = recordUploader;
            if (!uploader.running.get()) {
                uploader.running.set(true);
                uploader.thread = new Thread(uploader.uploadTask, "upload");
                uploader.thread.start();
            }
            if (!recordRepairerRunning.get()) {
                recordRepairer = new RecordRepairManager(strCacheDir, dbHelper, iSession);
                recordRepairerRunning.set(true);
            }
        }
        // When a network is present, the status is reset to "", so the next startRecord validates
        // again through validateAndStart.
        if (isNetworkAvailable()) {
            iSession.setStatus("");
        }
    }

    private void startUpload() {
        // The old uploader is stopped before the status check, so a status of "1" leaves no
        // uploader running.
        if (recordUploader != null) recordUploader.stop();
        // Status "1" returns after stopping the old uploader, so no new uploader or repair manager
        // is created.
        if ("1".equals(iSession.getStatus())) return;
        recordUploader = new RecordUploader(strCacheDir, dbHelper, iHttp, iSession, iUploadListener);
        RecordUploader uploader = recordUploader;
        if (!uploader.running.get()) {
            uploader.running.set(true);
            uploader.thread = new Thread(uploader.uploadTask, "upload");
            uploader.thread.start();
        }
        if (!recordRepairerRunning.get()) {
            recordRepairer = new RecordRepairManager(strCacheDir, dbHelper, iSession);
            recordRepairerRunning.set(true);
        }
    }

    private void startRepairer() {
        // Creates a manager only when none is marked as running, then sets the flag, so repeat
        // calls create no extra managers.
        if (recordRepairerRunning.get()) return;
        recordRepairer = new RecordRepairManager(strCacheDir, dbHelper, iSession);
        recordRepairerRunning.set(true);
    }

    // 调配设备的采集参数
    private void applyCollectConfig(DeviceConfig config) {
        // The new config becomes the default before the processor reloads; a reload error is
        // printed and does not keep the new scale and rate from being stored.
        DeviceConfig.updateDefault(config);
        try {
            iApiCore.session.processor.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, sampleRate 250 makes onTick count one second every 250 calls, and
        // sampleInterval becomes the factor in uvData.
        m_fBitUV = config.sampleInterval;
        m_iEcgSample = config.sampleRate;
        if (verboseLog) {
            new StringBuilder("changeCollect--- bitUV=").append(m_fBitUV).append(",ecgSample=").append(m_iEcgSample);
        }
    }

    static void applyCollectConfigFor(OsdkCore core, DeviceConfig config) {
        core.applyCollectConfig(config);
    }

    // 删除记录及缓存目录中的文件
    private void removeRecord(EcgRecord record) {
        // Acts only for a non-null record when the status is "1": it deletes the row by id and
        // then every regular file directly inside strCacheDir, not just the files of this record,
        // while subfolders and their contents stay.
        if (record != null && "1".equals(iSession.getStatus())) {
            dbHelper.delete(record.id);
            String dir = strCacheDir;
            File file = new File(dir);
            if (file.exists() && file.isDirectory()) {
                String[] names = file.list();
                if (names != null && names.length != 0) {
                    for (int idx = 0; idx < names.length; idx++) {
                        File child;
                        // The check keeps the separator from doubling: "/a/" with "f" gives
                        // "/a/f", and "/a" also gives "/a/f".
                        if (dir.endsWith(File.separator)) {
                            child = new File(dir + names[idx]);
                        } else {
                            child = new File(dir + File.separator + names[idx]);
                        }
                        if (child.isFile() && child.exists()) {
                            child.delete();
                        }
                    }
                }
            }
        }
    }

    static void removeRecordFor(OsdkCore core, EcgRecord record) {
        core.removeRecord(record);
    }

    // 设置待上传记录
    private void setPendingInfo(UserAccount pUser) {
        RecordUploader uploader = recordUploader;
        // A null or empty user is ignored, so an earlier pendingInfo stays in place.
        if (pUser != null && !pUser.isEmpty()) {
            // pendingInfo is written under the uploader's own lock object.
            synchronized (uploader.lock) {
                uploader.pendingInfo = pUser;
            }
        }
    }

    static void setPendingInfoFor(OsdkCore core, UserAccount pUser) {
        core.setPendingInfo(pUser);
    }

    private void updateRecordStatistics(EcgOpenApiCallback.RecordCallback recordCb, SessionInfo sessionInfo) {
        // A missing record is reported right away on the calling thread, with null and three
        // zeros.
        EcgRecord record = findRecord(String.valueOf(sessionInfo.recordId),
                String.valueOf(sessionInfo.userId));
        if (record == null) {
            if (recordCb != null) recordCb.recordStatistics(null, 0, 0, 0);
            return;
        }
        // When the record is found, RecordUploadTask runs on a new thread named
        // "updateRecordStatistics" and the method returns at once.
        Thread t = new Thread(new RecordUploadTask(this, record, recordCb, sessionInfo.recordId),
                "updateRecordStatistics");
        t.start();
    }

    static void updateRecordStatisticsFor(OsdkCore core, EcgOpenApiCallback.RecordCallback recordCb,
                                          SessionInfo sessionInfo) {
        core.updateRecordStatistics(recordCb, sessionInfo);
    }

    private EcgRecord findRecord(String recordIndex, String sn) {
        // An empty user id returns null before any database query.
        if (TextUtils.isEmpty(sn))
            return null;
        ArrayList<EcgRecord> mkRecordList = dbHelper.queryByUser(sn);
        Iterator<EcgRecord> iterator = mkRecordList.iterator();
        while (iterator.hasNext()) {
            EcgRecord record = iterator.next();
            // Ids are compared as strings, so "07" does not match "7".
            if (record.id.equals(recordIndex)) {
                return record;
            }
        }
        return null;
    }

    void registerUser(UserInfo info, EcgOpenApiCallback.RegisterCallback callback) {
        // Weight, age and height must all be zero or more, or the result is USER_INFO_ERROR; then
        // initialization, not destroyed and network are checked in that order, each failing
        // synchronously on the caller's thread.
        if (info.weight >= 0 && info.age >= 0 && info.height >= 0) {
            if (!m_Initialized) {
                callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_OSDK_INIT_ERROR);
                return;
            }
            if (m_bDestroyed.get()) {
                callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_OSDK_INIT_ERROR);
                return;
            }
            if (!isNetworkAvailable()) {
                callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_NO_NET);
                return;
            }
            // Only when every check passes does the request run on a thread named "register".
            new Thread(new UserRegisterTask(this, info, callback), "register").start();
            return;
        }
        callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_USER_INFO_ERROR);
    }

    private synchronized void realRegisterUser(UserInfo info, EcgOpenApiCallback.RegisterCallback callback) {
        // The method is synchronized, so registrations run one at a time, and the network is
        // checked again because it may have dropped since registerUser.
        if (!isNetworkAvailable()) {
            callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_NO_NET);
            return;
        }
        // A null phone becomes "" before encoding, and the later length and format checks apply to
        // the encoded value.
        String phone = TextChecker.encode(info.phone == null ? "" : info.phone);
        RegisterRequest request = new RegisterRequest();
        boolean filled;
        // The user name, openId, app secret, app label, app key, vendor id, package name and real
        // name must all be non-empty, or the result is USER_INFO_EMPTY.
        if (!TextChecker.isEmpty(info.userName) && !TextChecker.isEmpty(info.openId)
                && !TextChecker.isEmpty(appSecret) && !TextChecker.isEmpty(appLabel)
                && !TextChecker.isEmpty(appKey) && !TextChecker.isEmpty(vendorId)
                && !TextChecker.isEmpty(packageName) && !TextChecker.isEmpty(info.realName)) {
            request.userName = info.userName;
            request.openId = info.openId;
            request.appSecret = appSecret;
            request.appName = appLabel;
            request.appKey = appKey;
            request.vendorId = vendorId;
            request.phone = phone;
            request.realName = info.realName;
            request.packageName = packageName;
            filled = true;
        } else {
            filled = false;
        }
        if (!filled) {
            callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_USER_INFO_EMPTY);
            return;
        }
        // These fields are optional; a null sex is sent as "" and age is always sent as text.
        request.address = info.addr;
        request.age = "" + info.age;
        request.cid = info.cid;
        request.sex = info.sex == null ? "" : info.sex.string;
        request.email = info.email;
        request.medicalHistory = info.medicalHistory;
        // Length limits: userName 50, openId 45, appName 25, vendorId 25, address 30, phone 11,
        // realName 20, cid 19, medicalHistory 10, email 50; a non-empty phone or email must also
        // pass its format check. A 12-character phone fails with USER_INFO_ERROR.
        boolean valid = !TextChecker.isTooLong(request.userName, 50, Boolean.valueOf(true))
                && !TextChecker.isTooLong(request.openId, 45, Boolean.valueOf(true))
                && !TextChecker.isTooLong(request.appName, 25, Boolean.valueOf(true))
                && !TextChecker.isTooLong(request.vendorId, 25, Boolean.valueOf(true))
                && !TextChecker.isTooLong(request.address, 30, Boolean.valueOf(true))
                && !TextChecker.isTooLong(request.phone, 11, Boolean.valueOf(true))
                && !TextChecker.isTooLong(request.realName, 20, Boolean.valueOf(true))
                && !TextChecker.isTooLong(request.cid, 19, Boolean.valueOf(true))
                && !TextChecker.isTooLong(request.medicalHistory, 10, Boolean.valueOf(true))
                && !TextChecker.isTooLong(request.email, 50, Boolean.valueOf(true))
                && (TextChecker.isEmpty(request.phone) || TextChecker.isPhone(request.phone))
                && (TextChecker.isEmpty(request.email) || TextChecker.isEmail(request.email));
        if (!valid) {
            callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_USER_INFO_ERROR);
            return;
        }
        if (debugLog) {
            new StringBuilder("realRegisterUser---registerRequest:").append(request.toString());
        }
        // Server validation runs only after the local checks, so bad input is rejected without any
        // network call.
        int validateResult = validateSdk();
        if (validateResult == -1) {
            callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.SYS_LOW_VERSION);
            return;
        }
        if (validateResult == 0) {
            callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_NO_RESPOND);
            return;
        }
        RegisterResponse response = new RegisterResponse(new ResponseParser());
        try {
            iHttp.execute(request, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (debugLog) {
            new StringBuilder("realRegisterUser---registerResult:").append(response.toString());
        }
        // Any status other than 200 is reported as NO_RESPOND, even when a response body was
        // parsed.
        if (response.getStatusCode() != 200) {
            callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_NO_RESPOND);
            return;
        }
        if (response.isSuccess()) {
            callback.registerOk();
            return;
        }
        EcgOpenApiCallback.REGISTER_FAIL_MSG msg;
        // A 200 without success maps codes 1001, 1008, 1004, 1005 and 1006 to specific reasons;
        // any other code gives SYS_0.
        switch (response.codeValue) {
            case 1001:
                msg = EcgOpenApiCallback.REGISTER_FAIL_MSG.SYS_APP_ID_ERROR;
                break;
            case 1008:
                msg = EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_PACKAGE_NAME_MISMATCH;
                break;
            case 1004:
                msg = EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_UNAUTHORIZED;
                break;
            case 1005:
                msg = EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_ACCOUNT_FROZEN;
                break;
            case 1006:
                msg = EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_USER_EXIST;
                break;
            default:
                msg = EcgOpenApiCallback.REGISTER_FAIL_MSG.SYS_0;
                break;
        }
        callback.registerFailed(msg);
    }

    static void realRegisterUserFor(OsdkCore core, UserInfo info, EcgOpenApiCallback.RegisterCallback callback) {
        core.realRegisterUser(info, callback);
    }

    void login(String openId, EcgOpenApiCallback.LoginCallback callback) {
        // When not initialized or already destroyed, the raw callback is used; every other outcome
        // goes through LoginCallbackWrapper.
        if (m_Initialized && !m_bDestroyed.get()) {
            // The check for an empty openId comes after wrapping, so that failure also goes
            // through the wrapper.
            EcgOpenApiCallback.LoginCallback loginCb = new LoginCallbackWrapper(this, callback);
            if (TextUtils.isEmpty(openId)) {
                loginCb.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_OPENID);
                return;
            }
            if (isNetworkAvailable()) {
                new Thread(new LoginTask(this, openId, loginCb), "login").start();
                return;
            }
            // Offline, an openId that matches the stored user is accepted at once without the
            // server; any other openId fails with NO_NET.
            if (isCurrentUser(openId)) {
                loginCb.loginOk();
                return;
            }
            loginCb.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_NET);
            return;
        }
        callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_OSDK_INIT_ERROR);
    }

    private synchronized void realLogin(String openId, EcgOpenApiCallback.LoginCallback callback) {
        // The method is synchronized, so login attempts run one at a time, and the network is
        // checked again on the worker thread.
        if (!isNetworkAvailable()) {
            callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_NET);
            return;
        }
        int validateResult = validateSdk();
        if (validateResult == -1) {
            callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.SYS_LOW_VERSION);
            return;
        }
        if (validateResult == 0) {
            // A result of 0 means no usable response, so the stored user is accepted as an offline
            // fallback, as it is in login.
            if (isCurrentUser(openId)) {
                callback.loginOk();
                return;
            }
            callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_RESPOND);
            return;
        }
        // buildLoginInfo returns null only when not initialized, and login checks m_Initialized
        // before it starts LoginTask.
        LoginInfo loginInfo = buildLoginInfo(openId);
        LoginRequest request = new LoginRequest();
        LoginResponse response = new LoginResponse(new ResponseParser());
        request.setParams(loginInfo.openId, loginInfo.appSecret, loginInfo.appKey, loginInfo.packageName);
        try {
            iHttp.execute(request, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (debugLog) {
            new StringBuilder("login---logResultString").append(response.toString());
        }
        if (response.getStatusCode() == 200) {
            if (debugLog) {
                new StringBuilder("login--- code:").append(response.getCode()).append(",codeValue:")
                        .append(response.codeValue);
            }
            if (response.isSuccess()) {
                String loginTime = Long.valueOf(System.currentTimeMillis()).toString();
                // On success, the openId, the server's userId and userName, and the current time
                // in milliseconds as text are stored; the four empty strings are passed as they
                // are.
                iSession.saveLogin(openId, response.userId, loginTime, "", "", "", "", response.userName);
                callback.loginOk();
                return;
            }
            EcgOpenApiCallback.LOGIN_FAIL_MSG msg;
            // Codes 1000, 1001 and 1007 share SYS_APP_ID_ERROR, and code 0 and unknown codes give
            // SYS_0.
            switch (response.codeValue) {
                case 0:
                    msg = EcgOpenApiCallback.LOGIN_FAIL_MSG.SYS_0;
                    break;
                case 1000:
                case 1001:
                case 1007:
                    msg = EcgOpenApiCallback.LOGIN_FAIL_MSG.SYS_APP_ID_ERROR;
                    break;
                case 1004:
                    msg = EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_UNAUTHORIZED;
                    break;
                case 1005:
                    msg = EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_ACCOUNT_FROZEN;
                    break;
                case 1006:
                    msg = EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_USER;
                    break;
                case 1008:
                    msg = EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_PACKAGE_NAME_MISMATCH;
                    break;
                default:
                    msg = EcgOpenApiCallback.LOGIN_FAIL_MSG.SYS_0;
                    break;
            }
            // A server rejection clears the stored user, so a later offline login with this openId
            // no longer succeeds.
            iSession.clearUser();
            callback.loginFailed(msg);
            return;
        }
        // A status other than 200 falls back to the stored user, just as validation result 0 does.
        if (isCurrentUser(openId)) {
            callback.loginOk();
            return;
        }
        callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_RESPOND);
    }

    static void realLoginFor(OsdkCore core, String openId, EcgOpenApiCallback.LoginCallback callback) {
        core.realLogin(openId, callback);
    }

    private LoginInfo buildLoginInfo(String openId) {
        // Returns null until initSdk has finished; otherwise it packs the stored credentials with
        // phone and app details.
        if (!m_Initialized) {
            return null;
        }
        LoginInfo info = new LoginInfo();
        info.openId = openId;
        info.appSecret = appSecret;
        info.packageName = packageName;
        info.channelId = channelId;
        info.appKey = appKey;
        info.clientType = "9";
        info.appVersion = versionName + "(" + versionCode + ")";
        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        info.platform = "1";
        info.sdkVersion = EcgOpenApiHelper.getOsdkVer();
        // getDeviceId needs READ_PHONE_STATE, one of the permissions hasRequiredPermissions looks
        // for in the manifest.
        info.deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
        return info;
    }

    static LoginInfo buildLoginInfoFor(OsdkCore core, String openId) {
        return core.buildLoginInfo(openId);
    }

    private void setNotch50Hz(boolean enable) {
        // true selects _50HZ and false selects NO; both go through setNotchFrequency, which also
        // reloads the processor flags.
        setNotchFrequency(enable ? TestCallEcgActivity.NotchFrequency._50HZ : TestCallEcgActivity.NotchFrequency.NO);
    }

    private synchronized void validateAndStart(EcgOpenApiHelper.RECORD_MODE mode,
                                               EcgOpenApiCallback.RecordCallback callback) {
        // With a network, RecordSyncTask runs on a thread named "validateSDK" and the method
        // returns.
        if (isNetworkAvailable()) {
            new Thread(new RecordSyncTask(this, mode, callback), "validateSDK").start();
            return;
        }
        // Offline trace: the status is set to "0100", and startRecord sees a status starting with
        // "0", reports VALIDATE_SDK_FAILED_NETWORK_UNAVAILABLE and resets the status to "", so the
        // next call tries validation again.
        iSession.setStatus("0100");
        startRecord(mode, callback);
    }

    final synchronized void startRecording(EcgOpenApiHelper.RECORD_MODE mode, EcgOpenApiCallback.RecordCallback callback)
            throws IllegalArgumentException, IOException {
        // Checked again inside this synchronized method, so two calls cannot both pass it.
        if (m_bHasMeasGoingOn.get()) {
            callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_A_RECORD_RUNNING);
            return;
        }
        m_RecordCb = callback;
        recordMode = mode;
        UserAccount user = iSession.getUser();
        // A status of "1" records under "0"; otherwise the stored user's userId is used.
        metaRecordId = "1".equals(iSession.getStatus()) ? "0" : user.userId;
        EcgRecord record = buildRecordInfo(System.currentTimeMillis(), metaRecordId);
        // The id comes from the row that dbHelper.insert returned, not the "0" placeholder, and is
        // passed to processor.startSession. A non-numeric id throws NumberFormatException.
        long rowId = Long.valueOf(record.id);
        // The row has already been inserted when a null params result ends the start here.
        RecordParams params = buildRecordParams(metaRecordId);
        if (params == null) {
            callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_PARAMETER);
            return;
        }
        // The counters are reset before the new reader is attached, so the first tick of this
        // recording counts from zero.
        resetCounters();
        recorder = new EcgDisplayReader();
        recorder.rateListener = heartRateListener;
        recorder.accelListener = accelerateListener;
        recorder.dataListener = ecgListener;
        recorder.tickListener = tickListener;
        recorder.statusListener = rrListener;
        recorder.qualityListener = batteryListener;
        DisplayBase display = recorder;
        if (display != null) {
            display.dispatch(iApiCore.session.processor.dataSink);
            display.start();
        }
        CollectorSession session = iApiCore.session;
        session.getClass().getSimpleName();
        // A writer the session still holds is closed through the session before this recording's
        // writer is attached.
        if (session.writer != null) {
            // A writer the session still holds is closed through the session before this
            // recording's writer is attached.
            session.close();
        }
        // The new writer reads the same data sink as the reader, reports to the session's
        // callback, and is started before the processor opens its session.
        recordWriter = new RecordWriter();
        recordWriter.attach(session.processor.dataSink);
        recordWriter.setListener(session.callback);
        recordWriter.start();
        session.processor.loadFeatureFlags();
        // The processor session starts with the inserted row's id and the cache directory.
        session.processor.startSession(rowId, strCacheDir);
        // Set only after every earlier step has succeeded, so an exception above leaves no
        // measurement marked as running.
        m_bHasMeasGoingOn.set(true);
    }

    public final void setMode(int mode) {
        easySdk.setMode(mode);
    }

    //对外接口：启动测量
    public final void startRecord(EcgOpenApiHelper.RECORD_MODE recordMode, EcgOpenApiCallback.RecordCallback recordCb) {
        // iSession is null until initSdk has run, so this catches a start before setupSdk.
        if (iSession == null) {
            recordCb.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_OSDK_INIT_ERROR);
            return;
        }
        // An empty status means validation is still needed, and validateAndStart handles it before
        // any local check.
        if (TextUtils.isEmpty(iSession.getStatus())) {
            validateAndStart(recordMode, recordCb);
            return;
        } else if (iSession.getStatus().startsWith("0")) {
            String code = iSession.getStatus();
            EcgOpenApiCallback.RECORD_FAIL_MSG reason = "0200".equals(code) ? EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_LOW_VERSION :
                    "0100".equals(code) ? EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_VALIDATE_SDK_FAILED_NETWORK_UNAVAILABLE :
                            "0902".equals(code) ? EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_VALIDATE_SDK_FAILED_ACCOUNT_FROZEN :
                                    "0903".equals(code) ? EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_VALIDATE_SDK_FAILED_PACKAGE_NAME_MISMATCH :
                                            EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_VALIDATE_SDK_FAILED;
            recordCb.startFailed(reason);
            iSession.setStatus("");
            return;
        }
        if (m_bDestroyed.get()) {
            recordCb.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_OSDK_INIT_ERROR);
        } else if (!m_Initialized) {
            recordCb.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_OSDK_INIT_ERROR);
        } else if (m_bHasMeasGoingOn.get()) {
            recordCb.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_A_RECORD_RUNNING);
        } else if (!("1".equals(iSession.getStatus()) || m_bLoggedIn.get())) {
            recordCb.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_NOT_LOGIN);
        } else if (!deviceReady.get()) {
            recordCb.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_DEVICE_NOT_READY);
        } else {
            // The start runs on a thread named "startRecord", and the repairer is stopped right
            // after that thread is launched.
            Thread t = new Thread(new RecordStartTask(this, recordMode, recordCb), "startRecord");
            t.start();
            // 开始测量时停止断点上传
            if (recordRepairerRunning.get() && recordRepairer != null) {
                recordRepairer.stop();
                recordRepairerRunning.set(false);
            }
        }
    }

    final void setNotchFrequency(TestCallEcgActivity.NotchFrequency freq) {
        // The frequency is stored in the session before the flags reload, so the reload sees the
        // new value.
        iSession.setFrequency(freq);
        iApiCore.session.processor.loadFeatureFlags();
    }

    /**
     * 外部接口：判定是否有网络连接
     */
    public final boolean isNetworkAvailable() {
        // context is null until setupSdk runs, and in that case the method reports no network.
        Context ctx = context;
        if (ctx != null) {
            NetworkInfo info = ((ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // 当前网络是连接的
                return true;
            }
        }
        return false;
    }

    /**
     * 同步上传状态
     */
    final void syncRecordData() {
        // An empty stored user is cleared outright.
        UserAccount user = iSession.getUser();
        if (user.isEmpty()) {
            iSession.clearUser();
        } else {
            String openId = iSession.getOpenId();
            // When the stored openId is non-empty and matches the user's openId, the user is
            // cleared and every record of that user is marked with uploadStatus 42.
            if (!openId.equals("") && user.openId.equals(openId)) {
                iSession.clearUser();
                ArrayList<EcgRecord> recordList = dbHelper.queryByUser(user.userId);
                Iterator<EcgRecord> iterator = recordList.iterator();
                while (iterator.hasNext()) {
                    EcgRecord record = iterator.next();
                    record.uploadStatus = 42;
                    dbHelper.update(record);
                }
            }
        }
        // The stored openId is always reset to "" at the end, whichever branch ran.
        iSession.setOpenId("");
    }

    final boolean isCurrentUser(String openId) {
        UserAccount user = iSession.getUser();
        // Compares the stored user's openId with the argument; a null argument gives false.
        if (user.openId.equals(openId)) {
            return true;
        } else {
            return false;
        }
    }

    final void trimRecordList() {
        ArrayList<EcgRecord> recordList = dbHelper.queryAll();
        int size = recordList.size();
        // Marks the records beyond the 500 limit, taking them from the start of queryAll's order:
        // 503 records mark indices 0 to 2, while exactly 500 mark none.
        if (size >= 500) {
            int count = size - 500;
            for (int idx = 0; idx < count; idx++) {
                EcgRecord record = recordList.get(idx);
                record.uploadStatus = 42;
                dbHelper.update(record);
            }
        }
    }

    // 检查是否拥有了权限
    final boolean hasRequiredPermissions() {
        String packageName = this.packageName;
        PackageManager pm = context.getPackageManager();
        PackageInfo packinfo = null;
        try {
            // Reads the permissions the manifest declares, not the ones granted at run time; a
            // failed lookup gives false.
            packinfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packinfo == null) {
            return false;
        }
        String[] permissions = packinfo.requestedPermissions;
        if (permissions == null) {
            return false;
        }
        ArrayList<String> list = new ArrayList<>();
        for (String p : permissions) {
            list.add(p);
        }
        // All five named permissions are required, and either spelling of the mount permission is
        // accepted.
        return list.contains("android.permission.ACCESS_NETWORK_STATE") &&
                list.contains("android.permission.ACCESS_WIFI_STATE") &&
                list.contains("android.permission.INTERNET") &&
                (list.contains("android.permission.MOUNT_UNMOUNT_FILESYSTEMS")
                        || list.contains("android.permission.MOUNT_UNMOUT_FILESYSTEMS")) &&
                list.contains("android.permission.READ_PHONE_STATE") &&
                list.contains("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    // 设备就绪时返回设备序列号
    public final String getDeviceSerial() {
        // Returns null unless the device is ready, so a caller never gets a serial for a device
        // that is not ready.
        if (deviceReady.get()) return iApiCore.collector.getSerial();
        return null;
    }

    /**
     * 结束整个过程，停止所有线程
     *
     * @throws IOException
     */
    public final synchronized void release() throws IOException {
        // Upload and repair are stopped first, then the recording and the core; m_bDestroyed is
        // set only if none of these throws an IOException.
        if (recordUploader != null) recordUploader.stop();
        if (recordRepairer != null) recordRepairer.stop();
        finishRecording();
        iApiCore.stop();
        // After this flag is set, setupSdk, login, registration, startRecord and releaseSdk all
        // refuse to act.
        m_bDestroyed.set(true);
    }

    public final boolean isConnected() {
        return iApiCore.collector.isConnected();
    }

    /**
     * 结束本次测量
     *
     * @throws IOException
     */
    public final synchronized void finishRecording() throws IOException {
        // The reader is stopped and dropped even when no measurement is running.
        EcgDisplayReader reader = recorder;
        if (reader != null) reader.stop();
        recorder = null;
        // Only a running measurement closes the session and starts StopRecordTask on a new thread;
        // m_bHasMeasGoingOn is not reset within this method.
        if (m_bHasMeasGoingOn.get()) {
            iApiCore.session.close();
            new Thread(new StopRecordTask(this)).start();
        }
    }
}
