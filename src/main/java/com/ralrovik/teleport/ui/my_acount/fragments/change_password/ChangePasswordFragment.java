package com.ralrovik.teleport.ui.my_acount.fragments.change_password;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.ui.my_acount.OnMyAccountFragmentInteractionListener;
import com.ralrovik.teleport.util.CommonUtils;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener ,ChangePasswordContract.ChangePasswordView{
    private OnMyAccountFragmentInteractionListener mListener;


    private EditText etOldPassword;
    private EditText etNewPassword;
    private Button btChangePassword;
    private ChangePasswordContract.ChangePasswordPresenter changePasswordPresenter;

    public ChangePasswordFragment() {
    }


    public static ChangePasswordFragment newInstance(String param1, String param2) {
        return new ChangePasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before any view exists and keeps a reference to this fragment
        // until onDestroy releases it.
        changePasswordPresenter = new ChangePasswordPresenterImpl(this);
        if (getArguments() != null) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mListener is set in onAttach, which runs before onResume, so it is present here.
        mListener.setToolbarTitle("Change Password");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        etNewPassword = view.findViewById(R.id.etNewPassword);
        etOldPassword = view.findViewById(R.id.etOldPassword);
        btChangePassword = view.findViewById(R.id.btChangePassword);
        btChangePassword.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener interface fails at once here, rather than
        // later at the first title or progress call.
        if (context instanceof OnMyAccountFragmentInteractionListener) {
            mListener = (OnMyAccountFragmentInteractionListener) context;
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
        changePasswordPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The fragment manager calls onDestroy before onDetach, so the presenter has already
        // dropped this view by the time the listener is cleared.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btChangePassword) {
            // Nothing is sent unless both fields are non-empty. The token is read from the "token"
            // preference, with "" passed as the default.
            if (isValidated()) {
                String oldPassword = etOldPassword.getText().toString();
                String newPassword = etNewPassword.getText().toString();
                String token = GlobalPreferManager.getString("token", "");
                changePasswordPresenter.changePassword(token, oldPassword, newPassword);
            }

        }
    }

    private boolean isValidated() {
        // Fields are checked in order and only the first empty one is flagged: with both empty,
        // only the old password gets focus and the error. A field holding only spaces counts as
        // filled.
        if (etOldPassword.getText().toString().equals("")) {
            etOldPassword.requestFocus();
            etOldPassword.setError("Invalid");

        } else if (etNewPassword.getText().toString().equals("")) {
            etNewPassword.requestFocus();
            etNewPassword.setError("Invalid");

        } else {
            return true;
        }
        return false;
    }

    @Override
    public void showProgress() {
        mListener.showProgressDialog();
    }

    @Override
    public void dismissProgress() {
        mListener.dismissProgressDialog();
    }

    @Override
    public void onLoadingItemFailed(String message) {
        CommonUtils.showToast(getActivity(), message);
    }

    @Override
    public void onPasswordChanged(String message) {
        etOldPassword.setText("");
        etNewPassword.setText("");
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        // Pops one back-stack entry to return to the screen that opened this form.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
