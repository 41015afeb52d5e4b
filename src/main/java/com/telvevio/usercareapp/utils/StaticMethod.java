/*
 * Static helpers used across the app: input checks (phone numbers, URLs, emoji, Chinese-only
 * filtering), date parsing, formatting and comparison, health-form emptiness tests, runtime
 * permission and camera checks, file URIs, MD5 hashing, dialer launch and view tweaks. The only
 * mutable shared state is the click-throttle timestamp; the date formats are also shared static
 * instances. Server doctor records reach the chat contact list through one path: sysContact
 * fetches a team's doctors, converts each with doctorUser2EaseUser, and hands the resulting map to
 * EaseHelper.
 */
package com.telvevio.usercareapp.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import com.hyphenate.easeui.domain.EaseUser;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutDoctorUser;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.uhcontrol.proxy.ServiceTeamProxy;
import com.telvevio.usercareapp.App;
import com.telvevio.usercareapp.EaseHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

import rx.functions.Action1;

public class StaticMethod {

    /**
     * Shared string keys. Anything written under one of these values can only be read back under
     * the same value, so changing a value cuts off data stored under the old one.
     */
    public static final String PHONE_NUM = "phone_num";
    public static final String MEDICAL_RECORD_KEY = "medical_record";
    public static final String DRUG_REMINDING = "drug_reminding";
    public static final String PEOPLE_ID = "people_id";
    public static final String PEOPLE_ID_CARD = "people_id_card";
    public static final String URL_KEY = "url";
    public static final String USER_INFO_KEY = "user_info_key";
    public static final String SERVICEPACKAGE_INFO_KEY = "service_package_info_key";
    public static final String USER_OTHER_INFO_KEY = "user_other_info_key";
    public static final String FAMILY_RELATIONSHIP_KEY = "family_relationship_key";
    public static final String OUTPEOPLE_INFO_KEY = "out_people_info_key";
    public static final String HEALTH_RECORDS_ID = "mHealthRecordsId";

    /**
     * These formats are shared static SimpleDateFormat instances, which are not synchronized, so
     * each should be used from only one thread at a time.
     */
    public static final SimpleDateFormat outNormalDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat outDetailDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat outDetailHourFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat outDetailDateLineTwoFormat = new SimpleDateFormat("yyyy-MM-dd\nHH:mm");

    public static final SimpleDateFormat inNormalDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat inNormalMonthFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * Single-letter M and d do not pad, so month 3 day 7 at 09:05 prints as "3-7 09:05".
     */
    public static final SimpleDateFormat outDayHourMinuteDateFormat = new SimpleDateFormat("M-d HH:mm");

    public static final SimpleDateFormat outMonthDay = new SimpleDateFormat("MM-dd");

    /**
     * String flags compared as text: "0" hides and "1" shows.
     */
    public interface Tag{
        String HIDDEN = "0";
        String SHOW = "1";
    }

    /**
     * An optional leading 0, then one of the listed two-digit prefixes, then exactly nine digits.
     * String.matches needs the whole string to match, so an 11-digit number such as 13 followed by
     * nine digits passes and a 12-digit one fails.
     */
    private static final String REG_PHONE = "0?(13|14|15|16|17|18|19|92|98)[0-9]{9}";

    public static boolean isPhone(String phone) {
        // Surrounding whitespace is trimmed before matching. A null argument throws
        // NullPointerException.
        return phone.trim().matches(REG_PHONE);
    }


    /**
     * The scheme group is optional, so a bare "://" followed by at least one character also
     * matches.
     */
    private static final String REG_URL = "^((https|http|ftp|rtsp|mms)?://).+";

