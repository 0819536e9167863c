/*
 * Builds a list of eight language rows and lets the user pick one, then saves its locale code and
 * restarts on the login or main screen. onCreate reads the saved locale, falling back to the first
 * code when it is absent or unknown, and takes the display name at the same index. populateView
 * inflates one row per language, highlights the match and keeps each row's text and icon views in
 * two arrays. A tap goes to onSelectRegion, which resets every row through those arrays,
 * highlights the tapped row, stores and applies the locale, and starts a new task. Incoming
 * notifications open a full-screen dialog.
 */
package com.torvino.littlehotelier.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.Language;
import com.torvino.littlehotelier.widget.FullScreenDialog;

import java.util.Arrays;

public class SettingLanguageActivity extends BaseActivity {

    @BindView(R.id.layout_language_container)
    LinearLayout mLanguageContainerView;
    private String[] sLanguage;
    /**
     * Codes pair with sLanguage by index, so both arrays must keep the same order and length.
     * Entry 0 is the fallback.
     */
    private String[] sLocale = {"au", "fr", "de", "in", "it", "pt", "es", "th"};
    String languageSelected = null;
    String localeSelected = null;
    String[] mLocale;
    String[] mLanguage;
    ImageView[] listSelectStatus;
    TextView[] listLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_language);
        ButterKnife.bind(this);
        //Initialize PreferenceUtils for data persistence : storing selected locale.
        PreferenceUtils.init(this);
        // A null value means no locale has been saved yet.
        localeSelected = PreferenceUtils.getString(PrefsKey.KEY_LOCALE, null);
        if (localeSelected == null) {
            localeSelected = sLocale[0];
        }

        sLanguage = new String[]{
                getResources().getString(R.string.string_lang_eng),
                getResources().getString(R.string.string_lang_fr),
                getResources().getString(R.string.string_lang_de),
                getResources().getString(R.string.string_lang_in),
                getResources().getString(R.string.string_lang_it),
                getResources().getString(R.string.string_lang_pt),
                getResources().getString(R.string.string_lang_es),
                getResources().getString(R.string.string_lang_th)};

        // A saved code that is not in sLocale, such as "xx", gives -1 and is reset to 0, so index
        // is always in range for the eight-entry sLanguage.
        int index = Arrays.asList(sLocale).indexOf(localeSelected);
        if (index == -1) {
            index = 0;
            localeSelected = sLocale[0];
        }
        languageSelected = Arrays.asList(sLanguage).get(index);
        this.mLanguage = sLanguage;
        mLocale = sLocale;
        // One slot per row, filled by populateView and read back by clearSelectStatus.
        listSelectStatus = new ImageView[(null != mLanguage) ? mLanguage.length : 0];
        listLanguage = new TextView[(null != mLocale) ? mLocale.length : 0];
        populateView();
    }

    public void populateView() {
        // onCreate sets both values before calling, so this fallback only acts when both are
        // empty.
        if (TextUtils.isEmpty(languageSelected) && TextUtils.isEmpty(localeSelected)) {
            languageSelected = mLanguage[0];
            localeSelected = mLocale[0];
        }
        for (int i = 0; i < this.mLanguage.length; i++) {
            // The row is inflated with no parent, so it only gets LinearLayout params when addView
            // attaches it.
            View cardView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_item_region, null);
            cardView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_setting_bg));
            final TextView tvRegion = ((TextView) cardView.findViewById(R.id.tv_region_name));
            listLanguage[i] = tvRegion;
            HeapInternal.suppress_android_widget_TextView_setText(tvRegion, mLanguage[i]);
            final ImageView iconSelectedStatus = (ImageView) cardView.findViewById(R.id.icon_select_status);
            listSelectStatus[i] = iconSelectedStatus;
            if (TextUtils.isEmpty(languageSelected) && TextUtils.isEmpty(localeSelected)) {
                if (i == 0) {
                    tvRegion.setTextColor(getResources().getColor(R.color.colorSelectedText));
                    tvRegion.setTypeface(null, Typeface.BOLD);
                    iconSelectedStatus.setImageResource(R.drawable.icon_selected);
                }
            } else if (mLanguage[i].equalsIgnoreCase(languageSelected)
                    && mLocale[i].equalsIgnoreCase(localeSelected)) {
                // A row is highlighted only when both its name and its code match the current
                // selection, ignoring case.
                tvRegion.setTextColor(getResources().getColor(R.color.colorSelectedText));
                tvRegion.setTypeface(null, Typeface.BOLD);
                iconSelectedStatus.setImageResource(R.drawable.icon_selected);
            }
            // finalI copies the loop index for the listener, which uses it to look up this row's
            // code in mLocale.
            final int finalI = i;
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                    onSelectRegion(tvRegion, iconSelectedStatus, mLocale[finalI]);
                }
            });
            // The margin is set after addView, because the row's layout params only exist once the
            // container has attached it.
            this.mLanguageContainerView.addView(cardView);
            //Set margin to cardViews
            LinearLayout.LayoutParams cardViewParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            cardViewParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.region_margin), 0, 0);
            cardView.setLayoutParams(cardViewParams);
        }
    }

    public void onSelectRegion(TextView txtView, ImageView icon, String code) {
        // Tapping the language that is already selected does nothing: nothing is saved and nothing
        // restarts. The check compares display names, not codes.
        if (txtView.getText().toString().equals(languageSelected)) {
            return;
        }
        // Resets every row first, so only the tapped row ends up highlighted.
        clearSelectStatus();
        localeSelected = code;
        languageSelected = txtView.getText().toString();
        txtView.setTextColor(getResources().getColor(R.color.colorSelectedText));
        icon.setImageResource(R.drawable.icon_selected);
        txtView.setTypeface(null, Typeface.BOLD);
        //Save locale with shared preferences
        PreferenceUtils.commitString(PrefsKey.KEY_LOCALE, localeSelected);
        //Apply the selected language
        Language.setLanguage(this, this.localeSelected);

        // Logged-out users go to LoginActivity and logged-in users go to MainActivity. In both
        // cases the back stack is cleared, and the next screen is created after
        // Language.setLanguage has run.
        if (!PreferenceUtils.getBoolean(PrefsKey.KEY_IS_LOGGED_IN, false)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    private void clearSelectStatus() {
        // Relies on populateView having filled every slot of both arrays, which it does for each
        // row.
        for (int i = 0; i < listSelectStatus.length; i++) {
            listSelectStatus[i].setImageResource(R.drawable.icon_unselect);
            listLanguage[i].setTextColor(getResources().getColor(R.color.colorUnslectedText));
            listLanguage[i].setTypeface(null, Typeface.NORMAL);
        }
    }

    @OnClick(R.id.layout_btn_back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onNotificationReceived(Context context, Intent intent) {

        // The four extras are copied unchanged into the dialog's arguments. A missing extra
        // becomes null.
        String mPropertyId = intent.getStringExtra("key_notification_property_id");
        String mReservationId = intent.getStringExtra("key_notification_reservation_id");
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");

        Bundle bundle = new Bundle();
        bundle.putString("key_notification_property_id", mPropertyId);
        bundle.putString("key_notification_reservation_id", mReservationId);
        bundle.putString("title", title);
        bundle.putString("message", message);

        FullScreenDialog fullScreenDialog = new FullScreenDialog();
        fullScreenDialog.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentByTag("FullScreenDialog") != null) {
            // Remove the dialog already shown in the same transaction that shows the new one
            ft.remove(getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));
        }
        // The tag lets the next notification find this dialog and replace it instead of stacking a
        // second one.
        fullScreenDialog.show(ft, "FullScreenDialog");
    }
}
