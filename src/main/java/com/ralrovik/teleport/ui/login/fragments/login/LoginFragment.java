/*
 * Runs the login screen with username-and-password, Google and Facebook sign-in. Each path ends in
 * the presenter's validateCredentials with a type code ("0", "2" or "1") and the Firebase
 * instance-id token fetched in onCreate. The presenter answers through showProgress,
 * dismissProgress, onLoginFail and onLoginSuccess. On success the session is stored in
 * GlobalPreferManager and either the mobile-number screen or the dashboard opens. The host
 * activity must implement LoginFragmentInteractionListener, which supplies progress, the toolbar
 * title and fragment switching.
 */
package com.ralrovik.teleport.ui.login.fragments.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.ui.login.GetUserCallback;
import com.ralrovik.teleport.ui.login.LoginFragmentInteractionListener;
import com.ralrovik.teleport.ui.login.User;
import com.ralrovik.teleport.ui.login.UserRequest;
import com.ralrovik.teleport.ui.update_mobile.UpdateMobileActivity;
import com.ralrovik.teleport.util.CommonUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Arrays;

public class LoginFragment extends Fragment implements View.OnClickListener, LoginContract.LoginView, GetUserCallback.IGetUserResponse, OnCompleteListener<InstanceIdResult> {

    private Button btLogin;
    private TextView tvSignUp, tvForgotPassword;
    private EditText etUserName, etPassword;
    private LoginFragmentInteractionListener mListener;
    private LoginContract.LoginPresenter mLoginPresenter;

    GoogleSignInClient googleSignInClient;
    private GoogleSignInOptions gso;
    /**
     * Request code that onActivityResult uses to tell the Google sign-in result apart from the
     * Facebook one.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Firebase instance-id token sent with every login. It stays null until the fetch started in
     * onCreate succeeds, and each login path shows a toast while it is null.
     */
    private String token;

    private LoginButton loginButton;
    CallbackManager callbackManager;
    private Button btFacebook;


    public LoginFragment() {
    }

    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the token fetch asynchronously and delivers the result to onComplete, so a login
        // tapped before it finishes is turned away by the null check on token.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(this);
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        // The presenter keeps this fragment as its view and calls back into it when the server
        // replies.
        mLoginPresenter = new LoginPresenterImpl(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter lets go of this view, so a reply that comes after the screen has gone
        // is dropped.
        mLoginPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.setToolbarTitle(getActivity().getResources().getString(R.string.title_activity_login));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        etUserName = view.findViewById(R.id.etUserName);
        etPassword = view.findViewById(R.id.etPassword);
        tvSignUp = view.findViewById(R.id.tvSignUp);
        tvForgotPassword = view.findViewById(R.id.tvForgotPassword);

        callbackManager = CallbackManager.Factory.create();
        // In onClick, btFacebook's click is forwarded to loginButton, so the visible button runs
        // the Facebook flow.
        btFacebook = view.findViewById(R.id.bt_facebook);
        btFacebook.setOnClickListener(this);

        // The Facebook LoginButton is bound to this fragment, so its result comes back through
        // this fragment's onActivityResult, and it asks only for the email permission.
        loginButton = view.findViewById(R.id.tvFbLogin);
        loginButton.setFragment(this);
        loginButton.setReadPermissions(Arrays.asList("email"));

        // A successful Facebook login shows progress and, if an access token came back, fetches
        // the Facebook profile. The profile arrives in onCompleted, which sends it to the
        // presenter.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                mListener.showProgress();
                if (loginResult.getAccessToken()!=null){
                    UserRequest.makeUserRequest(new GetUserCallback(LoginFragment.this).getCallback());
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });

        Button tvGPlusLogin = view.findViewById(R.id.tvGPlusLogin);
        tvGPlusLogin.setOnClickListener(this);


