/*
 * Hosts the booking screens in one container and swaps between four fragments kept in a tag-keyed
 * table that onCreate fills once. The booking list is shown first as the root. Every other screen
 * is pushed onto the back stack, so Back returns to the list before it leaves the activity.
 * Fragments call back through OnMyBookingFragmentInteractionListener to switch screens, to pass a
 * job id or a booking as arguments, to set the toolbar title and to show or hide progress. A
 * floating action menu offers call and chat, and the toolbar's support item opens that menu.
 */
package com.ralrovik.teleport.ui.my_bookings;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.pojo.MyBooking;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.my_bookings.fragments.my_bookings.MyBookingContract;
import com.ralrovik.teleport.ui.my_bookings.fragments.my_bookings.MyBookingFragment;
import com.ralrovik.teleport.ui.my_bookings.fragments.order_tracking.OrderTrackingFragment;
import com.ralrovik.teleport.ui.my_bookings.fragments.provide_feed_back.ProvideFeedbackFragment;
import com.ralrovik.teleport.ui.my_bookings.fragments.view_on_map.ViewOnMapFragment;
import com.ralrovik.teleport.util.CommonUtils;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.Hashtable;

public class MyBookingActivity extends BaseActivity
        implements OnMyBookingFragmentInteractionListener, View.OnClickListener {

    /**
     * These are the keys into mMyBookingFragmentStack and also the fragment-manager tags, so a tag
     * passed to replaceFragment must be one of these four.
     */
    private final String mMyBookingFragmentTag = "tag_fragment_my_booking_list",
                        mOrderTrackingFragmentTag = "tag_fragment_order_tacking",
                        mProvideFeedBackFragmentTag = "tag_fragment_provide_feedback",
                        mViewOnMapFragmentTag = "tag_fragment_view_on_map";

    private Fragment mActiveFragment;

    /**
     * Each tag maps to one fragment instance made in initMyBookingFragments, and that same
     * instance is reused each time its screen is shown again.
     */
    private final Hashtable<String, Fragment> mMyBookingFragmentStack = new Hashtable<>();

    private ActionBar actionBar;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabCall, fabChat;
    private MyBookingContract.MyBookingPresenter myBookingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking);

        setUpToolbar();
        initMyBookingFragments();
        // mActiveFragment is set before launchFragment, because launchFragment reads it instead of
        // looking up the tag itself.
        mActiveFragment = mMyBookingFragmentStack.get(mMyBookingFragmentTag);
        launchFragment(mMyBookingFragmentTag);
        fabMenu = findViewById(R.id.fabMenu);
        fabCall = findViewById(R.id.fabCall);
        fabCall.setOnClickListener(this);
        fabChat = findViewById(R.id.fabChat);
        fabChat.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_support:
                startSupport();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startSupport() {
        // The menu button may be hidden, so it is shown first; in both cases the menu then opens
        // with animation.
        if (fabMenu.isMenuButtonHidden()) {
            fabMenu.showMenuButton(true);
            fabMenu.open(true);
        } else {
            fabMenu.open(true);
        }
    }

    /**
     * Shows mActiveFragment under tag, so callers set mActiveFragment first. For example,
     * replaceFragment("tag_fragment_view_on_map") looks up the map fragment, and this method then
     * replaces the container and adds one back-stack entry; launching the list tag adds none.
     */
    private void launchFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment,
                mActiveFragment, tag);

        if (!tag.equals(mMyBookingFragmentTag)) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    private void initMyBookingFragments() {
        mMyBookingFragmentStack.put(mMyBookingFragmentTag, new MyBookingFragment());
        mMyBookingFragmentStack.put(mProvideFeedBackFragmentTag, new ProvideFeedbackFragment());
        mMyBookingFragmentStack.put(mViewOnMapFragmentTag, new ViewOnMapFragment());
        mMyBookingFragmentStack.put(mOrderTrackingFragmentTag, new OrderTrackingFragment());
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
    public void setToolbarTitle(String title) {
      // actionBar is null when getSupportActionBar returned null in setUpToolbar, and the title is
      // then skipped.
      if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void replaceFragment(String tag) {
        mActiveFragment = mMyBookingFragmentStack.get(tag);
        launchFragment(tag);
    }

    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void dismissProgressDialog() {

        dismissProgress();
    }

    @Override
    public void replaceFragment(String tag, String pickJobId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = mMyBookingFragmentStack.get(tag);
        Bundle bundle = new Bundle();
        bundle.putString("id", pickJobId);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.container_fragment,
                fragment, tag);

        if (!tag.equals(mMyBookingFragmentTag)) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void replaceFragment(String tag, MyBooking booking) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = mMyBookingFragmentStack.get(tag);
        Bundle bundle = new Bundle();
        bundle.putParcelable("my_booking", booking);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.container_fragment,
                fragment, tag);

        if (!tag.equals(mMyBookingFragmentTag)) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onBackPressed() {
        // Each non-list screen added one back-stack entry, so popping returns toward the list;
        // once none are left, the default Back handling runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fabCall:
                // The call goes ahead only when checkCallPermission allows it; otherwise a toast
                // asks the user to grant the permission in Settings.
                if (checkCallPermission()) {
                    launchCallFragment();
                } else
                    CommonUtils.showToast(MyBookingActivity.this, "Allow Call permission from Settings, to make a call");
                break;
            case R.id.fabChat:
                startChat();
                break;

        }

    }
}
