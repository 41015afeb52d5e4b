/*
 * Lets the user find and add family members, by typing a search key or scanning a QR code; matches
 * appear in a search list whose adapter performs the add. Two lists inside a scroll view show data
 * from getNewFamilys and getNewAddFamilys. Both are cleared and reloaded in onResumeView, after a
 * successful add, and on cancel. Focus on the search field switches between the record lists and
 * the search views. A progress dialog opened in initView is closed by the service callbacks, and
 * cancelling it closes the screen. Leaving through the back key or the left title returns
 * RESULT_OK to the caller.
 */
package com.telvevio.usercareapp.view.workspace.person.newfamily;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.config.ErrorCode;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.FamilyRelationship;
import com.telvevio.uhcontrol.proxy.ResidentProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.common.ScrolledListView;
import com.telvevio.usercareapp.info.MyLoginInfo;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.person.newfamily.adapter.MyFamilyAddAdapter;
import com.telvevio.usercareapp.view.workspace.person.newfamily.adapter.MyFamilySearchAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.CaptureActivity;

import java.util.List;

@ActivityInject(contentViewId = R.layout.activity_my_family_add_list, 
    toolbarTitle = R.string.my_family_add, toolbarIndicator = R.mipmap.title_bar_back_icon, toolbarDo = R.mipmap.icon_title_zxing)
public class MyFamilyAddListActivity extends BaseActivity implements BaseActivity.ToolbarListener
{
    /**
     * Request code for the scanner activity; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int OPEN_CAMERA_CODE = 2;
    
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    
    @BindView(R.id.toolbar_title_left)
    TextView toolbarBack;

    @BindView(R.id.toolbar_do_title)
    TextView toolbarDo;

    @BindView(R.id.my_family_cancel_btn)
    TextView myFamilyCancelBtn;
    
    @BindView(R.id.my_family_info_sv)
    ScrollView scrollView;
    @BindView(R.id.listview)
    ScrolledListView listView;
    @BindView(R.id.listview_family_record)
    ScrolledListView listViewFamilyRecord;
    @BindView(R.id.search_listview)
    ScrolledListView searchlistView;
    
    @BindView(R.id.my_family_search_id)
    EditText mSearchEditView;
    @BindView(R.id.my_family_search_clear_iv)
    ImageView myFamilySearchClearIv;
    
    private MyFamilyAddAdapter mAdapter;
    private MyFamilyAddAdapter mAdapterFamilyRecord;
    private MyFamilySearchAdapter mSearchAdapter;
    
    private final Dog dog = Dog.getDog("usercareapp", MyFamilyAddListActivity.class);
    
    @BindView(R.id.my_family_search_null_tv)
    TextView myFamilySearchNullTv;

    @BindView(R.id.my_family_info_tv)
    TextView myFamilySearchTishiTv;

    /**
     * Created once in initView and reused; each list and search callback dismisses it unless it
     * returns early because a view is null.
     */
    private CommProgressDialog progressDialog = null;

    /**
     * Page path for analytics, paired between onResumeView and onPause.
     */
    private final String mPageName ="/Code";


