package com.ralrovik.teleport.ui.my_acount.fragments.edit_address;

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

public class EditAddressFragment extends Fragment implements View.OnClickListener, EditAddressContract.EditAddressView {
    /**
     * Values are copied from the incoming Address in onCreate and written into the inputs by
     * initViews; id is kept for the update and delete requests.
     */
    private String name;
    private String mobileNumber;
    private String addressText;
    private String landMark;
    private String city;
    private String state;
    private String pinCode;
    private String id;
    private RadioButton rbPickUp;
    private RadioButton rbDelivery;
    /**
     * Delivery mode code: 1 means delivery, 2 means pick-up, and 0, the default, leaves both radio
     * buttons unchecked.
     */
    private int status = 0;

    private OnMyAccountFragmentInteractionListener mListener;

    private EditText etName;
    private EditText etMobileNumber;
    private EditText etAddress;
    private EditText etLandMark;
    private EditText etCity;
    private EditText etState;
    private EditText etPinCode;
    private Button btUpdate;
    private Button btDelete;
    private EditAddressContract.EditAddressPresenter editAddressPresenter;

    public EditAddressFragment() {

    }


    public static EditAddressFragment newInstance(String param1, String param2) {
        return new EditAddressFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editAddressPresenter = new UpdateAddressPresenterImpl(this);
        // The fields are filled only when an arguments bundle is present, read under the "address"
        // key. Otherwise they stay null, status stays 0, and the form opens empty with no mode
        // selected.
        if (getArguments() != null) {
            Address address = getArguments().getParcelable("address");
            name = address.getName();
            mobileNumber = address.getPhone();
            addressText = address.getAddress();
            landMark = address.getLandmark();
            city = address.getCity();
            state = address.getState();
            pinCode = address.getPinCode();
            id = address.getId();
            status = address.getStatus();

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_address, container, false);
        // initViews runs after onCreate, so the values read from the arguments are ready to be
        // shown.
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        rbPickUp = view.findViewById(R.id.rbPickUp);
        rbDelivery = view.findViewById(R.id.rbDelivery);
        // This is the same code mapping that onClick uses in reverse when building the update.
        if (status == 1) {
            rbDelivery.setChecked(true);
        } else if (status == 2) {
            rbPickUp.setChecked(true);
        }
        etName = view.findViewById(R.id.etName);
        etName.setText(name);
        etMobileNumber = view.findViewById(R.id.etMobileNumber);
        etMobileNumber.setText(mobileNumber);
        etAddress = view.findViewById(R.id.etAddress);
        etAddress.setText(addressText);
        etLandMark = view.findViewById(R.id.etLandmark);
        etLandMark.setText(landMark);
        etCity = view.findViewById(R.id.etCity);
        etCity.setText(city);
        etState = view.findViewById(R.id.etState);
        etState.setText(state);
        etPinCode = view.findViewById(R.id.etPinCode);
        etPinCode.setText(pinCode);
        btUpdate = view.findViewById(R.id.btUpdate);
        btUpdate.setOnClickListener(this);
        btDelete = view.findViewById(R.id.btDelete);
        btDelete.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        editAddressPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        // Only the update path is validated; delete sends the stored id as it is.
        if (view.getId() == R.id.btUpdate) {
            if (isValidated()) {
                // A fresh Address carries the original id plus the current input text, leaving the
                // object from the arguments untouched.
                Address address = new Address();
                address.setId(id);
                address.setName(etName.getText().toString());
                address.setPhone(etMobileNumber.getText().toString());
                address.setAddress(etAddress.getText().toString());
                address.setLandmark(etLandMark.getText().toString());
                address.setCity(etCity.getText().toString());
                address.setState(etState.getText().toString());
                address.setPinCode(etPinCode.getText().toString());
                // Checked pick-up gives 2, checked delivery gives 1, and neither gives 0, matching
                // the codes read in initViews.
                if (rbPickUp.isChecked()) {
                    address.setStatus(2);
                } else if (rbDelivery.isChecked()) {
                    address.setStatus(1);
                } else {
                    address.setStatus(0);
                }
                // The token comes from the "token" preference, with "" passed as the default.
                String token = GlobalPreferManager.getString("token", "");
                editAddressPresenter.editAddress(token, address);
            }
        }

        if (view.getId() == R.id.btDelete) {
            String token = GlobalPreferManager.getString("token", "");
            editAddressPresenter.deleteAddress(token, id);
        }
    }


    @Override
    public void onLoadingItemFailed(String message) {
        // Failures from either update or delete end here as a short toast; the form keeps its
        // input so the user can try again.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        mListener.showProgressDialog();
    }

    @Override
    public void dismissProgress() {

        mListener.dismissProgressDialog();
    }

    @Override
    public void onEditAddress(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // popBackStack only queues the pop, so the entry count does not drop during the loop and
        // one pop is queued per entry. With 3 entries, 3 pops run and the stack ends empty before
        // the my-account screen is requested.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
        mListener.replaceFragment("tag_fragment_my_account");

    }

    @Override
    public void onDeleteAddress(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        // Same reset as after an update: every back-stack entry is popped and the my-account
        // screen is requested by tag.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
        mListener.replaceFragment("tag_fragment_my_account");
    }

    private boolean isValidated() {
        // Inputs are checked in screen order and only the first empty one gets focus and an error,
        // so no request is sent until every field holds at least one character.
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
