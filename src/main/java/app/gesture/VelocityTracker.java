/*
 * Estimates a 2D velocity from a fixed ring buffer of 20 timestamped points. computeVelocity
 * starts at the slot named by index and walks backwards, collecting samples until a time gap grows
 * too large. It then fits x and y separately against sample age and packs the two scaled slopes
 * into one long. index and samples are public state that computeVelocity reads as it finds it.
 */
package app.gesture;

import app.core.SizeInfo;
import app.ui.util.ComposeUtils;
import app.ui.util.Offsets;

import com.google.gson.internal.m_2;

import java.util.ArrayList;

public final class VelocityTracker {
    public long lastTimestamp;
    public int index;
    /**
     * Twenty slots; a null slot ends the backwards walk.
     */
    public final PointAtTime[] samples = new PointAtTime[20];

    public VelocityTracker() {
        for (int i = 0; i < 20; i++) {
            this.samples[i] = null;
        }
        this.lastTimestamp = SizeInfo.ZERO;
    }

    /**
     * samples[index] is the reference sample, and every other sample's age is measured from its
     * time. Fewer than 3 accepted samples yield a zero velocity, and an empty reference slot
     * returns the ZERO estimate's velocity.
     */
    public final long computeVelocity() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        int i = this.index;
        PointAtTime pointAtTime = this.samples[i];
        VelocityEstimate velocityEstimate = VelocityEstimate.ZERO;
        if (pointAtTime != null) {
            PointAtTime pointAtTime2 = pointAtTime;
            int i2 = 0;
            // Walk backwards through the ring buffer while samples stay close in time.
            while (this.samples[i] != null) {
                long j = pointAtTime.time;
                PointAtTime pointAtTime3 = this.samples[i];
                PointAtTime pointAtTime4 = pointAtTime;
                PointAtTime pointAtTime5 = pointAtTime3;
                float f = (float) (j - pointAtTime3.time);
                float abs = (float) Math.abs(pointAtTime5.time - pointAtTime2.time);
                // Stops when a sample is more than 100 older than the reference, or more than 40
                // away from the previously accepted sample. Example: a reference at 50 followed by
                // 30 and 10 gives ages 0, 20 and 40 and gaps 0, 20 and 20, so all three pass.
                if (f > 100.0f || abs > 40.0f) {
                    break;
                }
                long j2 = pointAtTime5.point;
                arrayList.add(Float.valueOf(SizeInfo.getX(j2)));
                arrayList2.add(Float.valueOf(SizeInfo.getY(j2)));
                arrayList3.add(Float.valueOf(-f));
                // Wraps from slot 0 to slot 19, so starting at index 2 visits 2, 1, 0, 19, 18 and
                // so on, for at most 20 samples.
                if (i == 0) {
                    i = 20;
                }
                i--;
                if (++i2 < 20) {
                    pointAtTime = pointAtTime4;
                    pointAtTime2 = pointAtTime5;
                } else {
                    pointAtTime2 = pointAtTime5;
                    break;
                }
            }
            // Each fit uses the negated ages as input. Coefficient 1 of each fit, times 1000,
            // becomes the x or y component, and the two confidences multiply. If either fit throws
            // IllegalArgumentException, the estimate falls back to ZERO.
            if (i2 >= 3) {
                try {
                    LinearFit e2 = m_2.e(arrayList3, arrayList);
                    LinearFit e3 = m_2.e(arrayList3, arrayList2);
                    float slopeX = ((Number) e2.coefficients.get(1)).floatValue();
                    float slopeY = ((Number) e3.coefficients.get(1)).floatValue();
                    velocityEstimate = new VelocityEstimate(Offsets.of(slopeX * 1000, slopeY * 1000), e2.confidence * e3.confidence, pointAtTime.time - pointAtTime2.time, SizeInfo.minus(pointAtTime.point, pointAtTime2.point));
                } catch (IllegalArgumentException e4) {
                    velocityEstimate = VelocityEstimate.ZERO;
                }
            } else {
                // With fewer than 3 samples the velocity is SizeInfo.ZERO with confidence 1; only
                // the velocity leaves this method.
                velocityEstimate = new VelocityEstimate(SizeInfo.ZERO, 1.0f, pointAtTime.time - pointAtTime2.time, SizeInfo.minus(pointAtTime.point, pointAtTime2.point));
            }
        }
        long j3 = velocityEstimate.velocity;
        return ComposeUtils.packFloats(SizeInfo.getX(j3), SizeInfo.getY(j3));
    }
}
