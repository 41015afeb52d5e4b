/*
 * A FrameLayout holding a ProgressBar that shows progress across a number of lattices, with white
 * separator views at each lattice boundary. The first onMeasure records the inner width and draws
 * the separators, and onFinishInflate finds the child ProgressBar. setProgressbar maps a lattice
 * index plus a fraction within it onto a single progress value and can animate to it.
 */
package app.com.yarun.kangxi.business.ui.basic.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.com.yarun.kangxi.R;

public class PracticeVideoProgressBar extends FrameLayout {
  /**
   * Never below 1, because initProgressHint only stores counts above 1; this keeps the divisions
   * in setProgressbar from dividing by zero.
   */
  private int mTotalLattices = 1;
  private int mCurrentLattice;
  protected int mRealWidth;
  private ProgressBar mProgressbar;
  private boolean hasInit;

  public PracticeVideoProgressBar(Context context,  AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // If initProgressHint is called before this, it returns early because mRealWidth is 0, but it
    // still stores the count. This first measure then draws the separators with that count.
    if (!hasInit) {
      hasInit = true;
      mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
      initProgressHint(mTotalLattices);
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    mProgressbar = (ProgressBar) findViewById(R.id.progressbar_in_practive_video);
  }

  public void initProgressHint(int totalLattices) {
    if (totalLattices > 1) {
      mTotalLattices = totalLattices;
    }

    int realWith = mRealWidth;
    if(realWith == 0){
      return;
    }
    // Float division keeps the fraction, so 1000 / 3 gives 333.33.
    float averageLength = (float) realWith / mTotalLattices;

    int latticeWidth = getResources().getDimensionPixelSize(R.dimen.practice_video_progressbar_lattice_width);
    // one separator at each lattice boundary, including both ends
    for (int i = 0; i <= mTotalLattices; i++) {
      LinearLayout latticeLayout = new LinearLayout(getContext());
      latticeLayout.setBackgroundColor(getResources().getColor(R.color.white));
      latticeLayout.setOrientation(LinearLayout.HORIZONTAL);
      latticeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      final LayoutParams layoutParams = new LayoutParams(latticeWidth, LayoutParams.MATCH_PARENT);

      // The last separator sits flush with the right edge, the first keeps margin 0, and each
      // inner one is centred on its boundary. For example, a width of 1000, 3 lattices and a
      // separator width of 4 give margins 0, 331, 664 and 996.
      if (i == mTotalLattices) {
        layoutParams.leftMargin = realWith - latticeWidth;
      } else if (i != 0) {
        float lLp = averageLength * i;
        layoutParams.leftMargin = (int) (lLp - latticeWidth / 2);
      }
      addView(latticeLayout, layoutParams);
    }


  }
  public void setProgressDrawableResId(int resId){
    if(mProgressbar!=null){
      mProgressbar.setProgressDrawable(getResources().getDrawable(resId));
    }
  }
  private ObjectAnimator mAnimator;
  /**
   * currentLattice is the zero-based lattice index, currentLe the fraction done within it, and
   * latticeDuration the animation length in milliseconds.
   */
  public void setProgressbar(int currentLattice, float currentLe, long latticeDuration,boolean needAnim) {
    if(mProgressbar==null){
      return;
    }

    if (currentLe > 1) currentLe = 1;
    // progress is scaled to 0..10000 across all lattices
    int realLe = currentLattice * 10000 / mTotalLattices + (int) (currentLe * 10000 / mTotalLattices);
    // A running animation is jumped to its end values and stopped before a new target is set.
    if (mAnimator != null) {
      mAnimator.setupEndValues();
      mAnimator.cancel();
    }
    if(needAnim) {
      mAnimator = ObjectAnimator.ofInt(mProgressbar, "progress", realLe);
      mAnimator.setDuration(latticeDuration);
      mAnimator.setInterpolator(new LinearInterpolator());
      mAnimator.start();

    }
    // Without animation, this is the only update, so the bar jumps straight to realLe.
    mProgressbar.setProgress(realLe);
  }
}
