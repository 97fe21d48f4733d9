/*
 * Shows the market overview list and logs the page view to the server when its view is created.
 * The adapter gets App.stockOverviewDataSource itself, so rows show whatever that shared list
 * holds when they are bound.
 */
package com.bradania.saraf.Fragments.Stocks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradania.saraf.Adapter.StockOverviewAdapter;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

/**
 * Market overview: lists App.stockOverviewDataSource.
 */
public class StockOverviewFragment extends Fragment {

    /**
     * The arguments bundle is empty, because the fragment takes no parameters.
     */
    public static StockOverviewFragment newInstance() {
        StockOverviewFragment fragment = new StockOverviewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_overview, container, false);
        RecyclerView overviewItems = view.findViewById(R.id.stockOverviewDatas);

        //send tracking information to server
        AppServer.getInstance().setAnalyticsEvent("StockOverviewPage");

        overviewItems.setLayoutManager(new LinearLayoutManager(App.currentContext, RecyclerView.VERTICAL, false));
        // The shared list is passed without a copy, which is possible because this adapter has no
        // filter and never changes it.
        overviewItems.setAdapter(new StockOverviewAdapter(App.stockOverviewDataSource, App.currentContext));
        return view;
    }
}
