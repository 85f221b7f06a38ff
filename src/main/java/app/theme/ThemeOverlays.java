/*
 * Wraps a view's context in the overlay named by materialThemeOverlay, read from its attributes or
 * default style. The view's own android:theme or app theme is then layered on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.freepresets.lrpresetsforphotos.R;

public class ThemeOverlays {

    /**
     * Index 0 must stay android:theme and index 1 the app theme, because wrap reads them back by
     * position.
     */
    public static final int[] themeAttrs = new int[]{
            android.R.attr.theme, R.attr.theme
    };
    public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    public static Context wrap(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray tempArray =
                context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlay = tempArray.getResourceId(0, 0);
        boolean hasOverlay = themeOverlay != 0;
        tempArray.recycle();

        // A context that is already a ContextThemeWrapper carrying this same overlay id is returned
        // as is, so the same overlay is not layered twice.
        boolean isAlreadyWrapped =
                (context instanceof ContextThemeWrapper)
                        && ((ContextThemeWrapper) context).getThemeResId() == themeOverlay;
        if (!hasOverlay || isAlreadyWrapped) {
            return context;
        }
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, themeOverlay);

        // These attributes come from attrs alone, without the default style. They are applied with
        // force true after the overlay, so a theme set on the view overrides the overlay's values.
        tempArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = tempArray.getResourceId(0, 0);
        int appTheme = tempArray.getResourceId(1, 0);
        tempArray.recycle();
        // android:theme wins when both are set. With android:theme unset and the app theme T, T is
        // applied.
        int overlayThemeResId = themeId != 0 ? themeId : appTheme;
        if (overlayThemeResId != 0) {
            contextThemeWrapper.getTheme().applyStyle(overlayThemeResId, true);
        }

        return contextThemeWrapper;
    }

}