        btLogin = view.findViewById(R.id.btLogin);
        btLogin.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Google request code goes to handleSignInResult, and every other result is
        // handed to the Facebook callback manager.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when Google sign-in failed or was cancelled, which
            // skips the server call and only logs the status code.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Google logins send no password, the Google account id as gId and type "2".
            // login_type is saved right after the request is sent, before the server answers.
            mLoginPresenter.validateCredentials(account.getDisplayName(), account.getEmail(), "", account.getId(), "2", token);
            GlobalPreferManager.setInt("login_type", 2);


        } catch (ApiException e) {
            Log.w("GOOGLE LOGIN FAIL", "signInResult:failed code=" + e.getStatusCode());
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once if the host activity cannot supply the progress, title and
        // fragment-switching callbacks this fragment uses.
        if (context instanceof LoginFragmentInteractionListener) {
            mListener = (LoginFragmentInteractionListener) context;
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
        mListener.showProgress();
    }

    @Override
    public void dismissProgress() {
        mListener.dismissProgress();
    }

    @Override
    public void onLoginFail(String failMessage) {
        dismissProgress();
        // Signing the Google client out after a failed server login means a later Google attempt
        // starts a new sign-in instead of reusing the account that was just rejected.
        googleSignInClient.signOut();
        Toast.makeText(getActivity(), failMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginSuccess(String token, String userName, String email, String password, String mobileNumber) {
        GlobalPreferManager.setString("token", token);
        GlobalPreferManager.setString("user_name", userName);
        GlobalPreferManager.setString("email", email);
        GlobalPreferManager.setString("mobile_num", mobileNumber);
        GlobalPreferManager.setBoolean("is_login", true);
        Intent i;
        // A missing mobile number, null or empty, sends the user to UpdateMobileActivity first;
        // otherwise they go straight to the dashboard. Finishing the host activity afterwards
        // takes the login screen off the back stack.
        if (TextUtils.isEmpty(mobileNumber)) {
            i = new Intent(getActivity(), UpdateMobileActivity.class);
        } else {
            i = new Intent(getActivity(), DashBoardActivity.class);
        }

        getActivity().startActivity(i);
        getActivity().finish();
    }

    @Override
    public void navigateToHome() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btLogin:
                // Only the first empty field is flagged. With both fields empty, only the
                // user-name field gets the error and focus.
                if (etUserName.getText().toString().equals("")) {
                    etUserName.requestFocus();
                    etUserName.setError("Invalid");
                } else if (etPassword.getText().toString().equals("")) {
                    etPassword.requestFocus();
                    etPassword.setError("Invalid");
                } else if (token != null){
                    // Username logins send the typed name and password with an empty email and
                    // gId, and type "0".
                    mLoginPresenter.validateCredentials(etUserName.getText().toString(), "",
                            etPassword.getText().toString(), "", "0", token);
                    GlobalPreferManager.setInt("login_type", 0);
                }
                else {
                    CommonUtils.showToast(getActivity(), "Failed to fetch token. Please Try Again");
                }
                break;
            case R.id.bt_facebook:
                loginButton.performClick();
                break;
            case R.id.tvSignUp:
                mListener.replaceFragment("tag_fragment_sign_up");
                break;
            case R.id.tvGPlusLogin:
                // The token is checked before Google sign-in starts, so handleSignInResult passes
                // it on without checking again.
                if (token != null){
                    gPlusSignIn();
                }
                else {
                    CommonUtils.showToast(getActivity(), "Failed to fetch token. Please Try Again");
                }
                break;
            case R.id.tvForgotPassword:
                mListener.replaceFragment("tag_fragment_forgot_password");
                break;
            default:
                break;
        }
    }

    private void gPlusSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    /**
     * Called with the Facebook profile fetched after a Facebook login. It sends the name, email
     * and Facebook id as gId with type "1", and no password.
     */
    @Override
    public void onCompleted(User user) {
        Log.e("USER", user.getEmail());
        // The token is checked only here, after Facebook login has already succeeded, because the
        // Facebook button starts without checking it.
        if (token != null){
            mLoginPresenter.validateCredentials(user.getName(), user.getEmail(), "", user.getId(), "1", token);
            GlobalPreferManager.setInt("login_type", 1);
        }else {
            CommonUtils.showToast(getActivity(), "Failed to fetch token. Please Try Again");
        }
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // A failed fetch leaves token null, so every later login attempt in this fragment ends in
        // the retry toast.
        if (task.isSuccessful()) {
            token = task.getResult().getToken();
        }
    }
}
