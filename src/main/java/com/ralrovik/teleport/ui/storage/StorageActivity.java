/*
 * A storage-request form screen collects a location, a date range, the space needed, goods type,
 * commodity, value, currency, insurance and a storage type, then hands them all as extras to
 * StorageLocationActivity. onClick opens date pickers, single-choice dialogs and two kinds of
 * location picker. Their answers come back through setDate, setOnSelectItem and onActivityResult,
 * which fill the text views and store the chosen list positions in goodsType, commodityType and
 * currencyType. The text views also act as form state: validation and dialog preselection read
 * them. Continue runs validateViews first, and only then does checkStorageAvailability read the
 * views, recompute the storage codes and start the next screen.
 */
package com.ralrovik.teleport.ui.storage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.common_interfaces.OnDatePickListener;
import com.ralrovik.teleport.common_interfaces.SingleChoiceItemDialogListener;
import com.ralrovik.teleport.dialog_fragmnets.DatePickerActivityDialog;
import com.ralrovik.teleport.dialog_fragmnets.SingleChoiceActivityDialog;
import com.ralrovik.teleport.ui.BaseActivity;
import com.ralrovik.teleport.ui.storage_location.StorageLocationActivity;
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

/**
 * Acts as its own listener for clicks, for date-picker and single-choice dialog callbacks, and for
 * checkbox and radio changes, so every widget event is handled in this one class.
 */
public class StorageActivity extends BaseActivity implements View.OnClickListener, OnDatePickListener, SingleChoiceItemDialogListener, CompoundButton.OnCheckedChangeListener 
{

    private ImageView  ivType, ivCommodity, ivCurrency, ivLocation;
    private TextView tvFromDate, tvToDate, tvType, tvCommodity, tvCurrency, tvLocation;
    private EditText etSpaceRequired, etValue, etCommodityDetail;
    private Button btContinue;
    private CoordinatorLayout clMain;


    /**
     * Loaded from string-array resources in onCreate. Each list is both the list shown in its
     * dialog and the lookup table that turns displayed text back into an index.
     */
    private ArrayList<String> arrayType;
    private ArrayList<String> arrayCommodity;
    private ArrayList<String> arrayCurrency;
    /**
     * containerOther is visible only while the last commodity entry is selected, and validateViews
     * uses that visibility to decide whether the commodity detail is required.
     */
    private LinearLayout containerOther, lay1, layRadiopersiable;
    private ActionBar actionBar;
    /**
     * The two request codes tell onActivityResult which picker returned: 1 for the Places
     * autocomplete screen, 2 for the map-based location picker.
     */
    private static final int PLACE_PICKER_REQUEST_NEW = 2;
    private static final int PLACE_PICKER_REQUEST = 1;
    private static final String TAG = "PLACE API CALL";
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabCall, fabChat;
    
    private CheckBox cbInsurance, cbHazardous, cbGeneral, cbPerishable;
    private RadioButton rbCool, rbCold, rbFrozen;
    /**
     * List positions picked in the dialogs. They stay 0 until a dialog reports a choice and are
     * sent as extras unchanged.
     */
    private int currencyType, goodsType, commodityType;
    /**
     * additional_info is the storage type code (0 general, 1 hazardous, 2 perishable).
     * perishable_det is the temperature code (0 none, 1 cool, 2 cold, 3 frozen). Both are set by
     * the checkbox listener and set again in checkStorageAvailability before sending.
     */
    private int additional_info=0, perishable_det=0;

