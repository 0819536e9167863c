/*
 * Shows the home dashboard: four counters for check-ins, check-outs, stay-throughs and closed
 * rooms, a no-network overlay, and buttons that open reservation creation or room closing. The
 * host supplies data through setDashboard and reacts to counter taps through OnSelectTabListener,
 * which receives a tab index from 0 to 3. The counters are redrawn from the stored
 * DashboardResponse on each onResume, and on setDashboard when a view exists. The overlay follows
 * connectivity checked at view creation and at each onStart, then NetworkStatusEvent posts
 * received while registered on the EventBus.
 */
package com.torvino.littlehotelier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.activity.CloseRoomActivity;
import com.torvino.littlehotelier.activity.CreateReservationActivity;
import com.torvino.littlehotelier.event.NetworkStatusEvent;
import com.torvino.littlehotelier.manager.ReservationManager;
import com.torvino.littlehotelier.model.response.DashboardResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    /**
     * These views are filled by ButterKnife.bind in onCreateView and set back to null by the
     * unbinder in onDestroyView, so they may be touched only while a view exists.
     */
    @BindView(R.id.img_check_in)
    ImageView mImgCheckIn;
    @BindView(R.id.tv_num_check_in)
    TextView mTvNumCheckIn;
    @BindView(R.id.tv_check_in)
    TextView mTvCheckInTitle;
    @BindView(R.id.img_check_out)
    ImageView mImgCheckOut;
    @BindView(R.id.tv_num_check_out)
    TextView mTvNumCheckOut;
    @BindView(R.id.tv_check_out)
    TextView mTvCheckOutTitle;
    @BindView(R.id.img_stay_through)
    ImageView mImgStayThrough;
    @BindView(R.id.tv_num_stay_through)
    TextView mTvNumStayThrough;
    @BindView(R.id.tv_stay_through)
    TextView mTvStayThroughTitle;
    @BindView(R.id.img_closed_room)
    ImageView mImgClosedRoom;
    @BindView(R.id.tv_num_closed_room)
    TextView mTvNumClosedRoom;
    @BindView(R.id.tv_closed_room)
    TextView mTvClosedRoomTitle;
    @BindView(R.id.view_disable_no_network)
    View mViewNoNetworkOverlay;

    /**
     * Latest dashboard from setDashboard, kept so the counters can be redrawn after the view is
     * recreated or the fragment resumes.
     */
    private DashboardResponse mDashboardResponse;

    OnSelectTabListener onSelectTabListener;

    private Unbinder mUnbinder;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    public void setOnSelectTabListener(OnSelectTabListener onSelectTabListener) {
        this.onSelectTabListener = onSelectTabListener;
    }

    /**
     * Data that arrives while the activity is inactive or before the view exists is only stored;
     * onResume draws it later.
     */
    public void setDashboard(DashboardResponse dashboardResponse) {
        this.mDashboardResponse = dashboardResponse;
        if (isActivityActive() && getView() != null) {
            setDataToView();
        }
    }

    /**
     * Does nothing until a dashboard has been set, which covers onResume running before the first
     * setDashboard.
     */
    private void setDataToView() {
        if (mDashboardResponse != null) {
            setViewCheckIn();
            setViewCheckOut();
            setViewStayThrough();
            setViewClosedRoom();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Keeps the unbinder so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder after use stops a later onDestroyView from calling unbind a second
        // time, which would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, picking up a dashboard that was stored while the view could not
        // be drawn.
        setDataToView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop. Network changes outside that window are
        // not seen here, so the overlay state is read again each time the fragment starts.
        EventBus.getDefault().register(this);
        if (isConnected(getContext())) {
            mViewNoNetworkOverlay.setVisibility(View.GONE);
        } else {
            mViewNoNetworkOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        // EventBus rejects registering the same subscriber twice, so each register in onStart
        // needs this matching unregister before the next start.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the overlay from current connectivity as soon as the views are bound; onStart
        // checks again.
        if (isConnected(getContext())) {
            mViewNoNetworkOverlay.setVisibility(View.GONE);
        } else {
            mViewNoNetworkOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Indices passed to the listener are 0 check-in, 1 check-out, 2 stay-through and 3 closed
     * room; nothing happens when no listener is set.
     */
    @OnClick(R.id.layout_check_in)
    public void onClickCheckIn() {
        if(onSelectTabListener != null) {
            onSelectTabListener.onClickTab(0);
        }
    }

    @OnClick(R.id.layout_check_out)
    public void onClickCheckOut() {
        if(onSelectTabListener != null) {
            onSelectTabListener.onClickTab(1);
        }
    }

    @OnClick(R.id.layout_stay_through)
    public void onClickStayThrough() {
        if(onSelectTabListener != null) {
            onSelectTabListener.onClickTab(2);
        }
    }

    @OnClick(R.id.layout_closed_room)
    public void onClickClosedRoom() {
        if(onSelectTabListener != null) {
            onSelectTabListener.onClickTab(3);
        }
    }

    /**
     * Offline taps are ignored. Otherwise ReservationManager.resetData runs before the activity
     * starts, so the creation flow begins from reset reservation data.
     */
    @OnClick(R.id.btnCreateReservation)
    public void onCreateReservation() {
        if (!isConnected(getContext())) {
            return;
        }

        ReservationManager.resetData();

        Intent intent = new Intent(getActivity(), CreateReservationActivity.class);
        getActivity().startActivity(intent);
    }


    /**
     * Same offline guard as onCreateReservation, but no manager data is reset before
     * CloseRoomActivity opens.
     */
    @OnClick(R.id.btnCloseRoom)
    public void onCloseRoomActivity() {
        if (!isConnected(getContext())) {
            return;
        }

        Intent intent = new Intent(getActivity(), CloseRoomActivity.class);
        getActivity().startActivity(intent);

    }

    /**
     * A positive count shows the active icon, the number and the active colors; any other value,
     * negative included, shows the inactive icon and the text 0. For example, getCheckIns() of 3
     * shows 3 while -2 shows 0. The other three setView methods follow this pattern for their own
     * counter.
     */
    private void setViewCheckIn() {
        if(mDashboardResponse.getSummary().getCheckIns() > 0) {
            mImgCheckIn.setImageResource(R.drawable.icon_check_in_active);
            HeapInternal.suppress_android_widget_TextView_setText(mTvNumCheckIn, String.valueOf(mDashboardResponse.getSummary().getCheckIns()));
            mTvNumCheckIn.setTextColor(getResources().getColor(R.color.colorActiveCount));
            mTvCheckInTitle.setTextColor(getResources().getColor(R.color.colorActiveText));
        } else {
            mImgCheckIn.setImageResource(R.drawable.icon_check_in_inactive);
            HeapInternal.suppress_android_widget_TextView_setText(mTvNumCheckIn, String.valueOf(0));
            mTvNumCheckIn.setTextColor(getResources().getColor(R.color.colorInactiveText));
            mTvCheckInTitle.setTextColor(getResources().getColor(R.color.colorInactiveText));
        }
    }

    private void setViewCheckOut() {
        if(mDashboardResponse.getSummary().getCheckOuts() > 0) {
            mImgCheckOut.setImageResource(R.drawable.icon_check_out_active);
            HeapInternal.suppress_android_widget_TextView_setText(mTvNumCheckOut, String.valueOf(mDashboardResponse.getSummary().getCheckOuts()));
            mTvNumCheckOut.setTextColor(getResources().getColor(R.color.colorActiveCount));
            mTvCheckOutTitle.setTextColor(getResources().getColor(R.color.colorActiveText));
        } else {
            mImgCheckOut.setImageResource(R.drawable.icon_check_out_inactive);
            HeapInternal.suppress_android_widget_TextView_setText(mTvNumCheckOut, String.valueOf(0));
            mTvNumCheckOut.setTextColor(getResources().getColor(R.color.colorInactiveText));
            mTvCheckOutTitle.setTextColor(getResources().getColor(R.color.colorInactiveText));
        }
    }

    private void setViewStayThrough() {
        if(mDashboardResponse.getSummary().getStayThrough() > 0) {
            mImgStayThrough.setImageResource(R.drawable.icon_stay_through_active);
            HeapInternal.suppress_android_widget_TextView_setText(mTvNumStayThrough, String.valueOf(mDashboardResponse.getSummary().getStayThrough()));
            mTvNumStayThrough.setTextColor(getResources().getColor(R.color.colorActiveCount));
            mTvStayThroughTitle.setTextColor(getResources().getColor(R.color.colorActiveText));
        } else {
            mImgStayThrough.setImageResource(R.drawable.icon_stay_through_inactive);
            HeapInternal.suppress_android_widget_TextView_setText(mTvNumStayThrough, String.valueOf(0));
            mTvNumStayThrough.setTextColor(getResources().getColor(R.color.colorInactiveText));
            mTvStayThroughTitle.setTextColor(getResources().getColor(R.color.colorInactiveText));
        }
    }

    private void setViewClosedRoom() {
        if(mDashboardResponse.getSummary().getClosed() > 0) {
            mImgClosedRoom.setImageResource(R.drawable.icon_closed_room_active);
            HeapInternal.suppress_android_widget_TextView_setText(mTvNumClosedRoom, String.valueOf(mDashboardResponse.getSummary().getClosed()));
            mTvNumClosedRoom.setTextColor(getResources().getColor(R.color.colorActiveCount));
            mTvClosedRoomTitle.setTextColor(getResources().getColor(R.color.colorActiveText));
        } else {
            mImgClosedRoom.setImageResource(R.drawable.icon_closed_room_inactive);
            HeapInternal.suppress_android_widget_TextView_setText(mTvNumClosedRoom, String.valueOf(0));
            mTvNumClosedRoom.setTextColor(getResources().getColor(R.color.colorInactiveText));
            mTvClosedRoomTitle.setTextColor(getResources().getColor(R.color.colorInactiveText));
        }
    }

    /**
     * Implemented by the host to switch to the tab for a tapped counter; the index values are
     * listed at onClickCheckIn.
     */
    public interface OnSelectTabListener{
        public void onClickTab(int tabIndex);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the overlay view can be updated
     * directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkStatusEvent event) {
        if (event.isAvailable) {
            mViewNoNetworkOverlay.setVisibility(View.GONE);
        } else {
            mViewNoNetworkOverlay.setVisibility(View.VISIBLE);
        }
    }
}
