/*
 * Base for the older activities. onCreate builds the REST service from ApiClient's Retrofit. The
 * message dialog is built on first use and then reused, and each show call overwrites its icon,
 * text and dismiss listener. The loading dialog exists only after a subclass calls
 * buildProgressDialog, and showing or hiding it does nothing before that.
 */
package com.torvino.littlehotelier.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.networking.ApiClient;
import com.torvino.littlehotelier.networking.ApiInterface;
import com.torvino.littlehotelier.util.StringStyleUtils;
import com.torvino.littlehotelier.widget.LoadingDialog;

import retrofit2.Retrofit;

/**
 * Base of the older screens: the REST client, the loading dialog, the message dialog that shows
 * results and errors, the soft keyboard and the connection check, as BaseFragment has them for
 * fragments.
 */
public class BaseActivity extends AppCompatActivity {

    /** Built for the stored end point when the screen is created. */
    protected ApiInterface apiService;

    /**
     * The message dialog's icon and text views, looked up once when the dialog is built.
     */
    ImageView mIconMessage;
    TextView mTextViewMessage;
    /**
     * The message dialog; null until the first showMessage call.
     */
    Dialog dialog;
    /**
     * The loading dialog; null until buildProgressDialog has been called.
     */
    Dialog mLoadingDialog;

    /** Keeps the first back press from closing the loading dialog. */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Both the down and up events of a single back press have repeat count zero, so both
            // are consumed. Only the auto-repeated events of a held key fall through to the
            // dialog's default handling.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Retrofit retrofit = ApiClient.getClient(this);
        // When ApiClient yields no Retrofit, apiService stays null for the life of the screen.
        if (retrofit != null) {
            apiService = retrofit.create(ApiInterface.class);
        }
    }

    /** Called with a push notification's intent while this screen is shown. */
    protected void onNotificationReceived(Context context, Intent intent) {
    }

    private void buildMessageDialog() {
        // Built once per activity; later calls reuse the same dialog and views.
        if (this.dialog != null) {
            return;
        }
        this.dialog = new Dialog(this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.layout_request_message_dialog);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only the width changes, which stretches
        // the dialog to full width.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        this.mIconMessage = this.dialog.findViewById(R.id.ivIconMessage);
        this.mTextViewMessage = this.dialog.findViewById(R.id.tvMessage);
    }

    /**
     * Every call replaces the icon, text and dismiss listener; a null listener clears the one set
     * by an earlier call.
     */
    private void showMessage(int icon, CharSequence message, DialogInterface.OnDismissListener onDismissListener) {
        buildMessageDialog();
        mIconMessage.setImageResource(icon);
        mTextViewMessage.setText(message);
        dialog.setOnDismissListener(onDismissListener);
        // If the dialog is already showing, the new content replaces what is on screen without
        // another show(). Nothing is shown once the activity is finishing.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showErrorMessage(String message, DialogInterface.OnDismissListener onDismissListener) {
        showMessage(R.drawable.error_icon, message, onDismissListener);
    }

    public void showErrorMessage(String message) {
        showErrorMessage(message, null);
    }

    /**
     * The shorter overloads fill in a string resource and pass no dismiss listener.
     */
    public void showErrorMessage() {
        showErrorMessage(getString(R.string.string_default_error_message));
    }

    public void showOfflineError() {
        showErrorMessage(getString(R.string.string_offline_error));
    }

    public void showErrorChooseDate() {
        showErrorMessage(getString(R.string.string_error_choose_date));
    }

    public void showReuquiredDateSelected() {
        showErrorMessage(getString(R.string.string_required_date_selected));
    }

    public void showSuccessMsg(DialogInterface.OnDismissListener onDismissListener) {
        showMessage(R.drawable.ico_confirm, getString(R.string.string_success), onDismissListener);
    }

    public void showSuccessMsg() {
        showSuccessMsg(null);
    }

    /**
     * Uses the same success icon, but with the styled text from StringStyleUtils instead of the
     * plain success string.
     */
    public void showSuccessInBold() {
        showMessage(R.drawable.ico_confirm, StringStyleUtils.getSuccessBold(this), null);
    }

    public void showCheckInSuccess(String name) {
        showMessage(R.drawable.tab_check_in_active, StringStyleUtils.getCheckedInString(name, this), null);
    }

    public void showCheckOutSuccess(String name) {
        showMessage(R.drawable.alert_check_out_icon, StringStyleUtils.getCheckedOutString(name, this), null);
    }

    public void showCheckOutFailed(String message) {
        showErrorMessage(message);
    }

    protected void showLoadingProgress() {
        // Does nothing until buildProgressDialog has run, and never shows over a finishing
        // activity.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    protected void hideLoadingProgress() {
        // Has no effect if the dialog is not showing or has not been built.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** A new loading dialog each call; the previous one is dismissed first. */
    protected Dialog buildProgressDialog() {
        // Dismissing the old dialog first keeps it from staying on screen once the field no longer
        // refers to it and nothing can hide it.
        if (this.mLoadingDialog != null) {
            this.mLoadingDialog.dismiss();
        }
        this.mLoadingDialog = LoadingDialog.createProgress(this);
        // Touches outside the dialog don't cancel it, and back presses are caught by keylistener.
        this.mLoadingDialog.setCanceledOnTouchOutside(false);
        this.mLoadingDialog.setOnKeyListener(keylistener);
        return this.mLoadingDialog;
    }

    public void hideSoftKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because showSoftInput acts on a view that has input focus.
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    public static boolean isConnected(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is false; a network that is still connecting counts as
        // connected.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
