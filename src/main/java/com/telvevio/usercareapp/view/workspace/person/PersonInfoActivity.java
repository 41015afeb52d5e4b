/*
 * Edits the profile of the person passed in the extras. initData fills the form from an
 * OutPeopleInfo, and edits are collected into a separate InPeopleInfo, which onToolbarDo sends
 * through PersonProxy. When the apply state is "apply_00", the name, sex, age, classification and
 * address controls are editable and checked by hasEmptyInfo; for any other state they are shown
 * greyed and disabled. A new head image goes from picker or camera to crop to upload, chained by
 * request codes in onActivityResult, and is uploaded at once rather than on save.
 * hasChangedUserInfo compares the shown values with the original, and both the back key and save
 * depend on its answer.
 */
package com.telvevio.usercareapp.view.workspace.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBitmapCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.in.InPeopleInfo;
import com.telvevio.uhcontrol.model.out.OutDictionary;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.model.out.OutStreetInfo;
import com.telvevio.uhcontrol.proxy.DictionaryProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CityDialogSelectAbnormal;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;
import com.telvevio.usercareapp.common.ColumnInfoTaskBaseTextView;
import com.telvevio.usercareapp.common.ColumnInfoTaskNameEditView;
import com.telvevio.usercareapp.common.ContainsEmojiEditView;
import com.telvevio.usercareapp.common.ExitDialog;
import com.telvevio.usercareapp.common.NumberPickerDialog;
import com.telvevio.usercareapp.common.StreetSelectDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.slidedialog.SlideItemInfo;
import com.telvevio.usercareapp.view.workspace.health.adapter.PeopleGroupTypeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人信息设置
 */
