/*
 * Immutable snapshot of a timestamp, a Unit2 value, a Code and a Flags. It satisfies Metadata by
 * returning the stored code and flags directly.
 */
package model;

public final class Snapshot implements Metadata {
    public final long timestamp;
    public final Unit2 extra;
    public final Code code;
    public final Flags flags;

    public Snapshot(long timestamp, Unit2 extra, Code code, Flags flags) {
        this.timestamp = timestamp;
        this.extra = extra;
        this.code = code;
        this.flags = flags;
    }

    @Override
    public final Flags getFlags() {
        return flags;
    }

    @Override
    public final Code getCode() {
        return code;
    }
}
