/*
 * Forwards any view click to its callback with the constant index 1, whichever view was clicked.
 */
package app.ui.click;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
  public final IntCallback callback;

  public ClickForwarder(IntCallback callback) {
    this.callback = callback;
  }

  @Override public void onClick(View view) {
      callback.onSelected(1);
  }

  public interface IntCallback {
    void onSelected(int index);
  }
}
