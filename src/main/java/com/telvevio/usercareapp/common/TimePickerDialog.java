/*
 * Builds a centred dialog that holds one NumberPicker and up to two buttons. Builder collects the
 * title, picker range, display labels, starting value and button texts, and create() reads them
 * once to inflate the layout, size the window and wire the controls. A value-change listener keeps
 * mCurrentValue in step with the picker. The negative button dismisses the dialog and passes that
 * value to the ChooseResidentCallback given to the Builder. All setters must be called before
 * create().
 */
package com.telvevio.usercareapp.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TimePickerDialog extends Dialog {
    public TimePickerDialog(Context context) {
        super(context);
    }

    public TimePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final ChooseResidentCallback callback;

        private String title;
        private int mMinValue = 0;
        private int mMaxValue = 0;
        /**
         * Starting value used when setCurrentValue is not called or is given -1.
         */
        private int mCurrentValue = 11;
        private String[] mDisplayedValues;
        private NumberPicker mHourSpinner;

        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context, ChooseResidentCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * 设置标题
         *
         * @param title
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置最小值
         *
         * @param minValue
         * @return
         */
        public Builder setMinValue(int minValue) {
            mMinValue = minValue;
            return this;
        }

        /**
         * 设置最大值
         *
         * @param maxValue
         * @return
         */
        public Builder setMaxValue(int maxValue) {
            mMaxValue = maxValue;
            return this;
        }

        /**
         * 设置显示值
         *
         * @param displayedValues
         * @return
         */
        public Builder setDisplayedValues(String[] displayedValues) {
            mDisplayedValues = displayedValues;
            return this;
        }

        /**
         * 设置当前值
         */
        public Builder setCurrentValue(int currentValue) {
            // A -1 is ignored and keeps the previous value, which is 11 by default.
            if (-1 != currentValue) {
                mCurrentValue = currentValue;
            }
            return this;
        }

        /**
         * 取消按钮
         */
        public TimePickerDialog.Builder setPositiveButton(int positiveButtonText,
                                                          DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public TimePickerDialog.Builder setPositiveButton(String positiveButtonText,
                                                          DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }


        /**
         * 确定按钮
         */
        public TimePickerDialog.Builder setNegativeButton(int negativeButtonText,
                                                          DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public TimePickerDialog.Builder setNegativeButton(String negativeButtonText,
                                                          DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * context must be an Activity, because the screen size is read through its WindowManager.
         */
        public TimePickerDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final TimePickerDialog customDialog = new TimePickerDialog(context, R.style.Dialog);
            Window window = customDialog.getWindow();
            View decorView = window.getDecorView();
            //去掉周围间隙
            decorView.setPadding(0, 0, 0, 0);
            //定义显示的效果
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            //定义宽度
            lp.width = (int) (dm.widthPixels * 0.78F);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            View layout = inflater.inflate(R.layout.dialog_time_picker_layout, null);
            customDialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (title != null) {
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            }

            //设置数字列表
            mHourSpinner = (NumberPicker) layout.findViewById(R.id.np_hour);
            // Blocking descendant focus keeps the picker's own text field from taking focus, so
            // values are chosen by scrolling.
            mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Labels replace the numbers shown; if setDisplayedValues was not called the array is
            // null and plain numbers appear. Min and max both default to 0, so both must be set to
            // offer more than one entry.
            mHourSpinner.setDisplayedValues(mDisplayedValues);
            mHourSpinner.setMaxValue(mMaxValue);
            mHourSpinner.setMinValue(mMinValue);
            mHourSpinner.setValue(mCurrentValue);
            mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);


            // A button with no text is hidden. A positive click first passes
            // StaticMethod.enableClick, then hands the dialog to the listener, which must dismiss
            // it if that is wanted.
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.positiveButton)
                            .setOnClickListener(v -> {
                                if(!StaticMethod.enableClick()) return;
                                positiveButtonClickListener.onClick(
                                        customDialog, DialogInterface.BUTTON_POSITIVE);
                            });
                }
            } else {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }

            if (negativeButtonText != null) {
                EditText et=(EditText) layout.findViewById(R.id.et);
                ((TextView) layout.findViewById(R.id.negativeButton)).setText(negativeButtonText);
                // The listener given here only decides whether a click handler is attached. The
                // handler itself dismisses the dialog and reports mCurrentValue to the callback,
                // not to this listener.
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.negativeButton)
                            .setOnClickListener(v -> {
                                et.requestFocus();
                                customDialog.dismiss();
                                callback.onResidentSelect(mCurrentValue);
                            });
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            customDialog.setContentView(layout);
            return customDialog;
        }

        private final NumberPicker.OnValueChangeListener mOnHourChangedListener =
                new NumberPicker.OnValueChangeListener() {

                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // Keeps mCurrentValue equal to the picker's value, so the negative button
                        // reports what is on screen.
                        mCurrentValue = mHourSpinner.getValue();
                    }
                };

        public interface ChooseResidentCallback {
            void onResidentSelect(int id);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Visibility {
    }
}
