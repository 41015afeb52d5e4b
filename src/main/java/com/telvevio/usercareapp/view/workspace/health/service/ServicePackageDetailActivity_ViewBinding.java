/*
 * Attaches the views of a service-package detail screen to fields of a
 * ServicePackageDetailActivity and hooks three of them to its click handlers, then undoes all of
 * it in unbind. The constructor looks up each required view by ID under a root view and casts it
 * to the field's type. The three clickable views are also kept here so that unbind can remove
 * their listeners. unbind can run only once per binding, because a second call throws.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ZoomImageView;

public class ServicePackageDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, which sets it to null. That null is how unbind knows the
     * bindings are already cleared.
     */
    private ServicePackageDetailActivity target;

    /**
     * These three views carry click listeners. They are kept so unbind can detach the listeners
     * after the activity's own fields are nulled.
     */
    private View viewDelBigImage;
    private View viewBigImage;
    private View viewScanRawImage;

    @UiThread
    public ServicePackageDetailActivity_ViewBinding(ServicePackageDetailActivity target) {
        // Uses the window's decor view as the root, so an ID anywhere in the activity's window can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServicePackageDetailActivity_ViewBinding(final ServicePackageDetailActivity target, View source) {
        this.target = target;

        // Reused for each of the three views that get both a field and a click listener.
        View view;
        // Butter Knife's findRequiredViewAsType throws if the ID is absent from the root or the
        // view has a different type. The quoted description names the field in that error message.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.contentServicePackageDetailIvNullTv = Utils.findRequiredViewAsType(source, R.id.content_service_package_detail_img_tv, "field 'contentServicePackageDetailIvNullTv'", TextView.class);
        target.contentServicePackageDetailIv = Utils.findRequiredViewAsType(source, R.id.content_service_package_detail_img_id, "field 'contentServicePackageDetailIv'", ImageView.class);
        target.getContentServicePackageDetailImgAnim = Utils.findRequiredViewAsType(source, R.id.content_service_package_detail_img_anim, "field 'getContentServicePackageDetailImgAnim'", ImageView.class);
        target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
        target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
        target.bigImgRl = Utils.findRequiredViewAsType(source, R.id.big_image_rl, "field 'bigImgRl'", RelativeLayout.class);
        target.zoomImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'zoomImg'", ZoomImageView.class);
        // The description names both the field and the method, so a missing view reports
        // everything that needed it.
        view = Utils.findRequiredView(source, R.id.del_big_image, "field 'delImg' and method 'noShowBigImage'");
        target.delImg = Utils.castView(view, R.id.del_big_image, "field 'delImg'", ImageView.class);
        viewDelBigImage = view;
        // The debouncing listener ignores further clicks until the main thread has posted its next
        // pass, so a fast double tap calls noShowBigImage only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.noShowBigImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.content_service_package_detail_big_img_id, "field 'contentServicePackageDetailBigImgId' and method 'showBigImage'");
        target.contentServicePackageDetailBigImgId = Utils.castView(view, R.id.content_service_package_detail_big_img_id, "field 'contentServicePackageDetailBigImgId'", ImageView.class);
        viewBigImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showBigImage();
            }
        });
        // The handler bound here is the activity's no-argument onClick, not
        // View.OnClickListener.onClick.
        view = Utils.findRequiredView(source, R.id.package_detail_scan_raw_image, "field 'packageDetailScanRawImage' and method 'onClick'");
        target.packageDetailScanRawImage = Utils.castView(view, R.id.package_detail_scan_raw_image, "field 'packageDetailScanRawImage'", TextView.class);
        viewScanRawImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // This lookup uses the framework ID android.R.id.list, not an ID from the app's own R.
        target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", RecyclerView.class);
        target.contentServicePackageDetailTime = Utils.findRequiredViewAsType(source, R.id.content_service_package_detail_time, "field 'contentServicePackageDetailTime'", TextView.class);
        target.contentServicePackageDetailName = Utils.findRequiredViewAsType(source, R.id.content_service_package_detail_name, "field 'contentServicePackageDetailName'", TextView.class);
        target.contentServicePackageDetailStartTime = Utils.findRequiredViewAsType(source, R.id.content_service_package_detail_start_time, "field 'contentServicePackageDetailStartTime'", TextView.class);
        target.contentServicePackageDetailEndTime = Utils.findRequiredViewAsType(source, R.id.content_service_package_detail_end_time, "field 'contentServicePackageDetailEndTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and set to null before any other clearing. A repeated
        // unbind then finds null and throws instead of touching views that were already released.
        ServicePackageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field keeps the activity from holding on to its views after unbind.
        target.toolbarTitle = null;
        target.contentServicePackageDetailIvNullTv = null;
        target.contentServicePackageDetailIv = null;
        target.getContentServicePackageDetailImgAnim = null;
        target.errPageRl = null;
        target.errNetworkRl = null;
        target.bigImgRl = null;
        target.zoomImg = null;
        target.delImg = null;
        target.contentServicePackageDetailBigImgId = null;
        target.packageDetailScanRawImage = null;
        target.list = null;
        target.contentServicePackageDetailTime = null;
        target.contentServicePackageDetailName = null;
        target.contentServicePackageDetailStartTime = null;
        target.contentServicePackageDetailEndTime = null;

        // Each listener captured the activity, so removing the listeners also drops those
        // references to it.
        viewDelBigImage.setOnClickListener(null);
        viewDelBigImage = null;
        viewBigImage.setOnClickListener(null);
        viewBigImage = null;
        viewScanRawImage.setOnClickListener(null);
        viewScanRawImage = null;
    }
}
