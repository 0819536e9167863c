/*
 * Shows one tab's list of reservations (stay-through, check-in or check-out) for the property
 * saved in preferences on a selected date, with a check-in or check-out action on each row. The
 * tab key comes from the fragment arguments, the property id from a Base64-encoded Role in
 * preferences, and the date from setSelectedDate or a sticky SelectedDateEvent.
 * getReservation_Network is the single load path. Online, it calls the tab's endpoint, parses the
 * body into mListReservations, caches the raw body in OfflineManager under property, date and tab,
 * then binds the views. Offline, it reads that cache back and reports its update time through
 * OnUpdateOfflineMode. A load runs on the first resume while visible, on becoming visible after
 * that, on a date event, on pull-to-refresh and on return from the detail screen.
 */
package com.torvino.littlehotelier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.activity.ReservationDetailActivity;
import com.torvino.littlehotelier.adapter.ReservationAdapter;
import com.torvino.littlehotelier.event.SelectedDateEvent;
import com.torvino.littlehotelier.model.data.ReservationEntity;
import com.torvino.littlehotelier.model.data.Role;
import com.torvino.littlehotelier.model.response.ErrorMessage;
import com.torvino.littlehotelier.networking.ApiClient;
import com.torvino.littlehotelier.networking.ApiInterface;
import com.torvino.littlehotelier.offline.OfflineManager;
import com.torvino.littlehotelier.offline.SavedReservationTiny;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.Base64Util;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.DataParser;
import com.torvino.littlehotelier.util.DateTimeUtils;
import com.torvino.littlehotelier.widget.ItemOffsetDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own pull-to-refresh listener, so a swipe goes through onRefresh into the same load
 * path as every other trigger.
 */
