package compose.ui.layout;

public final class FillWidth implements ContentScale {

  @Override
  public final long computeScale(long src, long dst) {
    // Takes the smaller ratio for both axes, e.g. 0.5 and 0.8 give 0.5.
    float scale = Math.min(y0.f_2.e(dst) / y0.f_2.e(src), y0.f_2.c(dst) / y0.f_2.c(src));
    return a2.d_2.d(scale, scale);
  }
}
