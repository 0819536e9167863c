/*
 * Single-method callback; callers pass the new visibility state as a boolean.
 */
package com.torvino.littlehotelier.util;

public interface OnKeyboardVisibilityListener {

    public void onVisibilityChanged(boolean visible);

}
