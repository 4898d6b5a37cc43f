/*
 * Hosts the login flow's screens in one container, swapping among a login, a sign-up and a
 * forgot-password fragment that are created once and kept in a table keyed by tag. Child fragments
 * call back through the listener interface to switch screens, set the toolbar title and show or
 * hide a shared progress dialog. The login screen is placed without a back-stack entry, while the
 * other screens are pushed so Back returns to the one before.
 */
package com.ralrovik.teleport.ui.login;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.dialog_fragmnets.ProgressDialogFragment;
import com.ralrovik.teleport.ui.login.fragments.forgot_password.ForgotPasswordFragment;
import com.ralrovik.teleport.ui.login.fragments.login.LoginFragment;
import com.ralrovik.teleport.ui.login.fragments.sign_up.SignUp;

import java.util.Hashtable;

public class LoginActivity extends AppCompatActivity implements LoginFragmentInteractionListener {
    private final String mLoginFragmentTag = "tag_fragment_login";
    private final String mSignUpFragmentTag = "tag_fragment_sign_up";
    private final String mForgotPasswordFragmentTag = "tag_fragment_forgot_password";
    /**
     * One instance per tag, filled in initLoginFragments, so going back to a screen reuses the
     * same fragment object rather than building a new one.
     */
    private final Hashtable<String, Fragment> mLoginFragmentStack = new Hashtable<>();
    private ActionBar actionBar;

    private Fragment mActiveFragment;
    ProgressDialogFragment progressDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // lay out content behind the status bar
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        initLoginFragments();
        // Must be set before launchFragment, which reads this field rather than looking the tag up
        // itself.
        mActiveFragment = mLoginFragmentStack.get(mLoginFragmentTag);
        launchFragment(mLoginFragmentTag);
    }

    private void initLoginFragments() {
        mLoginFragmentStack.put(mLoginFragmentTag, new LoginFragment());
        mLoginFragmentStack.put(mSignUpFragmentTag, new SignUp());
        mLoginFragmentStack.put(mForgotPasswordFragmentTag, new ForgotPasswordFragment());
    }

    /**
     * Replaces whatever is in the container with mActiveFragment, so callers set that field first;
     * the tag is given to the transaction so the fragment can be found by it later.
     */
    private void launchFragment(String fragmentName) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_fragment, mActiveFragment, fragmentName);
        // Only the login screen skips the back stack; sign-up or forgot-password pushed over it is
        // popped by Back, returning to login.
        if (!fragmentName.equals(mLoginFragmentTag)) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void setToolbarTitle(String title) {
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    @Override
    public void replaceFragment(String fragmentTag) {
        // Callers must pass one of the three tags from initLoginFragments.
        mActiveFragment = mLoginFragmentStack.get(fragmentTag);
        launchFragment(fragmentTag);
    }

    @Override
    public void showProgress() {
        // A new dialog is made on each call and replaces the field, so dismissProgress closes only
        // the most recently shown one.
        progressDialogFragment = ProgressDialogFragment.newInstance(R.string.about);
        progressDialogFragment.show(getSupportFragmentManager(), "progress_dialog");
    }

    @Override
    public void dismissProgress() {
        if (progressDialogFragment != null) {
            progressDialogFragment.dismiss();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
