/*
 * Shared interpolator instances plus range helpers that the tab indicator animators call. mapRange
 * clamps a value to one range and rescales it into another, lerpInt moves between two ints by a
 * fraction, and lerp hands float blending to FloatMath.
 */
package motion;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import util.FloatMath;

public class MotionUtils {

  public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
  public static final TimeInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
  public static final TimeInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
  public static final TimeInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
  public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

  /**
   * Maps from one range to another. For example, mapping {@code -1f} in the input range {@code
   * [-1f, 1f]} to the output range {@code [0f, 360f]} will result in {@code 0f}.
   */
  public static float mapRange(
      float newRangeMin, float newRangeMax, float oldRangeMin, float oldRangeMax, float value) {
    // Values outside the old range clamp to the matching end, so 1.2 in [0.5, 1] mapped to [0, 1]
    // gives 1; the old range needs a nonzero width for the division below.
    if (value < oldRangeMin) {
      return newRangeMin;
    }
    if (value > oldRangeMax) {
      return newRangeMax;
    }

    return lerp(newRangeMin, newRangeMax, (value - oldRangeMin) / (oldRangeMax - oldRangeMin));
  }

  public static int lerpInt(
      int startValue,
      int endValue,
      float progress) {
    // Only the offset is rounded: from 10 to 30 at 0.25, round(5.0) + 10 gives 15.
    return Math.round(progress * (endValue - startValue)) + startValue;
  }

  public static float lerp(
      float startValue, float endValue, float fraction) {
    return FloatMath.interpolate(endValue, startValue, fraction, startValue);
  }
}
