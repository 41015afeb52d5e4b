/*
 * Draws the pull-to-refresh header for a Headable list widget. stateChange stores the state and
 * message the widget reports, and draw renders one frame for that state, using mTime as a
 * per-state frame counter that drives the icon's rotation. Sizes and text metrics are resolved
 * once in the constructor.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;

import com.telvevio.uilibrary.zrc.widget.Headable;
import com.telvevio.usercareapp.R;

public class CustomZrcHeader implements Headable {

	private final Paint mPaint;
	private final float mFontOffset;
	private final Context mContext;
	private int mHeight;
	/**
	 * STATE_LOADING and STATE_SUCCESS draw a rotating icon, and STATE_LOADING replaces mMsg.
	 * STATE_FAIL draws text only, and STATE_PULL and STATE_RELEASE draw a still icon with a
	 * prompt. Any other value draws nothing.
	 */
	private int mState = STATE_REST;
	/**
	 * Frames drawn since the last state change; stateChange resets it only when the state actually
	 * differs.
	 */
	private int mTime = 0;
	private String mMsg;
	private int mTextColor;
	private int betweenSize=20;
	private float textWidth=0;

	public CustomZrcHeader(Context mContext) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		int mTextSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
						.getDimension(R.dimen.layout_middle_text_size), mContext
						.getResources().getDisplayMetrics());
		betweenSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
				mContext.getResources().getDimension(R.dimen.dimen_12), mContext
						.getResources().getDisplayMetrics());
		mPaint.setTextSize(mTextSize);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mTextColor = 0xff999999;
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		mFontOffset = -(fontMetrics.top + fontMetrics.bottom) / 2;
		mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
				mContext.getResources().getDimension(R.dimen.new_padding_size_xxxh),
				mContext.getResources().getDisplayMetrics());
		// Used only to place the icon left of the centred text, so the icon's position does not
		// vary with the prompt shown.
		textWidth = mPaint.measureText("释放即可刷新....");
		this.mContext = mContext;
	}

	@Override
	public void toastResultInOtherWay(Context context, int type) {
	}

	@Override
	public void stateChange(int state, String msg) {
		// Repeating the same state keeps the counter, so a spinning icon does not jump back to
		// zero.
		if (mState != state)
			mTime = 0;
		mState = state;
		mMsg = msg;
	}

	@Override
	public int getState() {
		return mState;
	}

	@Override
	public boolean draw(Canvas canvas, int left, int top, int right, int bottom) {
		int w = right - left;
		int h = bottom - top;
		canvas.save();
		// While shorter than mHeight, the content keeps its full-height position from the bottom:
		// mHeight 100 and h 60 give ty 10; otherwise ty is h/2.
		float ty = h<mHeight?h-mHeight/2:h/2;
		String msg = mMsg;
		mPaint.setColor(mTextColor);
		Bitmap bp = BitmapFactory.decodeResource(mContext.getResources(),
				R.mipmap.icon_refresh);
		float imgLeft = (w/2)-textWidth/2-betweenSize-bp.getWidth()/2;
		float imgTop = top+ty-bp.getHeight()/2;
		switch (mState) {
		case STATE_LOADING:
			msg = "加载中...";
			// 继续执行下面的转动箭头绘制
		case STATE_SUCCESS: { // 转动的箭头
			// Each frame turns the icon 10 more degrees, so 36 frames make one full turn.
			int time = (mTime *10);
			Matrix m = new Matrix();
			m.setRotate(time);
			bp = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(),
					m, true);
			// The rotated bitmap's bounding box is larger, so the position is recomputed from its
			// new size to keep its centre fixed.
			imgLeft = (w/2)-textWidth/2-betweenSize-bp.getWidth()/2;
			imgTop = ty+top-bp.getHeight()/2;
			canvas.drawBitmap(bp, imgLeft, imgTop, mPaint);
			canvas.drawText(msg, w/2, ty + top + mFontOffset,
					mPaint);
			mTime++;
			break;
		}
		case STATE_FAIL:
			canvas.drawText("加载失败", w/2, ty + top + mFontOffset, mPaint);
			mTime++;
			break;
		case STATE_PULL: // 下拉刷新箭头
			canvas.drawBitmap(bp, imgLeft, imgTop, mPaint);
			canvas.drawText("下拉即可刷新...", w/2, ty + top + mFontOffset, mPaint);
			break;
		case STATE_RELEASE: // 松开即刷新的箭头
			canvas.drawBitmap(bp, imgLeft, imgTop, mPaint);
			canvas.drawText("释放即可刷新...", w/2, ty + top + mFontOffset, mPaint);
			break;
		default:
			break;
		}
		canvas.restore();
		return true;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

}
