/*
 * Shows a form for a new address, checks that every field is filled, and sends it through a
 * presenter created in onCreate. The host activity must implement the payment listener. The
 * fragment uses it for the toolbar title, the progress dialog and, after a successful save,
 * returning to the payment screen. An incoming status picks the initially checked option, and the
 * checked option is sent back as the address status. On detach the listener is cleared and the
 * presenter is told to drop this view.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.add_address;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.pojo.Address;
import com.ralrovik.teleport.ui.confirm_payment.OnConfirmPaymentFragmentInteractionListener;

public class AddAddressFragment extends Fragment implements View.OnClickListener, AddAddressContract.AddAddressView {

    private OnConfirmPaymentFragmentInteractionListener mListener;
    private AddAddressContract.AddAddressPresenter addAddressPresenter;

    private RadioButton rbPickUp;
    private RadioButton rbDelivery;
    private EditText etName;
    private EditText etMobileNumber;
    private EditText etAddress;
    private EditText etLandMark;
    private EditText etCity;
    private EditText etState;
    private EditText etPinCode;
    private Button btAddAddress;
    /**
     * Stays 0 when no "status" argument was given, in which case initView checks neither radio
     * button.
     */
    private int status = 0;

    public AddAddressFragment() {
    }

    public static AddAddressFragment newInstance(String param1, String param2) {
        return new AddAddressFragment();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status must be read here, because onCreateView, and so initView, runs after onCreate
        // and uses it.
        addAddressPresenter = new AddAddressPresenterImpl(this);
        if (getArguments() != null) {
            status = getArguments().getInt("status");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored when this screen comes back from the
        // back stack.
        mListener.setToolbarTitle("Add new Address");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_address, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rbPickUp = view.findViewById(R.id.rbPickUp);
        rbDelivery = view.findViewById(R.id.rbDelivery);

        // Maps the incoming status to the radio buttons: 1 checks delivery, 2 checks pick-up, and
        // any other value checks neither.
        if (status == 1) {
            rbDelivery.setChecked(true);
        } else if (status == 2) {
            rbPickUp.setChecked(true);
        }

        etName = view.findViewById(R.id.etName);
        etMobileNumber = view.findViewById(R.id.etMobileNumber);
        etAddress = view.findViewById(R.id.etAddress);
        etLandMark = view.findViewById(R.id.etLandmark);
        etCity = view.findViewById(R.id.etCity);
        etState = view.findViewById(R.id.etState);
        etPinCode = view.findViewById(R.id.etPinCode);
        btAddAddress = view.findViewById(R.id.btAddAddress);
        btAddAddress.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once with a RuntimeException if the host cannot receive the listener calls this
        // fragment makes.
        if (context instanceof OnConfirmPaymentFragmentInteractionListener) {
            mListener = (OnConfirmPaymentFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        addAddressPresenter.onDestroy();
    }

    @Override
    public void onLoadingItemFailed(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        mListener.showProgressDialog();
    }

    @Override
    public void dismissProgress() {
        mListener.dismissProgressDialog();
    }

    /**
     * On success, shows the server's message, requests a pop for the back-stack entries, then asks
     * the host for the payment screen, whose launch adds no back-stack entry.
     */
    @Override
    public void onAddAddress(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {
            manager.popBackStack();
        }
        // This string must equal the activity's payment fragment tag, or the lookup finds no
        // fragment.
        mListener.replaceFragment("tag_fragment_payment_delivery");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btAddAddress:
                // Nothing is sent while a field is empty; isValidated has already focused and
                // marked the first such field.
                if (isValidated()) {

                    Address data = new Address();
                    // The id is an empty string and is passed, with the other values exactly as
                    // typed and untrimmed, as the first argument of manageCustomerAddress.
                    data.setId("");
                    data.setName(etName.getText().toString());
                    data.setPhone(etMobileNumber.getText().toString());
                    data.setAddress(etAddress.getText().toString());
                    data.setLandmark(etLandMark.getText().toString());
                    data.setCity(etCity.getText().toString());
                    data.setState(etState.getText().toString());
                    data.setPinCode(etPinCode.getText().toString());
                    // Status codes match the incoming argument: 2 for pick-up, 1 for delivery, 0
                    // when neither is checked.
                    if (rbPickUp.isChecked()){
                        data.setStatus(2);
                    }else if (rbDelivery.isChecked()){
                        data.setStatus(1);
                    }else {
                        data.setStatus(0);
                    }
                    // Reads the stored "token" value, passing an empty string as the fallback.
                    addAddressPresenter.addAddress(GlobalPreferManager.getString("token", ""), data);
                }
                break;
        }

    }

    /**
     * Checks fields from top to bottom and flags only the first empty one, focusing it and setting
     * an "Invalid" error, then returns false. For example, with name and city both empty, only
     * name is flagged. A field holding only spaces passes.
     */
    private boolean isValidated() {
        if (etName.getText().toString().equals("")) {
            etName.requestFocus();
            etName.setError("Invalid");
        } else if (etMobileNumber.getText().toString().equals("")) {
            etMobileNumber.requestFocus();
            etMobileNumber.setError("Invalid");
        } else if (etAddress.getText().toString().equals("")) {
            etAddress.requestFocus();
            etAddress.setError("Invalid");
        } else if (etLandMark.getText().toString().equals("")) {
            etLandMark.requestFocus();
            etLandMark.setError("Invalid");
        } else if (etLandMark.getText().toString().equals("")) {
            etLandMark.requestFocus();
            etLandMark.setError("Invalid");
        } else if (etCity.getText().toString().equals("")) {
            etCity.requestFocus();
            etCity.setError("Invalid");
        } else if (etState.getText().toString().equals("")) {
            etState.requestFocus();
            etState.setError("Invalid");
        } else if (etPinCode.getText().toString().equals("")) {
            etPinCode.requestFocus();
            etPinCode.setError("Invalid");
        } else {
            return true;
        }
        return false;
    }
}
