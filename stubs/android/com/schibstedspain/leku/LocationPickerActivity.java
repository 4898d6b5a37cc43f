/*
 * Replacement for leku's LocationPickerActivity (leku is served by no registry): a plain picker
 * instead of a map. It lists the places the map web API setting (the stub backend here) knows, and
 * takes a typed address, resolved through geocode/json. The picked address is answered, with
 * RESULT_OK, as the extra "location_address".
 */
package com.schibstedspain.leku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

public class LocationPickerActivity extends Activity {
    public static final String LOCATION_ADDRESS = "location_address";
    private static final String EXTRA_PLACES_KEY = "places_key";
    private static final String EXTRA_GEOLOC_KEY = "geoloc_key";
    private static final String EXTRA_OK_ON_BACK = "ok_on_back";

    private EditText address;
    private ArrayAdapter<String> adapter;

    public static class Builder {
        private String placesKey;
        private String geolocKey;
        private boolean okOnBack;

        public Builder withGooglePlacesApiKey(String key) {
            placesKey = key;
            return this;
        }

        /** The key for geocoding; without one the Places key is used. */
        public Builder withGeolocApiKey(String key) {
            geolocKey = key;
            return this;
        }

        /** This picker shows no map, so there is no satellite view to hide. */
        public Builder withSatelliteViewHidden() {
            return this;
        }

        /** This picker has no voice search. */
        public Builder withVoiceSearchHidden() {
            return this;
        }

        /** Back then answers RESULT_OK too, with no address as none was picked. */
        public Builder shouldReturnOkOnBackPressed() {
            okOnBack = true;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, LocationPickerActivity.class)
                    .putExtra(EXTRA_PLACES_KEY, placesKey)
                    .putExtra(EXTRA_GEOLOC_KEY, geolocKey != null ? geolocKey : placesKey)
                    .putExtra(EXTRA_OK_ON_BACK, okOnBack);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText("Type an address, or pick a place below");
        address = new EditText(this);
        address.setId(android.R.id.edit);
        address.setHint("Address");
        Button find = new Button(this);
        find.setId(android.R.id.button1);
        find.setText("Use this address");
        find.setOnClickListener(v -> geocode(address.getText().toString().trim()));
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> answer(adapter.getItem(position)));
        layout.addView(title);
        layout.addView(address);
        layout.addView(find);
        layout.addView(list);
        setContentView(layout);
        listPlaces();
    }

    /** Every place the map web API suggests for an empty search. */
    private void listPlaces() {
        call("place/autocomplete/json?key=" + key(EXTRA_PLACES_KEY) + "&input=", reply -> {
            JSONArray predictions = reply.optJSONArray("predictions");
            for (int i = 0; predictions != null && i < predictions.length(); i++) {
                adapter.add(predictions.optJSONObject(i).optString("description"));
            }
        });
    }

    private void geocode(String typed) {
        if (typed.isEmpty()) {
            address.setError("Invalid");
            return;
        }
        call("geocode/json?key=" + key(EXTRA_GEOLOC_KEY) + "&address=" + AutocompleteActivity.encode(typed), reply -> {
            JSONArray results = reply.optJSONArray("results");
            if ("OK".equals(reply.optString("status")) && results != null && results.length() > 0) {
                answer(results.optJSONObject(0).optString("formatted_address"));
            } else {
                address.setError("No place found for this address (" + reply.optString("status") + ")");
            }
        });
    }

    private String key(String extra) {
        return AutocompleteActivity.encode(getIntent().getStringExtra(extra));
    }

    private interface OnReply {
        void onReply(JSONObject reply);
    }

    private void call(String route, OnReply onReply) {
        new Thread(() -> {
            try {
                JSONObject reply = AutocompleteActivity.callMapWebApi(this, route);
                runOnUiThread(() -> onReply.onReply(reply));
            } catch (IOException | JSONException e) {
                runOnUiThread(() -> address.setError("The map service can't be reached: " + e));
            }
        }).start();
    }

    /**
     * Only the address is answered; leku's picker also answers the chosen point's latitude and
     * longitude, among other extras.
     */
    private void answer(String location) {
        setResult(RESULT_OK, new Intent().putExtra(LOCATION_ADDRESS, location));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(EXTRA_OK_ON_BACK, false)) {
            setResult(RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }
}