    /**
     * setContentView must run before setUpToolbar and initViews, because both look up views from
     * this layout with findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage);

        setUpToolbar();


        Places.createClient(this);

        // The resource arrays are copied into ArrayLists because Bundle.putStringArrayList, used
        // when opening the dialogs, only accepts an ArrayList.
        arrayType = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_type)));
        arrayCommodity = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_commodity)));
        arrayCurrency = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_currency)));

        initViews();

    }

    /**
     * Binds every widget field and attaches listeners. Each selector's text view and its icon
     * share the same onClick case, so either one opens the same dialog.
     */
    private void initViews() 
    {
        clMain = findViewById(R.id.clMain);
        tvFromDate = findViewById(R.id.tvFromDate);
        tvFromDate.setOnClickListener(this);
        tvToDate = findViewById(R.id.tvToDate);
        tvToDate.setOnClickListener(this);
        tvType = findViewById(R.id.tvType);
        tvType.setOnClickListener(this);
        tvCommodity = findViewById(R.id.tvCommodity);
        tvCommodity.setOnClickListener(this);
        tvCurrency= findViewById(R.id.tvCurrency);
        tvCurrency.setOnClickListener(this);
        tvLocation = findViewById(R.id.tvLocation);
        tvLocation.setOnClickListener(this);
        etSpaceRequired = findViewById(R.id.etSpaceRequired);
        etValue = findViewById(R.id.etValue);
        containerOther = findViewById(R.id.containerOther);
        etCommodityDetail = findViewById(R.id.etCommodityDetail);
        ivType = findViewById(R.id.ivType);
        ivType.setOnClickListener(this);
        ivCommodity = findViewById(R.id.ivCommodity);
        ivCommodity.setOnClickListener(this);
        ivCurrency = findViewById(R.id.ivCurrency);
        ivCurrency.setOnClickListener(this);
        ivLocation = findViewById(R.id.ivLocation);
        ivLocation.setOnClickListener(this);
        btContinue = findViewById(R.id.btContinue);
        btContinue.setOnClickListener(this);

        fabMenu = findViewById(R.id.fabMenu);
        fabCall = findViewById(R.id.fabCall);
        fabCall.setOnClickListener(this);
        fabChat = findViewById(R.id.fabChat);
        fabChat.setOnClickListener(this);
        
        cbInsurance =findViewById(R.id.cbInsurance);
        layRadiopersiable = findViewById(R.id.layRadiopersiable);
        
        cbHazardous = findViewById(R.id.cbHazardous);
        cbGeneral = findViewById(R.id.cbGeneral);
        cbPerishable = findViewById(R.id.cbPerishable);
        
        // All three storage-type checkboxes and all three temperature radios report to
        // onCheckedChanged, which keeps the choices exclusive and tracks the codes.
        cbGeneral.setOnCheckedChangeListener(this);
        cbPerishable.setOnCheckedChangeListener(this);
        cbHazardous.setOnCheckedChangeListener(this);
        
        rbCool = findViewById(R.id.rbCool);
        rbCool.setOnCheckedChangeListener(this);
        rbCold = findViewById(R.id.rbCold);
        rbCold.setOnCheckedChangeListener(this);
        rbFrozen = findViewById(R.id.rbFrozen);
        rbFrozen.setOnCheckedChangeListener(this);
        
    }

    /**
     * Only the support item is handled here; it opens the floating contact menu. Every other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == R.id.action_support)
        {
            startSupport();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * If the menu button is hidden, it is shown before opening, so the call and chat buttons
     * appear with a visible anchor.
     */
    private void startSupport() 
    {
        if (fabMenu.isMenuButtonHidden()) {
            fabMenu.showMenuButton(true);
            fabMenu.open(true);
        } else
            fabMenu.open(true);
    }

