/*
 * Stand-in for the Facebook SDK's LoginButton (its servers can't be reached here): a click opens the
 * login screen stand-in for the fragment's result, which the CallbackManager hands on.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    private Fragment fragment;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), FacebookActivity.class);
            if (fragment != null) {
                fragment.startActivityForResult(intent, CallbackManager.LOGIN_REQUEST_CODE);
            }
        });
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The stand-in's login screen always gives the name and email; nothing else is asked for. */
    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }
}
