/*
 * Renders editable cargo load rows: package type, weight unit, dimension unit, weight, quantity
 * and three dimensions. Changes are reported through OnLoadItemClickListener; nothing here writes
 * to LoadDetails. The constructor loads three string arrays once, and onBindViewHolder turns each
 * stored index string into the label at that index. Each holder serves as its own click listener
 * and TextWatcher: clicks become a remove call or a request for a named single-choice dialog, and
 * edits become onEditTextChanged with a field key. Because binding calls setText, the listener
 * also receives every value that is bound.
 */
package com.ralrovik.teleport.adapters;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovik.teleport.R;
import com.ralrovik.teleport.ui.cargo.load.LoadDetails;
import com.ralrovik.teleport.ui.cargo.load.OnLoadItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadDetailsAdapter extends RecyclerView.Adapter<LoadDetailsAdapter.LoadViewHolder> {

    private FragmentActivity mContext;
    private List<LoadDetails> loadDetailList;
    OnLoadItemClickListener itemClickListener;


    /**
     * Label tables indexed by the numeric strings stored in LoadDetails; they are read from
     * resources only once, in the constructor.
     */
    private ArrayList<String> arrayPackageType;
    private ArrayList<String> arrayPackageUnit;
    private ArrayList<String> arrayPackageWeightUnit;

    public LoadDetailsAdapter(FragmentActivity mContext, List<LoadDetails> loadDetailList) {
        this.loadDetailList = loadDetailList;
        this.mContext = mContext;


        arrayPackageType = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.packing_type)));

        arrayPackageUnit = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.package_unit)));


        arrayPackageWeightUnit = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.package_weight_unit)));




    }

    @Override
    public LoadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_cargo_loaddetails, parent, false);
        return new LoadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LoadViewHolder holder, int position) {
        LoadDetails loadDetails = loadDetailList.get(position);

        // The stored type is an index string, so "2" shows the third entry of packing_type. A
        // non-numeric value throws NumberFormatException and an index outside the array throws
        // IndexOutOfBoundsException.
        if (!TextUtils.isEmpty(loadDetails.getPackageType())) {
            int selectedPackageType = Integer.parseInt(loadDetails.getPackageType());
            String packageType = arrayPackageType.get(selectedPackageType);
            holder.tv_packagetype.setText(packageType);
        }

        // The package unit index is looked up in the weight-unit array, matching the
        // "weight_unit_type_dialog" that the unit views request.
        if (!TextUtils.isEmpty(loadDetails.getPackageUnit())) {
            int selectedPackageUnit = Integer.parseInt(loadDetails.getPackageUnit());
            String unit = arrayPackageWeightUnit.get(selectedPackageUnit);
            holder.tvUnit.setText(unit);
        }

        // The dimension unit index is looked up in package_unit, matching the
        // "package_unit_type_dialog" requested from tvCm and ivCm.
        if (!TextUtils.isEmpty(loadDetails.getPackageDimensionUnit())) {
            int selectedPackageDimensionUnit = Integer.parseInt(loadDetails.getPackageDimensionUnit());
            String dimensionUnit = arrayPackageUnit.get(selectedPackageDimensionUnit);
            holder.tvCm.setText(dimensionUnit);
        }

        // setText fires this holder's TextWatcher, so binding reports each non-empty value back to
        // the listener. An empty value clears what a recycled holder still shows from another row.
        if (!TextUtils.isEmpty(loadDetails.getPackageWeight())){
            holder.edWeight.setText(loadDetails.getPackageWeight());
        } else if (holder.edWeight.length() > 0) {
            holder.edWeight.setText("");
        }

        if (!TextUtils.isEmpty(loadDetails.getPackageQty())){
            holder.edQty.setText(loadDetails.getPackageQty());
        } else if (holder.edQty.length() > 0) {
            holder.edQty.setText("");
        }

        // The stored length is shown in edWidth, so edits to it come back under the key "width".
        if (!TextUtils.isEmpty(loadDetails.getPackageDimensionLength())){
            holder.edWidth.setText(loadDetails.getPackageDimensionLength());
        } else if (holder.edWidth.length() > 0) {
            holder.edWidth.setText("");
        }

        if (!TextUtils.isEmpty(loadDetails.getPackageDimensionBreadth())){
            holder.edBreadth.setText(loadDetails.getPackageDimensionBreadth());
        } else if (holder.edBreadth.length() > 0) {
            holder.edBreadth.setText("");
        }

        if (!TextUtils.isEmpty(loadDetails.getPackageDimensionHeight())){
            holder.edHeight.setText(loadDetails.getPackageDimensionHeight());
        } else if (holder.edHeight.length() > 0) {
            holder.edHeight.setText("");
        }




    }

    /**
     * Until this is set, clicks and text changes are dropped by the holder's null checks.
     */
    public void setClickListener(OnLoadItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



    @Override
    public int getItemCount() {
        return loadDetailList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id shifts when rows above it are removed.
        return position;
    }

    class LoadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {

        private EditText edWidth;
        private EditText edHeight;
        private EditText edBreadth;
        private EditText edQty;
        private EditText edWeight;
        private ImageView iv_packagetype;
        private ImageView ivUnit;
        private ImageView iv_close;
        private TextView tv_packagetype;
        private TextView tvCm;
        private TextView tvUnit;
        private ImageView ivCm;




        /**
         * One holder is registered on every clickable view and as the watcher of all five
         * EditTexts; the handlers tell the sources apart by view id or by which EditText owns the
         * changed Editable.
         */
        LoadViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            iv_packagetype = view.findViewById(R.id.iv_packagetype);
            iv_packagetype.setOnClickListener(this);
            ivUnit = view.findViewById(R.id.ivUnit);
            ivUnit.setOnClickListener(this);
            edWidth = view.findViewById(R.id.edWidth);
            edWidth.addTextChangedListener(this);
            edHeight = view.findViewById(R.id.edHeight);
            edHeight.addTextChangedListener(this);
            edBreadth = view.findViewById(R.id.edBreadth);
            edBreadth.addTextChangedListener(this);
            edQty = view.findViewById(R.id.edQty);
            edQty.addTextChangedListener(this);
            edWeight = view.findViewById(R.id.edWeight);
            edWeight.addTextChangedListener(this);
            iv_close = view.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(this);
            tv_packagetype = view.findViewById(R.id.tv_packagetype);
            tv_packagetype.setOnClickListener(this);
            tvCm = view.findViewById(R.id.tvCm);
            tvCm.setOnClickListener(this);
            ivCm = view.findViewById(R.id.ivCm);
            ivCm.setOnClickListener(this);
            tvUnit = view.findViewById(R.id.tvUnit);
            tvUnit.setOnClickListener(this);




        }

        @Override
        public void onClick(View view) {

            // Each branch tests a different id, so one click sends at most one call, always with
            // the holder's current adapter position.
            if (itemClickListener != null){

                if (view.getId() == R.id.iv_close){
                    itemClickListener.onRemove(getAdapterPosition());
                }

                if ((view.getId() == R.id.iv_packagetype) || (view.getId() == R.id.tv_packagetype)){
                    // The string names which choice list the listener should open; the icon and
                    // the label of each choice send the same request.
                    itemClickListener.onSelectSingleChoiceSelection(getAdapterPosition(),"package_type_dialog");
                }

                if ((view.getId() == R.id.ivUnit) || (view.getId() == R.id.tvUnit)) {
                    itemClickListener.onSelectSingleChoiceSelection(getAdapterPosition(),"weight_unit_type_dialog");
                }


                if ((view.getId() == R.id.tvCm) || (view.getId() == R.id.ivCm)) {
                    itemClickListener.onSelectSingleChoiceSelection(getAdapterPosition(),"package_unit_type_dialog");
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (itemClickListener != null) {
                // Compared by identity with each EditText's own Editable, since this one watcher
                // serves all five fields and only one of them changed.
                if (editable == edWeight.getEditableText()) {
                    itemClickListener.onEditTextChanged(getAdapterPosition(), edWeight.getText().toString(), "weight");
                }

                if (editable == edQty.getEditableText()) {
                    itemClickListener.onEditTextChanged(getAdapterPosition(), edQty.getText().toString(), "quantity");
                }

                if (editable == edWidth.getEditableText()) {
                    itemClickListener.onEditTextChanged(getAdapterPosition(), edWidth.getText().toString(),"width");
                }

                if (editable == edHeight.getEditableText()) {
                    itemClickListener.onEditTextChanged(getAdapterPosition(), edHeight.getText().toString(),"height");
                }

                if (editable == edBreadth.getEditableText()) {
                    itemClickListener.onEditTextChanged(getAdapterPosition(), edBreadth.getText().toString(),"breadth");
                }

            }

        }

    }

    /**
     * Maps a change to onEditTextChanged using the stored position and the field key for its
     * EditText's id, with the same keys the holder's afterTextChanged sends.
     */
    private class GenericTextWatcher implements TextWatcher {
        private int position;

        private EditText view;

        public GenericTextWatcher() {
        }

        public void updateView(EditText view) {
        }

        /**
         * The position starts at 0 and holds whatever value updatePosition last set.
         */
        public void updatePosition(int position) {
            this.position = position;
        }

        public void afterTextChanged(Editable s) {
            String text = s.toString();

            // An id that matches none of the cases sends nothing.
            switch (view.getId()) {


                case R.id.edWeight:
                    itemClickListener.onEditTextChanged(position, text, "weight");
                    break;

                case R.id.edQty:
                    itemClickListener.onEditTextChanged(position, text, "quantity");
                    break;

                case R.id.edWidth:
                    itemClickListener.onEditTextChanged(position, text,"width");
                    break;

                case R.id.edHeight:
                    itemClickListener.onEditTextChanged(position, text,"height");
                    break;

                case R.id.edBreadth:
                    itemClickListener.onEditTextChanged(position, text,"breadth");
                    break;
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }
    }
}
