/*
 * Shows where an order stands. On creation it reads a parcelled booking from its arguments, loads
 * two status label arrays and builds a presenter; once the view is inflated it asks that presenter
 * for the booking's tracking status. The reply comes back through the view callbacks, which show
 * an optional message card and fill the list with an adapter built from the label array picked by
 * the booking's transport value and the status number. Progress dialogs and the toolbar title go
 * through the host activity.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.order_tracking;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.adapters.OrderTrackingAdapter;
import com.ralrovik.teleport.item_deceration.VerticalSpaceItemDecoration;
import com.ralrovik.teleport.pojo.MyBooking;
import com.ralrovik.teleport.ui.my_bookings.OnMyBookingFragmentInteractionListener;
import com.ralrovik.teleport.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class OrderTrackingFragment extends Fragment implements OrderTrackingContract.OrderTrackingView {
    private ArrayList<String> orderTrackListAir;
    private ArrayList<String> orderTrackListSea;
    private MyBooking myBooking;


    private OnMyBookingFragmentInteractionListener mListener;
    private RecyclerView rvOrderTracking;
    private TextView tvMessage;
    private OrderTrackingContract.OrderTrackingPresenter orderTrackingPresenter;
    private CardView containerOther;


    public OrderTrackingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The booking is read under the key "my_booking"; onCreate, onCreateView and
            // onGetTrackingStatus all dereference it, so the caller must supply it.
            myBooking = getArguments().getParcelable("my_booking");
        }
        Log.d("ORDER ID", myBooking.getId());
        // Both label lists are copied into ArrayLists from string-array resources, and
        // onGetTrackingStatus later picks one of them for this booking.
        orderTrackListSea = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.sea_status)));
        orderTrackListAir = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.air_status)));
        // Created here so that it exists before onCreateView, which uses it to start the request.
        orderTrackingPresenter = new OrderTrackingPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mListener is set in onAttach, which runs before onResume.
        mListener.setToolbarTitle("Order Status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_tracking, container, false);
        // Views are bound before the request starts, because the reply callback writes to
        // tvMessage, containerOther and rvOrderTracking.
        initViews(view);
        // A new request is sent each time the view is created, for example when the fragment comes
        // back from the back stack.
        orderTrackingPresenter.getTrackingStatus(myBooking.getOrderID());
        return view;
    }

    private void initViews(View view) {
        containerOther = view.findViewById(R.id.containerOther);
        rvOrderTracking = view.findViewById(R.id.rvOrderTracking);
        tvMessage = view.findViewById(R.id.tvMessage);
        rvOrderTracking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrderTracking.addItemDecoration(new VerticalSpaceItemDecoration(8));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other context fails at once with a
        // RuntimeException that names that context.
        if (context instanceof OnMyBookingFragmentInteractionListener) {
            mListener = (OnMyBookingFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyBookingFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity once it is detached;
        // dismissProgress checks for this null.
        mListener = null;
    }

    @Override
    public void showProgress() {
        // Called synchronously from inside getTrackingStatus, before the request is queued, so the
        // listener is attached at this point.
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
    public void onLoadingItemFailed(String error) {
        // getActivity() is null once the fragment is detached, so a late failure is dropped
        // without a toast.
        if (getActivity() != null) {
            CommonUtils.showToast(getActivity(), error);
        }
    }

    @Override
    public void onGetTrackingStatus(int status, String message) {
        // The card is only ever made visible here, so an empty message leaves it in whatever state
        // the layout gives it.
        if (!TextUtils.isEmpty(message)) {
            containerOther.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
        // Transport values 0 and 2 take the air_status labels and any other value takes
        // sea_status; for example, transport 1 uses sea_status and transport 2 uses air_status.
        if (myBooking.getTransport() != 0 && myBooking.getTransport() != 2) {
            // Each reply builds a new adapter that replaces any earlier one.
            rvOrderTracking.setAdapter(new OrderTrackingAdapter(getActivity(), orderTrackListSea, status));
        } else {
            rvOrderTracking.setAdapter(new OrderTrackingAdapter(getActivity(), orderTrackListAir, status));
        }
    }

}
