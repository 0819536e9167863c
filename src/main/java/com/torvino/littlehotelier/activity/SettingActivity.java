/*
 * Settings screen that shows the signed-in email and app version and turns taps on its rows into
 * navigation, logout, help and feedback actions. If the logged-in flag is not set, onCreate sends
 * the user to LoginActivity; otherwise it labels the email. In both cases it then hides the
 * developer endpoint row and fills the version label, keeping appVersion for the feedback subject.
 * Logout calls the API and, whether the call succeeds or fails, clears local login state through
 * PreferenceUtils.logOut and restarts the task at LoginActivity. getDeviceName, capitalize and
 * getAndroidVersion build the device details added to feedback emails.
 */
package com.torvino.littlehotelier.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.networking.ApiClient;
import com.torvino.littlehotelier.networking.ApiInterface;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.widget.FullScreenDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity{

    @BindView(R.id.layout_btn_setting_dev)
    View mEndPointDevView;
    @BindView(R.id.id_txt_version)
    TextView           mTvVersion;
    @BindView(R.id.tvUserEmail)
    TextView           mTvUserEmail;

    /**
     * Retrofit service created once in onCreate from ApiClient; in this class it is used only for
     * logout.
     */
    ApiInterface apiService;
    /**
     * Version label reused as the feedback subject. If the package lookup fails it stays null, and
     * string concatenation then prints "null" in the subject.
     */
    String appVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        PreferenceUtils.init(this);

        apiService = ApiClient.getClient(this).create(ApiInterface.class);

        // Without the logged-in flag the screen hands off to LoginActivity, but onCreate still
        // runs to the end.
        if(!PreferenceUtils.getBoolean(PrefsKey.KEY_IS_LOGGED_IN, false)){
            doLogOutWorker();
        } else {
            String userEmail = PreferenceUtils.getString(PrefsKey.KEY_USER_EMAIL, "");
            HeapInternal.suppress_android_widget_TextView_setText(mTvUserEmail, getResources().getText(R.string.string_log_out) + " " + userEmail);
        }
        mEndPointDevView.setVisibility(View.GONE);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            final String version = packageInfo.versionName;
            final int verCode = packageInfo.versionCode;
            // Example: versionName "2.3" and versionCode 45 give the version resource text
            // followed by " 2.3 (45)".
            appVersion = String.format("%s %s (%d)", getResources().getText(R.string.string_version) , version, verCode);
            HeapInternal.suppress_android_widget_TextView_setText(mTvVersion, appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.layout_btn_switch_hotel)
    public void onSwitchHotel(){
       Intent intent = new Intent(this, SelectHotelActivity.class);
       // The extra marks that the hotel picker was opened from settings.
       intent.putExtra("key_start_select_hotel_from_setting", true);
       startActivity(intent);
    }

    @OnClick(R.id.layout_btn_change_region)
    public void onChangeRegion(){
        startActivity(new Intent(this, ChangeRegionActivity.class));
    }

    @OnClick(R.id.layout_btn_notification)
    public void onClickNotification(){
        startActivity(new Intent(this, NotificationSettingActivity.class));
    }

    @OnClick(R.id.layout_btn_language)
    public void onClickSettingLanguage() {
        startActivity(new Intent(this, SettingLanguageActivity.class));
    }

    @OnClick(R.id.layout_btn_log_out)
    public void onLogOutClick(){
        doLogout_Networks();
    }

    private void doLogout_Networks() {
        // The progress dialog is built before it is shown, and both callbacks below hide it.
        buildProgressDialog();
        showLoadingProgress();

        // A logout analytics event is recorded before the request is sent.
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "logout");

        // The request carries the locale currently selected in CurrencyUtils. Both callbacks do
        // the same thing, so local logout never depends on the server's answer; a non-success HTTP
        // status still arrives in onResponse.
        apiService.logout(CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>(){
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Preferences are cleared before LoginActivity is started.
                PreferenceUtils.logOut();
                doLogOutWorker();
                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                PreferenceUtils.logOut();
                doLogOutWorker();
                hideLoadingProgress();
            }
        });

    }

    /**
     * Clears the task and starts LoginActivity as its only activity, so Back cannot return to
     * settings.
     */
    private void doLogOutWorker(){
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.layout_btn_help)
    public void onHelpClick(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example"));
        startActivity(intent);
    }

    @OnClick(R.id.layout_btn_feedback)
    public void onSendFeedbackClick(){
        // The leading blank lines leave room for the user's text above a separator and the device
        // details.
        StringBuffer info = new StringBuffer()
                .append("\n\n\n\n\n")
                .append("-----\n")
                .append("Your device info:\n")
                .append(getAndroidVersion() + "\n")
                .append(getDeviceName() + "\n");

        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle mail; both the subject
        // and the chooser title include appVersion.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App feedback - " + appVersion);
        emailIntent.putExtra(Intent.EXTRA_TEXT, info.toString());
        startActivity(Intent.createChooser(emailIntent, "App feedback - " + appVersion));

    }

    // get device name
    String getDeviceName() {
        // If the model already starts with the manufacturer (case-sensitive), only the model is
        // used; otherwise manufacturer, brand and model are joined. Example: manufacturer
        // "samsung", brand "samsung", model "SM-G991B" give "Samsung samsung SM-G991B".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.BRAND;
        String deviceName;

        if (model.startsWith(manufacturer)) {
            deviceName = capitalize(model);
        } else {
            deviceName = capitalize(manufacturer) + " " + product + " " + model;
        }
        return deviceName;
    }

    //capitalize device name
    String capitalize(String str) {
        // Null or empty input is returned as is. Otherwise the first letter after each run of
        // whitespace is uppercased and every other character is kept. Example: "google pixel"
        // becomes "Google Pixel", while "1st run" becomes "1St run", because a digit does not
        // clear the capitalize flag.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

    // get Android version
    String getAndroidVersion() {
        StringBuilder builder = new StringBuilder();
        // Returns "Android " plus the release string and a trailing space, e.g. "Android 13 ".
        builder.append("Android ").append(Build.VERSION.RELEASE + " ");
        return builder.toString();
    }

    @OnClick(R.id.layout_btn_back)
    public void onBackClick(){
        finish();
    }

    @OnClick(R.id.btn_setting_api_endpoint)
    public void onSettingAPIEndpoint() {
        startActivity(new Intent(this, SettingApiEndPointctivity.class));
    }

    /**
     * Handles notifications the same way as SelectRegionActivity does: the four extras become
     * dialog arguments, and any dialog under the FullScreenDialog tag is removed before the new
     * one is shown.
     */
    @Override
    protected void onNotificationReceived(Context context, Intent intent) {

        String notificationPropId = intent.getStringExtra("key_notification_property_id");
        String notificationReservationId = intent.getStringExtra("key_notification_reservation_id");
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");

        Bundle bundle = new Bundle();
        bundle.putString("key_notification_property_id", notificationPropId);
        bundle.putString("key_notification_reservation_id", notificationReservationId);
        bundle.putString("title", title);
        bundle.putString("message", message);

        FullScreenDialog dialogFragment = new FullScreenDialog ();
        dialogFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (getSupportFragmentManager().findFragmentByTag("FullScreenDialog") != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag("FullScreenDialog"))
                    .commit();
        }

        dialogFragment.show(ft, "FullScreenDialog");
    }

}
