/*
 * Shows the stock list with a search box. When its view is built, it logs the page to the server
 * and gives a StockAdapter a fresh copy of App.stockDataSource. It then passes each edit of the
 * box to the adapter's filter. Tapping a row is handled inside StockAdapter. getStockSearchHolder
 * exposes the field, which is null until onCreateView has run.
 */
package com.bradania.saraf.Fragments.Stocks;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradania.saraf.Adapter.StockAdapter;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

import java.util.ArrayList;

/**
 * Stock list with a search box; a row opens the stock detail. The adapter gets a copy of
 * App.stockDataSource, since its filter clears and refills the list it is given.
 */
public class StockListFragment extends Fragment {
    private StockAdapter theData;
    private RecyclerView stockItems;
    private EditText stockSearch;

    /**
     * The arguments bundle is empty, because the list needs no parameters.
     */
    public static StockListFragment newInstance() {
        StockListFragment fragment = new StockListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public EditText getStockSearchHolder() {
        return stockSearch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_list, container, false);
        stockItems = view.findViewById(R.id.stockDatas);
        stockSearch = view.findViewById(R.id.stockSearch);

        //send tracking information to server
        AppServer.getInstance().setAnalyticsEvent("StockListPage");

        // Uses App.currentContext, which ActivityMan keeps on the screen in front.
        stockItems.setLayoutManager(new LinearLayoutManager(App.currentContext, RecyclerView.VERTICAL, false));
        // The copy is taken at view creation, so stocks that arrive in App.stockDataSource later
        // appear only after the view is rebuilt.
        theData = new StockAdapter(new ArrayList<>(App.stockDataSource), App.currentContext);
        stockItems.setAdapter(theData);

        stockSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit filters on the whole text, so an empty box shows every stock again.
                theData.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }
}
