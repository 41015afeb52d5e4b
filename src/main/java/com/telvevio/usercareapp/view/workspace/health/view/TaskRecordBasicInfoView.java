/*
 * Shows one person's basic health-record details as read-only label rows, along with a default
 * avatar and a downloaded head image. getView inflates the layout and setupView looks up every
 * row. setContent accepts an OutPeopleInfo or an OutArchivesInfo, keeps the person in mPeopleInfo,
 * and calls setViewInfo to copy plain getters and mapValue entries into the rows. If setContent
 * comes before setupView, the guard in setViewInfo writes nothing. The head image arrives later
 * through a PersonProxy callback, and getContent and saveData keep nothing, so the section only
 * displays data.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultBitmapCallback;
import com.telvevio.uhcontrol.model.out.OutArchivesInfo;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;

import java.util.Date;

public class TaskRecordBasicInfoView extends BaseAdapterView {
    /**
     * Logger used here only to record failed head-image downloads.
     */
    private final Dog dog = Dog.getDog("usercareapp", TaskRecordBasicInfoView.class);
    /**
     * Proxy for the head-image download, taken from the context once in the constructor.
     */
    private PersonProxy personProxy;
    /**
     * Person currently shown; it starts as an empty OutPeopleInfo so a setContent call with an
     * unrecognised object still redraws a non-null person.
     */
    private OutPeopleInfo mPeopleInfo;
    private ColumnInfoGxyBaseTextView mTaskRecordNewIdView;//记录号
    private ColumnInfoGxyBaseTextView mTaskRecordNewNumberView;//身份证号
    private ColumnInfoGxyBaseTextView mTaskRecordNewNameView;//姓名
    private ImageView residentNewPicId;//头像
    private ColumnInfoGxyBaseTextView taskRecordBaseTeamTv;//团队成员
    private ColumnInfoGxyBaseTextView taskRecordBaseDoctorTv;//签约医生

    private ColumnInfoGxyBaseTextView mTaskRecordNewAddressDetailView;//地址
    private ColumnInfoGxyBaseTextView mTaskRecordNewHouseholdCommunityView;//所属小区
    private ColumnInfoGxyBaseTextView mTaskRecordNewBelongsCommunityView;//所在小区
    private ColumnInfoGxyBaseTextView mTaskRecordNewPhoneView;//电话
    private ColumnInfoGxyBaseTextView mTaskRecordNewSexView;//性别
    private ColumnInfoGxyBaseTextView mTaskRecordNewBirthdayView;//出生日期
    private ColumnInfoGxyBaseTextView mTaskRecordNewWorkUnitsView;//工作单位
    private ColumnInfoGxyBaseTextView mTaskRecordNewHouseholdTypeView;//户籍类型
    private ColumnInfoGxyBaseTextView mTaskRecordNewNationalView;//民族
    private ColumnInfoGxyBaseTextView mTaskRecordNewBloodTypeView;//血型
    private ColumnInfoGxyBaseTextView mTaskRecordNewRhNegativeView;//RH的阴型
    private ColumnInfoGxyBaseTextView mTaskRecordNewEducationLevelView;//文化程度
    private ColumnInfoGxyBaseTextView mTaskRecordNewProfessionalView;//职业
    private ColumnInfoGxyBaseTextView mTaskRecordNewMaritalStatusView;//婚姻状况
    private ColumnInfoGxyBaseTextView mTaskRecordNewRecodeArchivesUnitsView;//建档单位
    private ColumnInfoGxyBaseTextView mTaskRecordNewRecodeArchivesPeopleView;//填表人
    private ColumnInfoGxyBaseTextView mTaskRecordNewRecodeArchivesTimeView;//填表日期
    private ColumnInfoGxyBaseTextView mTaskRecordNewPayView;//支付方式

    public TaskRecordBasicInfoView(Context context) {
        super(context);
        mPeopleInfo = new OutPeopleInfo();
        if (personProxy == null) {
            personProxy = PersonProxy.getInstance(context);
        }
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent view; the returned tree must hold every id that setupView
        // looks up.
        return inflater.inflate(R.layout.task_record_base, null);
    }

    @Override
    public void setContent(Object obj) {
        // Both checks run in turn. An object of neither type keeps the previous person, and an
        // OutArchivesInfo whose getPeopleInfo returns null makes setViewInfo skip every row.
        if(obj instanceof OutPeopleInfo){
            mPeopleInfo = (OutPeopleInfo) obj;
        }
        if(obj instanceof OutArchivesInfo){
            mPeopleInfo =  ((OutArchivesInfo) obj).getPeopleInfo();
        }
        setViewInfo(mPeopleInfo);
    }

    @Override
    public void setupView(View view) {
        // Each lookup is cast to the row class; findViewById gives null for an id absent from
        // task_record_base, and a later setRightName on that field would then throw.
        residentNewPicId = (ImageView) view.findViewById(R.id.resident_new_pic_id);                         //头像
        mTaskRecordNewIdView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_id_tv);               //记录号
        mTaskRecordNewNumberView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id. task_record_base_number_tv);        //身份证号
        mTaskRecordNewNameView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id. task_record_base_name_tv);           //姓名
        taskRecordBaseTeamTv = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_team_tv);         //团队成员
        taskRecordBaseDoctorTv = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_doctor_tv);      //签约医生

        mTaskRecordNewAddressDetailView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_address_now_tv);      //地址
        mTaskRecordNewHouseholdCommunityView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_address_household_tv);//所属小区
        mTaskRecordNewBelongsCommunityView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_address_house_tv);//所在小区
        mTaskRecordNewPhoneView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_phone_tv);              //电话
        mTaskRecordNewSexView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_sex_tv);                //性别
        mTaskRecordNewBirthdayView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_birthday_tv);         //出生日期
        mTaskRecordNewWorkUnitsView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_work_tv);            //工作单位
        mTaskRecordNewHouseholdTypeView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_household_type_tv);//户籍类型
        mTaskRecordNewNationalView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_nation_tv);             //民族
        mTaskRecordNewBloodTypeView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_blood_type_tv);         //血型
        mTaskRecordNewRhNegativeView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_rh_tv);              //RH的阴型
        mTaskRecordNewEducationLevelView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_education_tv);       //文化程度
        mTaskRecordNewProfessionalView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_occupation_tv);       //职业
        mTaskRecordNewMaritalStatusView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_marital_tv);       //婚姻状况
        mTaskRecordNewRecodeArchivesUnitsView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_recode_danwei_tv);//建档单位
        mTaskRecordNewRecodeArchivesPeopleView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_recode_people_tv);//填表人
        mTaskRecordNewRecodeArchivesTimeView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_recode_date_tv);//填表日期
        mTaskRecordNewPayView = (ColumnInfoGxyBaseTextView) view.findViewById(R.id.task_record_base_pay_tv);                     //支付方式
    }

    /**
     * No listeners are attached, since every row is display-only.
     */
    @Override
    public void initListener() {

    }

    /**
     * 设置头像
     * @param imagePath
     */
    private void setHeadImageView(String imagePath) {
        // The result comes back through the callback rather than a return value; the option string
        // and the false flag are passed to downloadHeadImage unchanged.
        personProxy.downloadHeadImage(imagePath, "w148_h148_q5", false, new ResultBitmapCallback() {
            @Override
            public void onGetBitmapSuccess(Bitmap bitmap) {
            	// Guards against a callback that arrives while the image view is not bound.
            	if(residentNewPicId!=null)
                residentNewPicId.setImageBitmap(bitmap);
            }

            @Override
            public void onFail(int errorNo, @Nullable String errorMsg, int returnCode) {
                // A failure leaves the default background avatar in place; the error number and
                // message are joined without a separator, and returnCode is not logged.
                dog.i("imagePath=onDownloadImageFail="+errorNo+errorMsg);
            }
        });
    }
    /**
     * 给view赋值
     * @param peopleInfo
     */
    private void setViewInfo(OutPeopleInfo peopleInfo) {
        // The id row stands for the whole bound layout, because setupView assigns every row at
        // once. When called from setContent, peopleInfo and mPeopleInfo are the same object, so
        // the code below uses both names for one person.
        if (mTaskRecordNewIdView != null && mPeopleInfo != null) {
            //头像
            setHeadImageView(mPeopleInfo.getHeadImg());

            //判断性别，设置默认头像
            if(!TextUtils.isEmpty(peopleInfo.getSex()) && "sex_02".equals(peopleInfo.getSex())){
                // The background sits behind the bitmap, so this default stays visible until a
                // download succeeds; any sex value other than "sex_02", including empty, gets
                // head_img_big_bg.
                residentNewPicId.setBackgroundResource(R.mipmap.head_img_big_bg_nv);
            }else{
                residentNewPicId.setBackgroundResource(R.mipmap.head_img_big_bg);
            }
            // Concatenating with an empty string turns the id into text whatever its type.
            mTaskRecordNewIdView.setRightName(mPeopleInfo.getHealthRecordsId()+"");   //设置记录号
        	mTaskRecordNewNumberView.setRightName(mPeopleInfo.getIdCard());        //设置身份证号
            //姓名
            mTaskRecordNewNameView.setRightName(mPeopleInfo.getName());
            taskRecordBaseTeamTv.setRightName(mPeopleInfo.getTel());
            taskRecordBaseDoctorTv.setRightName(mPeopleInfo.getDoctorId());
            //团队成员
            Object teamId = peopleInfo.getMapValue().get("teamId");
            //签约医生
            Object doctorId = peopleInfo.getMapValue().get("doctorId");
            //值为空时显示默认提示文字，避免显示"null"
            taskRecordBaseTeamTv.setRightName(teamId == null ? mContext.getResources().getText(R.string.null_hint_txt).toString() : String.valueOf(teamId));
            taskRecordBaseDoctorTv.setRightName(doctorId == null ? mContext.getResources().getText(R.string.null_hint_txt).toString() : String.valueOf(doctorId));


            //地址
            Object addressBorough = peopleInfo.getMapValue().get("addressBorough");
            Object addressVillage = peopleInfo.getMapValue().get("addressVillage");
            // Borough, village and community are joined with no separator, and a null part becomes
            // empty. For example, borough "A", village null and community "C" give "AC", and three
            // nulls give an empty row.
            mTaskRecordNewAddressDetailView.setRightName(
                    (addressBorough == null ? "" : String.valueOf(addressBorough))
                            + (addressVillage == null ? "" : String.valueOf(addressVillage))
                            + (peopleInfo.getAddressCommunity() == null ? "" : peopleInfo.getAddressCommunity()));

            //所属小区
            if (!TextUtils.isEmpty(mPeopleInfo.getHouseholdCommunity())) {
                // An empty value leaves this row and the other optional rows untouched, so they
                // keep the layout's text or what an earlier setContent wrote.
                mTaskRecordNewHouseholdCommunityView.setRightName(mPeopleInfo.getHouseholdCommunity());
            }
            //所在小区
            if (!TextUtils.isEmpty(mPeopleInfo.getBelongsCommunity())) {
                mTaskRecordNewBelongsCommunityView.setRightName(mPeopleInfo.getBelongsCommunity());
            }

            //电话
            mTaskRecordNewPhoneView.setRightName(mPeopleInfo.getPhone());

            //性别
            mTaskRecordNewSexView.setRightName((String) mPeopleInfo.getMapValue().get("sex"));

            //出生日期
            if (!TextUtils.isEmpty(mPeopleInfo.getBirthDate())) {
                // getDateByStr gives null for a string it cannot turn into a date. The raw text is
                // then shown instead of the outNormalDateFormat form, so a non-empty birth date
                // never leaves the row blank.
                Date date = StaticMethod.getDateByStr(mPeopleInfo.getBirthDate());
                if(date != null){
                    mTaskRecordNewBirthdayView.setRightName(StaticMethod.outNormalDateFormat.format(date));
                }else{
                    mTaskRecordNewBirthdayView.setRightName(mPeopleInfo.getBirthDate());
                }
            }

            //工作单位
            if (!TextUtils.isEmpty(mPeopleInfo.getWorkUnits())) {
                mTaskRecordNewWorkUnitsView.setRightName(mPeopleInfo.getWorkUnits());
            }

            //户籍类型
            if (!TextUtils.isEmpty((String) mPeopleInfo.getMapValue().get("householdType"))) {
                // Every mapValue entry read through a String cast must hold a String or null, or
                // the cast throws ClassCastException.
                mTaskRecordNewHouseholdTypeView.setRightName((String) mPeopleInfo.getMapValue().get("householdType"));
            }

            //民族
            if (!TextUtils.isEmpty((String) mPeopleInfo.getMapValue().get("national"))) {
                mTaskRecordNewNationalView.setRightName((String) mPeopleInfo.getMapValue().get("national"));
            }

            //血型
            if (!TextUtils.isEmpty((String) mPeopleInfo.getMapValue().get("bloodType"))) {
                mTaskRecordNewBloodTypeView.setRightName((String) mPeopleInfo.getMapValue().get("bloodType"));
            }

            //RH的阴型
            if (!TextUtils.isEmpty((String) mPeopleInfo.getMapValue().get("rhNegative"))) {
                mTaskRecordNewRhNegativeView.setRightName((String) mPeopleInfo.getMapValue().get("rhNegative"));
            }

            //文化程度
            if (!TextUtils.isEmpty((String) mPeopleInfo.getMapValue().get("educationLevel"))) {
                mTaskRecordNewEducationLevelView.setRightName((String) mPeopleInfo.getMapValue().get("educationLevel"));
            }

            //职业
            if (!TextUtils.isEmpty((String) mPeopleInfo.getMapValue().get("professional"))) {
                mTaskRecordNewProfessionalView.setRightName((String) mPeopleInfo.getMapValue().get("professional"));
            }

            //婚姻状况
            if (!TextUtils.isEmpty((String) mPeopleInfo.getMapValue().get("maritalStatus"))) {
                mTaskRecordNewMaritalStatusView.setRightName((String) mPeopleInfo.getMapValue().get("maritalStatus"));
            }

            //建档单位
            Object createArchivesUnits = mPeopleInfo.getMapValue().get("createArchivesUnits");
            // Unlike the optional rows, a null unit still overwrites this row, using the same hint
            // text as the team and doctor rows.
            mTaskRecordNewRecodeArchivesUnitsView.setRightName(createArchivesUnits == null ? mContext.getResources().getText(R.string.null_hint_txt).toString() : String.valueOf(createArchivesUnits));

            //填表人
            mTaskRecordNewRecodeArchivesPeopleView.setRightName(mPeopleInfo.getCreateArchivesPeople());

            //填表日期
            if (!TextUtils.isEmpty(mPeopleInfo.getCreateArchivesTime())) {
                // Same rule as the birth date: format the date when it can be read, otherwise show
                // the raw text.
                Date createDate = StaticMethod.getDateByStr(mPeopleInfo.getCreateArchivesTime());
                if (createDate != null) {
                    mTaskRecordNewRecodeArchivesTimeView.setRightName(StaticMethod.outNormalDateFormat.format(createDate));
                } else {
                    mTaskRecordNewRecodeArchivesTimeView.setRightName(mPeopleInfo.getCreateArchivesTime());
                }
            }

            //支付方式
            if (StaticMethod.checkBoxStatus(peopleInfo.getPaymentMethod(), "payment")) {
                // The gate tests the raw getPaymentMethod value under the "payment" key, but the
                // text shown comes from the mapValue entry; when the gate fails, the pay row keeps
                // its previous text.
                addDefaultPaymentMethod((String) mPeopleInfo.getMapValue().get("paymentMethod"));
            }
        }
    }

    /**
     * Returns null because the section collects no input.
     */
    @Override
    public Object getContent() {
        return null;
    }

    /**
     * 增加支付方式
     * @param paymentMethodContent 支付方式
     */
    private void addDefaultPaymentMethod(String paymentMethodContent) {
        // Null or empty content leaves the pay row unchanged.
        if (!TextUtils.isEmpty(paymentMethodContent)) {
            // Split on the full-width comma, so ASCII commas stay inside one item.
            String[] paymentMethod = paymentMethodContent.split("，");
            String result = "";
            for (String aPaymentMethod : paymentMethod) {
                if (!TextUtils.isEmpty(aPaymentMethod)) {
                    // The literal "其他" item is replaced by getOtherPaymentMethod when that is
                    // non-empty, and is otherwise listed as is. For example, "A，其他，，B" with other
                    // text "X" gives "A\nX\nB", and the empty item is skipped.
                    if ("其他".equals(aPaymentMethod) && !TextUtils.isEmpty(mPeopleInfo.getOtherPaymentMethod())) {
                        if (TextUtils.isEmpty(result)) {
                            result = mPeopleInfo.getOtherPaymentMethod();
                        } else {
                            result = result + "\n" + mPeopleInfo.getOtherPaymentMethod();
                        }
                    } else {
                        if (!TextUtils.isEmpty(result)) {
                            result = result + "\n" + aPaymentMethod;
                        } else {
                            result = aPaymentMethod;
                        }
                    }
                    // Runs after every non-empty item, so the row ends up holding the full list
                    // joined by line breaks.
                    mTaskRecordNewPayView.setRightName(result);
                }
            }
        }
    }

    /**
     * Reports success without storing anything.
     */
    @Override
    public boolean saveData(Object data) {
        return true;
    }
}
