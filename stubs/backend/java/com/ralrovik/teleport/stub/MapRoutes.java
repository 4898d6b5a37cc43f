/*
 * Stub backend (see StubBackend): the two Google map web API routes the app reaches through its
 * map_base_url setting (http://127.0.0.1:8089/maps/api/), answered from the place list
 * (PlaceList) in Google's reply shapes: place/autocomplete/json (the Places search screen and the
 * map picker stand-ins) and geocode/json (Apis.getLatLongFromAddress, the map picker).
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class MapRoutes {
    private MapRoutes() {
    }

    static void register(StubBackend backend) {
        backend.route("maps/api/place/autocomplete/json", request -> {
            JsonObject answer = new JsonObject();
            JsonArray predictions = new JsonArray();
            answer.add("predictions", predictions);
            // An empty input matches every place here and gets OK, and every match is returned,
            // whereas Google's Place Autocomplete answers an empty input with INVALID_REQUEST and
            // returns at most five predictions.
            List<PlaceList.Place> found = PlaceList.load().matching(request.get("input").trim());
            for (PlaceList.Place place : found) {
                JsonObject formatting = new JsonObject();
                formatting.addProperty("main_text", place.name);
                formatting.addProperty("secondary_text", place.address.substring(place.name.length() + 2));
                JsonObject prediction = new JsonObject();
                prediction.addProperty("description", place.address);
                prediction.addProperty("place_id", place.id);
                prediction.add("structured_formatting", formatting);
                predictions.add(prediction);
            }
            answer.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
            return answer;
        });

        backend.route("maps/api/geocode/json", request -> {
            JsonObject answer = new JsonObject();
            JsonArray results = new JsonArray();
            answer.add("results", results);
            List<PlaceList.Place> found = request.get("address").trim().isEmpty()
                    ? java.util.Collections.emptyList() : PlaceList.load().matching(request.get("address").trim());
            for (PlaceList.Place place : found) {
                JsonObject location = new JsonObject();
                location.addProperty("lat", place.lat);
                location.addProperty("lng", place.lng);
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject result = new JsonObject();
                result.addProperty("formatted_address", place.address);
                result.addProperty("place_id", place.id);
                result.add("geometry", geometry);
                results.add(result);
            }
            answer.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
            return answer;
        });
    }
}
