/*
 * Collects a delivery request (pickup and drop-off addresses, commodity type, weight and unit,
 * date, time and currency) and hands it to BookingActivity. Most input arrives through callbacks:
 * onClick opens pickers and dialogs, and the dialogs report back through setDate, setTime,
 * setOnSelectItem and the parcel listener methods. Place pickers return through onActivityResult,
 * matched by request code. The type, selected_unit, selected_currency and chargeableWeight fields
 * keep state between these callbacks. The Continue button runs validated first and postData only
 * if every check passes.
 */
package com.ralrovik.teleport.ui.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.common_interfaces.OnDatePickListener;
import com.ralrovik.teleport.common_interfaces.OnTimePickListener;
import com.ralrovik.teleport.common_interfaces.SingleChoiceItemDialogListener;
import com.ralrovik.teleport.dialog_fragmnets.DatePickerActivityDialog;
import com.ralrovik.teleport.dialog_fragmnets.ParcelDialogFragment;
import com.ralrovik.teleport.dialog_fragmnets.SingleChoiceActivityDialog;
import com.ralrovik.teleport.dialog_fragmnets.TimePickerActivityDialog;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.booking.BookingActivity;
import com.ralrovik.teleport.util.CommonUtils;
import com.ralrovik.teleport.util.Constants;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.schibstedspain.leku.LocationPickerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeliveryActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        ParcelDialogFragment.ParcelItemDialogListener, View.OnClickListener,
        OnDatePickListener, OnTimePickListener, SingleChoiceItemDialogListener {

    /**
     * Request codes 1 and 2 go to the Places Autocomplete screen and 3 and 4 to the map-based
     * LocationPickerActivity; onActivityResult uses them to choose both the result parser and the
     * target TextView.
     */
    private static final int FROM_PLACE_PICKER_REQUEST = 1;
    private static final int TO_PLACE_PICKER_REQUEST = 2;
    private static final String TAG = "PLACE API CALL";
    private static final int FROM_PLACE_PICKER_REQUEST_NEW = 3;
    private static final int TO_PLACE_PICKER_REQUEST_NEW = 4;
    /**
     * Both lists are ArrayLists so they can go straight into Bundle.putStringArrayList; indexOf on
     * them also gives the dialog's preselected row.
     */
    ArrayList<String> arrayUnits;
    ArrayList<String> arrayCurrency;
    private EditText etOrderDetail;
    private TextView tvFromLocation;
    private TextView tvToLocation;
    private LinearLayout containerOrder;
    private LinearLayout containerOther;
    private TextView tvDate;
    private TextView tvTime;
    private EditText etWeight;
    private RadioButton rbParcel, rbDocs, rbFood, rbFragile, rbGrocery, rbOthers, rbPlants;
    private EditText etCommodityDetail;
    private HorizontalScrollView hsvTop;
    private TextView tvUnit;
    private TextView tvCurrency;
    private ImageView ivForward;
    private ImageView ivBackward;
    private ImageView ivUnit;
    private ImageView ivCurrency;
    private CoordinatorLayout clMain;
    private RadioGroup rgDelivery;
    private Button btContinue;
    /**
     * Set only by setOnSelectParcelItem and read by postData only when rbParcel is checked, so a
     * value left from an earlier parcel choice is ignored for other types.
     */
    private double chargeableWeight;
    /**
     * Indexes last picked in the unit and currency dialogs; both start at 0 until a dialog reports
     * a choice.
     */
    private int selected_unit, selected_currency;
    /**
     * Item type code sent to BookingActivity: docs 0, parcel 1, food 2, grocery 3, plants 4,
     * fragile 5, others 6; it starts at 1, the parcel code.
     */
    private int type = 1;

    private ActionBar actionBar;
    private FloatingActionButton dai_fabCall, dai_fabChat;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabCall, fabChat;
    private LinearLayout lay_callchat, lay_courier;
    private ImageView ivFromLocation, ivToLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before setUpToolbar and initViews, because both look up views
        // with findViewById.
        setContentView(R.layout.activity_delivery);
        setUpToolbar();
        Places.createClient(this);
        // The string arrays are loaded here so the unit and currency dialogs opened from onClick
        // always have a list.
        arrayUnits = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_unit)));
        arrayCurrency = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_currency)));

        initViews();
    }

    /**
     * Binds every view and registers this activity as the click or checked-change listener. That
     * is why onClick and onCheckedChanged switch on view ids rather than using separate listeners.
     */
    private void initViews() {
        clMain = findViewById(R.id.clMain);
        lay_callchat = findViewById(R.id.lay_callchat);
        lay_courier = findViewById(R.id.lay_courier);
        rgDelivery = findViewById(R.id.rgDelivery);

        ivCurrency = findViewById(R.id.ivCurrency);
        ivCurrency.setOnClickListener(this);
        tvCurrency = findViewById(R.id.tvCurrency);
        tvCurrency.setOnClickListener(this);

        rbParcel = findViewById(R.id.rbParcel);
        rbParcel.setOnCheckedChangeListener(this);
        rbDocs = findViewById(R.id.rbDocs);
        rbDocs.setOnCheckedChangeListener(this);
        rbFood = findViewById(R.id.rbFood);
        rbFood.setOnCheckedChangeListener(this);
        rbGrocery = findViewById(R.id.rbGrocery);
        rbGrocery.setOnCheckedChangeListener(this);
        rbPlants = findViewById(R.id.rbPlants);
        rbPlants.setOnCheckedChangeListener(this);
        rbFragile = findViewById(R.id.rbFragile);
        rbFragile.setOnCheckedChangeListener(this);
        rbOthers = findViewById(R.id.rbOthers);
        rbOthers.setOnCheckedChangeListener(this);

        etOrderDetail = findViewById(R.id.etOrderDetail);
        etCommodityDetail = findViewById(R.id.etCommodityDetail);
        etWeight = findViewById(R.id.etWeight);

        tvFromLocation = findViewById(R.id.tvFromLocation);
        tvFromLocation.setOnClickListener(this);
        tvToLocation = findViewById(R.id.tvToLocation);
        tvToLocation.setOnClickListener(this);

        containerOrder = findViewById(R.id.containerOrder);
        containerOther = findViewById(R.id.containerOther);
        ivUnit = findViewById(R.id.ivUnit);
        ivUnit.setOnClickListener(this);

        ivForward = findViewById(R.id.ivForward);
        ivForward.setOnClickListener(this);
        ivBackward = findViewById(R.id.ivBackward);
        ivBackward.setOnClickListener(this);

        ivFromLocation = findViewById(R.id.ivFromLocation);
        ivFromLocation.setOnClickListener(this);

        ivToLocation = findViewById(R.id.ivToLocation);
        ivToLocation.setOnClickListener(this);

        tvDate = findViewById(R.id.tvDate);
        tvDate.setOnClickListener(this);
        tvTime = findViewById(R.id.tvTime);
        tvTime.setOnClickListener(this);
        tvUnit = findViewById(R.id.tvUnit);
        tvUnit.setOnClickListener(this);
        hsvTop = findViewById(R.id.hsvTop);
        btContinue = findViewById(R.id.btContinue);
        btContinue.setOnClickListener(this);

        fabMenu = findViewById(R.id.fabMenu);

        dai_fabCall = findViewById(R.id.dai_fabCall);
        dai_fabCall.setOnClickListener(this);

        dai_fabChat = findViewById(R.id.dai_fabChat);
        dai_fabChat.setOnClickListener(this);

        fabCall = findViewById(R.id.fabCall);
        fabCall.setOnClickListener(this);

        fabChat = findViewById(R.id.fabChat);
        fabChat.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_support:
                startSupport();
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
    }

    private void startSupport() {

        // If the menu button is hidden, it is shown first so that open(true) works on a visible
        // button; otherwise the menu just opens.
        if (fabMenu.isMenuButtonHidden()) {
            fabMenu.showMenuButton(true);
            fabMenu.open(true);
        } else {
            fabMenu.open(true);
        }
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
        // exists.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rbFood:
                if (isChecked) {
                    type = 2;
                    lay_courier.setVisibility(View.GONE);
                    lay_callchat.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.rbGrocery:
                if (isChecked) {
                    type = 3;
                    lay_courier.setVisibility(View.GONE);
                    lay_callchat.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.rbPlants:
                if (isChecked) {
                    lay_courier.setVisibility(View.VISIBLE);
                    lay_callchat.setVisibility(View.GONE);
                    type = 4;
                }
                break;
            case R.id.rbFragile:
                if (isChecked) {
                    lay_courier.setVisibility(View.VISIBLE);
                    lay_callchat.setVisibility(View.GONE);
                    type = 5;
                }
                break;
            case R.id.rbOthers:
                if (isChecked) {
                    lay_courier.setVisibility(View.VISIBLE);
                    lay_callchat.setVisibility(View.GONE);
                    type = 6;
                    // The free-text commodity field shows only for "others". When rbOthers is
                    // unchecked it is hidden again, and validated then skips its empty check.
                    containerOther.setVisibility(View.VISIBLE);
                } else
                    containerOther.setVisibility(View.GONE);
                break;
            case R.id.rbDocs:
                if (isChecked) {
                    lay_courier.setVisibility(View.VISIBLE);
                    lay_callchat.setVisibility(View.GONE);
                    type = 0;
                }
                break;
            case R.id.rbParcel:
                if (isChecked) {
                    lay_courier.setVisibility(View.VISIBLE);
                    lay_callchat.setVisibility(View.GONE);
                    type = 1;
                    // Choosing parcel opens a dialog that cannot be cancelled by tapping outside.
                    // The dialog's result returns through setOnSelectParcelItem or
                    // onDismissParcelItemDialog.
                    DialogFragment parcelDialogFragment = new ParcelDialogFragment();
                    parcelDialogFragment.setCancelable(false);
                    parcelDialogFragment.show(getSupportFragmentManager(), "parcel_dialog");
                }
                break;
            default:
                lay_courier.setVisibility(View.VISIBLE);
                lay_callchat.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnSelectParcelItem(double weight) {
        // Divides the dialog's figure by 6000 to get the chargeable weight; for example, 30000
        // gives 5.0. postData later compares this with the typed weight.
        chargeableWeight = weight / 6000.0;
    }

    @Override
    public void onDismissParcelItemDialog(boolean isCancelled) {
        // A cancelled parcel dialog checks rbDocs instead, so onCheckedChanged sets type to 0 and
        // shows the courier layout.
        if (isCancelled) rbDocs.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivForward:
                // The arrow buttons jump the horizontal type strip to its right or left end rather
                // than scrolling step by step.
                hsvTop.fullScroll(View.FOCUS_RIGHT);
                break;
            case R.id.ivBackward:
                hsvTop.fullScroll(View.FOCUS_LEFT);
                break;
            case R.id.tvDate:
                // The date and time dialogs report back through setDate and setTime, which fill
                // tvDate and tvTime.
                DialogFragment datePickerDialog = new DatePickerActivityDialog();
                datePickerDialog.show(getSupportFragmentManager(), "date_picker_dialog");
                break;
            case R.id.tvTime:
                DialogFragment timePickerDialog = new TimePickerActivityDialog();
                timePickerDialog.show(getSupportFragmentManager(), "time_picker_dialog");
                break;
            case R.id.ivUnit:
            case R.id.tvUnit:
                // The tag "unit_dialog" passed to show must match the tag checked in
                // setOnSelectItem, or the choice is dropped.
                SingleChoiceActivityDialog singleChoiceActivityDialog = new SingleChoiceActivityDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Unit");
                bundle.putStringArrayList("list_array", arrayUnits);
                // The preselected row is 0 when nothing is chosen yet, otherwise the index of the
                // current text. indexOf gives -1 if the text is not in arrayUnits.
                if (TextUtils.isEmpty(tvUnit.getText().toString()))
                    bundle.putInt("selected_position", 0);
                else
                    bundle.putInt("selected_position", arrayUnits.indexOf(tvUnit.getText().toString()));
                singleChoiceActivityDialog.setArguments(bundle);
                singleChoiceActivityDialog.show(getSupportFragmentManager(), "unit_dialog");
                break;
            case R.id.ivCurrency:
            case R.id.tvCurrency:
                SingleChoiceActivityDialog currencyDialog = new SingleChoiceActivityDialog();
                Bundle currencyBundle = new Bundle();
                currencyBundle.putString("title", "Currency");
                currencyBundle.putStringArrayList("list_array", arrayCurrency);
                // Same preselection rule as the unit dialog, using arrayCurrency; the
                // "currency_dialog" tag is matched in setOnSelectItem.
                if (TextUtils.isEmpty(tvCurrency.getText().toString()))
                    currencyBundle.putInt("selected_position", 0);
                else
                    currencyBundle.putInt("selected_position", arrayCurrency.indexOf(tvCurrency.getText().toString()));
                currencyDialog.setArguments(currencyBundle);
                currencyDialog.show(getSupportFragmentManager(), "currency_dialog");
                break;

            case R.id.fabCall:
            case R.id.dai_fabCall:
                // The call action starts only if checkCallPermission returns true; otherwise it
                // shows a toast pointing the user to Settings.
                if (checkCallPermission()) {
                    launchCallFragment();
                } else {
                    CommonUtils.showToast(this, "Allow Call permission from Settings, to make a call");
                }
                break;
            case R.id.fabChat:
            case R.id.dai_fabChat:
                startChat();
                break;
            case R.id.tvFromLocation:
                // Tapping the address text opens Places Autocomplete, while the icons beside it
                // open the map picker; both write to the same TextView.
                callPlaceIntent(FROM_PLACE_PICKER_REQUEST);
                break;

            case R.id.tvToLocation:
                callPlaceIntent(TO_PLACE_PICKER_REQUEST);
                break;

            case R.id.btContinue:
                // postData parses the weight text, so it must run only after validated has
                // rejected empty and non-numeric-looking input.
                if (validated()) postData();
                break;

            case R.id.ivFromLocation:
                // shouldReturnOkOnBackPressed makes the back button return RESULT_OK, so leaving
                // the picker still goes through the RESULT_OK branch of onActivityResult.
                Intent fromPickerIntent = new LocationPickerActivity.Builder()
                        .withGooglePlacesApiKey(getString(R.string.api_key))
                        .withSatelliteViewHidden()
                        .shouldReturnOkOnBackPressed()
                        .withVoiceSearchHidden()
                        .build(getApplicationContext());
                startActivityForResult(fromPickerIntent, FROM_PLACE_PICKER_REQUEST_NEW);
                break;

            case R.id.ivToLocation:
                Intent toPickerIntent = new LocationPickerActivity.Builder()
                        .withGooglePlacesApiKey(getString(R.string.api_key))
                        .withSatelliteViewHidden()
                        .shouldReturnOkOnBackPressed()
                        .withVoiceSearchHidden()
                        .build(getApplicationContext());
                startActivityForResult(toPickerIntent, TO_PLACE_PICKER_REQUEST_NEW);
                break;
        }
    }


    /**
     * Requests the ID, name, address and coordinates of the place, but onActivityResult reads only
     * the address.
     */
    private void callPlaceIntent(int requestCode) {
        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                Place.Field.ADDRESS, Place.Field.LAT_LNG);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .build(DeliveryActivity.this);
        startActivityForResult(intent, requestCode);

    }

    /**
     * Checks fields in a fixed order and shows a snackbar for the first one that fails, then
     * returns false. It returns true only when every check passes. The order detail and commodity
     * detail are required only while their containers are visible.
     */
    private boolean validated() {
        if (tvFromLocation.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please choose a location");
        } else if (tvToLocation.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please choose a location");
        } else if (containerOrder.getVisibility() == View.VISIBLE && etOrderDetail.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please enter order detail");
        } else if (containerOther.getVisibility() == View.VISIBLE && etCommodityDetail.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please enter commodity detail");
        } else if (etWeight.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please enter weight");
        } else if (etWeight.getText().toString().trim().equals(".") || Double.parseDouble(etWeight.getText().toString().trim()) == 0) {
            CommonUtils.showSnackbar(clMain, "Please enter a valid weight");
        } else if (tvUnit.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please select a unit");
        } else if (tvDate.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please select a date");
        } else if (tvTime.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please select a time");
        } else if (tvCurrency.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please select a currency");
        } else
            return true;
        return false;
    }

    /**
     * Reads the validated fields and converts the weight to the value sent as TOTAL_WEIGHT. It
     * then starts BookingActivity with the courier service type and a normal quote type.
     */
    private void postData() {
        String from = tvFromLocation.getText().toString();
        String to = tvToLocation.getText().toString();
        String commodityDetail = etCommodityDetail.getText().toString();
        double totalWeight = Double.parseDouble(etWeight.getText().toString());
        String date = tvDate.getText().toString();
        String unit = tvUnit.getText().toString();
        String time = tvTime.getText().toString();
        String orderDesc = etOrderDetail.getText().toString();

        int selectedId = rgDelivery.getCheckedRadioButtonId();
        RadioButton radioButton = rgDelivery.findViewById(selectedId);
        // Logs the position and label of the checked button in rgDelivery; it changes nothing that
        // is sent.
        Log.e("INDEX ", rgDelivery.indexOfChild(radioButton)+ " - "+radioButton.getText());

        // Date and time are sent as one extra, their two texts joined by a single space.
        String dateTime = date + " " + time;

        //Changing unit weight to kgs
        if (selected_unit != 0 && selected_unit != 3)
            totalWeight = totalWeight / 2.2;

        // For parcels the larger of the typed weight and chargeableWeight is kept. chargeableWeight
        // is already in kilograms, so the comparison runs after the division by 2.2 above. For
        // example, typed 4, chargeable 5 and unit index 1 sends 5.
        if (rbParcel.isChecked()) if (chargeableWeight > totalWeight) totalWeight = chargeableWeight;


        Intent intent = new Intent(this, BookingActivity.class);
        intent.putExtra(Constants.SERVICE_TYPE, Constants.SERVICE_COURIER);
        intent.putExtra(Constants.GET_QUOTE_TYPE, Constants.QUOTE_NORMAL);
        intent.putExtra(Constants.ITEM_TYPE, type);
        intent.putExtra(Constants.FROM_LOCATION, from);
        intent.putExtra(Constants.COMMODITY_DESC, commodityDetail);
        // The currency goes out as its list index, while the unit goes out as its display text
        // under TOTAL_WEIGHT_UNIT.
        intent.putExtra(Constants.CURRENCY, selected_currency);
        intent.putExtra(Constants.ORDER_DETAIL, orderDesc);
        intent.putExtra(Constants.TOTAL_WEIGHT_UNIT, unit);
        intent.putExtra(Constants.TO_LOCATION, to);
        intent.putExtra(Constants.DATE, dateTime);
        intent.putExtra(Constants.TOTAL_WEIGHT, totalWeight);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results change nothing, so an earlier address stays in place.
        if (resultCode == RESULT_OK) {
            // Autocomplete results carry a Place object and only its address is shown. Map picker
            // results carry the address as the "location_address" string extra.
            if (requestCode == FROM_PLACE_PICKER_REQUEST) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                tvFromLocation.setText(place.getAddress());
            }
            if (requestCode == TO_PLACE_PICKER_REQUEST) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                tvToLocation.setText(place.getAddress());
            }
            if (requestCode == FROM_PLACE_PICKER_REQUEST_NEW) {
                //Select Location
                String location = data.getStringExtra("location_address");
                tvFromLocation.setText(location);
            }
            if (requestCode == TO_PLACE_PICKER_REQUEST_NEW) {
                //Select Location
                String location = data.getStringExtra("location_address");
                tvToLocation.setText(location);
            }
        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {

            // RESULT_ERROR from Autocomplete carries a Status whose message is shown in a toast
            // and logged under TAG.
            Status status = Autocomplete.getStatusFromIntent(data);
            Toast.makeText(this, "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
            Log.i(TAG, status.getStatusMessage());

        }
    }

    @Override
    public void setDate(String formattedDate, String tag) {
        tvDate.setText(formattedDate);
    }

    @Override
    public void setTime(String formattedTime, String tag) {
        tvTime.setText(formattedTime);
    }

    @Override
    public void setOnSelectItem(String selectedValue, String tag, int selected_index) {
        // The tag tells which dialog replied. The shown text and the stored index are updated
        // together, so postData gets a unit text and index that match.
        if (tag.equals("unit_dialog")) {
            tvUnit.setText(selectedValue);
            selected_unit = selected_index;
        }
        if (tag.equals("currency_dialog")) {
            tvCurrency.setText(selectedValue);
            selected_currency = selected_index;
        }
    }
}
