/*
 * Lists the user's roles, one per property, with one role marked as selected. On continue, it
 * saves that choice and opens MainActivity in a new task. The roles come from a LoginResponse
 * passed in the intent, or, failing that, from a LoginResponse stored in preferences, where the
 * previously saved role is restored by matching property id. lastSelectedHotel is the index of the
 * selected role and is shared by the loading code, the adapter's click listener and the continue
 * button. Each role's selected flag is changed in place, and the adapter is then redrawn. An
 * incoming notification opens a full-screen dialog, replacing any such dialog already shown.
 */
package com.torvino.littlehotelier.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.LittleHotelierApp;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.adapter.HotelAdapter;
import com.torvino.littlehotelier.model.data.Role;
import com.torvino.littlehotelier.model.response.LoginResponse;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.Base64Util;
import com.torvino.littlehotelier.util.LittleHotelierKey;
import com.torvino.littlehotelier.widget.FullScreenDialog;

import java.util.List;

public class SelectHotelActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerViewHotel;
    @BindView(R.id.layout_top_actionbar)
    View mLayoutTopBar;
    HotelAdapter mHotelAdapter;
    List<Role> mListRoles;
    /**
     * Index into mListRoles of the selected role. Its initial value of 0 is relied on by the
     * fallback check in getIntentData.
     */
    int lastSelectedHotel = 0;
    /**
     * This is set only when a saved selection is restored from preferences.
     */
    private Role mSelectedRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hotel);
        // Binding must follow setContentView, because the lookups need the inflated layout.
        // PreferenceUtils.init must precede getIntentData, which reads preferences.
        ButterKnife.bind(this);
        PreferenceUtils.init(this);
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // If the intent carries a login response, the roles are taken from it and the first one is
        // selected. Stored preferences are not read on this path.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(LittleHotelierKey.KEY_HOTELS)) {
            LoginResponse loginResponse = (LoginResponse) intent.getExtras().getSerializable(LittleHotelierKey.KEY_HOTELS);
            if (loginResponse != null) {
                mListRoles = loginResponse.getRoles();
                if (mListRoles != null && mListRoles.size() > 0) {
                    // Only index 0's flag is set here; the other roles keep whatever flag they
                    // arrived with.
                    mListRoles.get(0).selected = true;
                    lastSelectedHotel = 0;
                }
            }
        } else {
            // Without stored roles, the empty default skips this whole block. mListRoles then
            // stays null and the adapter is built with null.
            String strRoles = PreferenceUtils.getString(PrefsKey.KEY_USER_ROLE, "");
            //load saved hotel-user-roles
            if (!TextUtils.isEmpty(strRoles)) {
                LoginResponse loginResponse = (LoginResponse) Base64Util.stringToObject(strRoles);
                if (loginResponse != null) {
                    mListRoles = loginResponse.getRoles();
                }
                //get saved selected hotel if any
                String strSelected = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
                if (!TextUtils.isEmpty(strSelected)) {
                    mSelectedRole = (Role) Base64Util.stringToObject(strSelected);
                }
                if (mListRoles != null) {
                    if (mSelectedRole != null) {
                        // Each role is compared with the saved one by property id. For example,
                        // with ids A, B and C and a saved B, the flags become false, true, false
                        // and lastSelectedHotel is 1. If two roles share the saved id, both get
                        // flagged and the later index is kept.
                        for (int i = 0; i < mListRoles.size(); i++) {
                            //mark only the saved selected hotel as selected
                            if (mListRoles.get(i).getPropertyId().equals(mSelectedRole.getPropertyId())) {
                                mListRoles.get(i).selected = true;
                                lastSelectedHotel = i;
                            } else {
                                mListRoles.get(i).selected = false;
                            }
                        }
                        //fall back to the first role when the saved hotel is not in the list
                        if (mListRoles.size() > 0 && !mListRoles.get(lastSelectedHotel).selected) {
                            mListRoles.get(0).selected = true;
                            lastSelectedHotel = 0;
                        }
                        //set first role to selected
                    } else if (mListRoles != null && mListRoles.size() > 0) {
                        mListRoles.get(0).selected = true;
                        lastSelectedHotel = 0;
                    }
                }
            }
        } // show the top bar when started from settings
        // The top bar's visibility is changed only here, to visible. Otherwise it keeps the state
        // set in its layout.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("key_start_select_hotel_from_setting") && getIntent().getExtras().getBoolean("key_start_select_hotel_from_setting")) {
            mLayoutTopBar.setVisibility(View.VISIBLE);
        }
        // This runs on every path, including when no roles were found.
        loadDataToView();
    }


    private void loadDataToView() {
        // The adapter shares this list instance, so flag changes made by the click listener show
        // up after notifyDataSetChanged.
        mHotelAdapter = new HotelAdapter(mListRoles);
        mHotelAdapter.setOnClickItemListener(onClickItemListener);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerViewHotel.setLayoutManager(mLayoutManager);
        mRecyclerViewHotel.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewHotel.setAdapter(mHotelAdapter);
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        this.finish();
    }

    @OnClick(R.id.btn_continue)
    public void onClickContinue(View v) {
        // The size check guards the index. With a null or empty list, continue does nothing.
        if (mListRoles != null && mListRoles.size() > lastSelectedHotel) {
            Role role = mListRoles.get(lastSelectedHotel);
            //saving selected hotel
            PreferenceUtils.commitString(PrefsKey.KEY_SELECTED_HOTEL, Base64Util.objectToString(role));

            //set the roleId and currency
            LittleHotelierApp.mRoleId = String.valueOf(role.getPropertyId());
            // Static app-wide values are set before MainActivity starts, so they are ready when it
            // starts.
            LittleHotelierApp.mCurrency = role.getCurrency();

            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes this screen from the back stack, so
            // pressing back in MainActivity does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(LittleHotelierKey.HOTEL, role);
            startActivity(intent);
        }
    }

    HotelAdapter.OnClickItemListener onClickItemListener = new HotelAdapter.OnClickItemListener() {
        @Override
        public void onClick(int position) {
            // Tapping the row that is already selected does nothing. Otherwise the new row is
            // flagged and the old one cleared. For example, with row 0 selected, tapping row 2
            // leaves row 0 false, row 2 true and lastSelectedHotel at 2.
            if (position != lastSelectedHotel) {
                mListRoles.get(position).selected = true;
                mListRoles.get(lastSelectedHotel).selected = false;
                lastSelectedHotel = position;
                // The whole list is redrawn because two rows change.
                mHotelAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onNotificationReceived(Context context, Intent intent) {
        // The four notification extras are copied unchanged into the dialog's arguments.
        String propertyId = intent.getStringExtra("key_notification_property_id");
        String reservationId = intent.getStringExtra("key_notification_reservation_id");
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");

        Bundle bundle = new Bundle();
        bundle.putString("key_notification_property_id", propertyId);
        bundle.putString("key_notification_reservation_id", reservationId);
        bundle.putString("title", title);
        bundle.putString("message", message);
        FullScreenDialog dialog = new FullScreenDialog();
        dialog.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Any dialog already shown under the same tag is removed in the same transaction, so only
        // one stays visible.
        if (getSupportFragmentManager().findFragmentByTag("FullScreenDialog") != null) {
            ft.remove(getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));
        }
        dialog.show(ft, "FullScreenDialog");
    }
}
