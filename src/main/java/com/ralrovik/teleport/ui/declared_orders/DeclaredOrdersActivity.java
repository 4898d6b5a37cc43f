/*
 * Shows the user's declared orders in a list and opens a follow-up screen for whichever order is
 * tapped. onCreate sets up the toolbar and the list, builds the presenter with this activity as
 * its view, and asks it for orders using the stored "token" preference. Results come back through
 * setDeclaredOrders or onLoadingItemFailed. setDeclaredOrders keeps the list in declaredOrderses,
 * and the row-click handler later indexes that same list by adapter position. The toolbar's
 * support item and the floating call/chat menu share fabMenu: choosing support reveals and opens
 * that menu.
 */
package com.ralrovik.teleport.ui.declared_orders;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.adapters.DeclaredOrdersAdapter;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.common_interfaces.OnRecyclerItemClickListener;
import com.ralrovik.teleport.item_deceration.VerticalSpaceItemDecoration;
import com.ralrovik.teleport.pojo.DeclaredOrders;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.booking.BookingActivity;
import com.ralrovik.teleport.ui.storage_location.StorageLocationActivity;
import com.ralrovik.teleport.util.CommonUtils;
import com.ralrovik.teleport.util.Constants;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

public class DeclaredOrdersActivity extends BaseActivity implements DeclaredOrdersContract.DeclaredOrdersView,
        OnRecyclerItemClickListener, View.OnClickListener {

    private DeclaredOrdersContract.DeclaredOrdersPresenter declaredOrderPresenter;
    private TextView tvHolder;
    private RecyclerView rvDeclaredOrders;
    private DeclaredOrdersAdapter mDeclaredOrdersAdapter;

    /**
     * Holds the latest list handed to setDeclaredOrders; it is the same list the adapter is built
     * on, so a row position maps directly to an index here.
     */
    private ArrayList<DeclaredOrders> declaredOrderses;
    private RecyclerView.LayoutManager mLayoutManager;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabCall, fabChat;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declared_orders);
        setUpToolbar();

        // Created before initViews because initViews attaches it to the RecyclerView.
        mLayoutManager = new LinearLayoutManager(DeclaredOrdersActivity.this);

        initViews();

        declaredOrderPresenter = new DeclaredOrdersPresenterImpl(this);
        // The token defaults to an empty string when none is stored, and that value is still sent
        // to the presenter.
        String phone_token = GlobalPreferManager.getString("token", "");
        declaredOrderPresenter.getDeclaredOrders(phone_token);

    }

    private void initViews() {
        tvHolder = findViewById(R.id.tvHolder);
        rvDeclaredOrders = findViewById(R.id.rvDeclaredOrders);
        rvDeclaredOrders.setHasFixedSize(true);
        rvDeclaredOrders.setLayoutManager(mLayoutManager);
        rvDeclaredOrders.addItemDecoration(new VerticalSpaceItemDecoration(16));

        fabMenu = findViewById(R.id.fabMenu);
        fabCall = findViewById(R.id.fabCall);
        // Both floating buttons use this activity as their listener, and onClick(View) tells them
        // apart by view id.
        fabCall.setOnClickListener(this);

        fabChat = findViewById(R.id.fabChat);
        fabChat.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fabCall:
                if (checkCallPermission())
                    launchCallFragment();
                else
                    CommonUtils.showToast(DeclaredOrdersActivity.this, "Allow Call permission from Settings, to make a call");
                break;

            case R.id.fabChat:
                startChat();
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_support:
                startSupport();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Either branch ends with the floating menu opened with animation; if its button is hidden, it
     * is shown first so the opened menu has something to expand from.
     */
    private void startSupport() {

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
        // getSupportActionBar can return null, so the up arrow is enabled only when a bar exists.
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void setDeclaredOrders(ArrayList<DeclaredOrders> declaredOrderses) {
        this.declaredOrderses = declaredOrderses;
        if (declaredOrderses != null && declaredOrderses.size() > 0) {
            tvHolder.setVisibility(View.GONE);
            mDeclaredOrdersAdapter = new DeclaredOrdersAdapter(DeclaredOrdersActivity.this, this.declaredOrderses);
            rvDeclaredOrders.setAdapter(mDeclaredOrdersAdapter);
            mDeclaredOrdersAdapter.setClickListener(this);

        } else {
            tvHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingItemFailed(String message) {
        CommonUtils.showToast(this, message);
    }

    @Override
    public void onClick(View view, int position) {

        if (declaredOrderses.get(position).getServiceType() == Constants.SERVICE_WAREHOUSE) {
            Intent goStorageDetail = new Intent(DeclaredOrdersActivity.this, StorageLocationActivity.class);
            goStorageDetail.putExtra(Constants.COMMODITY_TYPE, declaredOrderses.get(position).getCommodityType());
            goStorageDetail.putExtra(Constants.GET_QUOTE_TYPE, Constants.QUOTE_DECLARE_ORDER);
            goStorageDetail.putExtra(Constants.ORDER_ID, declaredOrderses.get(position).getId());
            goStorageDetail.putExtra(Constants.FROM_DATE, declaredOrderses.get(position).getFromDate());
            goStorageDetail.putExtra(Constants.TO_DATE, declaredOrderses.get(position).getToDate());
            goStorageDetail.putExtra(Constants.LOCATION, declaredOrderses.get(position).getLocation());
            // The stored CBM value is passed under the SPACE key, which is what the storage screen
            // receives as its space.
            goStorageDetail.putExtra(Constants.SPACE, declaredOrderses.get(position).getCbm());
            startActivity(goStorageDetail);
        } else {
            Intent goBookDetail = new Intent(DeclaredOrdersActivity.this, BookingActivity.class);
            goBookDetail.putExtra(Constants.SERVICE_TYPE, declaredOrderses.get(position).getServiceType());
            goBookDetail.putExtra(Constants.GET_QUOTE_TYPE, Constants.QUOTE_DECLARE_ORDER);
            goBookDetail.putExtra(Constants.ORDER_ID, declaredOrderses.get(position).getId());
            goBookDetail.putExtra(Constants.ITEM_TYPE, declaredOrderses.get(position).getItemType());
            goBookDetail.putExtra(Constants.VEHICLE_TYPE, declaredOrderses.get(position).getVehicleType());
            goBookDetail.putExtra(Constants.COMMODITY_TYPE, declaredOrderses.get(position).getCommodityType());
            goBookDetail.putExtra(Constants.FROM_LOCATION, declaredOrderses.get(position).getFromLocation());
            goBookDetail.putExtra(Constants.TO_LOCATION, declaredOrderses.get(position).getToLocation());
            goBookDetail.putExtra(Constants.DATE, declaredOrderses.get(position).getDate());
            goBookDetail.putExtra(Constants.WEIGHT, declaredOrderses.get(position).getWeight());
            goBookDetail.putExtra(Constants.CBM, declaredOrderses.get(position).getCbm());
            goBookDetail.putExtra(Constants.HAZARDOUS, declaredOrderses.get(position).getHazardous());
            goBookDetail.putExtra(Constants.ADD_INSURANCE, declaredOrderses.get(position).getAddInsurance());
            startActivity(goBookDetail);
        }

        // Runs after either startActivity call, logging the tapped order's ID and service type.
        Log.d("ORDER DETAIL", "ID " + declaredOrderses.get(position).getId() + " , SERVICE TYPE " + declaredOrderses.get(position).getServiceType());
    }
}
