/*
 * Routes app launch to the first real screen and never sets a layout of its own. It reads optional
 * property and reservation ids from the launching intent, then checks the saved login state.
 * Logged-out users go to SelectRegionActivity, and logged-in users with no saved hotel go to
 * SelectHotelActivity. Other users go to ReservationDetailActivity when both ids are set, or to
 * MainActivity otherwise. Every route clears the task, and the overridden start, finish and back
 * methods add slide animations.
 */
package com.torvino.littlehotelier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.AnalyticsHelper;

public class SplashActivity extends AppCompatActivity {


    String mReservationId, mPropertyId, mReservationStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);

        super.onCreate(savedInstanceState);
        PreferenceUtils.init(this);
        // The ids are read only when both extras are present. Status is optional and can stay
        // null.
        if (getIntent() != null && getIntent().hasExtra("property_id") && getIntent().hasExtra("reservation_id")) {
            mPropertyId = getIntent().getStringExtra("property_id");
            mReservationId = getIntent().getStringExtra("reservation_id");
            mReservationStatus = getIntent().getStringExtra("status");
        }

        if (PreferenceUtils.getBoolean(PrefsKey.KEY_IS_LOGGED_IN, false)) {
            if (TextUtils.isEmpty(PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null))) {
                Intent intent = new Intent(this, SelectHotelActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                // The user is identified for analytics only when a saved email exists.
                if(!TextUtils.isEmpty(PreferenceUtils.getString(PrefsKey.KEY_USER_EMAIL, null))){
                    AnalyticsHelper.with(this);
                    AnalyticsHelper.Track.identify(PreferenceUtils.getString(PrefsKey.KEY_USER_EMAIL, null));
                }
                // This checks the values, not just their presence, so empty ids fall through to
                // MainActivity.
                if (!TextUtils.isEmpty(mPropertyId) && !TextUtils.isEmpty(mReservationId)) {
                    Intent intent = new Intent(this, ReservationDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The ids are passed under the key_notification_* names, the same keys
                    // SettingLanguageActivity puts in its notification bundles.
                    intent.putExtra("key_notification_property_id", mPropertyId);
                    intent.putExtra("key_notification_reservation_id", mReservationId);
                    intent.putExtra("key_notification_reservation_status", mReservationStatus);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(this, SelectRegionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransitionExit();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start, including the ones in onCreate, plays the right-to-left slide just after
        // the launch.
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransitionEnter();
    }

    @Override
    public void onBackPressed() {
        // The exit slide runs in the opposite direction to the enter slide.
        super.onBackPressed();
        overridePendingTransitionExit();
    }

    /**
     * Overrides the pending Activity transition by performing the "Enter" animation.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
