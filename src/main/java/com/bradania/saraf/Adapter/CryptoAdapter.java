/*
 * Binds a list of Crypto items to rows showing an image, a locale-grouped price and a name. The
 * price color follows the sign of the one-hour change, and tapping a row opens ExactCurrency with
 * type "crypto", the same screen the currency adapter opens with type "arz". Rows at positions 3,
 * 10, 15 and 20 may request a native ad when App.CanShowBanner is set. That ad is shown only if
 * the holder is still bound to the same row, and it is kept on the holder so a later ad can
 * destroy it. Other rows hide the ad frame.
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
import com.bradania.saraf.Models.Crypto;
import com.bradania.saraf.R;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;

public class CryptoAdapter extends RecyclerView.Adapter<CryptoAdapter.Holder> {
    /**
     * Held by reference; a null list counts as zero items.
     */
    private ArrayList<Crypto> cryptoArray;
    private Context context;

    public CryptoAdapter(ArrayList<Crypto> cryptoArray, Context context) {
        this.cryptoArray = cryptoArray;
        this.context = context;
    }

    @NonNull
    @Override
    public CryptoAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cryptofield, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CryptoAdapter.Holder holder, int position) {
        Crypto crypto = cryptoArray.get(position);

        // The image is loaded asynchronously by Picasso into the row's ImageView.
        Picasso.get().load(crypto.getCryptoImage()).into(holder.crptoPic);

        NumberFormat nf = NumberFormat.getInstance();
        holder.dollarFee.setText(nf.format(crypto.getCurrentPrice()) + "");
        holder.cryptoName.setText(crypto.getCryptoName());

        // Used only for its sign. The change is divided by the sum of the price and the change:
        // price 95 and change -5 give -5 / 90 * 100, about -5.56, which is red.
        double percent = (crypto.getOneHourChanges() / (crypto.getCurrentPrice() + crypto.getOneHourChanges())) * 100;

        // If price plus change is zero, the result is NaN or an infinity. NaN passes none of these
        // checks, so the text color already on the reused view is kept.
        if (percent > 0) {
            holder.dollarFee.setTextColor(App.getColorByAttributeId(App.currentContext , R.attr.theTextColorGreen));
        } else if (percent < 0) {
            holder.dollarFee.setTextColor(App.getColorByAttributeId(App.currentContext , R.attr.theTextColorRed));
        } else if (percent == 0) {
            holder.dollarFee.setTextColor(App.getColorByAttributeId(App.currentContext , R.attr.theTextColor1));
        }

        holder.itemClickerCrypto.setOnClickListener(v -> {
            Intent i = new Intent(context, ExactCurrency.class);
            i.putExtra("image", crypto.getCryptoImage());
            i.putExtra("name", crypto.getCryptoName());
            i.putExtra("item", crypto.getCryptoEnName());
            // The type extra is what tells the shared detail screen that this is a crypto item
            // rather than a currency.
            i.putExtra("type", "crypto");
            // Launched through App.currentContext, with the fade applied to App.currentActivity.
            App.currentContext.startActivity(i);
            App.currentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        // Ad rows are fixed indexes. When banners are off on one of these rows, the frame is left
        // as it was.
        if (position == 3 || position == 10 || position == 15 || position == 20) {
            if (App.CanShowBanner)
                showNativeBannerAds(holder);
        }
        else holder.nativeAdsFrame.setVisibility(View.GONE);
    }

    /**
     * Starts a separate AdLoader for each bind of an ad row. Both callbacks compare the holder's
     * position with the one captured below before touching the row.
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
            // Inflated without a parent and attached to nativeAdsFrame only after it is filled.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) App.currentActivity.getLayoutInflater().inflate(R.layout.nativefield, null);
            populateUnifiedNativeAdView(ad, adView);
            // The ad shown before is destroyed once this one replaces it.
            if (holder.nativeAd != null) holder.nativeAd.destroy();
            holder.nativeAd = ad;
            // Previous ad views are removed so only the newest ad is in the frame.
            holder.nativeAdsFrame.removeAllViews();
            holder.nativeAdsFrame.addView(adView);
        });

        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            // Load failures are ignored, so the frame keeps its current visibility.
            @Override
            public void onAdFailedToLoad(int errorCode){
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The frame is shown only when the holder still shows the row that made the
                // request.
                if (holder.getBindingAdapterPosition() != position) return;
                holder.nativeAdsFrame.setVisibility(View.VISIBLE);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Maps each child view to its ad asset role and sets the headline. Each optional asset is
     * hidden when absent and shown when present, so a reused view does not carry over an earlier
     * state.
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

        // Comes after all assets are filled and binds the ad to the populated view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount() {
        if (cryptoArray == null) return 0;
        return cryptoArray.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView crptoPic;
        TextView cryptoName, dollarFee, dollarText;
        RelativeLayout itemClickerCrypto;

        FrameLayout nativeAdsFrame;

        /**
         * Holds the ad now shown in this row's frame, so it can be destroyed when a newer ad
         * replaces it.
         */
        UnifiedNativeAd nativeAd;

        Holder(@NonNull View itemView) {
            super(itemView);

            itemClickerCrypto = itemView.findViewById(R.id.itemClickerCrypto);
            cryptoName = itemView.findViewById(R.id.cryptoName);
            dollarFee = itemView.findViewById(R.id.dollarFee);
            dollarText = itemView.findViewById(R.id.dollarText);
            crptoPic = itemView.findViewById(R.id.crptoPic);

            nativeAdsFrame = itemView.findViewById(R.id.nativeAdsFrame);
        }
    }
}
