/*
 * Lists currency rates from App.currencyDataSource in a RecyclerView with pull-to-refresh. getData
 * copies the shared list reference into arzArray and asks the adapter to redraw; onAttach calls it
 * before onCreateView builds the adapter, so the adapter starts on that list. getData and
 * notifyRecView are public, so other code can trigger the same redraw.
 */
package com.bradania.saraf.Fragments.Currencies;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradania.saraf.Adapter.ArzAdapter;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Models.Arz;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

import java.util.ArrayList;

public class CurrencyFragment extends Fragment {
    private ArzAdapter theData;
    private RecyclerView arzItems;
    private ArrayList<Arz> arzArray;
    private SwipeRefreshLayout swiper;


    public static CurrencyFragment newInstance() {
        CurrencyFragment fragment = new CurrencyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_currency, container, false);


        //init
        init(view);

        swiper.setOnRefreshListener(onRefreshListener);

        //send tracking information to server
        AppServer.getInstance().setAnalyticsEvent("ArzPage");

        // Layout manager and adapter get App.currentContext rather than this fragment's own
        // context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.currentContext, RecyclerView.VERTICAL, false);
        arzItems.setLayoutManager(layoutManager);

        theData = new ArzAdapter(arzArray, App.currentContext);
        arzItems.setAdapter(theData);

        return view;
    }

    /**
     * notifies the recyclerView about data change
     */
    public void notifyRecView() {
        // Before onCreateView there is no adapter and no swiper, so an outside call at that point
        // does nothing.
        if (theData == null)
            return;
        theData.notifyDataSetChanged();
        if (swiper.isRefreshing())
            swiper.setRefreshing(false);
    }

    private void init(View view) {
        arzItems = (RecyclerView) view.findViewById(R.id.arzDatas);
        swiper = (SwipeRefreshLayout) view.findViewById(R.id.n_swipe_currency);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The view is not built yet, so only arzArray is set.
        getData();
    }

    public void getData() {
        arzArray = App.currencyDataSource;

        notifyRecView();

    }

    /**
     * A pull fetches nothing itself; it re-reads App.currencyDataSource, redraws and stops the
     * spinner.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> getData();
}
