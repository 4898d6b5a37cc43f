/*
 * Drives the storage booking flow through Robolectric against the backend. A storage form is
 * filled and sent for quotes. The quotes screen then lists a row and a map marker per warehouse
 * the backend found, or offers to declare the order when none is near. The helpers at the end
 * build a filled form and move it on to the quotes screen, which the tests then book, declare or
 * back out of. Other tests check the form's validation, the storage class and perishable codes
 * sent, and the inclusive day count the quote rows show.
 */
package com.ralrovik.teleport;

import static com.ralrovik.teleport.AppTestSupport.*;
import static com.ralrovik.teleport.ScreenSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrovik.teleport.adapters.QuoteStorageAdapter;
import com.ralrovik.teleport.pojo.QuoteStorage;
import com.ralrovik.teleport.stub.Store;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.confirm_payment.ConfirmPaymentActivity;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.ui.storage.StorageActivity;
import com.ralrovik.teleport.ui.storage_location.StorageLocationActivity;
import com.ralrovik.teleport.util.Constants;
import com.schibstedspain.leku.LocationPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * A location the tests expect no warehouse to be near, so its quotes screen offers declare
     * only.
     */
    static final String CORNICHE = "Abu Dhabi Corniche, Corniche Road, Abu Dhabi";
    /**
     * Set before each test, and used to fetch the customer's jobs by token.
     */
    private Store.Customer customer;

    @Before
    public void logIn() {
        customer = loggedIn("storage");
    }

    @Test
    public void storageFormGetsAQuoteAndAMarkerPerNearWarehouse() throws Exception {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        click(dashboard, R.id.tvStorage);
        StorageActivity storage = next(dashboard, StorageActivity.class);

        click(storage, R.id.tvLocation);
        AutocompleteActivity search = startedForResult(storage, AutocompleteActivity.class);
        // Typing this must give exactly one suggestion, which becomes the location as asserted
        // below.
        type(search, android.R.id.edit, "gold souk");
        ListView suggestions = search.findViewById(android.R.id.list);
        waitFor("suggestions", () -> suggestions.getAdapter().getCount() == 1);
        suggestions.performItemClick(null, 0, 0);
        answer(storage, search);
        assertEquals(SOUK, text(storage, R.id.tvLocation));
        // The map picker then replaces the searched location with the geocoded one.
        click(storage, R.id.ivLocation);
        LocationPickerActivity picker = startedForResult(storage, LocationPickerActivity.class);
        type(picker, android.R.id.edit, "al quoz");
        click(picker, android.R.id.button1);
        waitFor("geocoding", picker::isFinishing);
        answer(storage, picker);
        assertEquals("Al Quoz Industrial Area, Al Quoz Industrial Area 3, Dubai", text(storage, R.id.tvLocation));

        // The to date cannot be picked before a from date; once one is, the to picker's minimum is
        // that day.
        click(storage, R.id.tvToDate);
        assertEquals("Select From date", ShadowToast.getTextOfLatestToast());
        click(storage, R.id.tvFromDate);
        DatePickerDialog from = (DatePickerDialog) dialog(storage, "from_date_picker").getDialog();
        // Months are zero-based, so 0 is January and this is 20 January 2027.
        from.updateDate(2027, 0, 20);
        press(from, POSITIVE);
        click(storage, R.id.tvToDate);
        DatePickerDialog to = (DatePickerDialog) dialog(storage, "to_date_picker").getDialog();
        // SimpleDateFormat parses to midnight in the default time zone, so the to picker's minimum
        // must be the start of the chosen from day.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("20/01/2027").getTime(), to.getDatePicker().getMinDate());
        // Month 1 is February: 20 January to 18 February counts 12 + 18 = 30 days with both ends
        // included, the duration each row must show.
        to.updateDate(2027, 1, 18);
        press(to, POSITIVE);
        choose(storage, R.id.tvType, "type_dialog", 1);
        // This commodity position shows containerOther for a typed description, and that typed
        // text is what the order sends as commodity_description.
        choose(storage, R.id.ivCommodity, "commodity_dialog", 7);
        assertTrue(visible(storage, R.id.containerOther));
        type(storage, R.id.etCommodityDetail, "Archive files");
        type(storage, R.id.etSpaceRequired, "10");
        type(storage, R.id.etValue, "5000");
        choose(storage, R.id.tvCurrency, "currency_dialog", 3);
        click(storage, R.id.cbGeneral);
        // Checking perishable unchecks general, as asserted next, so only one storage class is
        // ever sent.
        click(storage, R.id.cbPerishable);
        assertFalse(((android.widget.CheckBox) storage.findViewById(R.id.cbGeneral)).isChecked());
        // A cold perishable type narrows the warehouses to those that take cold goods.
        click(storage, R.id.rbCold);
        click(storage, R.id.cbInsurance);
        click(storage, R.id.btContinue);

        StorageLocationActivity quotes = next(storage, StorageLocationActivity.class);
        RecyclerView rows = quotes.findViewById(R.id.rvQuote);
        waitFor("the storage quotes", () -> rows.getAdapter() != null);
        JsonObject order = lastOrder();
        assertEquals("3", order.get("service_type").getAsString());
        assertEquals("Archive files", order.get("commodity_description").getAsString());
        assertEquals("20/01/2027", order.get("fromDate").getAsString());
        JsonArray sent = order.getAsJsonArray("quotes");
        // Jebel Ali, Al Quoz and the airport store take cold goods; Sharjah's does not.
        assertEquals(3, sent.size());
        // Rows exist only after a layout pass, so the list is laid out before findViewByPosition
        // is called.
        layOut(rows);
        for (int i = 0; i < 3; i++) {
            View row = rows.getLayoutManager().findViewByPosition(i);
            // Each row's price is the Price of the quote at the same position in the order the
            // backend stored. For Al Quoz, 1.2 × 1.5 × 3.67 × 10 × 30 comes to 1981.8, shown as
            // the whole number 1982.
            assertEquals(sent.get(i).getAsJsonObject().get("Price").getAsInt() + " AED", text(row, R.id.tvPrice));
            // 0.5 % of 5000 for the one month begun.
            assertEquals("25 AED", text(row, R.id.tvInsurance));
            assertEquals("30 Days", text(row, R.id.tvDuration));
        }
        // Al Quoz: 1.2 USD a cbm-day x 1.5 cold x 3.67 AED x 10 cbm x 30 days.
        assertEquals("1982 AED", text(rows.getLayoutManager().findViewByPosition(1), R.id.tvPrice));
        // Splitting on "Marker: " gives one more piece than there are markers, so 4 pieces means
        // one marker per quote.
        waitFor("the markers", () -> map(quotes).split("Marker: ").length == 4);
        // One marker must sit at these coordinates, printed to five decimal places.
        assertTrue(map(quotes).contains("Marker: 25.14000, 55.23000"));
    }

    @Test
    public void bookingAQuoteCreatesTheStorageJob() {
        // Books the second quote, position 1, of an order for the souk.
        StorageLocationActivity quotes = quotes(form(SOUK));
        RecyclerView rows = quotes.findViewById(R.id.rvQuote);
        layOut(rows);
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.tvConfirmBooking).performClick();
        ConfirmPaymentActivity pay = next(quotes, ConfirmPaymentActivity.class);
        // The payment screen shows no address section for this storage booking.
        assertFalse(visible(pay, R.id.containerAddressMain));
        JsonObject order = lastOrder();
        click(pay, R.id.btMakePayment);
        // The success message carries the order number the backend gave the order.
        String success = "Your order id is #" + order.get("ordernumber").getAsString();
        waitFor("the success dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && message.getText().toString().startsWith(success);
        });
        // The job must hold exactly the quote that was booked, the second one sent with the order.
        assertEquals(order.getAsJsonArray("quotes").get(1), jobOf(order).get("quote"));
        // Reads the customer's jobs back by token; the first warehousingservice entry is taken as
        // this booking.
        JsonObject stored = post(backend().port(), "getJobWithCustomerToken", "token", customer.token).getAsJsonObject("value")
                .getAsJsonArray("warehousingservice").get(0).getAsJsonObject();
        assertEquals(SOUK, stored.get("Location").getAsString());
        assertEquals("302", stored.get("RateCardID").getAsString());
    }

    @Test
    public void anOrderNoWarehouseIsNearIsDeclared() {
        StorageLocationActivity quotes = quotes(form(CORNICHE));
        // With no warehouse near the Corniche, the quotes screen offers declare instead of book.
        assertTrue(visible(quotes, R.id.containerDeclare));
        assertFalse(visible(quotes, R.id.containerBook));
        JsonObject order = lastOrder();
        click(quotes, R.id.tvDeclare);
        // Confirming the declare dialog sends the declaration; the screen finishes on the reply
        // and the dashboard is started.
        press(latestDialog(), POSITIVE);
        waitFor("the declare reply", quotes::isFinishing);
        // The backend marks the stored order as declared.
        assertTrue(order.get("declared").getAsBoolean());
        next(quotes, DashBoardActivity.class);
    }

    @Test
    public void aMissingFieldSendsNothingAndBackAsksAboutTheRates() {
        StorageActivity storage = form(SOUK);
        // Setting the to date to empty text makes it missing.
        type(storage, R.id.tvToDate, "");
        int orders = backend().store.orders.size();
        click(storage, R.id.btContinue);
        assertEquals("Please enter to date", snackbar(storage));
        type(storage, R.id.tvToDate, "10/03/2027");
        // A lone dot is refused as a value, with its own message.
        type(storage, R.id.etValue, ".");
        click(storage, R.id.btContinue);
        assertEquals("Please enter a valid number", snackbar(storage));
        // Neither refusal started the quotes screen or added an order to the backend.
        assertNull(shadowOf(storage).getNextStartedActivity());
        assertEquals(orders, backend().store.orders.size());

        StorageLocationActivity quotes = quotes(form(SOUK));
        // Back asks whether the rates are the problem, and each of the dialog's three buttons is
        // tried in turn.
        quotes.onBackPressed();
        assertEquals("Looks Likes you are not happy with the rates?", message(latestDialog()));
        // Neutral requests CALL_PHONE, which this test has not granted.
        press(latestDialog(), NEUTRAL);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(quotes).getLastRequestedPermission().requestedPermissions[0]);
        quotes.onBackPressed();
        press(latestDialog(), POSITIVE);
        // Positive returns to the dashboard as a new task with the back stack cleared.
        assertEquals(HOME, next(quotes, DashBoardActivity.class).getIntent().getFlags());
        quotes.onBackPressed();
        // Negative only closes the quotes screen.
        press(latestDialog(), NEGATIVE);
        assertTrue(quotes.isFinishing());
    }

    /** Quotes that come before the map has loaded are pinned once it has. */
    @Test
    public void quotesBeforeTheMapArePinnedWhenItLoads() {
        // With the backend unreachable, no reply can add markers, so only the two quotes given
        // below can appear.
        backendUnreachable();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StorageLocationActivity.class)
                .putExtra(Constants.GET_QUOTE_TYPE, Constants.QUOTE_NORMAL);
        // Only created, not started or resumed, so the quotes arrive before the map is ready.
        StorageLocationActivity quotes = Robolectric.buildActivity(StorageLocationActivity.class, intent).create().get();
        ArrayList<QuoteStorage> list = new ArrayList<>();
        for (double lat : new double[]{25.1, 25.2}) {
            QuoteStorage quote = new QuoteStorage();
            quote.lat = lat;
            quote.lng = 55.2;
            list.add(quote);
        }
        quotes.onStorageAvailable(list, "O1", "N1");
        // Idling lets the map finish loading, and the held quotes are pinned then.
        shadowOf(Looper.getMainLooper()).idle();
        // Three pieces after the split means two markers, one per quote given.
        assertEquals(3, map(quotes).split("Marker: ").length);
    }

    @Test
    public void supportMenuCallsOrChatsFromBothScreens() {
        StorageActivity storage = form(SOUK);
        // The same menu checks run on the form and on the quotes screen built from it.
        for (BaseActivity screen : new BaseActivity[]{storage, quotes(storage)}) {
            supportMenuCallsAndChats(screen);
        }
    }

    // The rules the jobs rest on.

    @Test
    public void theDayCountHoldsBothEndDaysAcrossAClockChange() {
        // The default zone is saved here and restored in finally, so other tests keep their own.
        TimeZone zone = TimeZone.getDefault();
        // Berlin changes its clocks in late March and late October, so two of the ranges contain a
        // 23- or 25-hour day, where counting elapsed milliseconds by the day would come out wrong.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // Both end days count: the same day gives 1, 20 October to 2 November gives 12 + 2 =
            // 14, and 28 December to 3 January gives 4 + 3 = 7 across the year's end.
            String[][] cases = {{"05/03/2027", "05/03/2027", "1"}, {"01/03/2027", "31/03/2027", "31"},
                    {"20/10/2027", "02/11/2027", "14"}, {"28/12/2027", "03/01/2028", "7"}};
            for (String[] c : cases) {
                QuoteStorage quote = new QuoteStorage();
                quote.fromDate = c[0];
                quote.toDate = c[1];
                ArrayList<QuoteStorage> list = new ArrayList<>();
                list.add(quote);
                RecyclerView rows = new RecyclerView(RuntimeEnvironment.getApplication());
                rows.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
                // The adapter is tested on its own on a bare RecyclerView, so only fromDate and
                // toDate are set on the quote.
                rows.setAdapter(new QuoteStorageAdapter(RuntimeEnvironment.getApplication(), list));
                layOut(rows);
                // The message names the range that failed.
                assertEquals(c[0] + " to " + c[1], c[2] + " Days", text(rows.getChildAt(0), R.id.tvDuration));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theStorageClassAndPerishableTypeSentAndTheirRefusals() {
        // boxes clicked in order, additional_info and perishable_det sent.
        Object[][] cases = {
                {new int[]{R.id.cbGeneral}, 0, 0},
                {new int[]{R.id.cbHazardous}, 1, 0},
                {new int[]{R.id.cbPerishable, R.id.rbCool}, 2, 1},
                {new int[]{R.id.cbPerishable, R.id.rbFrozen}, 2, 3},
                // A perishable choice left behind is not sent with general goods.
                {new int[]{R.id.cbPerishable, R.id.rbCold, R.id.cbGeneral}, 0, 0},
        };
        for (Object[] c : cases) {
            StorageActivity storage = form(SOUK);
            // Each form comes with general checked, so this click unchecks it and every case
            // starts from no class.
            click(storage, R.id.cbGeneral);
            for (int id : (int[]) c[0]) {
                click(storage, id);
            }
            StorageLocationActivity quotes = quotes(storage);
            // With -1 as the default, a missing extra fails the case instead of matching 0.
            assertEquals(c[1], quotes.getIntent().getIntExtra(Constants.ADITIONAL_INFO, -1));
            assertEquals(c[2], quotes.getIntent().getIntExtra(Constants.PERISHABLE_DATA, -1));
        }
        StorageActivity storage = form(SOUK);
        // With no class checked, continue is refused with a toast, and perishable without a type
        // is refused the same way.
        click(storage, R.id.cbGeneral);
        click(storage, R.id.btContinue);
        assertEquals("Select Storage type", ShadowToast.getTextOfLatestToast());
        click(storage, R.id.cbPerishable);
        click(storage, R.id.btContinue);
        assertEquals("Select Perishable type", ShadowToast.getTextOfLatestToast());
        // Neither refusal started the quotes screen.
        assertNull(shadowOf(storage).getNextStartedActivity());
    }

    // Helpers.

    /** A filled storage form for location: 4 cbm of electronics worth 800 USD, 1 to 10 March, general. */
    StorageActivity form(String location) {
        // setDate and setOnSelectItem are called directly, skipping the picker dialogs that the
        // first test drives by hand.
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class).setup().get();
        type(storage, R.id.tvLocation, location);
        storage.setDate("01/03/2027", "from_date_picker");
        storage.setDate("10/03/2027", "to_date_picker");
        type(storage, R.id.etSpaceRequired, "4");
        storage.setOnSelectItem("Boxes", "type_dialog", 0);
        storage.setOnSelectItem("Electronics", "commodity_dialog", 2);
        type(storage, R.id.etValue, "800");
        storage.setOnSelectItem("USD - US Dollar", "currency_dialog", 0);
        // General is checked last; tests that need another class click it again to clear it.
        click(storage, R.id.cbGeneral);
        return storage;
    }

    StorageLocationActivity quotes(StorageActivity storage) {
        click(storage, R.id.btContinue);
        StorageLocationActivity quotes = next(storage, StorageLocationActivity.class);
        // Done once either the book or the declare section shows, since an order with no warehouse
        // near offers declare only.
        waitFor("the storage quotes", () -> visible(quotes, R.id.containerBook) || visible(quotes, R.id.containerDeclare));
        return quotes;
    }

    String map(StorageLocationActivity quotes) {
        // In these tests the map fragment's view is a TextView whose text lists the markers, and
        // that text is what the marker counts split.
        return ((TextView) quotes.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
    }
}
