/*
 * Shows car rows with a name and a locale-grouped price, and supports searching by name. The
 * adapter holds two lists. carArrayList is the caller's list and is what the RecyclerView
 * displays. forSearch is a copy of its contents taken at construction. filter rebuilds the
 * displayed list from that copy and redraws it. Rows at positions 3, 10, 15 and 20 may load a
 * native ad, which is checked against the holder's binding position before it is shown and is
 * destroyed when replaced.
 */
package com.bradania.saraf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Manager.ENV;
import com.bradania.saraf.Models.Car;
import com.bradania.saraf.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class CarAdapter extends RecyclerView.Adapter<CarAdapter.Holder> {
    private ArrayList<Car> carArrayList;
    /**
     * A snapshot of the full list taken in the constructor. filter reads only this copy, so items
     * added to the caller's list later do not appear in search results.
     */
    private ArrayList<Car> forSearch;
    private Context context;

    public CarAdapter(ArrayList<Car> carArrayList, Context context){
        // The caller's own list object is kept, and filter clears and refills it in place, so the
        // caller's list holds the filtered contents as well.
        this.carArrayList = carArrayList;
        this.context = context;
        forSearch = new ArrayList<>();
        forSearch.addAll(carArrayList);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.carfield , parent , false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Car car = carArrayList.get(position);
        holder.carNameHolder.setText(car.getCarName());
        NumberFormat nf = NumberFormat.getInstance();
        // A price of exactly 0.0 is shown as " -- " instead of "0".
        if (car.getCarPrice() == 0.0) holder.carFeeHolder.setText(" -- ");
        else holder.carFeeHolder.setText(nf.format(car.getCarPrice()));
        // Same fixed ad rows as the other adapters. When banners are off, these rows leave the
        // frame visibility unchanged.
        if (position == 3 || position == 10 || position == 15 || position == 20) {
            if (App.CanShowBanner)
                showNativeBannerAds(holder);
        }
        else
            holder.nativeAdsFrame.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return carArrayList.size();
    }

    /**
     * A new AdLoader is started on every bind of an ad row. The captured position lets each
     * callback drop results meant for a row the holder no longer shows.
     */
    private void showNativeBannerAds(Holder holder){
        // The row this request is for. An ad that arrives after the holder was bound to another row
        // is destroyed without being shown.
        final int position = holder.getBindingAdapterPosition();
        AdLoader.Builder builder = new AdLoader.Builder(context, ENV.ADMOB_NATIVE_AD_UNIT_ID);
        builder.forUnifiedNativeAd(ad -> {
            if (holder.getBindingAdapterPosition() != position) {
                ad.destroy();
                return;
            }
            // Inflated with no parent, because it is attached to the frame only after being
            // filled.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) App.currentActivity.getLayoutInflater().inflate(R.layout.nativefield, null);
            populateUnifiedNativeAdView(ad, adView);
            // The ad shown before is destroyed once this one replaces it.
            if (holder.nativeAd != null) holder.nativeAd.destroy();
            holder.nativeAd = ad;
            holder.nativeAdsFrame.removeAllViews();
            holder.nativeAdsFrame.addView(adView);
        });

        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());

        // A failed load is ignored, and the frame keeps its current state.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode){
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (holder.getBindingAdapterPosition() != position) return;
                holder.nativeAdsFrame.setVisibility(View.VISIBLE);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Assigns the asset roles, sets the headline, and shows or hides the body, button and icon
     * depending on whether the ad has each one. Binding the ad to the view comes last.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.adsHeadline));
        adView.setBodyView(adView.findViewById(R.id.adsBody));
        adView.setCallToActionView(adView.findViewById(R.id.adsButton));
        adView.setIconView(adView.findViewById(R.id.adsIcon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) adView.getBodyView().setVisibility(View.GONE);
        else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) adView.getCallToActionView().setVisibility(View.GONE);
        else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) adView.getIconView().setVisibility(View.GONE);
        else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Matches ignoring case and spaces: both the query and each name are lowercased and stripped
     * of spaces. For example, "Pride 1" becomes "pride1" and matches "Pride 131", which becomes
     * "pride131". An empty query restores every item.
     */
    public void filter(String text) {
        text = text.toLowerCase();
        // Cleared first, so the list ends up holding only the matches, in the same order as
        // forSearch.
        carArrayList.clear();
        if (text.length() == 0) {
            carArrayList.addAll(forSearch);
        }
        else {
            for (int i = 0; i < forSearch.size(); i++) {
                if (forSearch.get(i).getCarName().toLowerCase().replaceAll(" ", "").contains(text.replaceAll(" ", ""))) {
                    carArrayList.add(forSearch.get(i));
                }
            }
        }
        // Every row is redrawn, because filtering shifts indexes and changes which items land on
        // the ad rows.
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView carNameHolder , carFeeHolder;

        FrameLayout nativeAdsFrame;

        /**
         * The ad currently shown in this row, destroyed when a newer one takes its place.
         */
        UnifiedNativeAd nativeAd;

        Holder(@NonNull View itemView) {
            super(itemView);
            carNameHolder = itemView.findViewById(R.id.carNameHolder);
            carFeeHolder = itemView.findViewById(R.id.carFeeHolder);

            nativeAdsFrame = itemView.findViewById(R.id.nativeAdsFrame);
        }
    }
}
