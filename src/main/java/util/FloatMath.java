package util;

public final class FloatMath {

    /**
     * Returns origin plus fraction of the distance from start to end. MotionUtils.lerp passes
     * (end, start, fraction, start), which gives start + fraction * (end - start).
     */
    public static float interpolate(float end, float start, float fraction, float origin) {
        return (end - start) * fraction + origin;
    }
}
