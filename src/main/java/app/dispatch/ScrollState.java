/*
 * Maps the scroll states 0, 1 and 2 to IDLE, DRAGGING and SETTLING and back through value();
 * valueOf with any other integer, such as 3, throws IllegalArgumentException.
 */
package app.dispatch;

import androidx.appcompat.widget.c0_2;

public enum ScrollState {
    IDLE(0), DRAGGING(1), SETTLING(2);
    private final int value;

    private ScrollState(int i) {
        this.value = i;
    }

    public static ScrollState valueOf(int i) {
        if (i == 0) {
            return IDLE;
        }
        if (i == 1) {
            return DRAGGING;
        }
        if (i == 2) {
            return SETTLING;
        }
        throw new IllegalArgumentException(c0_2.c("Unknown scroll state: ", i));
    }

    public int value() {
        return this.value;
    }
}
