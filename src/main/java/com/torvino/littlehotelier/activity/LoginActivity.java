/*
 * Drives the login screen: the two input fields decide whether the login button is enabled and how
 * both input rows are styled, and submitting sends the trimmed email, the password and the stored
 * device token to the API asynchronously. On success the access token from a response header and
 * the user details go into preferences, and the user moves to hotel selection in a new task. On
 * any failure both rows switch to the error style and a message banner appears, which is hidden
 * again as soon as either field changes. apiService is only assigned in onResume, so a login
 * request can only start after the activity has resumed.
 */
package com.torvino.littlehotelier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.body.LoginBody;
import com.torvino.littlehotelier.model.response.ErrorMessage;
import com.torvino.littlehotelier.model.response.LoginResponse;
import com.torvino.littlehotelier.networking.ApiClient;
import com.torvino.littlehotelier.networking.ApiInterface;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.Base64Util;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.DataParser;

import com.torvino.littlehotelier.util.LittleHotelierKey;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.edt_user_name) EditText mEdtUserName;
    @BindView(R.id.edt_password) EditText mEdtPassword;
    @BindView(R.id.tv_btn_login) TextView mBtnLogin;
    @BindView(R.id.layout_user_name) View layoutUserName;
    @BindView(R.id.layout_password) View layoutPassword;
    @BindView(R.id.divider_username) View dividerUserName;
    @BindView(R.id.divider_password) View dividerPassword;
    @BindView(R.id.layout_validation_error) View mLayoutValidationError;
    @BindView(R.id.tv_validation_error) TextView mTextValidationError;
    @BindView(R.id.icon_user_name) ImageView mIconUserName;
    @BindView(R.id.icon_password) ImageView mIconPassword;

    /**
     * These three values pick a styling in toggleLayoutUserNameState and
     * toggleLayoutPasswordState; any other value matches no case and leaves the row unchanged.
     */
    private final int STATE_ACTIVE = 0;
    private final int STATE_DISABLE = 1;
    private final int STATE_ERROR = 2;

    /**
     * Null until the first onResume, then replaced on every resume with a new service from
     * ApiClient.getClient.
     */
    ApiInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Binding has to follow setContentView so the views exist; it fills the @BindView fields
        // and attaches the text, editor-action and click handlers.
        ButterKnife.bind(this);

        // Initialized here because the demo-mode check below already reads preferences.
        PreferenceUtils.init(this);

        // Because && binds tighter than ||, this is true when the intent carries the demo-mode
        // extra, or when no one is logged in and the demo-URL flag is set; either way the stored
        // email is prefilled and the password cleared.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(PrefsKey.KEY_INTENT_DEMO_MODE)
                || (!PreferenceUtils.getBoolean(PrefsKey.KEY_IS_LOGGED_IN, false) && PreferenceUtils.getBoolean(PrefsKey.KEY_USE_DEMO_URL, false))) {
            String userEmailAddress = PreferenceUtils.getString(PrefsKey.KEY_USER_EMAIL, "");
            if (!TextUtils.isEmpty(userEmailAddress)) {
                HeapInternal.suppress_android_widget_TextView_setText(mEdtUserName, userEmailAddress);
            }
            // Emptied in both demo cases so the user always has to type the password.
            HeapInternal.suppress_android_widget_TextView_setText(mEdtPassword, "");
        }

        // Sets the initial button and row styling from whatever the fields now hold; for example,
        // a prefilled email with an empty password leaves the button disabled and both rows
        // inactive.
        enableLoginButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created on each resume rather than once in onCreate, so a request sent later uses
        // whatever ApiClient.getClient returned most recently.
        apiService = ApiClient.getClient(this).create(ApiInterface.class);
    }

    /**
     * Toggle state of login button by input data
     */
    private void enableLoginButton() {
        // check enable state button login
        if (TextUtils.isEmpty(mEdtUserName.getEditableText().toString().trim())
                || TextUtils.isEmpty(mEdtPassword.getEditableText().toString())) {
            // The username is trimmed but the password is not, so a username of only spaces keeps
            // the button disabled while a password of spaces enables it; both rows always share
            // the same state.
            mBtnLogin.setEnabled(false);
            toggleLayoutUserNameState(STATE_DISABLE);
            toggleLayoutPasswordState(STATE_DISABLE);
        } else {
            mBtnLogin.setEnabled(true);
            toggleLayoutUserNameState(STATE_ACTIVE);
            toggleLayoutPasswordState(STATE_ACTIVE);
        }
    }

    @OnTextChanged(value = R.id.edt_user_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterUserNameInput(Editable editable) {
        enableLoginButton();
        // Any edit clears the error banner left by a failed login, and enableLoginButton has just
        // replaced the rows' error style with active or disabled.
        hideValidationErrorLayout();
    }

    private void hideValidationErrorLayout() {
        // The visibility is only changed when the banner is showing.
        if (mLayoutValidationError.getVisibility() == View.VISIBLE) {
            mLayoutValidationError.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.edt_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPasswordInput(Editable editable) {
        enableLoginButton();
        hideValidationErrorLayout();
    }

    @OnEditorAction(R.id.edt_user_name)
    protected boolean userNameEditorAction(int actionId) {
        // Returning true consumes the NEXT action after moving focus to the password; any other
        // action returns false so the keyboard handles it itself.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            mEdtPassword.requestFocus();
            return true;
        }
        return false;
    }

    @OnEditorAction(R.id.edt_password)
    protected boolean passwordEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            // The GO key runs the same path as tapping the button, including validation, even
            // while the button is disabled.
            onLoginLittleHotelier();
            return true;
        }
        return false;
    }

    @OnClick(R.id.layout_change_region)
    public void onClickChangeRegion(View view) {
        Intent intent = new Intent(LoginActivity.this, SelectRegionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_change_language)
    public void onClickChangeLanguages(View view) {
        Intent intent = new Intent(LoginActivity.this, SettingLanguageActivity.class);
        startActivity(intent);
    }

    /**
     * change color or drawable in layout user name by state
     *
     * @param state
     */
    private void toggleLayoutUserNameState(int state) {
        switch (state) {
            case STATE_ACTIVE:
                layoutUserName.setBackground(getResources().getDrawable(R.drawable.login_rounded_active_bg));
                dividerUserName.setBackgroundColor(getResources().getColor(R.color.colorDividerActive));
                mIconUserName.setImageResource(R.drawable.ic_user_active);
                break;
            case STATE_DISABLE:
                layoutUserName.setBackground(getResources().getDrawable(R.drawable.login_rounded_deactive_bg));
                dividerUserName.setBackgroundColor(getResources().getColor(R.color.colorDivider));
                mIconUserName.setImageResource(R.drawable.ic_user_inactive);
                break;
            // The error style is only set by the login callbacks below, never by
            // enableLoginButton.
            case STATE_ERROR:
                layoutUserName.setBackground(getResources().getDrawable(R.drawable.login_rounded_error_bg));
                dividerUserName.setBackgroundColor(getResources().getColor(R.color.colorDividerError));
                mIconUserName.setImageResource(R.drawable.ic_user_error);
                break;
        }
    }

    /**
     * change color or drawable in layout user password by state
     *
     * @param state
     */
    private void toggleLayoutPasswordState(int state) {
        switch (state) {
            case STATE_ACTIVE:
                layoutPassword.setBackground(getResources().getDrawable(R.drawable.login_rounded_active_bg));
                dividerPassword.setBackgroundColor(getResources().getColor(R.color.colorDividerActive));
                mIconPassword.setImageResource(R.drawable.ic_password_active);
                break;
            case STATE_DISABLE:
                layoutPassword.setBackground(getResources().getDrawable(R.drawable.login_rounded_deactive_bg));
                dividerPassword.setBackgroundColor(getResources().getColor(R.color.colorDivider));
                mIconPassword.setImageResource(R.drawable.ic_password_inactive);
                break;
            case STATE_ERROR:
                layoutPassword.setBackground(getResources().getDrawable(R.drawable.login_rounded_error_bg));
                dividerPassword.setBackgroundColor(getResources().getColor(R.color.colorDividerError));
                mIconPassword.setImageResource(R.drawable.ic_password_error);
                break;
        }
    }

    @OnClick(R.id.tv_btn_login)
    public void onLoginLittleHotelier() {
        // Validate data
        if (TextUtils.isEmpty(mEdtUserName.getEditableText().toString().trim())) {
            // This repeats enableLoginButton's rule because the keyboard GO action reaches this
            // method even with the button disabled; setError marks the field and return stops
            // before any request is made.
            mEdtUserName.setError(getResources().getText(R.string.string_require_field));
            return;
        } else {
            mEdtUserName.setError(null);
        }

        if (TextUtils.isEmpty(mEdtPassword.getEditableText().toString())) {
            mEdtPassword.setError(getResources().getText(R.string.string_require_field));
            return;
        } else {
            mEdtPassword.setError(null);
        }

        // Show loading
        buildProgressDialog();
        // The progress dialog is built and shown before the request, and each callback hides it on
        // every path.
        showLoadingProgress();

        // Sent as an empty string when no device token has been stored.
        String deviceToken = PreferenceUtils.getString(PrefsKey.KEY_DEVICE_TOKEN, "");
        // Sends the same values that validation checked: the username trimmed, the password
        // exactly as typed.
        LoginBody loginBody = new LoginBody(mEdtUserName.getEditableText().toString().trim(),
                mEdtPassword.getEditableText().toString(),
                deviceToken);

        // logging login action
        AnalyticsHelper.with(this);
        // Logs the attempt before the outcome is known; successfulLogin logs a separate event only
        // on success.
        AnalyticsHelper.Track.track("api_action", "login");

        // The locale from CurrencyUtils goes with the body on every login call.
        Call<String> callLogin = apiService.login(loginBody, CurrencyUtils.currentSelectedLocale());
        // enqueue returns at once and Retrofit on Android runs these callbacks on the main thread,
        // so they can update views directly.
        callLogin.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // A null result means the successful body could not be turned into a
                    // LoginResponse, and it is handled like a failed login with the default
                    // message.
                    LoginResponse loginResponse = DataParser.getLoginResponse(response.body());
                    if (loginResponse != null) {
                        // Save access token and user info
                        PreferenceUtils.commitString(PrefsKey.KEY_ACCESS_TOKEN, response.headers().get("Access-Token"));
                        // The access token saved just above comes from the Access-Token response
                        // header, not from the body.
                        PreferenceUtils.commitString(PrefsKey.KEY_USER_NAME, loginResponse.getUsername());
                        PreferenceUtils.commitString(PrefsKey.KEY_USER_EMAIL, loginResponse.getEmail());
                        // The role key holds the whole LoginResponse encoded as a string by
                        // Base64Util, not one role value.
                        PreferenceUtils.commitString(PrefsKey.KEY_USER_ROLE, Base64Util.objectToString(loginResponse));
                        // The logged-in flag is written after the token and user details, so they
                        // are stored before the flag is set.
                        PreferenceUtils.commitBoolean(PrefsKey.KEY_IS_LOGGED_IN, true);
                        // logging login action
                        successfulLogin(loginResponse.getEmail());
                        // Navigate to hotel selection
                        Intent intent = new Intent(LoginActivity.this, SelectHotelActivity.class);
                        // Hotel selection receives the same parsed response under the hotels key.
                        intent.putExtra(LittleHotelierKey.KEY_HOTELS, loginResponse);
                        // CLEAR_TASK together with NEW_TASK empties the current task, so pressing
                        // back from hotel selection does not return to this login screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        HeapInternal.suppress_android_widget_TextView_setText(mTextValidationError, R.string.string_default_error_message);
                        toggleLayoutUserNameState(STATE_ERROR);
                        toggleLayoutPasswordState(STATE_ERROR);
                        mLayoutValidationError.setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        // For a non-success status the error body is parsed into an ErrorMessage;
                        // a message exactly equal to "Login failed" is replaced with a fixed hint
                        // and any other message is shown as the server sent it.
                        ErrorMessage errorMessage = DataParser.getCheckOutError(response.errorBody().string());
                        if(errorMessage.getMessage().equals("Login failed")) {
                            HeapInternal.suppress_android_widget_TextView_setText(mTextValidationError, "Email or password is incorrect, please try again. Password can be reset on website.");
                        } else {
                            HeapInternal.suppress_android_widget_TextView_setText(mTextValidationError, errorMessage.getMessage());
                        }
                    } catch (IOException e) {
                        // If reading the error body throws IOException, the default error string
                        // is shown instead.
                        HeapInternal.suppress_android_widget_TextView_setText(mTextValidationError, R.string.string_default_error_message);
                    }
                    toggleLayoutUserNameState(STATE_ERROR);
                    toggleLayoutPasswordState(STATE_ERROR);
                    mLayoutValidationError.setVisibility(View.VISIBLE);
                }
                // Hide loading
                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures show the default message with the same error
                // styling as a rejected login.
                HeapInternal.suppress_android_widget_TextView_setText(mTextValidationError, R.string.string_default_error_message);
                toggleLayoutUserNameState(STATE_ERROR);
                toggleLayoutPasswordState(STATE_ERROR);
                mLayoutValidationError.setVisibility(View.VISIBLE);
                // Hide loading
                hideLoadingProgress();
            }
        });
    }

    /**
     * Logs a successful login and identifies the user by the email from the response, separate
     * from the "api_action" event logged when the request started.
     */
    private void successfulLogin(String email) {
        // logging login action
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("action", "login");
        AnalyticsHelper.Track.identify(email);
    }
}
