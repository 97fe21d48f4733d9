/*
 * Binds market-overview rows for a RecyclerView from the list it is given, kept by reference
 * without a copy. Each row shows the index name and its value, and the change with its percentage,
 * all formatted in the default locale. Only the change text is coloured by sign, from theme
 * attributes resolved through App.currentContext.
 */
package com.bradania.saraf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Models.StockOverview;
import com.bradania.saraf.R;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Market overview rows: index name, value, and its change and percentage coloured by sign.
 */
public class StockOverviewAdapter extends RecyclerView.Adapter<StockOverviewAdapter.Holder> {
    private ArrayList<StockOverview> overviewArrayList;
    private Context context;

    /**
     * The list is not copied; this adapter never changes it, so sharing App's list is harmless
     * here.
     */
    public StockOverviewAdapter(ArrayList<StockOverview> overviewArrayList, Context context) {
        this.overviewArrayList = overviewArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.stockoverviewfield, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StockOverview overview = overviewArrayList.get(position);
        NumberFormat nf = NumberFormat.getInstance();
        holder.overviewName.setText(overview.getStockName());
        holder.overviewValue.setText(nf.format(overview.getStockValue()));
        // A change of 1200 at 1.5 percent shows as "1,200 (1.5%)" in an English locale.
        holder.overviewChange.setText(nf.format(overview.getStockChanges()) + " (" + nf.format(overview.getStockPercentage()) + "%)");
        // A change of -3.5 picks theTextColorRed, and exactly 0 picks theTextColor1. The value
        // text keeps the layout's own colour.
        int color = overview.getStockChanges() > 0 ? R.attr.theTextColorGreen
                : overview.getStockChanges() < 0 ? R.attr.theTextColorRed : R.attr.theTextColor1;
        holder.overviewChange.setTextColor(App.getColorByAttributeId(App.currentContext, color));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of a NullPointerException.
        if (overviewArrayList == null) return 0;
        return overviewArrayList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView overviewName, overviewValue, overviewChange;

        Holder(@NonNull View itemView) {
            super(itemView);
            overviewName = itemView.findViewById(R.id.overviewName);
            overviewValue = itemView.findViewById(R.id.overviewValue);
            overviewChange = itemView.findViewById(R.id.overviewChange);
        }
    }
}
