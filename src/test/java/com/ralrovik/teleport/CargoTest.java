/*
 * Drives the cargo booking path under Robolectric against the stub backend: from the dashboard,
 * through the form with its photo and load rows, to the quotes list and the payment screen. Before
 * every test a fresh customer is logged in. Each test fills the form either through the real
 * dialogs or through form(), which calls the activity's setters directly. It then reads either the
 * extras CargoActivity puts on the next intent or the order the backend recorded, through
 * lastOrder(). Weight and volume are checked three ways: as totals shown, as intent extras and as
 * posted form parts. The row helpers idle the main looper before each lookup, because load rows
 * exist only once the RecyclerView has laid them out.
 */
package com.ralrovik.teleport;

import static com.ralrovik.teleport.AppTestSupport.*;
import static com.ralrovik.teleport.ScreenSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrovik.teleport.stub.Store;
import com.ralrovik.teleport.ui.booking.BookingActivity;
import com.ralrovik.teleport.ui.cargo.CargoActivity;
import com.ralrovik.teleport.ui.confirm_payment.ConfirmPaymentActivity;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CargoTest {
    /**
     * The address that pickRoute's "jebel ali" search is expected to put in the from field.
     */
    static final String PORT = "Jebel Ali Port, Jebel Ali Free Zone, Dubai";
    /**
     * Set anew before every test by logIn. Its token must appear in the posted order, and
     * saveAddress files addresses under it.
     */
    private Store.Customer customer;

    @Before
    public void logIn() {
        // loggedIn appends System.nanoTime() to the name, so every test gets a customer of its own
        // in the stub store that all tests share.
        customer = loggedIn("cargo");
    }

    @Test
    public void cargoFormWithAPhotoGetsTheQuotesTheServerComputedAndBooksOne() throws Exception {
        // Starting at the dashboard checks that the cargo tile opens CargoActivity, rather than
        // building the form directly.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        click(dashboard, R.id.tvCargo);
        CargoActivity cargo = next(dashboard, CargoActivity.class);

        pickRoute(cargo, "jebel ali", "gold souk");
        assertEquals(PORT, text(cargo, R.id.tvFromLocation));
        assertEquals(SOUK, text(cargo, R.id.tvToLocation));

        // Port-to-port and then door-to-door are clicked, and only door-to-door may stay checked,
        // so the two act as one radio group.
        click(cargo, R.id.rbPorttoPort);
        click(cargo, R.id.rbDoortoDoor);
        assertFalse(((RadioButton) cargo.findViewById(R.id.rbPorttoPort)).isChecked());
        choose(cargo, R.id.tvCommodity, "commodity_dialog", 2);
        type(cargo, R.id.etValue, "20000");
        choose(cargo, R.id.ivCurrency, "currency_dialog", 3);

        // The camera icon starts a chooser for a result, with an ACTION_GET_CONTENT intent wrapped
        // in its EXTRA_INTENT.
        click(cargo, R.id.ivCamera);
        Intent chooser = shadowOf(cargo).getNextStartedActivityForResult().intent;
        // Robolectric also records a for-result start among the plain started activities. Draining
        // it here keeps next(cargo, BookingActivity.class) further down from meeting the chooser
        // first.
        shadowOf(cargo).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 6 PNG is written to memory. The same bytes are compared later with the file the
        // backend stored.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the bytes under this content URI lets the activity's ContentResolver open
        // the picked image.
        shadowOf(cargo.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(cargo).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        // The photo area must show as soon as the result arrives, before Picasso has decoded
        // anything.
        assertTrue(visible(cargo, R.id.lay1));
        // Picasso hands its decoded images on in batches, after a delay on the looper clock.
        waitFor("the photo shown", () -> {
            // idleFor moves the looper clock on by 100 ms on each pass, which plain idle() would
            // not, so Picasso's delayed batch gets delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((ImageView) cargo.findViewById(R.id.ivImagePic)).getDrawable() != null;
        });

        click(cargo, R.id.cbGeneral);
        click(cargo, R.id.cbPerishable);
        // Ticking perishable clears general. Perishable also reveals the storage-type group that
        // is clicked next.
        assertFalse(((CheckBox) cargo.findViewById(R.id.cbGeneral)).isChecked());
        assertTrue(visible(cargo, R.id.layRadiopersiable));
        click(cargo, R.id.rbCold);
        click(cargo, R.id.rb_regular);
        click(cargo, R.id.tvDate);
        DatePickerDialog date = (DatePickerDialog) dialog(cargo, "date_picker_dialog").getDialog();
        // Months are zero-based here: (2027, 0, 13) is 13 January 2027, which goes out as
        // "13/01/2027 08:15".
        date.updateDate(2027, 0, 13);
        press(date, POSITIVE);
        click(cargo, R.id.tvTime);
        TimePickerDialog time = (TimePickerDialog) dialog(cargo, "time_picker_dialog").getDialog();
        time.updateTime(8, 15);
        press(time, POSITIVE);

        // Row 0: 120 per piece, 2 pieces, 100 x 80 x 50 in the default units. That is 240 kg and 2
        // x 400000 cm³ = 0.8 m³.
        load(cargo, 0, "120", "2", "100", "80", "50");
        click(cargo, R.id.addload);
        // Row 1's weight picker is used before the row is removed, so the row added next must work
        // with pickers that were last tied to a removed row.
        rowChoice(cargo, 1, R.id.tvUnit, "weight_unit_type_dialog", 2);
        // The row its pickers were last used on is removed, and a row is added again.
        row(cargo, 1).findViewById(R.id.iv_close).performClick();
        // A second of looper time lets the removal run its course before the next add.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(cargo, R.id.addload);
        rowChoice(cargo, 1, R.id.tvUnit, "weight_unit_type_dialog", 2);
        // Weight choice 2 makes the 300 pounds, and dimension choice 1 makes 1 x 1 x 1 count as 1
        // m³.
        rowChoice(cargo, 1, R.id.tvCm, "package_unit_type_dialog", 1);
        load(cargo, 1, "300", "1", "1", "1", "1");
        // 240 kg and 300 lb; 0.8 m³ of cm and 1 m³.
        assertEquals("376.08", text(cargo, R.id.tv_totalWeight));
        // 0.8 m³ from row 0 plus 1 m³ from row 1.
        assertEquals("1.8", text(cargo, R.id.tv_totalVolume));
        click(cargo, R.id.btContinue);

        BookingActivity booking = next(cargo, BookingActivity.class);
        RecyclerView quotes = booking.findViewById(R.id.rvQuote);
        // The quote adapter is set only once the reply has been handled, so its presence marks the
        // backend's answer.
        waitFor("quotes", () -> quotes.getAdapter() != null);
        JsonObject order = lastOrder();
        // cargoimage holds the path where the backend wrote the upload. Its bytes must equal the
        // PNG that was picked.
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(Paths.get(order.get("cargoimage").getAsString())));
        // Key and value pairs from the posted order. The date joins the two pickers' results.
        String[] texts = {"service_type", "2", "transport", "0", "shipment", "1", "additional_info", "2", "perishable_det", "2",
                "date", "13/01/2027 08:15"};
        for (int i = 0; i < texts.length; i += 2) {
            assertEquals(texts[i], texts[i + 1], order.get(texts[i]).getAsString());
        }
        // The quotes the backend computed are kept on the order, so the cards can be checked
        // against them. 599.4 is 1.8 x 333 kg per m³.
        JsonArray sent = order.getAsJsonArray("quotes");
        // 1.8 m³ is charged as 599.4 kg, more than the 376.08 kg: the groupage and air cards take it.
        assertEquals(2, sent.size());
        assertEquals(2, quotes.getAdapter().getItemCount());
        // Rows have views only after the list is laid out, so layOut has to come before
        // findViewByPosition.
        layOut(quotes);
        View first = quotes.getLayoutManager().findViewByPosition(0);
        // The price is the double's Java string with " AED" appended.
        assertEquals(sent.get(0).getAsJsonObject().get("Price").getAsDouble() + " AED", text(first, R.id.tvPrice));

        // One address saved with 1 and one saved with 2 are what the payment screen needs to show
        // both its delivery and pick-up containers, which are waited for below.
        saveAddress(customer, "Home", 1);
        saveAddress(customer, "Office", 2);
        first.findViewById(R.id.tvConfirmBooking).performClick();
        ConfirmPaymentActivity pay = next(booking, ConfirmPaymentActivity.class);
        waitFor("the addresses", () -> visible(pay, R.id.containerAddress) && visible(pay, R.id.containerAddressPickUp));
        click(pay, R.id.btMakePayment);
        waitFor("the job", () -> jobOf(order) != null);
        // The booked job carries the first card's quote object unchanged.
        assertEquals(sent.get(0), jobOf(order).get("quote"));
    }

    @Test
    public void cargoFormWithoutAPhotoGetsQuotes() {
        CargoActivity cargo = form();
        click(cargo, R.id.rbDoortoDoor);
        click(cargo, R.id.cbGeneral);
        BookingActivity booking = quotes(cargo);
        // Without a photo the image extra is an empty string rather than missing, and no
        // cargoimage part is posted.
        assertEquals("", booking.getIntent().getStringExtra(Constants.COMMODITY_IMAGE));
        assertFalse(lastOrder().has("cargoimage"));
        // The list shows as many cards as the backend priced, whatever that count is.
        assertEquals(lastOrder().getAsJsonArray("quotes").size(), ((RecyclerView) booking.findViewById(R.id.rvQuote)).getAdapter().getItemCount());
    }

    @Test
    public void aMissingServiceModeSendsNothing() {
        CargoActivity cargo = form();
        click(cargo, R.id.cbGeneral);
        // Counting orders before and after shows that the refusal stops the request itself, not
        // just the next screen.
        int orders = backend().store.orders.size();
        click(cargo, R.id.btContinue);
        // form() leaves both service mode and cargo class empty, and the mode is checked first.
        // The class was ticked above, so only the mode is missing.
        assertEquals("Please choose a Service Mode", snackbar(cargo));
        assertNull(shadowOf(cargo).getNextStartedActivity());
        assertEquals(orders, backend().store.orders.size());
    }

    @Test
    public void supportMenuCallsOrChats() {
        // A bare screen with nothing filled in is enough for the shared support-menu check.
        CargoActivity cargo = Robolectric.buildActivity(CargoActivity.class).setup().get();
        supportMenuCallsAndChats(cargo);
    }

    @Test
    public void aRowAddedAfterARemovalShowsNoneOfTheRemovedRowsFigures() {
        CargoActivity cargo = form();
        click(cargo, R.id.addload);
        // Row 1 gets 300 x 3 before it is removed.
        load(cargo, 1, "300", "3", "1", "1", "1");
        row(cargo, 1).findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(cargo, R.id.addload);
        View added = row(cargo, 1);
        for (int id : new int[]{R.id.edWeight, R.id.edQty, R.id.edWidth, R.id.edBreadth, R.id.edHeight}) {
            // The newly added row must show empty fields, not the removed row's figures.
            assertEquals("", text(added, id));
        }
        // Only row 0 counts: 120 x 2 = 240, with nothing left over from the removed row.
        assertEquals("240", text(cargo, R.id.tv_totalWeight));
    }

    @Test
    @Config(qualifiers = "de")
    public void aCommaDecimalLocaleStillSendsTheTotals() {
        CargoActivity cargo = form();
        click(cargo, R.id.rbDoortoDoor);
        click(cargo, R.id.cbGeneral);
        // Choice 2 makes row 0's 240 a weight in pounds: 240 x 0.4536 = 108.864, sent as 108.86.
        rowChoice(cargo, 0, R.id.tvUnit, "weight_unit_type_dialog", 2);
        click(cargo, R.id.btContinue);
        Intent quotes = shadowOf(cargo).getNextStartedActivity();
        // 240 lb and 0.8 m³.
        assertEquals(108.86, quotes.getDoubleExtra(Constants.TOTAL_WEIGHT, 0), 1e-9);
        assertEquals(0.8, quotes.getDoubleExtra(Constants.TOTAL_VOLUME, 0), 1e-9);
    }

    // The rules the jobs rest on.

    @Test
    public void serviceModeCargoClassAndPerishableCodesAsPostDataWorksThemOut() {
        // buttons clicked in order; service mode, cargo class and perishable type sent.
        Object[][] cases = {
                {new int[]{R.id.rbDoortoDoor, R.id.cbGeneral}, 0, 0, 0},
                {new int[]{R.id.rbPorttoPort, R.id.cbHazardous}, 1, 1, 0},
                {new int[]{R.id.rbDoortoport, R.id.cbPerishable, R.id.rbCool}, 2, 2, 1},
                {new int[]{R.id.rbPorttodoor, R.id.cbGeneral, R.id.cbPerishable, R.id.rbFrozen}, 3, 2, 3},
                // A perishable choice left behind is still sent with general.
                {new int[]{R.id.rbDoortoDoor, R.id.cbPerishable, R.id.rbCold, R.id.cbGeneral}, 0, 0, 2},
        };
        // Each case gets a fresh form. Door-to-door, port-to-port, door-to-port and port-to-door
        // send 0 to 3. General, hazardous and perishable send 0, 1 and 2. No storage type sends 0,
        // cool 1, cold 2 and frozen 3.
        for (Object[] c : cases) {
            CargoActivity cargo = form();
            for (int id : (int[]) c[0]) {
                click(cargo, id);
            }
            click(cargo, R.id.btContinue);
            Intent quotes = shadowOf(cargo).getNextStartedActivity();
            assertEquals(c[1], quotes.getIntExtra(Constants.SERVICE_MODE, -1));
            assertEquals(c[2], quotes.getIntExtra(Constants.ADITIONAL_INFO, -1));
            assertEquals(c[3], quotes.getIntExtra(Constants.PERISHABLE_DATA, -1));
        }
        // buttons clicked; the refusal shown (a snackbar, or a toast once the boxes are read again).
        Object[][] refusals = {
                {new int[]{R.id.rbDoortoDoor}, "Please choose cargo type"},
                {new int[]{R.id.rbDoortoDoor, R.id.cbPerishable}, "Please choose a perishable type"},
                {new int[]{R.id.rbDoortoDoor, R.id.cbPerishable, R.id.rbCool, R.id.cbPerishable}, "Select Storage type"},
        };
        // Each refusal is tried on a fresh form. The third case ticks perishable twice after
        // picking cool.
        for (Object[] c : refusals) {
            CargoActivity cargo = form();
            for (int id : (int[]) c[0]) {
                click(cargo, id);
            }
            // Clearing the toasts means a non-null latest toast can only come from this click;
            // otherwise the snackbar text is read.
            ShadowToast.reset();
            // Snackbar's manager holds a snackbar waiting behind another only weakly: let the last one go first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            click(cargo, R.id.btContinue);
            String toast = ShadowToast.getTextOfLatestToast();
            assertEquals(c[1], toast != null ? toast : snackbar(cargo));
            // A refusal must also start no screen.
            assertNull(shadowOf(cargo).getNextStartedActivity());
        }
    }

    @Test
    public void theServerGetsEveryLoadRowAsItsOwnPartAndPricesTheChargeableWeight() {
        CargoActivity cargo = form();
        click(cargo, R.id.rbPorttoPort);
        click(cargo, R.id.cbHazardous);
        click(cargo, R.id.cbInsurance);
        click(cargo, R.id.addload);
        // Row 1: 2.5 per piece, 4 pieces of 30 x 20 x 10.
        load(cargo, 1, "2.5", "4", "30", "20", "10");
        // These pickers are opened from the row's icons (iv_packagetype, ivUnit, ivCm) rather than
        // from its text fields. Choice 2 makes row 1 pounds and cubic feet.
        rowChoice(cargo, 1, R.id.iv_packagetype, "package_type_dialog", 4);
        rowChoice(cargo, 1, R.id.ivUnit, "weight_unit_type_dialog", 2);
        rowChoice(cargo, 1, R.id.ivCm, "package_unit_type_dialog", 2);
        quotes(cargo);
        JsonObject order = lastOrder();
        // Row 0 then row 1, each part unquoted text; edWidth's figure goes out as the length.
        String[][] parts = {{"packing_type[]", "0", "4"}, {"package_weight[]", "120", "2.5"}, {"package_qty[]", "2", "4"},
                {"package_unit[]", "0", "2"}, {"package_dimension_length[]", "100", "30"},
                {"package_dimension_breadth[]", "80", "20"}, {"package_dimension_height[]", "50", "10"},
                {"package_dimension_unit[]", "0", "2"}};
        // Every part is an array with one string per row, in row order.
        for (String[] part : parts) {
            JsonArray values = order.getAsJsonArray(part[0]);
            assertEquals(part[0], 2, values.size());
            assertEquals(part[0], part[1], values.get(0).getAsString());
            assertEquals(part[0], part[2], values.get(1).getAsString());
        }
        // 240 kg + 10 lb; 0.8 m³ + 4 x 6000 ft³ (x 0.0283168).
        String[] texts = {"weight", "244.54", "cbm", "680.4", "commodityType", "2", "currency", "3", "addInsurance", "1",
                "additional_info", "1", "transport", "1", "weight_unit", "0", "volume_unit", "0", "token", customer.token};
        // commodityType and currency echo form()'s choices. addInsurance is 1 from the insurance
        // box, and additional_info 1 from hazardous. Both unit fields stay 0 although row 1 used
        // other units, since the totals go out in kg and m³ as worked above.
        for (int i = 0; i < texts.length; i += 2) {
            assertEquals(texts[i], texts[i + 1], order.get(texts[i]).getAsString());
        }
        // 680.4 m³ is charged as 226573.2 kg, more than any card takes: no quote, and the order can be declared.
        assertEquals(0, order.getAsJsonArray("quotes").size());
    }

    // Helpers.

    /** A cargo form from Hamburg to Mombasa (20 km: no known place) of electronics worth 20000 AED, one load row; no mode or class yet. */
    CargoActivity form() {
        // The route is typed straight into the fields, skipping the place search. The setters
        // below take a label, the dialog's tag and a position, just as a dialog pick would deliver
        // them.
        CargoActivity cargo = Robolectric.buildActivity(CargoActivity.class).setup().get();
        type(cargo, R.id.tvFromLocation, "Dock 3, Hamburg");
        type(cargo, R.id.tvToLocation, "Quay 9, Mombasa");
        cargo.setOnSelectItem("Electronics", "commodity_dialog", 2);
        type(cargo, R.id.etValue, "20000");
        cargo.setOnSelectItem("AED - UAE Dirham", "currency_dialog", 3);
        cargo.setDate("13/01/2027", "date_picker_dialog");
        cargo.setTime("08:15", "time_picker_dialog");
        // Row 0 holds 240 kg and 0.8 m³, which the totals in the tests above build on.
        load(cargo, 0, "120", "2", "100", "80", "50");
        return cargo;
    }

    BookingActivity quotes(CargoActivity cargo) {
        click(cargo, R.id.btContinue);
        BookingActivity booking = next(cargo, BookingActivity.class);
        // Either a quote list or the declare container ends the wait, so both priced and unpriced
        // orders can be returned.
        waitFor("the cargo quotes", () -> ((RecyclerView) booking.findViewById(R.id.rvQuote)).getAdapter() != null
                || visible(booking, R.id.containerDeclare));
        return booking;
    }

    /** Types a load row's weight, quantity and the three dimensions (edWidth, edBreadth, edHeight). */
    void load(CargoActivity cargo, int position, String weight, String qty, String width, String breadth, String height) {
        // The views are set directly, with widths typed into edWidth, which the posted parts carry
        // as the length.
        View row = row(cargo, position);
        String[] values = {weight, qty, width, breadth, height};
        int[] ids = {R.id.edWeight, R.id.edQty, R.id.edWidth, R.id.edBreadth, R.id.edHeight};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) row.findViewById(ids[i])).setText(values[i]);
        }
    }

    void rowChoice(CargoActivity cargo, int position, int opener, String tag, int choice) {
        // The opener shows a dialog fragment under tag. Clicking list item choice picks it, and
        // idle() lets the pick reach the row.
        row(cargo, position).findViewById(opener).performClick();
        ((AlertDialog) dialog(cargo, tag).getDialog()).getListView().performItemClick(null, choice, choice);
        shadowOf(Looper.getMainLooper()).idle();
    }

    View row(CargoActivity cargo, int position) {
        // Idling first lets a pending layout bind newly added rows. A position not laid out gives
        // a null holder and fails with a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = cargo.findViewById(R.id.rv_loaddetails);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
