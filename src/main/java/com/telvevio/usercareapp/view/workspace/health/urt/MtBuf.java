/*
 * Turns chunks of bytes from a device into InRoutineUrineData records and announces results
 * through EventBus. Each write(byte[], int, OutputStream) call passes the bytes to a
 * DevicePackManager, which keeps parse state between calls and returns a type code. Depending on
 * that code, the method sends a request back on the given stream, rebuilds mInRoutineUrineDatas
 * from the parsed structs via setData, or posts a status event. write(int) reacts to the codes -2
 * and -1, and every entry point is synchronized on the instance.
 */
package com.telvevio.usercareapp.view.workspace.health.urt;

import android.util.Log;

import com.contec.jar.BC401.BC401_Struct;
import com.contec.jar.BC401.DeviceCommand;
import com.contec.jar.BC401.DevicePackManager;
import com.telvevio.uhcontrol.model.in.InRoutineUrineData;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName MtBuf
 * @Desc 数据接受处理
 */

public class MtBuf {
    /**
     * Static, so every MtBuf shares it. Each constructor call replaces it with a new empty Vector,
     * which discards what earlier instances held.
     */
    public static Vector<Integer> m_buf;

    // 采集日期
    private int mYear;
    /**
     * setData overwrites these date parts for every struct; they exist only to assemble the
     * use-time string.
     */
    private int mMonth;
    private int mDate;
    private int mHour;
    private int mMin;
    private int mSec;
    /**
     * Set once by the constructor and copied into every record that setData builds.
     */
    private String mPeopleId;
    /**
     * Each test item is held as a display string plus a matching "ET" code chosen alongside it in
     * setData; like the date fields, both are overwritten for each struct.
     */
    private String mURO;
    private String mUROET;
    private String mBLD;
    private String mBLDET;
    private String mBIL;
    private String mBILET;
    private String mKET;
    private String mKETET;
    private String mGLU;
    private String mGLUET;
    private String mPRO;
    private String mPROET;
    private String mPH;
    private String mPHET;
    private String mNIT;
    private String mNITET;
    private String mLEU;
    private String mLEUET;
    private String mSG;
    private String mSGET;
    private String mVC;
    private String mVCET;
    private String mMAL;
    private String mMALET;
    private String mCR;
    private String mCRET;
    private String mUCA;
    private String mUCAET;

    /**
     * setData appends to this list, and the same instance is handed to AnyEventType when posting.
     * A later write that clears or rebuilds it therefore changes the list a subscriber already
     * received.
     */
    List<InRoutineUrineData> mInRoutineUrineDatas = new ArrayList<>();
    /**
     * Pads numbers to at least two digits (7 becomes "07"), so the month, day and time fields of
     * the assembled string have a fixed width.
     */
    DecimalFormat df = new DecimalFormat("00");

    MtBuf(String mPeopleId) {
        m_buf = new Vector<>();
        this.mPeopleId = mPeopleId;
    }

    /**
     * Keeps parse state across write calls. Once it reports a complete set, its
     * mBc401_Data.Structs holds the parsed records, and its Percent field holds the progress that
     * type 5 checks.
     */
    private DevicePackManager mPackManager = new DevicePackManager();

    /**
     * Counts the shared static buffer, so the result includes whatever any instance put there.
     */
    public synchronized int Count() {
        return m_buf.size();
    }

    public synchronized void clear() {
        m_buf.clear();
    }

