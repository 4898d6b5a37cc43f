/*
 * Robolectric tests of the movers-and-packers flow against the stub backend. A tonnage card and
 * its sub-type lead to the set-route form, the form's load rows are totalled in kilograms and
 * cubic metres, and Continue asks for quotes, books one and pays. Other tests cover validation,
 * stale sub-types and a comma-decimal locale. Before each test a customer is logged in, and after
 * each test the main looper is idled so no snackbar or animation leaks into the next one. Helper
 * methods at the end drive the dialogs and load rows.
 */
package com.ralrovik.teleport;

import static com.ralrovik.teleport.AppTestSupport.*;
import static com.ralrovik.teleport.ScreenSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrovik.teleport.stub.Store;
import com.ralrovik.teleport.ui.booking.BookingActivity;
import com.ralrovik.teleport.ui.confirm_payment.ConfirmPaymentActivity;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.ui.movers_packers.MoversPackersActivity;
import com.ralrovik.teleport.ui.movers_packers.fragments.set_route.SetRouteFragment;
import com.ralrovik.teleport.ui.movers_packers.fragments.set_route.SetRouteFragmentCopy;
import com.ralrovik.teleport.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoversTest {
    /**
     * A fresh customer is set before each test, and the address and booking tests use it.
     */
    private Store.Customer customer;

    @Before
    public void logIn() {
        customer = loggedIn("movers");
    }

    @After
    public void settle() {
        // Lets a snackbar time out and the animations end, so that none is left running for the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * Opens the screen through its dashboard tile, so the movers screen starts the same way a user
     * would start it.
     */
    MoversPackersActivity movers() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        click(dashboard, R.id.tvMoversPackers);
        return next(dashboard, MoversPackersActivity.class);
    }

    @Test
    public void aTonnageCardOpensItsSubTypesAndTheTickGoesToSetRoute() {
        MoversPackersActivity movers = movers();
        // Opening the seven-ton card after the one-ton card collapses the first card. Laying out
        // the screen lets the collapsed card's zero height be measured.
        click(movers, R.id.one_ton);
        click(movers, R.id.seven_ton);
        layOut(movers.findViewById(R.id.clMain));
        assertEquals(0, movers.findViewById(R.id.ex_one_ton).getHeight());
        assertTrue(movers.findViewById(R.id.ex_seven_ton).getHeight() > 0);
        assertTrue(visible(movers, R.id.fabTick));
        // Choosing seven-ton option two and then the tick opens the set-route form with type 2 and
        // subvechicle 1 in its arguments.
        click(movers, R.id.rb_sevenTwo);
        click(movers, R.id.fabTick);
        assertEquals(2, route(movers).getArguments().getInt("type"));
        assertEquals(1, route(movers).getArguments().getInt("subvechicle"));

        // Going back and idling pops the form. The tanker truck then opens the form directly with
        // type 8, and no sub-type needs to be chosen.
        movers.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(movers, R.id.tanker_truck);
        assertEquals(8, route(movers).getArguments().getInt("type"));
        assertEquals("Set Route", movers.getSupportActionBar().getTitle());
    }

    @Test
    public void setRouteWithTwoLoadsGetsTheServerQuotesAndBooks() {
        // The two saved addresses, one delivery and one pick-up, are the ones the payment screen
        // must show before Make Payment can be pressed.
        saveAddress(customer, "Home", 1);
        saveAddress(customer, "Office", 2);
        MoversPackersActivity movers = movers();
        click(movers, R.id.three_ton);
        click(movers, R.id.rb_threeThree);
        click(movers, R.id.fabTick);
        shadowOf(Looper.getMainLooper()).idle();

        // The route is picked by search text, and the fields then hold the full MALL and SOUK
        // addresses.
        pickRoute(movers, "financial centre", "gold souk");
        assertEquals(MALL, text(movers, R.id.tvFromLocation));
        assertEquals(SOUK, text(movers, R.id.tvToLocation));

        click(movers, R.id.tvDate);
        DatePickerDialog date = (DatePickerDialog) dialog(movers, "date_picker").getDialog();
        // DatePicker months start at zero, so month 11 is December, and the order is sent as
        // 19/12/2026 08:15.
        date.updateDate(2026, 11, 19);
        press(date, POSITIVE);
        click(movers, R.id.tvTime);
        TimePickerDialog time = (TimePickerDialog) dialog(movers, "time_picker").getDialog();
        time.updateTime(8, 15);
        press(time, POSITIVE);
        String[] commodities = movers.getResources().getStringArray(R.array.array_commodity);
        // The last commodity is chosen, and it is sent by its index in the array, not by its text.
        choose(movers, movers.findViewById(R.id.tvCommodity), "commodity_dialog", commodities.length - 1);
        type(movers, R.id.etCommodityDetail, "Pianos");
        type(movers, R.id.etValue, "2000");
        choose(movers, movers.findViewById(R.id.ivCurrency), "currency_dialog", 3);
        click(movers, R.id.cbInsurance);

        // 200 kg x 2 of 100 x 50 x 40 cm, and 22.0462 lb of 1 m cubed: 410 kg, 1.4 m³.
        load(movers, 0, "200", 0, "2", "100", "50", "40", 0);
        click(movers, R.id.addload);
        // Row 1 uses weight unit 2 (lb) and dimension unit 1 (m). 200 kg × 2 gives 400 kg, and
        // 22.0462 lb gives about 10 kg, for 410 kg. The volume is 1 × 0.5 × 0.4 m × 2, which is
        // 0.4, plus 1 m³, for 1.4.
        load(movers, 1, "22.0462", 2, "1", "1", "1", "1", 1);
        choose(movers, row(movers, 1).findViewById(R.id.tv_packagetype), "package_type_dialog", 2);
        assertEquals("410", text(movers, R.id.tv_totalWeight));
        assertEquals("1.4", text(movers, R.id.tv_totalVolume));
        click(movers, R.id.addload);
        // A row with blank dimensions adds its weight but no volume. After its close button is
        // pressed, a second of idling lets the removal finish, and the total drops back to 410.
        load(movers, 2, "90", 0, "1", "", "", "", 2);
        assertEquals("500", text(movers, R.id.tv_totalWeight));
        row(movers, 2).findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("410", text(movers, R.id.tv_totalWeight));
        click(movers, R.id.addload);
        // The row added after the removal gives 415 kg, and the volume stays at 1.4 because this
        // row has no dimensions.
        load(movers, 2, "5", 0, "1", "", "", "", 0);
        assertEquals("415", text(movers, R.id.tv_totalWeight));

        click(movers, R.id.btContinue);
        RecyclerView quotes = next(movers, BookingActivity.class).findViewById(R.id.rvQuote);
        waitFor("quotes", () -> quotes.getAdapter() != null);
        // lastOrder returns the quote request as the stub stored it, and the rest of the test
        // checks the sent fields against that record.
        JsonObject order = lastOrder();
        assertEquals(1, order.get("service_type").getAsInt());
        assertEquals("1", order.get("vehicleType").getAsString());
        assertEquals("2", order.get("subvehicleType").getAsString());
        assertEquals(415, order.get("weight").getAsDouble(), 1e-9);
        assertEquals(1.4, order.get("volume").getAsDouble(), 1e-9);
        assertEquals("19/12/2026 08:15", order.get("date").getAsString());
        assertEquals(String.valueOf(commodities.length - 1), order.get("commodityType").getAsString());
        // Row weights are sent exactly as typed, in their own units, so 22.0462 is sent and not
        // its kilogram value. package_unit[] holds each row's weight-unit index, and
        // packing_type[] holds each row's package-type choice.
        assertEquals(new Gson().toJsonTree(new String[]{"200", "22.0462", "5"}), order.get("package_weight[]"));
        assertEquals(new Gson().toJsonTree(new String[]{"0", "2", "0"}), order.get("package_unit[]"));
        assertEquals(new Gson().toJsonTree(new String[]{"0", "2", "0"}), order.get("packing_type[]"));
        // The quotes the stub returned are kept on the order, so the list must show exactly that
        // many rows, with each price written as the double followed by " AED".
        JsonArray sent = order.getAsJsonArray("quotes");
        assertEquals(2, sent.size());
        assertEquals(2, quotes.getAdapter().getItemCount());
        layOut(quotes);
        View first = quotes.getLayoutManager().findViewByPosition(0);
        assertEquals(sent.get(0).getAsJsonObject().get("Price").getAsDouble() + " AED", text(first, R.id.tvPrice));
        assertEquals("20.0 AED", text(first, R.id.tvInsurance));

        first.findViewById(R.id.tvConfirmBooking).performClick();
        // The quote list's context is the booking activity, which is the activity that starts the
        // payment screen.
        ConfirmPaymentActivity pay = next((Activity) quotes.getContext(), ConfirmPaymentActivity.class);
        waitFor("the addresses", () -> visible(pay, R.id.containerAddress) && visible(pay, R.id.containerAddressPickUp));
        click(pay, R.id.btMakePayment);
        // Paying creates a job in the stub store whose OrderID matches the quoted order.
        waitFor("the job", () -> backend().store.jobs.stream().anyMatch(job -> job.get("OrderID").equals(order.get("OrderID"))));
    }

    @Test
    public void aMissingDateShowsItsSnackbarAndSendsNothing() {
        MoversPackersActivity movers = movers();
        // The tanker truck needs no sub-type, so only the date is missing once both locations are
        // typed.
        click(movers, R.id.tanker_truck);
        shadowOf(Looper.getMainLooper()).idle();
        type(movers, R.id.tvFromLocation, MALL);
        type(movers, R.id.tvToLocation, SOUK);
        // The order count is taken before Continue so the test can show that a failed validation
        // sends nothing to the backend.
        int orders = backend().store.orders.size();
        click(movers, R.id.btContinue);
        assertEquals("Please select a date", snackbar(movers));
        assertNull(shadowOf(movers).getNextStartedActivity());
        assertEquals(orders, backend().store.orders.size());
    }

    @Test
    public void supportOpensTheCallAndChatMenu() {
        MoversPackersActivity movers = movers();
        click(movers, R.id.bikes);
        supportMenuCallsAndChats(movers);
    }

    // The rules the jobs rest on.

    @Test
    public void totalsConvertEachRowToKilogramsAndCubicMetres() {
        // weight, weight unit (kg, g, lb), quantity, length, breadth, height, dimension unit (cm, m, ft), kg, m³
        Object[][] cases = {
                {"500", 1, "2", "100", "50", "20", 0, "1", "0.2"},
                {"11.0231", 2, "1", "2", "2", "2", 2, "5", "0.23"},
                {"3", 0, "4", "1", "1", "0.5", 1, "12", "2"},
        };
        // Each case builds its own screen, so no row or total carries over from the case before.
        // The bikes card opens the form without a sub-type. Case two shows two-decimal rounding: a
        // 2 ft cube is 8 ft³, about 0.2265 m³, which shows as 0.23.
        for (Object[] c : cases) {
            MoversPackersActivity movers = Robolectric.buildActivity(MoversPackersActivity.class).setup().get();
            click(movers, R.id.bikes);
            shadowOf(Looper.getMainLooper()).idle();
            load(movers, 0, (String) c[0], (int) c[1], (String) c[2], (String) c[3], (String) c[4], (String) c[5], (int) c[6]);
            assertEquals(c[7], text(movers, R.id.tv_totalWeight));
            assertEquals(c[8], text(movers, R.id.tv_totalVolume));
        }
    }

    @Test
    public void anEarlierTonnageSubTypeIsNotSentWithAnotherVehicle() {
        MoversPackersActivity movers = Robolectric.buildActivity(MoversPackersActivity.class).setup().get();
        // A special vehicle chosen after a tonnage sub-type is sent with sub-type -1.
        click(movers, R.id.ten_ton);
        // The ten-ton option two is chosen and ticked, so a tonnage sub-type is already set when
        // the test goes back.
        click(movers, R.id.rb_tenTwo);
        click(movers, R.id.fabTick);
        movers.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Another card's tick with none of its options chosen sends nothing, not the earlier sub-type.
        click(movers, R.id.three_ton);
        click(movers, R.id.fabTick);
        shadowOf(Looper.getMainLooper()).idle();
        // The three-ton tick with no option chosen only toasts, and the set-route form is not
        // added.
        assertEquals("Select an option", ShadowToast.getTextOfLatestToast());
        assertNull(movers.getSupportFragmentManager().findFragmentByTag("tag_fragment_set_route"));
        // The tripper truck is sent as vehicle type 9 with sub-type -1, even though a ten-ton
        // sub-type was chosen earlier.
        click(movers, R.id.tripper_truck);
        shadowOf(Looper.getMainLooper()).idle();
        fillRoute(movers);
        load(movers, 0, "300", 0, "1", "", "", "", 0);
        click(movers, R.id.btContinue);
        // The started intent is read without running the next screen, so only its extras are
        // checked.
        Intent quotes = shadowOf(movers).getNextStartedActivity();
        assertEquals(9, quotes.getIntExtra(Constants.VEHICLE_TYPE, 0));
        assertEquals(-1, quotes.getIntExtra(Constants.SUBVEHICLE_TYPE, 0));
    }

    @Test
    @Config(qualifiers = "de")
    public void bothSetRouteFormsRecountARemovedRowAndSendDecimalTotalsInACommaDecimalLocale() {
        // Each of the two fragment classes runs the same steps on a fresh screen, with type 9 as
        // its argument, and is added at once with commitNow.
        for (Fragment form : new Fragment[]{new SetRouteFragment(), new SetRouteFragmentCopy()}) {
            MoversPackersActivity movers = Robolectric.buildActivity(MoversPackersActivity.class).setup().get();
            Bundle args = new Bundle();
            args.putInt("type", 9);
            form.setArguments(args);
            movers.getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, form).commitNow();
            fillRoute(movers);
            click(movers, R.id.addload);
            load(movers, 1, "7", 0, "1", "", "", "", 0);
            // Row 0 is still empty, so removing the 7 kg row must bring the total back to exactly
            // 0, not leave the 7.
            row(movers, 1).findViewById(R.id.iv_close).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("0", text(movers, R.id.tv_totalWeight));
            // 22.5 lb is about 10.206 kg, which is sent as 10.21. 100 × 50 × 40 cm gives 0.2 m³.
            // Under the de qualifier, both extras must still arrive as these numeric values.
            load(movers, 0, "22.5", 2, "1", "100", "50", "40", 0);
            click(movers, R.id.btContinue);
            Intent quotes = shadowOf(movers).getNextStartedActivity();
            // 22.5 lb and 0.2 m³.
            assertEquals(10.21, quotes.getDoubleExtra(Constants.TOTAL_WEIGHT, 0), 1e-9);
            assertEquals(0.2, quotes.getDoubleExtra(Constants.TOTAL_VOLUME, 0), 1e-9);
        }
    }

    // Helpers.

    /** Fills the set-route form but for its load rows. */
    static void fillRoute(Activity movers) {
        // Text is typed straight into the fields instead of going through the pickers. The tests
        // use this form to reach Continue with valid values.
        type(movers, R.id.tvFromLocation, MALL);
        type(movers, R.id.tvToLocation, SOUK);
        type(movers, R.id.tvDate, "21/12/2026");
        type(movers, R.id.tvTime, "09:00");
        type(movers, R.id.tvCurrency, "USD - US Dollar");
        type(movers, R.id.tvCommodity, "Furniture");
        type(movers, R.id.etValue, "100");
    }

    Fragment route(FragmentActivity activity) {
        // The looper is idled first so a pending fragment transaction has run before the form is
        // looked up and checked as resumed.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment route = activity.getSupportFragmentManager().findFragmentByTag("tag_fragment_set_route");
        assertTrue(route.isResumed());
        return route;
    }

    /** Fills load row i as a person does: weight and its unit, quantity, dimensions and their unit. */
    void load(FragmentActivity activity, int i, String kg, int weightUnit, String qty, String l, String b, String h, int dimensionUnit) {
        // The weight value is read in whichever unit weightUnit selects. Both unit dialogs are
        // chosen first, and the row is looked up again afterwards before its fields are typed.
        choose(activity, row(activity, i).findViewById(R.id.tvUnit), "weight_unit_type_dialog", weightUnit);
        choose(activity, row(activity, i).findViewById(R.id.ivCm), "package_unit_type_dialog", dimensionUnit);
        View row = row(activity, i);
        // The field order here matches the values array. An empty string leaves that field blank,
        // as the weight-only rows need.
        int[] ids = {R.id.edWeight, R.id.edQty, R.id.edWidth, R.id.edBreadth, R.id.edHeight};
        String[] values = {kg, qty, l, b, h};
        for (int k = 0; k < ids.length; k++) {
            ((TextView) row.findViewById(ids[k])).setText(values[k]);
        }
    }

    View row(Activity activity, int i) {
        // The list is laid out first so findViewByPosition returns the row's view instead of null.
        RecyclerView rows = activity.findViewById(R.id.rv_loaddetails);
        layOut(rows);
        return rows.getLayoutManager().findViewByPosition(i);
    }

    void choose(FragmentActivity activity, View opener, String tag, int position) {
        // The opener shows a dialog found by its fragment tag. Its list item is clicked by
        // position, and the looper is idled so the choice takes effect.
        opener.performClick();
        ((AlertDialog) dialog(activity, tag).getDialog()).getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
