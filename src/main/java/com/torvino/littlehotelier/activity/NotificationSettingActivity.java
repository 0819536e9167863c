/*
 * Shows and edits four on/off notification flags for the selected property: cancelled, created,
 * checked in and checked out. onCreate takes the property id from a stored Base64 role and loads
 * the current settings from the server. Each tap flips one flag in the shared Notification object,
 * stores a way to flip it back, and sends the whole object to be saved. The views are redrawn only
 * from a server response, so a failed save restores the model while the screen keeps the last
 * confirmed state. Incoming push notifications are shown in a full-screen dialog on top of this
 * screen.
 */
package com.torvino.littlehotelier.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.body.NotificationBody;
import com.torvino.littlehotelier.model.data.Notification;
import com.torvino.littlehotelier.model.data.Role;
import com.torvino.littlehotelier.networking.ApiClient;
import com.torvino.littlehotelier.networking.ApiInterface;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.Base64Util;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.widget.FullScreenDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationSettingActivity extends BaseActivity {

  /**
   * Stays null when no selected hotel is stored or the decode gives null; it is passed as the
   * first argument of both API calls.
   */
  private String mRoleId;
  ApiInterface apiService;
  /**
   * Null until the first load succeeds; the toggle handlers check it, so taps before then do
   * nothing.
   */
  private Notification mNotificationSettings;
  /**
   * Undoes only the most recent toggle; each toggle replaces it, and the save callbacks run it on
   * every failure path.
   */
  private Runnable mRevertLastToggle;

  @BindView(R.id.ivCancel)
  ImageView ivCancel;

  @BindView(R.id.ivCheckIn)
  ImageView ivCheckIn;

  @BindView(R.id.ivCheckOut)
  ImageView ivCheckOut;

  @BindView(R.id.ivCreate)
  ImageView ivCreate;

  @BindView(R.id.tvCreate)
  TextView tvCreate;

  @BindView(R.id.tvCancel)
  TextView tvCancel;

  @BindView(R.id.tvCheckIn)
  TextView tvCheckIn;

  @BindView(R.id.tvCheckOut)
  TextView tvCheckOut;

  @BindView(R.id.setting_content)
  View mLayoutSettingContent;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    HeapInternal.autoInit(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification_setting);
    // Binding must follow setContentView because the views are looked up in the window's content.
    ButterKnife.bind(this);

    PreferenceUtils.init(this);

    apiService = ApiClient.getClient(this).create(ApiInterface.class);

    // The stored hotel is a Role serialized as Base64; an empty value or a null decode result
    // leaves mRoleId unset.
    String selectedHotelBase64 = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
    if (!TextUtils.isEmpty(selectedHotelBase64)) {
      Role role = (Role) Base64Util.stringToObject(selectedHotelBase64);
      if (role != null) {
        mRoleId = String.valueOf(role.getPropertyId());
      }
    }

    // The load starts only after mRoleId is resolved, because the request uses it.
    getNotificationSettings_Network();
  }

  @OnClick(R.id.layout_btn_back)
  public void onBackClick() {
    finish();
  }

  @OnClick(R.id.layout_cancel)
  public void onToggleCancel() {
    if (mNotificationSettings != null) {
      // The flag is flipped in the model before the request, and the lambda flips it again if the
      // save fails. For example, cancelled is true; the tap sets it to false and sends false; if
      // the server rejects it, the revert sets it back to true.
      mNotificationSettings.setCancelled(!mNotificationSettings.getCancelled());
      // The lambda reads the field when it runs, not when it is made; on the failure paths that
      // call it, the field still holds the object that was toggled.
      mRevertLastToggle = () -> mNotificationSettings.setCancelled(!mNotificationSettings.getCancelled());
      setNotificationSettings_Network();
    }
  }

  @OnClick(R.id.layout_create)
  public void onToggleCreate() {
    if (mNotificationSettings != null) {
      mNotificationSettings.setCreated(!mNotificationSettings.getCreated());
      mRevertLastToggle = () -> mNotificationSettings.setCreated(!mNotificationSettings.getCreated());
      setNotificationSettings_Network();
    }
  }

  @OnClick(R.id.layout_check_in)
  public void onToggleCheckIn() {
    if (mNotificationSettings != null) {
      mNotificationSettings.setCheckedIn(!mNotificationSettings.getCheckedIn());
      mRevertLastToggle = () -> mNotificationSettings.setCheckedIn(!mNotificationSettings.getCheckedIn());
      setNotificationSettings_Network();
    }
  }

  @OnClick(R.id.layout_check_out)
  public void onToggleCheckOutl() {
    if (mNotificationSettings != null) {
      // The binding class calls this method by its exact name, so a rename must change both places
      // together.
      mNotificationSettings.setCheckedOut(!mNotificationSettings.getCheckedOut());
      mRevertLastToggle = () -> mNotificationSettings.setCheckedOut(!mNotificationSettings.getCheckedOut());
      setNotificationSettings_Network();
    }
  }

  private void getNotificationSettings_Network() {
    // The progress dialog is built before each request and hidden in every callback branch,
    // whether the call succeeds or fails.
    buildProgressDialog();
    showLoadingProgress();
    AnalyticsHelper.with(NotificationSettingActivity.this);
    AnalyticsHelper.Track.track("api_action", "get_notification_settings");
    Call<Notification> call = apiService.getNotificationSettings(String.valueOf(mRoleId), CurrencyUtils.currentSelectedLocale());
    call.enqueue(new Callback<Notification>() {
      @Override
      public void onResponse(@NonNull Call<Notification> call, @NonNull Response<Notification> response) {
        // A non-success status or an empty body keeps mNotificationSettings null, so toggles stay
        // inactive and bindData2Views does not run.
        if (response.isSuccessful() && response.body() != null) {
          mNotificationSettings = response.body();
          bindData2Views(mNotificationSettings);
        }
        hideLoadingProgress();
      }

      @Override
      public void onFailure(@NonNull Call<Notification> call, @NonNull Throwable t) {
        hideLoadingProgress();
      }
    });
  }

  private void setNotificationSettings_Network() {
    buildProgressDialog();
    showLoadingProgress();
    NotificationBody body = new NotificationBody();
    // The whole settings object, including the one flipped flag, is sent in the body rather than
    // just the changed field.
    body.notification_setting = mNotificationSettings;
    AnalyticsHelper.with(NotificationSettingActivity.this);
    AnalyticsHelper.Track.track("api_action", "update_notification_settings");
    Call<Notification> call = apiService.setNotificationSettings(String.valueOf(mRoleId), body, CurrencyUtils.currentSelectedLocale());
    call.enqueue(new Callback<Notification>() {
      @Override
      public void onResponse(@NonNull Call<Notification> call, @NonNull Response<Notification> response) {
        if (response.isSuccessful() && response.body() != null) {
          // The server's copy replaces the local model, so the screen shows the saved state.
          mNotificationSettings = response.body();
          bindData2Views(mNotificationSettings);
        } else {
          // A rejected save only reverts the model; the views need no change because the tap did
          // not update them.
          mRevertLastToggle.run();
        }
        hideLoadingProgress();
      }

      @Override
      public void onFailure(@NonNull Call<Notification> call, @NonNull Throwable t) {
        // A network failure is handled the same way as a rejected response.
        mRevertLastToggle.run();
        hideLoadingProgress();
      }
    });
  }

  private void bindData2Views(Notification notification) {
    // Bold text with the check icon marks an enabled flag, and normal text with the uncheck icon
    // marks a disabled one. Passing null keeps the default typeface family and sets only the
    // style.
    if (notification.getCancelled()) {
      tvCancel.setTypeface(null, Typeface.BOLD);
      ivCancel.setImageResource(R.drawable.ico_check_notification);
    } else {
      tvCancel.setTypeface(null, Typeface.NORMAL);
      ivCancel.setImageResource(R.drawable.ico_uncheck_notification);
    }

    if (notification.getCreated()) {
      tvCreate.setTypeface(null, Typeface.BOLD);
      ivCreate.setImageResource(R.drawable.ico_check_notification);
    } else {
      tvCreate.setTypeface(null, Typeface.NORMAL);
      ivCreate.setImageResource(R.drawable.ico_uncheck_notification);
    }

    if (notification.getCheckedIn()) {
      tvCheckIn.setTypeface(null, Typeface.BOLD);
      ivCheckIn.setImageResource(R.drawable.ico_check_notification);
    } else {
      tvCheckIn.setTypeface(null, Typeface.NORMAL);
      ivCheckIn.setImageResource(R.drawable.ico_uncheck_notification);
    }

    if (notification.getCheckedOut()) {
      tvCheckOut.setTypeface(null, Typeface.BOLD);
      ivCheckOut.setImageResource(R.drawable.ico_check_notification);
    } else {
      tvCheckOut.setTypeface(null, Typeface.NORMAL);
      ivCheckOut.setImageResource(R.drawable.ico_uncheck_notification);
    }

    // The content is made visible only after all four rows show the data.
    mLayoutSettingContent.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onNotificationReceived(Context context, Intent intent) {
    // The four extras are copied into the dialog's arguments under the same keys.
    String propertyID = intent.getStringExtra("key_notification_property_id");
    String reservationID = intent.getStringExtra("key_notification_reservation_id");
    String title = intent.getStringExtra("title");
    String message = intent.getStringExtra("message");
    Bundle args = new Bundle();
    args.putString("key_notification_property_id", propertyID);
    args.putString("key_notification_reservation_id", reservationID);
    args.putString("title", title);
    args.putString("message", message);

    FullScreenDialog fullScreenDialog = new FullScreenDialog();
    fullScreenDialog.setArguments(args);
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    // Any dialog already present under this tag is removed in the same transaction, so a new
    // notification replaces the old dialog instead of stacking on top of it.
    if (getSupportFragmentManager().findFragmentByTag("FullScreenDialog") != null) {
      ft.remove(getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));
    }
    // show adds the dialog under the tag and commits the transaction.
    fullScreenDialog.show(ft, "FullScreenDialog");

  }
}
