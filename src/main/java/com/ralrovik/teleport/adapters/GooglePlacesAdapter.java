/*
 * Supplies place-description suggestions to an auto-complete view by querying the Places
 * autocomplete web service. When the user types, the Filter from getFilter runs performFiltering
 * on a worker thread, which calls autocomplete with the typed text. autocomplete builds the
 * request URL, reads the JSON reply over HttpURLConnection and collects each prediction's
 * "description" into a list. publishResults then swaps that list into resultList, which getCount
 * and getItem read instead of ArrayAdapter's own storage, and notifies the view. resultList is the
 * only state the filter and the adapter methods share.
 */
package com.ralrovik.teleport.adapters;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlacesAdapter extends ArrayAdapter<String> implements Filterable {
    private static final String LOG_TAG = "ExampleApp";

    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";

    private static final String API_KEY = "YOUR_PLACES_API_KEY";

    private ArrayList<String> resultList;

    public GooglePlacesAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        // resultList is null until a filter result is published, and again after a request that
        // failed, so the count is 0 in both cases.
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public String getItem(int position) {
        // Valid only for positions below getCount, since it reads resultList directly.
        return resultList.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves filterResults empty with count 0, so no request is
                // made.
                if (constraint != null) {
                    // Retrieve the autocomplete results. This runs on a worker thread, so the
                    // list getCount and getItem read is only replaced in publishResults.
                    ArrayList<String> results = autocomplete(constraint.toString());

                    // Assign the data to the FilterResults
                    filterResults.values = results;
                    filterResults.count = results != null ? results.size() : 0;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null constraint keeps the previous list; otherwise the list is replaced, with
                // null when autocomplete failed.
                if (constraint != null) {
                    resultList = (ArrayList<String>) results.values;
                }
                // A count of 0 covers an empty reply, a failed request and a null constraint, and
                // each invalidates the data set; a non-empty list makes the view redraw.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    /**
     * Returns null when the URL can't be built, the connection or read fails, or the reply has no
     * "predictions" array. If a prediction lacks "description", the list keeps only the entries
     * added before it. A reply holding two predictions gives a two-element list in reply order.
     */
    private static ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?key=" + API_KEY);

            // Encoding keeps spaces and '&' in the typed text inside one parameter; "new york" is
            // sent as "new+york".
            String inputParam = "&input=" + URLEncoder.encode(input, "utf8");
            sb.append(inputParam);
            URL url = new URL(sb.toString());
            // The API key is left out of the printed URL
            System.out.println("URL: " + PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON + inputParam);
            conn = (HttpURLConnection) url.openConnection();
            // No charset is given, so the reply is decoded with the platform default.
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                // Only the first read chars of the buffer are appended, so a short final chunk
                // adds no leftover data from the previous read.
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "Error processing Places API URL", e);
            return resultList;
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error connecting to Places API", e);
            return resultList;
        } finally {
            // Runs after success and after both early returns, so the connection is released on
            // every path.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // A missing "predictions" key throws JSONException here, which the catch below turns
            // into a null result.
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            resultList = new ArrayList<String>(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {

                System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                System.out.println("============================================================");
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Cannot process JSON results", e);
        }

        return resultList;
    }
}
