/*
 * Adapts an ArrayList of code_s records to list rows, each showing a name, code and date from the
 * row layout. The list is kept by reference, not copied, so getCount and getView read whatever the
 * owner's list currently holds. Rows answer a tap with a hint toast and are marked long-clickable.
 */
package com.zalvitro.androidapps.barcodscanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Custom_Adapter_ListView extends BaseAdapter {
    Context ctx;
    ArrayList<code_s> saved_codes;

    public Custom_Adapter_ListView(Context ctx, ArrayList<code_s> myitems) {
        this.ctx = ctx;
        this.saved_codes = myitems;
    }

    @Override
    public int getCount() {
        return saved_codes.size();
    }

    @Override
    public code_s getItem(int position) {
        return saved_codes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf finds the first element equal to this item, so the id equals position unless an
        // earlier element compares equal.
        return saved_codes.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row view is reused as it is; a new one is inflated only when none is given.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_rowname);
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_row_date);
        TextView tv_code = (TextView) convertView.findViewById(R.id.tv_row_code);
        // Each empty field falls back to a placeholder: a record with name "" shows NO_NAME, while
        // non-empty values are shown unchanged.
        String txt_code = "NO_CODE";
        String txt_name = "NO_NAME";
        String txt_date = "NO_DATE";
        if (!saved_codes.get(position).getName().equals("")) {
            txt_name = saved_codes.get(position).getName();
        }
        if (!saved_codes.get(position).getDate().equals("")) {
            txt_date = saved_codes.get(position).getDate();
        }
        if (!saved_codes.get(position).getCode().equals("")) {
            txt_code = saved_codes.get(position).getCode();
        }
        tv_name.setText(txt_name);
        tv_code.setText(txt_code);
        tv_date.setText(txt_date);
        // The click listener is replaced on every bind, so a recycled view never keeps a stale
        // one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(),
                        ctx.getString(R.string.long_touch_to_view_options), Toast.LENGTH_SHORT).show();
            }
        });
        convertView.setLongClickable(true);
        return convertView;
    }


}
