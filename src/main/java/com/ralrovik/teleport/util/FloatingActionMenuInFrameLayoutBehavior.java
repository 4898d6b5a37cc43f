/*
 * Hides a floating action menu while content scrolls down and shows it again on upward scroll. It
 * is attached as a CoordinatorLayout behavior to the FrameLayout that wraps the menu.
 */
package com.ralrovik.teleport.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.github.clans.fab.FloatingActionMenu;

/**
 * Provides hide/show behavior for the FloatingActionMenu when it is placed inside a FrameLayout.
 */
public class FloatingActionMenuInFrameLayoutBehavior extends CoordinatorLayout.Behavior<FrameLayout> {

    /**
     * CoordinatorLayout uses this constructor when the behavior is named in layout XML; the
     * behavior keeps no state.
     */
    public FloatingActionMenuInFrameLayoutBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FrameLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only a purely vertical scroll is claimed; any other axis combination is left to the base
        // class.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FrameLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // The FrameLayout's first child must be the FloatingActionMenu, or this cast fails.
        FloatingActionMenu menu = (FloatingActionMenu) child.getChildAt(0);
        // A positive dyConsumed means the content scrolled down, so the button hides. A zero value
        // changes nothing.
        if (dyConsumed > 0 && !menu.isMenuButtonHidden()) {
            menu.hideMenuButton(true);
        } else if (dyConsumed < 0 && menu.isMenuButtonHidden()) {
            menu.showMenuButton(true);
        }
    }
}
