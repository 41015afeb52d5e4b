/*
 * Wires an activity's view fields to the views in its layout, then clears them again. The
 * constructor looks up each required view by resource id under a root view, casts it to the
 * field's declared type and stores it straight into the activity's field. From then on the
 * activity can use those fields. unbind() sets every one of those fields back to null and detaches
 * this object from the activity; it can run only once per binding.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoTaskBaseTextView;

public class ChineseMedicineResultAllActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind(). Whether it is non-null also serves as
   * the "still bound" flag that unbind() checks.
   */
  private ChineseMedicineResultAllActivity target;

  @UiThread
  public ChineseMedicineResultAllActivity_ViewBinding(ChineseMedicineResultAllActivity target) {
    // With only the activity given, the search root is the window's decor view. The layout must
    // already be set on the window before this runs, or the lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChineseMedicineResultAllActivity_ViewBinding(ChineseMedicineResultAllActivity target,
      View source) {
    // Stored first so that unbind() can later find the activity whose fields were filled.
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has a different type; the
    // quoted string names the field in that error. The first seven fields all use the
    // ColumnInfoTaskBaseTextView type, so the layout must declare those views with that class.
    target.chineseMedicineResultNoTvId = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_no_tv_id, "field 'chineseMedicineResultNoTvId'", ColumnInfoTaskBaseTextView.class);
    target.chineseMedicineResultNameTvId = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_name_tv_id, "field 'chineseMedicineResultNameTvId'", ColumnInfoTaskBaseTextView.class);
    target.chineseMedicineResultLastTimeTvId = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_last_time_tv_id, "field 'chineseMedicineResultLastTimeTvId'", ColumnInfoTaskBaseTextView.class);
    target.chineseMedicineResultThisTimeTvId = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_this_time_tv_id, "field 'chineseMedicineResultThisTimeTvId'", ColumnInfoTaskBaseTextView.class);
    target.chineseMedicineResultFfwTvId = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_ffw_tv_id, "field 'chineseMedicineResultFfwTvId'", ColumnInfoTaskBaseTextView.class);
    target.chineseMedicineResultDoctorTvId = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_doctor_tv_id, "field 'chineseMedicineResultDoctorTvId'", ColumnInfoTaskBaseTextView.class);
    target.chineseMedicineResultQuestionsTvId = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_questions_tv_id, "field 'chineseMedicineResultQuestionsTvId'", ColumnInfoTaskBaseTextView.class);
    // Plain TextView fields follow. Each of the three numbered ids maps to the field with the same
    // suffix.
    target.chineseMedicineResultTvLeftId = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_tv_left_id, "field 'chineseMedicineResultTvLeftId'", TextView.class);
    target.chineseMedicineResultTvId = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_tv_id, "field 'chineseMedicineResultTvId'", TextView.class);
    target.chineseMedicineResultTvId2 = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_tv_id2, "field 'chineseMedicineResultTvId2'", TextView.class);
    target.chineseMedicineResultTvId3 = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_tv_id3, "field 'chineseMedicineResultTvId3'", TextView.class);
    // These three RelativeLayout containers pair by suffix with the numbered text fields above.
    target.chineseMedicineResultRlId = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_rl_id, "field 'chineseMedicineResultRlId'", RelativeLayout.class);
    target.chineseMedicineResultRlId2 = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_rl_id2, "field 'chineseMedicineResultRlId2'", RelativeLayout.class);
    target.chineseMedicineResultRlId3 = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_rl_id3, "field 'chineseMedicineResultRlId3'", RelativeLayout.class);
    target.chineseMedicineResultIvId = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_iv_id, "field 'chineseMedicineResultIvId'", ImageView.class);
    // This field is found through the id chinese_medicine_base_ll, whose name, unlike the others,
    // leaves out "result". A rename on either side must keep the two in step.
    target.chineseMedicineResultBaseLl = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_base_ll, "field 'chineseMedicineResultBaseLl'", LinearLayout.class);
    target.chineseMedicineResultPhysicallyLl = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_result_physically_ll, "field 'chineseMedicineResultPhysicallyLl'", LinearLayout.class);
    // The two error-state containers use the same ids as the other activities in this package, so
    // any layout bound here must include views with these ids.
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseMedicineResultAllActivity target = this.target;
    // A second call, or a call after the target was cleared, fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are reset, so the binding stops holding the
    // activity even if a later line throws.
    this.target = null;

    // Every field set in the constructor is reset here. Activity code that runs afterward, such as
    // late network callbacks, must check these fields for null before using them.
    target.chineseMedicineResultNoTvId = null;
    target.chineseMedicineResultNameTvId = null;
    target.chineseMedicineResultLastTimeTvId = null;
    target.chineseMedicineResultThisTimeTvId = null;
    target.chineseMedicineResultFfwTvId = null;
    target.chineseMedicineResultDoctorTvId = null;
    target.chineseMedicineResultQuestionsTvId = null;
    target.chineseMedicineResultTvLeftId = null;
    target.chineseMedicineResultTvId = null;
    target.chineseMedicineResultTvId2 = null;
    target.chineseMedicineResultTvId3 = null;
    target.chineseMedicineResultRlId = null;
    target.chineseMedicineResultRlId2 = null;
    target.chineseMedicineResultRlId3 = null;
    target.chineseMedicineResultIvId = null;
    target.chineseMedicineResultBaseLl = null;
    target.chineseMedicineResultPhysicallyLl = null;
    target.errPageRl = null;
    target.errNetworkRl = null;
  }
}
