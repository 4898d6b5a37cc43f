/*
 * Shows one notification's title and description on a detail screen. onCreate reads a Notification
 * parcelable from the arguments into the head and description fields, then onCreateView inflates
 * the layout and initViews copies those strings into the two text views, so the arguments are read
 * before the view is built. The host activity must implement
 * OnNotificationFragmentInteractionListener: onAttach stores it and onResume uses it to set the
 * toolbar title.
 */
package com.ralrovik.teleport.ui.notifications.notification_detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.pojo.Notification;
import com.ralrovik.teleport.ui.notifications.OnNotificationFragmentInteractionListener;

public class NotificationDetailFragment extends Fragment {

    /**
     * Filled in onCreate from the argument bundle; they stay null when there are no arguments, and
     * setText then shows empty text.
     */
    String head, description;
    TextView tvHead, tvDescription;
    private OnNotificationFragmentInteractionListener mListener;

    public NotificationDetailFragment() {
        // Required empty public constructor
    }

    public static NotificationDetailFragment newInstance(String param1, String param2) {
        NotificationDetailFragment fragment = new NotificationDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Expects the caller to store a Notification parcelable under the "notification" key;
            // its title and description are copied once here.
            Notification notification =getArguments().getParcelable("notification");
            head = notification.getTitle();
            description = notification.getDescription();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set again whenever this screen comes back to the
        // foreground; mListener is already set because onAttach runs before onResume.
        mListener.setToolbarTitle("Notifications");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification_detail, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        tvDescription = view.findViewById(R.id.tvDescription);
        tvDescription.setText(description);
        tvHead = view.findViewById(R.id.tvHead);
        tvHead.setText(head);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot handle the toolbar and navigation calls made
        // later.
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
        // Drops the reference to the activity so the detached fragment no longer holds it.
        mListener = null;
    }

}
