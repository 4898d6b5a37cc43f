/*
 * Robolectric tests for the My Bookings screen, run against a stub backend whose Store holds
 * orders and jobs as JSON. Most tests seed jobs straight into the Store, then move them through
 * states with the backend's own HTTP routes. They then open the screen and read the status, button
 * and tracking rows from lists laid out by hand, using waitFor for anything that depends on a
 * backend reply. A few tests skip the network and bind MyBookingAdapter or OrderTrackingAdapter
 * directly to check their tables of text, buttons and stage colours. logIn must run before any
 * seeding, because job() stamps every order and job with the logged-in customer's id.
 */
package com.ralrovik.teleport;

import static com.ralrovik.teleport.AppTestSupport.next;
import static com.ralrovik.teleport.AppTestSupport.waitFor;
import static com.ralrovik.teleport.ScreenSupport.supportMenuCallsAndChats;
import static com.ralrovik.teleport.ScreenSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrovik.teleport.adapters.MyBookingAdapter;
import com.ralrovik.teleport.adapters.OrderTrackingAdapter;
import com.ralrovik.teleport.common_interfaces.OnMyBookingClickListener;
import com.ralrovik.teleport.pojo.MyBooking;
import com.ralrovik.teleport.stub.Store;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.ui.my_bookings.MyBookingActivity;
import com.ralrovik.teleport.ui.my_bookings.fragments.provide_feed_back.ProvideFeedbackFragment;
import com.ralrovik.teleport.ui.my_bookings.fragments.view_on_map.ViewOnMapFragment;
import com.ralrovik.teleport.ui.my_bookings.fragments.view_on_map.ViewOnMapInteraction;
import com.ralrovik.teleport.ui.my_bookings.fragments.view_on_map.ViewOnMapInteractionImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {
    /**
     * The stub backend's shared data; it doubles as the lock that tests take to hold the backend
     * back.
     */
    private Store store;
    /**
     * The logged-in customer whose id goes into every seeded order and job, and whose token the
     * map screen is given.
     */
    private Store.Customer customer;

    @Before
    public void logIn() {
        store = AppTestSupport.backend().store;
        customer = AppTestSupport.loggedIn("booker");
    }

    /** An order (fields as the app sends them) and its new job, in the Store's shape; answers the jobID. */
    private String job(int serviceType, String orderNumber, String... fields) {
        // Holding the Store's monitor makes the order and its job appear together; the later test
        // that stalls the backend relies on the same lock.
        synchronized (store) {
            JsonObject order = new JsonObject();
            // Caller fields come in name/value pairs, so ("itemType", "1", "weight", "2.5") adds
            // two properties; an odd count throws on fields[i + 1].
            for (int i = 0; i < fields.length; i += 2) {
                order.addProperty(fields[i], fields[i + 1]);
            }
            // These fixed keys go in after the caller's fields, so addProperty overwrites any
            // caller field of the same name.
            order.addProperty("customer_id", customer.id);
            order.addProperty("service_type", serviceType);
            // OrderID and jobID each take their own nextId, so a job's id never equals its order's
            // id.
            order.addProperty("OrderID", "ORD" + store.nextId());
            order.addProperty("ordernumber", orderNumber);
            order.addProperty("declared", false);
            // Gson's parser accepts the unquoted keys and quoted string here; the one quote object
            // is shared by the order's quotes array and the job.
            JsonObject quote = new JsonParser().parse("{RateCardID: 'RC1', Price: 120.0}").getAsJsonObject();
            order.add("quotes", new JsonArray());
            order.getAsJsonArray("quotes").add(quote);
            store.orders.add(order);
            JsonObject job = new JsonObject();
            job.addProperty("customer_id", customer.id);
            job.addProperty("jobID", String.valueOf(store.nextId()));
            job.add("OrderID", order.get("OrderID"));
            job.add("quote", quote);
            // Status "0" is the waiting state, rendered as "Waiting ... reply" in
            // stateTableByKind.
            job.addProperty("status", "0");
            store.jobs.add(job);
            return job.get("jobID").getAsString();
        }
    }

    /**
     * findFirst().get() throws NoSuchElementException when no job has this id.
     */
    private JsonObject job(String jobId) {
        synchronized (store) {
            return store.jobs.stream().filter(j -> j.get("jobID").getAsString().equals(jobId)).findFirst().get();
        }
    }

    /**
     * Service type 0 is rendered with "Driver" wording, 1 with "Trucker", 2 with "Vendors" and 3
     * with "Warehouser", as listsEachKindAndSearches expects.
     */
    private String delivery(String orderNumber) {
        return job(0, orderNumber, "itemType", "1", "fromLocation", "Pier 1", "toLocation", "Main St 5",
                "date", "16/12/2026 10:30", "weight", "2.5");
    }

    private String mover(String orderNumber) {
        return job(1, orderNumber, "vehicleType", "2", "subvehicleType", "1", "fromLocation", "Old Town",
                "toLocation", "New Town", "date", "17/12/2026 09:00");
    }

    /**
     * The tracking tests pass transport "1" for their sea job and "2" for their air job.
     */
    private String cargo(String orderNumber, String transport) {
        return job(2, orderNumber, "commodityType", "2", "transport", transport, "fromLocation", "Port A",
                "toLocation", "Port B", "date", "18/12/2026 08:00");
    }

    private String storage(String orderNumber) {
        return job(3, orderNumber, "commodityType", "0", "location", "Depot 9", "fromDate", "01/01/2027",
                "toDate", "10/01/2027");
    }

    /** The other side of the business: one of the stub backend's own routes ("driver/acceptJob?jobID=7"). */
    private static void server(String routeAndQuery) throws IOException {
        // A plain GET to the stub's port; the body must contain "success", otherwise the assertion
        // message carries the route and the body.
        try (InputStream in = new URL("http://127.0.0.1:" + AppTestSupport.backend().port() + "/" + routeAndQuery)
                .openStream()) {
            String body = new String(in.readAllBytes());
            assertTrue(routeAndQuery + ": " + body, body.contains("\"success\""));
        }
    }

    private static void driver(String jobId, String... routes) throws IOException {
        for (String route : routes) {
            // Routes run in the order given; accept, start, then end is what takes a job to the
            // ended state shown by endedJobTakesFeedback.
            server("driver/" + route + "?jobID=" + jobId);
        }
    }

    /** From the dashboard to My Bookings, once its list of count rows (or its placeholder) shows. */
    private MyBookingActivity openMyBookings(int count) {
        // Starting at the dashboard also exercises the real navigation click that opens My
        // Bookings.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        dashboard.findViewById(R.id.tvMyBookings).performClick();
        MyBookingActivity activity = next(dashboard, MyBookingActivity.class);
        // With zero bookings there are no rows to count, so the wait is for the placeholder to
        // become visible.
        waitFor(count + " bookings", () -> count == 0
                ? activity.findViewById(R.id.tvHolder).getVisibility() == View.VISIBLE
                : rows(activity, R.id.rvMyBooking).size() == count);
        return activity;
    }

    /** The rows a list shows, laid out. */
    private static List<View> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<View> rows = new ArrayList<>();
        // Returns an empty list until the list and its adapter exist, so waitFor conditions can be
        // checked early without throwing.
        if (list == null || list.getAdapter() == null) {
            return rows;
        }
        // RecyclerView only creates holders during layout; an exact 480 by 8000 size is tall
        // enough for every row used here, and findViewHolderForAdapterPosition would give null for
        // a row left off-screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /**
     * The shadow records the drawable resource each image was loaded from, so stage colours are
     * compared by resource id.
     */
    private static int image(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ivStatusImage)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsEachKindAndSearches() {
        // Rows are expected in the order these jobs were added, one per kind.
        delivery("TP-101");
        mover("TP-202");
        cargo("TP-303", "1");
        storage("TP-404");
        MyBookingActivity activity = openMyBookings(4);
        List<View> rows = rows(activity, R.id.rvMyBooking);
        // Text is compared exactly as the app renders it, including "Vendors's".
        assertEquals("Waiting Driver's reply", text(rows.get(0), R.id.tvStatus));
        assertEquals("Parcel", text(rows.get(0), R.id.tvItemType));
        assertEquals("10:30", text(rows.get(0), R.id.tvTime));
        assertEquals("Waiting Trucker's reply", text(rows.get(1), R.id.tvStatus));
        assertEquals("7 Ton, option 2", text(rows.get(1), R.id.tvVehicleType));
        assertEquals("Waiting Vendors's reply", text(rows.get(2), R.id.tvStatus));
        assertEquals("Waiting Warehouser's reply", text(rows.get(3), R.id.tvStatus));
        assertEquals("Depot 9", text(rows.get(3), R.id.tvLocation));

        EditText search = activity.findViewById(R.id.search);
        // Filtering runs as the text changes and ignores case: "tp-3" leaves only TP-303, and
        // clearing the box brings all four rows back.
        search.setText("tp-3");
        assertEquals(1, rows(activity, R.id.rvMyBooking).size());
        assertEquals("TP-303", text(rows(activity, R.id.rvMyBooking).get(0), R.id.tvOrderNumber));
        search.setText("");
        assertEquals(4, rows(activity, R.id.rvMyBooking).size());
    }

    @Test
    public void acceptedDeliveryShowsTheDriverOnTheMap() throws IOException {
        String jobId = delivery("TP-501");
        driver(jobId, "acceptJob");
        MyBookingActivity activity = openMyBookings(1);
        View row = rows(activity, R.id.rvMyBooking).get(0);
        assertEquals("Driver accepted your Job.", text(row, R.id.tvStatus));
        assertEquals("View In Map", text(row, R.id.tvButton));
        row.findViewById(R.id.tvButton).performClick();
        // Before any location is reported, View In Map shows a toast instead of a map.
        waitFor("no location yet", () -> "No Location Found has been updated".equals(ShadowToast.getTextOfLatestToast()));

        // Once the backend holds a location, a second click shows a marker whose coordinates are
        // printed to five decimals.
        server("driver/location?jobID=" + jobId + "&lat=12.9716&lng=77.5946");
        activity.onBackPressed();
        waitFor("the list again", () -> rows(activity, R.id.rvMyBooking).size() == 1);
        rows(activity, R.id.rvMyBooking).get(0).findViewById(R.id.tvButton).performClick();
        waitFor("the driver's marker", () -> activity.findViewById(R.id.mapView) != null
                && text(activity.findViewById(android.R.id.content), R.id.mapView).contains("Marker: 12.97160, 77.59460"));
    }

    @Test
    public void acceptedCargoTracksItsStagesByTransport() throws IOException {
        String sea = cargo("TP-601", "1");
        String air = cargo("TP-602", "2");
        driver(sea, "acceptJob");
        driver(air, "acceptJob");
        // Order status is set by OrderID, not jobID; at status 3 the third stage (index 2) is
        // current and so yellow, as in stageColouringByOrderStatus.
        server("vendor/orderStatus?order_status=3&orderID=" + job(sea).get("OrderID").getAsString());
        MyBookingActivity activity = openMyBookings(2);
        assertEquals("Track & Trace", text(rows(activity, R.id.rvMyBooking).get(0), R.id.tvButton));
        rows(activity, R.id.rvMyBooking).get(0).findViewById(R.id.tvButton).performClick();
        // Both sea and air jobs list seven stages.
        waitFor("sea stages", () -> rows(activity, R.id.rvOrderTracking).size() == 7);
        List<View> stages = rows(activity, R.id.rvOrderTracking);
        assertEquals("Loaded on vessel", text(stages.get(2), R.id.tvStatus));
        assertEquals(R.drawable.order_tracking_yellow, image(stages.get(2)));

        activity.onBackPressed();
        waitFor("the list again", () -> rows(activity, R.id.rvMyBooking).size() == 2);
        rows(activity, R.id.rvMyBooking).get(1).findViewById(R.id.tvButton).performClick();
        // The sea list also had seven rows, so the wait checks the second stage's text to be sure
        // the air list is showing.
        waitFor("air stages", () -> rows(activity, R.id.rvOrderTracking).size() == 7
                && "Cargo picked up".equals(text(rows(activity, R.id.rvOrderTracking).get(1), R.id.tvStatus)));
        // The air job got no order status call, yet its first stage is expected yellow.
        assertEquals(R.drawable.order_tracking_yellow, image(rows(activity, R.id.rvOrderTracking).get(0)));
    }

    @Test
    public void endedJobTakesFeedback() throws IOException {
        String jobId = mover("TP-701");
        driver(jobId, "acceptJob", "startJob", "endJob");
        MyBookingActivity activity = openMyBookings(1);
        View row = rows(activity, R.id.rvMyBooking).get(0);
        assertEquals("Trucker ended Service.Please pay and provide feedback", text(row, R.id.tvStatus));
        row.findViewById(R.id.tvButton).performClick();
        // The review form is a fragment that appears after the click, so its views are looked up
        // only once it exists.
        waitFor("the review form", () -> activity.findViewById(R.id.etReview) != null);
        ((EditText) activity.findViewById(R.id.etReview)).setText("Careful movers");
        ((RatingBar) activity.findViewById(R.id.rbRating)).setRating(4);
        activity.findViewById(R.id.btSubmit).performClick();
        // The list reloads after submission, so the wait is for the refreshed status rather than
        // the row count alone.
        waitFor("the list again", () -> rows(activity, R.id.rvMyBooking).size() == 1
                && "Feedback provided".equals(text(rows(activity, R.id.rvMyBooking).get(0), R.id.tvStatus)));
        assertEquals("Careful movers", job(jobId).get("review").getAsString());
        assertEquals(4.0, job(jobId).get("rating").getAsDouble(), 0);
        // Submitted feedback moves the job to status "5", the "Feedback provided" state.
        assertEquals("5", job(jobId).get("status").getAsString());
    }

    @Test
    public void supportOpensCallAndChat() {
        MyBookingActivity activity = openMyBookings(0);
        supportMenuCallsAndChats(activity);
    }

    /** The user leaves while the tracking request is out; its late reply finds no screen and is dropped. */
    @Test
    public void aTrackingReplyAfterTheScreenIsGoneIsDropped() throws IOException {
        String sea = cargo("TP-901", "1");
        driver(sea, "acceptJob");
        // Built directly rather than through the dashboard, so the test owns the controller it
        // destroys later.
        ActivityController<MyBookingActivity> screen = Robolectric.buildActivity(MyBookingActivity.class).setup();
        waitFor("the booking", () -> rows(screen.get(), R.id.rvMyBooking).size() == 1);
        // Clearing the log makes sure only the reply to the request below can satisfy the final
        // wait.
        ShadowLog.clear();
        // The click sends the tracking request and idling the main looper lets it go out; the
        // screen is then destroyed while the backend waits on the lock.
        synchronized (store) { // the stub backend answers only once the screen is gone
            rows(screen.get(), R.id.rvMyBooking).get(0).findViewById(R.id.tvButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            screen.pause().stop().destroy();
        }
        // Passing means the late reply was logged under "RESPONSE >> " and nothing failed after
        // the screen was gone.
        waitFor("the tracking reply", () -> !ShadowLog.getLogsForTag("RESPONSE >> ").isEmpty());
    }

    @Test
    public void anUnreachableServerLeavesNoProgressShowing() {
        // The backend is made unreachable before the screen is built, so the very first load
        // fails.
        AppTestSupport.backendUnreachable();
        MyBookingActivity activity = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        // A failed load must both dismiss the progress dialog and show the generic error toast.
        waitFor("the progress dismissed", () -> ScreenSupport.dialog(activity, "progress_dialog") == null);
        assertEquals("Something went wrong please try again!", ShadowToast.getTextOfLatestToast());
    }

    /** The feedback and map screens made by newInstance act on the booking they were made for. */
    @Test
    public void screensMadeByNewInstanceKeepTheirBooking() throws IOException {
        String ended = mover("TP-951");
        driver(ended, "acceptJob", "startJob", "endJob");
        String accepted = delivery("TP-952");
        driver(accepted, "acceptJob");
        server("driver/location?jobID=" + accepted + "&lat=1.5&lng=2.5");
        MyBookingActivity activity = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        // The form is submitted untouched; the wait proves the fragment sends its review for the
        // job id it was built with.
        show(activity, ProvideFeedbackFragment.newInstance(ended, "4"));
        activity.findViewById(R.id.btSubmit).performClick();
        waitFor("the review stored", () -> "5".equals(job(ended).get("status").getAsString()));
        // The map fragment gets the job id and the customer's token directly, with no list row
        // involved.
        show(activity, ViewOnMapFragment.newInstance(accepted, customer.token));
        waitFor("the driver's marker", () -> activity.findViewById(R.id.mapView) != null
                && text(activity.findViewById(android.R.id.content), R.id.mapView).contains("Marker: 1.50000, 2.50000"));
    }

    private static void show(MyBookingActivity activity, Fragment fragment) {
        // The fragment replaces the container and goes on the back stack; idling the main looper
        // runs the commit and the fragment's start-up.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, fragment)
                .addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAddressWithNoGeocodingResultIsAFailure() {
        List<String> told = new ArrayList<>();
        // The listener may be called off the main thread, so results are collected in a list and
        // awaited; a success would add the LatLng and fail the assertion.
        new ViewOnMapInteractionImpl().getLatLongFromGivenAddress(RuntimeEnvironment.getApplication(), "Atlantis Lane",
                new ViewOnMapInteraction.OnViewOnMapListener() {
                    public void showProgress() {
                    }

                    public void dismissProgress() {
                    }

                    public void onFail(String msg) {
                        told.add(msg);
                    }

                    public void onSuccess(double lat, double lng) {
                    }

                    public void onSuccessGetLocationFromAddress(LatLng latLng) {
                        told.add(latLng.toString());
                    }
                });
        // Any reply, success or failure, ends the wait; the assertion then checks that it was the
        // failure message.
        waitFor("the geocoding reply", () -> !told.isEmpty());
        assertEquals("No Location Found", told.get(0));
    }

    /** Status text and button for each kind and state, and what each button hands on. */
    @Test
    public void stateTableByKind() {
        // The dashboard serves only as a themed context for inflating rows.
        Activity host = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        String[] who = {"Driver", "Trucker", "Vendor", "Warehouser"};
        // Kind 3 has no button in states 1 and 3, so its entries are null.
        String[] button = {"View In Map", "View In Map", "Track & Trace", null};
        String[] action = {"view_in_map", "view_in_map", "track_and_trace", null};
        List<String> clicks = new ArrayList<>();
        OnMyBookingClickListener listener = new OnMyBookingClickListener() {
            public void onButtonClick(String what, int position) {
                clicks.add(what + " " + position);
            }

            public void onButtonClick(String what, MyBooking booking) {
                clicks.add(what + " " + booking.getId());
            }
        };
        // Four kinds by six states gives 24 separate bindings, each with a fresh adapter.
        for (int kind = 0; kind < 4; kind++) {
            for (int state = 0; state <= 5; state++) {
                MyBooking booking = new MyBooking();
                // The id "J" plus the state lets the click record show which booking was handed
                // on.
                booking.setId("J" + state);
                booking.setOrderType(kind);
                booking.setOrderNumber("");
                booking.setState(String.valueOf(state));
                booking.setDate("16/12/2026 10:30");
                MyBookingAdapter adapter = new MyBookingAdapter(host, new ArrayList<>(List.of(booking)));
                adapter.setClickListener(listener);
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
                adapter.onBindViewHolder(holder, 0);
                String where = "kind " + kind + " state " + state;
                // Kind 2 says "Vendors" only while waiting and "Vendor" after that; for example,
                // kind 1 in state 3 gives "Trucker started Service.".
                String status = new String[]{"Waiting " + (kind == 2 ? "Vendors" : who[kind]) + "'s reply",
                        who[kind] + " accepted your Job.", who[kind] + " rejected your Job.", who[kind] + " started Service.",
                        who[kind] + " ended Service.Please pay and provide feedback", "Feedback provided"}[state];
                assertEquals(where, status, text(holder.itemView, R.id.tvStatus));
                TextView tvButton = holder.itemView.findViewById(R.id.tvButton);
                // State 4 always shows "Provide Feedback", states 1 and 3 show the kind's button,
                // and states 0, 2 and 5 hide it.
                String label = state == 4 ? "Provide Feedback" : state == 1 || state == 3 ? button[kind] : null;
                assertEquals(where, label == null ? View.GONE : View.VISIBLE, tvButton.getVisibility());
                if (label != null) {
                    assertEquals(where, label, tvButton.getText().toString());
                    clicks.clear();
                    tvButton.performClick();
                    // Feedback reports the position through one overload, the others the booking's
                    // id through the other; for example, kind 2 in state 1 records
                    // "track_and_trace J1".
                    assertEquals(where, state == 4 ? "feed_back 0" : action[kind] + " J" + state, clicks.get(0));
                }
            }
        }
    }

    /** order_status is 1-based: stages before it are done (green), it is current (yellow), the rest wait (gray). */
    @Test
    public void stageColouringByOrderStatus() {
        Activity host = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        int g = R.drawable.order_tracking_green, y = R.drawable.order_tracking_yellow, x = R.drawable.order_tracking_gray;
        // Each row of the table is one order status; for example, status 2 gives green, yellow,
        // gray, gray.
        int[][] expected = {{x, x, x, x}, {y, x, x, x}, {g, y, x, x}, {g, g, y, x}, {g, g, g, y}, {g, g, g, g}};
        for (int status = 0; status < expected.length; status++) {
            // A raw Adapter type lets the public createViewHolder and bindViewHolder wrappers be
            // called with view type 0.
            RecyclerView.Adapter adapter = new OrderTrackingAdapter(host, new ArrayList<>(List.of("a", "b", "c", "d")), status);
            for (int i = 0; i < 4; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(host), 0);
                adapter.bindViewHolder(holder, i);
                assertEquals("status " + status + " row " + i, expected[status][i], image(holder.itemView));
            }
        }
    }

    /** By order id as well as number; no match empties the list; feedback opens the filtered row's own job. */
    @Test
    public void searchFilter() throws IOException {
        String first = storage("TP-801");
        // This job has an empty order number, and its row is expected to show its OrderID in the
        // number field instead.
        String second = delivery("");
        driver(first, "acceptJob", "startJob", "endJob");
        driver(second, "acceptJob", "startJob", "endJob");
        String secondOrder = job(second).get("OrderID").getAsString();
        MyBookingActivity activity = openMyBookings(2);
        EditText search = activity.findViewById(R.id.search);
        // A search matching nothing leaves no rows, rather than falling back to the full list.
        search.setText("nothing");
        assertEquals(0, rows(activity, R.id.rvMyBooking).size());
        // Lower-casing the id checks that matching by OrderID also ignores case.
        search.setText(secondOrder.toLowerCase());
        List<View> rows = rows(activity, R.id.rvMyBooking);
        assertEquals(1, rows.size());
        assertEquals(secondOrder, text(rows.get(0), R.id.tvOrderNumber));
        // The feedback click reports a position; after filtering, position 0 must resolve to this
        // second job, not to the first in the full list.
        rows.get(0).findViewById(R.id.tvButton).performClick();
        waitFor("the review form", () -> activity.findViewById(R.id.btSubmit) != null);
        activity.findViewById(R.id.btSubmit).performClick();
        waitFor("the second job reviewed", () -> job(second).get("status").getAsString().equals("5"));
        // The first job stays at "4", the ended state, showing its feedback was not submitted.
        assertEquals("4", job(first).get("status").getAsString());
    }
}
