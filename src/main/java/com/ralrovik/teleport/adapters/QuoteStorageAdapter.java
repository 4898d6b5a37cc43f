/*
 * Shows storage quotes as RecyclerView rows with price, insurance and the number of days between
 * the quote's from and to dates. The constructor reads the currency array once and sets one date
 * formatter to UTC. getNoOfDays then shares that formatter across all rows. As in the booking
 * list, a listener set later through setClickListener receives taps on the confirm view along with
 * the row's adapter position.
 */
package com.ralrovik.teleport.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.common_interfaces.OnConfirmBookingClickListener;
import com.ralrovik.teleport.pojo.QuoteStorage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class QuoteStorageAdapter extends RecyclerView.Adapter<QuoteStorageAdapter.QuoteViewHolder> {
    private ArrayList<QuoteStorage> quoteStorageList;
    private Context mContext;

    ArrayList<String> arrayCurrency;

    OnConfirmBookingClickListener itemClickListener;
    /**
     * Dates are expected as day/month/four-digit year. The one formatter is reused on every bind
     * rather than built per row.
     */
    SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");

    public QuoteStorageAdapter(Context context, ArrayList<QuoteStorage> quoteStorageList) {
        this.quoteStorageList = quoteStorageList;
        this.mContext = context;
        // Dates read as UTC days are whole days apart, also across a clock change.
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        arrayCurrency = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.array_currency)));
    }

    @NonNull
    @Override
    public QuoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quote_storage, parent, false);
        return new QuoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteViewHolder holder, int position) {
        QuoteStorage quoteStorage = quoteStorageList.get(position);

        // The quote's currency is an index into arrayCurrency, and only the first three characters
        // of that entry are shown. An index out of range or a shorter entry throws.
        holder.tvPrice.setText(quoteStorage.getPrice() + " " + arrayCurrency.get(quoteStorage.getCurrency()).substring(0, 3));
        holder.tvInsurance.setText(quoteStorage.getInsurance() + " " + arrayCurrency.get(quoteStorage.getCurrency()).substring(0, 3));
        holder.tvDuration.setText(String.format("%s Days", getNoOfDays(quoteStorage.getFromDate(), quoteStorage.getToDate())));
    }

    /**
     * Counts days inclusively. A to-date two days after the from-date differs by 172800000 ms,
     * which DAYS.convert turns into 2, shown as "3 Days". The same date gives "1", and a to-date
     * one day before the from-date gives "0".
     */
    private String getNoOfDays(String strFromDate, String strToDate) {
        try {
            Date date1 = myFormat.parse(strFromDate);
            Date date2 = myFormat.parse(strToDate);
            long difference = date2.getTime() - date1.getTime();
            return String.valueOf(TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS) + 1);    // including one day
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when a date fails to parse, and the row then reads " Days" with no number.
        return "";
    }

    public void setClickListener(OnConfirmBookingClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return quoteStorageList.size();
    }

    class QuoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvPrice, tvInsurance, tvDuration, tvConfirmBooking;

        QuoteViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvInsurance = itemView.findViewById(R.id.tvInsurance);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvConfirmBooking = itemView.findViewById(R.id.tvConfirmBooking);
            tvConfirmBooking.setOnClickListener(this);
        }

        @Override
        public void onClick(@NonNull final View view) {
            // A null listener drops the tap. Row taps registered in the constructor also arrive
            // here, but only the confirm view's id is passed on.
            if (itemClickListener != null) {
                if (view.getId() == R.id.tvConfirmBooking) {
                    itemClickListener.onConfirmBookingClick(view, getAdapterPosition());
                }
            }
        }
    }
}
