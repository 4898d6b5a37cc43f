/*
 * Runs the map screen's two Retrofit requests. The driver location request goes to the app's main
 * client with the job id and token. The address lookup goes to the separate map client with the
 * api_key string resource. Replies are parsed as Gson JsonObjects and passed to the listener as
 * coordinates or user-facing messages. Only the driver request shows and hides progress.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.view_on_map;

import android.content.Context;
import android.util.Log;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewOnMapInteractionImpl implements ViewOnMapInteraction {

    @Override
    public void getDriverLocation(String jobId,String token, final OnViewOnMapListener onViewOnMapListener) {
        // Progress is shown before the call is queued. Each path in both callbacks below then
        // dismisses it once before reporting a result.
        onViewOnMapListener.showProgress();

        Call<JsonObject> call = TeleportApp.getClient().create(Apis.class).getDriverLocation(jobId,token);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()){
                    JsonObject data = response.body();
                    // The body's "code" field decides the outcome: "success" leads to coordinates,
                    // any other value leads to a failure message.
                    String code = data.get("code").getAsString();
                    Log.e("RESPONSE >> ",data.toString());
                    if (code.equals("success")){//On success
                        // Dismissed before parsing, so the dialog also closes when the coordinates
                        // are missing.
                        onViewOnMapListener.dismissProgress();
                        JsonObject value = data.getAsJsonObject("value");
                        // Lat and Lng must both be non-null. For example {"Lat":12.9,"Lng":null}
                        // reports a failure and not a position.
                        if (!value.get("Lat").isJsonNull() && !value.get("Lng").isJsonNull()){
                            double latitude = value.get("Lat").getAsDouble();
                            double longitude = value.get("Lng").getAsDouble();

                            onViewOnMapListener.onSuccess(latitude,longitude);
                        }else {
                            onViewOnMapListener.onFail("No Location Found has been updated");
                        }

                    }else{//On fail
                        onViewOnMapListener.dismissProgress();
                        // When a failed reply has "value", that value is only logged and the user
                        // sees "Invalid Token". Otherwise the server's "message" text is shown.
                        if (data.has("value")){
                            Log.e("FAIL >> ",data.get("value").getAsString());
                            onViewOnMapListener.onFail("Invalid Token");
                        }else {
                            onViewOnMapListener.onFail(data.get("message").getAsString());
                        }
                    }
                }else {
                    // A non-2xx HTTP status gives the generic retry message.
                    onViewOnMapListener.dismissProgress();
                    onViewOnMapListener.onFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG >> ",t.toString());
                // Called for network or conversion errors, which are reported with the same
                // generic message.
                onViewOnMapListener.dismissProgress();
                onViewOnMapListener.onFail("Something went wrong please try again!");
            }
        });
    }

    @Override
    public void getLatLongFromGivenAddress(Context context, String address, final OnViewOnMapListener onViewOnMapListener) {
        // The address is passed as given, together with the API key from resources.
        Call<JsonObject> call = TeleportApp.getMapClient().create(Apis.class).getLatLongFromAddress(context.getResources().getString(R.string.api_key), address);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject data = response.body();
                // A non-2xx reply has no body and an unknown address no result: both are failures.
                if (data == null || data.getAsJsonArray("results").size() == 0) {
                    onViewOnMapListener.onFail(data == null ? "Something went wrong please try again!" : "No Location Found");
                    return;
                }
                // Only the first result's geometry.location is used; any further matches are
                // ignored.
                JsonObject res = data.getAsJsonArray("results").get(0).getAsJsonObject().getAsJsonObject("geometry").getAsJsonObject("location");
                double lat = res.get("lat").getAsDouble();
                double lng = res.get("lng").getAsDouble();

                onViewOnMapListener.onSuccessGetLocationFromAddress(new LatLng(lat,lng));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network error this logs and reports the generic message.
                Log.e("TAG >> ",t.toString());
                onViewOnMapListener.onFail("Something went wrong please try again!");
            }
        });
    }
}
