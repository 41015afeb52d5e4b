/*
 * Shows one diet day's recipes and lets the user adopt that day. initData reads the passed day,
 * background and programme id, and shows a progress dialog. It draws the passed day at once, then
 * asks CaseProxy for the full day and redraws it with its cookbook list. setViewWithData fills the
 * date and title and sets up the adopt button. A successful adoption disables the button, sets
 * RESULT_OK and calls statusChanged. Each step uses the views found in initView.
 */
package com.telvevio.usercareapp.view.workspace.health.diet;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevio.uhcontrol.httpservice.callback.CSCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultBeanCallback;
import com.telvevio.uhcontrol.model.DietDay;
import com.telvevio.uhcontrol.model.DietRecord;
import com.telvevio.uhcontrol.proxy.CaseProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.io.Serializable;

/**
 * 每日饮食详情
 */
@ActivityInject(contentViewId = R.layout.activity_diet_day, toolbarIndicator = R.mipmap.title_bar_back_icon, toolbarTitle = R.string.my_diet_case)
public class DietDayActivity extends BaseActivity {

    private ImageView ivBg;
    private TextView tvDate;
    private TextView tvTitle;
    private RecyclerView listView;
    TextView tvAdopt;
    View flAdopt;
    private String programId;
    /**
     * Created lazily and reused. Both outcomes of the network request dismiss it.
     */
    private CommProgressDialog progressDialog = null;

    @Override
    protected void initView() {
        ivBg = (ImageView) findViewById(R.id.iv_diet_bg);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvTitle = (TextView) findViewById(R.id.diet_title);
        listView = (RecyclerView) findViewById(android.R.id.list);
        tvAdopt = (TextView) findViewById(R.id.tv_adopt);
        flAdopt = findViewById(R.id.fl_adopt);
    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void initListener() {
        listView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * The "bg" extra is the background chosen by the list card, which keeps the image the same
     * across the transition.
     */
    @Override
    protected void initData(Bundle extras) {
        Serializable serializable = extras.getSerializable("data");
        ivBg.setImageResource(extras.getInt("bg"));
        programId = extras.getString("programmeId");
        CookbookAdapter adapter = new CookbookAdapter();
        listView.setAdapter(adapter);
        // While the list is empty a dialog is shown, and cancelling it closes the screen.
        if (adapter.getItemCount() == 0) {
            if (progressDialog == null) {
                progressDialog = new CommProgressDialog(mContext);
            }
            progressDialog.show();
            progressDialog.setOnCancelListener(dialog -> {
                progressDialog.dismiss();
                finish();
            });
        }
        if (serializable != null) {
            DietDay day = (DietDay) serializable;
            // The passed day is drawn at once, so the header appears before the network reply
            // arrives.
            setViewWithData(day, adapter);
            // The full day is requested by the passed day's id together with the programme id.
            CaseProxy.getInstance(mContext).getDietCookbookList(day.getId(), programId, new ResultBeanCallback<DietDay>(){

                @Override
                public void onGetDataSuccess(DietDay result) {
                    progressDialog.dismiss();
                    setViewWithData(result, adapter);
                    adapter.updateData(result.getCookbookList());
                    // The layout animation is set before notifying and scheduled after it, so the
                    // new rows fall into place together.
                    listView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_fall_down));
                    adapter.notifyDataSetChanged();
                    listView.scheduleLayoutAnimation();
                }

                @Override
                public void onFail(int i, @Nullable String s, int i1) {
                    // On failure only the dialog goes away, and the header drawn from the passed
                    // day stays.
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * 设置UI内容
     */
    private void setViewWithData(DietDay day, CookbookAdapter cookbookAdapter) {
        boolean isToady = false;

        // When the reply has no time, the date already on screen is copied back into the day, so
        // the adoption record below still gets a date.
        if (TextUtils.isEmpty(day.getTime())) {
            day.setTime(tvDate.getText().toString());
        } else {
            tvDate.setText(day.getTime());
            isToady = StaticMethod.compareDateWithToday(day.getTime()) == 0;
            // For example, day 3 on another date gets the title "第 3 天饮食推荐", and a today date gets
            // the today wording.
            tvTitle.setText(isToady ? "今日饮食推荐" : "第 " + day.getDayNum() + " 天饮食推荐");
            cookbookAdapter.setToday(isToady);
        }
        // A day counts as adopted when its adopt time is non-empty; the button then turns the
        // other colour and is disabled.
        boolean isAdopted = !TextUtils.isEmpty(day.getAdoptTime());
        flAdopt.setBackgroundResource(isAdopted ? R.color.red_kuang_color : R.color.colorPrimary);
        flAdopt.setEnabled(!isAdopted);
        if (!isAdopted) {
            // The record is built when the view is drawn, using the day's date as the adopt time.
            // This method runs for both the passed day and the reply, so the second call's
            // listener replaces the first.
            DietRecord dietRecord = new DietRecord();
            dietRecord.setAdoptTime(day.getTime());
            dietRecord.setTemplateId(day.getTemplateId());
            dietRecord.setTemplateDayId(day.getId());
            dietRecord.setProgrammeId(programId);
            flAdopt.setOnClickListener(view -> CaseProxy.getInstance(mContext).setDietDayAdopt(dietRecord, new CSCallback.ResultBooleanCallback(){

                @Override
                public void onResultBooleanSuccess(Boolean aBoolean) {
                    // Only a true result updates the button, and a false one leaves it unchanged.
                    if (aBoolean) {
                        flAdopt.setEnabled(false);
                        // The list screen started this screen for a result, and RESULT_OK lets it
                        // know a day was adopted.
                        setResult(RESULT_OK);
                        flAdopt.setBackgroundResource(R.color.red_kuang_color);
                        tvAdopt.setText("已采纳");
                        CaseProxy.getInstance(mContext).statusChanged();
                    }
                }

                @Override
                public void onFail(int i, @Nullable String s, int i1) {
                    // The server's message is shown when present, and a fixed failure text is
                    // shown otherwise.
                    Toast.makeText(mContext, TextUtils.isEmpty(s) ? "采纳失败" : s, Toast.LENGTH_SHORT).show();
                }
            }));
        }
        // The button text follows the adoption state found when the view was drawn.
        tvAdopt.setText(isAdopted ? "已采纳" : "采纳");

    }

    @Override
    protected void onDestroy() {
        // The guard is needed because finishAfterTransition exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        }
        super.onDestroy();
    }
}
