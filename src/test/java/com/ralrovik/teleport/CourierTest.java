/*
 * Drives the courier booking path under Robolectric against the stub backend: the DeliveryActivity
 * form, the BookingActivity quotes and declare flow, and the ConfirmPaymentActivity address and
 * job screens. Most checks read either the extras the form puts on the next intent or the order
 * and job the stub store recorded. form(), quotes(kg) and bookFirstQuote() jump straight to a
 * screen. Other tests walk the real dialogs. Some tests point the app at an unreachable port, or
 * hold the stub store's lock, to show failures and late replies being handled. Every wait runs the
 * main looper, where the app's network replies arrive.
 */
package com.ralrovik.teleport;

import static com.ralrovik.teleport.AppTestSupport.*;
import static com.ralrovik.teleport.ScreenSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.stub.Store;
import com.ralrovik.teleport.ui.booking.BookingActivity;
import com.ralrovik.teleport.ui.confirm_payment.ConfirmPaymentActivity;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.ui.delivery.DeliveryActivity;
import com.ralrovik.teleport.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CourierTest {
    private Store.Customer customer;

    @Before
    public void logIn() {
        // Runs before every test, so each one books as a customer of its own.
        customer = loggedIn("courier");
    }

    @Test
    public void courierFormGetsTheQuotesTheServerComputed() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The courier tile on the dashboard must open DeliveryActivity.
        click(dashboard, R.id.tvCourier);
        DeliveryActivity delivery = next(dashboard, DeliveryActivity.class);

        pickRoute(delivery, "marina mall", "gold souk");
        assertEquals("Dubai Marina Mall, Sheikh Zayed Road, Dubai Marina", text(delivery, R.id.tvFromLocation));
        assertEquals(SOUK, text(delivery, R.id.tvToLocation));

        click(delivery, R.id.rbDocs);
        // Choosing parcel after documents opens the parcel dialog. Its three 30 cm sides make
        // 27000 cm³.
        click(delivery, R.id.rbParcel);
        View parcel = dialog(delivery, "parcel_dialog").getView();
        for (int id : new int[]{R.id.etLength, R.id.etWidth, R.id.etHeight}) {
            ((TextView) parcel.findViewById(id)).setText("30");
        }
        parcel.findViewById(R.id.btOk).performClick();
        type(delivery, R.id.etOrderDetail, "Books");
        // The parcel size alone does not satisfy the weight field; a typed weight is still
        // required.
        refuses(delivery, "Please enter weight");

        type(delivery, R.id.etWeight, "4");
        // Choice 1 is pounds, as the weight check below relies on.
        choose(delivery, R.id.tvUnit, "unit_dialog", 1);
        click(delivery, R.id.tvDate);
        DatePickerDialog date = (DatePickerDialog) dialog(delivery, "date_picker_dialog").getDialog();
        // Months are zero-based: (2026, 11, 19) is 19 December 2026, posted as "19/12/2026 10:30".
        date.updateDate(2026, 11, 19);
        press(date, POSITIVE);
        click(delivery, R.id.tvTime);
        TimePickerDialog time = (TimePickerDialog) dialog(delivery, "time_picker_dialog").getDialog();
        time.updateTime(10, 30);
        press(time, POSITIVE);
        choose(delivery, R.id.tvCurrency, "currency_dialog", 3);
        click(delivery, R.id.btContinue);

        RecyclerView quotes = next(delivery, BookingActivity.class).findViewById(R.id.rvQuote);
        waitFor("quotes", () -> quotes.getAdapter() != null);
        JsonObject order = lastOrder();
        // 30 cm cubed weighs 4.5 kg by volume, more than the 4 Lb typed (4 / 2.2 kg).
        assertEquals(4.5, Double.parseDouble(order.get("weight").getAsString()), 1e-9);
        // Parcel is posted as item type 1.
        assertEquals("1", order.get("itemType").getAsString());
        assertEquals("19/12/2026 10:30", order.get("date").getAsString());
        JsonArray sent = order.getAsJsonArray("quotes");
        assertEquals(2, sent.size());
        assertEquals(2, quotes.getAdapter().getItemCount());
        layOut(quotes);
        for (int i = 0; i < 2; i++) {
            View row = quotes.getLayoutManager().findViewByPosition(i);
            JsonObject quote = sent.get(i).getAsJsonObject();
            // Each card shows its quote's Price with " AED" and its Duration with " Hrs".
            assertEquals(quote.get("Price").getAsDouble() + " AED", text(row, R.id.tvPrice));
            assertEquals(quote.get("Duration").getAsString() + " Hrs", text(row, R.id.tvDuration));
        }
    }

    @Test
    public void backWhileQuotesShowAsksAboutTheRates() {
        // 4.5 kg is a weight that gets quotes, so back is pressed with the list showing.
        BookingActivity booking = quotes(4.5);
        booking.onBackPressed();
        assertEquals("Looks Likes you are not happy with the rates?", message(latestDialog()));
        press(latestDialog(), NEUTRAL);
        // The neutral button asks for CALL_PHONE. Nothing grants it, so the toast pointing to
        // Settings follows.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(booking).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Allow Call permission from Settings, to make a call", ShadowToast.getTextOfLatestToast());
        booking.onBackPressed();
        press(latestDialog(), POSITIVE);
        // The positive button goes to the dashboard with the HOME flags. The negative button only
        // finishes this screen.
        Intent home = shadowOf(booking).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(HOME, home.getFlags());
        booking.onBackPressed();
        press(latestDialog(), NEGATIVE);
        assertTrue(booking.isFinishing());
    }

    @Test
    public void anOrderNoRateAppliesToIsDeclared() {
        // 500 kg falls outside every rate, so the backend returns no quote and the declare text
        // shows.
        BookingActivity booking = quotes(500);
        assertTrue(visible(booking, R.id.tvDeclareText));
        // This order object is read before declaring and checked again after it. The test expects
        // the backend's change to show up in it.
        JsonObject order = lastOrder();
        assertEquals(0, order.getAsJsonArray("quotes").size());
        click(booking, R.id.tvDeclare);
        press(latestDialog(), POSITIVE);
        // Declaring finishes the screen once the reply has come back, and then starts the
        // dashboard.
        waitFor("the declare reply", booking::isFinishing);
        assertTrue(order.get("declared").getAsBoolean());
        next(booking, DashBoardActivity.class);
    }

    @Test
    public void checkoutBooksTheQuoteWithTheChosenAddresses() {
        // An address saved with 0 is offered in the list but fills neither side, so the add links
        // show first.
        saveAddress(customer, "Warehouse", 0);
        ConfirmPaymentActivity pay = bookFirstQuote();
        waitFor("the addresses", () -> visible(pay, R.id.tvAddAddress));
        // The add form is saved with btAddAddress. Home becomes the delivery address and Office
        // the pick-up.
        click(pay, R.id.tvAddAddress);
        fillAddress(pay, "Home", R.id.btAddAddress);
        waitFor("the delivery address", () -> visible(pay, R.id.containerAddress) && visible(pay, R.id.tvAddAddressPickUp));
        click(pay, R.id.tvAddAddressPickUp);
        fillAddress(pay, "Office", R.id.btAddAddress);
        waitFor("the pick-up address", () -> visible(pay, R.id.containerAddressPickUp));
        // The edit icon opens the delivery address's form, which is saved with btUpdate.
        click(pay, R.id.ivEdit);
        fillAddress(pay, "Home 2", R.id.btUpdate);
        waitFor("the edited address", () -> delivers(pay, "Home 2"));

        click(pay, R.id.tvOtherAddress);
        waitFor("the saved addresses", () -> visible(pay, R.id.btDeliverhere));
        RecyclerView list = pay.findViewById(R.id.rvAddress);
        layOut(list);
        // Warehouse is the first saved address, so it sits at position 0.
        View warehouse = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Warehouse", text(warehouse, R.id.tvName));
        warehouse.findViewById(R.id.rb_Address).performClick();
        click(pay, R.id.btDeliverhere);
        waitFor("the other address", () -> delivers(pay, "Warehouse"));
        // Changing the delivery address leaves the pick-up side as it was.
        assertEquals("Office", text(pay, R.id.tvNamePickUp));

        click(pay, R.id.btMakePayment);
        // The success message starts with the order number the backend gave the order.
        String success = "Your order id is #" + lastOrder().get("ordernumber").getAsString();
        waitFor("the success dialog", () -> latestDialog() != null && message(latestDialog()).startsWith(success));
        JsonObject job = jobOf(lastOrder());
        // A newly booked job is recorded with status "0" and the first quote.
        assertEquals("0", job.get("status").getAsString());
        assertEquals(lastOrder().getAsJsonArray("quotes").get(0), job.get("quote"));
        press(latestDialog(), POSITIVE);
        // The dialog's OK goes to the dashboard with the HOME flags.
        assertEquals(HOME, next(pay, DashBoardActivity.class).getIntent().getFlags());
    }

    @Test
    public void supportMenuCallsOrChats() {
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class).setup().get();
        supportMenuCallsAndChats(delivery);
    }

    // The rules the jobs rest on.

    DeliveryActivity form() {
        // A valid route, details, date, time and currency, with weight, unit and item kind left
        // for each test.
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class).setup().get();
        type(delivery, R.id.tvFromLocation, MALL);
        type(delivery, R.id.tvToLocation, SOUK);
        type(delivery, R.id.etOrderDetail, "Books");
        delivery.setDate("21/12/2026", "date_picker_dialog");
        delivery.setTime("09:00", "time_picker_dialog");
        delivery.setOnSelectItem("USD - US Dollar", "currency_dialog", 0);
        return delivery;
    }

    @Test
    public void postDataConvertsPoundsAndKeepsTheLargerParcelWeight() {
        // item, unit position, typed weight, parcel dialog figure (cm³), kilograms sent
        Object[][] cases = {
                {R.id.rbParcel, 0, "4", 60000.0, 10.0},
                {R.id.rbParcel, 1, "4", 60000.0, 10.0},
                {R.id.rbParcel, 3, "12", 60000.0, 12.0},
                {R.id.rbDocs, 1, "4", 60000.0, 4 / 2.2},
        };
        // The unit labels are read from resources, so each setOnSelectItem call gets the label
        // that belongs to its position.
        String[] units = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.array_unit);
        for (Object[] c : cases) {
            DeliveryActivity delivery = form();
            // The parcel volume is set before the item is chosen.
            delivery.setOnSelectParcelItem((double) c[3]);
            click(delivery, (int) c[0]);
            type(delivery, R.id.etWeight, (String) c[2]);
            delivery.setOnSelectItem(units[(int) c[1]], "unit_dialog", (int) c[1]);
            click(delivery, R.id.btContinue);
            Intent quotes = shadowOf(delivery).getNextStartedActivity();
            // 60000 / 6000 = 10 kg beats 4 kg and 4 pounds, 12 beats 10, and documents ignore the
            // parcel figure: 4 / 2.2 ≈ 1.818.
            assertEquals((double) c[4], quotes.getDoubleExtra(Constants.TOTAL_WEIGHT, -1), 1e-9);
            // Parcel sends item type 1 and documents 0.
            assertEquals((int) c[0] == R.id.rbParcel ? 1 : 0, quotes.getIntExtra(Constants.ITEM_TYPE, -1));
        }
    }

    @Test
    public void validationStopsAtTheFirstMissingFieldInFormOrder() {
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class).setup().get();
        refuses(delivery, "Please choose a location");
        type(delivery, R.id.tvFromLocation, MALL);
        refuses(delivery, "Please choose a location");
        type(delivery, R.id.tvToLocation, SOUK);
        refuses(delivery, "Please enter order detail");
        type(delivery, R.id.etOrderDetail, "Books");
        click(delivery, R.id.rbOthers);
        // Choosing "others" adds a commodity-detail field, which is checked right after the order
        // detail.
        refuses(delivery, "Please enter commodity detail");
        type(delivery, R.id.etCommodityDetail, "Keys");
        refuses(delivery, "Please enter weight");
        type(delivery, R.id.etWeight, "0");
        // Zero is refused, and so is "." on its own.
        refuses(delivery, "Please enter a valid weight");
        type(delivery, R.id.etWeight, ".");
        refuses(delivery, "Please enter a valid weight");
        type(delivery, R.id.etWeight, "3");
        refuses(delivery, "Please select a unit");
        delivery.setOnSelectItem("Kg", "unit_dialog", 0);
        refuses(delivery, "Please select a date");
        delivery.setDate("21/12/2026", "date_picker_dialog");
        refuses(delivery, "Please select a time");
        delivery.setTime("09:00", "time_picker_dialog");
        refuses(delivery, "Please select a currency");
        delivery.setOnSelectItem("USD - US Dollar", "currency_dialog", 0);
        click(delivery, R.id.btContinue);
        // "Others" is posted as item type 6.
        assertEquals(6, shadowOf(delivery).getNextStartedActivity().getIntExtra(Constants.ITEM_TYPE, -1));
    }

    void refuses(DeliveryActivity delivery, String message) {
        // Snackbar's manager holds a snackbar waiting behind another only weakly: let the last one go first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        click(delivery, R.id.btContinue);
        assertEquals(message, snackbar(delivery));
        // A refusal must also start no screen.
        assertNull(shadowOf(delivery).getNextStartedActivity());
    }

    @Test
    public void aFailedQuoteWithoutOrderIdHidesTheDeclareText() {
        // With an OrderID (anOrderNoRateAppliesToIsDeclared) the text shows and declaring sends that id.
        GlobalPreferManager.setString("token", "no-such-token");
        // An unknown token makes the quote request fail without an OrderID. The declare button
        // still shows, but the text above it does not.
        BookingActivity booking = quotes(4.5);
        assertTrue(visible(booking, R.id.tvDeclare));
        assertFalse(visible(booking, R.id.tvDeclareText));
    }

    @Test
    public void createJobRepliesDecideBetweenSuccessAndTheMessageShown() {
        saveAddress(customer, "Home", 1);
        saveAddress(customer, "Office", 2);
        ConfirmPaymentActivity pay = bookFirstQuote();
        waitFor("the addresses", () -> visible(pay, R.id.containerAddress) && visible(pay, R.id.containerAddressPickUp));

        // The first payment books a job, which is waited for in the store.
        click(pay, R.id.btMakePayment);
        waitFor("the job", () -> jobOf(lastOrder()) != null);

        // Paying again for the same order is refused with the order number in the toast.
        click(pay, R.id.btMakePayment);
        String booked = "Order #" + lastOrder().get("ordernumber").getAsString() + " is already booked";
        waitFor("the refusal", () -> booked.equals(ShadowToast.getTextOfLatestToast()));

        // The order's quotes are emptied, and the backend is then expected to refuse the chosen
        // rate.
        lastOrder().add("quotes", new JsonArray());
        click(pay, R.id.btMakePayment);
        waitFor("the failure", () -> "This rate is not offered for the order".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addressScreensAskForAPickAndSayWhenTheServerCannotBeReached() {
        saveAddress(customer, "Home", 1);
        saveAddress(customer, "Office", 2);
        ConfirmPaymentActivity pay = bookFirstQuote();
        waitFor("the addresses", () -> delivers(pay, "Home") && visible(pay, R.id.containerAddressPickUp));
        // Each visit of the list asks for a pick of its own, also after one made on an earlier visit.
        for (int side : new int[]{R.id.tvOtherAddress, R.id.tvOtherAddressPickUp}) {
            click(pay, side);
            waitFor("the saved addresses", () -> visible(pay, R.id.btDeliverhere));
            // Clearing the toasts means the toast read next comes from this tap.
            ShadowToast.reset();
            click(pay, R.id.btDeliverhere);
            assertEquals("Please select an address", ShadowToast.getTextOfLatestToast());
            RecyclerView list = pay.findViewById(R.id.rvAddress);
            layOut(list);
            // Home, at position 0, is picked on the delivery visit, and Office, at position 1, on
            // the pick-up visit.
            list.getLayoutManager().findViewByPosition(side == R.id.tvOtherAddress ? 0 : 1).findViewById(R.id.rb_Address).performClick();
            // Only the delivery visit confirms its pick. The pick-up visit stays on the list for
            // the unreachable-server tap below.
            if (side == R.id.tvOtherAddress) {
                click(pay, R.id.btDeliverhere);
                waitFor("the payment screen", () -> delivers(pay, "Home") && visible(pay, R.id.containerAddressPickUp));
            }
        }
        // TeleportApp's static client is replaced by one aimed at port 1 until the next test's app
        // starts.
        backendUnreachable();
        click(pay, R.id.btDeliverhere);
        saysTheServerCannotBeReached(pay);
        // Back on the payment screen, its own address request fails the same way.
        for (int[] taps : new int[][]{{R.id.tvOtherAddress}, {R.id.ivEdit, R.id.btUpdate}, {R.id.tvAddAddress}}) {
            // Each pass goes back to the payment screen, whose own address load fails. It then
            // opens the list, saves an edit, or saves a new address, and each of those requests
            // fails the same way.
            pay.onBackPressed();
            saysTheServerCannotBeReached(pay);
            for (int tap : taps) {
                // Idling before each tap lets the screen opened by the previous tap come into
                // place.
                shadowOf(Looper.getMainLooper()).idle();
                click(pay, tap);
            }
            if (taps[0] == R.id.tvAddAddress) {
                fillAddress(pay, "Home 2", R.id.btAddAddress);
            }
            saysTheServerCannotBeReached(pay);
        }
    }

    void saysTheServerCannotBeReached(ConfirmPaymentActivity pay) {
        // The progress dialog fragment must also be gone, so the failure path closes it as well as
        // showing the toast.
        waitFor("the failure", () -> "Something went wrong please try again!".equals(ShadowToast.getTextOfLatestToast())
                && pay.getSupportFragmentManager().findFragmentByTag("progress_dialog") == null);
        // Clearing the toast lets the next wait see only a new failure.
        ShadowToast.reset();
    }

    @Test
    public void aReplyAfterTheCheckoutScreenIsGoneChangesNothing() {
        saveAddress(customer, "Home", 1);
        Intent intent = bookFirstQuote().getIntent();
        // The payment screen's address request, then the edit, add and list screens' requests. The stub
        // backend answers nothing while its store is held, so each reply comes after the screen is gone.
        for (int tap : new int[]{0, R.id.ivEdit, R.id.tvAddAddress, R.id.tvOtherAddress}) {
            // Every pass builds a new screen from the same intent.
            ActivityController<ConfirmPaymentActivity> screen = Robolectric.buildActivity(ConfirmPaymentActivity.class, intent);
            if (tap != 0) {
                // For the tap cases the screen is set up before the lock is taken, so its own
                // address load completes.
                screen.setup();
                waitFor("the addresses", () -> delivers(screen.get(), "Home"));
            }
            // The taps run inside the lock, so their requests go out but cannot be answered until
            // the screen has been destroyed.
            synchronized (backend().store) {
                if (tap == 0) {
                    screen.setup();
                } else {
                    click(screen.get(), tap);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                if (tap == R.id.ivEdit) {
                    click(screen.get(), R.id.btUpdate);
                } else if (tap == R.id.tvAddAddress) {
                    fillAddress(screen.get(), "Home", R.id.btAddAddress);
                }
                screen.pause().stop().destroy();
            }
            // settle waits until OkHttp's dispatcher has no running calls, then runs the replies
            // on the main looper. The test passes if handling them for a destroyed screen throws
            // nothing.
            settle();
        }
    }

    @Test
    public void aRecreatedCheckoutKeepsTheScreenShown() {
        ActivityController<ConfirmPaymentActivity> pay = Robolectric.buildActivity(ConfirmPaymentActivity.class,
                bookFirstQuote().getIntent()).setup();
        waitFor("the addresses", () -> visible(pay.get(), R.id.tvAddAddress));
        click(pay.get(), R.id.tvAddAddress);
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the add-address form that was open must still be shown.
        pay.recreate();
        assertNotNull(pay.get().findViewById(R.id.btAddAddress));
        pay.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back closes the form and shows the payment screen again.
        assertNull(pay.get().findViewById(R.id.btAddAddress));
        assertNotNull(pay.get().findViewById(R.id.btMakePayment));
    }

    // Helpers.

    /** The quotes for a courier order of kg (service type 0 and a normal quote are BookingActivity's defaults). */
    BookingActivity quotes(double kg) {
        // Only the route, the date and the weight are given, and the rest falls to
        // BookingActivity's defaults.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingActivity.class)
                .putExtra(Constants.FROM_LOCATION, MALL)
                .putExtra(Constants.TO_LOCATION, SOUK)
                .putExtra(Constants.DATE, "21/12/2026 09:00").putExtra(Constants.TOTAL_WEIGHT, kg);
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class, intent).setup().get();
        waitFor("the quote reply", () -> ((RecyclerView) booking.findViewById(R.id.rvQuote)).getAdapter() != null
                || visible(booking, R.id.containerDeclare));
        return booking;
    }

    ConfirmPaymentActivity bookFirstQuote() {
        // 4.5 kg gets quotes, as the first test shows, so row 0 exists to book.
        BookingActivity booking = quotes(4.5);
        RecyclerView rows = booking.findViewById(R.id.rvQuote);
        layOut(rows);
        // Confirming a card starts the payment screen that is returned.
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvConfirmBooking).performClick();
        return next(booking, ConfirmPaymentActivity.class);
    }

    void fillAddress(Activity activity, String name, int button) {
        // Idling first lets the form just opened come into place. The other six fields get "12".
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.etName, name);
        for (int id : new int[]{R.id.etMobileNumber, R.id.etAddress, R.id.etLandmark, R.id.etCity, R.id.etState, R.id.etPinCode}) {
            type(activity, id, "12");
        }
        click(activity, button);
    }

    boolean delivers(Activity pay, String name) {
        // Both the delivery container and the name shown are checked, so a stale or hidden address
        // does not match.
        return visible(pay, R.id.containerAddress) && name.equals(text(pay, R.id.tvName));
    }
}
