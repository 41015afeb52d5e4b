/*
 * Binds the views of ServiceDetailActivity's layout to that activity's fields and sends clicks on
 * four buttons to target.onClick, and unbind undoes both. The constructor looks up each id under
 * the source view and fails right away if one is missing or has the wrong type. The four view
 * fields keep the clickable views so unbind can still remove their listeners after the activity's
 * own fields are nulled. unbind works once; a second call throws.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class ServiceDetailActivity_ViewBinding implements Unbinder{
    /**
     * Set in the constructor and cleared by unbind, which treats null as "already unbound".
     */
    private ServiceDetailActivity target;

    /**
     * Hold the four views given click listeners so unbind can reach them. The diabetes button has
     * no field on the activity, so this is its only reference kept here.
     */
    private View view2131296685;
    private View view2131296677;
    private View view2131296665;
    private View view2131296671;

    @UiThread
    public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target){
        // Uses the window's decor view as the root, so every id is searched for across the whole
        // activity layout. The window content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceDetailActivity_ViewBinding(final ServiceDetailActivity target, View source){
        this.target = target;

        // Reused for each clickable view, between looking it up and attaching its listener.
        View view;
        // findRequiredViewAsType throws when the id is absent under source or the view is not of
        // the given class, and the quoted text names the field in that error. A layout change that
        // drops any of these ids therefore fails at bind time instead of leaving a null field.
        target.contentServiceDetailOldFrame = Utils.findRequiredViewAsType(source, R.id.content_service_detail_old_frame, "field 'contentServiceDetailOldFrame'", LinearLayout.class);
        target.contentServiceDetailOldName = Utils.findRequiredViewAsType(source, R.id.content_service_detail_old_name, "field 'contentServiceDetailOldName'", TextView.class);
        // Buttons are first found untyped so the same View can be cast into the activity field and
        // also stored for unbind. The error text names both the field and onClick.
        view = Utils.findRequiredView(source, R.id.content_service_detail_old_btn, "field 'contentServiceDetailOldBtn' and method 'onClick'");
        target.contentServiceDetailOldBtn = Utils.castView(view, R.id.content_service_detail_old_btn, "field 'contentServiceDetailOldBtn'", TextView.class);
        view2131296685 = view;
        // DebouncingOnClickListener filters repeated clicks that arrive together before calling
        // doClick. Every button forwards the clicked view, so onClick must tell the buttons apart
        // by that view.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClick(p0);
            }
        });
        target.contentServiceDetailOldClassification = Utils.findRequiredViewAsType(source, R.id.content_service_detail_old_classification, "field 'contentServiceDetailOldClassification'", TextView.class);
        target.contentServiceDetailHypertensionTitleImg = Utils.findRequiredViewAsType(source, R.id.content_service_detail_hypertension_title_img, "field 'contentServiceDetailHypertensionTitleImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.content_service_detail_hypertension_btn, "field 'contentServiceDetailHypertensionBtn' and method 'onClick'");
        target.contentServiceDetailHypertensionBtn = Utils.castView(view, R.id.content_service_detail_hypertension_btn, "field 'contentServiceDetailHypertensionBtn'", TextView.class);
        view2131296677 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.content_service_detail_chinese_btn, "field 'contentServiceDetailChineseBtn' and method 'onClick'");
        target.contentServiceDetailChineseBtn = Utils.castView(view, R.id.content_service_detail_chinese_btn, "field 'contentServiceDetailChineseBtn'", TextView.class);
        view2131296665 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClick(p0);
            }
        });
        target.contentServiceDetailChineseName = Utils.findRequiredViewAsType(source, R.id.content_service_detail_chinese_name, "field 'contentServiceDetailChineseName'", TextView.class);
        target.contentServiceDetailChineseClassification = Utils.findRequiredViewAsType(source, R.id.content_service_detail_chinese_classification, "field 'contentServiceDetailChineseClassification'", TextView.class);
        target.contentServiceDetailChineseFrame = Utils.findRequiredViewAsType(source, R.id.content_service_detail_chinese_frame, "field 'contentServiceDetailChineseFrame'", LinearLayout.class);
        target.contentServiceDetailTypeImg = Utils.findRequiredViewAsType(source, R.id.content_service_detail_type_img, "field 'contentServiceDetailTypeImg'", ImageView.class);
        target.contentServiceDetailDate = Utils.findRequiredViewAsType(source, R.id.content_service_detail_date, "field 'contentServiceDetailDate'", TextView.class);
        target.contentServiceDetailAddress = Utils.findRequiredViewAsType(source, R.id.content_service_detail_address, "field 'contentServiceDetailAddress'", TextView.class);
        target.contentServiceDetailHypertensionName = Utils.findRequiredViewAsType(source, R.id.content_service_detail_hypertension_name, "field 'contentServiceDetailHypertensionName'", TextView.class);
        target.contentServiceDetailHypertensionSystolic = Utils.findRequiredViewAsType(source, R.id.content_service_detail_hypertension_systolic, "field 'contentServiceDetailHypertensionSystolic'", TextView.class);
        target.contentServiceDetailHypertensionDiastolic = Utils.findRequiredViewAsType(source, R.id.content_service_detail_hypertension_diastolic, "field 'contentServiceDetailHypertensionDiastolic'", TextView.class);
        target.contentServiceDetailHypertensionUnit = Utils.findRequiredViewAsType(source, R.id.content_service_detail_hypertension_unit, "field 'contentServiceDetailHypertensionUnit'", TextView.class);
        target.contentServiceDetailHypertensionClassification = Utils.findRequiredViewAsType(source, R.id.content_service_detail_hypertension_classification, "field 'contentServiceDetailHypertensionClassification'", TextView.class);
        target.contentServiceDetailHypertensionFrame = Utils.findRequiredViewAsType(source, R.id.content_service_detail_hypertension_frame, "field 'contentServiceDetailHypertensionFrame'", LinearLayout.class);
        target.contentServiceDetailDiabetesName = Utils.findRequiredViewAsType(source, R.id.content_service_detail_diabetes_name, "field 'contentServiceDetailDiabetesName'", TextView.class);
        target.contentServiceDetailDiabetesFastGlucose = Utils.findRequiredViewAsType(source, R.id.content_service_detail_diabetes_fast_glucose, "field 'contentServiceDetailDiabetesFastGlucose'", TextView.class);
        target.contentServiceDetailDiabetesClassification = Utils.findRequiredViewAsType(source, R.id.content_service_detail_diabetes_classification, "field 'contentServiceDetailDiabetesClassification'", TextView.class);
        target.contentServiceDetailDiabetesFrame = Utils.findRequiredViewAsType(source, R.id.content_service_detail_diabetes_frame, "field 'contentServiceDetailDiabetesFrame'", LinearLayout.class);
        target.contentServiceDetailSupplementaryFrame = Utils.findRequiredViewAsType(source, R.id.content_service_detail_supplementary_frame, "field 'contentServiceDetailSupplementaryFrame'", LinearLayout.class);
        target.contentServiceDetailScrollview = Utils.findRequiredViewAsType(source, R.id.content_service_detail_scrollview, "field 'contentServiceDetailScrollview'", ScrollView.class);
        target.tableLayout = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_supplementary_item_tl, "field 'tableLayout'", TableLayout.class);
        // The diabetes button is looked up only to attach its listener; no activity field receives
        // it.
        view = Utils.findRequiredView(source, R.id.content_service_detail_diabetes_btn, "method 'onClick'");
        view2131296671 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind(){
        // Copying target into a local lets the field be nulled first while the activity's
        // references are still cleared below.
        ServiceDetailActivity target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before anything else makes any later unbind throw, so a binding is undone
        // only once.
        this.target = null;

        // After this the activity's view fields are all null, so activity code that reads them
        // after unbind gets null.
        target.contentServiceDetailOldFrame = null;
        target.contentServiceDetailOldName = null;
        target.contentServiceDetailOldBtn = null;
        target.contentServiceDetailOldClassification = null;
        target.contentServiceDetailHypertensionTitleImg = null;
        target.contentServiceDetailHypertensionBtn = null;
        target.contentServiceDetailChineseBtn = null;
        target.contentServiceDetailChineseName = null;
        target.contentServiceDetailChineseClassification = null;
        target.contentServiceDetailChineseFrame = null;
        target.contentServiceDetailTypeImg = null;
        target.contentServiceDetailDate = null;
        target.contentServiceDetailAddress = null;
        target.contentServiceDetailHypertensionName = null;
        target.contentServiceDetailHypertensionSystolic = null;
        target.contentServiceDetailHypertensionDiastolic = null;
        target.contentServiceDetailHypertensionUnit = null;
        target.contentServiceDetailHypertensionClassification = null;
        target.contentServiceDetailHypertensionFrame = null;
        target.contentServiceDetailDiabetesName = null;
        target.contentServiceDetailDiabetesFastGlucose = null;
        target.contentServiceDetailDiabetesClassification = null;
        target.contentServiceDetailDiabetesFrame = null;
        target.contentServiceDetailSupplementaryFrame = null;
        target.contentServiceDetailScrollview = null;
        target.tableLayout = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the activity.
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
        view2131296677.setOnClickListener(null);
        view2131296677 = null;
        view2131296665.setOnClickListener(null);
        view2131296665 = null;
        view2131296671.setOnClickListener(null);
        view2131296671 = null;
    }
}
