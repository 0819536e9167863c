/*
 * Forwards a view click to a callback with the index fixed at construction, so one callback can
 * tell several views apart.
 */
package app.ui.button;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
  public final IndexCallback callback;
  public final int index;

  public IndexClickListener(IndexCallback callback, int index) {
    this.callback = callback;
    this.index = index;
  }

  @Override public void onClick(View view) {
      callback.onSelected(index);
  }

  public interface IndexCallback {
    void onSelected(int index);
  }
}
