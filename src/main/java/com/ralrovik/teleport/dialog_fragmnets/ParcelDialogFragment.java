package com.ralrovik.teleport.dialog_fragmnets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.ralrovik.teleport.R;

/**
 * Asks a parcel's length, width and height in centimetres and reports their product (cm³) to the
 * host activity, which divides it by 6000 into a volumetric weight in kilograms. The host makes it
 * non-cancelable, so it closes only through its own buttons, each of which reports the close.
 */
public class ParcelDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface ParcelItemDialogListener {
        void setOnSelectParcelItem(double weight);

        /**
         * isCancelled is true when the person left without giving the size.
         */
        void onDismissParcelItemDialog(boolean isCancelled);
    }

    private EditText etLength, etWidth, etHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_parcel, container, false);
        etLength = view.findViewById(R.id.etLength);
        etWidth = view.findViewById(R.id.etWidth);
        etHeight = view.findViewById(R.id.etHeight);
        view.findViewById(R.id.btOk).setOnClickListener(this);
        view.findViewById(R.id.btCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        ParcelItemDialogListener listener = (ParcelItemDialogListener) getActivity();
        switch (v.getId()) {
            case R.id.btOk:
                double length = size(etLength), width = size(etWidth), height = size(etHeight);
                if (length > 0 && width > 0 && height > 0) {
                    listener.setOnSelectParcelItem(length * width * height);
                    listener.onDismissParcelItemDialog(false);
                    dismiss();
                }
                break;
            case R.id.btCancel:
                listener.onDismissParcelItemDialog(true);
                dismiss();
                break;
        }
    }

    /**
     * The typed size, or 0 with the field flagged when it is empty or 0.
     */
    private double size(EditText editText) {
        String text = editText.getText().toString().trim();
        double size = text.isEmpty() || text.equals(".") ? 0 : Double.parseDouble(text);
        if (size <= 0) {
            editText.setError("Invalid");
        }
        return size;
    }
}
