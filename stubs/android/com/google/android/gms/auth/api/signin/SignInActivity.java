/*
 * Stand-in for the account chooser of Google sign-in (and, through FacebookActivity, Facebook's
 * login screen); neither service can be reached here. The person types a name and an email; the
 * screen answers them with an id made from the email, so the same account always has the same id.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SignInActivity extends Activity {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_ID = "id";

    protected String serviceName() {
        return "Google";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 96, 48, 48);
        TextView title = new TextView(this);
        title.setText("Sign in with " + serviceName());
        title.setTextSize(22);
        final EditText name = new EditText(this);
        name.setHint("Name");
        name.setId(android.R.id.text1);
        final EditText email = new EditText(this);
        email.setHint("Email");
        email.setId(android.R.id.text2);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setId(android.R.id.button1);
        signIn.setOnClickListener(v -> {
            String mail = email.getText().toString().trim();
            if (mail.isEmpty()) {
                email.setError("Invalid");
                return;
            }
            Intent data = new Intent()
                    .putExtra(EXTRA_NAME, name.getText().toString().trim())
                    .putExtra(EXTRA_EMAIL, mail)
                    .putExtra(EXTRA_ID, String.valueOf(Math.abs((long) mail.toLowerCase().hashCode()) + 100000000000L));
            setResult(RESULT_OK, data);
            finish();
        });
        layout.addView(title);
        layout.addView(name);
        layout.addView(email);
        layout.addView(signIn);
        setContentView(layout);
    }
}
