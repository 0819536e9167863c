/*
 * Turns a source and a destination size, both given as longs, into a scale value. Companion holds
 * ready-made instances that differ in which dst/src ratio they pick and in when they leave the
 * scale at 1.
 */
package compose.ui.layout;

public interface ContentScale {
    long computeScale(long src, long dst);

    final class Companion {
        public static final ContentScale Crop = new ContentScale() {
            @Override
            public final long computeScale(long src, long dst) {
                // Uses the larger of the two dst/src ratios for both axes: ratios of 0.8 and 0.5
                // give 0.8, where Fit would give 0.5.
                float scale = Math.max(y0.f_2.e(dst) / y0.f_2.e(src), y0.f_2.c(dst) / y0.f_2.c(src));
                return a2.d_2.d(scale, scale);
            }
        };
        public static final FillWidth FillWidth = new FillWidth();
        public static final ContentScale Fit = new ContentScale() {
            @Override
            public final long computeScale(long src, long dst) {
                // Takes the smaller of the two dst/src ratios and applies it to both axes.
                float scale = Math.min(y0.f_2.e(dst) / y0.f_2.e(src), y0.f_2.c(dst) / y0.f_2.c(src));
                return a2.d_2.d(scale, scale);
            }
        };
        public static final Inside Inside = new Inside();
        public static final None None = new None();
    }
}
