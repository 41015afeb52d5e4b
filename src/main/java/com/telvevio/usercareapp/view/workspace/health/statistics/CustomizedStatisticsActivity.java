/*
 * Lets the user choose which statistics types are shown, as a three-column grid of toggle items,
 * and saves the choices to shared preferences. initData builds one item for each entry in
 * statistics_type_array. It reads each item's selected state from preferences keyed by the item's
 * title, and leaves out the entry titled 更多. The toolbar action writes every item's state back
 * under the same keys and closes the screen.
 */
package com.telvevio.usercareapp.view.workspace.health.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.slidedialog.SlideItemInfo;
import com.telvevio.usercareapp.view.workspace.health.statistics.adapter.CustomizedStatisticsAdapter;

import java.util.ArrayList;
import java.util.List;

@ActivityInject(contentViewId = R.layout.activity_customized_statistics, toolbarDoTitle = R.string.button_activity_save,
        toolbarTitle = R.string.activity_customized_statistics_title, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class CustomizedStatisticsActivity extends BaseActivity implements BaseActivity.ToolbarListener{
    @BindView(R.id.customized_statistics_list)
    RecyclerView customizedStatisticsList;

    private CustomizedStatisticsAdapter mAdapter;
    private SharedPreferences sharedPref;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Three columns that scroll vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        customizedStatisticsList.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener() {
        addToolbarListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        mAdapter = new CustomizedStatisticsAdapter(mContext);
        customizedStatisticsList.setAdapter(mAdapter);
        String[] statisticsArray = mContext.getResources().getStringArray(R.array.statistics_type_array);
        // Kept in a field because onToolbarDo writes back through the same preferences file.
        sharedPref = mContext.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        List<SlideItemInfo> data = new ArrayList<>();
        for (String item : statisticsArray) {
            SlideItemInfo info = new SlideItemInfo();
            // A title never saved before counts as selected, so new types start visible.
            info.setIsSelected(sharedPref.getBoolean(item, true));
            info.setTitle(item);
            if(!"更多".equals(info.getTitle())){
                data.add(info);
            }

        }
        mAdapter.refreshData(data);
    }

    /**
     * Redraws the list each time the screen comes back into view.
     */
    @Override
    protected void onResumeView() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onToolbarDo() {
        List<SlideItemInfo> datas = mAdapter.getDatas();
        SharedPreferences.Editor edit = sharedPref.edit();
        // Titles are the keys, so two array entries with the same title share one stored flag.
        for (SlideItemInfo data : datas) {
            edit.putBoolean(data.getTitle(), data.isSelected());
        }
        // apply saves in the background, so finish does not wait for the write to complete.
        edit.apply();
        ToastUtil.showShortToast(mContext, "保存修改!");
        finish();
    }
}
