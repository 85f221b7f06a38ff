// Stand-in for material's TabIndicatorInterpolator (absent from material 1.2.1), with what tab/indicator calls.
package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class TabIndicatorInterpolator {

    /**
     * The span the indicator takes under a tab, in the tab strip's coordinates: the whole tab, or
     * only its visible content when the layout's indicator is not full width.
     */
    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View tab) {
        RectF bounds = new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
        if (!tabLayout.isTabIndicatorFullWidth() && tab instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tab;
            float left = Float.MAX_VALUE;
            float right = -Float.MAX_VALUE;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    left = Math.min(left, tab.getLeft() + child.getLeft());
                    right = Math.max(right, tab.getLeft() + child.getRight());
                }
            }
            if (left <= right) {
                bounds.left = left;
                bounds.right = right;
            }
        }
        return bounds;
    }

    /** Moves the indicator's edges in a straight line from the start tab to the end tab. */
    public void updateIndicatorForOffset(
            TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        RectF start = calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF end = calculateIndicatorWidthForTab(tabLayout, endTitle);
        indicator.setBounds(
                Math.round(start.left + fraction * (end.left - start.left)),
                indicator.getBounds().top,
                Math.round(start.right + fraction * (end.right - start.right)),
                indicator.getBounds().bottom);
    }
}
