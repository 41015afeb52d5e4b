/*
 * Connects FollowTablePrescriptionInfoView to its inflated layout. The constructor looks up ten
 * views by id, assigns them to the target's fields, and wires the play button's clicks to the
 * target's playVoice. unbind reverses both steps. A missing id, or a view of the wrong type, makes
 * Utils throw an exception naming the field.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class FollowTablePrescriptionInfoView_ViewBinding implements Unbinder {
  private FollowTablePrescriptionInfoView target;

  /**
   * Holds the play button so that unbind can remove its click listener after the target's fields
   * are cleared.
   */
  private View view2131297683;

  @UiThread
  public FollowTablePrescriptionInfoView_ViewBinding(final FollowTablePrescriptionInfoView target,
      View source) {
    this.target = target;

    View view;
    target.followTableGxyPrescriptionTextLabelTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_prescription_text_label_tv, "field 'followTableGxyPrescriptionTextLabelTv'", TextView.class);
    target.followTableGxyPrescriptionTextContentTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_prescription_text_content_tv, "field 'followTableGxyPrescriptionTextContentTv'", TextView.class);
    target.followTableGxyPrescriptionVoiceContentTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_prescription_voice_content_tv, "field 'followTableGxyPrescriptionVoiceContentTv'", TextView.class);
    target.followTableGxyPrescriptionVoiceLabelTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_prescription_voice_label_tv, "field 'followTableGxyPrescriptionVoiceLabelTv'", TextView.class);
    // The play button is found once as a plain View for the click listener and then cast to
    // LinearLayout for the field. Its description names both the field and the method, so a lookup
    // failure reports both.
    view = Utils.findRequiredView(source, R.id.follow_table_gxy_prescription_voice_play_btn, "field 'followTableGxyPrescriptionVoicePlayBtn' and method 'playVoice'");
    target.followTableGxyPrescriptionVoicePlayBtn = Utils.castView(view, R.id.follow_table_gxy_prescription_voice_play_btn, "field 'followTableGxyPrescriptionVoicePlayBtn'", LinearLayout.class);
    view2131297683 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main thread has run again, so a quick double tap calls playVoice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVoice();
      }
    });
    target.followTableGxyPrescriptionVoiceLengthTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_prescription_voice_length_tv, "field 'followTableGxyPrescriptionVoiceLengthTv'", TextView.class);
    target.followTableGxyPrescriptionVoiceContentLl = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_prescription_voice_content_ll, "field 'followTableGxyPrescriptionVoiceContentLl'", LinearLayout.class);
    target.mVoicePlayAnim = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_prescription_voice_play_anim_iv, "field 'mVoicePlayAnim'", ImageView.class);
    target.followTableGxyChineseHealthServiceLabelTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_chinese_health_service_text_label_tv, "field 'followTableGxyChineseHealthServiceLabelTv'", TextView.class);
    target.followTableGxyChineseHealthServiceContentTv = Utils.findRequiredViewAsType(source, R.id.follow_table_gxy_chinese_health_service_text_content_tv, "field 'followTableGxyChineseHealthServiceContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowTablePrescriptionInfoView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target's setViewInfo skip drawing, since it checks the text
    // label view first.
    target.followTableGxyPrescriptionTextLabelTv = null;
    target.followTableGxyPrescriptionTextContentTv = null;
    target.followTableGxyPrescriptionVoiceContentTv = null;
    target.followTableGxyPrescriptionVoiceLabelTv = null;
    target.followTableGxyPrescriptionVoicePlayBtn = null;
    target.followTableGxyPrescriptionVoiceLengthTv = null;
    target.followTableGxyPrescriptionVoiceContentLl = null;
    target.mVoicePlayAnim = null;
    target.followTableGxyChineseHealthServiceLabelTv = null;
    target.followTableGxyChineseHealthServiceContentTv = null;

    // The listener captured the target directly, so removing it keeps the button from calling
    // playVoice on a target that has been unbound.
    view2131297683.setOnClickListener(null);
    view2131297683 = null;
  }
}
