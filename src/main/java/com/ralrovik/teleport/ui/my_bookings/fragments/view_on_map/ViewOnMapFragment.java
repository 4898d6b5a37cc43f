/*
 * Shows where a booking's driver is on a Google map. newInstance packs the booking id into the
 * arguments, and onCreate restores it and builds the presenter. onCreateView starts the map
 * loading in the background. When the map is ready, onMapReady asks the presenter for the driver's
 * location, and the answer comes back through setDriverLocation, which places a car marker and
 * zooms in. The host activity must implement OnMyBookingFragmentInteractionListener, which
 * provides the toolbar title and the progress dialog. The fragment passes each of its lifecycle
 * calls on to the MapView.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.view_on_map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.pojo.MyBooking;
import com.ralrovik.teleport.ui.my_bookings.OnMyBookingFragmentInteractionListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

public class ViewOnMapFragment extends Fragment implements OnMapReadyCallback, ViewOnMapContract.ViewOnMapView {

    private MapView mMapView;                                                               //Map view to show the location of car of driver

    private LatLngBounds.Builder builder;

    private GoogleMap googleMap;                                                            //Interface to Supports map

    private OnMyBookingFragmentInteractionListener mListener;

    private ViewOnMapContract.ViewOnMapPresenter viewOnMapPresenter;

    private MyBooking myBooking;

    public ViewOnMapFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the booking id under "my_booking" in the fragment arguments, which the framework keeps
     * when it recreates the fragment.
     */
    public static ViewOnMapFragment newInstance(String booking_id, String access_token) {
        ViewOnMapFragment fragment = new ViewOnMapFragment();
        Bundle args = new Bundle();
        // onMapReady reads only the booking's id.
        MyBooking booking = new MyBooking();
        booking.setId(booking_id);
        args.putParcelable("my_booking", booking);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Gets back the MyBooking that newInstance stored, so myBooking holds only an id.
            myBooking = getArguments().getParcelable("my_booking");
        }
        builder = new LatLngBounds.Builder();

        // The presenter keeps this fragment as its view and exists before onCreateView runs, so it
        // is ready when onMapReady fires.
        viewOnMapPresenter = new ViewOnMapPresenterImpl(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_view_on_map, container, false);
        initViews(view,savedInstanceState);
        return view;
    }

    private void initViews(View parentLayout, Bundle savedInstanceState) {
        mMapView = parentLayout.findViewById(R.id.mapView);
        // MapView needs onCreate with the saved state before getMapAsync, and later onResume,
        // onPause, onDestroy and onLowMemory, which the methods below pass on.
        mMapView.onCreate(savedInstanceState);
        if (mMapView != null) {
            // The map is returned later through onMapReady, not here.
            mMapView.getMapAsync(this);//MAp initialize
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attach fail at once.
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
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, for example when coming back from the back
        // stack.
        mListener.setToolbarTitle("View On Map");
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The request starts only after this assignment, so showLocation always has a map to draw
        // on.
        this.googleMap = googleMap;
        // The booking id goes in as the presenter's jobId argument and the saved "token"
        // preference as token. An empty string is sent when no token is stored.
        viewOnMapPresenter.getDriverLocation(myBooking.getId(),GlobalPreferManager.getString("token",""));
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
    public void onLoadingItemFailed(String msg) {
        // Once the fragment is detached, getActivity returns null and the message is dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setDriverLocation(double lat, double lng) {
        showLocation(lat, lng);
    }

    /**
     * load the driver location in map.
     * @param latitude current latitude of driver
     * @param longitude current longitude of driver
     * */
    private void showLocation(double latitude, double longitude) {
        // Every call adds a new car marker and keeps the earlier ones. The camera then moves in an
        // animation to zoom 16, centred on the same point.
        googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_car)));
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16);
        googleMap.animateCamera(center);
    }
}