    @Override
    protected void initView()
    {
        ButterKnife.bind(this);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // The small QR icon is drawn inline in the hint by laying an ImageSpan over the
        // four-character placeholder "icon", indexes 0 to 4.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.con_title_zxin_small);  
 
        ImageSpan imageSpan = new ImageSpan(mContext, bitmap);   
        
        String str = "icon";  
        SpannableString spannableString = new SpannableString(str);   
        spannableString.setSpan(imageSpan, 0,"icon".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The hint is built in three parts, styled HTML text, then the icon span, then closing
        // text, so the icon sits inside the quoted part of the sentence.
        myFamilySearchTishiTv.setText(Html.fromHtml("输入家人“<font color=black>手机号</font>”或“<font color=black>用户号</font>”添加家人，或点击右上角“"));
        myFamilySearchTishiTv.append(spannableString);  
        myFamilySearchTishiTv.append("”图标扫描家人二维码添加");
        if (progressDialog == null)
        {
            progressDialog = new CommProgressDialog(mContext);
        }
        // Shown right away and kept until one of the load callbacks dismisses it.
        progressDialog.show();
        // Cancelling the dialog closes the whole screen, not just the dialog.
        progressDialog.setOnCancelListener(dialogInterface -> {
            progressDialog.dismiss();
            finish();
        });
    }

    @Override
    protected void initListener()
    {
        addToolbarListener(this);
        mSearchEditView.setOnEditorActionListener((v, actionId, event) -> {
            // Handles both the keyboard's search action and a hardware Enter key; event can be
            // null for a pure IME action, hence the null check.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            {
                // Empty text is consumed without a search. Text of only spaces passes this check
                // and is then refused by searchFamilys after trimming.
                if (!TextUtils.isEmpty(v.getText().toString()))
                {
                    
                    StaticMethod.hideSoft(mContext, mSearchEditView);
                    searchFamilys(v.getText().toString().trim());
                }
                return true;
            }
            return false;
        });
        mSearchEditView.setOnFocusChangeListener((v,hasFocus) -> {
        dog.i("hasFocus=" + hasFocus);
        // Losing focus brings back the record lists and hides every search view; gaining focus
        // hides the records and shows the cancel button and hint, leaving the results list as it
        // was.
        if (!hasFocus)
        {
            dog.i("hasFocus1111=");
            scrollView.setVisibility(View.VISIBLE);
            myFamilyCancelBtn.setVisibility(View.GONE);
            myFamilySearchTishiTv.setVisibility(View.GONE);
            myFamilySearchNullTv.setVisibility(View.GONE);
            searchlistView.setVisibility(View.GONE);
        }else
        {
            dog.i("hasFocus2222=");
            scrollView.setVisibility(View.GONE);
            myFamilyCancelBtn.setVisibility(View.VISIBLE);
            myFamilySearchTishiTv.setVisibility(View.VISIBLE);
        }
        });
        mSearchEditView.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // The clear icon is shown only while the field holds text.
                if (TextUtils.isEmpty(mSearchEditView.getText().toString()))
                {
                    myFamilySearchClearIv.setVisibility(View.GONE);
                }else
                {
                    myFamilySearchClearIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    /**
     * Empty keys are refused with a toast. A key equal to the signed-in user's id or stored phone
     * number is refused before any request is sent.
     */
    private void searchFamilys(String familyKey)
    {
        if (TextUtils.isEmpty(familyKey))
        {
            ToastUtil.showShortToast(getApplicationContext(), "搜索内容不能为空");
        }
        else
        {
           
            // Reads the stored login info before the self-check compares the key with its phone
            // number.
            MyLoginInfo.getInstance(this).readInfo(this);
            dog.i("onSuccess:" + CSConfig.loginInfo.getId() + ",phone=" +MyLoginInfo.getInstance().phonenumber);
            if (familyKey.equals(CSConfig.loginInfo.getId()) || familyKey.equals(MyLoginInfo.getInstance().phonenumber))
            {
                ToastUtil.showShortToast(getApplicationContext(),"该用户是你自己");
                return;
            }
            ResidentProxy.getInstance(this).searchFamilys(familyKey,
                new ResultListCallback<FamilyRelationship>()
                {
                    @Override
                    public void onResultListSuccess(List<FamilyRelationship> familyRelationships)
                    {
                        dog.i("onSuccess:" + familyRelationships);
                        if (mSearchEditView == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        // A null or empty list changes no views, so the previous results and hint
                        // stay as they were.
                        if (familyRelationships != null && familyRelationships.size() != 0)
                        {
                            searchlistView.setVisibility(View.VISIBLE);
                            myFamilySearchNullTv.setVisibility(View.GONE);
                            myFamilySearchTishiTv.setVisibility(View.GONE);
                            // Old results are cleared before adding, so the list shows only this
                            // response.
                            mSearchAdapter.clearData();
                            mSearchAdapter.addData(familyRelationships);
                            mSearchAdapter.notifyDataSetChanged();
                        }
                    }


                    @Override
                    public void onFail(int type, @Nullable String msg, int errorCode)
                    {
                        dog.i("onFail:" + type + ",serverErrorCode=" + errorCode);
                        if (mSearchEditView == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        mSearchAdapter.clearData();
                        mSearchAdapter.notifyDataSetChanged();
                        searchlistView.setVisibility(View.GONE);
                        myFamilySearchTishiTv.setVisibility(View.GONE);
                        myFamilySearchNullTv.setVisibility(View.VISIBLE);

                        // Types 1 and 3 show toast_connect_fail. Any other type than 903, or 903
                        // without a message, shows toast_connect_net_fail. Only type 903 with a
                        // message looks at errorCode: NO_DATA shows my_family_search_null,
                        // REPEAT_DATA shows my_family_search_isfriend, EXCEPTION shows
                        // toast_connect_net_fail, and any other code shows the server message
                        // itself. For example, type 903 with a message and errorCode REPEAT_DATA
                        // ends on my_family_search_isfriend.
                        if (type == 1
                            || type == 3)
                        {
                            myFamilySearchNullTv.setText(R.string.toast_connect_fail);
                        }
                        else if (TextUtils.isEmpty(msg)
                            || type != 903)
                        {
                            myFamilySearchNullTv.setText(R.string.toast_connect_net_fail);
                        }
                        else if (errorCode == ErrorCode.NO_DATA.getCode())
                        {
                            myFamilySearchNullTv.setText(R.string.my_family_search_null);
                        }
                        else if (errorCode == ErrorCode.REPEAT_DATA.getCode())
                        {
                            myFamilySearchNullTv.setText(R.string.my_family_search_isfriend);
                        }
                        else if(errorCode == ErrorCode.EXCEPTION.getCode()){
                            myFamilySearchNullTv.setText(R.string.toast_connect_net_fail);
                        }else
                        {
                            myFamilySearchNullTv.setText(msg);
                        }
                        
                    }
                });
        }
    }
    
    @Override
    protected void initData(Bundle extras)
    {
        // Adapters are created only once, so a later call attaches the same adapters again with
        // their data.
        if (mAdapter == null)
        {
            mAdapter = new MyFamilyAddAdapter(this);
            mAdapterFamilyRecord = new MyFamilyAddAdapter(this);
            mSearchAdapter = new MyFamilySearchAdapter(this);
            // When the search adapter reports a successful add, the search is reset and both
            // record lists reload.
            mSearchAdapter.setOnAddSuccessListener(() -> {
                refreshList();
            });
        }
        listView.setAdapter(mAdapter);
        listViewFamilyRecord.setAdapter(mAdapterFamilyRecord);
        searchlistView.setAdapter(mSearchAdapter);
    }
    
    /**
     * 添加成功后清空搜索并重新加载列表
     */
    private void refreshList()
    {
        myFamilyCancelBtn.setVisibility(View.GONE);
        // Focus is handed to the hint view and then cleared from the field, which fires the focus
        // listener when the field had focus and switches back to the record lists.
        myFamilySearchTishiTv.requestFocus();//请求焦点
        mSearchEditView.setText("");
        mSearchEditView.clearFocus();
        // Both lists are emptied before the two requests, so a failed request leaves its list
        // empty rather than showing old rows.
        if (mAdapter != null && mAdapterFamilyRecord != null)
        {
            mAdapter.clearData();
            mAdapter.notifyDataSetChanged();
            mAdapterFamilyRecord.clearData();
            mAdapterFamilyRecord.notifyDataSetChanged();
            setListData();
            getNewAddFamilys();
        }
    }

    /**
     * 设置上方列表的数据
     */
    private void setListData()
    {
       
        // Fills the upper list; a null or empty response leaves it as the caller cleared it.
        ResidentProxy.getInstance(this).getNewFamilys("0",
            new ResultListCallback<FamilyRelationship>()
            {
                @Override
                public void onResultListSuccess(List<FamilyRelationship> familyRelationships)
                {
                    dog.i("onGuardianInfoSuccess:" + familyRelationships);
                    // A null bound view means the views are gone, so a late response changes
                    // nothing.
                    if (listView == null) {
                        return;
                    }
                    progressDialog.dismiss();
                    if (familyRelationships != null && familyRelationships.size() != 0)
                    {
                        mAdapter.clearData();
                        mAdapter.addData(familyRelationships);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(int type, @Nullable String msg, int errorCode)
                {
                    dog.i("onGuardianInfoFail:" + type);
                    // Failure only dismisses the dialog; the list keeps what the caller left,
                    // which after a reload is empty.
                    progressDialog.dismiss();
                }
            });
    }
    
    /**
     * Fills the record list below from getNewAddFamilys, in the same way that setListData fills
     * the upper list.
     */
    private void getNewAddFamilys()
    {
        ResidentProxy.getInstance(this).getNewAddFamilys(
            new ResultListCallback<FamilyRelationship>()
            {
                @Override
                public void onResultListSuccess(List<FamilyRelationship> familyRelationships)
                {
                    dog.i("onSuccess:" + familyRelationships);
                    if (mAdapterFamilyRecord == null) {
                        return;
                    }
                    progressDialog.dismiss();
                    if (familyRelationships != null && familyRelationships.size() != 0)
                    {
                        mAdapterFamilyRecord.clearData();
                        mAdapterFamilyRecord.addData(familyRelationships);
                        mAdapterFamilyRecord.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(int type, @Nullable String msg, int errorCode)
                {
                    dog.i("onFail:" + type);
                    progressDialog.dismiss();
                }
            });
    }
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView()
    {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
        // Reloads both lists each time onResumeView runs once initData has created the adapters;
        // before that the null check skips it.
        if (mAdapter != null && mAdapterFamilyRecord != null)
        {
            mAdapter.clearData();
            mAdapter.notifyDataSetChanged();
            mAdapterFamilyRecord.clearData();
            mAdapterFamilyRecord.notifyDataSetChanged();
            setListData();
            getNewAddFamilys();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    
    @Override
    public void onToolbarDo()
    {
        // Focusing the search field first switches the screen to the search views, where the
        // results of the scan will show.
        mSearchEditView.requestFocus();
        showScanUI();
    }
    
    private void showScanUI()
    {
        Intent openCameraIntent = new Intent(mContext, CaptureActivity.class);
        startActivityForResult(openCameraIntent, OPEN_CAMERA_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentData)
    {
        // Only results for OPEN_CAMERA_CODE that carry an Intent are read.
        if (requestCode == OPEN_CAMERA_CODE && intentData != null)
        {
            Bundle bundle = intentData.getExtras();
            String scanResult = bundle.getString("result");
            
            // A scan is accepted only if it is longer than 8 characters and contains a comma; the
            // part after the last comma is the search key and must itself be longer than 8
            // characters. For example "a,123456789" yields "123456789" (9 characters) and is
            // searched, while "abcdefghi,12" yields "12" and shows the error toast.
            if (scanResult != null && scanResult.length()>8 && scanResult.contains(","))
            {
                String[] result = scanResult.split(",");
                // split drops trailing empty pieces, so a text made only of commas gives an empty
                // array and scanResult keeps the whole text.
                if (result.length>0)
                {
                    scanResult=  result[result.length-1];
                }
                if (!TextUtils.isEmpty(scanResult) && scanResult.length() >8)
                {
                    searchFamilys(scanResult);
                }
                else
                {
                    ToastUtil.showShortToast(mContext, R.string.my_family_search_err_code);
                }
            }
            else
            {
                ToastUtil.showShortToast(mContext, R.string.my_family_search_err_code);
            }
            
        }
    }
    
    @OnClick({ R.id.toolbar_title_left,R.id.my_family_cancel_btn, R.id.my_family_search_clear_iv })
    public void onClick(View v)
    {
        // Clicks refused by StaticMethod.enableClick are ignored entirely, before the keyboard is
        // hidden.
        if(!StaticMethod.enableClick()){
            return;
        }
        int id = v.getId();
        
        StaticMethod.hideSoft(mContext, v);
        switch (id)
        {
            // Same reset and reload as refreshList: clears the search, drops focus so the record
            // lists come back, and reloads both lists.
            case R.id.my_family_cancel_btn:
                myFamilyCancelBtn.setVisibility(View.GONE);
                myFamilySearchTishiTv.requestFocus();//请求焦点
                mSearchEditView.setText("");
                mSearchEditView.clearFocus();
                if (mAdapter != null && mAdapterFamilyRecord != null)
                {
                    mAdapter.clearData();
                    mAdapter.notifyDataSetChanged();
                    mAdapterFamilyRecord.clearData();
                    mAdapterFamilyRecord.notifyDataSetChanged();
                    setListData();
                    getNewAddFamilys();
                }
                break;
            case R.id.my_family_search_clear_iv:
                mSearchEditView.setText("");
                // Clearing the text keeps focus in the field, so the hint is shown and both result
                // views are hidden here rather than by the focus listener.
                myFamilySearchTishiTv.setVisibility(View.VISIBLE);
                myFamilySearchNullTv.setVisibility(View.GONE);
                searchlistView.setVisibility(View.GONE);
                break;
            // Returns RESULT_OK with no extras, the same result as onBackPressed.
            case R.id.toolbar_title_left:
                Intent back = new Intent();
                back.setClass(mContext, NewMyFamilyActivity.class);
                setResult(RESULT_OK, back);
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed()
    {
        // super is not called; the keyboard is hidden and the screen finishes itself with
        // RESULT_OK, so the caller gets a success code on back.
        StaticMethod.hideSoft(mContext, mSearchEditView);
        Intent intent = new Intent();
        intent.setClass(mContext, NewMyFamilyActivity.class);
        setResult(RESULT_OK, intent);
        finish();
    }
}
