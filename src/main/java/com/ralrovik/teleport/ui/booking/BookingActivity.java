/*
 * Shows the quotes for an order and lets the user pick one, declare the order, or reach support.
 * onCreate reads the request from the intent extras. With the normal quote type it sends every
 * order detail to the presenter; otherwise it sends only a stored order id. Results come back
 * through the BookingView callbacks: setQuote fills the list, and onGetQuoteFailed shows the
 * declare panel. Both store orderId, which the declare and confirm actions use later. Dialog
 * buttons call back in through the listener interfaces this class implements.
 */
package com.ralrovik.teleport.ui.booking;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.adapters.QuoteBookingAdapter;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.common_interfaces.OnAlertDialogBookingClickListener;
import com.ralrovik.teleport.common_interfaces.OnAlertDialogClickListener;
import com.ralrovik.teleport.common_interfaces.OnConfirmBookingClickListener;
import com.ralrovik.teleport.common_interfaces.OnDeclareOrderListener;
import com.ralrovik.teleport.pojo.QuoteBooking;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.confirm_payment.ConfirmPaymentActivity;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.util.CommonUtils;
import com.ralrovik.teleport.util.Constants;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

public class BookingActivity extends BaseActivity implements View.OnClickListener, OnAlertDialogClickListener, BookingContract.BookingView, OnDeclareOrderListener, OnConfirmBookingClickListener, OnAlertDialogBookingClickListener {

    private RecyclerView rvQuote;
    private ActionBar actionBar;
    private BookingContract.BookingPresenter mPresenter;
    private RecyclerView.LayoutManager mLayoutManager;
    private QuoteBookingAdapter mQuoteBookingAdapter;
    /**
     * subvehicleType starts at -1, the same default the intent read uses, so a missing extra still
     * yields -1.
     */
    private int serviceType, itemType, currency, vehicleType, subvehicleType = -1, commodityType, addInsurance, hazardous;
    private String fromLocation, toLocation, date, commodityDesc, weightUnit, volumeUnit, orderDetail;
    private double commodityValue, weight, cbm;
    private String orderId, orderNumber;
    private int serviceMode = -1;
    private ArrayList<String> packageType, packageWeight, packageUnit, packageQuantity, packageDimenLength, packageDimenHeight, packageDimenBreadth, packageDimenUnit;