    public static boolean isUrl(String url) {
        return url != null && url.toLowerCase().matches(REG_URL);
    }



    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // Returns true as soon as any char falls outside the accepted set in isEmojiCharacter. An
        // empty string returns false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * @param codePoint 比较的单个字符
     * @return
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, LF, CR and the ranges 0x20–0xD7FF and 0xE000–0xFFFD. Surrogate halves
        // (0xD800–0xDFFF), which Java uses to store characters above U+FFFF such as most emoji,
        // fall outside, as do other control chars and 0xFFFE/0xFFFF. Because a char never exceeds
        // 0xFFFF, the last range never matches.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    public static int getAge(String birthDay){
        if(!TextUtils.isEmpty(birthDay)) {
            // java.sql.Date.valueOf needs the yyyy-[m]m-[d]d form and throws
            // IllegalArgumentException for anything else.
            Date birthDayDate = Date.valueOf(birthDay);
            if (birthDayDate == null) {
                throw new RuntimeException("出生日期不能为null");
            }
            java.util.Date dateNow = new java.util.Date();
            SimpleDateFormat formatY = new SimpleDateFormat("yyyy");
            SimpleDateFormat formatM = new SimpleDateFormat("MM");
            String birthYear = formatY.format(birthDayDate);
            String nowYear = formatY.format(dateNow);
            String birthMonth = formatM.format(birthDayDate);
            String nowMonth = formatM.format(dateNow);
            // Only the year and month are compared, never the day. Born in month 05 with the
            // current month 03 and a year difference of 34, the two-digit month strings compare
            // "03" < "05", so the result is 33.
            int age = Integer.parseInt(nowYear) - Integer.parseInt(birthYear);

            if (nowMonth.compareTo(birthMonth) < 0) {
                age = age - 1;
            }
            // A birth date in the future would give a negative age, so it is clamped to 0.
            if (age < 0) {
                age = 0;
            }

            return age;
    }
        // A null or empty birth date yields 0.
        return 0;
    }

    private static final int CLICK_TIME = 500;
    /**
     * Shared across all callers, so one click anywhere resets the window for every other caller.
     */
    private static long exitTime;
    public synchronized static boolean enableClick() {
        // The timestamp is refreshed even when the click is rejected, so taps repeated faster than
        // every 500 ms keep being refused. The first call compares against 0 and passes.
        boolean enableClick = System.currentTimeMillis() - exitTime > CLICK_TIME;
        exitTime = System.currentTimeMillis();
        return enableClick;
    }

    public static String nullToSpace(String str){
        String re = "";
        // The result is "" for null, empty, any case of "null" inside the text, or any hyphen
        // anywhere, so dates and negative numbers also come back as "".
        if(!TextUtils.isEmpty(str) && !str.toUpperCase().contains("NULL") && !str.toUpperCase().contains("-")){
            re = str;
        }
        return re;
    }

    public static boolean checkBoxStatus(String key, String value){
        // Plain substring test: value "1" also counts as checked inside a key such as "12". A null
        // key gives false.
        return key!=null && key.contains(value);
    }

    @Nullable
    public static java.util.Date getDateByStr(@Nullable String date) {
        // The all-digit case is checked before the length switch and treated as seconds since the
        // epoch, multiplied by 1000 for milliseconds. A 10-digit timestamp would otherwise take
        // the length-10 "yyyy-MM-dd" path.
        if (!TextUtils.isEmpty(date) && TextUtils.isDigitsOnly(date)) {
            long time = Long.valueOf(date);
            return new java.util.Date(time * 1000L);
        }
        if (date == null) {
            return null;
        }
        // Empty strings reach here with length 0 and fall to the default case, returning null.
        int length = date.length();
        String pattern;
        switch (length) {
            case 19:
                // 2018-09-28 06:00:05
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
            case 10:
                // 2018-09-21
                pattern = "yyyy-MM-dd";
                break;
            case 16:
                // 2018-09-28 06:00
                pattern = "yyyy-MM-dd HH:mm";
                break;
            default:
                System.out.println("日期字符串格式错误!");
                return null;
        }
        try {
            // A new format per call avoids sharing state. Parse failure returns null instead of
            // throwing.
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // Each child's background is repainted grey and stays that way after the capture, so the
        // screenshot has an opaque background.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#EDEDED"));
        }
        // 创建对应大小的Bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap); // 把Bitmap放到画布
        scrollView.draw(canvas); // 把ScrollView画到画布中
        return bitmap;
    }

    /**
     * True only when every lifestyle field of the form is unset. Numeric fields are tested for
     * null and text fields for null or empty; null or any other type counts as empty.
     */
    public static boolean isLifeWayEmpty(Object object){
        if(object instanceof OutHypertensionFormInfo){
            OutHypertensionFormInfo info = (OutHypertensionFormInfo) object;
            return info.getSmokingDay()==null && info.getNextSmokingDay()==null && info.getDrinkingDay()==null &&
                    info.getNextDrinkingDay()==null && info.getExerciseWeek()==null && info.getExerciseMinutes()==null &&
                    info.getNextExerciseWeek()==null && info.getNextExerciseMinutes()==null && TextUtils.isEmpty(info.getTakenSalt())
                    && TextUtils.isEmpty(info.getNextTakenSalt()) && TextUtils.isEmpty(info.getDoctorBehavior()) && TextUtils.isEmpty(info.getPsychological());
        }else if(object instanceof OutDiabetesFormInfo){
            OutDiabetesFormInfo info = (OutDiabetesFormInfo) object;
            return info.getSmokingDay()==null && info.getNextSmokingDay()==null && info.getDrinkingDay()==null &&
                    info.getNextDrinkingDay()==null && info.getExerciseWeek()==null && info.getExerciseMinutes()==null &&
                    info.getNextExerciseWeek()==null && info.getNextExerciseMinutes()==null && info.getOtherStapleFood()==null &&
                    info.getStapleFood()==null && TextUtils.isEmpty(info.getDoctorBehavior()) && TextUtils.isEmpty(info.getPsychological());
        }else
            return true;
    }

    /**
     * Same rule as isLifeWayEmpty, applied to the vital-sign fields. The diabetes form adds
     * glucose, foot-artery and standard-reached fields in place of heart rate.
     */
    public static boolean isSignInfoEmpty(Object object){
        if(object instanceof OutHypertensionFormInfo){
            OutHypertensionFormInfo info = (OutHypertensionFormInfo) object;
            return info.getDiastolic()==null && info.getSystolic()==null && info.getWeight()==null && info.getNextWeight()==null && info.getBmi()==null
                    && TextUtils.isEmpty(info.getBmiAnalysis()) && info.getNextBMI()==null && TextUtils.isEmpty(info.getNextBMIAnalysis())
                    && info.getHeartRate()==null && TextUtils.isEmpty(info.getOtherSigns());
        }else if(object instanceof OutDiabetesFormInfo){
            OutDiabetesFormInfo info = (OutDiabetesFormInfo) object;
            return info.getDiastolic()==null && info.getSystolic()==null && info.getWeight()==null && info.getNextWeight()==null && info.getBmi()==null
                    && TextUtils.isEmpty(info.getBmiAnalysis()) && info.getNextBMI()==null && TextUtils.isEmpty(info.getNextBMIAnalysis())
                    && info.getUpToStandard()==null && TextUtils.isEmpty(info.getFastingPlasmaGlucose()) && info.getDorsalArteryOfFoot()==null
                    && TextUtils.isEmpty(info.getOtherSigns());
        }else
            return true;
    }

    public static String stringFilter(String str) throws PatternSyntaxException {
        // Matches every char outside the CJK block U+4E00–U+9FA5, so "张三abc 1" becomes "张三".
        String regEx = "[^\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Reads the whole asset into one buffer and decodes it as GB2312. On any failure it logs and
     * returns the empty JSONObject created above, so callers never get null.
     */
    public static JSONObject initJsonData(Context context) {
        InputStream is = null;
        JSONObject object = new JSONObject();
        try {
            is = context.getResources().getAssets().open("city.json");
            // For a single asset stream available() gives the full size, which is what sizes the
            // buffer here.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "GB2312");
            object = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    /**
     * The sex code picks the word table. An empty guardian code or an unrecognised sex code falls
     * back to "家人" (family member).
     */
    public static String getRelationWithGuardianAndSex(String guardian, String sex) {
        String relationWithGuardian = "家人";
        if (!TextUtils.isEmpty(guardian)) {
            if ("sex_01".equals(sex)) {
                relationWithGuardian = getRelationWithGuardianMan(guardian);
            } else if ("sex_02".equals(sex)) {
                relationWithGuardian = getRelationWithGuardianWomen(guardian);
            }
        }
        return relationWithGuardian;
    }

    /**
     * Female word table for each guardian code, for example guardian_01 and guardian_02 give 妈妈
     * (mother). Codes not listed leave the default "家人".
     */
    private static String getRelationWithGuardianWomen(String guardian) {
        String relationWithGuardianWomen = "家人";
        switch (guardian) {
            case "guardian_01":
            case "guardian_02":
                relationWithGuardianWomen = "妈妈";
                break;
            case "guardian_03":
            case "guardian_04":
                relationWithGuardianWomen = "女儿";
                break;
            case "guardian_05":
            case "guardian_07":
                relationWithGuardianWomen = "妹妹";
                break;
            case "guardian_06":
            case "guardian_08":
                relationWithGuardianWomen = "姐姐";
                break;
            case "guardian_09":
                relationWithGuardianWomen = "丈夫";
                break;
            case "guardian_10":
                relationWithGuardianWomen = "妻子";
                break;
            case "guardian_11":
                relationWithGuardianWomen = "姑姑";
                break;
            case "guardian_12":
                relationWithGuardianWomen = "姨母";
                break;
            case "guardian_13":
                relationWithGuardianWomen = "家人";
                break;
        }
        return relationWithGuardianWomen;
    }

    /**
     * Male counterpart of the female table: the same codes give the male word, for example
     * guardian_01 gives 爸爸 (father). Spouse codes 09 and 10 give the same words in both tables.
     */
    private static String getRelationWithGuardianMan(String guardian) {
        String relationWithGuardianMan = "家人";
        switch (guardian) {
            case "guardian_01":
            case "guardian_02":
                relationWithGuardianMan = "爸爸";
                break;
            case "guardian_03":
            case "guardian_04":
                relationWithGuardianMan = "儿子";
                break;
            case "guardian_05":
            case "guardian_07":
                relationWithGuardianMan = "弟弟";
                break;
            case "guardian_06":
            case "guardian_08":
                relationWithGuardianMan = "哥哥";
                break;
            case "guardian_09":
                relationWithGuardianMan = "丈夫";
                break;
            case "guardian_10":
                relationWithGuardianMan = "妻子";
                break;
            case "guardian_11":
                relationWithGuardianMan = "叔伯";
                break;
            case "guardian_12":
                relationWithGuardianMan = "舅舅";
                break;
            case "guardian_13":
                relationWithGuardianMan = "家人";
                break;
        }
        return relationWithGuardianMan;
    }

    private static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Camera.open throws when the camera is missing or held by another client, which marks
            // it unusable.
            mCamera = Camera.open(0);
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            // The probe releases the camera at once so the real capture screen can open it
            // afterwards.
            mCamera.release();
            mCamera = null;
        }
        return canUse;
    }

    /**
     * On Android 6.0+ both storage and camera grants are required. When either is missing the
     * request is launched and false returns immediately; the user's answer arrives later through
     * func. Below 6.0 there are no runtime grants, so the camera is opened as a probe and func is
     * never called.
     */
    public static boolean checkCameraPermission(Context context, Action1<Boolean> func) {
        boolean isCanUse;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPermissionGranted = RxPermissions.getInstance(context.getApplicationContext()).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && RxPermissions.getInstance(context.getApplicationContext()).isGranted(Manifest.permission.CAMERA);
            isCanUse = isPermissionGranted;
            Log.i("checkCameraPermission", "isPermissionGranted:" + isPermissionGranted);
            if (!isPermissionGranted) {
                RxPermissions.getInstance(context.getApplicationContext()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(func, Throwable::printStackTrace);
            }
        }
        else {
            isCanUse = isCameraCanUse();
        }
        return isCanUse;
    }

    /**
     * Checks on every API level. When the grant is missing it returns false at once and func later
     * receives the user's choice; request errors are only printed.
     */
    public static boolean checkWritePermission(Context context, Action1<Boolean> func){
        boolean isPermissionGranted = RxPermissions.getInstance(context.getApplicationContext()).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Log.i("checkWritePermission", "isPermissionGranted:" + isPermissionGranted);
        if (!isPermissionGranted) {
            RxPermissions.getInstance(context.getApplicationContext()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(func, Throwable::printStackTrace);
        }
        return isPermissionGranted;
    }

    /**
     * Linear scan of every installed package for an exact name match. A null list gives false.
     */
    public static boolean isAppAvailable(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if(pinfo != null){
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(packageName)){
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isFmActive(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // True when any music stream is playing. A missing audio service gives false.
        return am != null && am.isMusicActive();
    }

    public static String stringToMD5(String str) {

        byte[] hash;

        try {
            // A null str throws NullPointerException. Either checked exception is logged and null
            // is returned.
            hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Each byte becomes two lowercase hex digits, so the result is always 32 chars. A byte
            // of 0x0A would print as "a" alone, so the leading "0" keeps it as "0a".
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }

        return hex.toString();
    }

    public static void callDial(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checks for a dialer app first, so devices without one get a toast instead of
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToast(context, "无法调用拨号功能！");
            }
        } else {
            ToastUtil.showShortToast(context, "没有拨号功能！");
        }
    }

    public static Uri getUriFromTempPath(String tempPath, String imageName){
        // Uses FileProvider by default on Android 7.0+.
        return getUriFromTempPath(tempPath, imageName, true);
    }

    public static Uri getUriFromTempPath(String tempPath, String imageName, boolean useProvider) {
        // Returns null when FileSizeUtil.createDirectory returns null. Otherwise it points at
        // imageName inside that folder, which need not exist yet.
        File folder = FileSizeUtil.createDirectory(tempPath);
        if(folder != null) {
            File temp = new File(folder, imageName);
            //适配安卓7.0文件路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && useProvider) {
                return FileProvider.getUriForFile(App.getInstance(), "com.telvevio.usercareapp.fileprovider", temp);
            }else {
                return Uri.fromFile(temp);
            }
        }else{
            return null;
        }
    }


    /**
     * 把运营医生用户对象转换成环信用户对象
     * @param user
     */
    public static EaseUser doctorUser2EaseUser(OutDoctorUser user){
        String userId = user.getId();
        if(userId!= null) {
            EaseUser easeUser = new EaseUser(user.getId());
            easeUser.setAvatar(user.getHeadImg());
            easeUser.setNickname(user.getName());
            easeUser.setPhone(user.getPhone());
            easeUser.setSex(user.getSex());
            easeUser.setGoodAt(user.getGoodAt());
            // The account under key "01" in the escrow map supplies the health id.
            if(user.getEscrowAccountMap().containsKey("01")){
                easeUser.setHealthId(user.getEscrowAccountMap().get("01").getAccountId());
            }
            // Job and department come from getMapValue by user type: doctors use doctorJobTitle,
            // nursing staff use nurseJobTitle, health commissioners get a fixed title, and
            // specialists read both keys from the map. Doctors and nurses fall back to "" when
            // getDoctorJobTitle is empty.
            if ("type_doctor".equals(user.getType())) {
                easeUser.setDepartmentType(user.getMapValue().get("departmentId") != null ? String.valueOf(user.getMapValue().get("departmentId")) : null);
                easeUser.setJobType(TextUtils.isEmpty(user.getDoctorJobTitle()) ? "" : String.valueOf(user.getMapValue().get("doctorJobTitle")));
            } else if ("type_nursingstaff".equals(user.getType())) {
                easeUser.setDepartmentType(user.getMapValue().get("departmentId") != null ? String.valueOf(user.getMapValue().get("departmentId")) : null);
                easeUser.setJobType(TextUtils.isEmpty(user.getDoctorJobTitle()) ? "" : String.valueOf(user.getMapValue().get("nurseJobTitle")));
            } else if ("type_healthcommissioner".equals(user.getType())) {
                easeUser.setJobType("健康专员");
            } else if("type_specialist".equals(user.getType())){
                Object doctorTitle = user.getMapValue().get("doctorJobTitle");
                Object department = user.getMapValue().get("departmentId");
                easeUser.setJobType(doctorTitle == null ? null : String.valueOf(doctorTitle));
                easeUser.setDepartmentType(department != null ? String.valueOf(department) : null);
            }
            // Any type not matched above, or a specialist without a title, leaves a null job type,
            // so it is normalised to "".
            if (easeUser.getJobType() == null) {
                easeUser.setJobType("");
            }
            return easeUser;
        }
        return null;
    }

    public static void sysContact(Context context, String hospitalId, String serviceTeamId) {
        // Asynchronous: the contact list changes only when the callback runs, not when this method
        // returns.
        ServiceTeamProxy.getInstance(context).getServiceTeamDoctorList(hospitalId, serviceTeamId, new ResultListCallback<OutDoctorUser>() {

            @Override
            public void onResultListSuccess(List<OutDoctorUser> objectList) {
                Map<String, EaseUser> userMap = new HashMap<>();
                for(int i = 0; i < objectList.size(); i++){
                    EaseUser user = StaticMethod.doctorUser2EaseUser(objectList.get(i));
                    if(user != null) {
                        EaseUser easeUser = EaseHelper.getInstance().getContactList().get(user.getUsername());
                        // A health id already stored on the current contact wins over the one just
                        // derived from the escrow map.
                        if (easeUser != null && !TextUtils.isEmpty(easeUser.getHealthId())) {
                            user.setHealthId(easeUser.getHealthId());
                        }
                        userMap.put(user.getUsername(), user);
                    }
                }
                // An empty or fully unconvertible result leaves the existing contact list
                // untouched instead of clearing it.
                if(userMap.size() > 0) {
                    EaseHelper.getInstance().setContactList(userMap);
                }
            }

            @Override
            public void onFail(int status, @Nullable String res, int code) {

            }
        });
    }

    public static int compareDateWithThisMonth(String date){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;

        // Builds the current month as "yyyy-MM" so both sides are cut to month precision.
        String time = String.format("%d-%02d", year, month);

        try {
            java.util.Date a = inNormalMonthFormat.parse(time);
            // DateFormat.parse(String) reads only a leading match, so "yyyy-MM-dd" input is taken
            // as its month. The result is positive when the current month is later, negative when
            // date is later, and 0 for the same month or a parse failure.
            java.util.Date b = inNormalMonthFormat.parse(date);

            return a.compareTo(b);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Below one hour it gives mm:ss, otherwise hh:mm:ss. 75 gives "01:15" and 3725 gives minute
     * 62, then hour 1, minute 2, second 5, so "01:02:05". Non-positive input gives "00:00".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // Past 99 hours, that is 360000 seconds or more, the output is capped at
                // "99:59:59" to stay two digits wide.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    private static String unitFormat(int i) {
        String retStr = null;
        // Pads 0–9 to two digits. Larger and negative values print unchanged.
        if (i >= 0 && i < 10){
            retStr = "0" + Integer.toString(i);
        }
        else{
            retStr = "" + i;
        }
        return retStr;
    }

    public static String dateToWeek(java.util.Date date) {
        final String weeksDay[] = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes the array, with Monday
        // (2) giving 星期一.
        int day = cal.get(Calendar.DAY_OF_WEEK)-1;
        if(day < 0){
            day = 0;
        }
        return weeksDay[day];
    }

    public static void hideDatePickerDay(DatePicker mDatePicker)
    {
        // Relies on the spinner-mode internal layout of DatePicker: first child, then its first
        // child. Any other structure throws ClassCastException or NullPointerException.
        ViewGroup rootView = (ViewGroup)(mDatePicker.getChildAt(0)) ;
        ViewGroup datePickerView = (ViewGroup)(rootView.getChildAt(0)) ;

        for(int i=0 ; i < datePickerView.getChildCount() ; i++)
        {
            View datePickerViewChildView = datePickerView.getChildAt(i) ;
            Log.i("usercareapp", "datePickerViewName:" + datePickerViewChildView.getClass().getName());
            if(datePickerViewChildView instanceof NumberPicker)
            {
                NumberPicker datePickerViewChildNumberPicker = (NumberPicker)datePickerViewChildView ;
                int maxValue = datePickerViewChildNumberPicker.getMaxValue();
                // Only the day column has a maximum between 28 and 31, because the month picker
                // tops out at 12 or below and the year picker far above 31. Hiding it leaves year
                // and month only.
                if((maxValue > 27) && (maxValue < 32))
                {
                    datePickerViewChildView.setVisibility(View.GONE);
                }
            }
            else if(datePickerViewChildView instanceof LinearLayout)
            {
                LinearLayout datePickerViewChildLinearLayout = (LinearLayout)datePickerViewChildView ;
                for(int j=0 ; j < datePickerViewChildLinearLayout.getChildCount() ; j++)
                {
                    View datePickerViewChildLinearLayoutChildView = datePickerViewChildLinearLayout.getChildAt(j);
                    Log.i("usercareapp", "datePickerChildViewName:" + datePickerViewChildLinearLayoutChildView.getClass().getName());
                    if(datePickerViewChildLinearLayoutChildView instanceof NumberPicker)
                    {
                        NumberPicker datePickerViewChildLinearLayoutChildNumberPicker = (NumberPicker)datePickerViewChildLinearLayoutChildView ;
                        int maxValue = datePickerViewChildLinearLayoutChildNumberPicker.getMaxValue();
                        if((maxValue > 27) && (maxValue < 32)){
                            // When the day picker sits inside a LinearLayout, the whole layout is
                            // hidden, including any siblings it holds.
                            datePickerViewChildView.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }
    }

    public static int differentDaysByMillisecond(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and reparsing today drops the time of day, so both dates are midnight and
        // whole days divide out.
        String today = sdf.format(new java.util.Date());
        java.util.Date nowDate;
        try {
            nowDate = sdf.parse(today);
            java.util.Date validDate = sdf.parse(date);
            // Past dates and unparsable input both return -1, and today returns 0.
            if(validDate.getTime()<nowDate.getTime()){
                return -1;
            }
            return (int) ((validDate.getTime() - nowDate.getTime()) / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String differentWeeksByTime(String beginTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date beginDate;
        java.util.Date endDate;
        int days = -1;
        try {
            beginDate = sdf.parse(beginTime);
            endDate = sdf.parse(endTime);
            if(endDate.getTime() >= beginDate.getTime()) {
                // The day count is inclusive of both ends. End and begin 10 days apart give 11,
                // which maps to "两".
                days = (int) ((endDate.getTime() - beginDate.getTime()) / (1000 * 60 * 60 * 24)) + 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String week = "";
        // End before begin or a parse failure leaves days at -1, and a same-day range gives 1;
        // both return "". Ranges of 2–7 days give "一", then each further 7 days steps up, with
        // over 28 giving "多".
        if(days > 28){
            week = "多";
        }else if(days > 21){
            week = "四";
        }else if(days > 14){
            week = "三";
        }else if(days > 7){
            week = "两";
        }else if(days > 1){
            week = "一";
        }

        return week;
    }

    public static int compareDateWithToday(String date){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // Today as "yyyy-MM-dd". The result is positive when today is after date, negative when
        // before, and 0 for the same day or a parse failure.
        String time = String.format("%d-%02d-%02d", year, month, day);

        try {
            java.util.Date a = inNormalDateFormat.parse(time);
            java.util.Date b = inNormalDateFormat.parse(date);

            return a.compareTo(b);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean compareDouble(Double dou, Double min) {
        // True when dou >= min. Double.compareTo ranks NaN above every value, so a NaN dou returns
        // true. A null argument throws NullPointerException on unboxing.
        int i = new Double(dou).compareTo(new Double(min));
        if (i >= 0) {
            return true;
        } else if (i < 0) {
            return false;
        }
        return false;
    }

    public static String replaceZero(String bloodSugar){
        String bResult;
        // The dot must come after the first char. Without that check, trailing zeros of whole
        // numbers would be stripped too, turning "120" into "12".
        if(bloodSugar.indexOf(".")>0){
            // Removes all trailing zeros, then a dangling dot: "5.60" becomes "5.6" and "7.00"
            // becomes "7." and then "7".
            bResult = bloodSugar.replaceAll("0+?$", "");
            bResult = bResult.replaceAll("[.]$", "");
        }else{
            bResult=bloodSugar;
        }
        return bResult;
    }

    public static void hideSoft(Context context, View view){
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive() reports whether the input method is active in this window. Hiding goes
            // through the view's window token, so the view must be attached.
            boolean isOpen = imm != null && imm.isActive();//isOpen若返回true，则表示输入法打开
            if(isOpen){
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);//隐藏键盘
            }
        }
    }
}
