/*
 * Two-step form that collects a person's basic record and sends it to the server. Sex, age (turned
 * into an estimated birth date), group types from a grid filled by a dictionary fetch, city,
 * street and detailed address all accumulate in one InPeopleInfo object shared by the listeners
 * and callbacks. The next button validates sex, age and group types and then swaps the step-one
 * panel for step two; submit re-runs that check, then checks name and city, before calling
 * PersonProxy. Leaving by the close icon, the back key or a successful submit goes through
 * toMainWorkspace, which may open MainActivity first.
 */
package com.telvevio.usercareapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.in.InPeopleInfo;
import com.telvevio.uhcontrol.model.out.OutDictionary;
import com.telvevio.uhcontrol.model.out.OutStreetInfo;
import com.telvevio.uhcontrol.proxy.DictionaryProxy;
import com.telvevio.uhcontrol.proxy.PersonProxy;
import com.telvevio.usercareapp.MainActivity;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.CityDialogSelectAbnormal;
import com.telvevio.usercareapp.common.ColumnInfoNewRadioButtonView;
import com.telvevio.usercareapp.common.ContainsEmojiEditView;
import com.telvevio.usercareapp.common.LimitEditView;
import com.telvevio.usercareapp.common.NumberPickerDialog;
import com.telvevio.usercareapp.common.StreetSelectDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.slidedialog.SlideItemInfo;
import com.telvevio.usercareapp.view.workspace.health.adapter.PeopleGroupTypeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人信息的添加
 */
public class PersonInfoAddActivity extends Activity {

    static final Dog dog = Dog.getDog("usercareapp", PersonInfoAddActivity.class);

    @BindView(R.id.person_info_add_name_et_id)
    LimitEditView personInfoAddNameEtId;
    @BindView(R.id.person_info_add_sex_id)
    ColumnInfoNewRadioButtonView personInfoAddSexRadioGroupId;
    @BindView(R.id.person_info_add_city_tv_id)
    TextView personInfoAddCityTvId;
    @BindView(R.id.person_info_add_street_tv_id)
    TextView personInfoAddStreetTvId;
    @BindView(R.id.person_info_add_detail_address_et_id)
    ContainsEmojiEditView personInfoAddDetailAddressEtId;
    @BindView(R.id.person_info_add_next_btn_id)
    TextView personInfoAddNextBtnId;
    @BindView(R.id.person_info_add_age_tv)
    TextView personInfoAddAgeTv;
    @BindView(R.id.person_info_step1)
    LinearLayout personInfoStep1;
    @BindView(R.id.person_info_step2)
    LinearLayout personInfoStep2;
    @BindView(R.id.title_del)
    ImageView titleDel;
    @BindView(R.id.people_group_type_list)
    RecyclerView peopleGroupTypeList;
    @BindView(R.id.person_info_submit_btn_id)
    TextView personInfoSubmitBtnId;

    /**
     * Collects every value chosen on the form; listeners and callbacks write into it and the
     * submit request sends it as it stands.
     */
    InPeopleInfo inPeopleInfo;
    private InputMethodManager imm;
    /**
     * City data loaded once in initData and handed to every city dialog.
     */
    private JSONObject mJsonObj;

