/*
 * Lets the user choose one server region from a list and saves that choice before sending them to
 * the login screen. onCreate reads the saved endpoint and region name from preferences. It then
 * picks one of two pairs of parallel arrays from LittleHotelierApp, depending on whether the saved
 * email belongs to a demo user, and sizes the row arrays to match. populateView inflates one row
 * per region, marks the row whose endpoint and name both match the saved pair, and wires each row
 * to onSelectRegion, which keeps one row highlighted. onContinue saves the current pair and
 * restarts the task at LoginActivity.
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

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.LittleHotelierApp;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.ValidatorUtils;
import com.torvino.littlehotelier.widget.FullScreenDialog;

public class SelectRegionActivity extends BaseActivity {

    @BindView(R.id.layout_region_container)
    LinearLayout mRegionContainerView;

    @BindView(R.id.layout_button_continue)
    View mLayoutBtnContinue;

    /**
     * Display names, index-aligned with mRegionEndPoint: entry i of each array describes the same
     * region, and populateView reads mRegionEndPoint[i] for every index of this array.
     */
    String mRegionName[];

    String mRegionEndPoint[];

    /**
     * Pending endpoint, paired with regionSelected as the pending region name. Both are seeded
     * from preferences in onCreate, replaced on each row tap, and written back only by onContinue.
     */
    String endPointSelected = null;

    String regionSelected = null;

    /**
     * Per-row views kept by index so clearSelectStatus can reset every row. The arrays are sized
     * in onCreate and filled by populateView.
     */
    ImageView[] listSelectStatus;

    TextView[] listRegionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_region);

        ButterKnife.bind(this);

        PreferenceUtils.init(this);

        // Both reads use a null default, so a first launch leaves both pending values null.
        endPointSelected = PreferenceUtils.getString(PrefsKey.KEY_END_POINT, null);
        regionSelected = PreferenceUtils.getString(PrefsKey.KEY_REGION_NAME, null);
        String selectedEndpoint = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_API_ENDPOINT, "");

       // The saved email decides which array pair is shown: the WithDemo pair for a demo user, the
       // plain live pair otherwise.
       if (ValidatorUtils.isDemoUser(PreferenceUtils.getString(PrefsKey.KEY_USER_EMAIL, null))){
           mRegionName = LittleHotelierApp.sLiveRegionNameWithDemo;
           mRegionEndPoint = LittleHotelierApp.sLiveRegionEndPointWithDemo;
        }else{
           mRegionName = LittleHotelierApp.sLiveRegionName;
           mRegionEndPoint = LittleHotelierApp.sLiveRegionEndPoint;
        }

        // Both row arrays get one slot per region name, or zero slots when no name array is set.
        listSelectStatus = new ImageView[mRegionName != null? mRegionName.length:0];
        listRegionName = new TextView[mRegionName != null? mRegionName.length:0];

        populateView();
    }

    public void populateView() {
        // With nothing saved (both values null or empty), the first region is preselected, so
        // Continue works without a tap. If only one of the two is saved, this step is skipped, and
        // the loop below needs both values to match, so no row is marked.
        if( TextUtils.isEmpty(endPointSelected) && TextUtils.isEmpty(regionSelected) ) {
            endPointSelected = mRegionEndPoint[0];
            regionSelected = mRegionName[0];
        }

        for(int i=0; i<mRegionName.length; i++){
            // Each row is inflated without a parent; its layout params are assigned later, when it
            // is added to the container.
            View view = LayoutInflater.from(getApplicationContext())
                                        .inflate(R.layout.layout_item_region, null);
            TextView tvRegion = view.findViewById(R.id.tv_region_name);
            listRegionName[i] = tvRegion;

            // The label shows the localized text from regionName, while the raw array value is
            // still the one compared and saved.
            HeapInternal.suppress_android_widget_TextView_setText(tvRegion, regionName(mRegionName[i]));
            ImageView iconSelectedStatus = view.findViewById(R.id.icon_select_status);
            listSelectStatus[i] = iconSelectedStatus;

            if( TextUtils.isEmpty(endPointSelected) && TextUtils.isEmpty(regionSelected) ) {
                if(i == 0) {
                    tvRegion.setTextColor(getResources().getColor(R.color.colorSelectedText));
                    tvRegion.setTypeface(null, Typeface.BOLD);
                    iconSelectedStatus.setImageResource(R.drawable.icon_selected);
                }
            }else{

                // check end point which saved in preference is the same with region item or not.
                if( mRegionEndPoint[i].equalsIgnoreCase(endPointSelected) && mRegionName[i].equalsIgnoreCase(regionSelected) ){
                    tvRegion.setTextColor(getResources().getColor(R.color.colorSelectedText));
                    tvRegion.setTypeface(null, Typeface.BOLD);
                    iconSelectedStatus.setImageResource(R.drawable.icon_selected);
                }
            }

            // A final copy of the loop index lets the anonymous listener read this row's array
            // entries; the row's label and icon are captured the same way.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                    onSelectRegion(tvRegion, mRegionName[finalI], iconSelectedStatus, mRegionEndPoint[finalI]);
                }
            });

            // addView gives a parentless row the container's default LinearLayout.LayoutParams,
            // which is why the cast below holds. The top margin can only be set after the row is
            // added.
            mRegionContainerView.addView(view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
            layoutParams.setMargins(0,getResources().getDimensionPixelOffset(R.dimen.region_margin),0,0);
            view.setLayoutParams(layoutParams);
        }

    }

    /**
     * Maps the four known English region names to string resources so they show in the current
     * language. Any other name is returned unchanged. The match is exact and case-sensitive:
     * "Asia" shows R.string.string_asia, while "asia" is shown as is.
     */
    private String regionName(String originalName){
        if(originalName.equals("Americas"))
            return getResources().getString(R.string.string_americas);
        else if(originalName.equals("ANZ - Pacific"))
            return getResources().getString(R.string.string_anz_pacific);
        else if(originalName.equals("Asia"))
            return getResources().getString(R.string.string_asia);
        else if(originalName.equals("Europe"))
            return getResources().getString(R.string.string_europe);

        return originalName;
    }

    /**
     * Clears every row, then stores the tapped pair and highlights only the tapped row, so one row
     * looks selected. Nothing is saved here; the choice lasts only until onContinue.
     */
    public void onSelectRegion(TextView tv, String region, ImageView iconSelect, String endPoint){

        this.clearSelectStatus();

        endPointSelected = endPoint;
        regionSelected = region;

        tv.setTextColor(getResources().getColor(R.color.colorSelectedText));
        tv.setTypeface(null, Typeface.BOLD);
        iconSelect.setImageResource(R.drawable.icon_selected);
    }

    /**
     * Resets every row to the unselected icon, colour and normal weight. It relies on populateView
     * having filled every slot of both row arrays.
     */
    private void clearSelectStatus(){
        for(int i=0; i<listSelectStatus.length; i++){
            listSelectStatus[i].setImageResource(R.drawable.icon_unselect);
            listRegionName[i].setTextColor(getResources().getColor(R.color.colorUnslectedText));
            listRegionName[i].setTypeface(null, Typeface.NORMAL);
        }

    }

    @OnClick(R.id.layout_button_continue)
    public void onContinue(View view){
        // A tap does nothing until both pending values are non-empty.
        if(!TextUtils.isEmpty(endPointSelected) && !TextUtils.isEmpty(regionSelected)){

            // A region name containing "Demo" (case-sensitive) sets the demo URL flag and drops
            // the logged-in flag; any other region removes the demo flag.
            if( !TextUtils.isEmpty(regionSelected) && regionSelected.contains("Demo") ){
                PreferenceUtils.commitBoolean(PrefsKey.KEY_USE_DEMO_URL, true);
                PreferenceUtils.removeKey(PrefsKey.KEY_IS_LOGGED_IN);

            }  else {
                PreferenceUtils.removeKey(PrefsKey.KEY_USE_DEMO_URL);
            }

            // The pair is committed before LoginActivity starts. The new-task and clear-task flags
            // replace the whole back stack, so Back cannot return here; the extra marks the launch
            // as coming from this screen.
            PreferenceUtils.commitString(PrefsKey.KEY_END_POINT, endPointSelected);
            PreferenceUtils.commitString(PrefsKey.KEY_REGION_NAME, regionSelected);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("key_from_select_region_activity", true);
            startActivity(intent);
        }
    }

    /**
     * Copies the four notification extras into the arguments of a new FullScreenDialog. A dialog
     * already attached under the same tag is removed in its own committed transaction, and then
     * the new one is shown under that tag.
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