    /**
     * Hands each received chunk to the pack manager and acts on the type it returns. Because the
     * method is synchronized, the 100 ms sleep for type 2 keeps every other synchronized call on
     * this instance waiting. Exceptions from writing to os propagate to the caller.
     */
    public synchronized void write(byte[] buffer, int lenght, final OutputStream os) throws Exception {
        int type = mPackManager.arrangeMessage(buffer, lenght);
        switch (type) {
            case 2:
                Log.e("根据数据长度进行区分新旧版本", "===============");
                Log.e("当前的数据长度是", "===============" + lenght);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The request depends on the length of the chunk that produced type 2: 13 bytes or
                // fewer send Request_AllData, and 14 or more send Request_AllData_all.
                if (lenght < 14) {
                    os.write(DeviceCommand.Request_AllData());
                } else {
                    os.write(DeviceCommand.Request_AllData_all());
                }
                break;
            case 5:
                int version = mPackManager.mVersion;
                // Records are built and posted only once Percent is exactly 100; earlier type-5
                // results leave the list untouched.
                if (mPackManager.Percent == 100) {
                    // Clearing first keeps records from an earlier batch out of the new one.
                    mInRoutineUrineDatas.clear();
                    for (int i = 0; i < mPackManager.mBc401_Data.Structs.size(); i++) {
                        setData(mPackManager.mBc401_Data.Structs.get(i));
                    }
                    // Posts the live list together with the stream os that the chunk arrived with.
                    EventBus.getDefault().post(new AnyEventType("进行数据上传\n", mInRoutineUrineDatas, os));
                }
                break;
            // Type 8 empties the list and posts a message-only event, so subscribers get neither
            // records nor a stream.
            case 8:
                mInRoutineUrineDatas.clear();
                EventBus.getDefault().post(new AnyEventType("设备无数据"));
                break;
            // Unlike type 5, type 21 rebuilds and posts without checking Percent; an empty Structs
            // list still posts an event carrying an empty list.
            case 21:
                //在这里上传尿常规检测
                int Count = mPackManager.mBc401_Data.Structs.size();
                Log.e("执行这个里面的数据了吗", "什么情况" + Count);
                mInRoutineUrineDatas.clear();
                for (int i = 0; i < Count; i++) {
                    setData(mPackManager.mBc401_Data.Structs.get(i));
                }
                EventBus.getDefault().post(new AnyEventType("进行数据上传\n", mInRoutineUrineDatas, os));
                break;
            // Type 6 only empties the list; type 4 and any unlisted type do nothing.
            case 6:
                mInRoutineUrineDatas.clear();
                break;
            case 4:
                break;
            default:
                break;
        }
    }

    /**
     * Only -2 posts an event, a message-only AnyEventType; -1 is just logged, and other values are
     * ignored.
     */
    synchronized void write(int len) {
        switch (len) {
            case -2:
                //蓝牙断开
                Log.e("===========", "==========-22");
                EventBus.getDefault().post(new AnyEventType("设备已断开"));
                break;
            case -1:
                Log.e("===========", "==========-11");
                break;
            default:
                break;
        }
    }

