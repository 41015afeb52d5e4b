/*
 * Shows the complications recorded for one person, fetched from the server each time the screen
 * resumes. initData reads the person from the launch extras and sets the title. It also attaches a
 * list adapter and builds a code-to-name table from two parallel resource arrays. onResumeView
 * shows a progress dialog and queues showComplication, whose callback switches between the empty,
 * network-error, error-page and list views. On success, each follow-up form entry becomes a list
 * of names under a form label, with every code translated through the table from initData.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.out.OutPeopleComplication;
import com.telvevio.uhcontrol.model.out.OutPeopleInfo;
import com.telvevio.uhcontrol.proxy.FollowProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.ComplicationAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ActivityInject(contentViewId = R.layout.activity_complication,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.activity_complication_title)
public class ComplicationActivity extends BaseActivity {

    private final String mPageName = "/Health/Complication";

    private final Dog dog = Dog.getDog("usercareapp", ComplicationActivity.class);

    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.list_null_rl_id)
    RelativeLayout nullRl;

    @BindView(R.id.content_complication_recyclerView)
    RecyclerView mRecyclerView;
    private ComplicationAdapter mAdapter;

    /**
     * The person whose complications are shown. It stays null when the extras do not carry one,
     * and the request then goes out with a null id.
     */
    private OutPeopleInfo mOutPeopleInfo;
    private CommProgressDialog progressDialog = null;

    /**
     * Maps complication codes to display names. It is filled once in initData and read in
     * tempShowComplicationUI.
     */
    private final Map<String, String> complicationMap = new HashMap<>();

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        //调试模式开关
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initData(Bundle extras) {
        if (extras != null
                && extras.containsKey("out_people_info_key")) {
            mOutPeopleInfo = (OutPeopleInfo) extras.getSerializable("out_people_info_key");
            if (mOutPeopleInfo != null) {
                // When the person has no guardian name, the title comes from StaticMethod using
                // the contact and sex. Otherwise it is the guardian name followed by the suffix
                // meaning "complication management".
                setTitle(TextUtils.isEmpty(mOutPeopleInfo.getGuardian())
                        ? StaticMethod.getRelationWithGuardianAndSex(mOutPeopleInfo.getContact(), mOutPeopleInfo.getSex())
                        : mOutPeopleInfo.getGuardian() + "的并发症管理");
            }
        }

        mAdapter = new ComplicationAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        String[] complicationKeysArray = mContext.getResources().getStringArray(R.array.complication_keys_array);
        String[] complicationValuesArray = mContext.getResources().getStringArray(R.array.complication_values_array);
        // The two arrays are paired by index, so they are used only when their lengths match. If
        // they differ, the table stays empty and every code later translates to null.
        if (complicationKeysArray.length == complicationValuesArray.length) {
            for (int i = 0; i<complicationKeysArray.length; i++) {
                complicationMap.put(complicationKeysArray[i], complicationValuesArray[i]);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);

        if (progressDialog == null) {
            progressDialog = new CommProgressDialog(mContext);
        }
        progressDialog.show();
        // Cancelling the dialog closes the screen.
        progressDialog.setOnCancelListener((dialog)->{
            progressDialog.dismiss();
            finish();
        });

        // Posting runs the request after onResumeView returns. Because onResumeView runs on every
        // resume, the data is fetched again each time the user comes back.
        Handler handler = new Handler();
        handler.post(()->{
            showComplication();
        });
    }

    private void showComplication() {
        // Only the person's id is sent; it stays null when no person was passed in.
        String id = null;
        if (mOutPeopleInfo != null) {
            id = mOutPeopleInfo.getId();
        }
        FollowProxy.getInstance(this).showComplication(id, new ResultBeanCallback<OutPeopleComplication>() {
            @Override
            public void onFail(int errorCode, @Nullable String message, int requestCode) {
                dog.i("onComplicationInfoFail:" + errorCode);
                // This check comes before dismiss, so a failure that arrives after the views are
                // cleared leaves the dialog as it is.
                if (nullRl == null || errNetworkRl == null || errPageRl == null) {
                    return;
                }

                progressDialog.dismiss();

                switch (errorCode) {
                    // Code 200 shows the empty view, codes 1 to 4 show the network error view, and
                    // any other code shows the error page. Each branch leaves only one of the
                    // three views visible.
                    case 200:
                        nullRl.setVisibility(View.VISIBLE);
                        errNetworkRl.setVisibility(View.GONE);
                        errPageRl.setVisibility(View.GONE);
                        break;
                    // network errors
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        errNetworkRl.setVisibility(View.VISIBLE);
                        errPageRl.setVisibility(View.GONE);
                        nullRl.setVisibility(View.GONE);
                        break;
                    default:
                        errNetworkRl.setVisibility(View.GONE);
                        errPageRl.setVisibility(View.VISIBLE);
                        nullRl.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onGetDataSuccess(OutPeopleComplication data) {
                if (nullRl == null || errNetworkRl == null || errPageRl == null) {
                    return;
                }
                dog.i("onComplicationInfoSuccess:" + data);

                //未获取到并发症管理信息／获取到并发症管理信息
                progressDialog.dismiss();

                // A reply whose id is null shows the empty view instead of the list. data itself
                // is used without a null check.
                if (data.getId() != null) {
                    //获取到并发症管理信息
                    nullRl.setVisibility(View.GONE);
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                    parseComplication(data);
                } else {
                    //未获取到并发症管理信息
                    nullRl.setVisibility(View.VISIBLE);
                    errNetworkRl.setVisibility(View.GONE);
                    errPageRl.setVisibility(View.GONE);
                }
            }
        });
    }

    private void parseComplication(OutPeopleComplication data) {
        // A record without a follow-up form map leaves the list unchanged.
        if (data.getFollowFormMap()!=null) {
            tempShowComplicationUI(data.getFollowFormMap());
        }
    }

    /**
     * 暂时显示并发症
     */
    private void tempShowComplicationUI(Map<String,String> followFormMap) {
        // Each key of the form map gives one list of complication names, stored under a label
        // chosen from the key.
        Map<String, List<String>> listMap = new HashMap<>();
        Set<String> keys = followFormMap.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            List<String> list = new ArrayList<>();
            String value = followFormMap.get(key);
            // A null or empty value gives an empty list, so that key is left out. For example,
            // "a,b" splits into two codes, each looked up in complicationMap. A code not in the
            // table adds null, which still counts toward the list's size. split drops trailing
            // empty pieces, so "a,b," gives the same two codes.
            if (!TextUtils.isEmpty(value)) {
                String[] strings = value.split(",");
                for (String code : strings) {
                    list.add(complicationMap.get(code));
                }
            }
            if (list.size() > 0) {
                // Only the key fft_01 gets the hypertension form label; every other key gets the
                // diabetes form label. put replaces any list already stored under the same label.
                if ("fft_01".equals(key)) {
                    listMap.put("高血压随访表", list);
                } else {
                    listMap.put("糖尿病随访表", list);
                }
            }
        }


        // Runs on each successful reply, so each resume rebuilds the adapter's content from the
        // latest result before redrawing.
        mAdapter.clearInfos();
        mAdapter.refreshData(listMap);
        mAdapter.notifyDataSetChanged();
    }
}
