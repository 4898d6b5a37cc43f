/*
 * Shows the saved delivery and pickup addresses for a booking, lets the user edit, add or change
 * them through the host, and books the job. onCreate reads the order and quote from its arguments
 * and builds the presenter. onCreateView then either hides the address block for warehouse orders
 * or asks the presenter for addresses with the stored token. The presenter calls back into
 * setAddress and the progress and result methods, and the payment button sends createJob. The host
 * must implement OnConfirmPaymentFragmentInteractionListener, which shows the progress dialogs and
 * swaps in the address screens.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.payment_delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.common_interfaces.OnAlertDialogClickListener;
import com.ralrovik.teleport.pojo.Address;
import com.ralrovik.teleport.pojo.QuoteBooking;
import com.ralrovik.teleport.pojo.QuoteStorage;
import com.ralrovik.teleport.ui.confirm_payment.OnConfirmPaymentFragmentInteractionListener;
import com.ralrovik.teleport.ui.dash_board.DashBoardActivity;
import com.ralrovik.teleport.ui.my_acount.OnAddressItemClickListener;
import com.ralrovik.teleport.util.CommonUtils;
import com.ralrovik.teleport.util.Constants;

import java.util.ArrayList;

public class PaymentDeliveryFragment extends Fragment implements View.OnClickListener, PaymentDeliveryContract.PaymentDeliveryView, OnAddressItemClickListener, OnAlertDialogClickListener {

    private LinearLayout containerAddressMain, containerAddress, containerAddressPickUp;
    private ImageView ivEdit, ivEditPickUp;
    private TextView tvName, tvMobile, tvAddress;
    private TextView tvNamePickUp, tvMobilePickUp, tvAddressPickUp;
    private TextView tvAddAddress, tvOtherAddress;
    private TextView tvAddAddressPickUp, tvOtherAddressPickUp;
    private Button btMakePayment;
    /**
     * Only one of quoteBooking and quoteStorage is filled from the arguments, picked by
     * serviceType; the other stays null.
     */
    private QuoteBooking quoteBooking;
    private QuoteStorage quoteStorage;
    /**
     * Read from the arguments. SERVICE_WAREHOUSE skips address loading and prices from
     * quoteStorage; any other value uses quoteBooking and needs both addresses.
     */
    private int serviceType;
    private String orderId;
    private String orderNumber;
    private ArrayList<Address> addressList;
    /**
     * Set by setAddress to the last address of status 1 (delivery) or status 2 (pickup), and
     * handed to the edit screen by the matching pencil icon.
     */
    private Address addressDelivery;
    private Address addressPickUp;
    /**
     * Ids of those same addresses, sent with createJob.
     */
    private String pickUpAddressId, deliveryAddressId;
    private int modeOfPayment;

    private OnConfirmPaymentFragmentInteractionListener mListener;
    private PaymentDeliveryContract.PaymentDeliveryPresenter paymentDeliveryPresenter;
    private LinearLayout containerBookingDetail;


    public PaymentDeliveryFragment() {
    }

    /**
     * Factory that stores the bundle as arguments; onCreate later reads it by the keys
     * service_type, order_id, order_number and booking_data.
     */
    public static PaymentDeliveryFragment newInstance(Bundle bundle) {
        PaymentDeliveryFragment paymentDeliveryFragment = new PaymentDeliveryFragment();
        paymentDeliveryFragment.setArguments(bundle);
        return paymentDeliveryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            serviceType = getArguments().getInt("service_type");
            orderId = getArguments().getString("order_id");
            orderNumber = getArguments().getString("order_number");
            // booking_data holds a different parcelable type per service, so the caller must put
            // in the type that matches service_type.
            if (serviceType == Constants.SERVICE_WAREHOUSE) {
                quoteStorage = getArguments().getParcelable("booking_data");
            } else {
                quoteBooking = getArguments().getParcelable("booking_data");
            }
        }
        // Built here rather than in onCreateView so it already exists when onCreateView asks it
        // for addresses.
        paymentDeliveryPresenter = new PaymentDeliveryPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_payment_delivery, container, false);
        initViews(rootView);
        // Warehouse orders need no addresses, so the block is hidden and no request is made;
        // otherwise the address load starts now and its result arrives later in setAddress.
        if (serviceType == Constants.SERVICE_WAREHOUSE) {
            containerAddressMain.setVisibility(View.GONE);
        } else {
            paymentDeliveryPresenter.getAddress(GlobalPreferManager.getString("token", ""));
        }
        return rootView;
    }

    /**
     * Binds each view and registers this fragment as the click handler for the edit icons, the add
     * and other-address links and the payment button; onClick tells them apart by id.
     */
    private void initViews(View rootView) {
        containerAddressMain = rootView.findViewById(R.id.containerAddressMain);
        containerAddress = rootView.findViewById(R.id.containerAddress);
        containerAddressPickUp = rootView.findViewById(R.id.containerAddressPickUp);
        containerBookingDetail = rootView.findViewById(R.id.containerBookingDetail);
        ivEdit = rootView.findViewById(R.id.ivEdit);
        ivEdit.setOnClickListener(this);
        ivEditPickUp = rootView.findViewById(R.id.ivEditPickUp);
        ivEditPickUp.setOnClickListener(this);
        tvName = rootView.findViewById(R.id.tvName);
        tvNamePickUp = rootView.findViewById(R.id.tvNamePickUp);
        tvMobile = rootView.findViewById(R.id.tvMobile);
        tvMobilePickUp = rootView.findViewById(R.id.tvMobilePickUp);
        tvAddress = rootView.findViewById(R.id.tvAddress);
        tvAddressPickUp = rootView.findViewById(R.id.tvAddressPickUp);
        tvAddAddress = rootView.findViewById(R.id.tvAddAddress);
        tvAddAddress.setOnClickListener(this);
        tvOtherAddress = rootView.findViewById(R.id.tvOtherAddress);
        tvOtherAddress.setOnClickListener(this);
        tvOtherAddressPickUp = rootView.findViewById(R.id.tvOtherAddressPickUp);
        tvOtherAddressPickUp.setOnClickListener(this);
        tvAddAddressPickUp = rootView.findViewById(R.id.tvAddAddressPickUp);
        tvAddAddressPickUp.setOnClickListener(this);
        btMakePayment = rootView.findViewById(R.id.btMakePayment);
        btMakePayment.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host supplies the progress dialogs and fragment swaps, so attaching to any other
        // context throws.
        if (context instanceof OnConfirmPaymentFragmentInteractionListener) {
            mListener = (OnConfirmPaymentFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment keeps no hold on the activity after detach; the
        // presenter drops this view too, so a reply still in flight reaches neither.
        mListener = null;
        paymentDeliveryPresenter.onDestroy();
    }

    @Override
    public void showProgress() {
        // Progress is shown by the host activity rather than by the fragment.
        mListener.showProgressDialog();
    }

    @Override
    public void dismissProgress() {
        mListener.dismissProgressDialog();
    }

    /**
     * Fills the two address cards from the server list. Status 1 marks a delivery address and
     * status 2 a pickup address; any other status is skipped. Each match overwrites that card's
     * text, address and id, so the last match wins. For statuses [1, 2, 1], the third entry ends
     * up as delivery and the second as pickup. The found flags then choose, for each card, between
     * the add link (none found) and the other-address link (one found).
     */
    @Override
    public void setAddress(ArrayList<Address> addressList) {
        if (addressList.size() > 0) {
            boolean pickUpFound = false, deliveryFound = false;
            for (int i = 0; i < addressList.size(); i++) {
                Address address = addressList.get(i);
                if (address.getStatus() == 1) {
                    if (!deliveryFound)
                        deliveryFound = true;

                    addressDelivery = address;
                    deliveryAddressId = address.getId();
                    containerAddress.setVisibility(View.VISIBLE);
                    tvName.setText(address.getName());
                    tvMobile.setText(address.getPhone());
                    String street = address.getAddress();
                    String city = address.getCity();
                    String state = address.getState();
                    String landmark = address.getLandmark();
                    String pin = address.getPinCode();
                    // Joined as street, city, state, landmark, pin; e.g. "12 Main St, Springfield,
                    // State, Near Park, pin-123456".
                    String fullAddress = street + ", " + city + ", " + state + ", " + landmark + ", pin-" + pin;
                    tvAddress.setText(fullAddress);
                }
                if (address.getStatus() == 2) {
                    if (!pickUpFound)
                        pickUpFound = true;

                    containerAddressPickUp.setVisibility(View.VISIBLE);
                    addressPickUp = address;
                    pickUpAddressId = address.getId();
                    tvNamePickUp.setText(address.getName());
                    tvMobilePickUp.setText(address.getPhone());
                    String street = address.getAddress();
                    String city = address.getCity();
                    String state = address.getState();
                    String landmark = address.getLandmark();
                    String pin = address.getPinCode();
                    String fullAddress = street + ", " + city + ", " + state + ", " + landmark + ", pin-" + pin;
                    tvAddressPickUp.setText(fullAddress);
                }
            }

            if (deliveryFound) {
                tvAddAddress.setVisibility(View.GONE);
                tvOtherAddress.setVisibility(View.VISIBLE);
            } else {
                tvAddAddress.setVisibility(View.VISIBLE);
                tvOtherAddress.setVisibility(View.GONE);
            }
            if (pickUpFound) {
                tvAddAddressPickUp.setVisibility(View.GONE);
                tvOtherAddressPickUp.setVisibility(View.VISIBLE);
            } else {
                tvAddAddressPickUp.setVisibility(View.VISIBLE);
                tvOtherAddressPickUp.setVisibility(View.GONE);
            }
        } else {
            // Empty list: the cards are not touched here, and only the two add links are offered.
            tvAddAddress.setVisibility(View.VISIBLE);
            tvAddAddressPickUp.setVisibility(View.VISIBLE);
            tvOtherAddressPickUp.setVisibility(View.GONE);
            tvOtherAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingItemFailed(String message) {
        // A load failure is only toasted; the cards and links keep whatever state they had.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onJobCreated(String successMessage) {
        // The server text is not shown; the message is built from the orderNumber argument, and
        // this fragment gets the dialog's positive click.
        CommonUtils.showBookingSuccessFragmentDialog(getActivity(), this, "Booking Successful!"
                , "Your order id is #" + orderNumber + ". \n" + "You can view your order status in My Booking.");
    }

    @Override
    public void onCreateJobFailed(String failMessage) {
        Toast.makeText(getActivity(), failMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btMakePayment:
                // Warehouse orders skip the address check and take id and price from quoteStorage;
                // other services need both cards shown first.
                if (serviceType == Constants.SERVICE_WAREHOUSE) {
                    paymentDeliveryPresenter.createJob(orderId, Constants.SERVICE_WAREHOUSE, quoteStorage.getId(), quoteStorage.getPrice(), deliveryAddressId,
                            pickUpAddressId, modeOfPayment);
                } else {
                    // setAddress makes a card visible only when it found an address of that
                    // status, so a hidden card means no delivery or pickup address has been shown
                    // yet.
                    if (containerAddress.getVisibility() == View.GONE || containerAddressPickUp.getVisibility() == View.GONE) {
                        CommonUtils.showToast(getActivity(), "Please select Delivery and Pickup address");
                    } else {
                        paymentDeliveryPresenter.createJob(orderId, serviceType, quoteBooking.getRateCardId(), quoteBooking.getPrice(), deliveryAddressId,
                                pickUpAddressId, modeOfPayment);
                    }
                }
                break;

            // Opens the edit screen with the address currently on that card.
            case R.id.ivEdit:
                mListener.replaceFragment("tag_fragment_edit_address", addressDelivery);
                break;

            case R.id.ivEditPickUp:
                mListener.replaceFragment("tag_fragment_edit_address", addressPickUp);
                break;

            // The 1 or 2 passed to the add and list screens matches the status values setAddress
            // uses for delivery and pickup.
            case R.id.tvAddAddress:
                mListener.replaceFragment("tag_fragment_add_address", 1);
                break;

            case R.id.tvOtherAddress:
                mListener.replaceFragment("tag_fragment_list_address", 1);
                break;

            case R.id.tvOtherAddressPickUp:
                mListener.replaceFragment("tag_fragment_list_address", 2);
                break;

            case R.id.tvAddAddressPickUp:
                mListener.replaceFragment("tag_fragment_add_address", 2);
                break;
        }
    }

    @Override
    public void onPositiveButtonClick(String from) {
        // Clearing the task before starting the dashboard leaves it as the only activity, so back
        // cannot return to this booking flow.
        Intent intent = new Intent(getActivity(), DashBoardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Required by OnAddressItemClickListener; list item clicks and edits do nothing in this
     * fragment.
     */
    @Override
    public void onClick(View v, int pos) {

    }

    @Override
    public void onEdit(int pos) {

    }
}
