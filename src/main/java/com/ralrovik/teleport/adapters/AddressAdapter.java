/*
 * Shows a list of Address records in a RecyclerView, one row_address row per entry.
 * onCreateViewHolder inflates a row and its holder looks up the views once; onBindViewHolder then
 * fills them from the address at that position. Taps on the edit icon go to the listener given to
 * setClickListener, which stays null until set.
 */
package com.ralrovik.teleport.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.pojo.Address;
import com.ralrovik.teleport.ui.my_acount.OnAddressItemClickListener;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    private Context mContext;
    private ArrayList<Address> addressList;
    OnAddressItemClickListener itemClickListener;

    /**
     * The list is held by reference, so later changes to it appear only after the adapter is
     * notified.
     */
    public AddressAdapter(Context context, ArrayList<Address> addresses) {
        this.addressList = addresses;
        this.mContext = context;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached here because the RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AddressViewHolder holder, int position) {
        Address address = addressList.get(position);
        holder.tvName.setText(address.getName());
        holder.tvMobile.setText(address.getPhone());
        String addr1 = address.getAddress();
        String city = address.getCity();
        String state = address.getState();
        String landmark = address.getLandmark();
        String pinCode = address.getPinCode();

        // Null parts print as "null" through string concatenation, e.g. "12 Main St, Pune, MH,
        // Near Park, pin-411001".
        holder.tvAddress.setText(addr1 + ", " + city + ", " + state + ", " + landmark + ", pin-" + pinCode);
        // Any status other than 1 or 2 clears the label, so a recycled row does not keep an old
        // one.
        if (address.getStatus() == 1) {
            holder.tvStatus.setText("( Delivery )");
        } else if (address.getStatus() == 2) {
            holder.tvStatus.setText("( Pick Up )");
        } else {
            holder.tvStatus.setText("");
        }


    }

    public void setClickListener(OnAddressItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvName, tvMobile, tvAddress, tvStatus;
        private ImageView ivEdit;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole row is registered too, but onClick acts only on the ivEdit id, so other
            // taps do nothing.
            itemView.setOnClickListener(this);

            ivEdit = itemView.findViewById(R.id.ivEdit);
            ivEdit.setOnClickListener(this);

            tvName = itemView.findViewById(R.id.tvName);
            tvMobile = itemView.findViewById(R.id.tvMobile);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                switch (view.getId()) {
                    case R.id.ivEdit:
                        // getAdapterPosition can return NO_POSITION (-1) if the item was just
                        // removed.
                        itemClickListener.onEdit(getAdapterPosition());
                        break;
                }
            }
        }
    }

}
