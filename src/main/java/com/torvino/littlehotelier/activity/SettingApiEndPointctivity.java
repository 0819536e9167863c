/*
 * Lets the user pick one API endpoint out of dev, staging, live or a typed URL, using four
 * switches that act as a radio group. It then saves the choice in preferences and moves on in a
 * fresh task. onCreate wires each switch so that turning it on turns the other three off.
 * onContinueClick checks that one switch is on and, for the manual choice, that the text is a
 * valid URL. It then calls PreferenceUtils.logOut and writes the endpoint key. The three fixed
 * endpoints lead to SelectRegionActivity and the manual one leads to LoginActivity.
 */
package com.torvino.littlehotelier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;

public class SettingApiEndPointctivity extends BaseActivity {

    @BindView(R.id.switch_dev_api)
    SwitchCompat mSCDevAPI;
    @BindView(R.id.switch_staging_api)
    SwitchCompat mSCStagingAPI;
    @BindView(R.id.switch_live_api)
    SwitchCompat mSCLiveAPI;
    @BindView(R.id.switch_manual_api)
    SwitchCompat mSCManualAPI;
    @BindView(R.id.edt_manual_endpoint)
    EditText mEdtManualEndpoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_api_end_pointctivity);
        ButterKnife.bind(this);
        // PreferenceUtils must be initialised before onContinueClick reads and writes through it.
        PreferenceUtils.init(this);
        //Force select Dev endpoint
        mSCDevAPI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(compoundButton, b);
                // Only the on transition clears the others. Each setChecked(false) fires the other
                // listeners with b false, and those do nothing, so the listeners never loop and at
                // most one switch stays on.
                if(b){
                    mSCManualAPI.setChecked(false);
                    mSCStagingAPI.setChecked(false);
                    mSCLiveAPI.setChecked(false);
                }
            }
        });
        //Force select Staging endpoint
        mSCStagingAPI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(compoundButton, b);
                if(b){
                    mSCDevAPI.setChecked(false);
                    mSCManualAPI.setChecked(false);
                    mSCLiveAPI.setChecked(false);
                }
            }
        });
        //Force select Live endpoint
        mSCLiveAPI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(compoundButton, b);
                if(b){
                    mSCDevAPI.setChecked(false);
                    mSCStagingAPI.setChecked(false);
                    mSCManualAPI.setChecked(false);
                }
            }
        });
        //Force select Manual endpoint
        mSCManualAPI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(compoundButton, b);
                if(b){
                    mSCDevAPI.setChecked(false);
                    mSCStagingAPI.setChecked(false);
                    mSCLiveAPI.setChecked(false);
                }
            }
        });
    }

    @OnClick(R.id.layout_btn_back)
    public void onBackClick(){
        finish();
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(){
        // All four can be off, because turning a switch off by hand does not turn another one on.
        if(!mSCDevAPI.isChecked() && !mSCLiveAPI.isChecked() && !mSCStagingAPI.isChecked() && !mSCManualAPI.isChecked()){
            showErrorMessage("Please choose a config for API Endpoint to continue!");
            return;
        }else if(mSCManualAPI.isChecked()
                && (TextUtils.isEmpty(mEdtManualEndpoint.getEditableText().toString()) || !URLUtil.isValidUrl(mEdtManualEndpoint.getEditableText().toString()))) {
            showErrorMessage("Please enter manual API Endpoint to continue!");
            return;
        }else{
            //Clear previously pref data
            PreferenceUtils.logOut();
            // The branches are tested in a fixed order, but the listeners keep at most one switch
            // on and the first check ensures one is on, so exactly one branch runs.
            if(mSCDevAPI.isChecked()){
                PreferenceUtils.commitString(PrefsKey.KEY_SELECTED_API_ENDPOINT, "api_endpoint_dev");
                // Removing the manual URL key means a fixed choice does not leave an earlier typed
                // URL stored beside it.
                PreferenceUtils.removeKey(PrefsKey.KEY_MANUAL_API_ENDPOINT);
                goToSelectRegion();
            }else if(mSCStagingAPI.isChecked()){
                PreferenceUtils.commitString(PrefsKey.KEY_SELECTED_API_ENDPOINT, "api_endpoint_staging");
                PreferenceUtils.removeKey(PrefsKey.KEY_MANUAL_API_ENDPOINT);
                goToSelectRegion();
            }else if(mSCLiveAPI.isChecked()){
                PreferenceUtils.commitString(PrefsKey.KEY_SELECTED_API_ENDPOINT, "api_endpoint_live");
                PreferenceUtils.removeKey(PrefsKey.KEY_MANUAL_API_ENDPOINT);
                goToSelectRegion();
            }else if(mSCManualAPI.isChecked()){
                //Store the manual endpoint & go to LoginActivity
                PreferenceUtils.commitString(PrefsKey.KEY_SELECTED_API_ENDPOINT, "api_endpoint_manual");
                // The typed URL is stored under both the manual key and KEY_END_POINT. The fixed
                // choices write neither of these and go through region selection instead.
                PreferenceUtils.commitString(PrefsKey.KEY_MANUAL_API_ENDPOINT, mEdtManualEndpoint.getEditableText().toString());
                PreferenceUtils.commitString(PrefsKey.KEY_END_POINT, mEdtManualEndpoint.getEditableText().toString());
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return
                // to this screen after the switch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Uses the same task-clearing flags as the manual branch, so all three fixed endpoints leave
     * an empty back stack behind the region screen.
     */
    private void goToSelectRegion(){
        Intent intent = new Intent(this, SelectRegionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
