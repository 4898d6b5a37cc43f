/*
 * Lists notifications in a RecyclerView, one row_notification row per item, each showing its
 * title, description and announcement date. A tap on a whole row goes through the holder to the
 * OnRecyclerItemClickListener given to setClickListener, along with the tapped row's position.
 */
package com.ralrovik.teleport.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.common_interfaces.OnRecyclerItemClickListener;
import com.ralrovik.teleport.pojo.Notification;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
	private ArrayList<Notification> notificationList;
	private Context mContext;
	OnRecyclerItemClickListener itemClickListener;

	public NotificationAdapter(Context mContext, ArrayList<Notification> notificationList) {
		this.notificationList = notificationList;
		this.mContext = mContext;
	}


	@Override
	public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.row_notification, parent, false);
		return new NotificationViewHolder(itemView);
	}


	@Override
	public void onBindViewHolder(NotificationViewHolder holder, int position) {
		// Reads from the list passed at construction, so changes to that list appear only after
		// the adapter is notified.
		Notification notification = notificationList.get(position);

		holder.tvHead.setText(notification.getTitle());
		holder.tvDescription.setText(notification.getDescription());
		holder.tvAnnouncementDate.setText(notification.getAnnouncementDate());
	}

	public void setClickListener(OnRecyclerItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getItemCount() {
		return notificationList.size();
	}


	class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView tvHead;
		private TextView tvDescription;
		private TextView tvAnnouncementDate;


		NotificationViewHolder(View itemView) {
			super(itemView);
			// The holder itself listens for row taps. One listener per holder serves whatever item
			// it is later bound to, because onClick asks for the current position instead of
			// storing one.
			itemView.setOnClickListener(this);

			tvHead = itemView.findViewById(R.id.tvHead);
			tvDescription = itemView.findViewById(R.id.tvDescription);
			tvAnnouncementDate = itemView.findViewById(R.id.tvAnnouncementDate);
		}

		@Override
		public void onClick(View view) {
			// With no listener set, taps are ignored. getAdapterPosition can return
			// RecyclerView.NO_POSITION (-1) while the row's position is being updated, and that
			// value is passed on unchanged.
			if (itemClickListener != null) itemClickListener.onClick(view, getAdapterPosition());
		}
	}

}
