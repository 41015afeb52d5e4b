/*
 * Connects this question-list activity's three view fields to its layout, then clears them again.
 * Each lookup throws if the id is missing or the view has a different type. unbind() sets the
 * fields to null and may be called once; a second call throws IllegalStateException.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class ChineseMedicineResultQuestionActivity_ViewBinding implements Unbinder {
  private ChineseMedicineResultQuestionActivity target;

  @UiThread
  public ChineseMedicineResultQuestionActivity_ViewBinding(ChineseMedicineResultQuestionActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChineseMedicineResultQuestionActivity_ViewBinding(ChineseMedicineResultQuestionActivity target,
      View source) {
    this.target = target;

    target.chineseMedicineQuestionsLv = Utils.findRequiredViewAsType(source, R.id.chinese_medicine_questions_lv, "field 'chineseMedicineQuestionsLv'", ListView.class);
    target.errPageRl = Utils.findRequiredViewAsType(source, R.id.err_page_rl, "field 'errPageRl'", RelativeLayout.class);
    target.errNetworkRl = Utils.findRequiredViewAsType(source, R.id.err_network_rl, "field 'errNetworkRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseMedicineResultQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's callbacks see null views, which is exactly what their null
    // checks test for.
    target.chineseMedicineQuestionsLv = null;
    target.errPageRl = null;
    target.errNetworkRl = null;
  }
}
