/*
 * Holds one unique Object whose identity can mark a special value.
 */
package app.serialization;

public final class Sentinel {
    public static final Object SENTINEL = new Object();
}
