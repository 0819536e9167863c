/*
 * Scales src down to fit inside dst but never scales it up.
 */
package compose.ui.layout;

public final class Inside implements ContentScale {

  @Override
  public final long computeScale(long src, long dst) {
    long result;
    // When both src values are no larger than dst's, the scale stays 1. Otherwise it takes the
    // smaller ratio: for example, 200 and 100 against 100 and 100 give min(0.5, 1.0) = 0.5.
    if (y0.f_2.e(src) <= y0.f_2.e(dst) && y0.f_2.c(src) <= y0.f_2.c(dst)) {
      result = a2.d_2.d(1.0F, 1.0F);
    } else {
      float scale = Math.min(y0.f_2.e(dst) / y0.f_2.e(src), y0.f_2.c(dst) / y0.f_2.c(src));
      result = a2.d_2.d(scale, scale);
    }
    return result;
  }
}
