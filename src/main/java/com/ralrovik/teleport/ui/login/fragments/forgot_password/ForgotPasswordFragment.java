/*
 * Shows the forgot-password screen: an email field and a reset button. A click with a non-empty
 * email goes to a presenter created in onCreate, which answers through the view methods here;
 * these forward progress to the host activity and show outcome messages as toasts. The host must
 * implement LoginFragmentInteractionListener, which onAttach checks before anything else uses
 * mListener.
 */
package com.ralrovik.teleport.ui.login.fragments.forgot_password;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.ui.login.LoginFragmentInteractionListener;
import com.ralrovik.teleport.util.CommonUtils;

public class ForgotPasswordFragment extends Fragment implements View.OnClickListener, ForgotPasswordContract.ForgotPasswordView {


    private LoginFragmentInteractionListener mListener;

    public static ForgotPasswordFragment newInstance(String param1, String param2) {
        return new ForgotPasswordFragment();
    }

    private ForgotPasswordContract.ForgotPasswordPresenter mForgotPasswordPresenter;


    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before any view exists and keeps a reference to this fragment
        // until onDestroy.
        mForgotPasswordPresenter = new ForgotPasswordPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen restores its title; onAttach has
        // already set mListener by this point.
        mListener.setToolbarTitle(getActivity().getResources().getString(R.string.title_activity_forgot_password));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        initViews(view);
        return view;
    }

    private EditText etEmail;
    private Button btResetPassword;

    private void initViews(View view) {
        etEmail = view.findViewById(R.id.etEmail);
        btResetPassword = view.findViewById(R.id.btResetPassword);
        // The fragment itself handles clicks, and onClick picks the button out by its id.
        btResetPassword.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than later, when the first progress or title call would need
        // the listener.
        if (context instanceof LoginFragmentInteractionListener) {
            mListener = (LoginFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter lets go of this view, so a reply that comes after the screen has gone
        // is dropped.
        mForgotPasswordPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity once detached.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btResetPassword) {
            // Only the exact empty string is rejected; input such as "  " is not trimmed and is
            // sent to the presenter.
            if (etEmail.getText().toString().equals("")) {
                etEmail.setError("Invalid");
            } else {
                mForgotPasswordPresenter.validateCredentials(etEmail.getText().toString());
            }
        }
    }

    @Override
    public void showProgress() {
        mListener.showProgress();
    }

    @Override
    public void hideProgress() {
        mListener.dismissProgress();
    }

    @Override
    public void dismissProgress() {
        mListener.dismissProgress();
    }

    @Override
    public void onForgotPasswordFail(String message) {
        CommonUtils.showToast(getActivity(), message);
    }

    @Override
    public void onForgotPasswordSuccess(String message) {
        CommonUtils.showToast(getActivity(), message);

    }

    @Override
    public void navigateToHome() {

    }
}
