/*
 * A tab button that cross-fades between a normal and a highlighted look. It stacks a highlighted
 * icon under the normal icon and a highlighted label under the normal label, then moves their
 * alphas in opposite directions. init only creates the child views; newTabView sets their content
 * and attaches them, so it must be called exactly once before the tab is shown, since adding views
 * that already have a parent throws. A badge text view sits over the icon area and is shown or
 * hidden by addTip.
 */
package com.telvevio.uilibrary.launcher.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevio.uilibrary.R;

/**
 * 渐变的TabButton，状态变化时候存在渐变效果。
 */
public class GradualTabView extends TabView {
    /**
     * Each "inner" view holds the highlighted state and each "outer" view the normal state; the
     * outer views are added later, so they are drawn on top.
     */
    private ImageView imageView_outer;
    private ImageView imageView_inner;
    private TextView textView_outer;
    private TextView textView_inner;
    private TextView textView_tip;
    private FrameLayout imageSpace;
    private FrameLayout textSpace;

    public GradualTabView(Context context) {
        super(context);
        init();
    }

    public GradualTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        imageSpace = new FrameLayout(getContext());
        imageView_outer = new ImageView(getContext());
        imageView_inner = new ImageView(getContext());
        textView_inner = new TextView(getContext());
        textView_outer = new TextView(getContext());
        textView_tip = new TextView(getContext());
    }

    public GradualTabView newTabView(int iconImgId, int highlightImgId, String text, int fontColor,
                                     int highlightFontColor) {

        // Screen metrics are read only to choose the badge margins below.
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metric);
        // 获得屏幕参数
        Log.i("GradualTabView", "metric:" + metric + "densityDpi:" + metric.densityDpi);

        // 内层的文字，即高亮文字
        textView_inner.setText(text);
        textView_inner.setTextColor(highlightFontColor);
        // 设置字体大小
        float textSize = getResources().getDimension(R.dimen.middle_text_size);
        textView_inner.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The highlighted layers start fully transparent, so a new tab begins in its normal look.
        textView_inner.setAlpha(0.0f);

        // 外层的文字，即普通文字
        textView_outer.setText(text);
        textView_outer.setTextColor(fontColor);
        textView_outer.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView_outer.setAlpha(1.0f);

        //要显示的标签消息
        textView_tip.setText("2");
        //设置标识的字体的颜色
        textView_tip.setTextColor(Color.WHITE);
        // setTextSize with a bare float is in sp, so the badge text is 2 sp.
        float text_size = 2.0f;
        textView_tip.setTextSize(text_size);
        textView_tip.setAlpha(1.0f);

        // 内层的图片，即高亮图片
        imageView_inner.setImageResource(highlightImgId);
        imageView_inner.setAlpha(0.0f);

        // 外层的图片，即普通图标
        imageView_outer.setImageResource(iconImgId);
        imageView_outer.setAlpha(1.0f);

        // 设置图片样式
        imageSpace.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // 将普通图标放在高亮图片上面，通过改变图片的透明度实现 渐变效果
        imageSpace.addView(imageView_inner, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FrameLayout draws later children above earlier ones, so the normal icon covers the
        // highlighted one until its alpha drops.
        imageSpace.addView(imageView_outer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置标记图片的资源要显示的标识
        textView_tip.setBackgroundResource(R.drawable.icon_tab_tishi);
        //标记的布局参数
        final FrameLayout.LayoutParams tabInnerParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        tabInnerParams.gravity = Gravity.END | Gravity.TOP;//设置标签的重心
        // Width in dp is pixels divided by density: 1920 px at density 2.0 gives 960 dp, so the
        // margins are 14 px on top and 168 px on the right; 1080 px at 3.0 gives 360 dp, so they
        // are 5 and 60.
        int widthPixels = metric.widthPixels;
        // 按屏幕宽度(dp)区分标记的间距
        if (widthPixels / metric.density >= 800) {
            int marginRight = 168;
            int marginTop = 14;
            // 设置标识的间距
            tabInnerParams.setMargins(0, marginTop, marginRight, 0);
        } else {
            int marginRight = 60;
            int marginTop = 5;
            // 设置标识的间距
            tabInnerParams.setMargins(0, marginTop, marginRight, 0);
        }
        textView_tip.setGravity(Gravity.CENTER);// 设置重心

        // The badge stays hidden until addTip is called with a non-zero value.
        textView_tip.setVisibility(View.INVISIBLE);//初始隐藏
        // 标签放在上面
        imageSpace.addView(textView_tip, tabInnerParams);

        // The label box wraps its text and is centered horizontally below the icon, which takes
        // the remaining height.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        textSpace = new FrameLayout(getContext());
        textSpace.setLayoutParams(textParams);
        // 文字居中显示
        //原理，两个标识叠加，然后改变透明度，制作渐变效果
        textSpace.addView(textView_inner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textSpace.addView(textView_outer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView_inner.setGravity(Gravity.CENTER_HORIZONTAL);
        textView_outer.setGravity(Gravity.CENTER_HORIZONTAL);
        this.addView(imageSpace);
        this.addView(textSpace);
        // Returns itself so the caller can add the configured view directly.
        return this;
    }

    @Override
    public void beLighter(float percent) {
        // percent 0 keeps the normal look and 1 the highlighted one; at 0.3 the highlighted layers
        // sit at 0.3 alpha and the normal layers at 0.7.
        imageView_inner.setAlpha(percent);// 渐入
        imageView_outer.setAlpha(1.0f - percent);// 渐出
        textView_inner.setAlpha(percent);// 渐入
        textView_outer.setAlpha(1.0f - percent);// 渐出
    }

    @Override
    public void addTip(int tip) {
        // A non-zero tip shows the badge with empty text, so the count itself is never displayed.
        if (tip == 0) {
            textView_tip.setVisibility(View.INVISIBLE);
        } else {
            textView_tip.setVisibility(View.VISIBLE);
            textView_tip.setText("");
            textView_tip.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void beDarker(float percent) {
        // Mirror of beLighter: at 0.3 the highlighted layers sit at 0.7 alpha and the normal
        // layers at 0.3.
        imageView_inner.setAlpha(1.0f - percent);// 渐出
        imageView_outer.setAlpha(percent);// 渐入
        textView_inner.setAlpha(1.0f - percent);// 渐出
        textView_outer.setAlpha(percent);// 渐入
    }
}
