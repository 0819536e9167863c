/*
 * Shows a notification as a full-width banner at the top of the screen and closes it by itself
 * after five seconds unless tapped. onCreate reads the property id, reservation id, title and
 * message from the fragment arguments and creates the Handler. onCreateView then posts the
 * auto-dismiss task to that Handler. Tapping the banner cancels the task and opens
 * ReservationDetailActivity with both ids. onDestroyView cancels any pending task, so the timer
 * cannot outlive the view.
 */
package com.torvino.littlehotelier.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.activity.ReservationDetailActivity;

public class FullScreenDialog extends DialogFragment {

    Handler mHandler;
    /**
     * Uses dismissAllowingStateLoss because the timer can fire after the host has saved its state,
     * when a plain dismiss would throw.
     */
    Runnable mAutoCancelTask  = new Runnable() {
        @Override
        public void run() {
            dismissAllowingStateLoss();
        }
    };

    /**
     * Tag a caller can use when showing or finding this dialog.
     */
    public static final String TAG = "FullScreenDialog";
    String propertyId;
    String reservationId;
    String title;
    String body;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);

        // Without arguments all four fields stay null. With arguments, missing ids stay null while
        // a missing title or message becomes "".
        Bundle bundle = getArguments();
        if(bundle!=null){
            propertyId = bundle.getString("key_notification_property_id", null);
            reservationId = bundle.getString("key_notification_reservation_id", null);
            title = bundle.getString("title", "");
            body = bundle.getString("message", "");
        }

        // Created here so that it exists before onCreateView posts the timer to it.
        this.mHandler = new Handler();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            Window window = dialog.getWindow();
            // Copies the current window attributes first, so only gravity, width and height change
            // and every other window setting is kept.
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(dialog.getWindow().getAttributes());
            wlp.gravity = Gravity.TOP;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(wlp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // Inflates with the activity's inflater and without attaching to the container; the dialog
        // places the returned view itself.
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.layout_notification_dialog_view, container, false);

        // dismiss automatically after 5 seconds
        mHandler.postDelayed(mAutoCancelTask, 5000L);

        // The whole banner is the tap target.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                // Cancels the timer before leaving, so it cannot try to dismiss a dialog that is
                // already closing.
                mHandler.removeCallbacks(mAutoCancelTask);
                Intent intent = new Intent(getContext(), ReservationDetailActivity.class)
                        .putExtra("key_notification_property_id", FullScreenDialog.this.propertyId)
                        .putExtra("key_notification_reservation_id", FullScreenDialog.this.reservationId);

                // CLEAR_TOP closes any activities above an existing ReservationDetailActivity in
                // the task, so the details screen comes to the front.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                dismiss();

            }
        });

        TextView _title = view.findViewById(R.id.tv_notification_title);
        TextView _body = view.findViewById(R.id.tv_notification_body);

        HeapInternal.suppress_android_widget_TextView_setText(_title, title);
        HeapInternal.suppress_android_widget_TextView_setText(_body, body);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the pending timer whether the banner was dismissed by tap, by timer or by the
        // host going away.
        mHandler.removeCallbacks(mAutoCancelTask);
        super.onDestroyView();
    }
}
