/*
 * Stand-in for the keyboard-visibility library (stubs/android; the library is not served).
 */
package net.yslibrary.android.keyboardvisibilityevent;

public interface Unregistrar {
    void unregister();
}
