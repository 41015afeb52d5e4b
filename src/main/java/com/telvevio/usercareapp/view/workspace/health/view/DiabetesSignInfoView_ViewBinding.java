/*
 * Connects the view fields of DiabetesSignInfoView to the views with matching ids in an inflated
 * layout, and disconnects them again. The constructor looks up all ten fields in one pass. unbind
 * sets them back to null, after which the null check in setViewInfo skips drawing.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.common.ColumnInfoGxyBaseTextView;

public class DiabetesSignInfoView_ViewBinding implements Unbinder {
	private DiabetesSignInfoView target;

	@UiThread
	public DiabetesSignInfoView_ViewBinding(DiabetesSignInfoView target, View source) {
		this.target = target;

		// findRequiredViewAsType throws an exception naming the field when the id is absent from
		// source or the view has a different type, so the layout must contain all ten ids with
		// these types.
		target.followTableTnbSignRoot = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_root,
                "field 'followTableTnbSignRoot'", LinearLayout.class);
		target.followTableTnbSignXyTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_xy_tv,
                "field 'followTableTnbSignXyTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableTnbSignXyNextTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_xy_next_tv,
				"field 'followTableTnbSignXyNextTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableTnbSignSgTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_sg_tv,
				"field 'followTableTnbSignSgTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableTnbSignTzTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_tz_tv,
				"field 'followTableTnbSignTzTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableTnbSignMbtzTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_mbtz_tv,
				"field 'followTableTnbSignMbtzTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableTnbSignBmiTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_bmi_tv,
				"field 'followTableTnbSignBmiTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableTnbSignMbbmiTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_mbbmi_tv,
				"field 'followTableTnbSignMbbmiTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableTnbSignXlTv = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_xl_tv,
				"field 'followTableTnbSignXlTv'", ColumnInfoGxyBaseTextView.class);
		target.followTableTnbSignOtherList = Utils.findRequiredViewAsType(source, R.id.follow_table_tnb_sign_other_list,
				"field 'followTableTnbSignOtherList'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DiabetesSignInfoView target = this.target;
		// The local copy lets this.target be cleared before the fields are nulled, so a second
		// unbind call finds null here and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every field releases the views held by the target. Because setViewInfo checks
		// followTableTnbSignXyTv, content set after this point is stored but not drawn.
		target.followTableTnbSignRoot = null;
		target.followTableTnbSignXyTv = null;
		target.followTableTnbSignXyNextTv = null;
		target.followTableTnbSignSgTv = null;
		target.followTableTnbSignTzTv = null;
		target.followTableTnbSignMbtzTv = null;
		target.followTableTnbSignBmiTv = null;
		target.followTableTnbSignMbbmiTv = null;
		target.followTableTnbSignXlTv = null;
		target.followTableTnbSignOtherList = null;
	}
}
