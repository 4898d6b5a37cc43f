/*
 * Collects the route, schedule, commodity and load rows for a movers-and-packers booking, then
 * opens BookingActivity with all of them as intent extras. The location fields are filled from the
 * Places autocomplete screen or the Leku location picker, which are started for a result and told
 * apart in onActivityResult by request code. Date, time, currency, commodity and per-row choices
 * come back through listener callbacks from dialog fragments, and the choice callbacks branch on
 * the tag each dialog was shown with. Every load-row edit updates loadDetailList and recomputes
 * the two total TextViews, which validateViews checks and postData parses back into numbers. The
 * host activity must implement OnMoversAndPackersFragmentInteractionListener, or onAttach throws.
 */
package com.ralrovik.teleport.ui.movers_packers.fragments.set_route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.adapters.LoadDetailsAdapter;
import com.ralrovik.teleport.common_interfaces.OnDatePickListener;
import com.ralrovik.teleport.common_interfaces.OnTimePickListener;
import com.ralrovik.teleport.common_interfaces.SingleChoiceItemDialogListener;
import com.ralrovik.teleport.dialog_fragmnets.DatePickerFragmentDialog;
import com.ralrovik.teleport.dialog_fragmnets.SingleChoiceFragmentDialog;
import com.ralrovik.teleport.dialog_fragmnets.TimePickerFragmentDialog;
import com.ralrovik.teleport.ui.booking.BookingActivity;
import com.ralrovik.teleport.ui.cargo.load.LoadDetails;
import com.ralrovik.teleport.ui.cargo.load.OnLoadItemClickListener;
import com.ralrovik.teleport.ui.movers_packers.OnMoversAndPackersFragmentInteractionListener;
import com.ralrovik.teleport.util.CommonUtils;
import com.ralrovik.teleport.util.Constants;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.schibstedspain.leku.LocationPickerActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SetRouteFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@SuppressWarnings("FieldCanBeLocal")
public class SetRouteFragment extends Fragment implements View.OnClickListener, SingleChoiceItemDialogListener, OnTimePickListener,
        OnDatePickListener, GoogleApiClient.OnConnectionFailedListener, OnLoadItemClickListener {

    /**
     * Host callback, set in onAttach and cleared in onDetach. onResume uses it to set the toolbar
     * title, which is safe because onResume always runs while the fragment is attached.
     */
    private OnMoversAndPackersFragmentInteractionListener mListener;
    private TextView tvFromLocation, tvToLocation, tvDate, tvTime, tvCurrency, tvCommodity, tv_totalWeight, tv_totalVolume;
    /**
     * Request codes for the location pickers. Codes 1 and 2 go to the Places autocomplete screen
     * and return a Place. Codes 3 and 4 go to the Leku picker and return an address string.
     * onActivityResult uses the code to pick both the reader and the target TextView, so every
     * code must stay distinct.
     */
    private static final int FROM_PLACE_PICKER_REQUEST = 1, TO_PLACE_PICKER_REQUEST = 2, FROM_PLACE_PICKER_REQUEST_NEW = 3,
            TO_PLACE_PICKER_REQUEST_NEW = 4;
    private static final String TAG = "PLACE API CALL";
    private GoogleApiClient mGoogleApiClient;
    /**
     * Option lists loaded from string-array resources in onCreate. The dialogs show these lists,
     * and a chosen position in them is what gets stored in load rows and booking extras.
     */
    private ArrayList<String> arrayPackageType, arrayPackageWeightUnit, arrayPackageUnit, arrayUnit, arrayCurrency,
            arrayCommodity;
    /**
     * One entry per load row shown by loadDetailsAdapter. After each structural or content change
     * the code calls a notify method on the adapter. onCreateView starts the list with one row,
     * and onRemove never lets it drop below one.
     */
    private List<LoadDetails> loadDetailList;
    private LoadDetailsAdapter loadDetailsAdapter;
    private RecyclerView rv_loaddetails;
    private LinearLayout addload, containerOther;
    /**
     * selected_currency and selected_commodity hold the indices sent to BookingActivity. type and
     * subvechicle come from the arguments. positionAdapter is the load row whose choice dialog is
     * open, so setOnSelectItem knows which row to update.
     */
    private int selected_currency, selected_unit,
            selected_commodity,
            type = 0, subvechicle = -1, positionAdapter = 0;

    private RelativeLayout containerSetRoute;
    private ImageView ivCurrency, ivCommodity, ivFromLocation, ivToLocation;
    private EditText etValue, etCommodityDetail;
    private Button btContinue;
    private CheckBox cbInsurance;

    public SetRouteFragment() {
        // Required empty public constructor
    }


    /**
     * Both parameters are ignored and the arguments bundle stays empty. onCreate still sees
     * non-null arguments, and getInt returns 0 for the missing keys, so type and subvechicle both
     * become 0 and the field default of -1 is replaced.
     */
    public static SetRouteFragment newInstance(String param1, String param2) {
        SetRouteFragment fragment = new SetRouteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each resource array is copied into an ArrayList because Bundle.putStringArrayList, used
        // when opening the dialogs, requires an ArrayList.
        arrayUnit = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_unit)));
        arrayCurrency = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_currency)));
        arrayCommodity = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_commodity)));
        arrayPackageType = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.packing_type)));
        arrayPackageUnit = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.package_unit)));
        arrayPackageWeightUnit = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.package_weight_unit)));
        // Reads the vehicle type and sub-type that are later passed through postData. When there
        // are no arguments, the field defaults of 0 and -1 stay in place.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            subvechicle = getArguments().getInt("subvechicle");

        }
        // Types above 5 never carry a sub-type. For example, type 6 with subvechicle 2 is sent to
        // BookingActivity as subvechicle -1.
        if (type > 5) {
            subvechicle = -1;
        }
        Log.e("SUB TYPE ", subvechicle + "");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. Failing fast here keeps onResume from calling into
        // a null mListener.
        if (context instanceof OnMoversAndPackersFragmentInteractionListener) {
            mListener = (OnMoversAndPackersFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.setToolbarTitle("Set Route");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_set_route, container, false);
        // The list is rebuilt each time the view is created, so rows entered earlier are lost when
        // the view is recreated. It is seeded with one LoadDetails so the form always shows at
        // least one row.
        loadDetailList = new ArrayList<>();
        loadDetailList.add(new LoadDetails());
        initViews(rootView);
        return rootView;
    }

    /**
     * Binds the views and sets this fragment as their click handler, so every tap lands in
     * onClick(View) and is told apart by view id.
     */
    private void initViews(View rootView) {
        addload = rootView.findViewById(R.id.addload);
        addload.setOnClickListener(this);

        rv_loaddetails = rootView.findViewById(R.id.rv_loaddetails);
        rv_loaddetails.setLayoutManager(new LinearLayoutManager(getActivity()));

        // setClickListener(this) routes row events (edits, removals and choice taps) back to
        // onEditTextChanged, onRemove and onSelectSingleChoiceSelection.
        loadDetailsAdapter = new LoadDetailsAdapter(getActivity(), loadDetailList);
        rv_loaddetails.setAdapter(loadDetailsAdapter);
        loadDetailsAdapter.setClickListener(this);

        containerOther = rootView.findViewById(R.id.containerOther);

        ivCurrency = rootView.findViewById(R.id.ivCurrency);
        ivCurrency.setOnClickListener(this);
        tvCurrency = rootView.findViewById(R.id.tvCurrency);
        tvCurrency.setOnClickListener(this);
        tv_totalWeight = rootView.findViewById(R.id.tv_totalWeight);
        tv_totalVolume = rootView.findViewById(R.id.tv_totalVolume);

        containerSetRoute = rootView.findViewById(R.id.containerSetRoute);
        tvCommodity = rootView.findViewById(R.id.tvCommodity);
        tvCommodity.setOnClickListener(this);
        etValue = rootView.findViewById(R.id.etValue);
        etCommodityDetail = rootView.findViewById(R.id.etCommodityDetail);
        ivCommodity = rootView.findViewById(R.id.ivCommodity);
        ivCommodity.setOnClickListener(this);
        ivFromLocation = rootView.findViewById(R.id.ivFromLocation);
        ivFromLocation.setOnClickListener(this);
        ivToLocation = rootView.findViewById(R.id.ivToLocation);
        ivToLocation.setOnClickListener(this);
        cbInsurance = rootView.findViewById(R.id.cbInsurance);
        tvFromLocation = rootView.findViewById(R.id.tvFromLocation);
        tvFromLocation.setOnClickListener(this);
        tvToLocation = rootView.findViewById(R.id.tvToLocation);
        tvToLocation.setOnClickListener(this);
        tvDate = rootView.findViewById(R.id.tvDate);
        tvDate.setOnClickListener(this);
        tvTime = rootView.findViewById(R.id.tvTime);
        tvTime.setOnClickListener(this);
        btContinue = rootView.findViewById(R.id.btContinue);
        btContinue.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.addload:
                // The new row is appended and announced at the last index so only that row is
                // bound. Totals are not recomputed here; they update on the next edit of any row.
                loadDetailList.add(new LoadDetails("0", "", "", "0", "", "", "", "0"));
                loadDetailsAdapter.notifyItemInserted(loadDetailList.size() - 1);
                rv_loaddetails.invalidate();
                break;
            case R.id.tvToLocation:
                // Opens Places autocomplete; the result comes back to onActivityResult with code 2
                // and fills tvToLocation.
                callPlaceIntent(TO_PLACE_PICKER_REQUEST);
                break;
            case R.id.tvFromLocation:
                callPlaceIntent(FROM_PLACE_PICKER_REQUEST);
                break;
            case R.id.tvDate:
                // setTargetFragment lets the dialog reach this fragment, which implements
                // OnDatePickListener. The chosen text then arrives in setDate.
                DialogFragment datePickerFrag = new DatePickerFragmentDialog();
                datePickerFrag.setTargetFragment(this, 201);
                datePickerFrag.show(getActivity().getSupportFragmentManager(), "date_picker");
                break;
            case R.id.tvTime:
                // The same pattern as the date picker, with request code 202 and the result
                // arriving in setTime.
                DialogFragment timePickerFragmentDialog = new TimePickerFragmentDialog();
                timePickerFragmentDialog.setTargetFragment(this, 202);
                timePickerFragmentDialog.show(getActivity().getSupportFragmentManager(), "time_picker");
                break;
            case R.id.btContinue:
                // postData parses etValue and both totals as numbers, so it runs only after
                // validateViews has confirmed that none of them is empty.
                if (validateViews()) {
                    postData();
                }
                break;
            case R.id.tvCurrency:
                // Unlike the commodity dialog, the currency dialog gets no selected_position, so
                // the current currency is not preselected.
                SingleChoiceFragmentDialog currencyDialog = new SingleChoiceFragmentDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Currency");
                bundle.putStringArrayList("list_array", arrayCurrency);
                currencyDialog.setArguments(bundle);
                currencyDialog.setTargetFragment(this, 100);
                currencyDialog.show(getActivity().getSupportFragmentManager(), "currency_dialog");

                break;
            case R.id.tvCommodity:
                SingleChoiceFragmentDialog commodityDialog = new SingleChoiceFragmentDialog();
                Bundle bundleCommodity = new Bundle();
                bundleCommodity.putString("title", "Commodity");
                bundleCommodity.putStringArrayList("list_array", arrayCommodity);

                // Preselects the current commodity. An empty field maps to position 0. Otherwise
                // the index comes from indexOf on the shown text, which gives -1 if the text is
                // not in arrayCommodity.
                if (TextUtils.isEmpty(tvCommodity.getText().toString())) {
                    bundleCommodity.putInt("selected_position", 0);
                } else {
                    bundleCommodity.putInt("selected_position", arrayCommodity.indexOf(tvCommodity.getText().toString()));

                }
                commodityDialog.setArguments(bundleCommodity);
                commodityDialog.setTargetFragment(this, 100);
                commodityDialog.show(getActivity().getSupportFragmentManager(), "commodity_dialog");
                break;

            case R.id.ivUnit:
                // Opens the unit list with request code 200 and is_activity set to false. The
                // choice returns under the tag unit_dialog, which setOnSelectItem has no branch
                // for.
                SingleChoiceFragmentDialog ivUnitDialog = new SingleChoiceFragmentDialog();
                ivUnitDialog.setTargetFragment(this, 200);
                Bundle ivUnitBundle = new Bundle();
                ivUnitBundle.putString("title", "Unit");
                ivUnitBundle.putStringArrayList("list_array", arrayUnit);
                ivUnitBundle.putBoolean("is_activity", false);
                ivUnitDialog.setArguments(ivUnitBundle);
                ivUnitDialog.show(getActivity().getSupportFragmentManager(), "unit_dialog");
                break;
            case R.id.tvUnit:
                SingleChoiceFragmentDialog unitDialog = new SingleChoiceFragmentDialog();
                unitDialog.setTargetFragment(this, 200);
                Bundle unitBundle = new Bundle();
                unitBundle.putString("title", "Unit");
                unitBundle.putStringArrayList("list_array", arrayUnit);
                unitBundle.putBoolean("is_activity", false);
                unitDialog.setArguments(unitBundle);
                unitDialog.show(getActivity().getSupportFragmentManager(), "unit_dialog");
                break;
            case R.id.ivCommodity:
                // Does the same as the tvCommodity case, so the icon and the label open the same
                // dialog, with the same tag and preselection.
                SingleChoiceFragmentDialog ivCommodityDialog = new SingleChoiceFragmentDialog();
                Bundle bundleIvCommodity = new Bundle();
                bundleIvCommodity.putString("title", "Commodity");
                bundleIvCommodity.putStringArrayList("list_array", arrayCommodity);

                if (TextUtils.isEmpty(tvCommodity.getText().toString())) {
                    bundleIvCommodity.putInt("selected_position", 0);
                } else {
                    bundleIvCommodity.putInt("selected_position", arrayCommodity.indexOf(tvCommodity.getText().toString()));

                }
                ivCommodityDialog.setArguments(bundleIvCommodity);
                ivCommodityDialog.setTargetFragment(this, 100);
                ivCommodityDialog.show(getActivity().getSupportFragmentManager(), "commodity_dialog");
                break;
            case R.id.ivCurrency:
                // Does the same as the tvCurrency case, using the same currency_dialog tag, so
                // setOnSelectItem handles both alike.
                SingleChoiceFragmentDialog ivCurrencyDialog = new SingleChoiceFragmentDialog();
                Bundle ivCurrencyBundle = new Bundle();
                ivCurrencyBundle.putString("title", "Currency");
                ivCurrencyBundle.putStringArrayList("list_array", arrayCurrency);
                ivCurrencyDialog.setArguments(ivCurrencyBundle);
                ivCurrencyDialog.setTargetFragment(this, 100);
                ivCurrencyDialog.show(getActivity().getSupportFragmentManager(), "currency_dialog");
                break;
            case R.id.ivFromLocation:
                // Opens the Leku map picker, configured with the API key from resources. The
                // result arrives with code 3, and onActivityResult reads its location_address
                // extra into tvFromLocation.
                Intent fromLocationIntent = new LocationPickerActivity.Builder()
                        .withGeolocApiKey(getString(R.string.api_key))
                        .withSatelliteViewHidden()
                        .shouldReturnOkOnBackPressed()
                        .withVoiceSearchHidden()
                        .build(getActivity());

                startActivityForResult(fromLocationIntent, FROM_PLACE_PICKER_REQUEST_NEW);
                break;
            case R.id.ivToLocation:
                // The same as the from-location picker, but with code 4, so the address goes into
                // tvToLocation.
                Intent toLocationIntent = new LocationPickerActivity.Builder()
                        .withGeolocApiKey(getString(R.string.api_key))
                        .withSatelliteViewHidden()
                        .shouldReturnOkOnBackPressed()
                        .withVoiceSearchHidden()
                        .build(getActivity());

                startActivityForResult(toLocationIntent, TO_PLACE_PICKER_REQUEST_NEW);
                break;
        }
    }

    /**
     * The field list limits what the Place in the result will contain. onActivityResult only reads
     * the ADDRESS field from it.
     */
    private void callPlaceIntent(int placePickerRequest) {
// Set the fields to specify which types of place data to return.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

// Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .build(getActivity());
        startActivityForResult(intent, placePickerRequest);
    }


    /**
     * Checks the fields in a fixed order and shows a snackbar only for the first missing one, then
     * returns false. Commodity detail is required only while containerOther is visible. The totals
     * are checked last because they stay empty until a load row has been edited.
     */
    private boolean validateViews() {
        if (tvFromLocation.getText().toString().equals("")) {
            CommonUtils.showSnackbar(containerSetRoute, "Please choose from location");
        } else if (tvToLocation.getText().toString().equals("")) {
            CommonUtils.showSnackbar(containerSetRoute, "Please choose to location");
        } else if (tvDate.getText().toString().equals("")) {
            CommonUtils.showSnackbar(containerSetRoute, "Please select a date");
        } else if (tvTime.getText().toString().equals("")) {
            CommonUtils.showSnackbar(containerSetRoute, "Please select a time");
        } else if (tvCurrency.getText().toString().equals("")) {
            CommonUtils.showSnackbar(containerSetRoute, "Please select a currency");
        } else if (tvCommodity.getText().toString().equals("")) {
            CommonUtils.showSnackbar(containerSetRoute, "Please select commodity");
        } else if (etValue.getText().toString().equals("")) {
            CommonUtils.showSnackbar(containerSetRoute, "Please enter a value");
        } else if (containerOther.getVisibility() == View.VISIBLE && etCommodityDetail.getText().toString().equals("")) {
            CommonUtils.showSnackbar(containerSetRoute, "Please enter Commodity detail");
        } else if (TextUtils.isEmpty(tv_totalWeight.getText().toString()) || TextUtils.isEmpty(tv_totalVolume.getText().toString())) {
            CommonUtils.showSnackbar(containerSetRoute, "Please enter Load detail");

        } else {
            return true;
        }
        return false;
    }

    /**
     * Gathers the validated form and every load row into extras, then starts BookingActivity.
     * Nothing is returned to this fragment.
     */
    private void postData() {

        String strFromLocation = tvFromLocation.getText().toString();
        String strToLocation = tvToLocation.getText().toString();

        String strDate = tvDate.getText().toString();
        String strTime = tvTime.getText().toString();
        String strTotalWeight = tv_totalWeight.getText().toString();
        String strTotalVolume = tv_totalVolume.getText().toString();
        // Double.parseDouble throws on text that is not a number. An empty value has already been
        // rejected by validateViews.
        double commodityValue = Double.parseDouble(etValue.getText().toString());
        String strDetail = etCommodityDetail.getText().toString();
        // The totals are read back from the TextViews that calculateTotals filled, not recomputed,
        // so they match what the user saw.
        double totalWeight = Double.parseDouble(strTotalWeight);
        double totalVolume = Double.parseDouble(strTotalVolume);
        // Date and time are sent as one string, joined by a single space, in the formats the
        // pickers produced.
        String strDateTime = strDate + " " + strTime;

        // The insurance checkbox is sent as an int, 1 when ticked and 0 otherwise.
        int insurance = cbInsurance.isChecked() ? 1 : 0;
        // Parallel lists: index i of every list describes load row i. They must be filled in the
        // same loop so that the indices stay aligned.
        ArrayList<String> packingTypeList = new ArrayList<>();
        ArrayList<String> weightList = new ArrayList<>();
        ArrayList<String> unitList = new ArrayList<>();
        ArrayList<String> quantityList = new ArrayList<>();
        ArrayList<String> lengthList = new ArrayList<>();
        ArrayList<String> heightList = new ArrayList<>();
        ArrayList<String> breadthList = new ArrayList<>();
        ArrayList<String> dimensionUnitList = new ArrayList<>();

        for (LoadDetails loadDetails : loadDetailList) {
            packingTypeList.add(loadDetails.getPackageType());
            weightList.add(loadDetails.getPackageWeight());
            unitList.add(loadDetails.getPackageUnit());
            quantityList.add(loadDetails.getPackageQty());
            lengthList.add(loadDetails.getPackageDimensionLength());
            heightList.add(loadDetails.getPackageDimensionHeight());
            breadthList.add(loadDetails.getPackageDimensionBreadth());
            dimensionUnitList.add(loadDetails.getPackageDimensionUnit());

        }

        Intent intent = new Intent(getActivity(), BookingActivity.class);
        // This screen always sends a fixed service type and quote type. Currency and commodity
        // travel as list indices, not as display text.
        intent.putExtra(Constants.SERVICE_TYPE, Constants.SERVICE_TRUCKING);
        intent.putExtra(Constants.GET_QUOTE_TYPE, Constants.QUOTE_NORMAL);
        intent.putExtra(Constants.VEHICLE_TYPE, type);
        intent.putExtra(Constants.SUBVEHICLE_TYPE, subvechicle);
        intent.putExtra(Constants.FROM_LOCATION, strFromLocation);
        intent.putExtra(Constants.CURRENCY, selected_currency);
        intent.putExtra(Constants.TO_LOCATION, strToLocation);
        intent.putExtra(Constants.COMMODITY_VALUE, commodityValue);
        intent.putExtra(Constants.COMMODITY_TYPE, selected_commodity);
        intent.putExtra(Constants.COMMODITY_DESC, strDetail);
        intent.putExtra(Constants.DATE, strDateTime);
        intent.putExtra(Constants.ADD_INSURANCE, insurance);
        intent.putExtra(Constants.PACKING_TYPE, packingTypeList);
        intent.putExtra(Constants.PACKAGE_WEIGHT, weightList);
        intent.putExtra(Constants.PACKAGE_UNIT, unitList);
        intent.putExtra(Constants.PACKAGE_QUANTITY, quantityList);
        intent.putExtra(Constants.PACKAGE_DIMEN_LENGTH, lengthList);
        intent.putExtra(Constants.PACKAGE_DIMEN_HEIGHT, heightList);
        intent.putExtra(Constants.PACKAGE_DIMEN_BREADTH, breadthList);
        intent.putExtra(Constants.PACKAGE_DIMEN_UNIT, dimensionUnitList);
        intent.putExtra(Constants.TOTAL_WEIGHT, totalWeight);
        intent.putExtra(Constants.TOTAL_VOLUME, totalVolume);
        // The unit extras are fixed at "0" for any row units, because calculateTotals has already
        // converted every row into one weight unit and into cubic metres.
        intent.putExtra(Constants.TOTAL_VOLUME_UNIT, "0");
        intent.putExtra(Constants.TOTAL_WEIGHT_UNIT, "0");
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are applied. A cancelled picker leaves the location text as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            // Codes 1 and 2 are read as a Place from the autocomplete result, and codes 3 and 4 as
            // the Leku location_address extra. The branches are separate ifs, but at most one
            // matches, since the codes differ.
            if (requestCode == FROM_PLACE_PICKER_REQUEST) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                tvFromLocation.setText(place.getAddress());
            }
            if (requestCode == TO_PLACE_PICKER_REQUEST) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                tvToLocation.setText(place.getAddress());
            }
            if (requestCode == FROM_PLACE_PICKER_REQUEST_NEW) {
                String address = data.getStringExtra("location_address");
                tvFromLocation.setText(address);
            }
            if (requestCode == TO_PLACE_PICKER_REQUEST_NEW) {
                String address = data.getStringExtra("location_address");
                tvToLocation.setText(address);
            }

        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            // This branch is for RESULT_ERROR from the autocomplete screen. The status message is
            // both shown to the user and logged.
            Status status = Autocomplete.getStatusFromIntent(data);
            Toast.makeText(getActivity(), "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
            Log.i(TAG, status.getStatusMessage());

        }

    }


    @Override
    public void setOnSelectItem(String title, String tag, int position) {
        // The index is recovered from the title, not from position. The detail container is shown
        // only when the last list entry is picked: with 5 commodities, position 4 shows it and 0
        // to 3 hide it. While it is visible, validateViews requires etCommodityDetail.
        if (tag.equals("commodity_dialog")) {
            selected_commodity = arrayCommodity.indexOf(title);
            tvCommodity.setText(arrayCommodity.get(selected_commodity));

            if ((position + 1) == arrayCommodity.size()) {
                containerOther.setVisibility(View.VISIBLE);
            } else {
                containerOther.setVisibility(View.GONE);
            }

        }

        if (tag.equals("currency_dialog")) {
            tvCurrency.setText(title);
            // Stores the dialog position as the currency index that postData sends.
            selected_currency = position;
        }
        if (tag.equals("package_type_dialog")) {
            // The three row dialogs write their chosen position, as a string, into the row at
            // positionAdapter, which onSelectSingleChoiceSelection set when it opened the dialog.
            // notifyItemChanged with a payload rebinds just that row.
            loadDetailList.get(positionAdapter).setPackageType("" + position);
            loadDetailsAdapter.notifyItemChanged(positionAdapter, loadDetailList.get(positionAdapter));
        }
        if (tag.equals("weight_unit_type_dialog")) {
            // A weight-unit change affects calculateTotals ("1" and "2" are converted), but totals
            // are not recalculated here, so tv_totalWeight reflects it after the next row edit or
            // removal.
            loadDetailList.get(positionAdapter).setPackageUnit("" + position);
            loadDetailsAdapter.notifyItemChanged(positionAdapter, loadDetailList.get(positionAdapter));
        }
        if (tag.equals("package_unit_type_dialog")) {
            loadDetailList.get(positionAdapter).setPackageDimensionUnit("" + position);
            loadDetailsAdapter.notifyItemChanged(positionAdapter, loadDetailList.get(positionAdapter));


        }
    }

    @Override
    public void setDate(String date, String tag) {
        // The tag is ignored, and the text is stored exactly as the picker delivered it, because
        // postData joins it with tvTime.
        tvDate.setText(date);
    }

    @Override
    public void setTime(String time, String tag) {
        tvTime.setText(time);
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    @Override
    public void onClick(View view, int position) {

    }


    /**
     * Called for each row text edit. The tag selects which field of the row at position is
     * updated, and the totals are recomputed after every call.
     */
    @Override
    public void onEditTextChanged(int position, String value, String tag) {
        if (tag.equals("weight")) {
            // Empty or zero weight only shows a toast and leaves the row's previous weight in
            // place. So clearing the field does not reset the total.
            if (TextUtils.isEmpty(value)) {
                CommonUtils.showToast(getActivity(), "Enter  weight");
            } else if (Double.parseDouble(value) == 0) {
                CommonUtils.showToast(getActivity(), "Enter a valid weight");
            } else {
                loadDetailList.get(position).setPackageWeight("" + value);
            }
        }
        if (tag.equals("quantity")) {
            if (TextUtils.isEmpty(value)) {
                CommonUtils.showToast(getActivity(), "Enter quantity");
            } else if (Integer.parseInt(value) == 0) {
                CommonUtils.showToast(getActivity(), "Enter a valid quantity");
            } else {
                loadDetailList.get(position).setPackageQty("" + value);
            }
        }
        // The width tag is stored as the row length. Dimensions are stored without checks, even
        // when empty, and calculateTotals then treats an empty dimension as 0.
        if (tag.equals("width")) {

            loadDetailList.get(position).setPackageDimensionLength("" + value);

        }
        if (tag.equals("breadth")) {

            loadDetailList.get(position).setPackageDimensionBreadth("" + value);

        }
        if (tag.equals("height")) {

            loadDetailList.get(position).setPackageDimensionHeight("" + value);
        }
        calculateTotals();

    }

    @Override
    public void onTextChanged(int position, String text) {

    }


    /**
     * Rebuilds both totals from scratch over every row. Weight is summed in one common unit, and
     * volume is summed in cubic metres, each multiplied by the row quantity.
     */
    private void calculateTotals() {

        double quantityWeightTotal = 0, quantityVolumeTotal = 0;
        for (LoadDetails loadDetails : loadDetailList) {
            double weight = 0, length = 0, breadth = 0, height = 0;
            // An empty quantity counts as 1 and an empty weight as 0, so a row with only a weight
            // still adds that weight once.
            int quantity = 1;
            if (!TextUtils.isEmpty(loadDetails.getPackageWeight())) {
                weight = Double.parseDouble(loadDetails.getPackageWeight());
            }
            if (!TextUtils.isEmpty(loadDetails.getPackageQty())) {
                quantity = Integer.parseInt(loadDetails.getPackageQty());
            }

            if (!TextUtils.isEmpty(loadDetails.getPackageDimensionLength())) {
                length = Double.parseDouble(loadDetails.getPackageDimensionLength());
            }
            if (!TextUtils.isEmpty(loadDetails.getPackageDimensionBreadth())) {
                breadth = Double.parseDouble(loadDetails.getPackageDimensionBreadth());
            }
            if (!TextUtils.isEmpty(loadDetails.getPackageDimensionHeight())) {
                height = Double.parseDouble(loadDetails.getPackageDimensionHeight());
            }

            // convert the weight of each unit to a common unit
            if (loadDetails.getPackageUnit().equals("1")) {
                // Unit "1" is divided by 1000. For example, weight 500 with quantity 2 adds (500 ×
                // 2) / 1000 = 1.0.
                quantityWeightTotal += ((weight * quantity) / 1000);
            }
            else if (loadDetails.getPackageUnit().equals("2")) {
                // Unit "2" is divided by 2.20462. For example, weight 10 with quantity 1 adds
                // about 4.5359, shown as "4.54".
                quantityWeightTotal += ((weight * quantity) / 2.20462);

            } else {
                // Unit "0", or any other value, is added unconverted.
                quantityWeightTotal += (weight * quantity);
            }


            double volumeMeter3;
            // centimetres
            if (loadDetails.getPackageDimensionUnit().equals("0")) {
                // For example, 50 × 40 × 30 cm is 60000 / 1000000 = 0.06 m³. With quantity 2, that
                // adds 0.12 to the volume total.
                volumeMeter3 = ((length * height * breadth) / 1000000);
            }
            // feet
            else if (loadDetails.getPackageDimensionUnit().equals("2")) {
                // For example, 2 × 2 × 2 ft is 8 × 0.0283168 = 0.2265344 m³ per item.
                volumeMeter3 = ((length * height * breadth) * 0.0283168);

            } else {
                // metres
                volumeMeter3 = (length * height * breadth);
            }
            // Quantity scales the volume here, just as it scales weight above.
            quantityVolumeTotal += (volumeMeter3 * quantity);
        }

        // Totals are rounded to at most two decimals, so 0.2265 shows as "0.23" and 0 shows as
        // "0". postData reads this text back with Double.parseDouble, so any change to the format
        // must keep it parseable, and US symbols keep it so in every device locale. validateViews
        // treats empty totals as missing load details, and these views stay empty until the first
        // edit of any load row.
        tv_totalWeight.setText("" + new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(quantityWeightTotal));
        tv_totalVolume.setText("" + new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(quantityVolumeTotal));
    }

    @Override
    public void onRemove(int position) {
        // At least one row must remain, so removing the last row only shows a toast.
        if (loadDetailList.size() != 1) {

            loadDetailList.remove(position);
            loadDetailsAdapter.notifyItemRemoved(position);
            // Rows after the removed one shift down by one index. Rebinding from position to the
            // end keeps each row's reported position in line with loadDetailList, which
            // setOnSelectItem and onEditTextChanged index into.
            loadDetailsAdapter.notifyItemRangeChanged(position, loadDetailList.size());
            // The totals are recomputed so that the removed row no longer counts.
            calculateTotals();
        } else {
            CommonUtils.showToast(getActivity(), "Need to add atleast One load details");

        }

    }

    @Override
    public void onSelectSingleChoiceSelection(int position, String tag) {

        // The row index must be stored before the dialog opens, because setOnSelectItem receives
        // only the tag and the chosen position, not the row.
        this.positionAdapter = position;
        SingleChoiceFragmentDialog dialog = new SingleChoiceFragmentDialog();
        Bundle bundle = new Bundle();
        if (tag.equals("package_type_dialog")) {
            bundle.putString("title", "Package Type");
            bundle.putStringArrayList("list_array", arrayPackageType);

            if (TextUtils.isEmpty(loadDetailList.get(positionAdapter).getPackageType())) {
                bundle.putInt("selected_position", 0);
            } else {
                // Maps the row's stored index back to a position. For example, stored "2" gives
                // get(2) and then indexOf of that text, which is 2 unless an earlier entry has the
                // same text.
                bundle.putInt("selected_position", arrayPackageType.indexOf(arrayPackageType.get(Integer.parseInt(loadDetailList.get(positionAdapter).getPackageType()))));

            }


        }
        // The weight-unit and dimension dialogs get no selected_position, so the row's current
        // unit is not preselected.
        if (tag.equals("weight_unit_type_dialog")) {
            bundle.putString("title", "Unit");
            bundle.putStringArrayList("list_array", arrayPackageWeightUnit);
        }
        if (tag.equals("package_unit_type_dialog")) {
            bundle.putString("title", "Dimension");
            bundle.putStringArrayList("list_array", arrayPackageUnit);
        }
        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, 100);
        // The dialog is shown under the caller's tag, and setOnSelectItem branches on that tag to
        // choose which row field to update.
        dialog.show(getActivity().getSupportFragmentManager(), tag);
    }
}
