/*
 * Robolectric tests of the declared-orders screen, run against the stub backend. Each order is
 * declared in two steps: a quote request that the server answers with FAIL but still tags with an
 * order id, then a declareOrder post with that id. The screen is opened from the dashboard. Each
 * listed row opens the quotes screen for its service with the order id passed along. Further tests
 * cover the empty placeholder and the failure toast, and one calls the private reply parser
 * directly through reflection.
 */
package com.ralrovik.teleport;

import static com.ralrovik.teleport.AppTestSupport.backend;
import static com.ralrovik.teleport.AppTestSupport.next;
import static com.ralrovik.teleport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrovik.teleport.pojo.DeclaredOrders;
import com.ralrovik.teleport.stub.Store;
import com.ralrovik.teleport.ui.booking.BookingActivity;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.ui.declared_orders.DeclaredOrdersActivity;
import com.ralrovik.teleport.ui.declared_orders.DeclaredOrdersInteractionImpl;
import com.ralrovik.teleport.ui.storage_location.StorageLocationActivity;
import com.ralrovik.teleport.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DeclaredOrdersTest {

    /**
     * Reaches the screen the way a user does, by tapping the dashboard tile, and returns the
     * activity that tap started.
     */
    private static DeclaredOrdersActivity openFromDashboard() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        AppTestSupport.click(dashboard, R.id.tvDeclaredOrders);
        return next(dashboard, DeclaredOrdersActivity.class);
    }

    /** Asks for quotes as the app does and declares the order the server could not quote. */
    private static String declareUnquoted(Store.Customer customer, String route, int orderType, String... form) {
        // The whole test relies on this quote request failing, because only the FAIL reply carries
        // the order id that declareOrder needs.
        JsonObject reply = AppTestSupport.post(backend().port(), route, form);
        assertEquals(Constants.FAIL, reply.get("code").getAsString());
        String orderId = reply.getAsJsonObject(Constants.TAG_VALUE).get(Constants.TAG_ORDER_ID).getAsString();
        // The orderType value is passed through as given. The tests use 0 for the courier order
        // and 3 for the storage order.
        AppTestSupport.post(backend().port(), "declareOrder", "id", orderId, "orderType", String.valueOf(orderType),
                "token", customer.token);
        return orderId;
    }

    @Test
    public void declaredOrdersAreListedAndOpenTheirQuotes() {
        Store.Customer customer = AppTestSupport.loggedIn("olga");
        String courier = declareUnquoted(customer, "getQuoteDeliverService", 0, "itemType", "1",
                "fromLocation", "Dubai Mall, Financial Centre Road, Downtown Dubai", "toLocation", "Gold Souk, Sikkat Al Khail Street, Deira",
                "date", "10/01/2030", "weight", "900", "weight_unit", "kg", "currency", "0", "token", customer.token);
        String storage = declareUnquoted(customer, "getQuoteWarehouse", 3, "location", "Nowhere Street",
                "fromDate", "01/02/2030", "toDate", "10/02/2030", "cbm", "5", "commodityType", "0", "currency", "0",
                "additional_info", "0", "perishable_det", "0", "addInsurance", "0", "token", customer.token);

        DeclaredOrdersActivity declared = openFromDashboard();
        RecyclerView list = declared.findViewById(R.id.rvDeclaredOrders);
        // The list fills only after the server replies, so the test polls until both declared
        // orders are bound to rows.
        waitFor("the declared orders", () -> list.getAdapter() != null && list.getChildCount() == 2);
        // Row 0 is the courier order, declared first, and it is labelled as a delivery.
        assertEquals(declared.getString(R.string.delivery), ((TextView) list.getChildAt(0).findViewById(R.id.tvServiceType)).getText());

        // Tapping the courier row starts BookingActivity with that order's id, and the booking
        // screen then shows its declare container once the quotes have been asked again.
        list.getChildAt(0).performClick();
        BookingActivity booking = next(declared, BookingActivity.class);
        assertEquals(courier, booking.getIntent().getStringExtra(Constants.ORDER_ID));
        waitFor("the quotes asked again", () -> booking.findViewById(R.id.containerDeclare).getVisibility() == View.VISIBLE);

        // The storage row opens StorageLocationActivity instead, so the row's service decides
        // which quotes screen opens.
        list.getChildAt(1).performClick();
        StorageLocationActivity quotes = next(declared, StorageLocationActivity.class);
        assertEquals(storage, quotes.getIntent().getStringExtra(Constants.ORDER_ID));
        waitFor("the storage quotes asked again", () -> quotes.findViewById(R.id.containerDeclare).getVisibility() == View.VISIBLE);
    }

    @Test
    public void nothingDeclaredShowsThePlaceholder() {
        // This is a fresh customer with nothing declared, so the list stays empty and the
        // placeholder shows.
        AppTestSupport.loggedIn("paul");
        DeclaredOrdersActivity declared = openFromDashboard();
        waitFor("the placeholder", () -> declared.findViewById(R.id.tvHolder).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anUnreachableServerIsReportedAsAFailure() {
        AppTestSupport.backendUnreachable();
        // No one is logged in here. Setting up the screen starts the load, and settle lets the
        // failed reply arrive before the toast is read.
        Robolectric.buildActivity(DeclaredOrdersActivity.class).setup();
        AppTestSupport.settle();
        assertEquals("Something went wrong please try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void groupsParseInServiceOrderSkippingMissingOnesAndOddCodes() throws Exception {
        // These fields are shared by both groups, and String.format puts each order's id into the
        // ID field.
        String common = "'ID':'%s','CustomerName':'c','MobileNumber':'1','Declared':'1','Token':'t','DeviceToken':'d',"
                + "'rate_card_count':0,'CBM':'2','additional_info':0,";
        // The lenient Gson parser accepts the single quotes. The warehousing group comes before
        // mporder in the JSON, yet the parser returns mporder first, so the output follows the
        // service order and not the key order.
        JsonObject value = new JsonParser().parse("{'warehousingorder':[{" + String.format(common, "w1")
                + "'CommodityType':1,'Location':'L','FromDate':'a','ToDate':'b','perishable_det':'frozen'}],"
                + "'mporder':[{" + String.format(common, "m1") + "'VehicleType':'2','SubVehicleType':'1','FromLocation':'A',"
                + "'ToLocation':'B','CommodityType':'glass','CommodityValue':'9','Date':'d','Weight':'3'}]}").getAsJsonObject();
        // The parser is private, so it is looked up by name and made accessible before it is
        // invoked.
        Method parse = DeclaredOrdersInteractionImpl.class.getDeclaredMethod("getDeclaredOrdersData", JsonObject.class);
        parse.setAccessible(true);
        ArrayList<DeclaredOrders> orders = (ArrayList<DeclaredOrders>) parse.invoke(new DeclaredOrdersInteractionImpl(), value);

        // Only two groups are present, so exactly two orders come back, and the absent groups add
        // nothing.
        assertEquals(2, orders.size());
        assertEquals("m1", orders.get(0).getId());
        // mporder maps to service type 1 and warehousingorder maps to service type 3.
        assertEquals(1, orders.get(0).getServiceType());
        // The non-numeric CommodityType 'glass' parses to 0 instead of failing the whole reply.
        assertEquals(0, orders.get(0).getCommodityType());
        assertEquals("w1", orders.get(1).getId());
        assertEquals(3, orders.get(1).getServiceType());
        assertEquals("L", orders.get(1).getLocation());
    }
}