public class ReservationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.layout_empty) View mLayoutEmpty;

    @BindView(R.id.img_empty_checkin) ImageView imgEmtpyItem;

    @BindView(R.id.tvEmptyItem)
    TextView tvEmptyItem;

    @BindView(R.id.layout_check_container) View mLayoutCheckInsContainer;

    @BindView(R.id.tv_num_check_in) TextView mTvNumItem;

    @BindView(R.id.img_topleft_icon) ImageView mImgItemIcon;

    @BindView(R.id.tvItemName)
    TextView mTvItemName;

    @BindView(R.id.layout_total_title) View mLayoutTitle;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    ReservationAdapter mReservationAdapter;

    /**
     * Property id of the selected hotel; stays null if the preference is empty or decodes to null.
     */
    private String mRoleId;
    /**
     * Formatted by DateTimeUtils.getDateString both for the request and for the offline cache key,
     * so the two always agree.
     */
    private Date mDateSelected;
    /**
     * Becomes true on the first onResume; until then setUserVisibleHint does not load, because the
     * bound views may not exist yet.
     */
    private boolean isOnResumed;

    /**
     * Replaced wholesale on each successful load; the adapter receives the same reference, and
     * adapter positions index straight into it.
     */
    ArrayList<ReservationEntity> mListReservations = new ArrayList<>();

    OnUpdateOfflineMode mOnUpdateOfflineMode;

    ApiInterface apiService;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Selects the endpoint, the icons and texts, and the offline cache key; the constructor
     * argument overwrites this default in onCreate.
     */
    private String mTabString = "check_in";

    private final String TAG = ReservationFragment.class.getSimpleName();

    /**
     * idTab is read back in onCreate and must be "stay-through", "check-in" or "check-out" to pick
     * an endpoint and labels.
     */
    public static ReservationFragment newInstance(String idTab) {
        ReservationFragment fragment = new ReservationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_tab_fragment_string", idTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads here; later resumes rely on events, visibility, swipe or the
        // activity result to refresh.
        if (!isOnResumed) {
            isOnResumed = true;
            if (getUserVisibleHint()) {
                getReservation_Network();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart delivers any sticky SelectedDateEvent straight away, which can
        // start a load; unregistering in onStop keeps events away from a stopped fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        HeapInternal.capture_androidx_fragment_app_Fragment_setUserVisibleHint(this, isVisible);
        // Reloads each time the tab becomes visible, but only after the first resume.
        if (isVisible && isOnResumed) {
            getReservation_Network();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment builds its own API service from the activity's client.
        apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);

        // The selected hotel is stored as a Base64-encoded object; only its property id is kept.
        String rolePref = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
        if (!TextUtils.isEmpty(rolePref)) {
            Role role = (Role) Base64Util.stringToObject(rolePref);
            if (role != null) {
                mRoleId = String.valueOf(role.getPropertyId());
            }
        }

        // The tab key from newInstance overrides the default.
        if (getArguments() != null && getArguments().containsKey("key_tab_fragment_string")) {
            mTabString = getArguments().getString("key_tab_fragment_string");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_in, container, false);

        // Fills every @BindView field through ReservationFragment_ViewBinding; this must happen
        // before onViewCreated touches those fields.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after binding because it writes into the bound image and text views.
        setTitleTextImgForTab();

        // Adapter
        mReservationAdapter = new ReservationAdapter(getContext(), mListReservations);
        mReservationAdapter.setOnClickItemListener(mOnClickItemListener);
        // Layout Manager
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // A vertical list, not reversed.
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Set adapter for recyclerview
        mRecyclerView.setAdapter(mReservationAdapter);

        // Colours the pull-to-refresh spinner.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorRegionRadioSelected));

        // Spacing between items
        ItemOffsetDecoration decoration = new ItemOffsetDecoration(getContext(), R.dimen.recycler_view_item_spacing);
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Display Type Reservation
     */
    private void setTitleTextImgForTab(){
        // Any other tab value leaves the layout's default images and texts unchanged.
        switch (mTabString) {
            case "stay-through":
                imgEmtpyItem.setImageResource(R.drawable.empty_stay_through_icon);
                HeapInternal.suppress_android_widget_TextView_setText(tvEmptyItem, R.string.string_empty_stay_through);

                mImgItemIcon.setImageResource(R.drawable.icon_stay_through_active);
                HeapInternal.suppress_android_widget_TextView_setText(mTvItemName, R.string.string_stay_through);
                break;
            case "check-in":
                imgEmtpyItem.setImageResource(R.drawable.empty_check_ins_icon);
                HeapInternal.suppress_android_widget_TextView_setText(tvEmptyItem, R.string.string_empty_check_ins);

                mImgItemIcon.setImageResource(R.drawable.alert_check_in_icon);
                HeapInternal.suppress_android_widget_TextView_setText(mTvItemName, R.string.string_check_ins);
                break;
            case "check-out":
                imgEmtpyItem.setImageResource(R.drawable.empty_check_outs_icon);
                HeapInternal.suppress_android_widget_TextView_setText(tvEmptyItem, R.string.string_empty_check_outs);

                mImgItemIcon.setImageResource(R.drawable.alert_check_out_icon);
                HeapInternal.suppress_android_widget_TextView_setText(mTvItemName, R.string.string_check_outs);
                break;
        }
    }

    /**
     * Set date selected.
     *
     * @param dateSelected
     */
    public void setSelectedDate(Date dateSelected) {
        mDateSelected = dateSelected;
    }

    /**
     * Sticky, so the latest date arrives on registration. A null date keeps the previous date, but
     * the list still reloads if visible.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SelectedDateEvent event) {
        if (event.date != null) {
            mDateSelected = event.date;
        }
        if (getUserVisibleHint()) {
            getReservation_Network();
        }
    }

    /**
     * Load the reservations of the current tab, from the network or from the offline cache.
     */
    private void getReservation_Network() {
        // The progress indicator is hidden in the network callbacks when online, and at the end of
        // the branch when offline.
        buildProgressDialog();
        showLoadingProgress();
        if (BaseFragment.isConnected(getContext())){
            // Stays null when mTabString matches no case; no request is then sent.
            Call<String> reservation = null;
            switch (mTabString) {
                case "stay-through":
                    AnalyticsHelper.with(getContext());
                    AnalyticsHelper.Track.track("api_action", "reservations_collection");
                    reservation = apiService.getStayThrough(String.valueOf(mRoleId), DateTimeUtils.getDateString(mDateSelected),
                                                            CurrencyUtils.currentSelectedLocale());
                    break;

                case "check-out":
                    AnalyticsHelper.with(getContext());
                    AnalyticsHelper.Track.track("api_action", "reservations_collection");
                    reservation = apiService.getCheckOuts(String.valueOf(mRoleId), DateTimeUtils.getDateString(mDateSelected),
                            CurrencyUtils.currentSelectedLocale());
                    break;

                case "check-in":
                    AnalyticsHelper.with(getContext());
                    AnalyticsHelper.Track.track("api_action", "reservations_collection");
                    reservation = apiService.getCheckIns(String.valueOf(mRoleId), DateTimeUtils.getDateString(mDateSelected),
                            CurrencyUtils.currentSelectedLocale());
                    break;

            }
             if (reservation != null){
                 reservation.enqueue(new Callback<String>() {
                     @Override
                     public void onResponse(Call<String> call, Response<String> response) {
                         if (response.isSuccessful()){
                             // A non-successful response leaves the previous list and views as
                             // they were.
                             mListReservations = DataParser.parseCheckIn(response.body());
                              /*Save Reservation for offline mode*/
                             mOfflineManager.addReservationTiny(String.valueOf(mRoleId),
                                     DateTimeUtils.getDateString(mDateSelected), response.body(), mTabString);
                             bindCheckInsToViews();
                             mRecyclerView.scheduleLayoutAnimation();
                         }
                         hideLoadingProgress();
                     }

                     @Override
                     public void onFailure(Call<String> call, Throwable t) {
                         hideLoadingProgress();
                     }
                 });
             }
        } else {
            /*if offline mode, load reservation saved.*/
            SavedReservationTiny reservationTiny = mOfflineManager.getReservationTiny(String.valueOf(mRoleId), DateTimeUtils.getDateString(mDateSelected), mTabString);
            // A cached entry with empty content counts as missing; the listener then receives ""
            // and the list views keep whatever they showed before.
            if (reservationTiny != null && !TextUtils.isEmpty(reservationTiny.getContent())) {
                mListReservations = DataParser.parseCheckIn(reservationTiny.getContent());
                bindCheckInsToViews();
                if (mOnUpdateOfflineMode != null) {
                    // Reports when the cached data was last saved, formatted by DateTimeUtils.
                    mOnUpdateOfflineMode.onUpdateOffline(DateTimeUtils.getOfflineUpdateTime(reservationTiny.getLast_update()));
                }
            } else {
                if (mOnUpdateOfflineMode != null) {
                    mOnUpdateOfflineMode.onUpdateOffline("");
                }
            }

            hideLoadingProgress();
        }

    }


    /**
     * Check-in for reservation at Position.
     */
    private void checkIn_Network(final int positionItem) {
        // A position past the end returns without sending a request or showing progress.
        if(mListReservations == null || mListReservations.size() <= positionItem ) return;

        buildProgressDialog();
        showLoadingProgress();

        AnalyticsHelper.with(getContext());
        AnalyticsHelper.Track.track("api_action", "reservation_action");

        // The reservation id is taken when the request is sent; the list can be replaced by a
        // reload before the response arrives.
        apiService.checkInReservation(String.valueOf(mRoleId), String.valueOf(mListReservations.get(positionItem).getReservationId()), CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    try {
                        // The server's error body is parsed into an ErrorMessage; if reading it
                        // throws IOException, a fixed message is shown instead.
                        ErrorMessage errorMessage = DataParser.getCheckOutError(response.errorBody().string());
                        showCheckOutFailed(errorMessage.getMessage());
                    } catch (IOException e) {
                        StringBuilder msg = new StringBuilder();
                        msg.append("Check-in failed, please try again!");
                        showCheckOutFailed(msg.toString());
                    }
                } else {
                    // Size is checked again because a reload may have replaced the list while the
                    // request was in flight.
                    if (mListReservations != null
                            && mListReservations.size() > positionItem){
                        // Updates status locally without a reload. "confirmed" becomes
                        // "checked-in", so the next CTA tap on this row calls checkOut_Network.
                        mListReservations.get(positionItem).setReservationStatus("checked-in");
                        mReservationAdapter.setReservationEntityList(mListReservations);
                        showCheckInSuccess(mListReservations.get(positionItem).getGuestName());
                    }
                }
                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
            }
        });
    }

    /**
     * Check-out for reservation at Position.
     *
     * @param positionItem position
     */
    private void checkOut_Network(final int positionItem) {
        if(mListReservations == null || mListReservations.size() <= positionItem ) return;

        buildProgressDialog();
        showLoadingProgress();

        AnalyticsHelper.with(getContext());
        AnalyticsHelper.Track.track("api_action", "reservation_action");

        apiService.checkOutReservation(String.valueOf(mRoleId), String.valueOf(mListReservations.get(positionItem).getReservationId()), CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    try {
                        ErrorMessage errorMessage = DataParser.getCheckOutError(response.errorBody().string());
                        showCheckOutFailed(errorMessage.getMessage());
                    } catch (IOException e) {
                        StringBuilder msg = new StringBuilder();
                        msg.append("Check-out failed, please try again!");
                        showCheckOutFailed(msg.toString());
                    }
                } else {
                    if (mListReservations != null
                            && mListReservations.size() > positionItem){
                        // "checked-out" matches neither branch in onCTAClick, so further CTA taps
                        // on this row do nothing.
                        mListReservations.get(positionItem).setReservationStatus("checked-out");
                        mReservationAdapter.setReservationEntityList(mListReservations);
                        showCheckOutSuccess(mListReservations.get(positionItem).getGuestName());
                    }
                }
                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
            }
        });
    }

    /**
     * Get reservation detail by id and open the detail screen.
     * @param reservationId
     */
    private void getReservationDetail_Network(final Long reservationId){
        // Fetches the full reservation and hands the raw body to the detail screen, along with the
        // id and tab.
        buildProgressDialog();
        showLoadingProgress();

        AnalyticsHelper.with(getContext());
        AnalyticsHelper.Track.track("api_action", "reservation_detail");

        apiService.getReservationDetail(mRoleId, String.valueOf(reservationId), CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // getActivity is checked because the fragment may have been detached before the
                // response arrived.
                if (response.isSuccessful() && getActivity() != null){
                    // Passing false here takes the override's non-loading path, so no reload
                    // starts as the detail screen opens.
                    setUserVisibleHint(false);
                    Intent intent = new Intent(getActivity(), ReservationDetailActivity.class);
                    intent.putExtra("key_reservation_id", reservationId);
                    intent.putExtra("key_reservation_data", response.body());
                    intent.putExtra("key_reservation_tab", mTabString);
                    getActivity().startActivity(intent);
                }
                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
            }
        });
    }

    /**
     * Bind the reservations to the views, or show the empty state.
     */
    private void bindCheckInsToViews() {
        // Null or empty shows the empty layout. In that case the adapter is not updated and keeps
        // its previous rows, which stay hidden with the container.
        if (mListReservations != null && mListReservations.size() > 0) {
            // The header count is the size of the whole list, for example "3" for three
            // reservations.
            HeapInternal.suppress_android_widget_TextView_setText(mTvNumItem, String.valueOf(mListReservations.size()));
            mLayoutEmpty.setVisibility(View.GONE);
            mLayoutCheckInsContainer.setVisibility(View.VISIBLE);
            mReservationAdapter.setReservationEntityList(mListReservations);
            mLayoutTitle.setVisibility(View.VISIBLE);
        } else {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            mLayoutCheckInsContainer.setVisibility(View.GONE);
            mLayoutTitle.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; the fragment's own progress indicator covers the
        // load.
        mSwipeRefreshLayout.setRefreshing(false);
        getReservation_Network();
    }

    /**
     * Receives the formatted last-update time of cached data, or "" when nothing is cached for the
     * current key.
     */
    public interface OnUpdateOfflineMode {
        void onUpdateOffline(String update_time);
    }

    public void setOnUpdateOfflineMode(OnUpdateOfflineMode mOnUpdateOfflineMode) {
        this.mOnUpdateOfflineMode = mOnUpdateOfflineMode;
    }

    /**
     * OnclickListener for item in adapter Reservation.
     */
    ReservationAdapter.OnClickItemListener mOnClickItemListener = new ReservationAdapter.OnClickItemListener() {
        // Ignored while offline. A "confirmed" reservation checks in, a "checked-in" one checks
        // out, and any other status does nothing.
        @Override
        public void onCTAClick(int position) {
            if (!BaseFragment.isConnected(getContext())) {
                return;
            }
            if ("confirmed".equals(mListReservations.get(position).getReservationStatus())){
                checkIn_Network(position);
            } else if ("checked-in".equals((mListReservations.get(position).getReservationStatus()))) {
                checkOut_Network(position);
            }
        }

        @Override
        public void onClick(int position) {
            // Opens the detail screen with the list entity itself as data. Request code 1005 ties
            // this to the reload in onActivityResult.
            Intent intent = new Intent(getActivity(), ReservationDetailActivity.class);
            intent.putExtra("key_reservation_id", mListReservations.get(position).getReservationId());
            intent.putExtra("key_reservation_tab", mTabString);
            intent.putExtra("key_reservation_data", mListReservations.get(position));
            startActivityForResult(intent, 1005);
        }
    };

    /**
     * Shared by the online branch, which saves responses, and the offline branch, which reads them
     * back.
     */
    OfflineManager mOfflineManager = new OfflineManager(getContext());

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, including a cancelled detail screen.
        if (requestCode == 1005) {
            getReservation_Network();
        }
    }
}
