/*
 * Builds a dialog with two number wheels and hands their values to an OnNumberSetListener. The
 * Builder collects ranges, start values, button texts and listeners, and create inflates the
 * layout, applies them to the pickers and wires the buttons; each create call makes a new dialog.
 * Only the negative button reports values, by dismissing the dialog and then calling the callback
 * with both wheels' values. The positive button is handed to CoreDialogs.bindButton.
 */
package com.telvevio.usercareapp.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

/**
 * Dialog with two NumberPickers ("hour" and "minute" columns, e.g. the tens and units of an age),
 * configured through Builder. As in TimePickerDialog, the negative button is the confirm button:
 * it closes the dialog and reports both values through the callback.
 */
public class NumberPickerDialog extends Dialog {

    public NumberPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final OnNumberSetListener callback;

        /**
         * Start values. Both default to 0, which lies inside the default ranges.
         */
        private int hour;
        private int minute;
        /**
         * By default the first wheel runs 0 to 9. The second wheel always starts at 0, so it runs
         * 0 to minuteMax.
         */
        private int hourMin = 0;
        private int hourMax = 9;
        private int minuteMax = 9;
        private int minuteVisibility = View.VISIBLE;

        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context, OnNumberSetListener callback) {
            this.context = context;
            this.callback = callback;
        }

        public Builder setHour(int hour) {
            this.hour = hour;
            return this;
        }

        public Builder setMinute(int minute) {
            this.minute = minute;
            return this;
        }

        public Builder setHourMin(int hourMin) {
            this.hourMin = hourMin;
            return this;
        }

        public Builder setHourMax(int hourMax) {
            this.hourMax = hourMax;
            return this;
        }

        public Builder setMinuteMax(int minuteMax) {
            this.minuteMax = minuteMax;
            return this;
        }

        /**
         * View.VISIBLE or View.GONE: with GONE only the first column is shown.
         */
        public Builder setMinuteVisible(int visibility) {
            this.minuteVisibility = visibility;
            return this;
        }

        /**
         * 取消按钮
         */
        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            // The text is resolved from the resource id right here, so the context must be able to
            // load resources when the setter is called.
            this.positiveButtonText = context.getString(text);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 确定按钮
         */
        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context.getString(text);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public NumberPickerDialog create() {
            final NumberPickerDialog dialog = new NumberPickerDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.core_dialog_number_picker, null);
            final NumberPicker hourPicker = (NumberPicker) layout.findViewById(R.id.np_hour);
            final NumberPicker minutePicker = (NumberPicker) layout.findViewById(R.id.np_minute);
            // Blocking focus for the pickers' children keeps their text fields from being focused
            // for typing, so values change only by scrolling.
            hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Ranges are set before values, so setValue is checked against the configured range
            // rather than the picker's defaults.
            hourPicker.setMinValue(hourMin);
            hourPicker.setMaxValue(hourMax);
            hourPicker.setValue(hour);
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(minuteMax);
            minutePicker.setValue(minute);
            // With GONE only the first wheel shows, yet the callback still receives the second
            // wheel's value, which is its start value.
            minutePicker.setVisibility(minuteVisibility);

            CoreDialogs.bindButton(dialog, (TextView) layout.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);

            // As in TimePickerDialog, the negative listener only decides whether the button works;
            // the click closes the dialog and reports the values.
            TextView negative = (TextView) layout.findViewById(R.id.negativeButton);
            // With no text the button is hidden. With a text but no listener it shows but does
            // nothing when clicked.
            if (negativeButtonText != null) {
                negative.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    negative.setOnClickListener(v -> {
                        // Focus moves to the layout's et view before the dialog is dismissed. The
                        // callback runs last, after the dialog is gone.
                        layout.findViewById(R.id.et).requestFocus();
                        dialog.dismiss();
                        callback.onNumberSet(hourPicker.getValue(), minutePicker.getValue());
                    });
                }
            } else {
                negative.setVisibility(View.GONE);
            }

            CoreDialogs.setContent(dialog, context, layout);
            return dialog;
        }
    }

    public interface OnNumberSetListener {
        void onNumberSet(int hour, int minute);
    }
}
