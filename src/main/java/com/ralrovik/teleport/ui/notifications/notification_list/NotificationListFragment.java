/*
 * Lists the user's notifications and opens a detail screen when one is tapped. onCreate builds the
 * presenter with this fragment as its view, and onCreateView sets up the RecyclerView and then
 * asks the presenter to load notifications using the "token" string from GlobalPreferManager.
 * Results come back through onSetNotification, which either installs a new adapter or shows the
 * placeholder text, and progress calls are forwarded to the host activity. The host must implement
 * OnNotificationFragmentInteractionListener, which also receives the item-click navigation.
 */
package com.ralrovik.teleport.ui.notifications.notification_list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.adapters.NotificationAdapter;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.common_interfaces.OnRecyclerItemClickListener;
import com.ralrovik.teleport.pojo.Notification;
import com.ralrovik.teleport.ui.notifications.OnNotificationFragmentInteractionListener;

import java.util.ArrayList;

public class NotificationListFragment extends Fragment implements OnRecyclerItemClickListener, NotificationListContract.NotificationListView {


    private OnNotificationFragmentInteractionListener mListener;
    private NotificationListContract.NotificationListPresenter notificationListPresenter;
    private NotificationAdapter notificationAdapter;
    private RecyclerView rvNotifications;
    private TextView tvHolder;
    /**
     * Holds the last list passed to onSetNotification; onClick indexes into it, and positions line
     * up because the adapter is built from this same list.
     */
    private ArrayList<Notification> notificationList;

    public NotificationListFragment() {
        // Required empty public constructor
    }

    public static NotificationListFragment newInstance(String param1, String param2) {
        return new NotificationListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance in onCreate, which runs before onCreateView uses it.
        notificationListPresenter = new NotificationListPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.setToolbarTitle("Notifications");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification_list, container, false);
        initView(view);
        // Called after initView so tvHolder and the RecyclerView exist when results arrive;
        // because it runs on every view creation, the list is fetched again whenever the view is
        // rebuilt, and an empty token is sent if none is stored.
        notificationListPresenter.getNotification(GlobalPreferManager.getString("token", ""));
        return view;
    }

    private void initView(View view) {
        tvHolder = view.findViewById(R.id.tvHolder);
        rvNotifications = view.findViewById(R.id.rvNotificationList);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        rvNotifications.setHasFixedSize(true);
        rvNotifications.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnNotificationFragmentInteractionListener) {
            mListener = (OnNotificationFragmentInteractionListener) context;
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
        // Progress is drawn by the host activity, not by this fragment.
        mListener.showProgress();
    }

    @Override
    public void dismissProgress() {
        mListener.dismissProgress();
    }

    @Override
    public void onSetNotification(ArrayList<Notification> notificationList) {
        this.notificationList = notificationList;
        // A null list and an empty list both show the placeholder and leave any earlier adapter in
        // place; for example, size 0 makes tvHolder VISIBLE and leaves the RecyclerView unchanged.
        if (notificationList != null && notificationList.size() > 0) {
            tvHolder.setVisibility(View.GONE);
            // A new adapter is built on each non-empty load, with this fragment registered as its
            // item click listener.
            notificationAdapter = new NotificationAdapter(getActivity(), this.notificationList);
            notificationAdapter.setClickListener(this);
            rvNotifications.setAdapter(notificationAdapter);
        } else
            tvHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingItemFailed(String message) {

    }

    @Override
    public void onClick(View view, int position) {
        // Passes the detail fragment's tag and the Notification at the tapped position to the host
        // activity.
        mListener.replaceFragment("tag_fragment_notification_detail", notificationList.get(position));
    }
}
