/*
 * Shows the reservations checking out for the selected property and date, loaded from the API and
 * reloaded on pull-to-refresh. onCreate builds the API service and reads the stored property to
 * get mRoleId. onCreateView binds the views, and onViewCreated wires the list, adapter and refresh
 * listener. A fetch runs on the first resume if the page is visible, then each time it becomes
 * visible again, and on every swipe. Each successful result replaces mListCheckOuts and updates
 * the views. While started, the fragment also receives sticky dashboard events, which set only the
 * count and choose between the empty layout and the list.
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

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.adapter.CheckOutAdapter;
import com.torvino.littlehotelier.event.DashboardEvent;
import com.torvino.littlehotelier.model.data.CheckOut;
import com.torvino.littlehotelier.model.data.Role;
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

public class CheckOutFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_num_check_out)
    TextView mTvNumCheckOuts;
    @BindView(R.id.layout_empty)
    View mLayoutEmpty;
    @BindView(R.id.layout_check_container)
    View mLayoutCheckOutsContainer;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerViewCheckOuts;
    CheckOutAdapter mCheckOutAdapter;
    @BindView(R.id.layout_title)
    View mLayoutTitle;
    /**
     * Starts empty so the adapter built in onViewCreated has a list. Each successful fetch
     * replaces this reference with a newly parsed list, which is then handed to the adapter.
     */
    ArrayList<CheckOut> mListCheckOuts = new ArrayList<>();
    ApiInterface apiService;
    /**
     * Set on the first onResume and never cleared. Visibility changes that arrive before the first
     * resume start no fetch, and later resumes skip fetching.
     */
    boolean isOnResumed;
    /**
     * Date sent with the check-out request. It stays null until setSelectedDate is called.
     */
    private Date mDateSelected;

    private LinearLayoutManager layoutManager;

    public CheckOutFragment() {
        // Required empty public constructor
    }


    private final String TAG = CheckOutFragment.class.getSimpleName();

    public static CheckOutFragment newInstance(String param1, String param2) {
        CheckOutFragment fragment = new CheckOutFragment();
        return fragment;
    }

    /**
     * Property id as text, taken from the stored selected hotel. It stays null when no hotel is
     * stored or the stored value does not decode to a Role.
     */
    private String mRoleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClient.getClient(getActivity()).create(ApiInterface.class);

        // The stored selection is decoded by Base64Util.stringToObject and cast to Role. A missing
        // or empty string skips decoding entirely.
        String propertyString = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
        if (!TextUtils.isEmpty(propertyString)) {
            Role propertyObj = (Role) Base64Util.stringToObject(propertyString);
            if (propertyObj != null) {
                mRoleId = String.valueOf(propertyObj.getPropertyId());
            }
        }

        AnalyticsHelper.with(getActivity());
        AnalyticsHelper.Track.track("view", "checkout_fragment");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first resume can fetch, and only if the page is currently visible. After that,
        // visibility changes in setUserVisibleHint trigger reloads.
        if (!isOnResumed) {
            isOnResumed = true;

            if (getUserVisibleHint())
                getCheckOuts_Network();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to the analytics library before the normal fragment
        // handling runs.
        HeapInternal.capture_androidx_fragment_app_Fragment_setUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Fetches only after the first resume, when the API service, views and adapter already
            // exist.
            if (isOnResumed) {
                getCheckOuts_Network();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_check_out, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscriber is sticky, so registering here delivers the latest DashboardEvent right
        // away. Unregistering in onStop stops view updates while the fragment is not started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mCheckOutAdapter = new CheckOutAdapter(getContext(), mListCheckOuts);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewCheckOuts.setLayoutManager(layoutManager);
        mRecyclerViewCheckOuts.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerViewCheckOuts.setAdapter(mCheckOutAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorRegionRadioSelected));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.recycler_view_item_spacing);
        mRecyclerViewCheckOuts.addItemDecoration(itemDecoration);
    }

    /**
     * Builds a fresh loading dialog and shows it, then queues an asynchronous request with the
     * property id, the selected date as a string and the current locale. On a successful status,
     * the body is parsed into a new list and bound to the views. An unsuccessful status or a
     * failure leaves the old list and views unchanged. The loading dialog is hidden in every
     * outcome.
     */
    private void getCheckOuts_Network() {
        this.buildProgressDialog();
        this.showLoadingProgress();

        AnalyticsHelper.with(getContext());
        AnalyticsHelper.Track.track("api_action", "reservations_collection");
        Call<String> listCall = apiService.getCheckOuts(String.valueOf(mRoleId), DateTimeUtils.getDateString(mDateSelected), CurrencyUtils.currentSelectedLocale());
        listCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    mListCheckOuts = DataParser.parseCheckOut(response.body());
                    bindCheckOutsToViews();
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
     * A null or empty list shows the empty layout and hides the container and title. Otherwise the
     * count shows the list size (for example, 3 parsed reservations show "3") and the adapter
     * receives the new list.
     */
    private void bindCheckOutsToViews() {
        if (mListCheckOuts == null || mListCheckOuts.size() <= 0) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            mLayoutCheckOutsContainer.setVisibility(View.GONE);
            mLayoutTitle.setVisibility(View.GONE);
        } else {
            mLayoutEmpty.setVisibility(View.GONE);
            mLayoutCheckOutsContainer.setVisibility(View.VISIBLE);
            mTvNumCheckOuts.setText(String.valueOf(mListCheckOuts.size()));
            mLayoutTitle.setVisibility(View.VISIBLE);
            mCheckOutAdapter.setCheckOutList(mListCheckOuts);
        }
    }


    /**
     * Shows the check-out count from the dashboard summary, or the empty layout if there is none.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final DashboardEvent event) {
        // Shows the container only for a summary with a check-out count above zero. A missing
        // response, a missing summary or a count of 0 all show the empty layout. Neither the title
        // nor the adapter's list is changed here.
        if (event.dashboardResponse!=null && event.dashboardResponse.getSummary() != null && event.dashboardResponse.getSummary().getCheckOuts() > 0) {
            mTvNumCheckOuts.setText(String.valueOf(event.dashboardResponse.getSummary().getCheckOuts()));
            mLayoutEmpty.setVisibility(View.GONE);
            mLayoutCheckOutsContainer.setVisibility(View.VISIBLE);
        } else {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            mLayoutCheckOutsContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Only stores the date. It takes effect on the next fetch and does not reload anything itself.
     */
    public void setSelectedDate(Date value) {
        mDateSelected = value;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once, since getCheckOuts_Network shows the loading
        // dialog for the duration of the request.
        mSwipeRefreshLayout.setRefreshing(false);
        getCheckOuts_Network();
    }
}
