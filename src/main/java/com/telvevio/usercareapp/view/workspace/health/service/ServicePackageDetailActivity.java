/*
 * Shows one service agreement from the intent extras set by ServicePackageActivity: its dates and
 * names, a contract photo downloaded through ServiceActivityProxy, and a list of package items
 * fetched by code. initData writes into views bound in initView, so it depends on ButterKnife.bind
 * having run. The photo is first fetched in a reduced form for the thumbnail and the zoom view,
 * and a separate button downloads the full image into the same zoom view. Tapping the enlarge
 * button shows the overlay holding the zoom view, and the close button hides it again.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.uhcontrol.httpservice.callback.ResultBitmapCallback;
import com.telvevio.uhcontrol.httpservice.callback.ResultListCallback;
import com.telvevio.uhcontrol.model.out.OutServicePackage;
import com.telvevio.uhcontrol.proxy.ServiceActivityProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.annotation.ActivityInject;
import com.telvevio.usercareapp.base.BaseActivity;
import com.telvevio.usercareapp.common.ZoomImageView;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.utils.ToastUtil;
import com.telvevio.usercareapp.view.workspace.health.adapter.ServicePackageDetailAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@ActivityInject(contentViewId = R.layout.activity_service_package_detail, toolbarTitle = R.string.activity_health_service_package_detail_title, toolbarIndicator = R.mipmap.title_bar_back_icon)
public class ServicePackageDetailActivity extends BaseActivity {
    @BindView(R.id.content_service_package_detail_img_id)
    ImageView contentServicePackageDetailIv;
    @BindView(R.id.content_service_package_detail_big_img_id)
    ImageView contentServicePackageDetailBigImgId;
    @BindView(R.id.content_service_package_detail_start_time)
    TextView contentServicePackageDetailStartTime;
    @BindView(R.id.content_service_package_detail_end_time)
    TextView contentServicePackageDetailEndTime;
    @BindView(R.id.content_service_package_detail_img_anim)
    ImageView getContentServicePackageDetailImgAnim;
    @BindView(R.id.content_service_package_detail_time)
    TextView contentServicePackageDetailTime;
    @BindView(R.id.content_service_package_detail_name)
    TextView contentServicePackageDetailName;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.content_service_package_detail_img_tv)
    TextView contentServicePackageDetailIvNullTv;
    @BindView(android.R.id.list)
    RecyclerView list;
    @BindView(R.id.err_network_rl)
    RelativeLayout errNetworkRl;
    @BindView(R.id.err_page_rl)
    RelativeLayout errPageRl;
    @BindView(R.id.big_image_rl)
    RelativeLayout bigImgRl;
    @BindView(R.id.image)
    ZoomImageView zoomImg;
    @BindView(R.id.del_big_image)
    ImageView delImg;
    /**
     * Contract photo reference from the extras; null or empty means there is no image, and both
     * loadImageSource and the full-size button use it as the download key.
     */
    private String photo;
    @BindView(R.id.package_detail_scan_raw_image)
    TextView packageDetailScanRawImage;


    private ServiceActivityProxy proxy;
    private final String mPageName = "/Person/ServicePackage/Detail";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        contentServicePackageDetailIv.setEnabled(false);
        /*RecyclerView*/
        list.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }


    @Override
    public void onResumeView() {
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(mContext);          //统计时长
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle extras) {
        // Created before any request, since both downloads and the detail query go through this
        // proxy.
        proxy = ServiceActivityProxy.getInstance(this);
        String packageServiceId = getIntent().getStringExtra(ServicePackageActivity.PACKAGE_ID_KEY);
        photo = getIntent().getStringExtra(ServicePackageActivity.PACKAGE_PHOTO);
        String startTime = getIntent().getStringExtra(ServicePackageActivity.PACKAGE_TIME);
        String endTime = getIntent().getStringExtra(ServicePackageActivity.PACKAGE_END_TIME);
        // The start time is shown twice, in the summary field and in the start-time field.
        contentServicePackageDetailTime.setText(startTime);
        contentServicePackageDetailStartTime.setText(startTime);
        contentServicePackageDetailEndTime.setText(endTime);
        String level = getIntent().getStringExtra(ServicePackageActivity.PACKAGE_LEVEL);
        // Example: level "A" and name "B" give "A\n\nB", two lines with a blank one between; an
        // empty level leaves just the name.
        level = TextUtils.isEmpty(level) ? "" : level + "\n\n";
        String personalName = getIntent().getStringExtra(ServicePackageActivity.PACKAGE_PERSONAL_NAME);
        contentServicePackageDetailName.setText(level + personalName);
        //显示合同图片
        if (!TextUtils.isEmpty(photo)) {
            // While the download runs, an animation from R.anim.tip plays on the indicator view
            // with linear timing until a download callback clears it.
            getContentServicePackageDetailImgAnim.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            operatingAnim.setFillAfter(true);
            getContentServicePackageDetailImgAnim.startAnimation(operatingAnim);
            loadImageSource(photo);
        } else {
            // With no photo, the thumbnail is hidden and the placeholder text shown; the full-size
            // button then does nothing, because onClick checks photo.
            contentServicePackageDetailIv.setVisibility(View.GONE);
            contentServicePackageDetailIvNullTv.setVisibility(View.VISIBLE);
        }
        //显示服务包详情
        if (packageServiceId != null) {
            showPackageServiceDetail(packageServiceId);
        }
    }

    /**
     * 加载服务合同照片
     *
     * @param b64Image
     */
    private void loadImageSource(String b64Image) {
        // Requests the image with the fixed option string and false flag passed as they are, for
        // the thumbnail and the first zoom image.
        proxy.downProtocolImage(b64Image, "w320_h480_q5", false, new ResultBitmapCallback() {
            @Override
            public void onGetBitmapSuccess(Bitmap bm) {
                // These fields are null after unbind, so a late result returns before touching the
                // views.
                if(contentServicePackageDetailIv== null || contentServicePackageDetailBigImgId == null){
                    return;
                }
                //set ImageView with Bitmap
                getContentServicePackageDetailImgAnim.clearAnimation();
                contentServicePackageDetailIv.setImageBitmap(bm);
                // The enlarge button is made visible here, after the zoom view has a bitmap to
                // show.
                contentServicePackageDetailBigImgId.setVisibility(View.VISIBLE);
                zoomImg.setImage(bm);
            }

            @Override
            public void onFail(int errorResult, @Nullable String errorMsg, int statusCode) {
                if (getContentServicePackageDetailImgAnim != null) {
                    getContentServicePackageDetailImgAnim.clearAnimation();
                }
                ToastUtil.showShortToast(getApplicationContext(), R.string.toast_img_download_fail);
            }
        });
    }

    /**
     * 调用接口，展示服务包详情
     *
     * @param packageServiceId
     */
    private void showPackageServiceDetail(String packageServiceId) {
        proxy.showPackageServiceDetail(packageServiceId, new ResultListCallback<OutServicePackage>() {
            @Override
            public void onResultListSuccess(List<OutServicePackage> resultOutList) {
                // Each reply builds a new adapter that replaces any earlier one.
                ServicePackageDetailAdapter adapter = new ServicePackageDetailAdapter();
                adapter.setData(resultOutList);
                list.setAdapter(adapter);
            }

            @Override
            public void onFail(int errorCode, @Nullable String msg, int objectValue) {
                // Codes 1 to 4 show the network error view, and any other code shows the page
                // error view; the list keeps whatever adapter it had.
                switch (errorCode) {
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
        });
    }

    @OnClick(R.id.content_service_package_detail_big_img_id)
    void showBigImage() {
        bigImgRl.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.del_big_image)
    void noShowBigImage() {
        // INVISIBLE hides the overlay but keeps its layout space.
        bigImgRl.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.package_detail_scan_raw_image)
    public void onClick(){
        // Returns early when StaticMethod.enableClick() returns false.
        if (!StaticMethod.enableClick()) {
            return;
        }
        if(!TextUtils.isEmpty(photo)){
            // The spinner cannot be dismissed by tapping outside it, and either callback closes
            // it.
            final ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressDialog.setMessage("正在加载...");
            // This overload takes no options, unlike the thumbnail request in loadImageSource; on
            // success the full image replaces the zoom view's bitmap and the button is hidden.
            proxy.downProtocolImage(photo, new ResultBitmapCallback() {
                @Override
                public void onGetBitmapSuccess(Bitmap bm) {
                    zoomImg.setImage(bm);
                    packageDetailScanRawImage.setVisibility(View.GONE);
                    progressDialog.dismiss();
                }

                @Override
                public void onFail(int errorResult, @Nullable String errorMsg, int statusCode) {
                    // A failure only closes the spinner, so the button stays visible for another
                    // try.
                    progressDialog.dismiss();
                }
            });
        }
    }
}
