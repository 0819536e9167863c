package callback;

import android.view.View;

/**
 * A data-binding click listener: hands each click to its binding with the id of the view's
 * callback.
 */
public final class CallbackListener implements View.OnClickListener {
  private final CallbackHandler mListener;
  private final int mSourceId;

  public CallbackListener(CallbackHandler listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View view) {
    mListener.handleCallback(mSourceId);
  }

  public interface CallbackHandler {
    void handleCallback(int sourceId);
  }
}
