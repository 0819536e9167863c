/*
 * Stand-in for the over-scroll decoration library (stubs/android; the library is not served): the
 * calls the app makes. The bounce effect is left out; the list scrolls as it is.
 */
package me.everything.android.ui.overscroll;

import android.view.View;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public static void setUpOverScroll(View view, int orientation) {
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void setUpOverScroll(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
