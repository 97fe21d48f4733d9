/*
 * Binds stock rows for a RecyclerView and narrows them by search text. The constructor copies the
 * given list into forSearch. filter then empties the live list and refills it from that copy, so
 * the live list is changed in place. Each bound row formats the price and change in the default
 * locale and colours them by the change's sign from theme attributes. A tap opens ExactStock with
 * the stock's code through App.currentContext.
 */
package com.bradania.saraf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradania.saraf.Activities.Exacts.ExactStock;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Models.Stock;
import com.bradania.saraf.R;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Stock list rows with in-place search. Each row opens ExactStock with the stock's code.
 */
public class StockAdapter extends RecyclerView.Adapter<StockAdapter.Holder> {
    /**
     * The list on screen. filter clears and refills this very object, so whatever list the caller
     * passed in is changed too.
     */
    private ArrayList<Stock> stockArrayList;
    /**
     * Copied once at construction; later changes to the source list never reach filter.
     */
    private ArrayList<Stock> forSearch;
    private Context context;

    public StockAdapter(ArrayList<Stock> stockArrayList, Context context) {
        this.stockArrayList = stockArrayList;
        this.context = context;
        forSearch = new ArrayList<>();
        forSearch.addAll(stockArrayList);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.stockfield, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Stock stock = stockArrayList.get(position);
        // Uses the device's default locale, so in English 12500.5 shows as 12,500.5.
        NumberFormat nf = NumberFormat.getInstance();
        holder.stockNamad.setText(stock.getStockNamad());
        holder.stockName.setText(stock.getStockName());
        holder.stockFee.setText(nf.format(stock.getFeeAkharin()));
        // A change of 250 at 1.2 percent shows as "250 (1.2%)".
        holder.stockChange.setText(nf.format(stock.getTaqirAkharin()) + " (" + nf.format(stock.getDarsadAkharin()) + "%)");

        // The change's sign picks the colour, as in the currency lists.
        int color = stock.getTaqirAkharin() > 0 ? R.attr.theTextColorGreen
                : stock.getTaqirAkharin() < 0 ? R.attr.theTextColorRed : R.attr.theTextColor1;
        // Colour attributes are resolved against the theme of App.currentContext, the screen in
        // front, not the row's own context.
        holder.stockFee.setTextColor(App.getColorByAttributeId(App.currentContext, color));
        holder.stockChange.setTextColor(App.getColorByAttributeId(App.currentContext, color));

        // The lambda captures this row's stock; a recycled holder gets a new listener for its new
        // stock when rebound.
        holder.item.setOnClickListener(v -> {
            Intent i = new Intent(context, ExactStock.class);
            i.putExtra("code", stock.getStockCode());
            App.currentContext.startActivity(i);
            // The fade replaces the default transition on App.currentActivity, which must be the
            // screen that started the detail.
            App.currentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
    }

    @Override
    public int getItemCount() {
        return stockArrayList.size();
    }

    /**
     * Matches the ticker or the company name, ignoring case and spaces; empty text restores the
     * whole snapshot.
     */
    public void filter(String text) {
        // Lower-casing and removing spaces on both the query and the fields lets "Iran Khodro"
        // match "irankh". Only the space character is removed.
        text = text.toLowerCase().replaceAll(" ", "");
        // An empty query is contained in every string, so the whole snapshot returns in its
        // original order.
        stockArrayList.clear();
        for (int i = 0; i < forSearch.size(); i++) {
            Stock stock = forSearch.get(i);
            if (stock.getStockNamad().toLowerCase().replaceAll(" ", "").contains(text)
                    || stock.getStockName().toLowerCase().replaceAll(" ", "").contains(text)) {
                stockArrayList.add(stock);
            }
        }
        // Rows may vanish or return anywhere, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        RelativeLayout item;
        TextView stockNamad, stockName, stockFee, stockChange;

        Holder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.itemClickerStock);
            stockNamad = itemView.findViewById(R.id.stockNamad);
            stockName = itemView.findViewById(R.id.stockName);
            stockFee = itemView.findViewById(R.id.stockFee);
            stockChange = itemView.findViewById(R.id.stockChange);
        }
    }
}
