/*
 * Lists the user's saved addresses and lets them pick one for delivery or pick-up. The "status"
 * argument, read in onCreate, sets the button label and the status written into the chosen
 * address. Each onCreateView fetches the list through the presenter, which answers with
 * setAddress. An adapter row tap reaches onClickAdapter and stores that Address. Pressing the
 * button sends the stored address to the server, and on success the back stack is cleared and the
 * host shows the payment screen.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.list_address;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.adapters.ListAddressAdapter;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.pojo.Address;
import com.ralrovik.teleport.ui.confirm_payment.OnConfirmPaymentFragmentInteractionListener;
import com.ralrovik.teleport.util.CommonUtils;

import java.util.ArrayList;

/**
 * {@link ListAddressFragment}
 * Use the {@link ListAddressFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ListAddressFragment extends Fragment implements View.OnClickListener, OnGetIdFromAddressAdapter , ListAddressContract.ListAddressView {
  private OnConfirmPaymentFragmentInteractionListener mListener;
  private RecyclerView rvAddress;
  private int id;
  private LinearLayout linContainer;
  private Button btDeliverhere;
  private ListAddressAdapter addressAdapter;
  private TextView tvHolder;
  private ArrayList<Address> addressList;
  /**
   * The Deliver button refuses to proceed while this is null.
   */
  private Address address;
  /**
   * Stays 0 unless the arguments set it. 1 labels the button DELIVER HERE, 2 labels it PICK UP
   * FROM HERE, and 0 keeps the layout's label.
   */
  private int status=0;
  private ListAddressContract.ListAddressPresenter listAddressPresenter;
  public ListAddressFragment() {
    // Required empty public constructor
  }


  /**
   * The parameters are ignored and the bundle is empty, so onCreate reads status 0.
   */
  public static ListAddressFragment newInstance(String param1, String param2) {
    ListAddressFragment fragment = new ListAddressFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Bundle.getInt returns 0 when the key is absent.
      status=getArguments().getInt("status");
    }
    listAddressPresenter = new ListAddressPresenterImpl(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view=inflater.inflate(R.layout.fragment_list_address, container, false);
    init(view);
    // The list is requested each time the view is created, including on return from the back
    // stack; it shows no row picked, so no earlier pick is kept either.
    address = null;
    listAddressPresenter.getAddress(GlobalPreferManager.getString("token", ""));
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The title is set on every resume, so it is restored when the user returns to this screen.
    mListener.setToolbarTitle("My Address");
  }

  private void init(View view) {
    tvHolder = view.findViewById(R.id.tvHolder);
    linContainer = view.findViewById(R.id.linContainer);
    btDeliverhere = view.findViewById(R.id.btDeliverhere);
    btDeliverhere.setOnClickListener(this);
    if (status==1)
    btDeliverhere.setText("DELIVER HERE");
    else if (status==2)
      btDeliverhere.setText("PICK UP FROM HERE");
      rvAddress = view.findViewById(R.id.rvAddress);
    rvAddress.setHasFixedSize(true);
    rvAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
  }

  /**
   * Forwards the Uri to the host only while attached, since mListener is null after onDetach.
   */
  public void onButtonPressed(Uri uri) {
    if (mListener != null) {
      mListener.onFragmentInteraction(uri);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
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
    listAddressPresenter.onDestroy();
  }

  @Override
  public void onClick(View view, int id) {

  }



  @Override
  public void onLoadingItemFailed(String message) {
    CommonUtils.showToast(getActivity(), message);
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
  public void onEdit(int position) {

  }

  @Override
  public void onEditAddress(String message) {
    // popBackStack is asynchronous, so the count stays fixed during the loop and one pop is queued
    // for each entry.
    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
      fragmentManager.popBackStack();
    }
    mListener.replaceFragment("tag_fragment_payment_delivery");
  }
  @Override
  public void setAddress(ArrayList<Address> arrayList) {
    Log.d("333address", "" + arrayList.size());
    // For example, three addresses fill the list and reveal the button and container. An empty
    // list reveals only the placeholder text.
    if (arrayList.size() > 0) {
      addressList = arrayList;
      addressAdapter = new ListAddressAdapter(getActivity(), arrayList);
      rvAddress.setAdapter(addressAdapter);
      // The fragment registers as the adapter's listener, so row taps arrive in onClickAdapter.
      addressAdapter.setClickListener(this);
      btDeliverhere.setVisibility(View.VISIBLE);
      linContainer.setVisibility(View.VISIBLE);
    } else {
      tvHolder.setVisibility(View.VISIBLE);
    }
  }
  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.btDeliverhere) {
      if (address == null) {
        CommonUtils.showToast(getActivity(), "Please select an address");
        return;
      }
      // address holds the row picked on this visit. Its status is overwritten with this screen's
      // status (1 delivery, 2 pick-up) before it is sent.
      address.setStatus(status);
      listAddressPresenter.editAddress(GlobalPreferManager.getString("token", ""),address);
    }
  }

    @Override
    public void onClickAdapter(Address address) {
        // Each tap replaces the earlier pick.
        this.address=address;
    }
}
