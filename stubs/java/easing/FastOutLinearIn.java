// Stand-in for an obfuscated easing curve used by motion/MotionUtils; hands on to androidx.interpolator's FastOutLinearInInterpolator.
package easing;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

public class FastOutLinearIn extends FastOutLinearInInterpolator {}
