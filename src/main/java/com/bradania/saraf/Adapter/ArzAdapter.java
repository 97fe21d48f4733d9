/*
 * Binds a list of Arz items to currency rows. Each row gets a Picasso-loaded image, a
 * locale-grouped price colored by the sign of its one-hour change, and a click that opens
 * ExactCurrency with type "arz". When App.CanShowBanner is set, rows at positions 3, 10, 15 and 20
 * also request a native ad; all other rows hide their ad frame. An ad loads asynchronously and is
 * compared with the holder's current binding position. If it still matches, it is filled into the
 * nativefield layout and kept on the holder, so the next ad for that holder can destroy it.
 */
package com.bradania.saraf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bradania.saraf.Activities.Exacts.ExactCurrency;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Manager.ENV;
import com.bradania.saraf.Models.Arz;
import com.bradania.saraf.R;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ArzAdapter extends RecyclerView.Adapter<ArzAdapter.Holder> {
    /**
     * Held by reference; getItemCount treats a null list as empty.
     */
    private ArrayList<Arz> arzArray;
    private Context context;

    public ArzAdapter(ArrayList<Arz> arzArray, Context context) {
        this.arzArray = arzArray;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.currencyfield , parent , false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Arz arz = arzArray.get(position);

        Picasso.get().load(arz.getCurrencyImage()).into(holder.currencyPic);

        NumberFormat nf = NumberFormat.getInstance();
        holder.currencyPrice.setText(nf.format(arz.getCurrentPrice()) + "");
        holder.currencyName.setText(arz.getCurrencyName());

        // Only the sign of this value is used. It divides the change by the sum of the current
        // price and the change: price 110 and change 10 give 10 / 120 * 100, about 8.33, which is
        // green.
        double percent = (arz.getOneHourChanges() / (arz.getCurrentPrice() + arz.getOneHourChanges())) * 100;

        // If price plus change is zero, the division yields NaN or an infinity. NaN matches none
        // of these branches, so the holder keeps whatever color it already had.
        if (percent > 0){
            holder.currencyPrice.setTextColor(App.getColorByAttributeId(App.currentContext , R.attr.theTextColorGreen));
        }else if (percent < 0){
            holder.currencyPrice.setTextColor(App.getColorByAttributeId(App.currentContext , R.attr.theTextColorRed));
        }else if (percent == 0 ){
            holder.currencyPrice.setTextColor(App.getColorByAttributeId(App.currentContext , R.attr.theTextColor1));
        }

        holder.item.setOnClickListener(v -> {
            Intent i = new Intent(context, ExactCurrency.class);
            i.putExtra("image", arz.getCurrencyImage());
            i.putExtra("name", arz.getCurrencyName());
            i.putExtra("item", arz.getCurrencyEnName());
            i.putExtra("type", "arz");
            // The activity is started from App.currentContext rather than the adapter's context,
            // and the fade is applied to App.currentActivity.
            App.currentContext.startActivity(i);
            App.currentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        // Ad slots are fixed row indexes. When banners are off, a row at one of these indexes
        // keeps its frame visibility as it was.
        if (position == 3 || position == 10 || position == 15 || position == 20) {
            if (App.CanShowBanner)
                showNativeBannerAds(holder);
        }
        else holder.nativeAdsFrame.setVisibility(View.GONE);
    }

    /**
     * Each call builds and starts a new AdLoader. The position captured below is compared in both
     * callbacks to decide whether the result still belongs to this row.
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
            // Inflated with no parent, because it is filled first and then attached to
            // nativeAdsFrame below.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) App.currentActivity.getLayoutInflater().inflate(R.layout.nativefield, null);
            populateUnifiedNativeAdView(ad, adView);
            // The ad shown before is destroyed once this one replaces it.
            if (holder.nativeAd != null) holder.nativeAd.destroy();
            holder.nativeAd = ad;
            // Earlier ad views are removed so the frame holds one ad at a time.
            holder.nativeAdsFrame.removeAllViews();
            holder.nativeAdsFrame.addView(adView);
        });

        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            // A failed load is ignored, and the frame is left as it was.
            @Override
            public void onAdFailedToLoad(int errorCode){
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The frame is made visible only if the holder is still bound to the row that
                // asked for the ad.
                if (holder.getBindingAdapterPosition() != position) return;
                holder.nativeAdsFrame.setVisibility(View.VISIBLE);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Tells the ad view which child plays each asset role and fills in the headline. The body,
     * button and icon are each hidden when the ad lacks that asset and shown again when it has
     * one, because a reused view may have hidden them before.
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

        // Called after every asset view is assigned and filled, which binds the ad to this view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount() {
        if (arzArray == null) return 0;
        return arzArray.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        RelativeLayout item;
        ImageView currencyPic;
        TextView currencyName, currencyPrice, rial;

        FrameLayout nativeAdsFrame;

        /**
         * The ad currently shown in this row's frame, kept so it can be destroyed when a newer ad
         * replaces it.
         */
        UnifiedNativeAd nativeAd;

        Holder(@NonNull View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.itemClicker);
            currencyName = itemView.findViewById(R.id.currencyName);
            currencyPrice = itemView.findViewById(R.id.currencyFee);
            rial = itemView.findViewById(R.id.rial);
            currencyPic = itemView.findViewById(R.id.flag);

            nativeAdsFrame = itemView.findViewById(R.id.nativeAdsFrame);
        }
    }
}