    /**
     * The -1 start survives only on the declare-order path, because the normal path reads this
     * extra with a default of 0.
     */
    private int additionalInfo = -1;
    private int perishable = 0;
    private int shipmentMode = 0;
    private String commodityImage = "";
    private LinearLayout containerDeclare;
    private TextView tvDeclare, tvMessage, tvDeclareText;
    private ArrayList<QuoteBooking> quoteBooking;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabCall, fabChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);

        setUpToolbar();
        mLayoutManager = new LinearLayoutManager(this);
        initViews();
        // The presenter is built after initViews, and the requests below run after it, so
        // callbacks that change view visibility find their views already bound.
        mPresenter = new BookingPresenterImpl(this);

        // The starting intent must carry extras, because both branches read from this bundle
        // without a null check.
        Bundle bundle = getIntent().getExtras();
        serviceType = bundle.getInt(Constants.SERVICE_TYPE, 0);
        // A caller that sends no quote type gets QUOTE_NORMAL and therefore the full-detail
        // request.
        String quoteType = bundle.getString(Constants.GET_QUOTE_TYPE, Constants.QUOTE_NORMAL);

        if (quoteType.equals(Constants.QUOTE_NORMAL)) {
            itemType = bundle.getInt(Constants.ITEM_TYPE, 0);
            serviceMode = bundle.getInt(Constants.SERVICE_MODE, -1);
            fromLocation = bundle.getString(Constants.FROM_LOCATION, "");
            toLocation = bundle.getString(Constants.TO_LOCATION, "");
            vehicleType = bundle.getInt(Constants.VEHICLE_TYPE, 0);
            subvehicleType = bundle.getInt(Constants.SUBVEHICLE_TYPE, -1);
            commodityType = bundle.getInt(Constants.COMMODITY_TYPE, 0);
            commodityImage = bundle.getString(Constants.COMMODITY_IMAGE, "");
            commodityValue = bundle.getDouble(Constants.COMMODITY_VALUE, 0);
            commodityDesc = bundle.getString(Constants.COMMODITY_DESC, "");
            currency = bundle.getInt(Constants.CURRENCY, 0);
            // getStringArrayList returns null for an absent key, and each list is passed to the
            // presenter as read.
            packageType = bundle.getStringArrayList(Constants.PACKING_TYPE);
            packageWeight = bundle.getStringArrayList(Constants.PACKAGE_WEIGHT);
            packageUnit = bundle.getStringArrayList(Constants.PACKAGE_UNIT);
            packageQuantity = bundle.getStringArrayList(Constants.PACKAGE_QUANTITY);
            packageDimenLength = bundle.getStringArrayList(Constants.PACKAGE_DIMEN_LENGTH);
            packageDimenHeight = bundle.getStringArrayList(Constants.PACKAGE_DIMEN_HEIGHT);
            packageDimenBreadth = bundle.getStringArrayList(Constants.PACKAGE_DIMEN_BREADTH);
            packageDimenUnit = bundle.getStringArrayList(Constants.PACKAGE_DIMEN_UNIT);
            weight = bundle.getDouble(Constants.TOTAL_WEIGHT, 0);
            weightUnit = bundle.getString(Constants.TOTAL_WEIGHT_UNIT, "");
            cbm = bundle.getDouble(Constants.TOTAL_VOLUME, 0);
            volumeUnit = bundle.getString(Constants.TOTAL_VOLUME_UNIT, "");
            addInsurance = bundle.getInt(Constants.ADD_INSURANCE, 0);
            additionalInfo = bundle.getInt(Constants.ADITIONAL_INFO, 0);
            perishable = bundle.getInt(Constants.PERISHABLE_DATA, 0);

            date = bundle.getString(Constants.DATE, "");
            shipmentMode = bundle.getInt(Constants.SHIPMENT_TYPE, 0);
            orderDetail = bundle.getString(Constants.ORDER_DETAIL, "");
            hazardous = bundle.getInt(Constants.HAZARDOUS, 0);
            Log.e("CARGO BOOKING ",""+subvehicleType);
            // The order must be complete here, because this request is sent once, at the end of
            // onCreate.
            getQuoteService();
        } else {
            orderId = bundle.getString(Constants.ORDER_ID, "");
            // Only serviceType and orderId are set on this path; the other order fields keep their
            // defaults.
            getQuoteForDeclareOrder();
        }
    }

    private void getQuoteForDeclareOrder() {
        // Calls the two-argument overload, which asks for quotes on an order the server already
        // holds.
        mPresenter.postOrderDetail(serviceType, orderId);
    }

    private void getQuoteService() {
        // The arguments must follow the presenter's parameter order. Many of them share a type,
        // such as int, so swapping two of them still compiles but sends wrong data. The token is
        // read at call time and is "" when none is stored.
        mPresenter.postOrderDetail(serviceType, itemType, vehicleType, subvehicleType, commodityType, commodityValue, currency, commodityDesc, orderDetail, fromLocation, toLocation, date, weight, weightUnit, cbm, volumeUnit, hazardous, addInsurance, GlobalPreferManager.getString("token", ""), serviceMode, commodityImage, packageType, packageWeight, packageUnit, packageQuantity, packageDimenLength, packageDimenHeight, packageDimenBreadth, packageDimenUnit, additionalInfo, perishable, shipmentMode);
    }

    private void initViews() {
        rvQuote = findViewById(R.id.rvQuote);
        // Telling the RecyclerView that its size does not depend on the adapter's contents lets it
        // skip relayout when items change.
        rvQuote.setHasFixedSize(true);
        rvQuote.setLayoutManager(mLayoutManager);
        containerDeclare = findViewById(R.id.containerDeclare);
        tvMessage = findViewById(R.id.tvMessage);
        tvDeclareText = findViewById(R.id.tvDeclareText);
        tvDeclare = findViewById(R.id.tvDeclare);
        tvDeclare.setOnClickListener(this);
        fabMenu = findViewById(R.id.fabMenu);
        fabCall = findViewById(R.id.fabCall);
        fabCall.setOnClickListener(this);
        fabChat = findViewById(R.id.fabChat);
        fabChat.setOnClickListener(this);
    }

    /**
     * setQuote sets this to true and onGetQuoteFailed sets it to false. It decides whether back
     * asks for confirmation.
     */
    private boolean quotesShown = false;

    @Override
    public void onBackPressed() {
        if (quotesShown) {
            // The dialog's cancel button reaches onNegativeCancelButtonClick, which calls
            // super.onBackPressed directly. That skips this override, so the dialog does not open
            // again.
            CommonUtils.showAlertDialogInBooking(this, "Looks Likes you are not happy with the rates?");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed so it gets the same rates dialog as the
                // system back key.
                onBackPressed();
                return true;
            case R.id.action_support:
                startSupport();
                return true;

        }
        return super.onOptionsItemSelected(item);

    }

    private void startSupport() {
        // Whether or not the menu button is hidden, the support menu ends up shown and open.
        if (fabMenu.isMenuButtonHidden()) {
            fabMenu.showMenuButton(true);
            fabMenu.open(true);
        } else {
            fabMenu.open(true);
        }
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDeclare:
                // orderNumber is set only by setQuote, so it stays null if quotes never arrived.
                CommonUtils.showDeclareOrderAlertDialog(this, orderNumber);
                break;
            case R.id.fabCall:
                // Both this button and the dialog's call button use the same check: a toast when
                // checkCallPermission() is false, otherwise launchCallFragment().
                if (!checkCallPermission()) {
                    CommonUtils.showToast(this, "Allow Call permission from Settings, to make a call");
                } else {
                    launchCallFragment();
                }
                break;
            case R.id.fabChat:
                startChat();
                break;
        }
    }

    @Override
    public void onGetQuoteFailed(String message, String orderId) {
        // The order id is kept so a later declare request targets it, and the reply's message
        // replaces the layout's text. quotesShown is cleared so back leaves without the rates dialog.
        this.orderId = orderId;
        quotesShown = false;
        tvMessage.setText(message);
        // The panel and both declare views are shown first; the order id then decides whether
        // tvDeclareText stays shown.
        containerDeclare.setVisibility(View.VISIBLE);
        tvDeclare.setVisibility(View.VISIBLE);
        tvDeclareText.setVisibility(View.VISIBLE);
        // orderId must be non-null here. For example, an empty id hides tvDeclareText but leaves
        // tvDeclare visible.
        if (orderId.equals("")) {
            tvDeclareText.setVisibility(View.GONE);
        } else {
            tvDeclareText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeclareOrderFailed(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        // Hiding both declare views after a failure leaves only the message, so the panel offers
        // no second declare.
        tvMessage.setText(message);
        tvDeclare.setVisibility(View.GONE);
        tvDeclareText.setVisibility(View.GONE);
    }

    @Override
    public void onOrderIsDeclared(String message) {
        CommonUtils.showToast(this, message);
        // The activity finishes and then opens the dashboard, so back from the dashboard does not
        // return to this screen.
        finish();
        startActivity(new Intent(this, DashBoardActivity.class));
    }

    @Override
    public void setQuote(ArrayList<QuoteBooking> quoteBooking, String orderId, String orderNumber) {
        this.orderId = orderId;
        // quotesShown is set even for an empty list, so back still asks for confirmation then.
        quotesShown = true;
        this.orderNumber = orderNumber;
        this.quoteBooking = quoteBooking;
        // When the list is empty no adapter is attached, and the RecyclerView keeps whatever
        // adapter it already had.
        containerDeclare.setVisibility(View.GONE);
        if (quoteBooking.size() > 0) {
            mQuoteBookingAdapter = new QuoteBookingAdapter(this, quoteBooking, serviceType);
            // Row clicks from the adapter arrive at onConfirmBookingClick with the clicked
            // position.
            mQuoteBookingAdapter.setClickListener(this);
            rvQuote.setAdapter(mQuoteBookingAdapter);
        }
    }

    @Override
    public void declareOrder(boolean yes, String msg) {
        // Only a yes answer sends the request. It uses whichever orderId was stored last, from the
        // intent, setQuote or onGetQuoteFailed.
        if (yes) {
            mPresenter.declareOrder(orderId, serviceType, GlobalPreferManager.getString("token", ""));
        }
    }

    @Override
    public void onConfirmBookingClick(View view, int position) {
        Intent intent = new Intent(this, ConfirmPaymentActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("service_type", serviceType);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_number", orderNumber);
        // position indexes the same list that setQuote gave to the adapter, so the row and the
        // parcelled quote always match.
        bundle.putParcelable("booking_data", quoteBooking.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onPositiveButtonClick(String msg) {
        Intent intent = new Intent(this, DashBoardActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so the dashboard becomes its only
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onPositiveCallButtonClick(String msg) {
        if (!checkCallPermission()) {
            CommonUtils.showToast(this, "Allow Call permission from Settings, to make a call");
        } else {
            launchCallFragment();
        }
    }

    @Override
    public void onNegativeCancelButtonClick(String msg) {
        // Calling super skips this class's onBackPressed, so the activity closes without showing
        // the rates dialog again.
        super.onBackPressed();
    }
}
