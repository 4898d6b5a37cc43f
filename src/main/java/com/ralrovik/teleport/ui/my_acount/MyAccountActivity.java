/*
 * Hosts the account screens as fragments in one container and switches between them by tag when a
 * fragment asks. Four fragment instances are built once in onCreate and kept in a table keyed by
 * tag, so each switch reuses the same object instead of creating a new one. A switch first sets
 * the active fragment from the table, then replaces the container's content. Every screen other
 * than the account home is pushed on the back stack, so Back returns to the screen it replaced.
 * The address path also attaches the chosen address as the fragment's arguments before the swap.
 */
package com.ralrovik.teleport.ui.my_acount;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.pojo.Address;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.my_acount.fragments.add_address.AddAddressFragment;
import com.ralrovik.teleport.ui.my_acount.fragments.change_password.ChangePasswordFragment;
import com.ralrovik.teleport.ui.my_acount.fragments.edit_address.EditAddressFragment;
import com.ralrovik.teleport.ui.my_acount.fragments.my_acount.MyAccountFragment;

import java.util.Hashtable;

public class MyAccountActivity extends BaseActivity implements OnMyAccountFragmentInteractionListener {

    private ActionBar actionBar;
    private final String mMyAccountFragmentTag = "tag_fragment_my_account";
    private final String mAddAddressFragmentTag = "tag_fragment_add_address";
    private final String mEditAddressFragmentTag = "tag_fragment_edit_address";
    private final String mChangePasswordFragmentTag = "tag_fragment_change_password";
    /**
     * Tag-to-fragment table whose keys are the four tag fields above; the activity holds these
     * fragment objects for its whole life.
     */
    private final Hashtable<String, Fragment> mMyAccountFragmentStack = new Hashtable<>();
    /**
     * Fragment that the next launch places in the container; it is set from the table before each
     * launch call.
     */
    private Fragment mActiveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        setUpToolbar();
        // The table must be filled before the lookup below, which picks the account home as the
        // first screen.
        initMyActivityFragments();
        mActiveFragment = mMyAccountFragmentStack.get(mMyAccountFragmentTag);
        launchFragment(mMyAccountFragmentTag);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chat_menu, menu);
        // The shared menu's support entry is hidden on these screens.
        MenuItem menuItem = menu.findItem(R.id.action_support);
        menuItem.setVisible(false);
        return true;
    }

    private void initMyActivityFragments() {
        mMyAccountFragmentStack.put(mMyAccountFragmentTag, new MyAccountFragment());
        mMyAccountFragmentStack.put(mAddAddressFragmentTag, new AddAddressFragment());
        mMyAccountFragmentStack.put(mEditAddressFragmentTag, new EditAddressFragment());
        mMyAccountFragmentStack.put(mChangePasswordFragmentTag, new ChangePasswordFragment());
    }

    /**
     * Replaces the container with mActiveFragment under the given tag, so callers must set
     * mActiveFragment first. The home tag is not added to the back stack, so opening the home at
     * start leaves nothing to pop. Any other tag, for example the add-address tag, is added so
     * Back returns to the previous screen.
     */
    private void launchFragment(String fragmentTag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, mActiveFragment, fragmentTag);
        if (!fragmentTag.equals(mMyAccountFragmentTag))
            fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // getSupportActionBar can return null, which is why setToolbarTitle checks it as well.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void replaceFragment(String tag) {
        // Lets fragments move between screens by tag; the tag is looked up in the table filled at
        // creation.
        mActiveFragment = mMyAccountFragmentStack.get(tag);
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
    public void replaceFragment(String tag, Address address) {
        mActiveFragment = mMyAccountFragmentStack.get(tag);
        launchEditAddressFragment(tag, address);
    }

    /**
     * Runs the same transaction as launchFragment, but first stores the address in a Bundle under
     * the key "address" as the target fragment's arguments.
     */
    private void launchEditAddressFragment(String fragmentTag, Address address) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putParcelable("address", address);
        mActiveFragment.setArguments(bundle);

        fragmentTransaction.replace(R.id.container_fragment, mActiveFragment, fragmentTag);
        if (!fragmentTag.equals(mMyAccountFragmentTag))
            fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
