/*
 * Shows the crypto price list in a RecyclerView backed by App.cryptoDataSource, with
 * pull-to-refresh. onAttach runs before onCreateView, so getData sets cryptoArray first and its
 * redraw is skipped; onCreateView then builds the adapter over that list. A pull re-reads
 * App.cryptoDataSource, redraws and stops the spinner, with no request of its own.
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

import com.bradania.saraf.Adapter.CryptoAdapter;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Models.Crypto;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

import java.util.ArrayList;

public class CryotoCurrencyFragment extends Fragment {
    private CryptoAdapter theData;
    private RecyclerView cryptoItems;
    private ArrayList<Crypto> cryptoArray;
    private SwipeRefreshLayout swiper;


    public static CryotoCurrencyFragment newInstance() {
        CryotoCurrencyFragment fragment = new CryotoCurrencyFragment();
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
        View view = inflater.inflate(R.layout.fragment_crypto_currency, container, false);

        //init
        init(view);

        swiper.setOnRefreshListener(onRefreshListener);

        //send tracking information to server
        AppServer.getInstance().setAnalyticsEvent("CryptoPage");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        cryptoItems.setLayoutManager(layoutManager);

        // cryptoArray is already set here because onAttach ran first; it is null only if
        // App.cryptoDataSource is.
        theData = new CryptoAdapter(cryptoArray, getContext());
        cryptoItems.setAdapter(theData);

        return view;
    }

    private void init(View view) {
        cryptoItems = (RecyclerView) view.findViewById(R.id.cryptoDatas);
        swiper = (SwipeRefreshLayout) view.findViewById(R.id.n_swipe_crypto_currency);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Runs before onCreateView, when the adapter does not exist yet.
        getData();
    }

    /**
     * goes and gets the datas of crypto currencies
     */
    private void getData() {
        cryptoArray = App.cryptoDataSource;

        notifyRecView();
    }

    /**
     * notifies the recyclerView about data change
     */
    private void notifyRecView() {
        // Null until onCreateView runs; swiper is found in that same step before the adapter is
        // made, so this guard also keeps a null swiper from being used.
        if (theData == null)
            return;
        theData.notifyDataSetChanged();
        // Stops only a spinner a pull started; a call with no pull in progress changes nothing
        // here.
        if (swiper.isRefreshing())
            swiper.setRefreshing(false);
    }

    /**
     * Created as a field initializer, so it exists before onCreateView registers it.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> getData();
}
