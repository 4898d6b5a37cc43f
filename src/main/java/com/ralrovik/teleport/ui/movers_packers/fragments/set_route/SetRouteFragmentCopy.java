/*
 * A fragment screen that collects a route (from and to text, date, time, currency, commodity,
 * declared value, insurance flag) and a list of load rows, checks them, and passes them as extras
 * to BookingActivity. Choices come from SingleChoiceFragmentDialog, date and time picker dialogs
 * that target this fragment, and their results come back through setOnSelectItem, setDate and
 * setTime, matched by dialog tag. Load rows live in loadDetailList, which is shared with
 * LoadDetailsAdapter. Adapter callbacks edit rows by index and call calculateTotals, which
 * rewrites the total labels that validateViews checks and postData parses. onCreate must fill the
 * choice lists before onCreateView wires the views, and onAttach must set mListener before
 * onResume uses it.
 */
package com.ralrovik.teleport.ui.movers_packers.fragments.set_route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnMoversAndPackersFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link SetRouteFragmentCopy#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SetRouteFragmentCopy extends Fragment implements View.OnClickListener, SingleChoiceItemDialogListener,
        OnTimePickListener, OnDatePickListener, GoogleApiClient.OnConnectionFailedListener, OnLoadItemClickListener {

    private static final int FROM_PLACE_PICKER_REQUEST = 1;
    private static final int TO_PLACE_PICKER_REQUEST = 2;
    private OnMoversAndPackersFragmentInteractionListener mListener;
    private TextView tvFromLocation, tvToLocation;
    private GoogleApiClient mGoogleApiClient;

    private ImageView ivFromLocation;

    private ImageView ivToLocation;
    private TextView tvDate, tvTime, tvCommodity,tvCurrency;
    private EditText etValue, etCommodityDetail;
    private CheckBox cbInsurance;
    private Button btContinue;
    /**
     * Read from the "type" and "subvechicle" arguments in onCreate, and left at 0 when those keys
     * are missing. postData sends them as VEHICLE_TYPE and SUBVEHICLE_TYPE.
     */
    private int type = 0, subvechicle = 0;
    private ImageView ivCurrency, ivCommodity;
    /**
     * These are copied from string-array resources into ArrayLists so they can go into dialog
     * bundles with putStringArrayList.
     */
    private ArrayList<String> arrayUnit, arrayCurrency, arrayCommodity,arrayPackageType, arrayPackageUnit,arrayPackageWeightUnit;
    private RelativeLayout containerSetRoute;
    private LinearLayout containerOther;
    /**
     * selected_currency holds the currency dialog position, and selected_commodity holds the index
     * of the chosen title in arrayCommodity. Both stay 0 until a choice is made, and postData
     * sends them as they are.
     */
    private int selected_currency, selected_unit, selected_commodity;
    /**
     * Written only by calculateTotals and parsed as doubles by postData. They stay empty until the
     * first row edit or removal.
     */
    private TextView tv_totalWeight,tv_totalVolume;

    private LinearLayout addload;
    private RecyclerView rv_loaddetails;
    private LoadDetailsAdapter loadDetailsAdapter;
    /**
     * Rows backing the adapter. Position i in the adapter callbacks means element i here.
     */
    private ArrayList<LoadDetails> loadDetailList;
    /**
     * Index of the row whose package dialog is open. It is set in onSelectSingleChoiceSelection
     * and read back in setOnSelectItem when the choice returns.
     */
    private int  positionAdapter;

    public SetRouteFragmentCopy() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment with an empty arguments bundle.
     *
     * @param param1 Unused.
     * @param param2 Unused.
     * @return A new instance of fragment SetRouteFragmentCopy.
     */
    public static SetRouteFragmentCopy newInstance(String param1, String param2) {
        SetRouteFragmentCopy fragment = new SetRouteFragmentCopy();
        // The bundle stays empty, so onCreate reads type and subvechicle as 0. The two parameters
        // are never stored.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here, before onCreateView, so every dialog opened from the views has its list
        // ready.
        arrayUnit = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_unit)));
        arrayCurrency = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_currency)));
        arrayCommodity = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_commodity)));
        arrayPackageType = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.packing_type)));
        arrayPackageUnit = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.package_unit)));
        arrayPackageWeightUnit = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.package_weight_unit)));
        // getArguments is null when the fragment is built with the constructor and not through
        // newInstance. In that case both ids stay 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            subvechicle = getArguments().getInt("subvechicle");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, or attaching fails at once. onResume depends on
        // mListener being set here, and onDetach clears it.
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
        // Reached only while attached, so mListener has been set by onAttach.
        mListener.setToolbarTitle("Set Route");
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_set_route, container, false);
        // A new list with one empty row is made each time the view is created, so the screen
        // always starts with one load row.
        loadDetailList = new ArrayList<>();
        loadDetailList.add(new LoadDetails());
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        addload = v.findViewById(R.id.addload);
        addload.setOnClickListener(this);
        rv_loaddetails = v.findViewById(R.id.rv_loaddetails);
        rv_loaddetails.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over loadDetailList. Every later add or remove on that list is
        // followed by notifyDataSetChanged so the rows on screen match it.
        loadDetailsAdapter = new LoadDetailsAdapter(getActivity(), loadDetailList);
        rv_loaddetails.setAdapter(loadDetailsAdapter);
        // The fragment passes itself as the row listener. The callbacks below (onEditTextChanged,
        // onRemove, onSelectSingleChoiceSelection) act on loadDetailList by the index they
        // receive.
        loadDetailsAdapter.setClickListener(this);
        containerOther = v.findViewById(R.id.containerOther);
        ivCurrency = v.findViewById(R.id.ivCurrency);
        ivCurrency.setOnClickListener(this);
        tvCurrency = v.findViewById(R.id.tvCurrency);
        tvCurrency.setOnClickListener(this);
        tv_totalWeight = v.findViewById(R.id.tv_totalWeight);
        tv_totalVolume = v.findViewById(R.id.tv_totalVolume);
        containerSetRoute = v.findViewById(R.id.containerSetRoute);
        tvCommodity = v.findViewById(R.id.tvCommodity);
        tvCommodity.setOnClickListener(this);
        etValue = v.findViewById(R.id.etValue);
        etCommodityDetail = v.findViewById(R.id.etCommodityDetail);
        ivCommodity = v.findViewById(R.id.ivCommodity);
        ivCommodity.setOnClickListener(this);
        ivFromLocation = v.findViewById(R.id.ivFromLocation);
        ivFromLocation.setOnClickListener(this);
        ivToLocation = v.findViewById(R.id.ivToLocation);
        ivToLocation.setOnClickListener(this);
        cbInsurance = v.findViewById(R.id.cbInsurance);
        tvFromLocation = v.findViewById(R.id.tvFromLocation);
        tvToLocation = v.findViewById(R.id.tvToLocation);
        tvDate = v.findViewById(R.id.tvDate);
        tvDate.setOnClickListener(this);
        tvTime = v.findViewById(R.id.tvTime);
        tvTime.setOnClickListener(this);
        btContinue = v.findViewById(R.id.btContinue);
        btContinue.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // An empty row is appended. Totals are not recalculated here; an empty row would add 0
            // weight and 0 volume anyway, because its quantity defaults to 1 and its other values
            // to 0.
            case R.id.addload:
                loadDetailList.add(new LoadDetails());
                loadDetailsAdapter.notifyDataSetChanged();
                break;
            case R.id.btContinue:
                // postData runs only when every check in validateViews passes. That includes
                // non-empty total labels, which postData parses as doubles.
                if (validateViews()) {
                    postData();
                }
                break;
            case R.id.ivUnit:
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
            case R.id.ivCurrency:
            case R.id.tvCurrency:
                SingleChoiceFragmentDialog currencyDialog = new SingleChoiceFragmentDialog();
                Bundle currencyBundle = new Bundle();
                currencyBundle.putString("title", "Currency");
                currencyBundle.putStringArrayList("list_array", arrayCurrency);
                currencyDialog.setArguments(currencyBundle);
                // The "currency_dialog" tag used below is what setOnSelectItem matches to fill
                // tvCurrency and selected_currency. No preselected position is passed.
                currencyDialog.setTargetFragment(this, 100);
                currencyDialog.show(getActivity().getSupportFragmentManager(), "currency_dialog");
                break;
            case R.id.ivCommodity:
            case R.id.tvCommodity:
                SingleChoiceFragmentDialog commodityDialog = new SingleChoiceFragmentDialog();
                Bundle commodityBundle = new Bundle();
                commodityBundle.putString("title", "Commodity");
                commodityBundle.putStringArrayList("list_array", arrayCommodity);
                // Preselects the current commodity. An empty label gives 0; otherwise the label's
                // index in arrayCommodity is used, e.g. a label equal to the third entry gives 2.
                // The label is always set from arrayCommodity in setOnSelectItem, so indexOf finds
                // it.
                if (TextUtils.isEmpty(tvCommodity.getText().toString())) {
                    commodityBundle.putInt("selected_position", 0);
                } else {
                    commodityBundle.putInt("selected_position", arrayCommodity.indexOf(tvCommodity.getText().toString()));
                }
                commodityDialog.setArguments(commodityBundle);
                commodityDialog.setTargetFragment(this, 100);
                commodityDialog.show(getActivity().getSupportFragmentManager(), "commodity_dialog");
                break;

            case R.id.tvDate:
                DialogFragment datePickerDialog = new DatePickerFragmentDialog();
                // The picked value comes back through setDate, and setTime for the time dialog
                // below. Both ignore the tag.
                datePickerDialog.setTargetFragment(this, 201);
                datePickerDialog.show(getActivity().getSupportFragmentManager(), "date_picker");
                break;

            case R.id.tvTime:
                DialogFragment timePickerDialog = new TimePickerFragmentDialog();
                timePickerDialog.setTargetFragment(this, 202);
                timePickerDialog.show(getActivity().getSupportFragmentManager(), "time_picker");
                break;


        }
    }

    /**
     * Checks run in a fixed order and only the first failing one shows a snackbar, then the method
     * returns false. The commodity detail is required only while containerOther is visible, which
     * means the last commodity is chosen. The load check only tests that the total labels are
     * non-empty, so a fresh screen with no row edits fails with "Please enter Load detail".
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
        }  else if (tvCurrency.getText().toString().equals("")) {
            CommonUtils.showSnackbar(containerSetRoute, "Please select a currency");
        } else if (tvCommodity.getText().toString().equals("")) {
            CommonUtils.showSnackbar(containerSetRoute, "Please select commodity");
        } else if (etValue.getText().toString().equals("")) {
            CommonUtils.showSnackbar(containerSetRoute, "Please enter a value");
        } else if (containerOther.getVisibility() == View.VISIBLE && etCommodityDetail.getText().toString().equals("")) {
            CommonUtils.showSnackbar(containerSetRoute, "Please enter Commodity detail");
        } else if (TextUtils.isEmpty(tv_totalWeight.getText().toString()) ||
                TextUtils.isEmpty(tv_totalVolume.getText().toString())) {
            CommonUtils.showSnackbar(containerSetRoute, "Please enter Load detail");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Called only after validateViews returned true. Reads the views, flattens loadDetailList into
     * parallel lists where index i of every list describes row i, and starts BookingActivity with
     * everything as extras.
     */
    private void postData() {
        String fromLocation = tvFromLocation.getText().toString();
        String toLocation = tvToLocation.getText().toString();
        String date = tvDate.getText().toString();
        String time=tvTime.getText().toString();
        double value = Double.parseDouble(etValue.getText().toString());
        String commodity_detail = etCommodityDetail.getText().toString();
        // These labels come from calculateTotals with US symbols and no grouping, so parseDouble
        // reads them back, e.g. "1.5".
        double total_weight = Double.parseDouble(tv_totalWeight.getText().toString());
        double total_volume = Double.parseDouble(tv_totalVolume.getText().toString());
        // Joins date and time with one space, in the formats the picker dialogs supplied.
        String date_time=date+" "+time;
        // The checkbox state is sent as an int, 1 when checked and 0 when not.
        int  insurance= cbInsurance.isChecked()?1:0;
        ArrayList<String> pType = new ArrayList<>();
        ArrayList<String> pWeight = new ArrayList<>();
        ArrayList<String> pUnit = new ArrayList<>();
        ArrayList<String> pQuantity = new ArrayList<>();
        ArrayList<String> pDimenLength = new ArrayList<>();
        ArrayList<String> pDimenHeight = new ArrayList<>();
        ArrayList<String> pDimenBreadth = new ArrayList<>();
        ArrayList<String> pDimenUnit = new ArrayList<>();
        // Values are copied in list order and kept as the row's strings. Dialog-chosen fields hold
        // dialog positions such as "2", and typed fields hold the raw text.
        for (LoadDetails load :loadDetailList){
            pType.add(load.getPackageType());
            pWeight.add(load.getPackageWeight());
            pUnit.add(load.getPackageUnit());
            pQuantity.add(load.getPackageQty());
            pDimenLength.add(load.getPackageDimensionLength());
            pDimenHeight.add(load.getPackageDimensionHeight());
            pDimenBreadth.add( load.getPackageDimensionBreadth());
            pDimenUnit.add(load.getPackageDimensionUnit());
        }
        Intent intent = new Intent(getActivity(), BookingActivity.class);
        // Service type and quote type are fixed values here, whatever the user entered.
        intent.putExtra(Constants.SERVICE_TYPE, Constants.SERVICE_TRUCKING);
        intent.putExtra(Constants.GET_QUOTE_TYPE, Constants.QUOTE_NORMAL);
        intent.putExtra(Constants.VEHICLE_TYPE, type);
        intent.putExtra(Constants.SUBVEHICLE_TYPE, subvechicle);
        intent.putExtra(Constants.FROM_LOCATION, fromLocation);

        // The currency is sent as the dialog position, and the commodity below as its
        // arrayCommodity index, not as text.
        intent.putExtra(Constants.CURRENCY, selected_currency);
        intent.putExtra(Constants.TO_LOCATION, toLocation);
        intent.putExtra(Constants.COMMODITY_VALUE, value);
        intent.putExtra(Constants.COMMODITY_TYPE, selected_commodity);

        intent.putExtra(Constants.COMMODITY_DESC, commodity_detail);
        intent.putExtra(Constants.DATE, date_time);
        intent.putExtra(Constants.ADD_INSURANCE, insurance);

        intent.putExtra(Constants.PACKING_TYPE, pType);//loadDetails adapter
        intent.putExtra(Constants.PACKAGE_WEIGHT, pWeight);//loadDetails adapter
        intent.putExtra(Constants.PACKAGE_UNIT, pUnit);//loadDetails adapter
        intent.putExtra(Constants.PACKAGE_QUANTITY, pQuantity);//loadDetails adapter
        intent.putExtra(Constants.PACKAGE_DIMEN_LENGTH, pDimenLength);//loadDetails adapter
        intent.putExtra(Constants.PACKAGE_DIMEN_HEIGHT, pDimenHeight);//loadDetails adapter
        intent.putExtra(Constants.PACKAGE_DIMEN_BREADTH, pDimenBreadth);//loadDetails adapter
        intent.putExtra(Constants.PACKAGE_DIMEN_UNIT, pDimenUnit);//loadDetails adapter
        intent.putExtra(Constants.TOTAL_WEIGHT, total_weight);//loadDetails adapter
        intent.putExtra(Constants.TOTAL_VOLUME, total_volume);//loadDetails adapter
        // Both unit extras are fixed to "0" whatever units the rows used. The totals sent are the
        // converted sums from calculateTotals.
        intent.putExtra(Constants.TOTAL_VOLUME_UNIT, "0");
        intent.putExtra(Constants.TOTAL_WEIGHT_UNIT, "0");

        // BookingActivity is started on top; this fragment and its entered values stay in place.
        startActivity(intent);
    }

    @Override
    public void setOnSelectItem(String title, String tag, int position) {
        // Each tag branch is independent, and any tag not listed is ignored. For the commodity,
        // the index is looked up from the title. The detail box is shown only for the last entry,
        // e.g. with 5 commodities only position 4 shows it.
        if (tag.equals("commodity_dialog")) {
            selected_commodity = arrayCommodity.indexOf(title);
            tvCommodity.setText(arrayCommodity.get(selected_commodity));
            if ((position+1) == arrayCommodity.size()) {
                containerOther.setVisibility(View.VISIBLE);
            } else {
                containerOther.setVisibility(View.GONE);
            }
        }
        // Unlike the commodity, the currency stores the dialog position directly.
        if (tag.equals("currency_dialog")) {
            tvCurrency.setText(title);
            selected_currency = position;
        }

        // Writes to the row recorded in positionAdapter when the dialog was opened, storing the
        // position as text, e.g. "2". calculateTotals compares the unit fields with these codes.
        // The two unit branches do not call calculateTotals, so totals reflect a unit change only
        // at the next row edit or removal.
        if (tag.equals("package_type_dialog")) {
            loadDetailList.get(positionAdapter).setPackageType(""+position);
            loadDetailsAdapter.notifyDataSetChanged();
        }
        if (tag.equals("weight_unit_type_dialog")) {
            loadDetailList.get(positionAdapter).setPackageUnit(""+position);
            loadDetailsAdapter.notifyDataSetChanged();
        }
        if (tag.equals("package_unit_type_dialog")) {
            loadDetailList.get(positionAdapter).setPackageDimensionUnit(""+position);
            loadDetailsAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void setDate(String date, String tag) {
        // The tag is ignored; the text is kept as given and joined with the time in postData.
        tvDate.setText(date);
    }

    @Override
    public void setTime(String time, String tag) {
        // The tag is ignored here as well; the time text is used as it is.
        tvTime.setText(time);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onTextChanged(int position, String text) {

    }

    @Override
    public void onEditTextChanged(int position, String text, String tag) {

        // Weight is parsed as a decimal and quantity as an int. Empty or zero text only shows a
        // toast and leaves the stored row value unchanged. Totals are still recalculated
        // afterwards.
        if(tag.equals("weight"))
        {
            if (TextUtils.isEmpty(text)){
                CommonUtils.showToast(getActivity(),"Enter  weight");
            }
            else if (Double.parseDouble(text)==0){
                CommonUtils.showToast(getActivity(),"Enter a valid weight");
            } else {

                loadDetailList.get(position).setPackageWeight(""+text);
            }

        }if(tag.equals("quantity"))
        {
            if (TextUtils.isEmpty(text)){
                CommonUtils.showToast(getActivity(),"Enter  quantity");
            }
            else if (Integer.parseInt(text)==0){
                CommonUtils.showToast(getActivity(),"Enter a valid quantity");
            } else {
                loadDetailList.get(position).setPackageQty(""+text);

            }

        }
        // Dimension text is stored without any check, and empty text counts as 0.0 in
        // calculateTotals. The "width" tag fills the row's length field.
        if(tag.equals("width"))
        {
            loadDetailList.get(position).setPackageDimensionLength(""+text);
        } if(tag.equals("breadth"))
        {
            loadDetailList.get(position).setPackageDimensionBreadth(""+text);
        } if(tag.equals("height"))
        {
            loadDetailList.get(position).setPackageDimensionHeight(""+text);
        }
        // Runs after any tag, including a rejected weight or quantity, so the labels always
        // reflect the rows as stored.
        calculateTotals();
    }

    /**
     * Sums weight and volume over all rows. Empty quantity counts as 1, and empty weight or
     * dimensions as 0. Weight unit code "1" divides by 1000, "2" divides by 2.20462, and any other
     * code is used as is. E.g. weight "500", quantity "2", unit "1" gives 500*2/1000 = 1.0.
     */
    private void calculateTotals() {
        double netWeight= 0.0;
        double netVolume= 0.0 ;
        for (LoadDetails load :loadDetailList){
            double weight=(!TextUtils.isEmpty(load.getPackageWeight()))?Double.parseDouble(load.getPackageWeight()):0.0;
            int qty=(!TextUtils.isEmpty(load.getPackageQty()))?Integer.parseInt(load.getPackageQty()):1;
            double length=(!TextUtils.isEmpty(load.getPackageDimensionLength()))?Double.parseDouble(load.getPackageDimensionLength()):0.0;
            double breadth=(!TextUtils.isEmpty(load.getPackageDimensionBreadth()))?Double.parseDouble(load.getPackageDimensionBreadth()):0.0;
            double height=(!TextUtils.isEmpty(load.getPackageDimensionHeight()))?Double.parseDouble(load.getPackageDimensionHeight()):0.0;
            double rowWeight= 0.0;
            if (load.getPackageUnit().equals("1")){
                rowWeight=weight * qty/1000;
            } else if (load.getPackageUnit().equals("2")){
                rowWeight=weight * qty/2.20462;
            } else {
                rowWeight=weight * qty;
            }
            netWeight=netWeight+rowWeight;
            double packageVolume= 0.0;
            // Dimension code "0" divides the product by 1000000, "2" multiplies it by 0.0283168,
            // and any other code keeps it. E.g. 100x50x40 under "0" gives 200000/1000000 = 0.2 per
            // package.
            if (load.getPackageDimensionUnit().equals("0")){
                packageVolume=(length*height*breadth)/1000000;
            } else if (load.getPackageDimensionUnit().equals("2")){
                packageVolume=(length*height*breadth)*0.0283168;
            } else {
                packageVolume=length*height*breadth;
            }
            // Volume is per package, so it is multiplied by quantity here. The 0.2 example with
            // quantity 2 adds 0.4, while weight already included quantity above.
            netVolume=netVolume+(packageVolume*qty);
        }
        // "##.##" keeps at most two decimals and drops trailing zeros, e.g. 0.2265344 shows as
        // "0.23" and 2.0 as "2". A zero total shows as "0", which is not empty, so it passes the
        // load check in validateViews. US symbols keep the text parseable by postData in every
        // device locale.
        tv_totalWeight.setText(""+new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(netWeight));
        tv_totalVolume.setText(""+new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(netVolume));

    }

    @Override
    public void onClick(View view, int position) {


    }

    @Override
    public void onRemove(int position) {
        // Removing a row shifts the indices of the rows after it, and these indices are what the
        // adapter callbacks pass back. The totals are recomputed without the removed row.
        loadDetailList.remove(position);
        loadDetailsAdapter.notifyDataSetChanged();
        calculateTotals();

    }

    /**
     * Records which row the dialog is for, then builds the dialog for the given tag. The dialog is
     * shown with that same tag, so setOnSelectItem can tell the result apart.
     */
    @Override
    public void onSelectSingleChoiceSelection(int position, String tag) {
        positionAdapter=position;
        SingleChoiceFragmentDialog dialog =  new SingleChoiceFragmentDialog();
        Bundle bundle = new Bundle();
        if (tag.equals("package_type_dialog")) {
            bundle.putString("title", "Package Type");
            bundle.putStringArrayList("list_array", arrayPackageType);
            if (TextUtils.isEmpty( loadDetailList.get(positionAdapter).getPackageType())) {
                bundle.putInt("selected_position", 0);
            } else {
                // The stored type is a position string, so this yields that position, e.g. "3"
                // gives get(3) and then indexOf gives 3. If the same text appears earlier in the
                // list, indexOf returns the earlier index.
                bundle.putInt("selected_position", arrayPackageType.indexOf(arrayPackageType.get(Integer.parseInt(loadDetailList.get(positionAdapter).getPackageType()))));
            }
         }
        // The weight-unit and dimension dialogs are opened without a preselected position.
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
        dialog.show(getActivity().getSupportFragmentManager(), tag);

    }

}
