/*
 * Robolectric tests of the My Account screen against the stub store. They cover profile data,
 * listing, adding, editing and deleting addresses, changing the password, failure toasts, the
 * screen being destroyed or recreated mid-request, form validation, and the adapter's status
 * label. Most tests log in through the shared helpers, open the screen from the dashboard and wait
 * through rows until the list holds the expected count with no progress dialog. Results are
 * checked both on screen and in the shared store, where addresses are counted by customer id.
 */
package com.ralrovik.teleport;

import static com.ralrovik.teleport.AppTestSupport.*;
import static com.ralrovik.teleport.ScreenSupport.saveAddress;
import static com.ralrovik.teleport.ScreenSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.adapters.AddressAdapter;
import com.ralrovik.teleport.pojo.Address;
import com.ralrovik.teleport.stub.Store;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.ui.login.LoginActivity;
import com.ralrovik.teleport.ui.my_acount.MyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** My Account from the dashboard: profile, saved addresses, password, through the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    /**
     * The address form's fields in the order validation checks them. The validation test expects
     * errors to appear in exactly this order.
     */
    private static final int[] FORM = {R.id.etName, R.id.etMobileNumber, R.id.etAddress, R.id.etLandmark,
            R.id.etCity, R.id.etState, R.id.etPinCode};
    /**
     * The shared stub store, which the tests read to confirm what the server actually saved.
     */
    private final Store store = backend().store;

    @Test
    public void accountShowsLoginProfileAndLabelledAddresses() {
        // nanoTime makes the username unique, so no earlier test's customer can clash with it.
        String name = "mia" + System.nanoTime();
        Store.Customer customer = store.addCustomer(name, name + "@mail.test", "5550177", "secret");
        saveAddress(customer, "Home", 1);
        saveAddress(customer, "Office", 2);
        // Logging in through the login screen, rather than through loggedIn, makes the profile
        // shown come from that login.
        DashBoardActivity dashboard = logIn(name, "secret");
        assertNotNull(dashboard);

        MyAccountActivity account = open(dashboard);
        RecyclerView list = rows(account, 2);
        assertEquals(name, text(account, R.id.tvName));
        assertEquals(name + "@mail.test", text(account, R.id.tvEmail));
        assertEquals("5550177", text(account, R.id.tvMobileNo));
        assertEquals("Home", text(row(list, 0), R.id.tvName));
        // Address status 1 is labelled Delivery, and status 2 is labelled Pick Up.
        assertEquals("( Delivery )", text(row(list, 0), R.id.tvStatus));
        assertEquals("Al Quoz, Dubai, Dubai, Mall, pin-12", text(row(list, 0), R.id.tvAddress));
        assertEquals("( Pick Up )", text(row(list, 1), R.id.tvStatus));
    }

    @Test
    public void addedDeliveryAndPickUpAddressesAreListed() {
        Store.Customer customer = loggedIn("ada");
        MyAccountActivity account = open(Robolectric.buildActivity(DashBoardActivity.class).setup().get());
        // The test waits for the initial, empty load to finish before it opens the add form.
        rows(account, 0);
        click(account, R.id.tvAddAddress);
        fill(account, "Home");
        click(account, R.id.rbDelivery);
        click(account, R.id.btAddAddress);
        assertEquals("Home", text(row(rows(account, 1), 0), R.id.tvName));

        click(account, R.id.tvAddAddress);
        fill(account, "Office");
        click(account, R.id.rbPickUp);
        click(account, R.id.btAddAddress);
        RecyclerView list = rows(account, 2);
        assertEquals("( Delivery )", text(row(list, 0), R.id.tvStatus));
        assertEquals("Office", text(row(list, 1), R.id.tvName));
        assertEquals("( Pick Up )", text(row(list, 1), R.id.tvStatus));
        assertEquals(2, addressesOf(customer));
    }

    @Test
    public void editedAddressIsListedAndDeletedOneIsGone() {
        Store.Customer customer = loggedIn("eve");
        saveAddress(customer, "Home", 1);
        saveAddress(customer, "Office", 2);
        MyAccountActivity account = open(Robolectric.buildActivity(DashBoardActivity.class).setup().get());
        // Edit opens the form filled with the row's values. Back then closes only the form, and
        // the screen stays open.
        row(rows(account, 2), 0).findViewById(R.id.ivEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", text(account, R.id.etName));
        account.onBackPressed();
        assertFalse(account.isFinishing());
        row(rows(account, 2), 0).findViewById(R.id.ivEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(account, R.id.etName, "Home 2");
        click(account, R.id.btUpdate);
        assertEquals("Home 2", text(row(rows(account, 2), 0), R.id.tvName));

        row(rows(account, 2), 1).findViewById(R.id.ivEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting Office leaves only the edited Home, both in the list and in the store.
        click(account, R.id.btDelete);
        assertEquals("Home 2", text(row(rows(account, 1), 0), R.id.tvName));
        assertEquals(1, addressesOf(customer));
        assertEquals("Home 2", store.addresses.stream().filter(a -> a.get("customer_id").getAsInt() == customer.id)
                .findFirst().get().get("name").getAsString());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        Store.Customer customer = loggedIn("pat");
        MyAccountActivity account = open(Robolectric.buildActivity(DashBoardActivity.class).setup().get());
        rows(account, 0);
        click(account, R.id.tvChangePassword);
        shadowOf(Looper.getMainLooper()).idle();
        type(account, R.id.etOldPassword, "wrong");
        type(account, R.id.etNewPassword, "better");
        click(account, R.id.btChangePassword);
        // The wrong old password is refused and the stored password is left unchanged.
        waitFor("the refusal", () -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret", customer.password);

        type(account, R.id.etOldPassword, "secret");
        click(account, R.id.btChangePassword);
        waitFor("the account screen", () -> account.findViewById(R.id.rvAddress) != null);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // After the change, only the new password logs in.
        assertNull(logIn(customer.username, "secret"));
        assertNotNull(logIn(customer.username, "better"));
    }

    @Test
    public void addressesThatCannotBeReachedAreReported() {
        loggedIn("una");
        MyAccountActivity account = open(Robolectric.buildActivity(DashBoardActivity.class).setup().get());
        rows(account, 0);
        // The backend is cut off after the first load, so only the add request fails, and its
        // progress dialog must be removed.
        backendUnreachable();
        click(account, R.id.tvAddAddress);
        fill(account, "Home");
        click(account, R.id.btAddAddress);
        settle();
        assertEquals("Something went wrong please try again!", ShadowToast.getTextOfLatestToast());
        assertNull(account.getSupportFragmentManager().findFragmentByTag("progress_dialog"));

        // The toast is reset so the assertion below proves that pressing back itself raised a new
        // failure toast.
        ShadowToast.reset();
        account.onBackPressed();
        settle();
        assertEquals("Something went wrong please try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressFormLeftBeforeTheReplyDropsIt() {
        Store.Customer customer = loggedIn("ned");
        ActivityController<MyAccountActivity> screen = Robolectric.buildActivity(MyAccountActivity.class).setup();
        rows(screen.get(), 0);
        click(screen.get(), R.id.tvAddAddress);
        fill(screen.get(), "Home");
        click(screen.get(), R.id.btAddAddress);
        // The screen is torn down before the reply arrives. The address is still stored exactly
        // once.
        screen.pause().stop().destroy();
        settle();
        assertEquals(1, addressesOf(customer));
    }

    @Test
    public void aScreenRecreatedMidRequestLeavesNoSpinner() {
        loggedIn("rob");
        ActivityController<MyAccountActivity> screen = Robolectric.buildActivity(MyAccountActivity.class);
        synchronized (store) { // the stub backend answers only once the screen has been recreated
            screen.setup();
            screen.recreate();
        }
        settle();
        // The recreated instance must not keep a spinner from the request that was made before
        // recreation.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("progress_dialog"));
    }

    @Test
    public void addAndEditFlagTheFirstEmptyFieldInFormOrderAndSendNothing() {
        Store.Customer customer = loggedIn("val");
        saveAddress(customer, "Home", 1);
        MyAccountActivity account = open(Robolectric.buildActivity(DashBoardActivity.class).setup().get());
        RecyclerView list = rows(account, 1);
        // The same checks run on the add form and then on the edit form.
        for (int button : new int[]{R.id.btAddAddress, R.id.btUpdate}) {
            if (button == R.id.btAddAddress) {
                click(account, R.id.tvAddAddress);
            } else {
                row(list, 0).findViewById(R.id.ivEdit).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (int id : FORM) {
                type(account, id, "");
            }
            // With every field empty, each press flags only the first empty field in FORM order.
            // For example, the first press flags only etName. Once etName holds "x", the next
            // press flags only etMobileNumber. The last field is filled without another press, so
            // nothing is sent.
            for (int i = 0; i < FORM.length; i++) {
                click(account, button);
                for (int j = 0; j < FORM.length; j++) {
                    CharSequence error = ((TextView) account.findViewById(FORM[j])).getError();
                    assertEquals(j == i ? "Invalid" : null, error == null ? null : error.toString());
                }
                ((TextView) account.findViewById(FORM[i])).setError(null);
                type(account, FORM[i], "x");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The stored Home address and the count of one show that no add or update reached the
            // store.
            assertEquals("Home", store.addresses.stream().filter(a -> a.get("customer_id").getAsInt() == customer.id)
                    .findFirst().get().get("name").getAsString());
            assertEquals(1, addressesOf(customer));
            account.onBackPressed();
            // Back closes the form, and the list is looked up and laid out again before the edit
            // pass uses it.
            list = rows(account, 1);
        }
    }

    @Test
    public void statusLabelNamesDeliveryAndPickUpOnly() {
        ArrayList<Address> addresses = new ArrayList<>();
        // Statuses 0 and 3 fall outside Delivery and Pick Up.
        for (int status : new int[]{1, 2, 0, 3}) {
            Address address = new Address();
            address.setStatus(status);
            addresses.add(address);
        }
        // One row bound in turn to each address, as a recycled row is.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new AddressAdapter(null, addresses);
        // One holder is rebound to each address, the way a recycled row is, so an unknown status
        // must clear the label left from the previous address and show an empty string.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < addresses.size(); i++) {
            adapter.onBindViewHolder(holder, i);
            labels.add(text(holder.itemView, R.id.tvStatus));
        }
        assertEquals(Arrays.asList("( Delivery )", "( Pick Up )", "", ""), labels);
    }

    /** Logs in on the login screen; the dashboard it opens, or null when refused. */
    private DashBoardActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(login, R.id.etUserName, name);
        type(login, R.id.etPassword, password);
        // Clearing the toasts means an old refusal cannot be taken for this login's reply.
        ShadowToast.reset();
        click(login, R.id.btLogin);
        // The wait ends either when the login screen finishes after a success or when the refusal
        // toast appears.
        waitFor("the login reply", () -> login.isFinishing()
                || "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        return login.isFinishing() ? next(login, DashBoardActivity.class) : null;
    }

    private MyAccountActivity open(DashBoardActivity dashboard) {
        click(dashboard, R.id.tvMyAccount);
        return next(dashboard, MyAccountActivity.class);
    }

    private long addressesOf(Store.Customer customer) {
        // Counts the addresses the store holds for one customer, matched by customer_id.
        return store.addresses.stream().filter(a -> a.get("customer_id").getAsInt() == customer.id).count();
    }

    private void fill(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : FORM) {
            // Every field gets "12" so the form passes validation, and only the name is then set
            // to the given value.
            type(activity, id, "12");
        }
        type(activity, R.id.etName, name);
    }

    /** The account screen's address list once it holds count rows, laid out. */
    private RecyclerView rows(MyAccountActivity account, int count) {
        waitFor(count + " addresses", () -> {
            RecyclerView list = account.findViewById(R.id.rvAddress);
            // A list with no adapter yet counts as empty. The wait also requires the progress
            // dialog to be gone, so a finished load is not mistaken for one still running.
            return list != null && (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) == count
                    && account.getSupportFragmentManager().findFragmentByTag("progress_dialog") == null;
        });
        RecyclerView list = account.findViewById(R.id.rvAddress);
        ScreenSupport.layOut(list);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Returns null when the position has not been laid out. Callers take the list from rows,
        // which lays it out first.
        return list.getLayoutManager().findViewByPosition(position);
    }
}
