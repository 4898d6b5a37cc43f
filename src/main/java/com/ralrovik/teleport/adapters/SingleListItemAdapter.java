/*
 * Supplies a plain list of strings to an AdapterView, putting each string into the text view of a
 * single-choice row layout. The inflater is fetched once in the constructor and reused for every
 * row.
 */
package com.ralrovik.teleport.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrovik.teleport.R;

import java.util.List;

public class SingleListItemAdapter extends BaseAdapter {
    private Context mctx;
    private LayoutInflater layoutInflater;
    private List<String> mArrayData;

    public SingleListItemAdapter(Context context, List<String> mArrayData) {
        this.mctx = context;
        this.mArrayData = mArrayData;
        layoutInflater = (LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mArrayData.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so a row's id changes if items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused with only its text replaced, and a new row is inflated only
        // when none is offered.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.single_choice_list_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.singleitemId)).setText(mArrayData.get(position));

        return view;
    }
}
