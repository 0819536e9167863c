/*
 * Stores references to four buttons, a card, four containers, three progress bars, a recycler and
 * three texts, as handed to the constructor. Nothing is looked up or bound here.
 */
package app.databinding3;

import android.view.View;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ContentStatesBinding implements ViewBinding {
  /**
   * The root passed in, kept apart from the public view fields and exposed only through getRoot.
   */
  private final View rootView;

  public final MaterialButton retryButton;
  public final MaterialButton cancelButton;
  public final MaterialButton saveButton;
  public final MaterialButton closeButton;
  public final MaterialCardView summaryCard;
  public final FrameLayout emptyContainer;
  public final FrameLayout errorContainer;
  public final FrameLayout loadingContainer;
  public final FrameLayout contentContainer;
  public final ProgressBar loadingBar;
  public final ProgressBar footerBar;
  public final ProgressBar pagingBar;
  public final RecyclerView itemList;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView errorText;

  public ContentStatesBinding(View rootView, MaterialButton retryButton,
      MaterialButton cancelButton, MaterialButton saveButton,
      MaterialButton closeButton, MaterialCardView summaryCard,
      FrameLayout emptyContainer, FrameLayout errorContainer,
      FrameLayout loadingContainer, FrameLayout contentContainer,
      ProgressBar loadingBar, ProgressBar footerBar,
      ProgressBar pagingBar, RecyclerView itemList, TextView valueText,
      TextView totalText, TextView labelText, TextView valueText2) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.closeButton = closeButton;
    this.summaryCard = summaryCard;
    this.emptyContainer = emptyContainer;
    this.errorContainer = errorContainer;
    this.loadingContainer = loadingContainer;
    this.contentContainer = contentContainer;
    this.loadingBar = loadingBar;
    this.footerBar = footerBar;
    this.pagingBar = pagingBar;
    this.itemList = itemList;
    // The TextView arguments are renamed on the way in: valueText becomes titleText, totalText
    // becomes subtitleText and valueText2 becomes errorText. labelText is not kept.
    this.titleText = valueText;
    this.subtitleText = totalText;
    this.errorText = valueText2;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
