package com.ralrovik.teleport;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.places.api.Places;
import com.google.firebase.FirebaseApp;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;

import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Sets up what every screen relies on before the first one starts: preferences, Firebase, Places, the two
 * Retrofit clients (backend and map web API, their base URLs are settings in the resources) and
 * the label tables that MyBookingAdapter reads by code.
 */
public class TeleportApp extends Application {

    /** Item type labels by DeliveryActivity's item code (0 docs to 6 others). */
    public static String[] ARRAY_DELIVERY;
    /** Commodity labels by commodity code, the positions of R.array.array_commodity. */
    public static String[] ARRAY_COMMODITY;
    /** Vehicle labels by VehicleTypeFragment's vehicle type code. */
    public static String[] ARRAY_MOVER;

    private static Retrofit client;
    private static Retrofit mapClient;

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalPreferManager.init(this);
        FirebaseApp.initializeApp(this);
        Places.initialize(this, getString(R.string.api_key));
        client = buildClient(getString(R.string.base_url));
        mapClient = buildClient(getString(R.string.map_base_url));
        ARRAY_DELIVERY = getResources().getStringArray(R.array.array_delivery);
        ARRAY_COMMODITY = getResources().getStringArray(R.array.array_commodity);
        ARRAY_MOVER = getResources().getStringArray(R.array.array_mover);
    }

    private static Retrofit buildClient(String baseUrl) {
        // Scalars first, so that plain String parts go out as text; JsonObject replies fall to Gson.
        // Replies are handed to the main thread, where the screens' callbacks touch their views.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getClient() {
        return client;
    }

    public static Retrofit getMapClient() {
        return mapClient;
    }

    public static RequestBody createRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
