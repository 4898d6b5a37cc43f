/*
 * Binds a list of DeclaredOrders to row_declared_order rows. onCreateViewHolder inflates a row,
 * and its holder looks up the four text views once. onBindViewHolder fills those views from the
 * order at the row's position. A tap on a holder passes the row position to the listener given to
 * setClickListener. The adapter keeps the list reference it was given, so changes made to that
 * list appear only once the owner notifies the adapter.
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
import com.ralrovik.teleport.pojo.DeclaredOrders;
import com.ralrovik.teleport.util.Constants;

import java.util.ArrayList;

/**
 * One row per declared order, showing its service, order id, route (or storage location) and date.
 * Tapping a row is reported through the optional OnRecyclerItemClickListener.
 */
public class DeclaredOrdersAdapter extends RecyclerView.Adapter<DeclaredOrdersAdapter.DeclaredOrderViewHolder> {
	/**
	 * Indexed by serviceType, so order 0 delivery, 1 movers, 2 cargo, 3 storage must match
	 * DeclaredOrders' codes; for example serviceType 2 shows R.string.cargo, and a code outside 0
	 * to 3 throws ArrayIndexOutOfBoundsException in onBindViewHolder.
	 */
	private static final int[] SERVICE_NAMES = {R.string.delivery, R.string.movers_and_pickers, R.string.cargo, R.string.storage};
	private ArrayList<DeclaredOrders> declaredOrders;
	private Context mContext;
	/**
	 * Null until setClickListener is called; the holder checks for null on every tap, so rows stay
	 * tappable without a listener and simply report nothing.
	 */
	OnRecyclerItemClickListener itemClickListener;

	public DeclaredOrdersAdapter(Context mContext, ArrayList<DeclaredOrders> declaredOrders) {
		this.declaredOrders = declaredOrders;
		this.mContext = mContext;
	}

	@Override
	public DeclaredOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.row_declared_order, parent, false);
		return new DeclaredOrderViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(DeclaredOrderViewHolder holder, int position) {
		// position runs from 0 to getItemCount() - 1, so it always indexes the list directly.
		DeclaredOrders order = declaredOrders.get(position);

		holder.tvServiceType.setText(SERVICE_NAMES[order.getServiceType()]);
		// The id fills the single placeholder of the declared_order_id format string.
		holder.tvOrderId.setText(mContext.getString(R.string.declared_order_id, order.getId()));
		// Warehousing orders have one location and a date range instead of a route and a date.
		if (order.getServiceType() == Constants.SERVICE_WAREHOUSE) {
			holder.tvRoute.setText(order.getLocation());
			// The from date fills the first placeholder of declared_order_dates and the to date
			// the second.
			holder.tvDate.setText(mContext.getString(R.string.declared_order_dates, order.getFromDate(), order.getToDate()));
		} else {
			// For every other service the route is built from the from and to locations, in that
			// order, and the single date goes below it.
			holder.tvRoute.setText(mContext.getString(R.string.declared_order_route, order.getFromLocation(), order.getToLocation()));
			holder.tvDate.setText(order.getDate());
		}
	}

	/**
	 * The holder reads the field when a tap happens, so a listener set after rows are shown still
	 * receives their taps.
	 */
	public void setClickListener(OnRecyclerItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getItemCount() {
		return declaredOrders.size();
	}

	/**
	 * A non-static inner class, so onClick can reach the adapter's itemClickListener.
	 */
	class DeclaredOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView tvServiceType;
		private TextView tvOrderId;
		private TextView tvRoute;
		private TextView tvDate;

		DeclaredOrderViewHolder(View itemView) {
			super(itemView);
			// The whole row is the click target, not any single text view.
			itemView.setOnClickListener(this);

			tvServiceType = itemView.findViewById(R.id.tvServiceType);
			tvOrderId = itemView.findViewById(R.id.tvOrderId);
			tvRoute = itemView.findViewById(R.id.tvRoute);
			tvDate = itemView.findViewById(R.id.tvDate);
		}

		@Override
		public void onClick(View view) {
			// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being removed
			// or is not yet laid out; that value is passed on as it is.
			if (itemClickListener != null) itemClickListener.onClick(view, getAdapterPosition());
		}
	}

}
