/*
 * Measures the start and end tabs' indicator spans and picks a sine easing for each edge by travel
 * direction. It then interpolates both horizontal edges, keeping the indicator's current top and
 * bottom.
 */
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

  /**
   * At 0.5 this gives 1 - cos(pi/4), about 0.29, while sin(pi/4) gives about 0.71 for the other
   * edge.
   */
  public static float easeInSine(float x) {
    return (float) (1 - Math.cos((x * Math.PI) / 2));
  }

  @Override
  public void updateIndicatorForOffset(
      TabLayout tabLayout,
      View startTitle,
      View endTitle,
      float fraction,
      Drawable indicator) {
    RectF startBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startTitle);
    RectF endBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endTitle);

    boolean isMovingLeftToRight = startBounds.left < endBounds.left;

    float leftFraction;
    float rightFraction;
    // The edge on the side of travel uses the sine curve and runs ahead, so the indicator
    // stretches mid-move. Both curves hit 0 and 1 at the ends, so it starts and finishes exactly
    // on a tab.
    if (isMovingLeftToRight) {
      leftFraction = easeInSine(fraction);
      rightFraction = (float) Math.sin((fraction * Math.PI) / 2);
    } else {
      leftFraction = (float) Math.sin((fraction * Math.PI) / 2);
      rightFraction = easeInSine(fraction);
    }

    indicator.setBounds(
        MotionUtils.lerpInt((int) startBounds.left,
            (int) endBounds.left,
            leftFraction),
        indicator.getBounds().top,
        MotionUtils.lerpInt((int) startBounds.right,
            (int) endBounds.right,
            rightFraction),
        indicator.getBounds().bottom);
  }
}
