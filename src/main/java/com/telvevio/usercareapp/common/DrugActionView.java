/*
 * A medication card built on AbstractHealthActionView: setDefaultView inflates the body and keeps
 * two name/usage pairs and a more row, setCompletedView supplies a fixed done message, and
 * initView passes the drug title and images to setViewState. setData switches to DEFAULT and fills
 * the pairs, and setTime shows or hides and styles the base class's txtTime.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

public class DrugActionView extends AbstractHealthActionView {
    /**
     * All five are assigned in setDefaultView; setData dereferences them, so that view must be
     * built first.
     */
    private RelativeLayout rlDrugMore;
    private TextView txtDrugUsage2;
    private TextView txtDrugUsage1;
    private TextView txtDrugName2;
    private TextView txtDrugName;

    public DrugActionView(@NonNull Context context) {
        super(context);
    }

    public DrugActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrugActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View setCompletedView(LayoutInflater inflater) {
        // Inflated with attachToRoot false and returned; its text is fixed to a message that
        // today's medication is done.
        View completedView = inflater.inflate(R.layout.layout_action_completed, this, false);
        TextView textView = (TextView) completedView.findViewById(R.id.txt_completed);
        textView.setText("今日用药已完成");
        return completedView;
    }

    @Override
    public View setDefaultView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_action_drug, this, false);
        txtDrugName = (TextView) view.findViewById(R.id.txt_drug_name);
        txtDrugName2 = (TextView) view.findViewById(R.id.txt_drug_name2);
        txtDrugUsage1 = (TextView) view.findViewById(R.id.txt_drug_usage1);
        txtDrugUsage2 = (TextView) view.findViewById(R.id.txt_drug_usage2);
        rlDrugMore = (RelativeLayout) view.findViewById(R.id.rl_drug_name_more);
        return view;
    }

    @Override
    public void initView() {
        setViewState(R.string.action_drug, R.mipmap.icon_drug, R.mipmap.pic_drug,
                R.mipmap.adorn_circle_red);
    }

    public void setData(String drugName1, String drugUsage1, String drugName2, String drugUsage2,
                        boolean isMore) {
        setState(DEFAULT);
        txtDrugName.setText(drugName1);
        txtDrugName2.setText(drugName2);
        txtDrugUsage1.setText(drugUsage1);
        txtDrugUsage2.setText(drugUsage2);
        // GONE rather than INVISIBLE, so the more row takes no space when isMore is false.
        if (isMore) {
            rlDrugMore.setVisibility(VISIBLE);
        } else {
            rlDrugMore.setVisibility(GONE);
        }
    }

    public void setTime(String time, boolean isComplete) {
        // A null or empty time hides the label entirely.
        if (TextUtils.isEmpty(time)) {
            txtTime.setVisibility(GONE);
        } else {
            txtTime.setVisibility(VISIBLE);
            // Only the first five chars are shown, so 08:30:00 becomes 08:30; shorter strings show
            // as given.
            if (time.length() >= 5) {
                txtTime.setText(time.substring(0, 5));
            } else {
                txtTime.setText(time);
            }
            // Each branch sets icon, background and text color together, so switching between
            // completed and pending never leaves a mixed style.
            if (isComplete) {
                Drawable time_gray = ContextCompat.getDrawable(getContext(), R
                        .mipmap.icon_clock_gray);
                // WithIntrinsicBounds sizes the clock icon from the drawable itself, placed at the
                // start of the text.
                txtTime.setCompoundDrawablesWithIntrinsicBounds(time_gray, null, null, null);
                txtTime.setBackgroundResource(R.drawable.bg_gray_kuang_with_big_corners);
                txtTime.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .task_project_cb_text_enable_color));
            } else {
                Drawable time_blue = ContextCompat.getDrawable(getContext(), R
                        .mipmap.icon_clock_blue);
                txtTime.setCompoundDrawablesWithIntrinsicBounds(time_blue, null, null, null);
                txtTime.setBackgroundResource(R.drawable.bg_blue_kuang_with_big_corners);
                txtTime.setTextColor(ContextCompat.getColor(getContext(), R
                        .color.blue_text_color));
            }
        }
    }
}
