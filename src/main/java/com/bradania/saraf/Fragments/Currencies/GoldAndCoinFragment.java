/*
 * Lists gold and coin prices from App.goldDataSource in a RecyclerView with pull-to-refresh.
 * onAttach loads the list reference, onCreateView wraps it in a GoldAdapter, and a pull re-reads
 * the shared list and redraws. getData is public while notifyRecView is private, so outside
 * callers refresh only through getData.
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

import com.bradania.saraf.Adapter.GoldAdapter;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Models.Gold;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

import java.util.ArrayList;

public class GoldAndCoinFragment extends Fragment {
    private GoldAdapter theData;
    private RecyclerView talaItems;
    private ArrayList<Gold> goldArray;
    private SwipeRefreshLayout swiper;


    public static GoldAndCoinFragment newInstance() {
        GoldAndCoinFragment fragment = new GoldAndCoinFragment();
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
        View view = inflater.inflate(R.layout.fragment_gold_and_coin, container, false);


        //init
        init(view);

        swiper.setOnRefreshListener(onRefreshListener);

        //send tracking information to server
        AppServer.getInstance().setAnalyticsEvent("GoldPage");

        LinearLayoutManager layoutManager = new LinearLayoutManager(App.currentContext, RecyclerView.VERTICAL, false);
        talaItems.setLayoutManager(layoutManager);

        // goldArray was set in onAttach, which runs before this.
        theData = new GoldAdapter(goldArray, App.currentContext);
        talaItems.setAdapter(theData);

        return view;
    }

    private void init(View view) {
        talaItems = (RecyclerView) view.findViewById(R.id.talaDatas);
        swiper = (SwipeRefreshLayout) view.findViewById(R.id.n_swipe_gold);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Sets goldArray before the view exists; the redraw inside is skipped at this point.
        getData();
    }

    /**
     * goes and get data from existed datas
     */
    public void getData() {
        goldArray = App.goldDataSource;

        notifyRecView();
    }

    /**
     * notify the recyclerView about the data changes
     */
    private void notifyRecView() {
        // Guards calls made before onCreateView, when both the adapter and swiper are still null.
        if (theData == null)
            return;
        theData.notifyDataSetChanged();
        // Clearing only an active spinner lets getData run outside a pull without changing the
        // spinner.
        if (swiper.isRefreshing())
            swiper.setRefreshing(false);
    }

    /**
     * Same path as the onAttach load: a pull reads App.goldDataSource again and makes no request
     * here.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> getData();

}