    /**
     * Read from the intent extra "clear" with default false; when set, leaving this screen opens
     * MainActivity before finishing.
     */
    private boolean clear;
    private DictionaryProxy mDictionaryProxy;
    private PeopleGroupTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_add);
        ButterKnife.bind(this);

        imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);

        initData();
        initListener();
    }

    private void initData() {
        clear = getIntent().getBooleanExtra("clear", false);
        inPeopleInfo = new InPeopleInfo();
        mDictionaryProxy = DictionaryProxy.getInstance(PersonInfoAddActivity.this);

        //人群分类的更新
        adapter = new PeopleGroupTypeAdapter();
        // Two-column grid of group types; the adapter stays empty until the dictionary fetch below
        // fills it.
        peopleGroupTypeList.setAdapter(adapter);
        peopleGroupTypeList.setLayoutManager(new GridLayoutManager(this, 2));

        mJsonObj = StaticMethod.initJsonData(PersonInfoAddActivity.this);
        // The group-type list arrives asynchronously; each dictionary entry becomes a
        // SlideItemInfo whose id is its bianma code and whose title is its name, replacing
        // whatever the adapter held.
        mDictionaryProxy.wordPeopleSort(new ResultListCallback<OutDictionary>() {
            @Override
            public void onResultListSuccess(List<OutDictionary> outDictionaries) {
                adapter.clearData();
                List<SlideItemInfo> itemInfos = new ArrayList<>();

                for (OutDictionary od : outDictionaries) {
                    SlideItemInfo sii = new SlideItemInfo();
                    sii.setId(od.getBianma());
                    sii.setTitle(od.getName());
                    itemInfos.add(sii);
                }

                adapter.refreshData(itemInfos);
            }

            @Override
            public void onFail(int reason, @Nullable String msg, int operId) {

            }
        });
    }

    /**
     * 监听事件
     */
    private void initListener() {
        // Maps the first radio option to sex code sex_01 and the second to sex_02; any other id
        // leaves the sex unchanged. The keyboard is hidden on each change.
        personInfoAddSexRadioGroupId.addCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.column_info_view_radio_1_id) {
                inPeopleInfo.setSex("sex_01");
                hideSoft();
            } else if (checkedId == R.id.column_info_view_radio_2_id) {
                inPeopleInfo.setSex("sex_02");
            }
            hideSoft();
        });
    }

    private void hideSoft() {
        // Hides the keyboard for both text fields, because either could hold focus when a choice
        // is made.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(personInfoAddNameEtId.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(personInfoAddDetailAddressEtId.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.title_del, R.id.person_info_add_city_tv_id, R.id.person_info_add_street_tv_id, R.id.person_info_submit_btn_id, R.id.person_info_add_next_btn_id, R.id.person_info_add_age_tv})
    public void onClick(View view) {
        // StaticMethod.enableClick() gates every handled click; when it returns false the click is
        // dropped before anything else runs.
        if (!StaticMethod.enableClick()) {
            return;
        }
        hideSoft();
        switch (view.getId()) {
            case R.id.title_del:
                toMainWorkspace();
                break;
            case R.id.person_info_add_age_tv:
                numberAgePickerDialog(personInfoAddAgeTv.getText().toString().trim());
                break;
            case R.id.person_info_add_city_tv_id:
                // Existing city text means the tag holds the code chosen earlier, which is passed
                // to the dialog as the current selection; with no text an empty code is passed.
                String adcode = "";
                if (!TextUtils.isEmpty(personInfoAddCityTvId.getText().toString())) {
                    adcode = personInfoAddCityTvId.getTag().toString();
                }
                new CityDialogSelectAbnormal(PersonInfoAddActivity.this, mJsonObj, adcode, R.style.Dialog).display((key, name) -> {
                    // Only a different city code changes state: the new code goes to the view tag
                    // and addressBorough, and the street text, tag, addressVillage and
                    // createArchivesUnits are emptied, since a street picked for the old city no
                    // longer fits.
                    if (personInfoAddCityTvId.getTag() == null || !personInfoAddCityTvId.getTag().equals(key)) {
                        personInfoAddCityTvId.setText(name);
                        personInfoAddCityTvId.setTag(key);
                        //赋值
                        inPeopleInfo.setAddressBorough(key);

                        //置空
                        personInfoAddStreetTvId.setText("");
                        personInfoAddStreetTvId.setTag("");
                        inPeopleInfo.setAddressVillage("");
                        inPeopleInfo.setCreateArchivesUnits("");
                    }
                });
                break;
            case R.id.person_info_add_street_tv_id:
                // Streets are fetched by city code, so a street cannot be picked before a city; a
                // toast asks for the city instead.
                if (TextUtils.isEmpty(inPeopleInfo.getAddressBorough())) {
                    ToastUtil.showShortToast(this, R.string.reg_sign_choose_city_please);
                } else {
                    mDictionaryProxy.getStreetDictionaries(inPeopleInfo.getAddressBorough(), new ResultListCallback<OutStreetInfo>() {
                        @Override
                        public void onResultListSuccess(List<OutStreetInfo> outStreetInfos) {
                            dog.i("onStreetResultSuccess" + outStreetInfos);
                            // The response may arrive after the view field is gone; a null field
                            // ends the callback without touching the UI.
                            if (personInfoAddStreetTvId == null) {
                                return;
                            }

                            StreetSelectDialog streetSelectDialog = new StreetSelectDialog(PersonInfoAddActivity.this, R.style.Dialog, outStreetInfos);

                            // A street picked earlier is preselected in the dialog.
                            if (!TextUtils.isEmpty(inPeopleInfo.getAddressVillage())) {
                                streetSelectDialog.setSelectKey(inPeopleInfo.getAddressVillage());
                            }

                            streetSelectDialog.display((key, name) -> {
                                // As with the city, re-picking the same street key changes
                                // nothing; nullToSpace is applied to the name before it is shown.
                                if (personInfoAddStreetTvId.getTag() == null || !personInfoAddStreetTvId.getTag().equals(key)) {
                                    dog.i(String.format("name:%s key:%s", name, key));
                                    personInfoAddStreetTvId.setText(StaticMethod.nullToSpace(name));
                                    personInfoAddStreetTvId.setTag(key);
                                    inPeopleInfo.setAddressVillage(key);
                                }
                            });
                        }

                        @Override
                        public void onFail(int reason, @Nullable String msg, int operId) {
                            dog.i("onStreetResultFail" + reason);
                            if (personInfoAddStreetTvId == null) {
                                return;
                            }

                            // Reasons 1 and 3 share the connection-failure toast; every other
                            // reason gets the network-failure toast.
                            switch (reason) {
                                case 1:
                                case 3:
                                    //网络异常，请求失败
                                    ToastUtil.showShortToast(PersonInfoAddActivity.this, R.string.toast_connect_fail);
                                    break;

                                default:
                                    //其它服务器错误
                                    ToastUtil.showShortToast(PersonInfoAddActivity.this, R.string.toast_connect_net_fail);
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.person_info_add_next_btn_id:
                // The group-type selection is copied into inPeopleInfo first, because
                // hasEmptyInfoStep1 checks that copy rather than the adapter.
                savePeopleTypeList();
                if (hasEmptyInfoStep1()) {
                    return;
                }

                //显示第二部分
                personInfoStep1.setVisibility(View.GONE);
                personInfoStep2.setVisibility(View.VISIBLE);
                break;
            case R.id.person_info_submit_btn_id:
                // Name and detailed address are copied from their text fields only here, so typed
                // values are not in inPeopleInfo until submit.
                inPeopleInfo.setName(personInfoAddNameEtId.getText().toString());
                inPeopleInfo.setAddressCommunity(personInfoAddDetailAddressEtId.getText().toString());
                savePeopleTypeList();
                // Step one is checked again because the group-type selection may have changed; the
                // first failing check shows its toast and stops the submit.
                if (hasEmptyInfoStep1()) {
                    return;
                }
                if (hasEmptyInfoStep2()) {
                    return;
                }
                // Disabled while the request is in flight so repeated taps cannot send it twice;
                // only the failure path enables it again, since success leaves the screen.
                personInfoSubmitBtnId.setEnabled(false);
                //发请求
                PersonProxy.getInstance(PersonInfoAddActivity.this).changePersonalArchivesInfo(inPeopleInfo, "", new CSCallback.ResultBooleanCallback() {
                    @Override
                    public void onResultBooleanSuccess(Boolean aBoolean) {
                        // personInfoStep2 serves as a check that the views are still bound before
                        // the result is shown.
                        if (personInfoStep2 == null) {
                            return;
                        }
                        ToastUtil.showShortToast(PersonInfoAddActivity.this, "个人信息提交成功");
                        toMainWorkspace();
                    }

                    @Override
                    public void onFail(int code, @Nullable String msg, int operId) {
                        if (personInfoStep2 == null) {
                            return;
                        }
                        personInfoSubmitBtnId.setEnabled(true);
                        ToastUtil.showShortToast(PersonInfoAddActivity.this, "个人信息提交不成功");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 通过输入的年龄来获取一个大概的出生日期
     *
     * @param age
     */
    private void getBirthDay(int age) {
        // Estimates a birth date by keeping today's month and day and subtracting the age from the
        // four-digit year, so age 65 turns year Y into Y minus 65.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dayString = sdf.format(new Date());
        String yearString = dayString.substring(0, 4);
        int yearInt = Integer.parseInt(yearString);
        yearInt = yearInt - age;
        inPeopleInfo.setBirthDate(dayString.replace(yearString, yearInt + ""));
    }

    /**
     * 选择年龄
     */
    private void numberAgePickerDialog(String numberAge) {
        // With no age shown yet, the picker starts at 60.
        if (TextUtils.isEmpty(numberAge)) {
            numberAge = "60";
        }

        // The age text is split into its first and second characters, which become the picker's
        // two digit wheels; "60" gives 6 and 0, and a shown "65岁" gives 6 and 5.
        int hour = Integer.parseInt(numberAge.substring(0, 1));
        int min = Integer.parseInt(numberAge.substring(1, 2));

        new NumberPickerDialog.Builder(PersonInfoAddActivity.this,
                (hourOfDay, minOfHour) -> {
                    personInfoAddAgeTv.setText("" + hourOfDay + minOfHour + "岁");
                    getBirthDay(Integer.parseInt("" + hourOfDay + minOfHour));
                })
                .setHour(hour)
                .setMinute(min)
                .setHourMax(9)
                .setMinuteMax(9)
                .setNegativeButton(R.string.workspace_item_person_setting_version_confirm, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.workspace_item_person_setting_version_cancel, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * 保存数据
     */
    private void savePeopleTypeList() {
        // Overwrites the stored group-type list with the adapter's current selection as one
        // string.
        inPeopleInfo.setPeopleTypeList(adapter.getPeopleTypeListString());
    }

    private boolean hasEmptyInfoStep1() {
        dog.i("inPeopleInfo" + inPeopleInfo);
        // Checks run in the order sex, age label, group types; the first empty one shows its toast
        // and returns true, leaving later ones unchecked.
        if (TextUtils.isEmpty(inPeopleInfo.getSex())) {
            ToastUtil.showShortToast(PersonInfoAddActivity.this, R.string.reg_sign_empty_sex);
            return true;
        }

        // Age is judged from the label text, not from the birth date in inPeopleInfo.
        if (TextUtils.isEmpty(personInfoAddAgeTv.getText().toString().trim())) {
            ToastUtil.showShortToast(PersonInfoAddActivity.this, R.string.reg_sign_empty_age);
            return true;
        }

        if (TextUtils.isEmpty(inPeopleInfo.getPeopleTypeList())) {
            ToastUtil.showShortToast(PersonInfoAddActivity.this, R.string.reg_sign_empty_classification_new);
            return true;
        }

        return false;
    }

    /**
     * 判空方法
     */
    private boolean hasEmptyInfoStep2() {

        // Name is trimmed here, so whitespace alone counts as empty, though submit stores the
        // untrimmed text.
        if (TextUtils.isEmpty(personInfoAddNameEtId.getText().toString().trim())) {
            ToastUtil.showShortToast(PersonInfoAddActivity.this, R.string.reg_sign_empty_name);
            return true;
        }

        // City is required here; the street is not checked.
        if (TextUtils.isEmpty(inPeopleInfo.getAddressBorough())) {
            ToastUtil.showShortToast(PersonInfoAddActivity.this, R.string.reg_sign_empty_address_city);
            return true;
        }
        return false;
    }

    private void toMainWorkspace() {
        if (clear) {
            Intent intent = new Intent(PersonInfoAddActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                toMainWorkspace();
                // The back key is routed through toMainWorkspace and returns false without calling
                // super, so the default back handling does not run; other keys go to super.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
