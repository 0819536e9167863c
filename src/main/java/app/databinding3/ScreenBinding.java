/*
 * Abstract data binding base that holds twenty-one views and an UpdateReservationViewModel: a
 * container, two buttons, four linear layouts, two scroll views, two progress bars, a toolbar and
 * nine texts. A subclass sets the model through setViewModel. The class only stores what its
 * constructor receives.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import reservation.update.viewmodel.UpdateReservationViewModel;

public abstract class ScreenBinding extends ViewDataBinding {
  public static final int sDefaultFlag = 0;

  public
  final FrameLayout container;

  public
  final MaterialButton primaryButton;

  public
  final MaterialButton secondaryButton;

  public
  final LinearLayout headerLayout;

  public
  final ScrollView detailsScroll;

  public
  final LinearLayout bodyLayout;

  public
  final LinearLayout footerLayout;

  public
  final ScrollView summaryScroll;

  public
  final LinearLayout actionsLayout;

  public
  final ProgressBar loadingProgress;

  public
  final ProgressBar saveProgress;

  public
  final Toolbar toolbar;

  public
  final TextView titleText;

  public
  final TextView subtitleText;

  public
  final TextView labelText;

  public
  final TextView valueText;

  public
  final TextView dateText;

  public
  final TextView totalText;

  public
  final TextView statusText;

  public
  final TextView noteText;

  public
  final TextView errorText;

  /**
   * A plain field with no setter here; assigning to it alone schedules no rebind.
   */
  public
  UpdateReservationViewModel mViewModel;

  public ScreenBinding(Object component, View root, FrameLayout container,
      MaterialButton primaryButton, MaterialButton secondaryButton, LinearLayout headerLayout,
      ScrollView detailsScroll, LinearLayout bodyLayout, LinearLayout footerLayout,
      ScrollView summaryScroll, LinearLayout actionsLayout, ProgressBar loadingProgress,
      ProgressBar saveProgress, Toolbar toolbar, TextView titleText, TextView subtitleText,
      TextView labelText, TextView valueText, TextView dateText, TextView totalText,
      TextView statusText, TextView noteText, TextView errorText) {
    // Reserves one observable local field slot for a subclass to register.
    super(component, root, 1);
    this.container = container;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.headerLayout = headerLayout;
    this.detailsScroll = detailsScroll;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.summaryScroll = summaryScroll;
    this.actionsLayout = actionsLayout;
    this.loadingProgress = loadingProgress;
    this.saveProgress = saveProgress;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.dateText = dateText;
    this.totalText = totalText;
    this.statusText = statusText;
    this.noteText = noteText;
    this.errorText = errorText;
  }

  /**
   * Left to the subclass, which decides how the model is registered and which views are rebound.
   */
  public abstract void setViewModel(UpdateReservationViewModel viewModel);
}
