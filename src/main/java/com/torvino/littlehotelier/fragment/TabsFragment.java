/*
 * Hosts the four reservation tabs (check-in, check-out, stay-through, closed rooms) in one
 * container and draws the bottom bar that switches between them. Each tab fragment is added to the
 * child FragmentManager the first time it is shown; later switches only show one fragment and hide
 * the rest, updating visible hints so the tabs know when to reload. The bar's icons, label colours
 * and count styles follow the selected position. Dashboard counts come from the arguments, from
 * setDashboard or from a sticky DashboardEvent, and are written into the bar on resume and
 * whenever new data arrives.
 */
package com.torvino.littlehotelier.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.event.DashboardEvent;
import com.torvino.littlehotelier.model.response.DashboardResponse;

import com.torvino.littlehotelier.util.LittleHotelierKey;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class TabsFragment extends Fragment implements View.OnClickListener {

    /**
     * Index i of both arrays is the icon for bar item i, in the same order as listBottomBarViews;
     * changeColorIndicator picks from one array or the other.
     */
    public static final int[] sListSelectedTabImg = {
            R.drawable.tab_check_in_active,
            R.drawable.tab_check_out_active,
            R.drawable.tab_stay_through_active,
            R.drawable.tab_closed_room_active};
    public static final int[] sListUnSelectedTabImg = {
            R.drawable.tab_check_in_inactive,
            R.drawable.tab_check_out_inactive,
            R.drawable.tab_stay_through_inactive,
            R.drawable.tab_closed_room_inactive};

    @BindView(R.id.layout_check_in)
    View mLayoutCheckIn;
    @BindView(R.id.layout_check_out)
    View mLayoutCheckOut;
    @BindView(R.id.layout_stay_through)
    View mLayoutStayThrough;
    @BindView(R.id.layout_closed_room)
    View mLayoutClosedRoom;

    @BindView(R.id.tv_num_check_in)
    TextView mTvNumCheckIns;
    @BindView(R.id.tv_num_check_out)
    TextView mTvNumCheckOuts;
    @BindView(R.id.tv_num_stay_through)
    TextView mTvNumStayThrough;
    @BindView(R.id.tv_num_closed_room)
    TextView mTvNumClosedRoom;

    /**
     * Holds the tab fragments by position 0 to 3; an entry is null until that tab has been added
     * or found in the child FragmentManager under the tag "tab_" plus its position.
     */
    Fragment fragments[] = new Fragment[4];
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    ReservationFragment mReservationFragment;
    CheckOutFragment mCheckOutFragment;
    StayThroughFragment mStayThroughFragment;
    ClosedRoomFragment mClosedRoomFragment;
    OnClickTabListener onClickTabListener;
    ArrayList<View> listBottomBarViews = new ArrayList<>();
    private int selectedTabPos = 0;       // Position of tab/fragment (initial value = 0, position of check-in tab/fragment)
    private DashboardResponse mDashboardResponse;
    private Date mSelectedDate;

    /**
     * The "selected_pos" key must match the one read in onCreate. The date string is stored in the
     * arguments but onCreate does not read it back.
     */
    public static TabsFragment newInstance(int position, DashboardResponse dashboardResponse, String date) {
        TabsFragment tabsFragment = new TabsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("selected_pos", position);
        bundle.putSerializable(LittleHotelierKey.KEY_DASHBOARD_RESPONSE, dashboardResponse);
        bundle.putString(LittleHotelierKey.KEY_DATE, date);
        tabsFragment.setArguments(bundle);
        return tabsFragment;
    }

    public void setOnClickTabListener(OnClickTabListener listener) {
        onClickTabListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keeps the current position when the argument is absent.
            selectedTabPos = getArguments().getInt("selected_pos", selectedTabPos);
            mDashboardResponse = (DashboardResponse) getArguments().getSerializable(LittleHotelierKey.KEY_DASHBOARD_RESPONSE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Redisplays the selected tab when this fragment becomes visible again, but only once
            // its view exists; before that, initViews does the first display.
            if (getView() != null) {
                displayTabWithSelectedPos(selectedTabPos);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);

        // Bind View
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Init View
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so counts that changed while stopped are redrawn.
        setViewByDashboardInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sticky DashboardEvent is delivered on registration, so the newest dashboard data and
        // date arrive each time the fragment starts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void initViews() {
        // Add fragment
        mReservationFragment = new ReservationFragment();
        mCheckOutFragment = new CheckOutFragment();
        mStayThroughFragment = new StayThroughFragment();
        mClosedRoomFragment = new ClosedRoomFragment();
        fragmentManager = getChildFragmentManager();// create a FragmentManager
        fragmentTransaction = fragmentManager.beginTransaction();// create a FragmentTransaction
        // After the child FragmentManager restores the tab fragments, they are found again by tag,
        // so addTabFragment shows the restored instance instead of adding another one.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                fragments[i] = fragmentManager.findFragmentByTag("tab_" + i);
            }
        }

        // The list is cleared first because initViews runs on every onViewCreated, and adding the
        // bar views again would duplicate them.
        listBottomBarViews.clear();
        listBottomBarViews.add(mLayoutCheckIn);
        listBottomBarViews.add(mLayoutCheckOut);
        listBottomBarViews.add(mLayoutStayThrough);
        listBottomBarViews.add(mLayoutClosedRoom);
        for (int i = 0; i < listBottomBarViews.size(); i++) {
            listBottomBarViews.get(i).setOnClickListener(this);
        }

        // Both calls need listBottomBarViews to be filled, because the display and colour methods
        // loop over it.
        displayTabWithSelectedPos(selectedTabPos);
        setViewByDashboardInfo();
    }

    private void displayTabWithSelectedPos(int annSelectedPos) {
        // Add fragment of tab that was not selected
        for (int i = 0; i < listBottomBarViews.size(); i++) {
            if (i != annSelectedPos) {
                addTabFragment(i);
            }
        }
        // At the end, add fragment of tab that was selected
        addTabFragment(annSelectedPos);
        changeColorIndicator(annSelectedPos);
    }

    private void addTabFragment(int pos) {
        // A null entry means this tab has never been added, so it is added under its tag;
        // otherwise the existing fragments are shown or hidden.
        if (fragments[pos] == null) {
            switch (pos) {
                case 0:
                    fragments[pos] = mReservationFragment;
                    selectedTabPos = 0;             // Update selected position
                    break;
                case 1:
                    fragments[pos] = mCheckOutFragment;
                    selectedTabPos = 1;             // Update selected position
                    break;
                case 2:
                    fragments[pos] = mStayThroughFragment;
                    selectedTabPos = 2;             // Update selected position
                    break;
                case 3:
                    fragments[pos] = mClosedRoomFragment;
                    selectedTabPos = 3;             // Update selected position
                    break;
            }

            // Init FragmentTransaction to add fragment
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.tab_fragment_container, fragments[pos], "tab_" + pos);
            fragmentTransaction.commit();

            // Every newly added tab gets a true visible hint, including tabs that are not
            // selected.
            fragments[pos].setUserVisibleHint(true);
        } else {
            // Init FragmentTransaction to show or hide fragment
            fragmentTransaction = fragmentManager.beginTransaction();
            // Only the fragment at pos is shown with a true hint; each other fragment that exists
            // is hidden with a false hint, and null entries are skipped.
            for (int i2 = 0; i2 < 4; i2++) {
                if (i2 == pos) {
                    fragmentTransaction.show(fragments[i2]);
                    fragments[i2].setUserVisibleHint(true);
                } else if (fragments[i2] != null) {
                    fragments[i2].setUserVisibleHint(false);
                    fragmentTransaction.hide(fragments[i2]);
                }
            }
            fragmentTransaction.commit();
        }
    }

    private void setStayThroughTab(boolean isEmpty) {
    }

    private void changeColorIndicator(int pos) {
        // Depends on each bar item being a ViewGroup whose child 0 is the icon and whose child 1
        // is a ViewGroup holding the count text at index 0 and the tab name at index 1.
        for (int i = 0; i < listBottomBarViews.size(); i++) {
            if (i == pos) {
                // Change icon
                ImageView iconSelect = (ImageView) ((ViewGroup) listBottomBarViews.get(i)).getChildAt(0);
                iconSelect.setImageResource(sListSelectedTabImg[i]);
                // Change color name tab
                ViewGroup bottomTabItem = (ViewGroup) ((ViewGroup) listBottomBarViews.get(i)).getChildAt(1);
                TextView tvNameTabSelect = (TextView) bottomTabItem.getChildAt(1);
                tvNameTabSelect.setTextColor(getResources().getColor(R.color.colorTabTextSelected));
                // Change num record of tab
                TextView tvNumberTabSelect = (TextView) bottomTabItem.getChildAt(0);
                // A count of "0" is drawn in normal weight and any other count in bold; on the
                // selected tab a count such as "5" also gets colorActiveCount, while "0" keeps the
                // selected text colour.
                if ("0".equalsIgnoreCase(tvNumberTabSelect.getText().toString())) {
                    tvNumberTabSelect.setTextColor(getResources().getColor(R.color.colorTabTextSelected));
                    tvNumberTabSelect.setTypeface(tvNumberTabSelect.getTypeface(), Typeface.NORMAL);
                } else {
                    tvNumberTabSelect.setTextColor(getResources().getColor(R.color.colorActiveCount));
                    tvNumberTabSelect.setTypeface(tvNumberTabSelect.getTypeface(), Typeface.BOLD);
                }
            } else {
                // Change icon
                ImageView iconSelect = (ImageView) ((ViewGroup) listBottomBarViews.get(i)).getChildAt(0);
                iconSelect.setImageResource(sListUnSelectedTabImg[i]);
                // Change color name tab
                ViewGroup bottomTabItem = (ViewGroup) ((ViewGroup) listBottomBarViews.get(i)).getChildAt(1);
                TextView tvNameTabSelect = (TextView) bottomTabItem.getChildAt(1);
                tvNameTabSelect.setTextColor(getResources().getColor(R.color.colorTabTextUnselected));
                // Change num record of tab
                TextView tvNumberTabSelect = (TextView) bottomTabItem.getChildAt(0);
                // On a tab that is not selected, the count always uses the unselected colour; only
                // its weight depends on whether it reads "0".
                if ("0".equalsIgnoreCase(tvNumberTabSelect.getText().toString())) {
                    tvNumberTabSelect.setTextColor(getResources().getColor(R.color.colorTabTextUnselected));
                    tvNumberTabSelect.setTypeface(tvNumberTabSelect.getTypeface(), Typeface.NORMAL);
                } else {
                    tvNumberTabSelect.setTextColor(getResources().getColor(R.color.colorTabTextUnselected));
                    tvNumberTabSelect.setTypeface(tvNumberTabSelect.getTypeface(), Typeface.BOLD);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch shows the tab, recolours the bar, notifies the listener if one is set, and
        // records the position so a later redisplay returns to this tab.
        switch (v.getId()) {
            case R.id.layout_check_in:
                addTabFragment(0);
                changeColorIndicator(0);
                if (onClickTabListener != null)
                    onClickTabListener.onClickTab(0);
                selectedTabPos = 0;
                break;
            case R.id.layout_check_out:
                addTabFragment(1);
                changeColorIndicator(1);
                if (onClickTabListener != null)
                    onClickTabListener.onClickTab(1);
                selectedTabPos = 1;
                break;
            case R.id.layout_stay_through:
                addTabFragment(2);
                changeColorIndicator(2);
                if (onClickTabListener != null)
                    onClickTabListener.onClickTab(2);
                selectedTabPos = 2;
                break;
            case R.id.layout_closed_room:
                addTabFragment(3);
                changeColorIndicator(3);
                if (onClickTabListener != null)
                    onClickTabListener.onClickTab(3);
                selectedTabPos = 3;
                break;
            default:
                break;
        }
    }

    private void setCheckInTab(boolean isEmpty) {
    }

    private void setCheckOutTab(boolean isEmpty) {
    }

    private void setClosedRoomTab(boolean isEmpty) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DashboardEvent event) {
        // Dashboard data and date are checked separately, so an event carrying only one of them
        // does not clear the other.
        if (event.dashboardResponse != null) {
            mDashboardResponse = event.dashboardResponse;
            setViewByDashboardInfo();
        }
        if (event.date != null) {
            mSelectedDate = event.date;
        }
    }

    /**
     * Writes the counts straight into the bound views, so it must be called while the view exists.
     */
    public void setDashboard(DashboardResponse dashboardResponse) {
        mDashboardResponse = dashboardResponse;
        setViewByDashboardInfo();
    }

    /**
     * Only records the position; the bar and fragments change the next time
     * displayTabWithSelectedPos or changeColorIndicator runs.
     */
    public void setSelectedTabPos(int selectedPos) {
        selectedTabPos = selectedPos;
    }

    private void setViewByDashboardInfo() {
        // Fills all four counts from the summary and then recolours the bar, because the bold and
        // colour rules depend on whether each count reads "0".
        if (mDashboardResponse != null) {
            mTvNumCheckIns.setText(String.valueOf(mDashboardResponse.getSummary().getCheckIns()));
            mTvNumCheckOuts.setText(String.valueOf(mDashboardResponse.getSummary().getCheckOuts()));
            mTvNumStayThrough.setText(String.valueOf(mDashboardResponse.getSummary().getStayThrough()));
            mTvNumClosedRoom.setText(String.valueOf(mDashboardResponse.getSummary().getClosed()));
            changeColorIndicator(selectedTabPos);
        }
    }

    /**
     * Receives the position from 0 to 3 of each tab tapped in the bar.
     */
    public interface OnClickTabListener {
        void onClickTab(int toPosition);
    }
}
