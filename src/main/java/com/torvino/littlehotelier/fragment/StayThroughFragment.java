/*
 * Shows the stay-through reservations for one property and date as a list, or an empty-state
 * layout when there are none. The list is loaded over the network on the first resume while the
 * tab is visible, again each time the tab becomes visible, and on swipe-to-refresh. Each load
 * sends the property id taken from the stored Role, the selected date and the current locale,
 * parses the body into StayThrough items and binds them only while a view still exists. A sticky
 * DashboardEvent, delivered while the fragment is started, sets the headline count and empty state
 * from the dashboard summary; a later network result overwrites it.
 */
package com.torvino.littlehotelier.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.adapter.StayThroughAdapter;
import com.torvino.littlehotelier.event.DashboardEvent;
import com.torvino.littlehotelier.model.data.Role;
import com.torvino.littlehotelier.model.data.StayThrough;
import com.torvino.littlehotelier.networking.ApiClient;
import com.torvino.littlehotelier.networking.ApiInterface;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.Base64Util;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.DataParser;
import com.torvino.littlehotelier.util.DateTimeUtils;
import com.torvino.littlehotelier.widget.ItemOffsetDecoration;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fragment representing a list of Items.
 */

public class StayThroughFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;
    @BindView(R.id.layout_check_container)
    View mLayoutStayThroughsContainer;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerViewStayThroughs;
    @BindView(R.id.layout_title)
    View mLayoutTitle;
    @BindView(R.id.tv_num_stay_through)
    TextView mTvNumStayThrough;

    /**
     * Stays false until the first onResume, so setUserVisibleHint knows whether it may start a
     * load or must leave the first load to onResume.
     */
    boolean isOnResumed;
    ApiInterface apiService;
    StayThroughAdapter mStayThroughAdapter;
    private LinearLayoutManager layoutManager;
    private Unbinder mUnbinder;
    /**
     * Property id of the Role stored under KEY_SELECTED_HOTEL, as text; it stays null when nothing
     * is stored or the stored value does not decode to a Role.
     */
    private String mRoleId;
    /**
     * Replaced by the parsed result on each successful load, not appended to; the adapter gets the
     * new list through setStayThroughList in bindStayThroughsToViews.
     */
    ArrayList<StayThrough> mListStayThroughs = new ArrayList<>();
    /**
     * Passed through DateTimeUtils.getDateString as the date of each request; it is only set from
     * outside, by setSelectedDate.
     */
    private Date mDateSelected;

    public StayThroughFragment() {
    }

    public static StayThroughFragment newInstance(String param1, String param2) {
        StayThroughFragment fragment = new StayThroughFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Load data only on the first resume; later refreshes come from visibility changes
        if (!isOnResumed) {
            isOnResumed = true;
            // TabsFragment sets a true visible hint on each tab it newly adds, so a tab added that
            // way loads here on its first resume.
            if (getUserVisibleHint()) {
                getStayThroughs_Network();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);

        // The selected hotel is stored as a Base64 string of a serialized Role, which is decoded
        // back into an object here.
        String storedUserRole = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
        if (!TextUtils.isEmpty(storedUserRole)) {
            Role role = (Role) Base64Util.stringToObject(storedUserRole);
            if (role != null) {
                mRoleId = String.valueOf(role.getPropertyId());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only between onStart and onStop keeps onEvent, which writes to bound views,
        // from running before onViewCreated or after onDestroyView; the sticky DashboardEvent is
        // delivered as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads each time the tab is shown after the first resume; before that the load is left to
        // onResume, so becoming visible and resuming for the first time do not both start a
        // request.
        if (isVisibleToUser) {
            // Refresh tab data
            if (isOnResumed) {
                getStayThroughs_Network();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stay_through, container, false);

        // Bind View
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder.unbind throws when called a second time, so the field is cleared after the
        // first call.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup RecyclerView
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The adapter starts with whatever list is held, which is still filled when the view is
        // recreated after an earlier successful load.
        mStayThroughAdapter = new StayThroughAdapter(getContext(), mListStayThroughs);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerViewStayThroughs.setLayoutManager(layoutManager);
        mRecyclerViewStayThroughs.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerViewStayThroughs.setAdapter(mStayThroughAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.colorRegionRadioSelected));
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getContext(), R.dimen.recycler_view_item_spacing);
        mRecyclerViewStayThroughs.addItemDecoration(itemOffsetDecoration);
    }

    public void setSelectedDate(Date date) {
        this.mDateSelected = date;
    }

    private void getStayThroughs_Network() {
        /**
         * Build progress dialog
         */
        buildProgressDialog();
        showLoadingProgress();
        AnalyticsHelper.with(getContext());
        AnalyticsHelper.Track.track("api_action", "reservation_collection");
        // Asks for the stay-throughs of the selected property and date; the body comes back as a
        // raw String and is parsed by DataParser.
        Call<String> getStayThroughsCall = apiService.getStayThrough(String.valueOf(mRoleId),
                DateTimeUtils.getDateString(mDateSelected), CurrencyUtils.currentSelectedLocale());
        getStayThroughsCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    mListStayThroughs = DataParser.parseStayThrough(response.body());
                    // The response can arrive after the view has been destroyed, when the bound
                    // view fields are null, so binding is skipped; the parsed list is kept and
                    // handed to the adapter the next time the view is created.
                    if (getView() != null) {
                        bindStayThroughsToViews();
                    }
                }
                // The progress indicator is hidden on every outcome: a successful response, a
                // non-successful one that leaves the list and views unchanged, and a failure.
                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
            }
        });
    }

    private void bindStayThroughsToViews() {
        // A null list is treated like an empty one; with 3 items the list, the title and the count
        // "3" are shown.
        if (mListStayThroughs != null && mListStayThroughs.size() > 0) {
            mLayoutEmpty.setVisibility(View.GONE);
            mLayoutStayThroughsContainer.setVisibility(View.VISIBLE);
            mTvNumStayThrough.setText(String.valueOf(mListStayThroughs.size()));
            mLayoutTitle.setVisibility(View.VISIBLE);
            mStayThroughAdapter.setStayThroughList(mListStayThroughs);
        } else {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            mLayoutStayThroughsContainer.setVisibility(View.GONE);
            mLayoutTitle.setVisibility(View.GONE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DashboardEvent event) {
        // Only a summary count above zero shows the list container; a missing response, a missing
        // summary or a count of 0 show the empty layout. The title and adapter are left unchanged
        // here.
        if (event.dashboardResponse != null
                && event.dashboardResponse.getSummary() != null
                && event.dashboardResponse.getSummary().getStayThrough() > 0) {
            mTvNumStayThrough.setText(String.valueOf(event.dashboardResponse.getSummary().getStayThrough()));
            mLayoutEmpty.setVisibility(View.GONE);
            mLayoutStayThroughsContainer.setVisibility(View.VISIBLE);
        } else {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            mLayoutStayThroughsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is dismissed at once, because the loading indicator from
        // showLoadingProgress takes its place during the request.
        mSwipeRefreshLayout.setRefreshing(false);
        getStayThroughs_Network();
    }
}
