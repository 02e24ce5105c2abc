package com.sx985.am.usercenter;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * Test help: what a person sees of a view. A view is on screen when it and its parents are
 * visible, it has a width and a height, and (scrolled to, as a person would) part of it lies
 * inside its window.
 */
public final class OnScreen {

    private OnScreen() {
    }

    /** The view, failing unless it is on screen. */
    public static View shown(View view) {
        ShadowLooper.idleMainLooper();
        assertTrue(name(view) + " is not shown", view.isShown());
        assertTrue(name(view) + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        assertTrue(name(view) + " is outside its window", view.getGlobalVisibleRect(new Rect()));
        return view;
    }

    /** The text of an on-screen TextView. */
    public static String text(View view) {
        return ((TextView) shown(view)).getText().toString();
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }
}
