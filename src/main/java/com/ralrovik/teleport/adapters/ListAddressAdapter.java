/*
 * Shows a list of Address objects as rows with a radio button, where only one row appears checked
 * at a time. mCheckedPosition holds the selected row, and onBindViewHolder checks only the radio
 * of the row at that position. Tapping a radio stores its row, rebinds every row so the earlier
 * check clears, and passes the chosen Address to the OnGetIdFromAddressAdapter listener. A clicked
 * row view whose id is ivEdit reports its position through onEdit. The list is held by reference,
 * so changes the caller makes to it show after a notify call.
 */
package com.ralrovik.teleport.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.pojo.Address;
import com.ralrovik.teleport.ui.confirm_payment.fragments.list_address.OnGetIdFromAddressAdapter;

import java.util.ArrayList;

public class ListAddressAdapter extends RecyclerView.Adapter<ListAddressAdapter.AddressViewHolder> {

    private Context mContext;
    private ArrayList<Address> addressList;
    OnGetIdFromAddressAdapter itemClickListener;
    /**
     * -1 means no row is selected, so no radio is checked until a tap; the field is public, so a
     * caller can preselect a row.
     */
    public int mCheckedPosition = -1;



    public ListAddressAdapter(Context mContext, ArrayList<Address> addressList) {
        this.addressList = addressList;
        this.mContext = mContext;


    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_list_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder holder, int position) {
        Address address = addressList.get(position);
        holder.tvName.setText(address.getName());
        holder.tvMobile.setText(address.getPhone());

        String street = address.getAddress();
        String city = address.getCity();
        String state = address.getState();
        String landmark = address.getLandmark();
        String pincode = address.getPinCode();

        // Fields are joined in a fixed order; values A, B, C, D and pin E give "A, B, C, D,
        // pin-E", and a null field appears as the text "null".
        String fullAddress = street + ", " + city + ", " + state + ", " + landmark + ", " + "pin-" + pincode;
        holder.tvAddress.setText(fullAddress);

        // Set on every bind so a recycled holder drops a check it showed for another row.
        holder.rb_Address.setChecked(position==mCheckedPosition);

    }

    /**
     * Sets the listener notified when an address is selected or edited.
     */
    public void setClickListener(OnGetIdFromAddressAdapter itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return addressList.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView tvName;
            private TextView tvMobile;
            private TextView tvAddress;
            private RadioButton rb_Address;

            AddressViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                tvName = itemView.findViewById(R.id.tvName);
                tvMobile = itemView.findViewById(R.id.tvMobile);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                rb_Address = itemView.findViewById(R.id.rb_Address);
                rb_Address.setOnClickListener(new View.OnClickListener()  {
                    @Override
                    public void onClick(View view) {
                        // The current adapter position is used because the bound position can be
                        // stale after list changes.
                        mCheckedPosition = getAdapterPosition();
                        // Rebinding the whole range is what unchecks the row selected before.
                        notifyItemRangeChanged(0,addressList.size());
                        // setClickListener needs to have been called before a radio is tapped,
                        // since this call has no null check.
                        itemClickListener.onClickAdapter(addressList.get(mCheckedPosition));
                    }
                });
            }

            @Override
            public void onClick(View view) {

                if (itemClickListener != null){

                    // The holder listens on the whole row view, so onEdit is sent only when that
                    // clicked view's id is ivEdit.
                    if (view.getId() == R.id.ivEdit){
                        itemClickListener.onEdit(getAdapterPosition());
                    }
                }
            }
        }
    }
