/*
 * Collects a new address from a form, checks that every text field is filled, and sends it through
 * a presenter that calls the server. The presenter is created in onCreate with this fragment as
 * its view and released in onDestroy; progress and results come back through the view methods.
 * Progress calls are passed to the hosting activity, which must implement the account listener or
 * attaching fails. On success the back stack is popped and the account home screen is shown again.
 */
package com.ralrovik.teleport.ui.my_acount.fragments.add_address;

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
import com.ralrovik.teleport.ui.my_acount.OnMyAccountFragmentInteractionListener;

public class AddAddressFragment extends Fragment implements View.OnClickListener, AddAddressContract.AddAddressView {

    /**
     * Hosting activity, set in onAttach and cleared in onDetach; calls through it work only while
     * the fragment is attached.
     */
    private OnMyAccountFragmentInteractionListener mListener;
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

    public AddAddressFragment() {
        // Required empty public constructor
    }

    public static AddAddressFragment newInstance(String param1, String param2) {
        return new AddAddressFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addAddressPresenter = new AddAddressPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume, so it is restored whenever the user comes back to this
        // screen.
        mListener.setToolbarTitle("Add new Address");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_add_address, container, false);
        initView(v);
        return v;
    }

    /**
     * Looks up the form widgets in the inflated layout and routes the add button's clicks to
     * onClick; onCreateView calls it, so the fields stay null until the view exists.
     */
    private void initView(View v) {
        rbPickUp = v.findViewById(R.id.rbPickUp);
        rbDelivery = v.findViewById(R.id.rbDelivery);
        etName = v.findViewById(R.id.etName);
        etMobileNumber = v.findViewById(R.id.etMobileNumber);
        etAddress = v.findViewById(R.id.etAddress);
        etLandMark = v.findViewById(R.id.etLandmark);
        etCity = v.findViewById(R.id.etCity);
        etState = v.findViewById(R.id.etState);
        etPinCode = v.findViewById(R.id.etPinCode);
        btAddAddress = v.findViewById(R.id.btAddAddress);
        btAddAddress.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes the host's progress and navigation methods available; a host without the
        // interface fails here at attach time rather than at a later call.
        if (context instanceof OnMyAccountFragmentInteractionListener) {
            mListener = (OnMyAccountFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter lets go of this view, so a reply that comes after the screen has gone
        // is dropped.
        addAddressPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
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
     * Runs after the server accepts the address: it shows the server's message, pops the
     * back-stack entries, then asks the activity for the account home screen, which is not added
     * to the back stack.
     */
    @Override
    public void onAddAddress(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
            fragmentManager.popBackStack();
        }
        mListener.replaceFragment("tag_fragment_my_account");
    }

    @Override
    public void onLoadingItemFailed(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btAddAddress) {
            if (isValidated()) {
                Address address = new Address();
                // The id is sent to the server as the first argument of the address call and is
                // left empty for a new entry.
                address.setId("");
                address.setName(etName.getText().toString());
                address.setPhone(etMobileNumber.getText().toString());
                address.setAddress(etAddress.getText().toString());
                address.setLandmark(etLandMark.getText().toString());
                address.setCity(etCity.getText().toString());
                address.setState(etState.getText().toString());
                address.setPinCode(etPinCode.getText().toString());

                // Status encodes the chosen option: pickup gives 2, delivery gives 1, and 0 is
                // used when neither radio button is checked.
                if (rbPickUp.isChecked()) {
                    address.setStatus(2);
                } else if (rbDelivery.isChecked()) {
                    address.setStatus(1);
                } else {
                    address.setStatus(0);
                }

                // Sends the stored token with the request, or an empty string if no token was
                // saved.
                addAddressPresenter.addAddress(GlobalPreferManager.getString("token", ""), address);
            }
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first empty one, focusing it and marking it
     * with an error. For example, with the name filled but the mobile number empty, only the
     * mobile field is flagged and false is returned. Only emptiness is checked, so text made of
     * spaces passes.
     */
    private boolean isValidated() {
        if (etName.getText().toString().equals("")) {
            etName.requestFocus();
            etName.setError("Invalid");
            return false;
        } else if (etMobileNumber.getText().toString().equals("")) {
            etMobileNumber.requestFocus();
            etMobileNumber.setError("Invalid");
            return false;
        } else if (etAddress.getText().toString().equals("")) {
            etAddress.requestFocus();
            etAddress.setError("Invalid");
            return false;
        } else if (etLandMark.getText().toString().equals("")) {
            etLandMark.requestFocus();
            etLandMark.setError("Invalid");
            return false;
        } else if (etLandMark.getText().toString().equals("")) {
            etLandMark.requestFocus();
            etLandMark.setError("Invalid");
            return false;
        } else if (etCity.getText().toString().equals("")) {
            etCity.requestFocus();
            etCity.setError("Invalid");
            return false;
        } else if (etState.getText().toString().equals("")) {
            etState.requestFocus();
            etState.setError("Invalid");
            return false;
        } else if (etPinCode.getText().toString().equals("")) {
            etPinCode.requestFocus();
            etPinCode.setError("Invalid");
            return false;
        } else {
            return true;
        }
    }
}
