/*
 * Supplies rows for a spinner built from a list of CryptoSpinner items, each row showing the
 * item's getCryptoNameFa text and an image that Picasso loads asynchronously. getCount follows the
 * list size. getItem returns null and getItemId returns 0, so a selection can't be resolved
 * through the adapter and callers must index the list themselves.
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
import com.bradania.saraf.Models.CryptoSpinner;
import com.bradania.saraf.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CryptoSpinnerAdapter extends BaseAdapter {
    // Declare Variables

    private Context context;
    private ArrayList<CryptoSpinner> spinnerList;
    private LayoutInflater layoutInflater;
    private Typeface myfont;

    public CryptoSpinnerAdapter(Context context, ArrayList<CryptoSpinner> spinnerList) {

        this.context = context;
        this.spinnerList = spinnerList;
        // The inflater is taken from App.currentContext, not from the constructor's context, so
        // that static must already be set when the adapter is created.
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

        // A new row is inflated on every call and the recycled view passed in is ignored; with no
        // parent given, the root's layout params from spinner_custom are dropped.
        view = layoutInflater.inflate(R.layout.spinner_custom, null);

        ImageView icon = view.findViewById(R.id.spinner_image);

        TextView names = view.findViewById(R.id.spinner_text);
        names.setText(spinnerList.get(position).getCryptoNameFa());
        Picasso.get().load(spinnerList.get(position).getCryptoImage())
                .into(icon);

        // Resources.getFont needs API 26 (O); on older devices the text keeps the layout's default
        // typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            myfont = context.getResources().getFont(R.font.xbold);
            names.setTypeface(myfont);
        }
        return view;
    }
}
