/*
 * Collects a cargo booking on one screen and forwards it to BookingActivity as intent extras.
 * Clicks open pickers: place autocomplete, a map location picker, an image picker, date, time and
 * single-choice lists. Each picker reports back through onActivityResult or one of the listener
 * callbacks, which write the chosen value into a view or a field. Checkbox and radio listeners
 * keep the integer codes serviceMode, additional_info and perishable_det in step with the UI, and
 * every edit to the load rows in loadDetailList recomputes the totals shown in tv_totalWeight and
 * tv_totalVolume. Continue runs validateViews first and only then postData, which reads the views
 * and fields back into the booking intent.
 */
package com.ralrovik.teleport.ui.cargo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.adapters.LoadDetailsAdapter;
import com.ralrovik.teleport.common_interfaces.OnDatePickListener;
import com.ralrovik.teleport.common_interfaces.OnTimePickListener;
import com.ralrovik.teleport.common_interfaces.SingleChoiceItemDialogListener;
import com.ralrovik.teleport.dialog_fragmnets.DatePickerActivityDialog;
import com.ralrovik.teleport.dialog_fragmnets.SingleChoiceActivityDialog;
import com.ralrovik.teleport.dialog_fragmnets.TimePickerActivityDialog;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.booking.BookingActivity;
import com.ralrovik.teleport.ui.cargo.load.LoadDetails;
import com.ralrovik.teleport.ui.cargo.load.OnLoadItemClickListener;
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
import com.mvc.imagepicker.ImagePicker;
import com.schibstedspain.leku.LocationPickerActivity;
import com.squareup.picasso.Picasso;
import com.whygraphics.multilineradiogroup.MultiLineRadioGroup;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CargoActivity extends BaseActivity implements View.OnClickListener, OnLoadItemClickListener, OnTimePickListener, OnDatePickListener, SingleChoiceItemDialogListener,
        CompoundButton.OnCheckedChangeListener, MultiLineRadioGroup.OnCheckedChangeListener {
    /**
     * Tag for the log line written when place autocomplete returns an error status.
     */
    private static final String TAG = "PLACE API CALL";
    private ImageView ivFromLocation, ivToLocation, ivImagePic, ivCamera, ivCommodity, ivCurrency;
    private TextView tvFromLocation, tvToLocation, tvDate, tvTime, tvCommodity, tvCurrency;
    private TextView tv_totalWeight, tv_totalVolume;
    private CoordinatorLayout clMain;
    private EditText etValue, etCommodityDetail;
    private CheckBox cbInsurance;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabCall, fabChat;
    private Button btContinue;
    /**
     * Index of the chosen commodity in arrayCommodity and position of the chosen currency in
     * arrayCurrency, both set by setOnSelectItem and sent as ints in the booking intent.
     */
    private int selected_commodity, selected_currency;
    /**
     * Codes 1 and 2 start the Places autocomplete screen and codes 3 and 4 the map location
     * picker. onActivityResult uses them to decide how to read the address and which location view
     * receives it, and hands any other code to the image picker.
     */
    private static final int FROM_PLACE_PICKER_REQUEST = 1, TO_PLACE_PICKER_REQUEST = 2, FROM_PLACE_PICKER_REQUEST_NEW = 3, TO_PLACE_PICKER_REQUEST_NEW = 4;
    private LinearLayout addload, containerOther;
    private RecyclerView rv_loaddetails;
    private RadioButton rbDoortoDoor, rbPorttoPort, rbPorttodoor, rbDoortoport, rb_single, rb_regular, rbCool, rbCold, rbFrozen;
    private RadioGroup rg_shiping;
    private LinearLayout lay1, layRadiopersiable;
    private CheckBox cbHazardous, cbGeneral, cbPerishable;
    private MultiLineRadioGroup rgPerishable, rgServiceMode;
    //For service mode
    private int serviceMode = -1;
    /**
     * Path of the picked commodity image, empty until one is chosen. It is sent as it stands, so
     * an empty string reaches the booking when no image was picked.
     */
    private String newImagePath = "";
    /**
     * Copies of resource string arrays, kept as ArrayList because the dialogs receive them through
     * Bundle.putStringArrayList.
     */
    ArrayList<String> arrayUnits, arrayCommodity, arrayCurrency, arrayPackageType, arrayPackageUnit, arrayPackageWeightUnit;
    /**
     * Holds one LoadDetails per row of the load list and is shared by reference with the adapter.
     * It starts with one row, and onRemove keeps at least one.
     */
    private ArrayList<LoadDetails> loadDetailList;
    private LoadDetailsAdapter loadDetailsAdapter;
    /**
     * additional_info is -1 for no cargo type, 0 for general, 1 for hazardous and 2 for
     * perishable. perishable_det is 0 for none, 1 for cool, 2 for cold and 3 for frozen.
     */
    private int additional_info = -1, perishable_det = 0;
    /**
     * 0 means a single shipment and 1 a regular one. It keeps its last value if neither radio is
     * checked.
     */
    private int shipmentOption = 0;
    /**
     * Row whose single-choice dialog is open, stored by onSelectSingleChoiceSelection so that
     * setOnSelectItem knows which LoadDetails to update when the choice comes back.
     */
    private int positionAdapter;
    private ActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargo);
        // Toolbar setup has to follow setContentView, because it looks the toolbar up in the
        // inflated layout.
        setUpToolbar();
        // Creates a Places client for this context before any autocomplete intent is built.
        Places.createClient(this);
        arrayUnits = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_unit)));
        arrayCommodity = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_commodity)));
        arrayCurrency = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_currency)));
        arrayPackageType = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.packing_type)));
        arrayPackageUnit = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.package_unit)));
        arrayPackageWeightUnit = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.package_weight_unit)));
        loadDetailList = new ArrayList<>();
        // Seeds the list with one empty row so the form opens with a single load entry to fill in.
        loadDetailList.add(new LoadDetails());
        // initViews comes last because the adapter it builds wraps loadDetailList, which must
        // already exist.
        initViews();
    }
    /**
     * Looks up the views and registers this activity as listener for clicks, checkbox changes, the
     * two multi-line radio groups and the load-row callbacks.
     */
    private void initViews() {


        addload = findViewById(R.id.addload);
        addload.setOnClickListener(this);
        rv_loaddetails = findViewById(R.id.rv_loaddetails);
        rv_loaddetails.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list object, so changes made here show up once the matching
        // notify call runs.
        loadDetailsAdapter = new LoadDetailsAdapter(this, loadDetailList);
        rv_loaddetails.setAdapter(loadDetailsAdapter);
        loadDetailsAdapter.setClickListener(this);

        clMain = findViewById(R.id.clMain);
        containerOther = findViewById(R.id.containerOther);

        ivCommodity = findViewById(R.id.ivCommodity);
        ivCommodity.setOnClickListener(this);
        ivCurrency = findViewById(R.id.ivCurrency);
        ivCurrency.setOnClickListener(this);
        ivFromLocation = findViewById(R.id.ivFromLocation);
        ivFromLocation.setOnClickListener(this);
        ivToLocation = findViewById(R.id.ivToLocation);
        ivToLocation.setOnClickListener(this);
        tvFromLocation = findViewById(R.id.tvFromLocation);
        tvFromLocation.setOnClickListener(this);
        tvToLocation = findViewById(R.id.tvToLocation);
        tvToLocation.setOnClickListener(this);
        ivCamera = findViewById(R.id.ivCamera);
        ivCamera.setOnClickListener(this);
        tvDate = findViewById(R.id.tvDate);
        tvDate.setOnClickListener(this);
        tvTime = findViewById(R.id.tvTime);
        tvTime.setOnClickListener(this);
        tvCommodity = findViewById(R.id.tvCommodity);
        tvCommodity.setOnClickListener(this);
        tvCurrency = findViewById(R.id.tvCurrency);
        tvCurrency.setOnClickListener(this);
        tv_totalWeight = findViewById(R.id.tv_totalWeight);
        tv_totalVolume = findViewById(R.id.tv_totalVolume);
        etValue = findViewById(R.id.etValue);
        etCommodityDetail = findViewById(R.id.etCommodityDetail);
        ivImagePic = findViewById(R.id.ivImagePic);
        lay1 = findViewById(R.id.lay1);

        cbInsurance = findViewById(R.id.cbInsurance);

        btContinue = findViewById(R.id.btContinue);
        btContinue.setOnClickListener(this);

        fabMenu = findViewById(R.id.fabMenu);

        fabCall = findViewById(R.id.fabCall);
        fabCall.setOnClickListener(this);
        fabChat = findViewById(R.id.fabChat);
        fabChat.setOnClickListener(this);

        //For service mode
        rbDoortoDoor = findViewById(R.id.rbDoortoDoor);
        rbPorttoPort = findViewById(R.id.rbPorttoPort);
        rbPorttodoor = findViewById(R.id.rbPorttodoor);
        rbDoortoport = findViewById(R.id.rbDoortoport);
        //for shipment option
        rg_shiping = findViewById(R.id.rg_shiping);
        rb_single = findViewById(R.id.rb_single);
        rb_regular = findViewById(R.id.rb_regular);

        //For Perishable option
        rbCool = findViewById(R.id.rbCool);
        rbCool.setOnCheckedChangeListener(this);
        rbCold = findViewById(R.id.rbCold);
        rbCold.setOnCheckedChangeListener(this);
        rbFrozen = findViewById(R.id.rbFrozen);
        rbFrozen.setOnCheckedChangeListener(this);
        //cargo option
        layRadiopersiable = findViewById(R.id.layRadiopersiable);
        cbHazardous = findViewById(R.id.cbHazardous);
        cbGeneral = findViewById(R.id.cbGeneral);
        cbPerishable = findViewById(R.id.cbPerishable);
        cbGeneral.setOnCheckedChangeListener(this);
        cbPerishable.setOnCheckedChangeListener(this);
        cbHazardous.setOnCheckedChangeListener(this);

        rgServiceMode = findViewById(R.id.main_activity_multi_line_radio_group);
        rgPerishable = findViewById(R.id.rgPerishable);
        // Service mode and perishable choices both arrive through the MultiLineRadioGroup
        // callback, which tells the two groups apart by view id.
        rgServiceMode.setOnCheckedChangeListener(this);
        rgPerishable.setOnCheckedChangeListener(this);
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_support:
                startSupport();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Makes the floating menu visible and, if its main button is hidden, shows that button first
     * so the open animation has something to expand from.
     */
    private void startSupport() {
        fabMenu.setVisibility(View.VISIBLE);
        if (fabMenu.isMenuButtonHidden()) {
            fabMenu.showMenuButton(true);
            fabMenu.open(true);
        } else {
            fabMenu.open(true);
        }
    }
    /**
     * Installs the layout's toolbar as the action bar and enables the up arrow when an action bar
     * is present.
     */
    private void setUpToolbar() {
        /**
         * setup the custom toolbar
         */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

    }
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {

            case R.id.addload:
                // Appends an empty row and tells the adapter only about the new last position, so
                // existing rows aren't rebound.
                loadDetailList.add(new LoadDetails("0", "", "", "0", "", "", "", "0"));
                loadDetailsAdapter.notifyItemInserted(loadDetailList.size() - 1);
                rv_loaddetails.invalidate();
                break;

            case R.id.fabCall:
                // Opens the call screen only when call permission is granted, and otherwise asks
                // the user to enable it in settings.
                if (checkCallPermission()) {
                    launchCallFragment();
                } else {
                    CommonUtils.showToast(this, "Allow Call permission from Settings, to make a call");
                }
                break;

            case R.id.fabChat://go to chat activity
                startChat();
            break;

            case R.id.btContinue:
            // postData runs only after validateViews passes, so it can parse etValue without its
            // own empty check.
            if (validateViews())
                postData();
            break;
            case R.id.tvFromLocation:
                //get places intent..
                callPlaceIntent(FROM_PLACE_PICKER_REQUEST);
                break;

            case R.id.tvToLocation:
                //get places intent..
                callPlaceIntent(TO_PLACE_PICKER_REQUEST);
                break;
            case R.id.ivFromLocation:
                // Map-based picker whose result comes back under FROM_PLACE_PICKER_REQUEST_NEW,
                // with the address in the "location_address" extra.
                intent = new LocationPickerActivity.Builder()
                        .withGooglePlacesApiKey(getString(R.string.api_key))
                        .withSatelliteViewHidden()
                        .shouldReturnOkOnBackPressed()
                        .withVoiceSearchHidden()
                        .build(getApplicationContext());
                startActivityForResult(intent, FROM_PLACE_PICKER_REQUEST_NEW);
                break;
            case R.id.ivToLocation:
                intent = new LocationPickerActivity.Builder()
                        .withGooglePlacesApiKey(getString(R.string.api_key))
                        .withSatelliteViewHidden()
                        .shouldReturnOkOnBackPressed()
                        .withVoiceSearchHidden()
                        .build(getApplicationContext());
                // Same picker for the destination. Request code 4 routes its address to
                // tvToLocation.
                startActivityForResult(intent, TO_PLACE_PICKER_REQUEST_NEW);
                break;
            case R.id.ivCamera:
                // The picked image comes back through the fallback branch of onActivityResult.
                ImagePicker.pickImage(this);
                break;
            case R.id.tvUnit: //showing dialog for unit selection
            case R.id.ivUnit:
                SingleChoiceActivityDialog dialog = new SingleChoiceActivityDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Unit");
                bundle.putStringArrayList("list_array", arrayUnits);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "unit_dialog");
                break;

            case R.id.tvCommodity:
            case R.id.ivCommodity:
                SingleChoiceActivityDialog singleChoiceActivityDialog = new SingleChoiceActivityDialog();
                bundle = new Bundle();
                bundle.putString("title", "Commodity");
                singleChoiceActivityDialog.setArguments(bundle);
                bundle.putStringArrayList("list_array", arrayCommodity);
                // Preselects the commodity currently shown, or entry 0 when none is chosen. The
                // index is found by matching the displayed text, so text not in the list gives -1.
                if (TextUtils.isEmpty(tvCommodity.getText().toString()))
                    bundle.putInt("selected_position", 0);
                else
                    bundle.putInt("selected_position", arrayCommodity.indexOf(tvCommodity.getText().toString()));
                singleChoiceActivityDialog.show(getSupportFragmentManager(), "commodity_dialog");
                break;
            case R.id.tvCurrency:
            case R.id.ivCurrency:
                singleChoiceActivityDialog = new SingleChoiceActivityDialog();
                bundle = new Bundle();
                bundle.putString("title", "Currency");
                bundle.putStringArrayList("list_array", arrayCurrency);

                // Same preselection rule for the currency list.
                if (TextUtils.isEmpty(tvCurrency.getText().toString()))
                    bundle.putInt("selected_position", 0);
                else
                    bundle.putInt("selected_position", arrayCurrency.indexOf(tvCurrency.getText().toString()));
                singleChoiceActivityDialog.setArguments(bundle);
                singleChoiceActivityDialog.show(getSupportFragmentManager(), "currency_dialog");
                break;
            case R.id.tvDate:
                DatePickerActivityDialog datePickerActivityDialog = new DatePickerActivityDialog();
                // The picked date is delivered to setDate.
                datePickerActivityDialog.show(getSupportFragmentManager(), "date_picker_dialog");
                break;
            case R.id.tvTime:
                TimePickerActivityDialog timePickerActivityDialog = new TimePickerActivityDialog();
                // The picked time is delivered to setTime.
                timePickerActivityDialog.show(getSupportFragmentManager(), "time_picker_dialog");
        }
    }

    /**
     * Opens the Places autocomplete screen asking for id, name, address and coordinates.
     * requestCode tells onActivityResult which location view gets the address.
     */
    private void callPlaceIntent(int requestCode) {
        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this);
        startActivityForResult(intent, requestCode);
    }
    /**
     * Reads the validated form back, derives the integer codes and the per-row package lists, and
     * starts BookingActivity with everything as extras.
     */
    private void postData() {
        //post data
        String from_loc = tvFromLocation.getText().toString();
        String to_loc = tvToLocation.getText().toString();
        // validateViews has already rejected empty text for this field.
        double commodity_val = Double.parseDouble(etValue.getText().toString());
        String commodity_det = etCommodityDetail.getText().toString();
        String date = tvDate.getText().toString();
        String time = tvTime.getText().toString();

        double tot_weight =0.0, tot_vol=0.0;
        // Empty total text leaves the value at 0.0.
        if (!TextUtils.isEmpty(tv_totalWeight.getText().toString()))
            tot_weight = Double.parseDouble(tv_totalWeight.getText().toString());
        if (!TextUtils.isEmpty(tv_totalVolume.getText().toString()))
            tot_vol = Double.parseDouble(tv_totalVolume.getText().toString());

        int add_insur = 0;
        if (cbInsurance.isChecked())
            add_insur = 1;
        // Cargo type is recomputed from the checkboxes in the order general, hazardous,
        // perishable. With none checked it shows a toast and starts nothing.
        if (cbGeneral.isChecked())
            additional_info = 0;
        else if (cbHazardous.isChecked())
            additional_info = 1;
        else if (cbPerishable.isChecked())
            additional_info = 2;
        else{
            additional_info = -1;
            CommonUtils.showToast(this,"Select Storage type");
            return;
        }
        //For perishable option
        if (cbPerishable.isChecked()) {
            if (rbCool.isChecked())
                perishable_det = 1;
            else if (rbCold.isChecked())
                perishable_det = 2;
            else if (rbFrozen.isChecked())
                perishable_det = 3;
            else {
                perishable_det = 0;
                CommonUtils.showToast(this, "Select Perishable type");
                return;
            }
        }
        //shipment option
        if(rb_single.isChecked())
            shipmentOption = 0;
        else if(rb_regular.isChecked())
            shipmentOption = 1;

        // Date and time travel as one string joined by a space, so an unset time leaves a trailing
        // space.
        date +=  " " +time;

        ArrayList<String> packing_type = new ArrayList<>();
        ArrayList<String> package_weight = new ArrayList<>();
        ArrayList<String> package_unit = new ArrayList<>();
        ArrayList<String> package_quantity = new ArrayList<>();
        ArrayList<String> package_dimen_length = new ArrayList<>();
        ArrayList<String> package_dimen_height = new ArrayList<>();
        ArrayList<String> package_dimen_breadth = new ArrayList<>();
        ArrayList<String> package_dimen_unit = new ArrayList<>();
        String total_vol_unit = "0", total_weight_unit = "0";

        // Builds parallel lists with one entry per row in list order, so index i of every package
        // extra describes the same row.
        Iterator<LoadDetails> it = loadDetailList.iterator();
        while (it.hasNext()) {
            LoadDetails loadDetails = it.next();
            packing_type.add(loadDetails.getPackageType());
            package_weight.add(loadDetails.getPackageWeight());
            package_unit.add(loadDetails.getPackageUnit());
            package_quantity.add(loadDetails.getPackageQty());
            package_dimen_length.add(loadDetails.getPackageDimensionLength());
            package_dimen_height.add(loadDetails.getPackageDimensionHeight());
            package_dimen_breadth.add(loadDetails.getPackageDimensionBreadth());
            package_dimen_unit.add(loadDetails.getPackageDimensionUnit());
        }
        Intent intent = new Intent(CargoActivity.this, BookingActivity.class);
        intent.putExtra(Constants.SERVICE_TYPE, Constants.SERVICE_CARGO);
        intent.putExtra(Constants.GET_QUOTE_TYPE, Constants.QUOTE_NORMAL);
        intent.putExtra(Constants.SERVICE_MODE, serviceMode);
        intent.putExtra(Constants.FROM_LOCATION, from_loc);
        intent.putExtra(Constants.TO_LOCATION, to_loc);
        intent.putExtra(Constants.COMMODITY_TYPE, selected_commodity);
        intent.putExtra(Constants.COMMODITY_IMAGE, newImagePath);
        intent.putExtra(Constants.COMMODITY_VALUE, commodity_val);
        intent.putExtra(Constants.COMMODITY_DESC, commodity_det);
        intent.putExtra(Constants.CURRENCY, selected_currency);
        intent.putExtra(Constants.PACKING_TYPE, packing_type);
        intent.putExtra(Constants.PACKAGE_WEIGHT, package_weight);
        intent.putExtra(Constants.PACKAGE_UNIT, package_unit);
        intent.putExtra(Constants.PACKAGE_QUANTITY, package_quantity);
        intent.putExtra(Constants.PACKAGE_DIMEN_LENGTH, package_dimen_length);
        intent.putExtra(Constants.PACKAGE_DIMEN_HEIGHT, package_dimen_height);
        intent.putExtra(Constants.PACKAGE_DIMEN_BREADTH, package_dimen_breadth);
        intent.putExtra(Constants.PACKAGE_DIMEN_UNIT, package_dimen_unit);
        intent.putExtra(Constants.TOTAL_WEIGHT, tot_weight);
        intent.putExtra(Constants.TOTAL_VOLUME, tot_vol);
        intent.putExtra(Constants.TOTAL_VOLUME_UNIT, total_vol_unit);
        intent.putExtra(Constants.TOTAL_WEIGHT_UNIT, total_weight_unit);
        intent.putExtra(Constants.DATE, date);
        intent.putExtra(Constants.ADD_INSURANCE, add_insur);
        intent.putExtra(Constants.ADITIONAL_INFO, additional_info);
        intent.putExtra(Constants.PERISHABLE_DATA, perishable_det);
        intent.putExtra(Constants.SHIPMENT_TYPE, shipmentOption);

        // The activity stays on the back stack, so returning from the booking shows the filled
        // form again.
        startActivity(intent);
    }
    /**
     * Checks fields in a fixed order, shows a snackbar naming the first one that is missing and
     * returns false. It returns true only when every check passes.
     */
    private boolean validateViews() {

        if (serviceMode == -1) {
            CommonUtils.showSnackbar(clMain, "Please choose a Service Mode");
        } else if (tvFromLocation.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please choose from location");
        } else if (tvToLocation.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please choose to location");
        } else if (tvCommodity.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please select commodity");
        }  else if (etValue.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please enter a value");
        } else if ((containerOther.getVisibility() == View.VISIBLE) && etCommodityDetail.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please enter Commodity detail");
        }  else if (tvCurrency.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please select a currency");
        } else if (tvDate.getText().toString().equals("")) {
            CommonUtils.showSnackbar(clMain, "Please select a date");
        } else if (additional_info == -1) {
            CommonUtils.showSnackbar(clMain, "Please choose cargo type");
        } else if (TextUtils.isEmpty(tv_totalWeight.getText().toString())||
                TextUtils.isEmpty(tv_totalVolume.getText().toString())){
            CommonUtils.showSnackbar(clMain, "Please enter Load detail");
        }else if(additional_info == 2 && perishable_det == 0){
            CommonUtils.showSnackbar(clMain, "Please choose a perishable type");
        }else return true;
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FROM_PLACE_PICKER_REQUEST||
                requestCode == FROM_PLACE_PICKER_REQUEST_NEW||
                requestCode == TO_PLACE_PICKER_REQUEST_NEW||
                requestCode == TO_PLACE_PICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == FROM_PLACE_PICKER_REQUEST) {
                    //handle callback from pick intent
                    Place place = Autocomplete.getPlaceFromIntent(data);
                    tvFromLocation.setText(place.getAddress());
                }
                if (requestCode == FROM_PLACE_PICKER_REQUEST_NEW) {
                    // The map picker returns the address as a plain string extra.
                    String address = data.getStringExtra("location_address");
                    tvFromLocation.setText(address);
                }
                if (requestCode == TO_PLACE_PICKER_REQUEST) {
                    //handle callback from pick intent
                    Place place = Autocomplete.getPlaceFromIntent(data);
                    tvToLocation.setText(place.getAddress());
                }
                if (requestCode == TO_PLACE_PICKER_REQUEST_NEW) {
                    String address = data.getStringExtra("location_address");
                    tvToLocation.setText(address);
                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Toast.makeText(this, "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
                Log.i(TAG, status.getStatusMessage());
            }
        }else {

            //Get the File Path

            String imagePath = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data);
            if (imagePath != null) {
                onCommodityImageSelected(imagePath);
            }

        }
    }

    /**
     * Stores the path for the booking intent, shows the preview container and loads the file with
     * Picasso when the path is non-empty.
     */
    private void onCommodityImageSelected(String path)
    {

        newImagePath = path;
        lay1.setVisibility(View.VISIBLE);
        if(!newImagePath.equals(""))
            Picasso.with(this).load(new File(newImagePath)).into(ivImagePic);

    }
    @Override
    public void setDate(String date, String dialogTag) {
        //set date to textview tvDate
        tvDate.setText(date);
    }

    @Override
    public void setTime(String time, String dialogTag) {
        // The tag is ignored because tvTime is the only time target.
        tvTime.setText(time);
    }

    @Override
    public void setOnSelectItem(String item, String dialogType, int position) {
        //set to a textview
        //main work to dealt with which textview
        if (dialogType.equals("commodity_dialog")) {
            // The index is found by matching the item text, so with duplicate entries the first
            // match wins.
            selected_commodity = arrayCommodity.indexOf(item);
            tvCommodity.setText(arrayCommodity.get(selected_commodity));
            // The last list entry opens the free-text detail container. For example, with five
            // commodities position 4 shows it and any other position hides it.
            if ((position + 1) == arrayCommodity.size()) {
                containerOther.setVisibility(View.VISIBLE);
            } else {
                containerOther.setVisibility(View.GONE);
            }
        }
        if (dialogType.equals("currency_dialog")) {
            tvCurrency.setText(item);
            selected_currency = position;
        }
        if (dialogType.equals("package_type_dialog")) {
            // Row fields hold the chosen index as a string, so position 2 stores "2".
            // calculateTotals compares these strings against unit codes.
            loadDetailList.get(positionAdapter).setPackageType("" + position);
            // notifyItemChanged with a payload rebinds just this row.
            loadDetailsAdapter.notifyItemChanged(positionAdapter, loadDetailList.get(positionAdapter));

        }
        if (dialogType.equals("weight_unit_type_dialog")) {
            loadDetailList.get(positionAdapter).setPackageUnit("" + position);
            loadDetailsAdapter.notifyItemChanged(positionAdapter, loadDetailList.get(positionAdapter));
        }
        if (dialogType.equals("package_unit_type_dialog")) {
            loadDetailList.get(positionAdapter).setPackageDimensionUnit("" + position);
            loadDetailsAdapter.notifyItemChanged(positionAdapter, loadDetailList.get(positionAdapter));

        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //sets the cargo type
        if (buttonView.getId() == R.id.cbGeneral) {
            if (isChecked) {
                // Unchecking the other boxes re-enters this method with isChecked false. Only the
                // perishable branch reacts to that, by hiding the temperature layout.
                cbPerishable.setChecked(false);
                cbHazardous.setChecked(false);
                layRadiopersiable.setVisibility(View.GONE);
                additional_info = 0;
            }
        } else if (buttonView.getId() == R.id.cbHazardous) {
            if (isChecked) {
                cbGeneral.setChecked(false);
                cbPerishable.setChecked(false);
                layRadiopersiable.setVisibility(View.GONE);
                additional_info = 1;
            }
        } else if (buttonView.getId() == R.id.cbPerishable) {
            if (isChecked) {
                cbGeneral.setChecked(false);
                cbHazardous.setChecked(false);
                layRadiopersiable.setVisibility(View.VISIBLE);
                additional_info = 2;
            } else
                layRadiopersiable.setVisibility(View.GONE);
        }

    }
    @Override
    public void onCheckedChanged(ViewGroup viewGroup, RadioButton checkedButton) {
        if (viewGroup.getId() == R.id.main_activity_multi_line_radio_group) {
            //sets the value of service mode..
            if (rbDoortoDoor.isChecked())
                serviceMode = 0;
            else if (rbPorttoPort.isChecked())
                serviceMode = 1;
            else if (rbDoortoport.isChecked())
                serviceMode = 2;
            else if (rbPorttodoor.isChecked())
                serviceMode = 3;
            else serviceMode = -1;
        }
        // If no temperature radio is checked, perishable_det keeps its previous value.
        if (viewGroup.getId() == R.id.rgPerishable) {
            if (rbCool.isChecked())
                perishable_det = 1;
            else if (rbCold.isChecked())
                perishable_det = 2;
            else if (rbFrozen.isChecked())
                perishable_det = 3;

        }
    }
    @Override
    public void onEditTextChanged(int layoutPosition, String data, String type) {
        if(type.equals("weight")) {
            //adding validation for weight and quantity
            if(TextUtils.isEmpty(data))
                CommonUtils.showToast(this,"Enter  weight");
            else if(Double.parseDouble(data) == 0)
                CommonUtils.showToast(this,"Enter a valid weight");
            else
                loadDetailList.get(layoutPosition).setPackageWeight("" + data);
        }

        if(type.equals("quantity")) {
            //validate quantity...
            if(TextUtils.isEmpty(data))
                CommonUtils.showToast(this,"Enter  quantity");
            else if(Integer.parseInt(data) == 0)
                CommonUtils.showToast(this,"Enter a valid quantity");
            else
                loadDetailList.get(layoutPosition).setPackageQty("" + data);
        }

        if(type.equals("width")) {
            // Text from the "width" field is stored as the row's length.
            loadDetailList.get(layoutPosition).setPackageDimensionLength("" + data);
        }

        if(type.equals("breadth")) {
            loadDetailList.get(layoutPosition).setPackageDimensionBreadth("" + data);
        }
        if(type.equals("height")) {
            loadDetailList.get(layoutPosition).setPackageDimensionHeight("" + data);
        }
        calculateTotals();

    }

    /**
     * Sums weight and volume over all rows, multiplying each by its quantity, and writes the
     * results to the two total views.
     */
    private void calculateTotals() {
        //this method calculates total values
        double tot_weight = 0;
        double tot_vol = 0;
        Iterator<LoadDetails> it = loadDetailList.iterator();
        while (it.hasNext()) {
            LoadDetails loadDetails = it.next();
            double weight = 0, length = 0, height = 0, breadth = 0;
            // Quantity defaults to 1 and the other measures to 0 when their text is empty, so a
            // row with only a weight still counts once.
            int quantity = 1;
            if (!TextUtils.isEmpty(loadDetails.getPackageWeight()))
                weight = Double.parseDouble(loadDetails.getPackageWeight());
            if (!TextUtils.isEmpty(loadDetails.getPackageQty()))
                quantity = Integer.parseInt(loadDetails.getPackageQty());
            if (!TextUtils.isEmpty(loadDetails.getPackageDimensionLength()))
                length = Double.parseDouble(loadDetails.getPackageDimensionLength());
            if (!TextUtils.isEmpty(loadDetails.getPackageDimensionBreadth()))
                breadth = Double.parseDouble(loadDetails.getPackageDimensionBreadth());
            if (!TextUtils.isEmpty(loadDetails.getPackageDimensionHeight()))
                height = Double.parseDouble(loadDetails.getPackageDimensionHeight());
            //weight
            if (loadDetails.getPackageUnit().equals("1"))
                tot_weight += ((weight*quantity) / 1000);
            else if ((loadDetails.getPackageUnit().equals("2")))
                tot_weight += ((weight*quantity) / 2.20462);//for lb
            else
                tot_weight += (weight*quantity);

            //volume
            double vol = 0.0;
            // Unit "0" treats dimensions as centimetres: 50 × 40 × 30 = 60000 cm³, and / 1000000
            // gives 0.06 m³ per package. Unit "2" turns cubic feet into cubic metres with
            // 0.0283168, and any other code uses the product as it stands.
            if (loadDetails.getPackageDimensionUnit().equals("0")) {
                vol = (length * height * breadth) / 1000000;//for cm
            }
            else if ((loadDetails.getPackageDimensionUnit().equals("2"))) {
                vol = (length * height * breadth) * 0.0283168;//for foot
            }
            else {
                vol = (length * height * breadth);
            }

            // With quantity 3, the 0.06 above becomes 0.18.
            tot_vol += vol*quantity;

        }


        // "##.##" keeps at most two decimals, e.g. 0.2265344 shows as "0.23". postData parses
        // these strings back, so the booking gets the rounded totals; US symbols keep them
        // parseable whatever the device locale.
        tv_totalWeight.setText("" + new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(tot_weight));
        tv_totalVolume.setText("" + new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(tot_vol));
    }
    @Override
    public void onRemove(int layoutPosition) {
        if(loadDetailList.size() != 1) {
            loadDetailList.remove(layoutPosition);
            loadDetailsAdapter.notifyItemRemoved(layoutPosition);
            loadDetailsAdapter.notifyItemRangeChanged(layoutPosition, loadDetailList.size());
            calculateTotals();
        }
        else {
            CommonUtils.showToast(this,"Need to add atleast One load details");
        }
    }

    @Override
    public void onClick(View view, int layoutPosition) {

    }

    @Override
    public void onSelectSingleChoiceSelection(int layoutPosition, String type) {
        positionAdapter = layoutPosition;
        SingleChoiceActivityDialog singleChoiceActivityDialog = new SingleChoiceActivityDialog();
        Bundle bundle = new Bundle();
        if (type.equals("package_type_dialog")) {

            bundle.putString("title", "Package Type");
            bundle.putStringArrayList("list_array", arrayPackageType);
            // The package type is stored as an index string and parsed back to preselect that
            // entry, or entry 0 when it is empty.
            if (TextUtils.isEmpty(loadDetailList.get(positionAdapter).getPackageType()))
                bundle.putInt("selected_position", 0);
            else
                bundle.putInt("selected_position", arrayPackageType.indexOf(arrayPackageType.get(Integer.parseInt(loadDetailList.get(positionAdapter).getPackageType()))));
        }
        if (type.equals("weight_unit_type_dialog")) {
            bundle.putString("title", "Unit");
            bundle.putStringArrayList("list_array", arrayPackageWeightUnit);
        }
        if (type.equals("package_unit_type_dialog")) {
            bundle.putString("title", "Dimension");
            bundle.putStringArrayList("list_array", arrayPackageUnit);
        }
        singleChoiceActivityDialog.setArguments(bundle);
        // The unit and dimension dialogs get no preselected position.
        singleChoiceActivityDialog.show(getSupportFragmentManager(), type);
    }

    @Override
    public void onTextChanged(int layoutPosition, String text) {

    }
}
