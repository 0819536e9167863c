/*
 * Shows a screen with one button that opens a title-less dialog, built once in onCreate and reused
 * on every click.
 */
package com.torvino.littlehotelier.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;

public class TestUIActivity extends AppCompatActivity {

    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Heap starts before super.onCreate, so it is the first step of creation.
        HeapInternal.autoInit(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ui);
        findViewById(R.id.startDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Heap records the click before the dialog opens.
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                openTestMessageDialog();
            }
        });

        buildDialog();
    }

    private void buildDialog() {
        // The null check makes a repeat call keep the first dialog rather than build another.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_request_message_dialog);
            // A touch outside does not close the dialog. Its cancelable setting is left alone.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void openTestMessageDialog() {
        // Skipping show when the dialog is already visible keeps repeat taps from showing it
        // again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
