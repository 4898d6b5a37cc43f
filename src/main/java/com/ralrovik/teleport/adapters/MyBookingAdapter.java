/*
 * Shows a list of bookings in a RecyclerView and gives each booking one of four row layouts:
 * courier, trucking and cargo orders each get their own row, and any other order type gets the
 * storage row. getItemViewType maps a booking's order type to a view type. onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder casts the holder back by the same
 * view type and calls its bindData. Each row shows the order number, its dates and places, and a
 * status line chosen from the booking's state. For some states a row also shows one action button,
 * and taps on it go to the OnMyBookingClickListener given to setClickListener. Item and commodity
 * labels are looked up by index in arrays taken from TeleportApp when the adapter is built.
 */
package com.ralrovik.teleport.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.common_interfaces.OnMyBookingClickListener;
import com.ralrovik.teleport.pojo.MyBooking;
import com.ralrovik.teleport.util.CommonUtils;
import com.ralrovik.teleport.util.Constants;

import java.util.ArrayList;

public class MyBookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Action keys passed to the listener's onButtonClick and also set as the action button's tag,
     * so a caller can tell which of the three actions a tap means.
     */
    public static final String BUTTON_VIEW_IN_MAP = "view_in_map";
    public static final String BUTTON_TRACK_AND_TRACE = "track_and_trace";
    public static final String BUTTON_FEED_BACK = "feed_back";
    /**
     * The adapter keeps a reference to the list it was given and reads it on every call, so a
     * caller that changes this list has to notify the adapter for rows to follow.
     */
    private ArrayList<MyBooking> myBookings;
    private Context mContext;
    private OnMyBookingClickListener itemClickListener;
    /**
     * Label arrays read during binding by index: arrayDelivery by a booking's item type,
     * arrayCommidity by its commodity type.
     */
    private String[] arrayDelivery;
    private String[] arrayMover;
    private String[] arrayCommidity;

    public MyBookingAdapter(Context mContext, ArrayList<MyBooking> myBookings) {
        this.myBookings = myBookings;

        Log.d("SIZEEEE  ", "" + myBookings.size());
        this.mContext = mContext;

        // Only the array references are taken here, so if TeleportApp later points these fields at
        // new arrays, this adapter keeps the ones it had when built.
        arrayDelivery = TeleportApp.ARRAY_DELIVERY;
        arrayCommidity = TeleportApp.ARRAY_COMMODITY;
        arrayMover = TeleportApp.ARRAY_MOVER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("onCreateViewHolder  ", "" + myBookings.size());
        // These numbers must match the ones getItemViewType returns, because each number picks
        // both the layout and the holder class that onBindViewHolder later casts to.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_booking_delivery, parent, false);
            return new DeliveryMyBookingHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_booking_mover, parent, false);
            return new MoverMyBookingHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_booking_cargo, parent, false);
            return new CargoMyBookingHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_booking_storage, parent, false);
            return new StorageMyBookingHolder(view);
        }
        // Not reached for types from getItemViewType, which only returns 0 to 3.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("onBindViewHolder  ", "" + myBookings.size());
        // The booking and its view type come from the same position, so each cast below matches
        // the holder created for that type. For example, a cargo booking gives type 2 and so a
        // CargoMyBookingHolder. The position is also passed on for the feedback action.
        MyBooking booking = myBookings.get(position);
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            ((DeliveryMyBookingHolder) holder).bindData(booking, position);
        } else if (itemViewType == 2) {
            ((CargoMyBookingHolder) holder).bindData(booking, position);
        } else if (itemViewType == 1) {
            ((MoverMyBookingHolder) holder).bindData(booking, position);
        } else if (itemViewType == 3) {
            ((StorageMyBookingHolder) holder).bindData(booking, position);
        }
    }

    /**
     * The button handlers in every holder call this listener directly, so it needs to be set
     * before any row's action button can be tapped.
     */
    public void setClickListener(OnMyBookingClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // View type follows the order type: 0 delivery, 1 mover, 2 cargo, anything else storage.
    @Override
    public int getItemViewType(int position) {
        MyBooking booking = myBookings.get(position);
        Log.d("getItemViewType  ", booking.getOrderType() + " " + myBookings.size());
        // The order type is compared against the service constants in turn. For example, an order
        // type equal to SERVICE_TRUCKING fails the first two checks and returns 1, which selects
        // the mover row.
        if (booking.getOrderType() == Constants.SERVICE_COURIER) {
            return 0;
        } else if (booking.getOrderType() == Constants.SERVICE_CARGO) {
            return 2;
        } else if (booking.getOrderType() == Constants.SERVICE_TRUCKING) {
            return 1;
        }

        return 3;
    }

    @Override
    public int getItemCount() {
        Log.d("getItemCount  ", "" + myBookings.size());
        return myBookings.size();
    }


    @Override
    public long getItemId(int position) {
        // The ID is the row's position itself, so it names a place in the list rather than a
        // particular booking; after the list changes, the same ID can stand for a different
        // booking.
        return position;
    }


    /**
     * Row for trucking orders. It shows a vehicle label where the other rows show an item label,
     * and its status text speaks of the trucker.
     */
    private class MoverMyBookingHolder extends RecyclerView.ViewHolder {
        private ImageView ivServiceIcon;
        private TextView tvVehicleType;
        private TextView tvOrderNumber;
        private TextView tvDate;
        private TextView tvTime;
        private TextView tvServiceType;
        private TextView tvFromLocation;
        private TextView tvToLocation;
        private TextView tvStatus;
        private TextView tvButton;


        /**
         * Each child view is looked up once here, so binding only has to set values on it.
         */
        MoverMyBookingHolder(View view) {
            super(view);

            ivServiceIcon = view.findViewById(R.id.ivServiceIcon);
            tvVehicleType = view.findViewById(R.id.tvVehicleType);
            tvOrderNumber = view.findViewById(R.id.tvOrderNumber);
            tvDate = view.findViewById(R.id.tvDate);
            tvTime = view.findViewById(R.id.tvTime);
            tvServiceType = view.findViewById(R.id.tvServiceType);
            tvFromLocation = view.findViewById(R.id.tvFromLocation);
            tvToLocation = view.findViewById(R.id.tvToLocation);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvButton = view.findViewById(R.id.tvButton);

        }

        void bindData(final MyBooking myBooking, final int position) {
            // A blank or whitespace-only order number, such as "  ", trims to an empty string, so
            // the order ID is shown in its place.
            if (myBooking.getOrderNumber().trim().equals("")) {
                tvOrderNumber.setText(myBooking.getOrderID());
            } else {
                tvOrderNumber.setText(myBooking.getOrderNumber());
            }

            tvServiceType.setText(R.string.movers_and_pickers);

            // The first 10 characters are the date, and everything from index 11 on is the time.
            // For a 19-character value, the date is indices 0 to 9 and the time is 11 to 18. A
            // shorter value throws, and the throw is caught here so the rest of the row still
            // binds; the whole value is then shown as the date and the time is left empty.
            try {
                tvDate.setText(myBooking.getDate().substring(0,10));
                tvTime.setText(myBooking.getDate().substring(11));
            } catch (Exception e) {
                e.printStackTrace();
                tvDate.setText(myBooking.getDate());
                tvTime.setText("");
            }

            // The vehicle type and subtype are turned into strings and handed to CommonUtils,
            // which returns the label text.
            tvVehicleType.setText(CommonUtils.getVechicleType(String.valueOf(myBooking.getVehicleType()),String.valueOf(myBooking.getVehicleSubType())));

            tvFromLocation.setText(myBooking.getFromLocation());
            tvToLocation.setText(myBooking.getToLocation());

            // Each state check is a separate if rather than an else-if, so every check runs, and
            // the row ends up with the status text and button set by the state that matched.
            // States with no action hide the button and states with one make it visible again.
            // This matters because holders are reused for other rows.
            if (myBooking.getState().equals(Constants.JOB_ACTIVE)) {
                tvStatus.setText("Waiting Trucker's reply");
                tvButton.setVisibility(View.GONE);
            } if (myBooking.getState().equals(Constants.JOB_ACCEPTED)) {
                tvStatus.setText("Trucker accepted your Job.");
                tvButton.setVisibility(View.VISIBLE);
                tvButton.setTag(BUTTON_VIEW_IN_MAP);
                tvButton.setText(R.string.view_in_map);
                // A new listener is made on each bind and replaces the one from the holder's
                // previous row. It captures this booking, so a tap reports the booking bound last.
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onButtonClick(BUTTON_VIEW_IN_MAP, myBooking);
                    }
                });
            } if (myBooking.getState().equals(Constants.JOB_REJECTED)) {
                tvStatus.setText("Trucker rejected your Job.");
                tvButton.setVisibility(View.GONE);
            } if (myBooking.getState().equals(Constants.JOB_STARTED)) {
                tvStatus.setText("Trucker started Service.");
                tvButton.setVisibility(View.VISIBLE);
                tvButton.setTag(BUTTON_VIEW_IN_MAP);
                tvButton.setText(R.string.view_in_map);
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onButtonClick(BUTTON_VIEW_IN_MAP, myBooking);
                    }
                });
            } if (myBooking.getState().equals(Constants.JOB_ENDED)) {
                tvStatus.setText("Trucker ended Service.Please pay and provide feedback");
                tvButton.setVisibility(View.VISIBLE);
                // The tag is switched to the feedback key, so a reused button no longer carries
                // the map key from an earlier row.
                tvButton.setTag(BUTTON_FEED_BACK);
                tvButton.setText(R.string.provide_feedback);
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The feedback action passes the row's position, not the booking, so the
                        // onButtonClick overload that receives it gets an index into the list as
                        // it stood when this row was bound.
                        itemClickListener.onButtonClick(BUTTON_FEED_BACK, position);
                    }
                });
            } if (myBooking.getState().equals(Constants.JOB_FINISHED)) {
                tvStatus.setText("Feedback provided");
                tvButton.setVisibility(View.GONE);
            }


        }
    }


    /**
     * Row for courier orders. It adds an item label taken from arrayDelivery by the booking's item
     * type.
     */
    private class DeliveryMyBookingHolder extends RecyclerView.ViewHolder {
        private ImageView ivServiceIcon;
        private TextView tvOrderNumber;
        private TextView tvDate;
        private TextView tvTime;
        private TextView tvServiceType;
        private TextView tvItemType;
        private TextView tvFromLocation;
        private TextView tvToLocation;
        private TextView tvStatus;
        private TextView tvButton;


        DeliveryMyBookingHolder(View view) {
            super(view);

            ivServiceIcon = view.findViewById(R.id.ivServiceIcon);
            tvOrderNumber = view.findViewById(R.id.tvOrderNumber);
            tvDate = view.findViewById(R.id.tvDate);
            tvTime = view.findViewById(R.id.tvTime);
            tvServiceType = view.findViewById(R.id.tvServiceType);
            tvItemType = view.findViewById(R.id.tvItemType);
            tvFromLocation = view.findViewById(R.id.tvFromLocation);
            tvToLocation = view.findViewById(R.id.tvToLocation);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvButton = view.findViewById(R.id.tvButton);

        }

        void bindData(final MyBooking myBooking, final int position) {
            if (myBooking.getOrderNumber().trim().equals("")) {
                tvOrderNumber.setText(myBooking.getOrderID());
            } else {
                tvOrderNumber.setText(myBooking.getOrderNumber());
            }
            tvServiceType.setText(R.string.delivery);

            // Same date and time split as the mover row, with the same fallback when the value is
            // too short.
            try {
                tvDate.setText(myBooking.getDate().substring(0,10));
                tvTime.setText(myBooking.getDate().substring(11));
            } catch (Exception e) {
                e.printStackTrace();
                tvDate.setText(myBooking.getDate());
                tvTime.setText("");
            }

            // The item type must be a valid index into arrayDelivery; a value outside 0 to
            // length-1 throws here, and no try block catches it.
            tvItemType.setText(arrayDelivery[myBooking.getItemType()]);
            tvFromLocation.setText(myBooking.getFromLocation());
            tvToLocation.setText(myBooking.getToLocation());

            if (myBooking.getState().equals(Constants.JOB_ACTIVE)) {
                tvStatus.setText("Waiting Driver's reply");
                tvButton.setVisibility(View.GONE);
            } if (myBooking.getState().equals(Constants.JOB_ACCEPTED)) {
                tvStatus.setText("Driver accepted your Job.");
                tvButton.setVisibility(View.VISIBLE);
                tvButton.setTag(BUTTON_VIEW_IN_MAP);
                tvButton.setText(R.string.view_in_map);
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onButtonClick(BUTTON_VIEW_IN_MAP, myBooking);
                    }
                });
            } if (myBooking.getState().equals(Constants.JOB_REJECTED)) {
                tvStatus.setText("Driver rejected your Job.");
                tvButton.setVisibility(View.GONE);
            } if (myBooking.getState().equals(Constants.JOB_STARTED)) {
                tvStatus.setText("Driver started Service.");
                tvButton.setVisibility(View.VISIBLE);
                tvButton.setTag(BUTTON_VIEW_IN_MAP);
                tvButton.setText(R.string.view_in_map);
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onButtonClick(BUTTON_VIEW_IN_MAP, myBooking);
                    }
                });
            } if (myBooking.getState().equals(Constants.JOB_ENDED)) {
                tvStatus.setText("Driver ended Service.Please pay and provide feedback");
                tvButton.setVisibility(View.VISIBLE);
                tvButton.setTag(BUTTON_FEED_BACK);
                tvButton.setText(R.string.provide_feedback);
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onButtonClick(BUTTON_FEED_BACK, position);
                    }
                });
            } if (myBooking.getState().equals(Constants.JOB_FINISHED)) {
                tvStatus.setText("Feedback provided");
                tvButton.setVisibility(View.GONE);
            }



        }

        /**
         * Maps an index to a label: 0 gives "Parcel", 1 gives "Docs", and any other index reads
         * arrayDelivery, so 2 gives arrayDelivery[2].
         */
        private String getItem(int position) {
            switch (position) {
                case 0:
                    return "Parcel";

                case 1:
                    return "Docs";

                default:
                    return arrayDelivery[position];
            }
        }
    }


    /**
     * Row for cargo orders. Its accepted and started states offer track-and-trace instead of
     * view-in-map, and its item label comes from the commodity array.
     */
    private class CargoMyBookingHolder extends RecyclerView.ViewHolder {
        private ImageView ivServiceIcon;
        private TextView tvOrderNumber;
        private TextView tvDate;
        private TextView tvTime;
        private TextView tvServiceType;
        private TextView tvItemType;
        private TextView tvFromLocation;
        private TextView tvToLocation;
        private TextView tvStatus;
        private TextView tvButton;


        CargoMyBookingHolder(View view) {
            super(view);

            ivServiceIcon = view.findViewById(R.id.ivServiceIcon);
            tvOrderNumber = view.findViewById(R.id.tvOrderNumber);
            tvDate = view.findViewById(R.id.tvDate);
            tvTime = view.findViewById(R.id.tvTime);
            tvServiceType = view.findViewById(R.id.tvServiceType);
            tvItemType = view.findViewById(R.id.tvItemType);
            tvFromLocation = view.findViewById(R.id.tvFromLocation);
            tvToLocation = view.findViewById(R.id.tvToLocation);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvButton = view.findViewById(R.id.tvButton);

        }

        void bindData(final MyBooking myBooking, final int position) {

            if (myBooking.getOrderNumber().trim().equals("")) {
                tvOrderNumber.setText(myBooking.getOrderID());
            } else {
                tvOrderNumber.setText(myBooking.getOrderNumber());
            }
            Log.e("ORDER", myBooking.getOrderNumber());
            tvServiceType.setText(R.string.cargo);
            try {
                tvDate.setText(myBooking.getDate().substring(0,10));
                tvTime.setText(myBooking.getDate().substring(11));
            } catch (Exception e) {
                e.printStackTrace();
                tvDate.setText(myBooking.getDate());
                tvTime.setText("");
            }
            // The commodity type indexes arrayCommidity directly and must lie within its bounds.
            tvItemType.setText(arrayCommidity[myBooking.getCommodityType()]);
            tvFromLocation.setText(myBooking.getFromLocation());
            tvToLocation.setText(myBooking.getToLocation());

            if (myBooking.getState().equals(Constants.JOB_ACTIVE)) {
                tvStatus.setText("Waiting Vendors's reply");
                tvButton.setVisibility(View.GONE);
            } if (myBooking.getState().equals(Constants.JOB_ACCEPTED)) {
                tvStatus.setText("Vendor accepted your Job.");
                tvButton.setVisibility(View.VISIBLE);
                // The tag and the key passed to the listener are both BUTTON_TRACK_AND_TRACE, so
                // either one tells this action apart from view-in-map.
                tvButton.setTag(BUTTON_TRACK_AND_TRACE);
                tvButton.setText(R.string.track_and_Trace);
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onButtonClick(BUTTON_TRACK_AND_TRACE, myBooking);
                    }
                });
            } if (myBooking.getState().equals(Constants.JOB_REJECTED)) {
                tvStatus.setText("Vendor rejected your Job.");
                tvButton.setVisibility(View.GONE);
            } if (myBooking.getState().equals(Constants.JOB_STARTED)) {
                tvStatus.setText("Vendor started Service.");
                tvButton.setVisibility(View.VISIBLE);
                tvButton.setTag(BUTTON_TRACK_AND_TRACE);
                tvButton.setText(R.string.track_and_Trace);
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onButtonClick(BUTTON_TRACK_AND_TRACE, myBooking);
                    }
                });
            } if (myBooking.getState().equals(Constants.JOB_ENDED)) {
                tvStatus.setText("Vendor ended Service.Please pay and provide feedback");
                tvButton.setVisibility(View.VISIBLE);
                tvButton.setTag(BUTTON_FEED_BACK);
                tvButton.setText(R.string.provide_feedback);
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onButtonClick(BUTTON_FEED_BACK, position);
                    }
                });
            } if (myBooking.getState().equals(Constants.JOB_FINISHED)) {
                tvStatus.setText("Feedback provided");
                tvButton.setVisibility(View.GONE);
            }



        }
    }


    /**
     * Row for storage and for any order type not mapped to the first three rows. It has a single
     * location and separate from and to dates, where the other rows have a from/to route and a
     * combined date-time value.
     */
    private class StorageMyBookingHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderNumber;
        private TextView tvDateFrom;
        private TextView tvDateTo;
        private TextView tvServiceType;
        private TextView tvItemType;
        private TextView tvLocation;
        private TextView tvStatus;
        private TextView tvButton;


        StorageMyBookingHolder(View view) {
            super(view);

            tvOrderNumber = view.findViewById(R.id.tvOrderNumber);
            tvDateFrom = view.findViewById(R.id.tvDateFrom);
            tvDateTo = view.findViewById(R.id.tvDateTo);
            tvServiceType = view.findViewById(R.id.tvServiceType);
            tvItemType = view.findViewById(R.id.tvItemType);
            tvLocation = view.findViewById(R.id.tvLocation);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvButton = view.findViewById(R.id.tvButton);

        }

        void bindData(final MyBooking booking, final int position) {

            if (booking.getOrderNumber().trim().equals("")) {
                tvOrderNumber.setText(booking.getOrderID());
            } else {
                tvOrderNumber.setText(booking.getOrderNumber());
            }
            tvServiceType.setText(R.string.storage);
            // Uses the same commodity array as the cargo row, so the commodity type must be a
            // valid index into it.
            tvItemType.setText(arrayCommidity[booking.getCommodityType()]);
            tvLocation.setText(booking.getLocation());
            try {
                // The from and to dates are shown as given, with no date and time split as in the
                // other rows.
                tvDateFrom.setText(booking.getFromDate());
                tvDateTo.setText(booking.getToDate());
            } catch (Exception e) {

                e.printStackTrace();
            }

            // Only the ended state shows a button here; active, accepted, rejected, started and
            // finished all hide it, so storage rows never offer map or tracking actions.
            if (booking.getState().equals(Constants.JOB_ACTIVE)) {
                tvStatus.setText("Waiting Warehouser's reply");
                tvButton.setVisibility(View.GONE);
            } if (booking.getState().equals(Constants.JOB_ACCEPTED)) {
                tvStatus.setText("Warehouser accepted your Job.");
                tvButton.setVisibility(View.GONE);
            } if (booking.getState().equals(Constants.JOB_REJECTED)) {
                tvStatus.setText("Warehouser rejected your Job.");
                tvButton.setVisibility(View.GONE);
            } if (booking.getState().equals(Constants.JOB_STARTED)) {
                tvStatus.setText("Warehouser started Service.");
                tvButton.setVisibility(View.GONE);
            } if (booking.getState().equals(Constants.JOB_ENDED)) {
                tvStatus.setText("Warehouser ended Service.Please pay and provide feedback");
                tvButton.setVisibility(View.VISIBLE);
                tvButton.setTag(BUTTON_FEED_BACK);
                tvButton.setText(R.string.provide_feedback);
                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // As in the other rows, the feedback action reports the bound position,
                        // not the booking.
                        itemClickListener.onButtonClick(BUTTON_FEED_BACK, position);
                    }
                });
            } if (booking.getState().equals(Constants.JOB_FINISHED)) {
                tvStatus.setText("Feedback provided");
                tvButton.setVisibility(View.GONE);
            }
        }
    }


}
