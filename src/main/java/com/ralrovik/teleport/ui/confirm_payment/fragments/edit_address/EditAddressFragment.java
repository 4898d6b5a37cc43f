/*
 * Shows one saved address in editable fields and sends the edited copy to the server. onCreate
 * builds the presenter and copies the fields of the Address parcelable stored under the "address"
 * argument into strings. onCreateView then fills the form and the radio buttons from those
 * strings. A tap on Update reads the fields back into a new Address that carries the original id,
 * and hands it with the stored token to the presenter. The presenter answers through showProgress,
 * dismissProgress, onEditAddress or onLoadingItemFailed, and the first three reach the host
 * activity's listener.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.edit_address;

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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EditAddressFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EditAddressFragment extends Fragment implements View.OnClickListener,EditAddressContract.EditAddressView {
  private OnConfirmPaymentFragmentInteractionListener mListener;
  private EditText etName,etMobileNumber,etAddress,etLandMark,etCity,etState,etPinCode;
  private Button btUpdate,btDelete;
  /**
   * Copied from the argument Address in onCreate. Without arguments they stay null, so the form
   * opens empty.
   */
  private String name,mobileNumber,addressText,landMark,city,state,pinCode,id;
  /**
   * 1 is delivery and 2 is pick-up, the same codes onClick writes back. Any other value, including
   * the default 0, leaves both radio buttons unchecked.
   */
  private int status;


  private RadioButton rbPickUp,rbDelivery;
  private EditAddressContract.EditAddressPresenter editAddressPresenter;

  public EditAddressFragment() {
    // Required empty public constructor
  }


  /**
   * Both parameters are ignored and no arguments are set, so a fragment made here opens with empty
   * fields and a null id.
   */
  public static EditAddressFragment newInstance(String param1, String param2) {
    return new EditAddressFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is built before the arguments are read. It holds this fragment as its view
    // until onDetach clears it.
    editAddressPresenter = new EditAddressPresenterImpl(this);
    if (getArguments() != null) {
      // The values are copied into fields here because the views only exist once onCreateView
      // runs.
      Address address = getArguments().getParcelable("address");
      name=address.getName();
      mobileNumber=address.getPhone();
      addressText=address.getAddress();
      landMark=address.getLandmark();
      city=address.getCity();
      state=address.getState();
      pinCode=address.getPinCode();
      id=address.getId();
        status=address.getStatus();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view=inflater.inflate(R.layout.fragment_edit_address, container, false);
    initViews(view);
    return view;
  }

  private void initViews(View view) {
      rbPickUp=view.findViewById(R.id.rbPickUp);
      rbDelivery=view.findViewById(R.id.rbDelivery);
      // For example, an address saved with status 2 opens with Pick up checked.
      if (status==1){
          rbDelivery.setChecked(true);
      }else if (status==2){
          rbPickUp.setChecked(true);
      }
      etName=view.findViewById(R.id.etName);
      etName.setText(name);
      etMobileNumber=view.findViewById(R.id.etMobileNumber);
      etMobileNumber.setText(mobileNumber);
      etAddress=view.findViewById(R.id.etAddress);
      etAddress.setText(addressText);
      etLandMark=view.findViewById(R.id.etLandmark);
      etLandMark.setText(landMark);
      etCity=view.findViewById(R.id.etCity);
      etCity.setText(city);
      etState=view.findViewById(R.id.etState);
      etState.setText(state);
      etPinCode=view.findViewById(R.id.etPinCode);
      etPinCode.setText(pinCode);
      btUpdate=view.findViewById(R.id.btUpdate);
      btUpdate.setOnClickListener(this);
      btDelete=view.findViewById(R.id.btDelete);
      btDelete.setOnClickListener(this);

  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement the listener, because showProgress, dismissProgress and
    // onEditAddress call it without a null check. Any other host fails at attach time.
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
    // mListener is null after detach, so the presenter drops this view too and a reply still in
    // flight reaches none of the callbacks that use it.
    mListener = null;
    editAddressPresenter.onDestroy();
  }

  @Override
  public void onLoadingItemFailed(String message) {
    // The failure is only shown. The form keeps the user's edits, so Update can be pressed again.
    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.btUpdate) {
      Address address = new Address();
      // The id comes from the argument, not from the form, so the server is told which saved
      // record to change. Every other value is whatever the user left in the fields.
      address.setId(id);
      address.setName(etName.getText().toString());
      address.setPhone(etMobileNumber.getText().toString());
      address.setAddress(etAddress.getText().toString());
      address.setLandmark(etLandMark.getText().toString());
      address.setCity(etCity.getText().toString());
      address.setState(etState.getText().toString());
      address.setPinCode(etPinCode.getText().toString());

      // Pick up is tested first, and with neither button chosen the status sent is 0. For example,
      // an address loaded with status 1 where the user then picks Pick up is sent with 2.
      if (rbPickUp.isChecked())
        address.setStatus(2);
      else if (rbDelivery.isChecked())
      address.setStatus(1);
      else
      address.setStatus(0);
      // The token is read from preferences at click time, not when the fragment is created.
      editAddressPresenter.editAddress(GlobalPreferManager.getString("token", ""), address);

    }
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
    // popBackStack is asynchronous, so the count does not drop while the loop runs and one pop is
    // queued for each entry.
    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
      fragmentManager.popBackStack();
    }
    // Once the stack is cleared, the host shows the screen registered under this tag.
    mListener.replaceFragment("tag_fragment_payment_delivery");
  }

}
