/*
 * Asks the input method service to hide the keyboard, using the window of the view that now has
 * focus.
 */
package com.torvino.littlehotelier.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of an activity.
 */
public class KeyboardUtil {

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so the method does nothing.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
