// Stand-in for an obfuscated easing curve used by motion/MotionUtils; hands on to androidx.interpolator's LinearOutSlowInInterpolator.
package easing;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class LinearOutSlowIn extends LinearOutSlowInInterpolator {}
