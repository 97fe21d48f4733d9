/*
 * Shows car prices in a vertical list with a search box. When its view is built, it logs the page
 * to the server and gives a CarAdapter a fresh copy of App.carDataSource. It then feeds every text
 * change to the adapter's filter. getCarSearchHolder exposes the search field to others, and
 * returns null until onCreateView has run.
 */
package com.bradania.saraf.Fragments.Products;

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

import com.bradania.saraf.Adapter.CarAdapter;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

import java.util.ArrayList;

/**
 * Car prices with a search box. The adapter gets a copy of App.carDataSource, since its filter
 * clears and refills the list it is given.
 */
public class CarFragment extends Fragment {
    private CarAdapter theData;
    private RecyclerView carItems;
    private EditText carSearch;

    /**
     * The arguments bundle is empty, because the fragment takes no parameters.
     */
    public static CarFragment newInstance() {
        CarFragment fragment = new CarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public EditText getCarSearchHolder() {
        return carSearch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car, container, false);
        carItems = view.findViewById(R.id.carDatas);
        carSearch = view.findViewById(R.id.carSearch);

        //send tracking information to server
        AppServer.getInstance().setAnalyticsEvent("CarPage");

        // The layout manager uses App.currentContext, the activity in front, rather than this
        // fragment's own context.
        carItems.setLayoutManager(new LinearLayoutManager(App.currentContext, RecyclerView.VERTICAL, false));
        // The copy is taken now, so entries added to App.carDataSource afterwards do not reach
        // this adapter until the view is built again.
        theData = new CarAdapter(new ArrayList<>(App.carDataSource), App.currentContext);
        carItems.setAdapter(theData);

        carSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is filtered on every change, including deletions, so
                // clearing the box restores the full list.
                theData.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }
}
