/*
 * Binds the views of ModifySexActivity: two sex radio buttons, their radio group and the toolbar
 * title text. The constructors fill the activity's fields from a source view, and unbind() clears
 * them again.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;

public class ModifySexActivity_ViewBinding implements Unbinder {
  private ModifySexActivity target;

  @UiThread
  public ModifySexActivity_ViewBinding(ModifySexActivity target) {
    // The one-argument form searches the activity's whole decor view, so the content layout must
    // already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySexActivity_ViewBinding(ModifySexActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted field name appears in that error message.
    target.personInfoBaseSexRadio1Id = Utils.findRequiredViewAsType(source, R.id.person_info_base_sex_radio_1_id, "field 'personInfoBaseSexRadio1Id'", RadioButton.class);
    target.personInfoBaseSexRadio2Id = Utils.findRequiredViewAsType(source, R.id.person_info_base_sex_radio_2_id, "field 'personInfoBaseSexRadio2Id'", RadioButton.class);
    target.personInfoBaseSexRadioGroupId = Utils.findRequiredViewAsType(source, R.id.person_info_base_sex_radio_group_id, "field 'personInfoBaseSexRadioGroupId'", RadioGroup.class);
    target.toolbarDoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_do_title, "field 'toolbarDoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifySexActivity target = this.target;
    // unbind() works only once: it clears target first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views once the bindings are
    // cleared.
    target.personInfoBaseSexRadio1Id = null;
    target.personInfoBaseSexRadio2Id = null;
    target.personInfoBaseSexRadioGroupId = null;
    target.toolbarDoTitle = null;
  }
}
