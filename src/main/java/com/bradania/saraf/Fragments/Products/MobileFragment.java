/*
 * Shows mobile phone prices in a vertical list with a search box. When its view is built, it logs
 * the page to the server and gives a MobileAdapter a fresh copy of App.mobileDataSource. It then
 * passes every edit of the box to the adapter's filter. getMobileSearchHolder exposes the field,
 * which stays null until onCreateView has run.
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

import com.bradania.saraf.Adapter.MobileAdapter;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

import java.util.ArrayList;

/**
 * Mobile prices with a search box. The adapter gets a copy of App.mobileDataSource, since its filter
 * clears and refills the list it is given.
 */
public class MobileFragment extends Fragment {
    private MobileAdapter theData;
    private RecyclerView mobileItems;
    private EditText mobileSearch;

    /**
     * No parameters are needed, so the arguments bundle stays empty.
     */
    public static MobileFragment newInstance() {
        MobileFragment fragment = new MobileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public EditText getMobileSearchHolder() {
        return mobileSearch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile, container, false);
        mobileItems = view.findViewById(R.id.mobileDatas);
        mobileSearch = view.findViewById(R.id.mobileSearch);

        //send tracking information to server
        AppServer.getInstance().setAnalyticsEvent("MobilePage");

        // Built with App.currentContext, the screen in front, not with this fragment's context.
        mobileItems.setLayoutManager(new LinearLayoutManager(App.currentContext, RecyclerView.VERTICAL, false));
        // The copy reflects App.mobileDataSource at this moment; later additions to that list are
        // not seen until the view is recreated.
        theData = new MobileAdapter(new ArrayList<>(App.mobileDataSource), App.currentContext);
        mobileItems.setAdapter(theData);

        mobileSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each keystroke with the full text, so deleting everything brings back
                // every phone.
                theData.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }
}
