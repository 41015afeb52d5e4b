/*
 * A tab button with one icon and one label that switches between the normal and highlighted
 * resources at once, with no fade. newTabView stores both icon ids and both colors, which beDarker
 * and beLighter reapply later, so it must run before them. The badge is drawn as a foreground
 * drawable on the icon.
 */
package com.telvevio.uilibrary.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevio.uilibrary.R;

/**
 * 普通的Tab按钮，没有渐变效果。
 * 
 */
public class NormalTabView extends TabView {
    private ImageView imageView;
    private TextView textView;

    /** 普通图标 */
    private int iconImgId;
    /** 高亮图标 */
    private int highlightImgId;
    /** 普通字体颜色 */
    private int fontColor;
    /** 高亮字体颜色 */
    private int highlightFontColor;

    public NormalTabView(Context context) {
        super(context);
        init();
    }

    public NormalTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(getContext());
        textView = new TextView(getContext());
    }

    public NormalTabView newTabView(int iconImgId, int highlightImgId, String text, int fontColor,
            int highlightFontColor) {
        this.iconImgId = iconImgId;
        this.highlightImgId = highlightImgId;
        this.fontColor = fontColor;
        this.highlightFontColor = highlightFontColor;
        // 外层的文字，即普通文字
        textView.setText(text);
        textView.setTextColor(fontColor);
        // 字体大小取自资源尺寸
        float textSize = getResources().getDimension(R.dimen.tab_text_size);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // 外层的图片，即普通图标
        imageView.setImageResource(iconImgId);
        // Height 0 with weight 1 lets the icon fill whatever height the label leaves.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.addView(imageView);
        this.addView(textView);
        return this;
    }

    @Override
    public void beDarker(float percent) {
        // percent is ignored: any value, even 0, switches fully to the normal look.
        imageView.setImageResource(iconImgId);
        textView.setTextColor(fontColor);
    }

    @Override
    public void beLighter(float percent) {
        // Likewise any percent switches fully to the highlighted icon and color.
        imageView.setImageResource(highlightImgId);
        textView.setTextColor(highlightFontColor);
    }

    @Override
    public void addTip(int tip) {
        // 0：隐藏标记 非0：在图标区右上角显示标记，没有文字
        imageView.setForegroundGravity(Gravity.TOP | Gravity.END);
        // A tip of 0 clears the foreground and hides the mark; any other value shows the badge
        // drawable with no number.
        imageView.setForeground(tip == 0 ? null : getResources().getDrawable(R.drawable.icon_tab_tishi));
    }
}
