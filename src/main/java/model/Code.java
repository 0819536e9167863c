/*
 * Immutable holder for one int value, set once at construction.
 */
package model;

public final class Code {
    public final int value;

    public Code(int value) {
        this.value = value;
    }
}
