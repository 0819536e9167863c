/*
 * Immutable value for one rotary scroll input, carrying vertical and horizontal pixel deltas and
 * an uptime timestamp, with value-based equality, hashing and text form.
 */
package input;

import event.InputEvent;

import hashing.DecimalHashes;

public final class RotaryScrollEvent implements InputEvent {
    public final float verticalScrollPixels;
    public final float horizontalScrollPixels;
    public final long uptimeMillis;

    public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, long uptimeMillis) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RotaryScrollEvent)) {
            return false;
        }
        RotaryScrollEvent rotaryScrollEvent = (RotaryScrollEvent) obj;
        // Float fields compare with ==, so a NaN delta never matches and 0.0 matches -0.0.
        return rotaryScrollEvent.verticalScrollPixels == this.verticalScrollPixels
                && rotaryScrollEvent.horizontalScrollPixels == this.horizontalScrollPixels
                && rotaryScrollEvent.uptimeMillis == this.uptimeMillis;
    }

    @Override
    public final int hashCode() {
        // Chains the two float hashes, vertical first from seed 0 and its result then fed into the
        // horizontal one, and adds the timestamp folded to 32 bits by xoring its high and low
        // halves.
        int hash = DecimalHashes.hash(this.horizontalScrollPixels, DecimalHashes.hash(this.verticalScrollPixels, 0, 31), 31);
        long millis = this.uptimeMillis;
        return hash + ((int) (millis ^ (millis >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RotaryScrollEvent(verticalScrollPixels=");
        sb.append(this.verticalScrollPixels);
        sb.append(",horizontalScrollPixels=");
        sb.append(this.horizontalScrollPixels);
        sb.append(",uptimeMillis=");
        sb.append(this.uptimeMillis);
        sb.append(')');
        return sb.toString();
    }
}