    /**
     * getSupportActionBar can return null, so the up arrow is enabled only when an action bar
     * exists.
     */
    private void setUpToolbar() 
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public void onClick(View view) 
    {
        // Dispatches on the view id. The tag given to each dialog is echoed back to setDate or
        // setOnSelectItem, which uses it to decide which field to fill.
        switch (view.getId())
        {
            case R.id.tvFromDate:
            {
                DialogFragment datePickerFragment = new DatePickerActivityDialog();
                datePickerFragment.show(getSupportFragmentManager(), "from_date_picker");
                break;
            }
            // A to-date cannot be picked before a from-date exists. The chosen from-date is passed
            // to the picker under "from_date".
            case R.id.tvToDate: 
            {
                if (TextUtils.isEmpty(tvFromDate.getText().toString())) 
                {
                    CommonUtils.showToast(this, "Select From date");
                    return;
                }
                DialogFragment datePickerFragment = new DatePickerActivityDialog();
                Bundle bundle = new Bundle();
                bundle.putString("from_date", tvFromDate.getText().toString());
                datePickerFragment.setArguments(bundle);
                datePickerFragment.show(getSupportFragmentManager(), "to_date_picker");
                break;
            }
            // Preselects position 0 when nothing has been chosen yet, otherwise the index of the
            // current text. For example, if the third type is shown, indexOf gives 2, and text
            // missing from the list gives -1.
            case R.id.tvType:
            case R.id.ivType: 
            {
                DialogFragment singleChoiceFragment = new SingleChoiceActivityDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Type");
                bundle.putStringArrayList("list_array", arrayType);
                if(TextUtils.isEmpty(tvType.getText().toString()))
                    bundle.putInt("selected_position", 0);
                else
                    bundle.putInt("selected_position", arrayType.indexOf(tvType.getText().toString()));
                singleChoiceFragment.setArguments(bundle);
                singleChoiceFragment.show(getSupportFragmentManager(), "type_dialog");
                break;
            }
            case R.id.tvCommodity:
            case R.id.ivCommodity: 
            {
                DialogFragment singleChoiceFragment = new SingleChoiceActivityDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Commodity");
                bundle.putStringArrayList("list_array", arrayCommodity);
                if(TextUtils.isEmpty(tvCommodity.getText().toString()))
                    bundle.putInt("selected_position", 0);
                else
                    bundle.putInt("selected_position", arrayCommodity.indexOf(tvCommodity.getText().toString()));
                singleChoiceFragment.setArguments(bundle);
                singleChoiceFragment.show(getSupportFragmentManager(), "commodity_dialog");
                break;
            }
            case R.id.tvCurrency:
            case R.id.ivCurrency:
            {
                DialogFragment singleChoiceFragment = new SingleChoiceActivityDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Currency");
                bundle.putStringArrayList("list_array", arrayCurrency);
                if(TextUtils.isEmpty(tvCurrency.getText().toString()))
                    bundle.putInt("selected_position", 0);
                else
                    bundle.putInt("selected_position", arrayCurrency.indexOf(tvCurrency.getText().toString()));
                singleChoiceFragment.setArguments(bundle);
                singleChoiceFragment.show(getSupportFragmentManager(), "currency_dialog");
                break;
            }
            // Tapping the location text opens Places autocomplete (request code 1). Tapping the
            // icon instead opens the map picker below (request code 2), and both results end up in
            // tvLocation.
            case R.id.tvLocation:
               callPlaceIntent();
                break;
            case R.id.ivLocation:
                // Builds the map picker with the app's Places API key, with satellite view and
                // voice search hidden. It also returns an OK result when the user backs out.
                Intent locationPickerIntent = new LocationPickerActivity.Builder()
                        .withGooglePlacesApiKey(getString(R.string.api_key))
                        .withSatelliteViewHidden()
                        .shouldReturnOkOnBackPressed()
                        .withVoiceSearchHidden()
                        .build(getApplicationContext());
                startActivityForResult(locationPickerIntent, PLACE_PICKER_REQUEST_NEW);

                break;
            // Validation gates navigation. checkStorageAvailability runs only when every required
            // field is filled.
            case R.id.btContinue:
                if (validateViews())
                    checkStorageAvailability();
                break;
            // The call screen opens only when the call-permission check passes; otherwise a toast
            // points the user to Settings.
            case R.id.fabCall:
                    if (checkCallPermission())
                        launchCallFragment();
                    else
                        CommonUtils.showToast(this, "Allow Call permission from Settings, to make a call");
                    break;
            case R.id.fabChat:
                startChat();
                break;
        }
    }

