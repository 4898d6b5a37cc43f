/*
 * Hosts the payment-and-delivery flow in one container and swaps its screens when they ask. Five
 * screen fragments are built once in onCreate and kept in a table keyed by tag. Every
 * replaceFragment overload looks one up, makes it the active fragment, then replaces the
 * container's content with it, in two cases after giving it an address or a status argument. The
 * payment screen is the root: switching to it adds no back-stack entry, while each other screen
 * adds one, so Back returns to the previous screen. Fragments also drive the toolbar title and the
 * progress dialog through the listener interface.
 */
package com.ralrovik.teleport.ui.confirm_payment;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.pojo.Address;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.confirm_payment.fragments.add_address.AddAddressFragment;
import com.ralrovik.teleport.ui.confirm_payment.fragments.change_address.ChangeAddressFragment;
import com.ralrovik.teleport.ui.confirm_payment.fragments.edit_address.EditAddressFragment;
import com.ralrovik.teleport.ui.confirm_payment.fragments.list_address.ListAddressFragment;
import com.ralrovik.teleport.ui.confirm_payment.fragments.payment_delivery.PaymentDeliveryFragment;

import java.util.Hashtable;

public class ConfirmPaymentActivity extends BaseActivity implements OnConfirmPaymentFragmentInteractionListener {
    private final String mPaymentDeliveryFragmentTag = "tag_fragment_payment_delivery";
    private final String mChangeAddressTag = "tag_fragment_change_address";
    private final String mAddAddressTag = "tag_fragment_add_address";
    private final String mEditAddressTag = "tag_fragment_edit_address";
    private final String mListAddressTag = "tag_fragment_list_address";
    /**
     * Holds one instance per tag for the activity's whole life, so returning to a screen reuses
     * the same fragment object. An unknown tag makes the active fragment null.
     */
    private final Hashtable<String, Fragment> mPaymentDeliveryFragmentStack = new Hashtable<>();
    /**
     * Each replaceFragment overload sets this just before a launch method reads it, so the
     * launches depend on that order.
     */
    private Fragment mActiveFragment;
    private ActionBar actionBar;
    private Bundle bookingData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_payment);

        setUpToolbar();

        // This must run before initPaymentFragments, because the payment fragment is built
        // from bookingData.
        bookingData = getIntent().getExtras();

        initPaymentFragments();
        // A restored activity (rotation, process restore) gets back the screens and back stack it
        // showed; only a new one starts at the payment screen.
        if (savedInstanceState == null) {
            this.mActiveFragment = this.mPaymentDeliveryFragmentStack.get(mPaymentDeliveryFragmentTag);
            this.launchFragment(mPaymentDeliveryFragmentTag);
        }
    }

    /**
     * Replaces the container with mActiveFragment under the given tag. Only non-payment screens
     * get a back-stack entry, so the payment screen itself is never popped off.
     */
    private void launchFragment(String tag) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_fragment, this.mActiveFragment, tag);
        if (!tag.equals(mPaymentDeliveryFragmentTag))
            transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * Builds all five fragments up front. Only the payment fragment receives the intent extras;
     * the others start with no arguments until a launch method sets some.
     */
    private void initPaymentFragments() {
        this.mPaymentDeliveryFragmentStack.put(mPaymentDeliveryFragmentTag, PaymentDeliveryFragment.newInstance(bookingData));
        this.mPaymentDeliveryFragmentStack.put(mChangeAddressTag, new ChangeAddressFragment());
        this.mPaymentDeliveryFragmentStack.put(mAddAddressTag, new AddAddressFragment());
        this.mPaymentDeliveryFragmentStack.put(mEditAddressTag, new EditAddressFragment());
        this.mPaymentDeliveryFragmentStack.put(mListAddressTag, new ListAddressFragment());
    }

    /**
     * Enables the up arrow once the layout's toolbar becomes the action bar. actionBar stays null
     * if none is available, which setToolbarTitle guards against.
     */
    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.actionBar = this.getSupportActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        if (this.actionBar != null) {
            this.actionBar.setTitle(title);
        }
    }

    @Override
    public void replaceFragment(String fragmentTag) {
        this.mActiveFragment = this.mPaymentDeliveryFragmentStack.get(fragmentTag);
        this.launchFragment(fragmentTag);
    }

    /**
     * Works like launchFragment, but first gives the fragment a fresh Bundle holding the address
     * under "address". Any earlier arguments on that reused fragment, such as a status, are
     * discarded.
     */
    private void launchEditAddressFragment(String fragmentTag, Address data) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Fragment fragment = this.mActiveFragment;
        Bundle args = new Bundle();
        args.putParcelable("address", data);
        fragment.setArguments(args);
        transaction.replace(R.id.container_fragment, fragment, fragmentTag);
        if (!fragmentTag.equals(mPaymentDeliveryFragmentTag)) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Gives the fragment a fresh Bundle with the status under "status". AddAddressFragment reads
     * this key to pick its initially checked radio button.
     */
    private void launchFragment(String fragmentTag, int status) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Fragment fragment = this.mActiveFragment;
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        transaction.replace(R.id.container_fragment, fragment, fragmentTag);
        if (!fragmentTag.equals(mPaymentDeliveryFragmentTag)) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void showProgressDialog() {
        this.showProgress();
    }

    @Override
    public void dismissProgressDialog() {
        this.dismissProgress();
    }

    @Override
    public void replaceFragment(String tag, Address data) {
        this.mActiveFragment = this.mPaymentDeliveryFragmentStack.get(tag);
        launchEditAddressFragment(tag, data);
    }

    @Override
    public void replaceFragment(String tag, int status) {
        this.mActiveFragment = this.mPaymentDeliveryFragmentStack.get(tag);
        launchFragment(tag, status);
    }
}
