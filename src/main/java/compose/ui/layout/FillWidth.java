package compose.ui.layout;

public final class FillWidth implements ContentScale {

  @Override
  public final long computeScale(long src, long dst) {
    // Takes the width ratio for both axes, e.g. a width ratio of 0.8 and a height ratio of 0.5 give 0.8.
    float scale = y0.f_2.e(dst) / y0.f_2.e(src);
    return a2.d_2.d(scale, scale);
  }
}
