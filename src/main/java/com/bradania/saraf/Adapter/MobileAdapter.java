/*
 * Binds MobileModel items to mobilefield rows showing the getMobileNameEn text and a formatted
 * price, and filters them by name. The constructor copies every item into forSearch. filter then
 * rebuilds the displayed list in place from that copy, which mutates the list the caller passed
 * in. Items the caller adds later are never seen by filter. Rows at positions 3, 10, 15 and 20 may
 * show a native ad. Each ad is loaded, checked against the row it was requested for, and swapped
 * into the holder's frame, destroying the one it replaces.
 */
package com.bradania.saraf.Adapter;

import android.annotation.SuppressLint;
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
import com.bradania.saraf.Models.MobileModel;
import com.bradania.saraf.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class MobileAdapter extends RecyclerView.Adapter<MobileAdapter.Holder> {
    private ArrayList<MobileModel> mobileModelArrayList;
    private Context context;
    /**
     * Full item list that filter always searches, so widening a query after narrowing it brings
     * items back.
     */
    private ArrayList<MobileModel> forSearch;

    public MobileAdapter(ArrayList<MobileModel> mobileModelArrayList, Context context) {
        this.mobileModelArrayList = mobileModelArrayList;
        this.context = context;


        this.forSearch = new ArrayList<>();
        // Copies the item references into a separate list, so clearing mobileModelArrayList in
        // filter leaves this one intact. A null list fails here.
        forSearch.addAll(mobileModelArrayList);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Inflater Layout
        View rootView;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.mobilefield, parent, false);
        return new Holder(rootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MobileModel mobileModel = mobileModelArrayList.get(position);

        NumberFormat formatter = NumberFormat.getInstance();

        // A price of 0 is shown as a placeholder instead of "0".
        if (mobileModel.getMobilePrice() == 0){
            holder.mobilePriceHolder.setText(" -- ");
        }else {
            // Default-locale grouping, for example 25000000 shows as "25,000,000" in English.
            holder.mobilePriceHolder.setText(formatter.format(mobileModel.getMobilePrice()));
        }

        holder.mobileNameHolder.setText(mobileModel.getMobileNameEn());

        // Other rows hide the frame so a recycled holder that showed an ad doesn't carry it into a
        // plain row.
        if (position == 3 || position == 10 || position == 15 || position == 20){
            if (App.CanShowBanner)
                showNativeBannerAds(holder);
        }else{
            holder.nativeAdsFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // No null check is needed, because the constructor's addAll already fails on a null list.
        return mobileModelArrayList.size();
    }

    private void showNativeBannerAds(final MobileAdapter.Holder holder) {
        // The row this request is for. An ad that arrives after the holder was bound to another row
        // is destroyed without being shown.
        final int position = holder.getBindingAdapterPosition();
        // A new loader and ad request are made each time an ad row is bound.
        AdLoader.Builder builder = new AdLoader.Builder(context, ENV.ADMOB_NATIVE_AD_UNIT_ID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(@NonNull final UnifiedNativeAd ad) {
                // The holder may have been rebound to another row while the ad loaded. That ad is
                // destroyed unused.
                if (holder.getBindingAdapterPosition() != position) {
                    ad.destroy();
                    return;
                }
                UnifiedNativeAdView adView = (UnifiedNativeAdView) App.currentActivity.getLayoutInflater().inflate(R.layout.nativefield, null);
                populateUnifiedNativeAdView(ad, adView);
                // The ad shown before is destroyed once this one replaces it.
                if (holder.nativeAd != null) holder.nativeAd.destroy();
                holder.nativeAd = ad;
                holder.nativeAdsFrame.removeAllViews();
                holder.nativeAdsFrame.addView(adView);
            }
        });

        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(nativeAdOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Visibility is switched on only for the row that requested the ad. Failures leave
                // the frame unchanged.
                if (holder.getBindingAdapterPosition() != position) return;
                holder.nativeAdsFrame.setVisibility(View.VISIBLE);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Null body, call-to-action or icon assets hide their views. setNativeAd comes last so every
     * asset view is already registered.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.adsHeadline));
        adView.setBodyView(adView.findViewById(R.id.adsBody));
        adView.setCallToActionView(adView.findViewById(R.id.adsButton));
        adView.setIconView(adView.findViewById(R.id.adsIcon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());

            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView mobilePriceHolder;
        TextView mobileNameHolder;
        FrameLayout nativeAdsFrame;
        /**
         * The ad currently displayed in nativeAdsFrame, kept so it can be destroyed when replaced.
         */
        UnifiedNativeAd nativeAd;

        Holder(View v) {
            super(v);
            this.mobileNameHolder = v.findViewById(R.id.mobileNameHolder);
            this.mobilePriceHolder = v.findViewById(R.id.mobileFeeHolder);
            nativeAdsFrame = v.findViewById(R.id.nativeAdsFrame);
        }
    }

    @SuppressLint("DefaultLocale")
    public void filter(String text) {
        // Matching ignores case and spaces on both sides. The query "Galaxy S" becomes "galaxys"
        // and the name "Galaxy S21" becomes "galaxys21", which contains it.
        text = text.toLowerCase();
        // Clears the shared list in place, so the caller's list holds the same result.
        mobileModelArrayList.clear();

        if (text.length() == 0) {
            // An empty query restores every item in its original order.
            mobileModelArrayList.addAll(forSearch);
        } else {
            for (int i = 0; i < forSearch.size(); i++) {
                if (forSearch.get(i).getMobileNameEn().toLowerCase().replaceAll(" ", "").contains(text.replaceAll(" ", ""))) {
                    mobileModelArrayList.add(forSearch.get(i));
                }
            }
        }
        // The whole list may have changed, so a full refresh is issued instead of per-item
        // notifications.
        notifyDataSetChanged();
    }
}
