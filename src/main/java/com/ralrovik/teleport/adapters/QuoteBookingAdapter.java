/*
 * Shows booking quotes as RecyclerView rows, each with a service icon, the duration, the price
 * and, except for courier, the insurance amount. The adapter keeps the caller's list and a service
 * type fixed at construction. Every row is bound from one currency string array loaded from
 * resources. Each view holder reads the listener at click time, so setClickListener can be called
 * after rows exist. Only taps on the confirm view are passed on, with the row's adapter position.
 */
package com.ralrovik.teleport.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.common_interfaces.OnConfirmBookingClickListener;
import com.ralrovik.teleport.pojo.QuoteBooking;
import com.ralrovik.teleport.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;

public class QuoteBookingAdapter extends RecyclerView.Adapter<QuoteBookingAdapter.QuoteViewHolder> {
    private ArrayList<QuoteBooking> quoteBookingList;
    private Context mContext;
    private int serviceType;

    /**
     * Currency entries from a resource array. A quote's currency value is used as an index into
     * this array, and the first three characters of that entry follow each amount.
     */
    ArrayList<String> arrayCurrency;
    OnConfirmBookingClickListener itemClickListener;

    public QuoteBookingAdapter(Context context, ArrayList<QuoteBooking> arrayList, int serviceType) {
        this.quoteBookingList = arrayList;
        this.mContext = context;
        this.serviceType = serviceType;
        arrayCurrency = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.array_currency)));
    }

    @NonNull
    @Override
    public QuoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quote, parent, false);
        return new QuoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteViewHolder holder, int position) {
        QuoteBooking quoteBooking = quoteBookingList.get(position);

        String duration = quoteBooking.getDuration();
        // Duration arrives as a numeric string, and a non-numeric value throws here. Up to 24
        // hours shows as hours alone, so 24 gives "24 Hrs", while 30 goes to getDaysAndHours.
        if (Integer.parseInt(duration) > 24) {
            holder.tvDuration.setText(getDaysAndHours(duration));
        } else {
            holder.tvDuration.setText(String.format("%s Hrs", duration));
        }
        // serviceType never changes after construction, so every row takes the same branches and a
        // container hidden for courier never has to be shown again.
        if (serviceType == Constants.SERVICE_CARGO) {
            holder.ivWhich.setImageResource(R.drawable.ic_cargo);
        } else if (serviceType == Constants.SERVICE_COURIER) {
            holder.ivWhich.setImageResource(R.drawable.ic_courier);
        } else {
            holder.ivWhich.setImageResource(R.drawable.ic_trucking);
        }
        if (serviceType == Constants.SERVICE_COURIER) {
            holder.containerInsurance.setVisibility(View.GONE);
        } else {
            // Throws if the currency index is outside the array or its entry is shorter than three
            // characters; the price line below has the same limits.
            holder.tvInsurance.setText(quoteBooking.getInsurance() + " " + arrayCurrency.get(quoteBooking.getCurrency()).substring(0, 3));
        }
        holder.tvPrice.setText(quoteBooking.getPrice() + " " + arrayCurrency.get(quoteBooking.getCurrency()).substring(0, 3));
    }

    /**
     * Splits whole hours into days and leftover hours, with no space before either unit: 50 gives
     * "2Days 2Hrs" and 48 gives "2Days 0Hrs".
     */
    private String getDaysAndHours(String duration) {
        int hours = Integer.parseInt(duration);
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(hours / 24);
        strBuilder.append("Days");
        strBuilder.append(" ");
        if (hours % 24 == 0) {
            strBuilder.append(0);
        } else {
            strBuilder.append(hours % 24);
        }
        strBuilder.append("Hrs");
        return strBuilder.toString();
    }

    public void setClickListener(OnConfirmBookingClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return quoteBookingList.size();
    }

    class QuoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivWhich;
        private LinearLayout containerInsurance;
        private TextView tvInsurance, tvPrice, tvDuration, tvConfirmBooking;

        QuoteViewHolder(@NonNull View itemView) {
            super(itemView);
            // Taps on the whole row also reach onClick, but they fall through there because only
            // the confirm view's id is acted on.
            itemView.setOnClickListener(this);
            ivWhich = itemView.findViewById(R.id.ivWhich);
            containerInsurance = itemView.findViewById(R.id.containerInsurance);
            tvInsurance = itemView.findViewById(R.id.tvInsurance);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvConfirmBooking = itemView.findViewById(R.id.tvConfirmBooking);
            tvConfirmBooking.setOnClickListener(this);
        }

        @Override
        public void onClick(@NonNull final View view) {
            // A null listener drops the tap. getAdapterPosition can return NO_POSITION while the
            // adapter's data is being updated.
            if (itemClickListener != null) {
                if (view.getId() == R.id.tvConfirmBooking) {
                    itemClickListener.onConfirmBookingClick(view, getAdapterPosition());
                }
            }
        }
    }
}
