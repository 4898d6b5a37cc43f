/*
 * Lets the user rate and comment on a booking. The id comes from the arguments, the layout
 * supplies a text box, a rating bar and two buttons, and the fragment itself handles their clicks.
 * Submit hands the id, the comment text, the rating as a string and a stored token to the
 * presenter, while cancel goes back. The presenter reports progress, errors and success through
 * the view methods; on success the fragment clears the text, shows the server's message and goes
 * back. The host activity must implement the listener checked in onAttach.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.provide_feed_back;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.ui.my_bookings.OnMyBookingFragmentInteractionListener;

public class ProvideFeedbackFragment extends Fragment implements View.OnClickListener, ProvideFeedbackContract.ProvideFeedbackView {
    private String id;
    private EditText etReview;
    private RatingBar rbRating;
    private Button btSubmit;
    private Button btCancel;
    private OnMyBookingFragmentInteractionListener mListener;
    private ProvideFeedbackContract.ProvideFeedbackPresenter feedbackPresenter;

    public ProvideFeedbackFragment() {
    }

    public static ProvideFeedbackFragment newInstance(String id, String status) {
        ProvideFeedbackFragment fragment = new ProvideFeedbackFragment();
        Bundle args = new Bundle();
        // Stored under "id", the key that onCreate reads back.
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If no arguments were set, id stays null and is passed to the presenter as it is.
            id = getArguments().getString("id");
        }
        feedbackPresenter = new ProvideFeedbackPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.setToolbarTitle("Review");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_provide_feedback, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        etReview = view.findViewById(R.id.etReview);
        rbRating = view.findViewById(R.id.rbRating);
        btSubmit = view.findViewById(R.id.btSubmit);
        btSubmit.setOnClickListener(this);
        btCancel = view.findViewById(R.id.btCancel);
        btCancel.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSubmit:
                // The rating is sent as the float's string form, so three stars become "3.0"; the
                // token is read from GlobalPreferManager under "token".
                feedbackPresenter.submitFeedback(id, etReview.getText().toString(), String.valueOf(rbRating.getRating()),
                        GlobalPreferManager.getString("token", ""));
                break;
            case R.id.btCancel:
                // Cancel leaves through the activity's back handling without sending anything.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void showProgress() {
        // Called from inside submitFeedback before the request is queued, so the listener is still
        // attached at this point.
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
        if (getActivity() != null) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFeedbackSubmitted(String message) {
        // The box is cleared whether or not an activity is still attached; only the toast and the
        // back navigation need the activity.
        etReview.setText("");
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            // Success closes this screen the same way the cancel button does.
            getActivity().onBackPressed();
        }
    }

}
