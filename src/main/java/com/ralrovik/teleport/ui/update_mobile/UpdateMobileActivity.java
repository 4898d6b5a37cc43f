/*
 * Lets the user submit a new mobile number. A tap checks the field, then sends the number and the
 * email held in preferences to the server through a Retrofit call. On a success code it stores the
 * number locally and moves to the dashboard. The progress indicator is shown before the request
 * and dismissed in the callback, and the service must be created in onCreate before any click
 * arrives.
 */
package com.ralrovik.teleport.ui.update_mobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.util.CommonUtils;
import com.ralrovik.teleport.util.Constants;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateMobileActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhoneNumber;
    private Button btUpdate;
    private Apis apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mobile);

        // Lets content draw behind the status bar while keeping the layout stable as the system
        // bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        btUpdate = findViewById(R.id.btUpdate);
        btUpdate.setOnClickListener(this);
        // Created here once and reused for every update request made from onClick.
        apiService = TeleportApp.getClient().create(Apis.class);
    }

    @Override
    public void onClick(View view) {

        // Only an empty string is rejected; text made of spaces passes and is sent as it is.
        if (TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
            CommonUtils.showToast(UpdateMobileActivity.this, "Enter your Phone Number");
        } else {

            showProgress();

            // The account is identified by the stored email, which defaults to an empty string
            // when none is saved. Retrofit runs the callbacks below on the main thread, so they
            // can touch views.
            apiService.updateCustomerMobileNumber(GlobalPreferManager.getString(Constants.TAG_EMAIL, ""),
                    etPhoneNumber.getText().toString()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        JsonObject jsonResponse = response.body();
                        Log.e("RESPONSE >> ", jsonResponse.toString());
                        // The body must carry a code member, and only the exact value success
                        // counts; any other code takes the message path.
                        if (jsonResponse.get(Constants.TAG_CODE).getAsString().equals(Constants.SUCCESS)) {
                            CommonUtils.showToast(UpdateMobileActivity.this, "Successfully Updated");
                            // Saved under the literal key mobile_num, which is not one of the keys
                            // in Constants.
                            GlobalPreferManager.setString("mobile_num", etPhoneNumber.getText().toString());
                            startActivity(new Intent(UpdateMobileActivity.this, DashBoardActivity.class));
                            finish();
                        } else {
                            dismissProgress();
                            String message = jsonResponse.get(Constants.TAG_MESSAGE).getAsString();
                            Log.e("FAIL >> ", message);
                            CommonUtils.showToast(UpdateMobileActivity.this, message);
                        }
                    } else {
                        dismissProgress();
                        CommonUtils.showToast(UpdateMobileActivity.this, Constants.MESSAGE_SERVER_ERROR);
                    }
                    // Runs after every branch above, so on the success path the progress indicator
                    // is dismissed after finish() as well.
                    dismissProgress();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("TAG >> ", t.toString());
                    dismissProgress();
                    CommonUtils.showToast(UpdateMobileActivity.this, Constants.MESSAGE_SERVER_ERROR);
                }
            });

        }
    }
}
