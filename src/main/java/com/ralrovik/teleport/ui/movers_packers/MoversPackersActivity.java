/*
 * Hosts the movers-and-packers flow in a single fragment container. It starts on the vehicle type
 * screen and swaps in the set route screen when a fragment asks through the listener interface.
 * Both fragments are created once in onCreate and kept in a table keyed by tag, so each replace
 * reuses the same instance. Any int arguments are written onto that instance as a new bundle just
 * before the transaction. Fragments set the toolbar title. The support menu item opens a floating
 * menu whose call and chat buttons this activity handles. The Places client is created before the
 * first fragment is shown.
 */
package com.ralrovik.teleport.ui.movers_packers;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.movers_packers.fragments.set_route.SetRouteFragment;
import com.ralrovik.teleport.ui.movers_packers.fragments.vehicle_type.VehicleTypeFragment;
import com.ralrovik.teleport.util.CommonUtils;
import com.ralrovik.teleport.util.Constants;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.libraries.places.api.Places;

import java.util.Hashtable;

public class MoversPackersActivity extends BaseActivity implements
        OnMoversAndPackersFragmentInteractionListener, View.OnClickListener {

    private final String mVehicleTypeFragmentTag      = Constants.TAG_FRAGMENT_VECHICLE_TYPE;
    private final String mSetRouteFragmentTag         = Constants.TAG_FRAGMENT_SET_ROUTE;
    /**
     * A lookup table from tag to the one fragment instance for that screen; the back stack itself
     * is kept by the FragmentManager.
     */
    private final Hashtable<String, Fragment> mMoversPackersFragmentStack
                                                      = new Hashtable<>();
    /**
     * The fragment that the next launchFragment call commits; every replaceFragment sets it before
     * launching.
     */
    private Fragment  mActiveFragment;
    private ActionBar actionBar;
    private FloatingActionButton fabCall;
    private FloatingActionButton fabChat;
    private FloatingActionMenu   fabMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movers_packers);
        setUpToolbar();

        Places.createClient(this);

        initMoversPackersFragments();
        // The vehicle type fragment must be picked first, because launchFragment commits whatever
        // mActiveFragment holds.
        mActiveFragment = mMoversPackersFragmentStack.get(mVehicleTypeFragmentTag);
        launchFragment(mVehicleTypeFragmentTag);

        fabMenu = findViewById(R.id.fabMenu);
        fabCall = findViewById(R.id.fabCall);
        fabCall.setOnClickListener(this);
        fabChat = findViewById(R.id.fabChat);
        fabChat.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_support) {
            startSupport();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startSupport() {
        // If the floating menu button is hidden it is shown first; the menu then opens either way,
        // animated.
        if (fabMenu.isMenuButtonHidden()) {
            fabMenu.showMenuButton(true);
            fabMenu.open(true);
        } else {
            fabMenu.open(true);
        }
    }

    /**
     * Adds a back stack entry for every tag except the vehicle type one, so that first screen is
     * the root. Back from set route pops to vehicle type, while the first screen has no entry of
     * its own to pop.
     */
    private void launchFragment(String tag) {
        FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
        fragTrans.replace(R.id.container_fragment, mActiveFragment, tag);
        if (!tag.equals(mVehicleTypeFragmentTag))
            fragTrans.addToBackStack(null);
        fragTrans.commit();
    }

    private void initMoversPackersFragments() {
        mMoversPackersFragmentStack.put(mVehicleTypeFragmentTag, new VehicleTypeFragment());
        mMoversPackersFragmentStack.put(mSetRouteFragmentTag, new SetRouteFragment());
    }

    private void setUpToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void setToolbarTitle(String title) {
        // actionBar stays null if setUpToolbar got no support action bar; in that case titles are
        // ignored.
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void replaceFragment(String key) {
        // A key that is not in the table gives null, so callers must pass one of the two tag
        // constants.
        mActiveFragment =  mMoversPackersFragmentStack.get(key);
        launchFragment(key);
    }

    @Override
    public void replaceFragment(String key, int type) {
        mActiveFragment =  mMoversPackersFragmentStack.get(key);
        launchFragment(key, type);
    }

    @Override
    public void replaceFragment(String key, int vehicle_typeId, int vehicle_subTypeId) {
        mActiveFragment =  mMoversPackersFragmentStack.get(key);
        launchFragment(key, vehicle_typeId, vehicle_subTypeId);
    }

    /**
     * Works like the one-argument launchFragment, but first replaces the reused fragment's
     * arguments with a fresh bundle. For example, replaceFragment(tag, 2) leaves the fragment with
     * {type=2} and drops any earlier subvechicle value.
     */
    private void launchFragment(String tag, int type) {
        FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        mActiveFragment.setArguments(bundle);
        fragTrans.replace(R.id.container_fragment, mActiveFragment, tag);
        if (!tag.equals(mVehicleTypeFragmentTag))
            fragTrans.addToBackStack(null);
        fragTrans.commit();
    }

    /**
     * Stores the two ids under the keys type and subvechicle, and the receiving fragment must read
     * them with exactly these spellings.
     */
    private void launchFragment(String tag, int type, int subVehicleId) {
        FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("subvechicle", subVehicleId);
        Log.e(">>>>>>>>> ", ""+subVehicleId);
        mActiveFragment.setArguments(bundle);
        fragTrans.replace(R.id.container_fragment, mActiveFragment, tag);
        if (!tag.equals(mVehicleTypeFragmentTag))
            fragTrans.addToBackStack(null);
        fragTrans.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fabCall:
                // Call permission is checked first; without it, a toast points the user to
                // Settings instead of opening the call screen.
                if (checkCallPermission()) {
                    launchCallFragment();
                } else {
                    CommonUtils.showToast(this, "Allow Call permission from Settings, to make a call");
                }
                break;
            case R.id.fabChat:
                startChat();
                break;
            default:
                break;
        }
    }
}
