/*
 * Collects a user name, mobile number, email and password on a sign-up screen, rejects any empty
 * field on the spot, and passes the rest to a presenter that makes the network call. The presenter
 * is built in onCreate and answers through the SignUpView methods. Those methods forward progress
 * to the host activity and show the server's message as a toast. The host is captured in onAttach
 * and must implement LoginFragmentInteractionListener. It also gets the toolbar title on each
 * resume, and it is told to show the login screen after a successful sign-up or when the
 * already-have-an-account link is tapped.
 */
package com.ralrovik.teleport.ui.login.fragments.sign_up;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.ui.login.LoginFragmentInteractionListener;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SignUp#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SignUp extends Fragment implements View.OnClickListener, SignUpContract.SignUpView {

    /**
     * Host activity, set in onAttach and cleared in onDetach; every call through it expects the
     * fragment to be attached.
     */
    private LoginFragmentInteractionListener mListener;
    private EditText etUserName;
    private EditText etMobileNumber ;
    private EditText etEmail        ;
    private EditText etPassword     ;
    private TextView tvAlreadyHadAccount;
    /**
     * Built in onCreate with this fragment as its view, so it exists before any click can reach
     * onClick.
     */
    private SignUpContract.SignUpPresenter mSignUpPresenter;

    public SignUp() {
        // Required empty public constructor
    }

    /**
     * Neither parameter is used; the fragment always gets an empty argument bundle.
     */
    public static SignUp newInstance(String param1, String param2) {
        SignUp fragment = new SignUp();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSignUpPresenter = new SignUpPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set again when this screen comes back from another
        // fragment.
        mListener.setToolbarTitle(getActivity().getResources().getString(R.string.title_activity_sign_up));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // The field references are assigned here, so the EditText fields can only be read after
        // onCreateView has run.
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        etUserName          = rootView.findViewById(R.id.etUserName         );
        etMobileNumber      = rootView.findViewById(R.id.etMobileNumber     );
        etEmail             = rootView.findViewById(R.id.etEmail            );
        etPassword          = rootView.findViewById(R.id.etPassword         );
        tvAlreadyHadAccount = rootView.findViewById(R.id.tvAlreadyHadAccount);
        Button btSignUp     = rootView.findViewById(R.id.btSignUp           );
        // Both clickable views share this fragment's onClick, which tells them apart by view id.
        btSignUp.setOnClickListener(this);
        tvAlreadyHadAccount.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here means mListener is never null while the fragment is attached.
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
        mSignUpPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void showProgress() {
        // The progress UI belongs to the host activity; the fragment only forwards the request.
        mListener.showProgress();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void dismissProgress() {
        mListener.dismissProgress();
    }

    @Override
    public void onSignUpFail(String msg) {
        // Shows the server's message or the generic failure text; the fields keep their input so
        // the user can try again.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSignUpSuccess(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        // The values are read back from the fields when the reply arrives, not when it was sent.
        // Name, mobile and email, but not the password, are saved under fixed keys, and then the
        // login fragment is shown.
        GlobalPreferManager.setString("user_name"   , etUserName.getText().toString()   );
        GlobalPreferManager.setString("mobile_num"  , etMobileNumber.getText().toString());
        GlobalPreferManager.setString("email"       , etEmail.getText().toString()      );
        mListener.replaceFragment("tag_fragment_login");
    }

    @Override
    public void navigateToHome() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btSignUp:
                String userName        = etUserName         .getText().toString();
                String mobileNumber    = etMobileNumber     .getText().toString();
                String email           = etEmail            .getText().toString();
                String password        = etPassword         .getText().toString();

                // Checks run in field order and stop at the first empty field. For example, with
                // name and mobile filled but email empty, only etEmail gets focus and the Invalid
                // error. Only the empty string is tested, so input made only of spaces counts as
                // filled.
                if(userName.equals("")){
                    etUserName.requestFocus();
                    etUserName.setError("Invalid");
                }else if(mobileNumber.equals("")){
                    etMobileNumber.requestFocus();
                    etMobileNumber.setError("Invalid");
                }else if(email.equals("")){
                    etEmail.requestFocus();
                    etEmail.setError("Invalid");
                }else if(password.equals("")){
                    etPassword.requestFocus();
                    etPassword.setError("Invalid");
                }else{
                    // Reached only when all four fields are non-empty; no format check is done
                    // here.
                    mSignUpPresenter.validateCredentials(userName, mobileNumber, email, password);
                }
                break;
            case R.id.tvAlreadyHadAccount:
                // Uses the same login tag as the success path, so both routes lead to the same
                // screen.
                mListener.replaceFragment("tag_fragment_login");
                break;
        }
    }
}