@ActivityInject(contentViewId = R.layout.activity_person_info,
        toolbarIndicator = R.mipmap.title_bar_back_icon, toolbarTitle = R.string.person_info,
        toolbarDoTitle = R.string.title_activity_save)
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener, BaseActivity.ToolbarListener {

    /**
     * Directory name handed to StaticMethod.getUriFromTempPath; both temp image files below are
     * resolved under it.
     */
    private static final String LOCAL_TEMP_IMG_DIR = "telvevio";
	/**
	 * Camera output file: openCamera passes its URI as EXTRA_OUTPUT, and the camera result falls
	 * back to it when no URI comes back.
	 */
	private static final String LOCAL_TEMP_RAW_IMG_FILE_NAME = "user.jpg";
	/**
	 * Crop output file: cropPhoto checks that it resolves before starting, passes it as
	 * EXTRA_OUTPUT, and the crop result falls back to it when the returned Intent has no URI.
	 */
	private static final String LOCAL_TEMP_CORP_IMG_FILE_NAME = "corp_user.jpg";
    public static final String PERSON_ADDRESS_ID_KEY = "address";
    /**
     * The three request codes keep each stage of the head-image chain apart in onActivityResult,
     * so they must stay distinct.
     */
    private static final int REQUEST_CODE_LOCAL_IMAGES = 1; // 加载本地图片请求码
    private static final int REQUEST_CODE_PHOTOS = 2; // 照相机照相
    private static final int REQUEST_CODE_CROP_IMAGE = 3; // 裁剪图片

    /**
     * Logger shared with the anonymous callbacks; it records upload results and which check in
     * hasChangedUserInfo fired.
     */
    static final Dog DOG = Dog.getDog("usercareapp", PersonInfoActivity.class);
    /**
     * Page name sent to the MobclickAgent page start and end calls in onResumeView and onPause;
     * both must use the same value for the pair to match.
     */
    private final String mPageName = "/Person/Info";
    /**
     * City data from StaticMethod.initJsonData, loaded once in initData and handed to the city
     * picker dialog.
     */
    private JSONObject mJsonObj;
    private ImageView mHeadView;
    private RelativeLayout mHeadLinearView;
    /**
     * Popup holding the local-album and camera buttons; tapping the head row opens it.
     */
    private PopupWindow popup;
    /**
     * Popup holding the classification grid; dismissing it is what copies the selection into
     * inPeopleInfo.
     */
    private PopupWindow classificationPopup;
    private View localBtn, cameraBtn;
    private TextView mRightDoBtn;
    private ColumnInfoTaskBaseTextView mNameTextView;
    private ColumnInfoTaskNameEditView mNameView;
    private ColumnInfoTaskBaseTextView mPhoneView;
    private ColumnInfoTaskBaseTextView mAgeView;
    private ColumnInfoTaskBaseTextView mClassificationView;
    private ColumnInfoGxyBaseTextView mAddressProvinceView;
    ColumnInfoGxyBaseTextView mAddressStreetView;
    private ContainsEmojiEditView mAddressView;
    private RadioGroup mSexRg;
    private RadioButton mSexRb1;
    private RadioButton mSexRb2;

    /**
     * Set once a cropped head image uploads successfully. hasChangedUserInfo starts from this
     * value, so afterwards back asks before leaving and save is not refused as unchanged.
     */
    private boolean changeHeadImg = false;
    private ProgressDialog progressDialog;
    /**
     * Request body for save. It starts empty in initData and gathers only what the listeners and
     * pickers set, plus the phone copied from the original; the name and community address are
     * copied in at save time.
     */
    InPeopleInfo inPeopleInfo;
    private DictionaryProxy mDictionaryProxy;
    private PeopleGroupTypeAdapter adapter;
    /**
     * Original person from the intent extras. Every check in hasChangedUserInfo compares against
     * it, and null leaves the form unfilled.
     */
    private OutPeopleInfo mOutPeopleInfo;
    private PersonProxy mPersonProxy;
    /**
     * Apply state copied from mOutPeopleInfo. "apply_00" makes the form editable and turns on
     * hasEmptyInfo at save. It starts as "", so a missing person is handled like any other
     * non-"apply_00" state.
     */
    private String mApplyState = "";

    @Override
    protected void initView() {
        // Looks up the views and builds both popups once. Each popup gets a background drawable
        // and is made outside-touchable and focusable, so a tap outside it or the back key
        // dismisses it.
        mRightDoBtn = (TextView) findViewById(R.id.toolbar_do_title);
        mHeadLinearView = (RelativeLayout)findViewById(R.id.column_info_view_head_ll_id);
        mHeadView = (ImageView)findViewById(R.id.column_info_view_head_id);
        mNameView = (ColumnInfoTaskNameEditView) findViewById(R.id.person_info_base_name_et_id);
        mNameTextView = (ColumnInfoTaskBaseTextView) findViewById(R.id.person_info_base_name_tv_id);
        mPhoneView = (ColumnInfoTaskBaseTextView) findViewById(R.id.person_info_base_phone_tv_id);
        mAgeView = (ColumnInfoTaskBaseTextView) findViewById(R.id.person_info_base_age_tv_id);
        mClassificationView = (ColumnInfoTaskBaseTextView) findViewById(R.id.person_info_base_classification_tv_id);
        mAddressProvinceView = (ColumnInfoGxyBaseTextView) findViewById(R.id.person_info_base_address_province_tv_id);
        mAddressStreetView = (ColumnInfoGxyBaseTextView) findViewById(R.id.person_info_base_address_street_tv_id);
        mAddressView = (ContainsEmojiEditView) findViewById(R.id.person_info_base_address_et_id);
        mSexRg = (RadioGroup)findViewById(R.id.person_info_base_sex_radio_group_id);
        mSexRb1 = (RadioButton)findViewById(R.id.person_info_base_sex_radio_1_id);
        mSexRb2 = (RadioButton)findViewById(R.id.person_info_base_sex_radio_2_id);
        // Inflated with a null parent because the PopupWindow supplies the window; the popup is
        // sized to wrap its content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_img_pop, null);
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // onClick dims the window to alpha 0.5 when it shows this popup; dismissing it restores
        // alpha 1.
        popup.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        });
        localBtn = view.findViewById(R.id.local);
        cameraBtn = view.findViewById(R.id.camera);

        View classificationView = LayoutInflater.from(mContext).inflate(R.layout.classification_pop, null);
        classificationPopup = new PopupWindow(classificationView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        classificationPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        classificationPopup.setOutsideTouchable(true);
        classificationPopup.setFocusable(true);

        // Any dismissal, whether by the close button, an outside tap or back, commits the grid
        // choices through savePeopleTypeList, so the popup has no separate confirm step.
        classificationPopup.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            savePeopleTypeList();
        });
        ImageView closeBtn = (ImageView) classificationView.findViewById(R.id.classification_pop_del_iv);
        RecyclerView peopleGroupTypeList = (RecyclerView)classificationView.findViewById(R.id.people_group_type_list);
        adapter = new PeopleGroupTypeAdapter();
        peopleGroupTypeList.setAdapter(adapter);
        // Two-column grid, filled from the dictionary request in initData.
        peopleGroupTypeList.setLayoutManager(new GridLayoutManager(mContext,2));
        closeBtn.setOnClickListener(v -> classificationPopup.dismiss());
    }

    @Override
    protected void initListener() {
        // Routes taps to onClick, which branches on view id. localBtn and cameraBtn come from the
        // popup views built in initView, so initView must run before this.
        addToolbarListener(this);
        mPhoneView.setOnClickListener(this);
        mHeadLinearView.setOnClickListener(this);
        mClassificationView.setOnClickListener(this);
        mAgeView.setOnClickListener(this);
        mClassificationView.setOnClickListener(this);
        mAddressProvinceView.setOnClickListener(this);
        mAddressStreetView.setOnClickListener(this);
        localBtn.setOnClickListener(this);
        cameraBtn.setOnClickListener(this);

        // Stores the checked button as a sex code in inPeopleInfo; hasEmptyInfo and
        // hasChangedUserInfo read this code rather than the button text.
        mSexRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.person_info_base_sex_radio_1_id)
                inPeopleInfo.setSex("sex_01");
            else if (checkedId == R.id.person_info_base_sex_radio_2_id)
                inPeopleInfo.setSex("sex_02");
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets MobclickAgent to debug mode and the normal scenario type.
        MobclickAgent.setDebugMode( true );
        // 关闭自带的 Activity 页面统计，页面统计在 onResumeView / onPause 中手动进行
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the manual page and session tracking that onResumeView starts.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        // Starts page and session tracking, paired with the end calls in onPause.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void initData(Bundle extras) {
        // A fresh request object for each screen; edits are written here and never into
        // mOutPeopleInfo.
        inPeopleInfo = new InPeopleInfo();
        mDictionaryProxy = DictionaryProxy.getInstance(mContext);
        mJsonObj = StaticMethod.initJsonData(this);
        mPersonProxy = PersonProxy.getInstance(this);

        // The person shown is read only from the extras under "out_people_info_key". Without
        // it the method returns early and the form stays empty, and hasChangedUserInfo then always
        // reports no change.
        if(extras!=null&&extras.containsKey("out_people_info_key"))
            mOutPeopleInfo = (OutPeopleInfo) extras.getSerializable("out_people_info_key");
        if(mOutPeopleInfo==null){
            return;
        }
        mApplyState = mOutPeopleInfo.getApplyState();
        // "apply_00" shows the editable name view, enables both sex buttons and the age,
        // classification and address rows, and gives those rows hints. Any other state shows the
        // plain name text, shows only the checked sex button in grey, and greys and disables the
        // rows.
        if ("apply_00".equals(mApplyState)) {
            mNameTextView.setVisibility(View.GONE);
            mNameView.setVisibility(View.VISIBLE);
            mSexRb1.setVisibility(View.VISIBLE);
            mSexRb2.setVisibility(View.VISIBLE);
            mSexRb1.setEnabled(true);
            mSexRb2.setEnabled(true);

            mAgeView.setEnabled(true);
            mClassificationView.setEnabled(true);
            mAddressProvinceView.setEnabled(true);
            mAddressStreetView.setEnabled(true);

            mAgeView.setRightHint(R.string.reg_sign_age_hint);
            mClassificationView.setRightHint(R.string.reg_sign_left_classification_hint);
            mAddressProvinceView.setRightHint(R.string.reg_sign_hint_address_city);
            mAddressStreetView.setRightHint(R.string.reg_sign_hint_address_street);

            // Only "sex_01" and "sex_02" check a button; any other value leaves both buttons
            // unchecked.
            if(!TextUtils.isEmpty(mOutPeopleInfo.getSex())) {
                switch (mOutPeopleInfo.getSex()) {
                    case "sex_01":
                        mSexRb1.setChecked(true);
                        break;
                    case "sex_02":
                        mSexRb2.setChecked(true);
                        break;
                }
            }
            // Age comes from the stored birth date through StaticMethod.getAge and is shown with
            // the "岁" suffix. hasChangedUserInfo compares against this same text form, and the age
            // picker parses it.
            if (!TextUtils.isEmpty(mOutPeopleInfo.getBirthDate()))
                mAgeView.setRightName(StaticMethod.getAge(mOutPeopleInfo.getBirthDate()) + "岁");
        } else {
            mNameTextView.setVisibility(View.VISIBLE);
            mNameView.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(mOutPeopleInfo.getSex())) {
                switch (mOutPeopleInfo.getSex()) {
                    case "sex_01":
                        mSexRb1.setChecked(true);
                        mSexRb1.setVisibility(View.VISIBLE);
                        mSexRb2.setVisibility(View.GONE);
                        mSexRb1.setTextColor(ContextCompat.getColor(mContext, R.color.grey_txt));
                        break;
                    case "sex_02":
                        mSexRb2.setChecked(true);
                        mSexRb1.setVisibility(View.GONE);
                        mSexRb2.setVisibility(View.VISIBLE);
                        mSexRb2.setTextColor(ContextCompat.getColor(mContext, R.color.grey_txt));
                        break;
                }
            }else {
                // With no sex on record, the whole radio group is hidden.
                mSexRg.setVisibility(View.GONE);
                mSexRb1.setVisibility(View.GONE);
                mSexRb2.setVisibility(View.GONE);
            }
            mSexRb1.setEnabled(false);
            mSexRb2.setEnabled(false);
            mAgeView.setEnabled(false);

            mAgeView.setRightTextColor(R.color.grey_txt);
            mClassificationView.setRightTextColor(R.color.grey_txt);
            mAddressProvinceView.setRightTextColor(R.color.grey_txt);
            mAddressStreetView.setRightTextColor(R.color.grey_txt);
            mClassificationView.setEnabled(false);
            mAddressProvinceView.setEnabled(false);
            mAddressStreetView.setEnabled(false);
            // The classification text comes from the map value, with "居民" replaced by "人群".
            // savePeopleTypeList and hasChangedUserInfo apply the same replacement, so the texts
            // can compare equal.
            Object peopleTypeList = mOutPeopleInfo.getMapValue().get("peopleTypeList");
            if(peopleTypeList != null)
                mClassificationView.setRightName(((String) peopleTypeList).replace("居民","人群"));
            if (!TextUtils.isEmpty(mOutPeopleInfo.getBirthDate()))
                mAgeView.setRightName(StaticMethod.getAge(mOutPeopleInfo.getBirthDate()) + "岁");
        }
        // Both name views get the name so whichever one is visible shows it; hasChangedUserInfo
        // reads mNameView even when it is hidden.
        mNameTextView.setRightName(mOutPeopleInfo.getName());
        mNameView.setRightName(mOutPeopleInfo.getName());
        mPhoneView.setRightName(mOutPeopleInfo.getPhone());
        // The phone goes into the request here because the phone row opens another screen instead
        // of editing in place.
        inPeopleInfo.setPhone(mOutPeopleInfo.getPhone());
        // The labels come from map values, while the tags keep the codes from the getters. The
        // province tag is what the city dialog preselects and what the street lookup queries.
        mAddressProvinceView.setRightName((String) mOutPeopleInfo.getMapValue().get("addressBorough"));
        mAddressStreetView.setRightName((String) mOutPeopleInfo.getMapValue().get("addressVillage"));
        mAddressProvinceView.setTag(mOutPeopleInfo.getAddressBorough());
        mAddressStreetView.setTag(mOutPeopleInfo.getAddressVillage());
        mAddressView.setText(mOutPeopleInfo.getAddressCommunity());
        // Puts the cursor after the prefilled community text.
        mAddressView.setSelection(mAddressView.getText().length());
        if(!TextUtils.isEmpty(mOutPeopleInfo.getHeadImg())) {
            setHeadImageView(mOutPeopleInfo.getHeadImg());
        }
        // Loads the classification dictionary. Each item's id is the dictionary code, and an item
        // is marked selected when the original's peopleTypeList string contains that code.
        // savePeopleTypeList then runs so that inPeopleInfo and the row text match the
        // preselection before the popup is ever opened.
        DictionaryProxy.getInstance(mContext).wordPeopleSort(new ResultListCallback<OutDictionary>() {
            @Override
            public void onResultListSuccess(List<OutDictionary> list) {
                adapter.clearData();
                List<SlideItemInfo> tmpList = new ArrayList<>();
                for (OutDictionary outDictionary:list){
                    SlideItemInfo item = new SlideItemInfo();
                    item.setId(outDictionary.getBianma());
                    item.setTitle(outDictionary.getName());
                    item.setIsSelected(mOutPeopleInfo.getPeopleTypeList()!=null&&mOutPeopleInfo.getPeopleTypeList().contains(outDictionary.getBianma()));
                    tmpList.add(item);
                }
                adapter.refreshData(tmpList);
                savePeopleTypeList();
            }

            @Override
            public void onFail(int what, @Nullable String msg, int code) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // StaticMethod.enableClick gates every tap first; when it returns false the tap is dropped
        // before any branch runs.
        if (!StaticMethod.enableClick())
            return;
        switch (v.getId()){
            case R.id.column_info_view_head_ll_id:
                // The head row toggles the picture popup. Showing it dims the window to alpha 0.5,
                // and the popup's dismiss listener undoes that.
                if(popup.isShowing())
                    popup.dismiss();
                else {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                    popup.showAtLocation(v,Gravity.CENTER,0,0);
                }
                break;
            // Choosing a source closes the popup; the chosen image comes back through
            // onActivityResult.
            case R.id.local:
                loadHeadImageByLocal();
                popup.dismiss();
                break;
            case R.id.camera:
                loadHeadImageByPhoto();
                popup.dismiss();
                break;
            case R.id.person_info_base_age_tv_id:
                // The row text without the "岁" suffix seeds the picker, so "35岁" gives "35" and an
                // empty row gives "".
                numberAgePickerDialog(mAgeView.getRightName().replace("岁",""));
                break;
        case R.id.person_info_base_classification_tv_id:
            // Toggles the classification popup with the same dimming as the head popup; its
            // dismissal saves the choices.
            if(classificationPopup.isShowing())
                classificationPopup.dismiss();
            else{
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
                classificationPopup.showAtLocation(v,Gravity.CENTER,0,0);
            }
            break;
        case R.id.person_info_base_phone_tv_id:
            // Phone changes happen in ModifyPhoneActivity, which gets the current number as
            // "oldPhone"; this screen reads no result back from it.
            Intent intent = new Intent(this, ModifyPhoneActivity.class);
            intent.putExtra("oldPhone",mPhoneView.getRightName());
            startActivity(intent);
            break;
        case R.id.person_info_base_address_province_tv_id:
            // The current province code is passed as the preselection only when a province name is
            // shown; otherwise "" opens the dialog with nothing selected.
            String temp = "";
            if(!TextUtils.isEmpty(mAddressProvinceView.getRightName()))
                temp = mAddressProvinceView.getTag();
            new CityDialogSelectAbnormal(mContext, mJsonObj, temp, R.style.Dialog)
                    .display((key, name) -> {
                        // Picking the province already shown returns early, so the chosen street
                        // survives. A different province clears the street label, its tag and
                        // inPeopleInfo's village, because the streets belong to a province.
                        if(mAddressProvinceView.getTag() != null && mAddressProvinceView.getTag().equals(key) && !TextUtils.isEmpty(mAddressProvinceView.getRightName()))
                            return;
                        mAddressProvinceView.setRightName(name);
                        mAddressProvinceView.setTag(key);
                        inPeopleInfo.setAddressBorough(key);
                        mAddressStreetView.setRightName(null);
                        mAddressStreetView.setTag("");
                        inPeopleInfo.setAddressVillage("");
                    });
            break;
        case R.id.person_info_base_address_street_tv_id:
            // Streets are fetched by province code, so with no province tag a toast asks for a
            // city first and no request is made.
            if(TextUtils.isEmpty(mAddressProvinceView.getTag())){
                ToastUtil.showShortToast(mContext, R.string.reg_sign_choose_city_please);
                return;
            }
            mDictionaryProxy.getStreetDictionaries(mAddressProvinceView.getTag(), new ResultListCallback<OutStreetInfo>() {
                @Override
                public void onResultListSuccess(List<OutStreetInfo> result) {
                    // The result arrives asynchronously, so the view is checked before a dialog is
                    // built.
                    if (mAddressStreetView == null) {
                        return;
                    }
                    StreetSelectDialog streetSelectDialog = new StreetSelectDialog(mContext, R.style.Dialog, result);

                    // Preselects a street chosen earlier on this screen. The original village is
                    // not used here, because inPeopleInfo starts empty.
                    if (!TextUtils.isEmpty(inPeopleInfo.getAddressVillage())) {
                        streetSelectDialog.setSelectKey(inPeopleInfo.getAddressVillage());
                    }
                    streetSelectDialog.display((key, name) -> {
                        // Reselecting the street already shown changes nothing.
                        if(mAddressStreetView.getTag() != null && mAddressStreetView.getTag().equals(key) && !TextUtils.isEmpty(mAddressStreetView.getRightName()))
                            return;

                        DOG.i(String.format("name:%s key:%s",name,key));
                        mAddressStreetView.setRightName(StaticMethod.nullToSpace(name));
                        mAddressStreetView.setTag(key);
                        inPeopleInfo.setAddressVillage(key);
                    });
                }

                @Override
                public void onFail(int what, @Nullable String msg, int code) {
                    if (mContext == null) {
                        return;
                    }
                    // Failure codes 1 and 3 show the connect-fail toast through the application
                    // context; every other code shows the network-fail toast.
                    if (what != 1 && what != 3) {
                        ToastUtil.showShortToast(mContext, R.string.toast_connect_net_fail);
                    } else {
                        ToastUtil.showShortToast(getApplicationContext(), R.string.toast_connect_fail);
                    }
                }
            });
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Chains the image steps: a picked or captured image goes to cropPhoto, and the crop
        // result is uploaded. A result other than RESULT_OK ends the chain with no message, and
        // super is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCAL_IMAGES: // 相册加载
                    // The gallery pick returns the chosen image's URI in the Intent, and it goes
                    // straight to the cropper.
                    cropPhoto(data.getData());
                    break;
                case REQUEST_CODE_PHOTOS: // 读取相机拍照回来的图片
                    try {
						// When the camera was given EXTRA_OUTPUT it may return no Intent, or one
						// with no URI. The photo is then read back from the raw temp file that
						// openCamera passed. A NullPointerException here is only logged, and no
						// crop starts.
						Uri fileUri = data!=null && data.getData()!=null? data.getData() :StaticMethod.getUriFromTempPath(LOCAL_TEMP_IMG_DIR,LOCAL_TEMP_RAW_IMG_FILE_NAME);
                        cropPhoto(fileUri);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_CROP_IMAGE: // 裁剪图片
                    // With no Intent the chain stops. With no URI, the file written through
                    // EXTRA_OUTPUT in cropPhoto is used instead.
                    if (data != null) {
                        Uri corpFileUri = data.getData();
                        if(corpFileUri == null) {
							corpFileUri = StaticMethod.getUriFromTempPath(LOCAL_TEMP_IMG_DIR, LOCAL_TEMP_CORP_IMG_FILE_NAME);
                        }
                        uploadServer(corpFileUri);
                    }
                    break;
                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setHeadImageView(String outFileName){
        // Requests the image as a bitmap with the given spec string. If the view is gone when it
        // arrives, the bitmap is recycled instead of shown; a failure leaves the current image in
        // place.
        mPersonProxy.downloadHeadImage(outFileName,"w148_h148_q5",false, new ResultBitmapCallback() {
            @Override
            public void onGetBitmapSuccess(Bitmap bitmap) {
                if(mHeadView==null) {
                    bitmap.recycle();
                    return;
                }
                mHeadView.setImageBitmap(bitmap);
            }

            @Override
            public void onFail(int what, @Nullable String msg, int code) {

            }
        });
    }

    private void uploadServer(final Uri bitmapUri){
        // Uploads from the URI's path component, which is read as a file path. On success the same
        // URI is decoded through the content resolver for display, and changeHeadImg is set so
        // that hasChangedUserInfo sees the change. The Boolean result is only logged, not tested.
        mPersonProxy.uploadHeadImage(bitmapUri.getPath(), new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean result) {
                DOG.i("onUploadImageSuccess:"+ result);
                if (mHeadView != null) {
                    try {
                        mHeadView.setImageBitmap(MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), bitmapUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ToastUtil.showShortToast(mContext, R.string.modify_head_img_set_success);
                    changeHeadImg = true;
                }
            }

            @Override
            public void onFail(int what, @Nullable String msg, int code) {
                ToastUtil.showShortToast(mContext, R.string.modify_head_img_set_error);
            }
        });
    }

    /**
     * 裁剪图片
     */
    private void cropPhoto(Uri uri) {
    	// The crop output location must resolve before cropping; otherwise a toast reports that
    	// the storage directory is missing and no crop starts.
    	if (StaticMethod.getUriFromTempPath(LOCAL_TEMP_IMG_DIR,LOCAL_TEMP_CORP_IMG_FILE_NAME) == null) {
			ToastUtil.showLongToast(mContext.getApplicationContext(),"没有找到储存目录");
    		return;
		}
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        // With return-data false the cropper writes to EXTRA_OUTPUT instead of putting a bitmap in
        // the Intent, which is why the crop result is read as a URI.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, StaticMethod.getUriFromTempPath(LOCAL_TEMP_IMG_DIR,LOCAL_TEMP_CORP_IMG_FILE_NAME));
        intent.putExtra("noFaceDetection", false); // no face detection
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * 本地加载头像
     */
    private void loadHeadImageByLocal() {
        // When checkWritePermission returns true, the picker opens at once. The callback handles a
        // later outcome: success opens the picker, failure shows the settings hint. On a false
        // return the hint is shown directly only below Android M.
        if(StaticMethod.checkWritePermission(this,(success)->{
            if (success) {
                Intent localIntent = new Intent(
                        Intent.ACTION_PICK, null);
                localIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(localIntent, REQUEST_CODE_LOCAL_IMAGES);
            }else{
                showPermissionDialog("请在[设置-权限管理]选项中允许App的存储权限");
            }
        })){
            Intent localIntent = new Intent(
                    Intent.ACTION_PICK, null);
            localIntent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            startActivityForResult(localIntent, REQUEST_CODE_LOCAL_IMAGES);
        }else{
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                showPermissionDialog("请在[设置-权限管理]选项中允许App的存储权限");
            }
        }
    }

    /**
     * 拍照获取图片
     */
    private void loadHeadImageByPhoto() {
        // Follows the same pattern as the local picker: a true return opens the camera at once,
        // and the callback opens it or shows the camera hint later. Below Android M a false return
        // shows the hint directly.
        if(StaticMethod.checkCameraPermission(this,(success)->{
            if(success){
                openCamera();
            }else{
                showPermissionDialog("请在[设置-权限管理]选项中允许App访问你的相机");
            }
        })){
            openCamera();
        }else{
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                showPermissionDialog("请在[设置-权限管理]选项中允许App访问你的相机");
            }
        }
    }
    private void showPermissionDialog(String message){
        // Not cancelable, so only its one button closes it.
        new AlertDialog.Builder(mContext).setTitle("权限设置").setMessage(message)
                .setNegativeButton("确定",null)
                .setCancelable(false)
                .show();
    }

    private void openCamera(){
        // The capture is written to the raw temp file passed as EXTRA_OUTPUT, which
        // onActivityResult reads back when no URI returns. If that location cannot be resolved, a
        // toast is shown and the camera is not started.
        Uri uriFromTempPath = StaticMethod.getUriFromTempPath(LOCAL_TEMP_IMG_DIR,LOCAL_TEMP_RAW_IMG_FILE_NAME);
        if(uriFromTempPath!=null) {
            Intent intentFromCapture = new Intent("android.media.action.IMAGE_CAPTURE");
            intentFromCapture.putExtra("orientation", 0);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    uriFromTempPath);
            startActivityForResult(intentFromCapture,
                    REQUEST_CODE_PHOTOS);
        }else {
            ToastUtil.showLongToast(mContext.getApplicationContext(),"没有找到储存目录");
        }
    }

    //本地验证信息是否为空
    private  boolean hasEmptyInfo() {

        // The checks run in a fixed order and stop at the first gap, showing its toast and
        // returning true: name, sex code, age text, classification codes, province name. The
        // street and community address are not required. onToolbarDo calls this only in the
        // "apply_00" state.
        if (TextUtils.isEmpty(mNameView.getRightName().trim())) {
            ToastUtil.showShortToast(this, R.string.reg_sign_empty_name);
            return true;
        }
        if (TextUtils.isEmpty(inPeopleInfo.getSex())) {
            ToastUtil.showShortToast(this, R.string.reg_sign_empty_sex);
            return true;
        }
        if (TextUtils.isEmpty(mAgeView.getRightName().trim())) {
            ToastUtil.showShortToast(this, R.string.reg_sign_empty_age);
            return true;
        }
        if (TextUtils.isEmpty(inPeopleInfo.getPeopleTypeList())) {
            ToastUtil.showShortToast(this, R.string.reg_sign_empty_classification_new);
            return true;
        }
        if (TextUtils.isEmpty(mAddressProvinceView.getRightName().trim())) {
            ToastUtil.showShortToast(this, R.string.reg_sign_empty_address_city);
            return true;
        }

        return false;
    }

    private boolean hasChangedUserInfo(){
        // Returns true if the head image was uploaded or any shown value differs from the
        // original, and logs which check fired. An empty name, age or classification text does not
        // count as a change, and the classification is compared only when the original has that
        // map value. Without an original it returns false.
        if(mOutPeopleInfo != null){
            boolean isChanged = changeHeadImg;
            if(!TextUtils.isEmpty(mNameView.getRightName()) && !mNameView.getRightName().equals(mOutPeopleInfo.getName())) {
                DOG.i("hasChangedUserInfo1");
                isChanged = true;
            }
            // Sex is compared only once a button is checked, using the code the radio listener
            // stored.
            if(mSexRb1.isChecked() || mSexRb2.isChecked()){
                if(!inPeopleInfo.getSex().equals(mOutPeopleInfo.getSex())){
                    DOG.i("hasChangedUserInfo2");
                    isChanged = true;
                }
            }
            // Age is compared as text: the shown "N岁" against the age recomputed from the original
            // birth date. For example, picking 35 for someone getAge reports as 34 counts as a
            // change.
            if(!TextUtils.isEmpty(mAgeView.getRightName()) && !mAgeView.getRightName().equals(StaticMethod.getAge(
                    mOutPeopleInfo.getBirthDate()) + "岁")) {
                DOG.i("hasChangedUserInfo3="+mAgeView.getRightName()
                        +"mOutPeopleInfo.getBirthDate()="+StaticMethod.getAge(
                        mOutPeopleInfo.getBirthDate()) + "岁");
                isChanged = true;
            }
            Object peopleTypeList = mOutPeopleInfo.getMapValue().get("peopleTypeList");
            if(!TextUtils.isEmpty(mClassificationView.getRightName()) && peopleTypeList!= null && !mClassificationView.getRightName().equals(((String)peopleTypeList).replace("居民","人群"))) {
                DOG.i("hasChangedUserInfo4" + mClassificationView.getRightName()+"----" + mOutPeopleInfo.getMapValue().get("peopleTypeList"));
                isChanged = true;
            }
            // The address labels are compared with the original map values, so clearing the street
            // after a new province counts as a change.
            if(!mAddressProvinceView.getRightName().equals(mOutPeopleInfo.getMapValue().get("addressBorough"))){
                DOG.i("hasChangedUserInfo5");
                isChanged = true;
            }
            if(!mAddressStreetView.getRightName().equals(mOutPeopleInfo.getMapValue().get("addressVillage"))) {
                DOG.i("hasChangedUserInfo6");
                isChanged = true;
            }
            // The community text is compared with the original passed through
            // StaticMethod.nullToSpace.
            if(!mAddressView.getText().toString().equals(StaticMethod.nullToSpace(mOutPeopleInfo.getAddressCommunity()))){
                DOG.i("hasChangedUserInfo7"+mAddressView.getText()+"="+ mOutPeopleInfo.getAddressCommunity());
                isChanged = true;
            }
            return isChanged;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back with changes opens the abandon dialog; without changes the screen simply finishes.
        if(hasChangedUserInfo()){
            abandonDialog();
            return;
        }
        finish();
    }

    private void abandonDialog(){
        // The negative button abandons the edits and finishes the screen; the positive button only
        // closes the dialog and leaves the user on the page.
        ExitDialog.Builder dialog = new ExitDialog.Builder(mContext);
        dialog.setMessage(R.string.common_dialog_abandon_title)
                .setNegativeButton(R.string.common_dialog_abandon,
                        (dialog12, which) -> {
                            dialog12.dismiss();
                            finish();
                        }).setPositiveButton(R.string.workspace_item_person_setting_version_cancel,
                (dialog1, which) -> dialog1.dismiss()).create().show();
    }


    // 上传输入的相关信息
    @Override
    public void onToolbarDo() {
        // In "apply_00" the name is copied and the form is validated first. The community text is
        // then copied, and an unchanged form is refused with a toast. While the request runs, a
        // progress dialog is shown and the save button is disabled; success finishes the screen,
        // and failure re-enables the button. An empty string is passed as the second argument.
        if("apply_00".equals(mApplyState)) {
            inPeopleInfo.setName(mNameView.getRightName());
            if(hasEmptyInfo()){
                return;
            }
        }
        inPeopleInfo.setAddressCommunity(mAddressView.getText().toString());
        if(!hasChangedUserInfo()) {
            ToastUtil.showShortToast(PersonInfoActivity.this, R.string.workspace_item_person_edit_without_change);
            return;
        }
        progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");
        mRightDoBtn.setEnabled(false);
        mPersonProxy.changePersonalArchivesInfo(inPeopleInfo, "", new CSCallback.ResultBooleanCallback() {
            @Override
            public void onResultBooleanSuccess(Boolean result) {
                if (mContext == null) {
                    return;
                }
                progressDialog.dismiss();
                ToastUtil.showShortToast(mContext, "保存成功");
                finish();
            }

            @Override
            public void onFail(int what, @Nullable String msg, int code) {
                if (mContext == null) {
                    return;
                }
                progressDialog.dismiss();
                mRightDoBtn.setEnabled(true);
                ToastUtil.showShortToast(mContext, "保存不成功");
            }
        });
    }

    private void savePeopleTypeList(){
        // Copies the adapter's selected codes into inPeopleInfo and its names, with "居民" replaced
        // by "人群", into the row. It runs when the popup is dismissed and after the dictionary
        // loads.
        inPeopleInfo.setPeopleTypeList(adapter.getPeopleTypeListString());
        mClassificationView.setRightName(adapter.getPeopleTypeListNameString().replace("居民","人群"));
    }

    private void getBirthDay(int age) {
        // The first four characters of today's formatted date are taken as the year. The age is
        // subtracted from that year, and the result replaces that text in the string, keeping the
        // rest of the date. This expects outNormalDateFormat to begin with a four-digit year.
        String currentDate = StaticMethod.outNormalDateFormat.format(new Date());
        String subTime = currentDate.substring(0,4);
        int showDay = Integer.parseInt(subTime)-age;
        inPeopleInfo.setBirthDate(currentDate.replace(subTime,""+showDay));
    }

    private void numberAgePickerDialog(String ageNum){
        // Both picker columns are capped at 9, so ages run from 0 to 99. The callback joins the
        // two digits: 3 and 5 give "35岁" and a birth date 35 years back, and 0 and 7 give "07岁",
        // which parses to 7. A three-digit age such as "100" seeds the picker with 1 and 0. Both
        // dialog buttons only dismiss the dialog.
        if(TextUtils.isEmpty(ageNum)){
            ageNum = "60";
        }
        if(ageNum.length() == 1){
            ageNum = "0" + ageNum;
        }
        // The age text is read as two digits for the picker's two columns: "60" gives tens 6 and
        // units 0, and "35" gives 3 and 5. An empty age starts the picker at 60, and a one-digit
        // age such as "7" is read as "07".
        int defaultHour = Integer.parseInt(ageNum.substring(0,1));
        int defaultMinute = Integer.parseInt(ageNum.substring(1,2));
        new NumberPickerDialog.Builder(mContext,
                (hour, minute) -> {
                    mAgeView.setRightName("" + hour + minute + "岁");
                    getBirthDay(Integer.parseInt( ""+hour + minute));
                })
                .setHour(defaultHour)
                .setMinute(defaultMinute)
                .setHourMax(9)
                .setMinuteMax(9)
                .setNegativeButton(R.string.workspace_item_person_setting_version_confirm, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.workspace_item_person_setting_version_cancel,(dialog, which) -> dialog.dismiss())
                .create().show();

    }
}
