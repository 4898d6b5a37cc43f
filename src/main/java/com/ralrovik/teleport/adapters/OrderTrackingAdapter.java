/*
 * Shows an ordered list of tracking steps, each a status text with an image coloured by how the
 * step compares with the current step number given at construction.
 */
package com.ralrovik.teleport.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;

import java.util.ArrayList;

public class OrderTrackingAdapter extends RecyclerView.Adapter<OrderTrackingAdapter.OrderTrackViewHolder> {
    private ArrayList<String> orderTrackList;
    /**
     * The 1-based number of the current step; the row at position p stands for step p+1.
     */
    private int status;
    private Context mContext;


    public OrderTrackingAdapter(Context mContext, ArrayList<String> orderTrackList, int status) {
        this.orderTrackList = orderTrackList;
        this.status = status;
        this.mContext = mContext;

    }


    @Override
    public OrderTrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_tracking, parent, false);
        return new OrderTrackViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(OrderTrackViewHolder holder, int position) {

        // This local variable shadows the status field, so the field is read as this.status below.
        String status = orderTrackList.get(position);

        holder.tvStatus.setText(status);

        // Exactly one of the three checks matches. With status 3, positions 0 and 1 (steps 1 and
        // 2) are green, position 2 is yellow and positions from 3 on are gray; status 0 makes
        // every row gray.
        if (this.status ==  position+1) {
            holder.ivStatusImage.setImageResource(R.drawable.order_tracking_yellow);
        } if (this.status < position+1) {
            holder.ivStatusImage.setImageResource(R.drawable.order_tracking_gray);
        } if (this.status > position+1) {
            holder.ivStatusImage.setImageResource(R.drawable.order_tracking_green);
        }
    }


    @Override
    public int getItemCount() {
        return orderTrackList.size();
    }


    class OrderTrackViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivStatusImage;
        private TextView tvStatus;


        OrderTrackViewHolder(View itemView) {
            super(itemView);

            ivStatusImage = itemView.findViewById(R.id.ivStatusImage);
            tvStatus = itemView.findViewById(R.id.tvStatus);

        }
    }
}
