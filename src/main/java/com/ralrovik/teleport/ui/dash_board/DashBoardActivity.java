/*
 * Builds the home screen's toolbar and nine tappable entries, then turns each tap into a new
 * activity. onCreate registers this activity as the click listener of every entry, and onClick
 * picks the target screen by the tapped view's id. The dashboard is not finished, so going back
 * from any target returns here. Up and the support menu come from BaseActivity.
 */
package com.ralrovik.teleport.ui.dash_board;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.about.AboutActivity;
import com.ralrovik.teleport.ui.cargo.CargoActivity;
import com.ralrovik.teleport.ui.declared_orders.DeclaredOrdersActivity;
import com.ralrovik.teleport.ui.delivery.DeliveryActivity;
import com.ralrovik.teleport.ui.movers_packers.MoversPackersActivity;
import com.ralrovik.teleport.ui.my_acount.MyAccountActivity;
import com.ralrovik.teleport.ui.my_bookings.MyBookingActivity;
import com.ralrovik.teleport.ui.notifications.NotifictaionsActivity;
import com.ralrovik.teleport.ui.storage.StorageActivity;

/**
 * The home screen every logged-in route leads to: one entry for each screen the app offers.
 */
public class DashBoardActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; a missing one makes findViewById
        // return null, and the setOnClickListener call then throws.
        setContentView(R.layout.activity_dash_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Making the toolbar the action bar is what shows the support menu that BaseActivity
        // inflates in onCreateOptionsMenu.
        setSupportActionBar(toolbar);
        // An entry left out of this list cannot be tapped, even though onClick has a case for it.
        findViewById(R.id.tvCourier).setOnClickListener(this);
        findViewById(R.id.tvMoversPackers).setOnClickListener(this);
        findViewById(R.id.tvCargo).setOnClickListener(this);
        findViewById(R.id.tvStorage).setOnClickListener(this);
        findViewById(R.id.tvDeclaredOrders).setOnClickListener(this);
        findViewById(R.id.tvNotifications).setOnClickListener(this);
        findViewById(R.id.tvMyBookings).setOnClickListener(this);
        findViewById(R.id.tvMyAccount).setOnClickListener(this);
        findViewById(R.id.tvAbout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the nine ids registered in onCreate reach here, and the default branch ignores any
        // other. For example, a tap on tvCargo starts CargoActivity on top of this screen.
        switch (v.getId()) {
            case R.id.tvCourier:
                startActivity(new Intent(this, DeliveryActivity.class));
                break;
            case R.id.tvMoversPackers:
                startActivity(new Intent(this, MoversPackersActivity.class));
                break;
            case R.id.tvCargo:
                startActivity(new Intent(this, CargoActivity.class));
                break;
            case R.id.tvStorage:
                startActivity(new Intent(this, StorageActivity.class));
                break;
            case R.id.tvDeclaredOrders:
                startActivity(new Intent(this, DeclaredOrdersActivity.class));
                break;
            case R.id.tvNotifications:
                startActivity(new Intent(this, NotifictaionsActivity.class));
                break;
            case R.id.tvMyBookings:
                startActivity(new Intent(this, MyBookingActivity.class));
                break;
            case R.id.tvMyAccount:
                startActivity(new Intent(this, MyAccountActivity.class));
                break;
            case R.id.tvAbout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            default:
                break;
        }
    }
}
