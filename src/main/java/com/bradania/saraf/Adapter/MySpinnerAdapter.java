/*
 * Supplies spinner rows for a list of CurrencySpinner items, each row showing the item's
 * getCurrencyNameFa text and an image that Picasso loads asynchronously. getCount follows the list
 * size. getItem returns null and getItemId returns 0, so a selected entry must be read from the
 * list by position.
 */
package com.bradania.saraf.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Models.CurrencySpinner;
import com.bradania.saraf.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MySpinnerAdapter extends BaseAdapter {
    // Declare Variables

    private Context context;
    private ArrayList<CurrencySpinner> spinnerList;
    private LayoutInflater layoutInflater;
    private Typeface myfont;

    public MySpinnerAdapter(Context context, ArrayList<CurrencySpinner> spinnerList) {

        this.context = context;
        this.spinnerList = spinnerList;
        // The inflater comes from App.currentContext, not the constructor's context, so that
        // static must be set before construction.
        layoutInflater = LayoutInflater.from(App.currentContext);
    }

    @Override
    public int getCount() {
        return spinnerList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call and the recycled view is ignored; without a
        // parent, the layout root's params are not applied.
        view = layoutInflater.inflate(R.layout.spinner_custom, null);

        ImageView icon = view.findViewById(R.id.spinner_image);

        TextView names = view.findViewById(R.id.spinner_text);
        names.setText(spinnerList.get(position).getCurrencyNameFa());

        Picasso.get().load(spinnerList.get(position).getCurrencyImage())
                .into(icon);

        // getFont requires API 26 (O); below that the text keeps its default typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            myfont = context.getResources().getFont(R.font.xbold);
            names.setTypeface(myfont);
        }
        return view;
    }
}
