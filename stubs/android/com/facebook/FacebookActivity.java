/* Stand-in for Facebook's login screen (Facebook's servers can't be reached here); see SignInActivity. */
package com.facebook;

import com.google.android.gms.auth.api.signin.SignInActivity;

public class FacebookActivity extends SignInActivity {
    @Override
    protected String serviceName() {
        return "Facebook";
    }
}
