// Stand-in for an obfuscated easing curve used by motion/MotionUtils; hands on to androidx.interpolator's FastOutSlowInInterpolator.
package easing;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class FastOutSlowIn extends FastOutSlowInInterpolator {}
