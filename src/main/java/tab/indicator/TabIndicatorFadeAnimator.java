package tab.indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import motion.MotionUtils;

/**
 * Fades the indicator out under the start tab during the first half of the offset and fades it
 * in under the end tab during the second half.
 */
public class TabIndicatorFadeAnimator extends TabIndicatorInterpolator {

  @Override
  public void updateIndicatorForOffset(
      TabLayout tabLayout,
      View startTitle,
      View endTitle,
      float fraction,
      Drawable indicator) {

    float alpha;
    View targetTitle;
    if (fraction >= 0.5F) {
      targetTitle = endTitle;
      alpha = MotionUtils.mapRange(0F,
          1F,
          0.5F,
          1F,
          fraction);
    } else {
      targetTitle = startTitle;
      alpha = MotionUtils.mapRange(1F,
          0F,
          0F,
          0.5F,
          fraction);
    }
    RectF targetBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, targetTitle);
    indicator.setBounds((int) targetBounds.left, indicator.getBounds().top, (int) targetBounds.right,
        indicator.getBounds().bottom);
    indicator.setAlpha((int) (alpha * 255));
  }
}
