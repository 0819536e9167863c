/*
 * The region picker. onCreate chooses the plain region lists or the lists that include Demo, based
 * on the stored email, and builds one row per region from the parallel name and end-point arrays.
 * It marks the row whose name and end point both match the stored ones. Tapping any other row
 * calls onChangeRegion, which signs out, writes the new settings and restarts the task at the
 * login screen; tapping the current row does nothing.
 */
package com.torvino.littlehotelier.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvino.littlehotelier.LittleHotelierApp;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.ValidatorUtils;

/**
 * Lets a signed-in user move to another region, from the settings. The current region is marked;
 * choosing another one signs the user out, stores the region and its end point, and opens the
 * login screen for it.
 */
public class ChangeRegionActivity extends BaseActivity {

    @BindView(R.id.layout_region_container)
    LinearLayout mRegionContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_region);
        // ButterKnife fills mRegionContainerView here, so this must follow setContentView and come
        // before the container is used.
        ButterKnife.bind(this);
        // Preferences are initialised before any of the reads below.
        PreferenceUtils.init(this);

        String[] names;
        String[] endPoints;
        // A demo user also sees the Demo region. The two arrays are chosen as a pair so that index
        // i matches across them.
        if (ValidatorUtils.isDemoUser(PreferenceUtils.getString(PrefsKey.KEY_USER_EMAIL, null))) {
            names = LittleHotelierApp.sLiveRegionNameWithDemo;
            endPoints = LittleHotelierApp.sLiveRegionEndPointWithDemo;
        } else {
            names = LittleHotelierApp.sLiveRegionName;
            endPoints = LittleHotelierApp.sLiveRegionEndPoint;
        }
        // Either value is null if it was never stored. equalsIgnoreCase then returns false, so no
        // row is marked as current.
        String currentName = PreferenceUtils.getString(PrefsKey.KEY_REGION_NAME, null);
        String currentEndPoint = PreferenceUtils.getString(PrefsKey.KEY_END_POINT, null);

        for (int i = 0; i < names.length; i++) {
            // Inflating with the container as parent, but not attached, gives the row the
            // container's layout params; the row is added at the end of the loop.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_item_region, mRegionContainerView, false);
            TextView tvRegion = view.findViewById(R.id.tv_region_name);
            ImageView iconSelectedStatus = view.findViewById(R.id.icon_select_status);
            tvRegion.setText(names[i]);
            // Both the name and the end point must match, ignoring case. For example, a stored
            // name of Europe paired with another region's end point marks no row.
            final boolean current = names[i].equalsIgnoreCase(currentName) && endPoints[i].equalsIgnoreCase(currentEndPoint);
            if (current) {
                tvRegion.setTextColor(getResources().getColor(R.color.colorSelectedText));
                tvRegion.setTypeface(null, Typeface.BOLD);
                iconSelectedStatus.setImageResource(R.drawable.icon_selected);
            } else {
                iconSelectedStatus.setImageResource(R.drawable.icon_unselect);
            }
            // Copies of this index's values, captured by the click listener.
            final String name = names[i];
            final String endPoint = endPoints[i];
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!current) {
                        onChangeRegion(name, endPoint);
                    }
                }
            });
            mRegionContainerView.addView(view);
        }
    }

    private void onChangeRegion(String regionName, String endPoint) {
        PreferenceUtils.logOut();
        // Only a name containing Demo writes the demo-URL flag here; other regions don't write it.
        if (regionName.contains("Demo")) {
            PreferenceUtils.commitBoolean(PrefsKey.KEY_USE_DEMO_URL, true);
        }
        PreferenceUtils.commitString(PrefsKey.KEY_END_POINT, endPoint);
        PreferenceUtils.commitString(PrefsKey.KEY_REGION_NAME, regionName);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the task, this one
        // included, so back cannot return to screens of the old region.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Takes a View so it can serve as a click handler; it closes the picker without changing
     * region.
     */
    public void onBackClick(View view) {
        finish();
    }
}