    /**
     * Requests only the ID, name, address and coordinates of the chosen place. Only the address is
     * later shown, in tvLocation.
     */
    private void callPlaceIntent() 
    {
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this);
        startActivityForResult(intent, PLACE_PICKER_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // A successful result is routed by request code, and both pickers only set tvLocation's
        // text. A RESULT_ERROR result reads the Places status from the intent and shows its
        // message.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {

            if (requestCode == PLACE_PICKER_REQUEST) 
            {

                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("NAME", place.getName());
                Log.e("ADDRESS", place.getAddress());
                tvLocation.setText(place.getAddress());
            }
            if(requestCode == PLACE_PICKER_REQUEST_NEW)
            {
                // The map picker returns the address as the "location_address" string extra
                // instead of a Place object.
                String address = data.getStringExtra("location_address");
                tvLocation.setText(address);
            }
            

        } 
        else if (resultCode == AutocompleteActivity.RESULT_ERROR) 
        {
            Status status = Autocomplete.getStatusFromIntent(data);
            Toast.makeText(this,"Error: "+status.getStatusMessage(), Toast.LENGTH_LONG).show();
            Log.i(TAG, "Error: " + status.getStatusMessage());

        }


    }

    /**
     * Reads every form value and turns the checkbox and radio state into numeric codes. It stops
     * with a message when a number will not parse or a storage or temperature choice is missing,
     * and otherwise starts StorageLocationActivity with all values as extras.
     */
    private void checkStorageAvailability() 
    {
        String fromDate, toDate, location, commodityDetail;
        double value, space;


        fromDate = tvFromDate.getText().toString();
        toDate = tvToDate.getText().toString();
        location = tvLocation.getText().toString();
        // This runs only after validateViews has passed, so both number fields are non-empty here,
        // but a lone decimal point is not a number.
        try {
            space = Double.parseDouble(etSpaceRequired.getText().toString());
            value = Double.parseDouble(etValue.getText().toString());
        } catch (NumberFormatException e) {
            CommonUtils.showSnackbar(clMain, "Please enter a valid number");
            return;
        }
        commodityDetail = etCommodityDetail.getText().toString();
        
        // Insurance travels as an int flag: 1 when checked, 0 otherwise.
        int insurance = cbInsurance.isChecked()?1:0;

        // Checked in the order general, hazardous, perishable. The listener leaves at most one of
        // them checked, so the order only matters if that rule is bypassed. With none checked, the
        // code is set to -1 and nothing is sent.
        if (cbGeneral.isChecked())
        {
            additional_info = 0;
        }
        else if (cbHazardous.isChecked())
        {
            additional_info = 1;
        }
        else if (cbPerishable.isChecked())
        {
            additional_info = 2;
        }
        else
        {
            CommonUtils.showToast(this, "Select Storage type");
            additional_info = -1;
            return;
        }

        // A cool/cold/frozen choice (perishable_det 1, 2 or 3) is required only for perishable
        // goods. Otherwise perishable_det goes out as 0 (none).
        if(cbPerishable.isChecked())
        {
            if (rbCool.isChecked())
            {
                perishable_det = 1;
            }
            else if (rbCold.isChecked())
            {
                perishable_det = 2;
            }
            else if (rbFrozen.isChecked())
            {
                perishable_det = 3;
            }
            else
            {
                CommonUtils.showToast(this, "Select Perishable type");
                perishable_det = 0;
                return;
            }
        }
        else
        {
            perishable_det = 0;
        }

        
        
        

        // Goods type and currency are sent as dialog positions and the commodity as its index in
        // arrayCommodity. The quote type is always QUOTE_NORMAL, and value and space travel as
        // doubles.
        Intent i = new Intent(this, StorageLocationActivity.class);
        i.putExtra(Constants.COMMODITY_TYPE, commodityType);
        i.putExtra(Constants.GET_QUOTE_TYPE, Constants.QUOTE_NORMAL);
        i.putExtra(Constants.GOODS_TYPE, goodsType);
        i.putExtra(Constants.CURRENCY, currencyType);
        i.putExtra(Constants.COMMODITY_VALUE, value);
        i.putExtra(Constants.COMMODITY_DESC, commodityDetail);
        i.putExtra(Constants.FROM_DATE ,fromDate);
        i.putExtra(Constants.TO_DATE, toDate);
        i.putExtra(Constants.LOCATION, location);
        i.putExtra(Constants.SPACE, space);
        i.putExtra(Constants.ADD_INSURANCE, insurance);
        i.putExtra(Constants.ADITIONAL_INFO, additional_info);

        i.putExtra(Constants.PERISHABLE_DATA, perishable_det);

        startActivity(i);

    }

    /**
     * Checks fields in a fixed order and reports only the first missing one in a snackbar. It
     * returns true only when all are filled and a currency has been chosen last. The storage-type
     * checkboxes are checked later, in checkStorageAvailability.
     */
    private boolean validateViews()
    {
        if (tvLocation.getText().toString().equals(""))
        {
            CommonUtils.showSnackbar(clMain, "Please choose a location");
        }
        else if (tvFromDate.getText().toString().equals(""))
        {
            CommonUtils.showSnackbar(clMain, "Please enter from date");
        }
        else if (tvToDate.getText().toString().equals(""))
        {
            CommonUtils.showSnackbar(clMain, "Please enter to date");
        }
        else if (etSpaceRequired.getText().toString().equals(""))
        {
            CommonUtils.showSnackbar(clMain, "Please enter space required");
        }
        else if (tvType.getText().toString().equals(""))
        {
            CommonUtils.showSnackbar(clMain, "Please select goods type");
        }
        else if (tvCommodity.getText().equals(""))
        {
            CommonUtils.showSnackbar(clMain, "Please select commodity");
        }
        else if (etValue.getText().toString().equals(""))
        {
            CommonUtils.showSnackbar(clMain, "Please enter a value");
        }
        else if (containerOther.getVisibility() == View.VISIBLE && etCommodityDetail.getText().toString().equals(""))
        {
            CommonUtils.showSnackbar(clMain, "Please enter Commodity detail");
        }
        else
            if (!tvCurrency.getText().toString().equals(""))
                return true;
            else
                CommonUtils.showSnackbar(clMain, "Please select a currency");

        return false;
    }

    /**
     * The tag matches the one given to the picker in onClick, which tells a from-date result apart
     * from a to-date result.
     */
    @Override
    public void setDate(String date, String tag) 
    {
        if (tag.equals("from_date_picker"))
            tvFromDate.setText(date);
        if (tag.equals("to_date_picker"))
            tvToDate.setText(date);
    }

    /**
     * Stores the text for display and the index for sending. Type and currency take the position
     * the dialog reports.
     */
    @Override
    public void setOnSelectItem(String item, String tag, int position) 
    {
        if (tag.equals("type_dialog")) {
            tvType.setText(item);
            goodsType = position;
        }
        if (tag.equals("commodity_dialog")) {
            // The commodity index is looked up from the item text rather than taken from the
            // reported position, and the shown text is then read back from the list.
            commodityType = arrayCommodity.indexOf(item);
            tvCommodity.setText(arrayCommodity.get(commodityType) );
            // Only the last commodity entry opens the free-text detail field. For example, with 6
            // entries, picking index 5 gives 5+1 == 6, so it is shown; any other pick hides it.
            if ((commodityType+1)==arrayCommodity.size()) {
                containerOther.setVisibility(View.VISIBLE);

            } else {
                containerOther.setVisibility(View.GONE);
            }


        }
        if (tag.equals("currency_dialog")) {
            tvCurrency.setText(item);
            currencyType = position;
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        // General, hazardous and perishable behave as one exclusive choice. Checking one unchecks
        // the other two, which calls this listener again with isChecked false. Only the perishable
        // box acts on false: it hides the cool/cold/frozen radios.
        if(compoundButton.getId() == R.id.cbGeneral)
        {
            if (isChecked)
            {
                cbPerishable.setChecked(false);
                cbHazardous.setChecked(false);
                layRadiopersiable.setVisibility(View.GONE);
                additional_info = 0;
            }
        }
        else if(compoundButton.getId() == R.id.cbHazardous)
        {
            if (isChecked)
            {
                cbGeneral.setChecked(false);
                cbPerishable.setChecked(false);
                layRadiopersiable.setVisibility(View.GONE);
                additional_info = 1;
            }
        }
        else if(compoundButton.getId() == R.id.cbPerishable)
        {
            if (isChecked)
            {
                cbGeneral.setChecked(false);
                cbHazardous.setChecked(false);
                layRadiopersiable.setVisibility(View.VISIBLE);
                additional_info = 2;
            }
            else
                layRadiopersiable.setVisibility(View.GONE);
        }
        else if(compoundButton.getId() == R.id.rbCool)
        {
            if (isChecked)
                perishable_det = 1;
        }
        else if(compoundButton.getId() == R.id.rbCold)
        {
            if (isChecked)
                perishable_det = 2;

        }
        else if(compoundButton.getId() == R.id.rbFrozen)
            if (isChecked)
                perishable_det = 3;
    }
}
