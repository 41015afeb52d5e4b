/*
 * Draws the footer of a pull-to-load list: an icon to the left of a centred one-line prompt, with
 * draw showing the load-more prompt and show the no-more prompt. The constructor resolves sizes,
 * text metrics and both bitmaps once, and drawFoot reuses them on every call.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.telvevio.uilibrary.zrc.widget.Footable;
import com.telvevio.usercareapp.R;

public class CustomZrcFooter implements Footable {

	private final Paint mPaint;
	private final String text;
	private final String textNo;
	private final float mFontOffset;
	private final int mHeight;
	private final Bitmap bitmap;
	private final Bitmap bitmapNo;
	private float textWidth=0;
	/**
	 * Gap between icon and text; the constructor replaces the default of 40 with a dimension
	 * resource.
	 */
	private int betweenSize=40;

	public CustomZrcFooter(Context mContext) {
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
		text = "上拉加载更多";
		textNo = "亲，没有更多了";
		mPaint.setColor(0xff999999);
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		// Offset from the vertical centre to the baseline, so text drawn at ty + mFontOffset is
		// vertically centred on ty.
		mFontOffset = -(fontMetrics.top + fontMetrics.bottom) / 2;
		mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
				mContext.getResources().getDimension(R.dimen.new_padding_size_xxxh),
				mContext.getResources().getDisplayMetrics());
		textWidth=mPaint.measureText(textNo);
		bitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.mipmap.icon_load_more);
		bitmapNo = BitmapFactory.decodeResource(mContext.getResources(),
				R.mipmap.icon_load_more_no_data);
	}

	@Override
	public boolean draw(Canvas canvas, int left, int top, int right, int bottom) {
		drawFoot(canvas, left, top, right, bottom, false);
		return true;
	}

	@Override
	public boolean show(Canvas canvas, int left, int top, int right, int bottom) {
		drawFoot(canvas, left, top, right, bottom, true);
		return true;
	}

	private void drawFoot(Canvas canvas, int left, int top, int right,
			int bottom, boolean showNoMore) {
		int w = right - left;
		int h = bottom - top;
		canvas.save();
		float tx = w / 2;
		// The icon's centre sits left of the horizontal centre by half the measured no-more text
		// width plus the gap; the no-more bitmap's width is used for either icon.
		float imgLeft = tx-textWidth/2-betweenSize-bitmapNo.getWidth()/2;
		// While the footer is shorter than mHeight, content keeps its full-height position
		// measured from the bottom: mHeight 100 and h 60 give ty 60 - 50 = 10; from h 100 up, ty
		// is h/2.
		float ty = h<mHeight?h-mHeight/2:h/2;
		Bitmap btmp = bitmap;
		if(showNoMore){
			btmp = bitmapNo;
		}
		canvas.drawBitmap(btmp, imgLeft, top+ty-btmp.getHeight()/2, mPaint);
		canvas.drawText((showNoMore ? textNo : text), tx, top + mFontOffset
				+ ty, mPaint);
		canvas.restore();
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

}
