/*
 * Stub backend (see StubBackend): the places it knows (stubs/backend/data/places.txt), found by
 * text the way the map web API routes (MapRoutes) answer, and the route length between two of them.
 */
package com.ralrovik.teleport.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class PlaceList {

    static final class Place {
        final String id;
        final String name;
        /** "name, street": the address the app shows and sends back. */
        final String address;
        final double lat;
        final double lng;

        Place(String[] row) {
            id = row[0];
            name = row[1];
            address = row[1] + ", " + row[2];
            lat = Double.parseDouble(row[3]);
            lng = Double.parseDouble(row[4]);
        }
    }

    final List<Place> places = new ArrayList<>();

    static PlaceList load() {
        PlaceList list = new PlaceList();
        for (String[] row : DataFile.rows("places.txt")) {
            list.places.add(new Place(row));
        }
        return list;
    }

    /** The places whose address holds every word of text (all of them for an empty text). */
    List<Place> matching(String text) {
        List<Place> found = new ArrayList<>();
        for (Place place : places) {
            boolean all = true;
            for (String word : text.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
                all &= place.address.toLowerCase(Locale.ROOT).contains(word);
            }
            if (all) {
                found.add(place);
            }
        }
        return found;
    }

    /** The place an address sent by the app names: the first match of its text, or null. */
    Place find(String address) {
        List<Place> found = address.trim().isEmpty() ? new ArrayList<>() : matching(address.trim());
        return found.isEmpty() ? null : found.get(0);
    }

    /** Great-circle kilometres between two addresses, or unknownKm when either is not a known place. */
    double distanceKm(String from, String to, double unknownKm) {
        Place a = find(from);
        Place b = find(to);
        if (a == null || b == null) {
            return unknownKm;
        }
        return km(a.lat, a.lng, b.lat, b.lng);
    }

    /** Great-circle kilometres between two points. */
    static double km(double latA, double lngA, double latB, double lngB) {
        double dLat = Math.toRadians(latB - latA);
        double dLng = Math.toRadians(lngB - lngA);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(latA)) * Math.cos(Math.toRadians(latB)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
