/*
 * Shows the question records of a Chinese-medicine form passed in the launch extras, then asks the
 * server for a question set and feeds the reply into the same list. initData does all the work: it
 * takes the form out of the extras and stops with a toast when there are no questions. Otherwise
 * it fills a list adapter, shows a progress dialog and sends the request, whose callback hides the
 * dialog and then updates either the adapter or the error views. initView must run first, because
 * it binds the views that initData and the callback use. onResumeView and onPause mark the start
 * and end of the page for the analytics service under one page path.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutChineseMedicineInfo;
import com.telvevio.uhcontrol.model.out.OutChineseQuestion;
import com.telvevio.uhcontrol.proxy.FollowProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.CommProgressDialog;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.adapter.ChineseMedicineResultQuestionsAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@ActivityInject(contentViewId = R.layout.activity_chinese_medicine_questions,
        toolbarIndicator = R.mipmap.title_bar_back_icon,
        toolbarTitle = R.string.chinese_medicine_questions_record)
public class ChineseMedicineResultQuestionActivity extends BaseActivity {

    /**
     * Page path sent to the analytics service at both start and end; both calls must use this same
     * string for the page time to pair up.
     */
    private final String mPageName = "/Health/HealthService/Detail/Chinese/Question";

    private final Dog dog = Dog.getDog("usercareapp", ChineseMedicineResultQuestionActivity.class);

    @BindView(R.id.chinese_medicine_questions_lv)
    ListView chineseMedicineQuestionsLv;

    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;

    private ChineseMedicineResultQuestionsAdapter adapter;

    /**
     * Created the first time questions are found and reused after that.
     */
    private CommProgressDialog progressDialog = null;

    @Override
    protected void initView() {
        // Binds the annotated view fields; this must happen before initData, which uses the list
        // view.
        ButterKnife.bind(this);
        //调试模式开关
        MobclickAgent.setDebugMode(true);
        // Automatic activity timing is off because page time is reported by hand from onResumeView
        // and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void initData(Bundle extras) {
        // Without the "chinese_form_info" extra nothing happens: no list, no toast and no request.
        if (extras != null
                && extras.containsKey("chinese_form_info")) {
            if (extras.getSerializable("chinese_form_info") != null) {
                OutChineseMedicineInfo outChineseMedicineInfo =
                        (OutChineseMedicineInfo) extras.get("chinese_form_info");
                List<OutChineseQuestion> questions =
                        null;
                if (outChineseMedicineInfo!=null) {
                    questions = outChineseMedicineInfo.getChineseQuestions();
                }
                // A form with no question list and a form with an empty one get the same toast.
                // Both leave the screen without an adapter and without a request.
                if (questions == null) {
                    ToastUtil.showShortToast(this, R.string.chinese_medicine_question_record_err);
                    return;
                } else if (questions.size()<=0) {
                    ToastUtil.showShortToast(this, R.string.chinese_medicine_question_record_err);
                    return;
                } else {
                    adapter = new ChineseMedicineResultQuestionsAdapter(this);
                    // The adapter starts with the form's own questions, so the list shows them
                    // while the request below is in flight.
                    adapter.setQuestions(outChineseMedicineInfo.getChineseQuestions());
                    chineseMedicineQuestionsLv.setAdapter(adapter);

                    if (progressDialog == null) {
                        progressDialog = new CommProgressDialog(mContext);
                    }
                    progressDialog.show();
                    // Cancelling the dialog, for example with the back key, closes the whole
                    // screen rather than leaving an empty list.
                    progressDialog.setOnCancelListener((dialog)->{
                        progressDialog.dismiss();
                        finish();
                    });

                    // The request asks for the fixed question set "question_01". Its result goes
                    // to the adapter that already holds the form's questions.
                    FollowProxy.getInstance(this).getQuestion("question_01", new ResultListCallback<OutChineseQuestion>() {
                        @Override
                        public void onFail(int errorCode, @Nullable String message, int requestCode) {
                            // The dialog is dismissed before the null check, so it does not stay
                            // up after a failure.
                            progressDialog.dismiss();
                            // The bound views are null once the binding has been cleared, so a
                            // reply arriving after that changes nothing on screen.
                            if (errNetworkRl == null || errPageRl == null) {
                                return;
                            }

                            // Codes 1 to 4 show the network error view; any other code, for
                            // example 500, shows the general error page. Each branch hides the
                            // other view.
                            switch (errorCode) {
                                // network errors
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    errNetworkRl.setVisibility(View.VISIBLE);
                                    errPageRl.setVisibility(View.GONE);
                                    break;
                                default:
                                    errNetworkRl.setVisibility(View.GONE);
                                    errPageRl.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }

                        @Override
                        public void onResultListSuccess(List<OutChineseQuestion> data) {
                            dog.i("onResultQuestionSuccess:" + data);
                            progressDialog.dismiss();
                            if (errNetworkRl == null || errPageRl == null) {
                                return;
                            }

                            // A null or empty reply leaves the form's own questions on screen.
                            if (data == null || data.size() <= 0) {
                                return;
                            }

                            // refreshData gives the fetched list to the adapter, and
                            // notifyDataSetChanged makes the list view redraw.
                            adapter.refreshData(data);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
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
        // Pairs with onPageEnd in onPause under the same page path.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }
}
