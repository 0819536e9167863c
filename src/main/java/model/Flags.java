/*
 * Immutable pair of booleans, valid and cached, fixed at construction.
 */
package model;

public final class Flags {
    public final boolean valid;

    public final boolean cached;

    public Flags(boolean valid, boolean cached) {
        this.valid = valid;
        this.cached = cached;
    }
}
