/*
 * Gives fragments a shared message dialog, a loading dialog, and keyboard and connectivity
 * helpers. onViewCreated builds the message dialog once and caches its icon and text views. Each
 * show* method sets an icon and message on those cached views and then calls showMessageDialog, so
 * these methods need onViewCreated to have run first. The loading dialog exists only after
 * buildProgressDialog is called. Until then, showLoadingProgress and hideLoadingProgress do
 * nothing. keylistener is attached to the loading dialog so a back press does not close it.
 */
package com.torvino.littlehotelier.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.util.StringStyleUtils;
import com.torvino.littlehotelier.widget.LoadingDialog;

public class BaseFragment extends Fragment {

    /**
     * Views inside the message dialog's layout. They are looked up once in buildMessageDialog and
     * reused by every show* method, and stay null until onViewCreated runs.
     */
    ImageView mIconMessage;
    TextView mTextViewMessage;
    Dialog dialog;
    Dialog mLoadingDialog;

    /**
     * Returns true for back-key events that are not auto-repeats, which consumes them so the
     * dialog it is set on stays open. Any other key, or a repeated back event, returns false and
     * gets default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // We handle the back key here
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.buildMessageDialog();
    }

    /**
     * Returns at once if the dialog already exists, so a recreated view keeps using the first
     * dialog and its cached views. requestWindowFeature is called before setContentView, as
     * Android requires. The layout params are copied from the window's current attributes and only
     * the width is changed to MATCH_PARENT, so the dialog spans the screen width and keeps its
     * other attributes.
     */
    private void buildMessageDialog() {
        if (this.dialog == null) {
            this.dialog = new Dialog(getActivity());
        } else {
            return;
        }
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.layout_request_message_dialog);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        this.mIconMessage = (ImageView) this.dialog.findViewById(R.id.ivIconMessage);
        this.mTextViewMessage = (TextView) this.dialog.findViewById(R.id.tvMessage);
    }

    /**
     * Shows the styled check-in text built from the guest name. Like the other show* methods, it
     * reuses the single dialog, so calling a second one replaces the icon and text.
     */
    public void showCheckInSuccess(String name) {
        this.mIconMessage.setImageResource(R.drawable.tab_check_in_active);
        mTextViewMessage.setText(StringStyleUtils.getCheckedInString(name, getContext()));

        this.showMessageDialog();
    }

    public void showCheckOutSuccess(String name) {
        this.mIconMessage.setImageResource(R.drawable.alert_check_out_icon);
        mTextViewMessage.setText(StringStyleUtils.getCheckedOutString(name, getContext()));
        this.showMessageDialog();
    }

    public void showCheckOutFailed(String msg) {
        this.mIconMessage.setImageResource(R.drawable.error_icon);
        mTextViewMessage.setText(msg);
        this.showMessageDialog();
    }

    public void showUpdateClosedRoomSuccess() {
        this.mIconMessage.setImageResource(R.drawable.ico_confirm);
        mTextViewMessage.setText(StringStyleUtils.getSuccessBold(getContext()));
        this.showMessageDialog();
    }

    public void showDeleteClosureRoomSuccess() {
        this.mIconMessage.setImageResource(R.drawable.ico_confirm);
        // Uses the plain success string with "!" appended, while showUpdateClosedRoomSuccess uses
        // the bold styled version.
        mTextViewMessage.setText(getString(R.string.string_success) + "!");
        this.showMessageDialog();
    }

    public void showOfflineError() {
        this.mIconMessage.setImageResource(R.drawable.error_icon);
        mTextViewMessage.setText("Offline - please check your connection.");
        this.showMessageDialog();
    }

    /**
     * Does nothing if the dialog was never built or is already visible. Two show* calls in a row
     * therefore just update the visible dialog's contents.
     */
    protected void showMessageDialog() {
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    protected void showLoadingProgress() {
        if (mLoadingDialog != null && !this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.show();
        }
    }

    /**
     * Skips dismissal when the fragment has no activity, which happens when a network callback
     * returns after the fragment is detached.
     */
    protected void hideLoadingProgress() {
        if (getActivity() != null) {
            if (mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
                this.mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Always creates a new loading dialog, and dismisses any previous one first so it is not left
     * on screen. Touches outside the dialog do not cancel it, and keylistener blocks the back key.
     * Callers then show it with showLoadingProgress.
     */
    protected Dialog buildProgressDialog() {
        if (this.mLoadingDialog == null) {
            this.mLoadingDialog = LoadingDialog.createProgress(getContext());
        } else {
            this.mLoadingDialog.dismiss();
            this.mLoadingDialog = LoadingDialog.createProgress(getContext());
        }
        this.mLoadingDialog.setCanceledOnTouchOutside(false);
        this.mLoadingDialog.setOnKeyListener(keylistener);

        return this.mLoadingDialog;
    }

    /**
     * Acts only when some view holds focus, because the window token is taken from that focused
     * view.
     */
    public void hideSoftKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Focus is requested before showSoftInput because the input method attaches to the focused
     * view.
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    /**
     * Static, so it can be called without a fragment instance. Returns true while a connection is
     * still being set up as well as when connected, and false when there is no active network.
     */
    public static boolean isConnected(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    protected boolean isActivityActive() {
        return getActivity() != null;
    }
}
