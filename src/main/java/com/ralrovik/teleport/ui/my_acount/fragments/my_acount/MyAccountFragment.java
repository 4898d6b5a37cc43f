/*
 * Shows the user's stored profile fields and loads their address list through a presenter that is
 * built in onCreate. onCreateView fills the profile rows from GlobalPreferManager and then asks
 * the presenter for addresses with the stored token. The reply comes back through the
 * MyAccountView methods, which show progress, toast an error or bind the list. Navigation and the
 * progress dialog go to the host activity through the listener captured in onAttach.
 */
package com.ralrovik.teleport.ui.my_acount.fragments.my_acount;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.adapters.AddressAdapter;
import com.ralrovik.teleport.app_prefs.GlobalPreferManager;
import com.ralrovik.teleport.pojo.Address;
import com.ralrovik.teleport.ui.my_acount.OnAddressItemClickListener;
import com.ralrovik.teleport.ui.my_acount.OnMyAccountFragmentInteractionListener;

import java.util.ArrayList;

public class MyAccountFragment extends Fragment
        implements View.OnClickListener, MyAccountContract.MyAccountView, OnAddressItemClickListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach; navigation and progress calls go
     * through it.
     */
    private OnMyAccountFragmentInteractionListener mListener;

    private MyAccountContract.MyAccountPresenter myAccountPresenter;

    private TextView tvName, tvEmail, tvMobileNo, tvChangePassword, tvDeleteAccount, tvAddAddress;

    private RecyclerView rvAddress;

    private AddressAdapter addressAdapter;

    /**
     * Holds the list last bound to the adapter, so onEdit can turn an adapter position back into
     * its Address.
     */
    private ArrayList<Address> addressList;

    /**
     * Factory method for a new instance of this fragment; the parameters are not used.
     *
     * @return A new instance of fragment MyAccountFragment.
     */
    public static MyAccountFragment newInstance(String param1, String param2) {

        return new MyAccountFragment();
    }

    public MyAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance; onDestroy is the matching call that detaches this view
        // from the presenter.
        myAccountPresenter = new MyAccountPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_my_account, container, false);
        initViews(rootView);

        // The request starts only after initViews, because the reply is written into rvAddress; an
        // empty string is sent when no token is stored.
        myAccountPresenter.getAddress(GlobalPreferManager.getString("token", ""));
        return rootView;
    }

    private void initViews(View rootView) {

        tvName = rootView.findViewById(R.id.tvName);
        tvName.setText(GlobalPreferManager.getString("user_name", ""));
        tvEmail = rootView.findViewById(R.id.tvEmail);
        String email = GlobalPreferManager.getString("email", "");
        // An empty stored value hides the row instead of showing a blank line; the mobile number
        // below follows the same rule.
        if (!email.equals("")) {
            tvEmail.setText(email);
        } else {
            tvEmail.setVisibility(View.GONE);
        }
        String mobileNum = GlobalPreferManager.getString("mobile_num", "");
        tvMobileNo = rootView.findViewById(R.id.tvMobileNo);
        if (!mobileNum.equals("")) {
            tvMobileNo.setText(mobileNum);
        } else {
            tvMobileNo.setVisibility(View.GONE);
        }

        tvChangePassword = rootView.findViewById(R.id.tvChangePassword);
        // The clickable rows share this fragment as their listener, and onClick tells them apart
        // by view id.
        tvChangePassword.setOnClickListener(MyAccountFragment.this);

        tvDeleteAccount = rootView.findViewById(R.id.tvDeleteAccount);
        tvDeleteAccount.setOnClickListener(MyAccountFragment.this);

        tvAddAddress = rootView.findViewById(R.id.tvAddAddress);
        tvAddAddress.setOnClickListener(MyAccountFragment.this);

        rvAddress = rootView.findViewById(R.id.rvAddress);
        rvAddress.setHasFixedSize(true);
        rvAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot take navigation and progress calls, since the
        // click and progress methods call mListener directly.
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
        myAccountPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Only the change-password and add-address rows lead to another screen; any other id falls
        // through with no action.
        switch (v.getId()) {

            case R.id.tvChangePassword:
                mListener.replaceFragment("tag_fragment_change_password");
                break;
            case R.id.tvAddAddress:
                mListener.replaceFragment("tag_fragment_add_address");
                break;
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
    public void onLoadingItemFailed(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setAddress(ArrayList<Address> data) {

        // An empty result leaves the screen as it was, with no new adapter and addressList
        // unchanged. A non-empty result replaces both, and the edit listener is attached to the
        // new adapter.
        if (data.size() > 0) {
            addressList = data;
            addressAdapter = new AddressAdapter(getActivity(), addressList);
            rvAddress.setAdapter(addressAdapter);
            addressAdapter.setClickListener(MyAccountFragment.this);
        }
    }

    @Override
    public void onEdit(int position) {
        // position indexes addressList, the same list the adapter was built from, so the two stay
        // aligned.
        mListener.replaceFragment("tag_fragment_edit_address", addressList.get(position));
    }

    @Override
    public void onClick(View view, int position) {

    }
}