    /**
     * Maps one parsed struct to a new record and appends it to mInRoutineUrineDatas. Each item
     * value is matched against fixed levels, and any value not caught by an earlier branch falls
     * into the final else. Out-of-range values therefore show as the highest level; for example,
     * URO 7 gives "+++".
     */
    private void setData(BC401_Struct mBc401_struct) {
        Log.e("===========", "==========");
        Log.e("===========", "==========定量显示数据" + mBc401_struct.URO1 + " " + mBc401_struct.BLD1 + " " + mBc401_struct.BIL1 + " " + mBc401_struct.KET1 + " " + mBc401_struct.GLU1 + " " + mBc401_struct.PRO1 + " " + mBc401_struct.PH1 + " " + mBc401_struct.NIT1 + " " + mBc401_struct.LEU1 + " " + mBc401_struct.SG1 + " " + mBc401_struct.VC1 + " " + mBc401_struct.MAL1 + " " + mBc401_struct.CR1 + " " + mBc401_struct.UCA1);
        Log.e("===========", "==========");
        Log.e("===========", "==========");
        Log.e("===========", "==========非定量显示数据" + (int) mBc401_struct.URO + " " + (int) mBc401_struct.BLD + " " + (int) mBc401_struct.BIL + " " + (int) mBc401_struct.KET + " " + (int) mBc401_struct.GLU + " " + (int) mBc401_struct.PRO + " " + (int) mBc401_struct.PH + " " + (int) mBc401_struct.NIT + " " + (int) mBc401_struct.LEU + " " + (int) mBc401_struct.SG + " " + (int) mBc401_struct.VC + " " + (int) mBc401_struct.MAL + " " + (int) mBc401_struct.CR + " " + (int) mBc401_struct.UCA);
        Log.e("===========", "==========");
        //采集日期
        mYear = mBc401_struct.Year + 2000;
        mMonth = mBc401_struct.Month;
        mDate = mBc401_struct.Date;
        mHour = mBc401_struct.Hour;
        mMin = mBc401_struct.Min;
        mSec = mBc401_struct.Sec;
        // For the plus-scale items, level 0 gets "et_03" and every other level gets "et_05".
        if (mBc401_struct.URO == 0) {
            mURO = "-";
            mUROET = "et_03";
        } else if (mBc401_struct.URO == 1) {
            mURO = "+";
            mUROET = "et_05";
        } else if (mBc401_struct.URO == 2) {
            mURO = "++";
            mUROET = "et_05";
        } else {
            mURO = "+++";
            mUROET = "et_05";
        }
        if (mBc401_struct.BLD == 0) {
            mBLD = "-";
            mBLDET = "et_03";
        } else if (mBc401_struct.BLD == 1) {
            mBLD = "+-";
            mBLDET = "et_05";
        } else if (mBc401_struct.BLD == 2) {
            mBLD = "+";
            mBLDET = "et_05";
        } else if (mBc401_struct.BLD == 3) {
            mBLD = "++";
            mBLDET = "et_05";
        } else {
            mBLD = "+++";
            mBLDET = "et_05";
        }
        if (mBc401_struct.BIL == 0) {
            mBIL = "-";
            mBILET = "et_03";
        } else if (mBc401_struct.BIL == 1) {
            mBIL = "+";
            mBILET = "et_05";
        } else if (mBc401_struct.BIL == 2) {
            mBIL = "++";
            mBILET = "et_05";
        } else {
            mBIL = "+++";
            mBILET = "et_05";
        }
        if (mBc401_struct.KET == 0) {
            mKET = "-";
            mKETET = "et_03";
        } else if (mBc401_struct.KET == 1) {
            mKET = "+";
            mKETET = "et_05";
        } else if (mBc401_struct.KET == 2) {
            mKET = "++";
            mKETET = "et_05";
        } else {
            mKET = "+++";
            mKETET = "et_05";
        }
        if (mBc401_struct.GLU == 0) {
            mGLU = "-";
            mGLUET = "et_03";
        } else if (mBc401_struct.GLU == 1) {
            mGLU = "+-";
            mGLUET = "et_05";
        } else if (mBc401_struct.GLU == 2) {
            mGLU = "+";
            mGLUET = "et_05";
        } else if (mBc401_struct.GLU == 3) {
            mGLU = "++";
            mGLUET = "et_05";
        } else if (mBc401_struct.GLU == 4) {
            mGLU = "+++";
            mGLUET = "et_05";
        } else {
            mGLU = "++++";
            mGLUET = "et_05";
        }
        if (mBc401_struct.PRO == 0) {
            mPRO = "-";
            mPROET = "et_03";
        } else if (mBc401_struct.PRO == 1) {
            mPRO = "+-";
            mPROET = "et_05";
        } else if (mBc401_struct.PRO == 2) {
            mPRO = "+";
            mPROET = "et_05";
        } else if (mBc401_struct.PRO == 3) {
            mPRO = "++";
            mPROET = "et_05";
        } else {
            mPRO = "+++";
            mPROET = "et_05";
        }
        // pH levels 0 to 3 map to "5" through "8" with "et_03"; any other value gives "9" with
        // "et_05".
        if (mBc401_struct.PH == 0) {
            mPH = "5";
            mPHET = "et_03";
        } else if (mBc401_struct.PH == 1) {
            mPH = "6";
            mPHET = "et_03";
        } else if (mBc401_struct.PH == 2) {
            mPH = "7";
            mPHET = "et_03";
        } else if (mBc401_struct.PH == 3) {
            mPH = "8";
            mPHET = "et_03";
        } else {
            mPH = "9";
            mPHET = "et_05";
        }
        if (mBc401_struct.NIT == 0) {
            mNIT = "-";
            mNITET = "et_03";
        } else {
            mNIT = "+";
            mNITET = "et_05";
        }
        if (mBc401_struct.LEU == 0) {
            mLEU = "-";
            mLEUET = "et_03";
        } else if (mBc401_struct.LEU == 1) {
            mLEU = "+-";
            mLEUET = "et_05";
        } else if (mBc401_struct.LEU == 2) {
            mLEU = "+";
            mLEUET = "et_05";
        } else if (mBc401_struct.LEU == 3) {
            mLEU = "++";
            mLEUET = "et_05";
        } else {
            mLEU = "+++";
            mLEUET = "et_05";
        }
        // Here both ends differ from the middle: level 0 ("<=1.005") and the fallback (">=1.030")
        // get "et_05", while levels 1 to 4 get "et_03".
        if (mBc401_struct.SG == 0) {
            mSG = "<=1.005";
            mSGET = "et_05";
        } else if (mBc401_struct.SG == 1) {
            mSG = "1.010";
            mSGET = "et_03";
        } else if (mBc401_struct.SG == 2) {
            mSG = "1.015";
            mSGET = "et_03";
        } else if (mBc401_struct.SG == 3) {
            mSG = "1.020";
            mSGET = "et_03";
        } else if (mBc401_struct.SG == 4) {
            mSG = "1.025";
            mSGET = "et_03";
        } else {
            mSG = ">=1.030";
            mSGET = "et_05";
        }
        if (mBc401_struct.VC == 0) {
            mVC = "-";
            mVCET = "et_03";
        } else if (mBc401_struct.VC == 1) {
            mVC = "+-";
            mVCET = "et_05";
        } else if (mBc401_struct.VC == 2) {
            mVC = "+";
            mVCET = "et_05";
        } else if (mBc401_struct.VC == 3) {
            mVC = "++";
            mVCET = "et_05";
        } else {
            mVC = "+++";
            mVCET = "et_05";
        }
        // MAL, CR and UCA also accept -8, shown as "-8" with "et_05". Any other unmatched value
        // sets both strings empty instead of falling to the top level.
        if (mBc401_struct.MAL == 0) {
            mMAL = "-";
            mMALET = "et_03";
        } else if (mBc401_struct.MAL == 1) {
            mMAL = "+";
            mMALET = "et_05";
        } else if (mBc401_struct.MAL == 2) {
            mMAL = "++";
            mMALET = "et_05";
        } else if (mBc401_struct.MAL == 3) {
            mMAL = "+++";
            mMALET = "et_05";
        } else if (mBc401_struct.MAL == -8) {
            mMAL = "-8";
            mMALET = "et_05";
        } else {
            mMAL = "";
            mMALET = "";
        }

        if (mBc401_struct.CR == 0) {
            mCR = "-";
            mCRET = "et_03";
        } else if (mBc401_struct.CR == 1) {
            mCR = "+-";
            mCRET = "et_05";
        } else if (mBc401_struct.CR == 2) {
            mCR = "+";
            mCRET = "et_05";
        } else if (mBc401_struct.CR == 3) {
            mCR = "++";
            mCRET = "et_05";
        } else if (mBc401_struct.CR == 4) {
            mCR = "+++";
            mCRET = "et_05";
        } else if (mBc401_struct.CR == -8) {
            mCR = "-8";
            mCRET = "et_05";
        } else {
            mCR = "";
            mCRET = "";
        }
        if (mBc401_struct.UCA == 0) {
            mUCA = "-";
            mUCAET = "et_03";
        } else if (mBc401_struct.UCA == 1) {
            mUCA = "+";
            mUCAET = "et_05";
        } else if (mBc401_struct.UCA == 2) {
            mUCA = "++";
            mUCAET = "et_05";
        } else if (mBc401_struct.UCA == 3) {
            mUCA = "+++";
            mUCAET = "et_05";
        } else if (mBc401_struct.UCA == -8) {
            mUCA = "-8";
            mUCAET = "et_05";
        } else {
            mUCA = "";
            mUCAET = "";
        }
        // A fresh record is created for each struct, so entries in the list never share an
        // instance.
        InRoutineUrineData inRoutineUrineData = new InRoutineUrineData();
        inRoutineUrineData.setPeopleId(mPeopleId);
        inRoutineUrineData.setUbg(mURO);
        inRoutineUrineData.setUbgExceptionType(mUROET);
        inRoutineUrineData.setBld(mBLD);
        inRoutineUrineData.setBldExceptionType(mBLDET);
        inRoutineUrineData.setBil(mBIL);
        inRoutineUrineData.setBilExceptionType(mBILET);
        inRoutineUrineData.setKet(mKET);
        inRoutineUrineData.setKetExceptionType(mKETET);
        inRoutineUrineData.setGlu(mGLU);
        inRoutineUrineData.setGluExceptionType(mGLUET);
        inRoutineUrineData.setPro(mPRO);
        inRoutineUrineData.setProExceptionType(mPROET);
        inRoutineUrineData.setPh(mPH);
        inRoutineUrineData.setPhExceptionType(mPHET);
        inRoutineUrineData.setNit(mNIT);
        inRoutineUrineData.setNitExceptionType(mNITET);
        inRoutineUrineData.setLeu(mLEU);
        inRoutineUrineData.setLeuExceptionType(mLEUET);
        inRoutineUrineData.setSg(mSG);
        inRoutineUrineData.setSgExceptionType(mSGET);
        inRoutineUrineData.setVc(mVC);
        inRoutineUrineData.setVcExceptionType(mVCET);
        // Builds "yyyy-MM-dd HH:mm:ss" text from the date fields and has StaticMethod.getDateByStr
        // turn it into the use time. For example, 2024, 3, 5, 9, 7, 0 gives "2024-03-05 09:07:00".
        inRoutineUrineData.setUseTime(StaticMethod.getDateByStr(mYear + "-" + df.format(mMonth) + "-" + df.format(mDate) + " " + df.format(mHour) + ":" + df.format(mMin) + ":" + df.format(mSec)));
        inRoutineUrineData.setTestType("testing_01");
        String form = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(form);
        // The upload time is the current time, formatted to whole seconds and parsed back through
        // the same helper as the use time.
        inRoutineUrineData.setUpTime(StaticMethod.getDateByStr(simpleDateFormat.format(new Date())));
        mInRoutineUrineDatas.add(inRoutineUrineData);
    }
}
