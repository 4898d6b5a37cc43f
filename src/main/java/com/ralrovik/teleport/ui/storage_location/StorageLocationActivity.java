/*
 * Shows warehouse storage quotes for one order as a list and as map pins, and lets the user book
 * one or declare the order when no quote comes back. onCreate reads the request details from the
 * launching intent and asks the presenter for quotes, either from the full commodity details or
 * from an existing order id. The presenter answers through the StorageLocationView callbacks on
 * this activity. onStorageAvailable and onMapReady share the stored quote list and map, and pins
 * are drawn once both are set. Picking a quote opens the payment screen, while back and the
 * toolbar up button go through a confirmation dialog instead of closing directly.
 */
package com.ralrovik.teleport.ui.storage_location;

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
import com.ralrovik.teleport.adapters.QuoteStorageAdapter;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.common_interfaces.OnAlertDialogBookingClickListener;
import com.ralrovik.teleport.common_interfaces.OnAlertDialogClickListener;
import com.ralrovik.teleport.common_interfaces.OnConfirmBookingClickListener;
import com.ralrovik.teleport.common_interfaces.OnDeclareOrderListener;
import com.ralrovik.teleport.pojo.QuoteStorage;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.confirm_payment.ConfirmPaymentActivity;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.util.CommonUtils;
import com.ralrovik.teleport.util.Constants;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class StorageLocationActivity extends BaseActivity implements View.OnClickListener,
        StorageLocationContract.StorageLocationView, OnConfirmBookingClickListener, OnMapReadyCallback
        , OnDeclareOrderListener, OnAlertDialogClickListener, OnAlertDialogBookingClickListener {

    /**
     * Created in onCreate with this activity as its view, so every request result comes back
     * through the callbacks below.
     */
    private StorageLocationContract.StorageLocationPresenter storageLocationPresenter;
    private RecyclerView rvQuote;
    private ActionBar actionBar;
    private RecyclerView.LayoutManager mLayoutManager;
    private QuoteStorageAdapter quoteStorageAdapter;
    private LinearLayout containerDeclare, containerBook;
    private TextView tvDeclare, tvDeclareText, tvMessage;
    private GoogleMap googleMap;
    /**
     * Created once in onCreate and extended by every call to showAvailableStoragePins, so its
     * bounds cover all pins drawn so far.
     */
    private LatLngBounds.Builder builder;
    /**
     * Set only by onStorageAvailable; the declare dialog and the payment screen both read it.
     */
    private String orderNumber;
    /**
     * Null until the first successful quote response; onMapReady checks it to know whether pins
     * can be drawn yet.
     */
    private ArrayList<QuoteStorage> quoteStorageList;
    /**
     * Starts as the intent's order id and is replaced by the id each presenter callback reports,
     * so declare and booking use the latest one.
     */
    private String orderId;
    /**
     * Read from the intent with 0 when absent and passed on unchanged in the normal quote request.
     */
    private int add_insurance, aditional_info, perishabale;
    private String message;

    /**
     * Support menu holding the call and chat buttons; startSupport opens it from the toolbar.
     */
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabCall, fabChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_location);
        setUpToolbar();
        //Initiate linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        // Created before initViews asks for the map, so it exists whenever pins are drawn.
        builder = new LatLngBounds.Builder();
        initViews();

        Intent intent = getIntent();
        // Missing numeric extras fall back to 0, while missing string extras come back as null.
        int commodity = intent.getIntExtra(Constants.COMMODITY_TYPE, 0);
        int goods = intent.getIntExtra(Constants.GOODS_TYPE, 0);
        int currency = intent.getIntExtra(Constants.CURRENCY, 0);
        double value = intent.getDoubleExtra(Constants.COMMODITY_VALUE, 0);
        orderId = intent.getStringExtra(Constants.ORDER_ID);

        String description = intent.getStringExtra(Constants.COMMODITY_DESC);
        String fromDate = intent.getStringExtra(Constants.FROM_DATE);
        String toDate = intent.getStringExtra(Constants.TO_DATE);
        String location = intent.getStringExtra(Constants.LOCATION);
        double space = intent.getDoubleExtra(Constants.SPACE, 0);
        add_insurance = intent.getIntExtra(Constants.ADD_INSURANCE, 0);
        aditional_info = intent.getIntExtra(Constants.ADITIONAL_INFO, 0);
        perishabale = intent.getIntExtra(Constants.PERISHABLE_DATA, 0);

        // Built after the views are found, so the results it reports can update them.
        storageLocationPresenter = new StorageLocationLocationPresenterImpl(this);

        if (orderId != null) {
            Log.d("ORDER ID>>>>>", orderId);
        }

        // For the normal quote type the full commodity details go to the server with the stored
        // token, or an empty string when none is saved; any other type re-fetches quotes for the
        // order id from the intent.
        if (intent.getStringExtra(Constants.GET_QUOTE_TYPE).equals(Constants.QUOTE_NORMAL)) {

            storageLocationPresenter.getStorageAvailability(commodity, fromDate, toDate, location,
                    goods, currency, description, value, space, add_insurance, aditional_info, perishabale,
                    GlobalPreferManager.getString("token", ""));
        } else {
            storageLocationPresenter.getStorageAvailability(orderId);
        }

        // Both support buttons are handled in onClick.
        fabMenu = findViewById(R.id.fabMenu);
        fabCall = findViewById(R.id.fabCall);
        fabCall.setOnClickListener(this);
        fabChat = findViewById(R.id.fabChat);
        fabChat.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Never calls super here, so back only shows the booking dialog; the screen is left
        // through onNegativeCancelButtonClick.
        CommonUtils.showAlertDialogInBooking(this,
                "Looks Likes you are not happy with the rates?");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow goes through the same dialog as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_support:
                startSupport();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void startSupport() {
        // A hidden menu button is shown first so the opened menu is visible; otherwise the menu
        // only needs opening.
        if (fabMenu.isMenuButtonHidden()) {
            fabMenu.showMenuButton(true);
            fabMenu.open(true);
        } else {
            fabMenu.open(true);
        }
    }

    private void initViews() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady. Pins are drawn by whichever of
        // onStorageAvailable and onMapReady comes second.
        mapFragment.getMapAsync(this);

        rvQuote = findViewById(R.id.rvQuote);
        // mLayoutManager must already exist here, which is why onCreate creates it before calling
        // initViews.
        rvQuote.setHasFixedSize(true);
        rvQuote.setLayoutManager(mLayoutManager);

        containerDeclare = findViewById(R.id.containerDeclare);
        containerBook = findViewById(R.id.containerBook);

        tvDeclareText = findViewById(R.id.tvDeclareText);
        tvMessage = findViewById(R.id.tvMessage);

        tvDeclare = findViewById(R.id.tvDeclare);
        // Only tvDeclare among these text views takes clicks; onClick opens the declare dialog for
        // it.
        tvDeclare.setOnClickListener(this);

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
                // Uses the order number stored by the last successful quote response.
                CommonUtils.showDeclareOrderAlertDialog(this, orderNumber);
                break;

            case R.id.fabCall:
                // The call screen opens only with call permission; otherwise the user is told to
                // grant it in Settings.
                if (checkCallPermission())
                    launchCallFragment();
                else
                    CommonUtils.showToast(StorageLocationActivity.this,
                            "Allow Call permission from Settings, to make a call");
                break;

            case R.id.fabChat:
                startChat();
                break;
        }
    }

    @Override
    public void onLoadingItemFailed(String message, String orderId) {
        // The failed response's order id is kept so a later declare targets that order.
        this.orderId = orderId;
        this.message = message;
        containerBook.setVisibility(View.GONE);
        containerDeclare.setVisibility(View.VISIBLE);
        // The interactor reports an empty id when the failure carried no order; with nothing to
        // declare, the declare button is hidden.
        if (!orderId.equals("")) {
            tvDeclare.setVisibility(View.VISIBLE);
        } else {
            tvDeclare.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeclareOrderFailed(String message) {
        // Shows the failure both as a toast and in tvMessage, and hides the declare controls so
        // the order is not declared again from this screen.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        tvMessage.setText(message);
        tvDeclare.setVisibility(View.GONE);
        tvDeclareText.setVisibility(View.GONE);
    }

    @Override
    public void onOrderIsDeclared(String response) {
        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
        // finish only schedules closing this screen, so the dashboard start below still runs.
        finish();
        Intent dashboardIntent = new Intent(this, DashBoardActivity.class);
        startActivity(dashboardIntent);
    }

    @Override
    public void onStorageAvailable(ArrayList<QuoteStorage> quoteStorageList, String orderId, String orderNumber) {
        // All three values are stored before the size check, so even an empty result updates the
        // order id and number.
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.quoteStorageList = quoteStorageList;

        // An empty list leaves both containers as they were.
        if (quoteStorageList.size() > 0) {
            containerDeclare.setVisibility(View.GONE);
            containerBook.setVisibility(View.VISIBLE);

            // The adapter gets the same list object that onConfirmBookingClick indexes, so adapter
            // positions match list positions.
            quoteStorageAdapter = new QuoteStorageAdapter(this, quoteStorageList);
            quoteStorageAdapter.setClickListener(this);
            rvQuote.setAdapter(quoteStorageAdapter);

            // When the map is not ready yet, pins wait for onMapReady.
            if (googleMap != null) {
                showAvailableStoragePins();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Quotes that arrived before the map get their pins now.
        if (quoteStorageList != null && quoteStorageList.size() > 0) {
            showAvailableStoragePins();
        }
    }

    private void showAvailableStoragePins() {
        try {
            // Each quote adds a warehouse marker and extends the shared bounds builder with the
            // same point.
            for (int i = 0; i < quoteStorageList.size(); i++) {
                QuoteStorage quoteStorage = quoteStorageList.get(i);
                Log.e("LAT", "@@ " + quoteStorage.getLat());
                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(quoteStorage.getLat(), quoteStorage.getLng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mark_warehouse)));
                builder.include(new LatLng(quoteStorage.getLat(), quoteStorage.getLng()));
            }

            // A single point gives no useful bounds, so the camera zooms to level 17 on that quote
            // instead.
            if (quoteStorageList.size() == 1) {
                googleMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(new LatLng(quoteStorageList.get(0).getLat(),
                                quoteStorageList.get(0).getLng()), 17f));
            } else {
                // newLatLngBounds needs the map to be laid out, so the fit waits for the
                // map-loaded callback, padding the bounds by 100 pixels on each side.
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
                        googleMap.moveCamera(cu);
                    }
                });
            }
        } catch (Exception e) {
            // An exception here stops the remaining pins and the camera move, and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void declareOrder(boolean isDeclare, String message) {
        // Only a confirmed declare sends the request. The warehouse service type is the same value
        // passed as service_type to the payment screen.
        if (isDeclare) {
            storageLocationPresenter.declareOrder(orderId, Constants.SERVICE_WAREHOUSE,
                    GlobalPreferManager.getString("token", ""));
        }
    }

    @Override
    public void onConfirmBookingClick(View view, int position) {
        // position comes from the adapter row and picks the quote sent as booking_data, alongside
        // the order id and number from the last quote response.
        Intent confirmPaymentIntent = new Intent(this, ConfirmPaymentActivity.class);
        Bundle bundle = new Bundle();

        confirmPaymentIntent.putExtra("service_type", Constants.SERVICE_WAREHOUSE);
        confirmPaymentIntent.putExtra("order_id", orderId);
        confirmPaymentIntent.putExtra("order_number", orderNumber);
        bundle.putParcelable("booking_data", quoteStorageList.get(position));

        confirmPaymentIntent.putExtras(bundle);
        startActivity(confirmPaymentIntent);
    }

    @Override
    public void onPositiveButtonClick(String action) {
        // The action string is ignored; NEW_TASK with CLEAR_TASK drops this screen and everything
        // below it, leaving the dashboard as the only task entry.
        Intent dashboard = new Intent(this, DashBoardActivity.class);
        dashboard.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(dashboard);
    }

    @Override
    public void onPositiveCallButtonClick(String action) {
        // Same permission check as the call button in onClick.
        if (checkCallPermission())
            launchCallFragment();
        else
            CommonUtils.showToast(StorageLocationActivity.this,
                    "Allow Call permission from Settings, to make a call");
    }

    @Override
    public void onNegativeCancelButtonClick(String action) {
        // Calls the superclass directly to skip this class's onBackPressed, which would only show
        // the dialog again.
        super.onBackPressed();
    }
}
