/*
 * Title bar view that inflates the header_view layout into itself. It exposes the back button,
 * title, and right-side image and text controls as public fields so screens can set them up
 * directly.
 */
package app.com.yarun.kangxi.business.ui.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;

/**
 * 标题栏：左侧返回、居中标题、右侧按钮
 */
public class HeaderView extends FrameLayout {

    public ImageView backImageView;

    public TextView title;

    public LinearLayout backLayout;

    public LinearLayout rightBtnLayout;

    public ImageView rightImageView;

    public TextView rightTextView;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's views as children of this
        // FrameLayout, so the findViewById calls below search that inflated content.
        LayoutInflater.from(context).inflate(R.layout.header_view, this, true);
        backImageView = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.headertitle);
        backLayout = (LinearLayout) findViewById(R.id.backLayout);
        rightBtnLayout = (LinearLayout) findViewById(R.id.right_btn_Layout);
        rightImageView = (ImageView) findViewById(R.id.right_imageView);
        rightTextView = (TextView) findViewById(R.id.tvRight);
    }
}
