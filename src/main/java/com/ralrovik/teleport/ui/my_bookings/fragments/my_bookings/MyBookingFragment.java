/*
 * Shows the bookings fetched for the stored token in a list, with a search box that narrows them
 * by order ID or order number. When its view is created, it asks the presenter for bookings; the
 * presenter later calls back with progress, the list or an error. The progress dialog, toolbar
 * title and navigation are handled by the host activity, which must implement the listener
 * interface. Button clicks from the list adapter are mapped back to bookings, using the filtered
 * list while a search is active.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.my_bookings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.util.CommonUtils;
import com.ralrovik.teleport.adapters.MyBookingAdapter;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.common_interfaces.OnMyBookingClickListener;
import com.ralrovik.teleport.pojo.MyBooking;
import com.ralrovik.teleport.ui.my_bookings.OnMyBookingFragmentInteractionListener;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyBookingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyBookingFragment extends Fragment implements MyBookingContract.MyBookingView,
        OnMyBookingClickListener {

    private OnMyBookingFragmentInteractionListener mListener;
    private RecyclerView mRvMyBooking;
    private MyBookingContract.MyBookingPresenter myBookingPresenter;
    private MyBookingAdapter mMyBookingAdapter;
    private ArrayList<MyBooking> myBookings;
    /**
     * Holds the bookings that match the current search, or null when no search is active;
     * onButtonClick uses it to map an adapter position back to a booking.
     */
    ArrayList<MyBooking> filteredList;
    private TextView tvHolder;
    private EditText etSearch;

    public static MyBookingFragment newInstance(String param1, String param2) {
        MyBookingFragment fragment = new MyBookingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presenter is created here, before onCreateView asks it for data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Presenter
        myBookingPresenter = new MyBookingPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.setToolbarTitle("My Bookings");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once a watcher has been added, clearing the text fires it, which rebuilds the adapter
        // with the full list and resets filteredList to null, so the screen comes back unfiltered.
        etSearch.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_booking, container, false);
        // Views are bound before the fetch that follows, because setMyBooking writes to tvHolder,
        // etSearch and the list; the token falls back to an empty string when none is stored.
        initViews(view);

        // Presenter initiate
        myBookingPresenter.getMyBooking(GlobalPreferManager.getString("token", ""));

        return view;
    }

    private void initViews(View view) {
        tvHolder = view.findViewById(R.id.tvHolder);
        etSearch = view.findViewById(R.id.search);
        mRvMyBooking = view.findViewById(R.id.rvMyBooking);
        mRvMyBooking.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener fails here, before any later toolbar,
        // progress or navigation call.
        if (context instanceof OnMyBookingFragmentInteractionListener) {
            mListener = (OnMyBookingFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void showProgress() {
        mListener.showProgressDialog();
    }

    @Override
    public void dismissProgress() {
        // A reply can come after onDetach has cleared the listener.
        if (mListener != null) {
            mListener.dismissProgressDialog();
        }
    }

    @Override
    public void setMyBooking(ArrayList<MyBooking> myBookings) {
        this.myBookings = myBookings;

        // A null or empty result only shows the placeholder text; no adapter is set and the search
        // box visibility is left as it is.
        if (myBookings != null && myBookings.size() > 0) {
            tvHolder.setVisibility(View.GONE);
            etSearch.setVisibility(View.VISIBLE);
            // Each time results arrive, a new adapter is built on the full list, and the fragment
            // registers itself for row button clicks.
            mMyBookingAdapter = new MyBookingAdapter(getActivity(), this.myBookings);
            mRvMyBooking.setAdapter(mMyBookingAdapter);
            mMyBookingAdapter.setClickListener(this);

            // The search watcher is attached only once there is data to filter.
            addTextListener();
        } else {
            tvHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingItemFailed(String error) {
        // The toast needs an activity context, so an error that arrives after the fragment has
        // left its activity is dropped.
        if (getActivity() != null) {
            CommonUtils.showToast(getActivity(), error);
        }
    }

    @Override
    public void onButtonClick(String action, int position) {
        // Feedback clicks come with a position in whatever list the adapter holds, so the ID comes
        // from filteredList while a search is active. Example: with bookings A, B and C and a
        // search that matches only C, position 0 gives C's ID, not A's.
        if (action.equals("feed_back")) {
            String jobId = myBookings.get(position).getId();
            if (filteredList != null) {
                jobId = filteredList.get(position).getId();
            }
            mListener.replaceFragment("tag_fragment_provide_feedback", jobId);
        }
    }

    @Override
    public void onButtonClick(String action, MyBooking myBooking) {
        // Map and tracking actions receive the booking itself, so they need no position lookup;
        // any other action string is ignored.
        if (action.equals("view_in_map")) {
            mListener.replaceFragment("tag_fragment_view_on_map", myBooking);
        }

        if (action.equals("track_and_trace")) {
            mListener.replaceFragment("tag_fragment_order_tacking", myBooking);
        }
    }

    /**
     * Each text change rebuilds the matching list and swaps in a new adapter built on it.
     */
    private void addTextListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-insensitive substring test on order ID or order number.
                // Example: typing "Ab" becomes "ab" and matches order number "XAB-12"; an empty
                // string matches every booking.
                String filterString = s.toString().toLowerCase();
                filteredList = new ArrayList<>();

                // Before any bookings have arrived, there is nothing to filter, so the change is
                // ignored.
                if (myBookings != null) {
                    for (int i = 0; i < myBookings.size(); i++) {
                        String orderId = myBookings.get(i).getOrderID().toLowerCase();
                        String orderNumber = myBookings.get(i).getOrderNumber().toLowerCase();

                        if (orderId.contains(filterString) || orderNumber.contains(filterString)) {
                            filteredList.add(myBookings.get(i));
                        }
                    }

                    mMyBookingAdapter = new MyBookingAdapter(getActivity(), filteredList);
                    mRvMyBooking.setAdapter(mMyBookingAdapter);
                    mMyBookingAdapter.setClickListener(MyBookingFragment.this);
                    mMyBookingAdapter.notifyDataSetChanged();

                    // An empty search shows the full list again
                    if (filterString.isEmpty()) {
                        // With filteredList null, onButtonClick indexes into myBookings, which the
                        // adapter now shows in full.
                        filteredList = null;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
