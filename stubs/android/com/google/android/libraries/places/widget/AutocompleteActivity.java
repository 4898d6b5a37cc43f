/*
 * Stand-in for the Places SDK's search screen (Google's Places server can't be reached here): a
 * text field and the suggestions the map web API setting (the app's map_base_url string, the stub
 * backend here) answers to place/autocomplete/json for the typed text. Choosing one answers
 * RESULT_OK with the Place; a failed search answers RESULT_ERROR with its Status.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteActivity extends Activity implements TextWatcher, AdapterView.OnItemClickListener {
    public static final int RESULT_ERROR = 2;

    private EditText query;
    private ArrayAdapter<String> adapter;
    private final List<Place> places = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        query = new EditText(this);
        query.setId(android.R.id.edit);
        query.setHint("Search a place");
        query.addTextChangedListener(this);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        layout.addView(query);
        layout.addView(list);
        setContentView(layout);
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String input = s.toString();
        new Thread(() -> {
            try {
                JSONObject reply = callMapWebApi(this, "place/autocomplete/json?key=" + encode(Places.getApiKey())
                        + "&input=" + encode(input));
                runOnUiThread(() -> show(input, reply));
            } catch (IOException | JSONException e) {
                runOnUiThread(() -> fail(CommonStatusCodes.NETWORK_ERROR, e.toString()));
            }
        }).start();
    }

    /** Shows the predictions for input, unless the text has changed since it was asked. */
    private void show(String input, JSONObject reply) {
        if (isFinishing() || !input.equals(query.getText().toString())) {
            return;
        }
        String status = reply.optString("status");
        if (!status.equals("OK") && !status.equals("ZERO_RESULTS")) {
            fail(CommonStatusCodes.ERROR, status + ": " + reply.optString("error_message"));
            return;
        }
        places.clear();
        adapter.clear();
        JSONArray predictions = reply.optJSONArray("predictions");
        for (int i = 0; predictions != null && i < predictions.length(); i++) {
            JSONObject prediction = predictions.optJSONObject(i);
            places.add(new Place(prediction.optJSONObject("structured_formatting").optString("main_text"),
                    prediction.optString("description")));
            adapter.add(prediction.optString("description"));
        }
    }

    private void fail(int code, String message) {
        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, new Status(code, message)));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, places.get(position)));
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int before, int count, int after) {
    }

    /** URL-encodes a query value; also used by the map picker stand-in. */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GETs route (path and query) from the app's map web API base URL (its map_base_url string) and
     * reads the JSON answer. Blocks: call it off the main thread. Also used by the map picker
     * stand-in (com.schibstedspain.leku.LocationPickerActivity).
     */
    public static JSONObject callMapWebApi(Context context, String route) throws IOException, JSONException {
        int setting = context.getResources().getIdentifier("map_base_url", "string", context.getPackageName());
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(setting) + route).openConnection();
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
