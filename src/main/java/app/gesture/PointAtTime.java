/*
 * Immutable pair of a packed point and a timestamp, both longs, with value equality so that
 * samples compare by content.
 */
package app.gesture;

import app.core.SizeInfo;

public final class PointAtTime {
    public final long point;
    public final long time;

    public PointAtTime(long point, long time) {
        this.point = point;
        this.time = time;
    }

    /**
     * Points are compared through SizeInfo.areEqual rather than ==, and times with ==; both must
     * match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PointAtTime)) {
            return false;
        }
        PointAtTime pointAtTime = (PointAtTime) other;
        if (!SizeInfo.areEqual(this.point, pointAtTime.point)) {
            return false;
        }
        return this.time == pointAtTime.time;
    }

    /**
     * Combines the two hashes with the multiply-by-31 scheme, so equal point and time give equal
     * hashes provided SizeInfo.hashCodeOf agrees with areEqual.
     */
    @Override
    public int hashCode() {
        return (SizeInfo.hashCodeOf(this.point) * 31) + Long.hashCode(this.time);
    }

    @Override
    public String toString() {
        StringBuilder builder = androidx.activity.e_2.e("PointAtTime(point=");
        builder.append((Object) SizeInfo.asString(this.point));
        builder.append(", time=");
        builder.append(this.time);
        builder.append(')');
        return builder.toString();
    }
}
