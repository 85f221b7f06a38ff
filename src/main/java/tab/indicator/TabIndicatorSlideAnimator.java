package tab.indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import motion.MotionUtils;

/**
 * Moves the indicator's left and right edges with sine easing, so that the leading edge
 * accelerates while the trailing edge decelerates.
 */
public class TabIndicatorSlideAnimator extends TabIndicatorInterpolator {

  public static float easeInSine(float x) {
    return (float) (1 - Math.cos((x * Math.PI) / 2));
  }

  @Override
  public void updateIndicatorForOffset(
      TabLayout _tabLayout,
      View startTitle,
      View endTitle,
      float fraction,
      Drawable indicator) {
    RectF startBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(_tabLayout, startTitle);
    RectF endBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(_tabLayout, endTitle);

    boolean isMovingLeftToRight = startBounds.left < endBounds.left;

    float lefFraction;
    float rightFraction;
    if (isMovingLeftToRight) {
      lefFraction = easeInSine(fraction);
      rightFraction = (float) Math.sin((fraction * Math.PI) / 2);
    } else {
      lefFraction = (float) Math.sin((fraction * Math.PI) / 2);
      rightFraction = easeInSine(fraction);
    }

    indicator.setBounds(
        MotionUtils.lerpInt((int) startBounds.left,
            (int) endBounds.left,
            lefFraction),
        indicator.getBounds().top,
        MotionUtils.lerpInt((int) startBounds.right,
            (int) endBounds.right,
            rightFraction),
        indicator.getBounds().bottom);
  }
}
