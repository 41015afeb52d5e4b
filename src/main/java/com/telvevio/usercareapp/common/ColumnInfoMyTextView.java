/*
 * Shows a row with an optional left icon, a left label, a right text with hint and a right-side
 * image whose visibility can be switched. The constructor inflates the layout into this
 * LinearLayout, binds the four children, then applies XML attributes; attribute handling writes
 * through the bound fields, so it must come last. Later, setLeftImg shows or hides the left icon
 * depending on whether an image is given, and setEnabled links the right image's visibility to the
 * enabled state.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevio.usercareapp.R;

/**
 * 自定义View
 */
public class ColumnInfoMyTextView extends LinearLayout {
    private TextView mLeftTitleView;
    private TextView mRightTitleView;
    private ImageView mLeftImageView;
    private ImageView mRightImageView;

    public ColumnInfoMyTextView(Context context) {
        this(context, null);
    }

    public ColumnInfoMyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnInfoMyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true places the inflated children under this view, where initView looks
        // them up.
        inflater.inflate(R.layout.column_info_my_text_view, this, true);

        initView();

        initData(context, attrs, defStyleAttr);
    }

    private void initView() {
        mLeftTitleView = (TextView) findViewById(R.id.column_info_view_left_name_id);
        mRightTitleView = (TextView) findViewById(R.id.column_info_view_right_name_id);

        mLeftImageView = (ImageView) findViewById(R.id.column_info_view_left_iv_id);
        mRightImageView = (ImageView) findViewById(R.id.column_info_view_right_image_id);
    }

    private void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        // indices into R.styleable.columnView
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.columnView, defStyleAttr, 0);

        // Indices 10, 14 and 16 supply the left text, right text and right hint; absent ones are
        // null and skipped below.
        String leftName = typedArray.getString(10);
        String rightName = typedArray.getString(14);
        String rightHint = typedArray.getString(16);
        // Index 19 defaults to true, so the right image stays as the layout declares unless the
        // attribute is explicitly false, which hides it with GONE.
        boolean showRightIcon = typedArray.getBoolean(19,true);

        int leftTextColor = typedArray.getColor(11, 0);
        int rightTextColor = typedArray.getColor(15, 0);
        // Index 17 colors the right text's hint; as with the other colors, 0 means "not given" and
        // keeps the layout's value.
        int rightHintColor = typedArray.getColor(17, 0);

        int leftImgRes = typedArray.getResourceId(0, 0);

        if(!showRightIcon){
            mRightImageView.setVisibility(GONE);
        }

        if (leftTextColor != 0)
            mLeftTitleView.setTextColor(leftTextColor);
        if (rightTextColor != 0)
            mRightTitleView.setTextColor(rightTextColor);
        if (rightHintColor != 0)
            mRightTitleView.setHintTextColor(rightHintColor);

        if (!TextUtils.isEmpty(leftName)) {
            mLeftTitleView.setText(leftName);
        }

        if (!TextUtils.isEmpty(rightName))
            mRightTitleView.setText(rightName);

        if (!TextUtils.isEmpty(rightHint))
            mRightTitleView.setHint(rightHint);

        // A nonzero image at index 0 shows the left icon; with 0 its visibility is left as the
        // layout declares.
        if (leftImgRes != 0) {
            mLeftImageView.setImageResource(leftImgRes);
            mLeftImageView.setVisibility(VISIBLE);
        }

        // Returns the array to the pool; it must not be used after this.
        typedArray.recycle();
    }


    public void setRightName(String rightName) {
        mRightTitleView.setText(rightName);
    }

    public String getRightName() {
        return mRightTitleView.getText().toString();
    }

    public void setRightHint(String hint) {
        mRightTitleView.setHint(hint);
    }

    /**
     * A resource id of 0 hides the icon with GONE, so it takes no space; any other id loads that
     * image and shows the icon.
     */
    public void setLeftImg(@DrawableRes int res) {
        if(res != 0) {
            mLeftImageView.setImageResource(res);
            mLeftImageView.setVisibility(VISIBLE);
        }else{
            mLeftImageView.setVisibility(GONE);
        }
    }

    /**
     * A null drawable hides the icon the same way a 0 resource id does in the other overload.
     */
    public void setLeftImg(Drawable drawable) {
        if(drawable != null) {
            mLeftImageView.setImageDrawable(drawable);
            mLeftImageView.setVisibility(VISIBLE);
        }else{
            mLeftImageView.setVisibility(GONE);
        }
    }

    /**
     * 是否显示右边图标
     * @param show
     */
    public void setShowNv(boolean show){
        // Uses GONE rather than INVISIBLE, so the hidden image takes no space in the row.
        mRightImageView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Enables or disables this view, the left label and the left icon together, and hides the
     * right image when disabled; setEnabled(true) shows it again even if index 19 hid it at
     * construction. The right text view is not touched.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mLeftTitleView.setEnabled(enabled);
        mLeftImageView.setEnabled(enabled);
        setShowNv(enabled);
    }
}
