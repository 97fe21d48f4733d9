/*
 * Binds Gold items to currencyfield rows showing an image, a locale-formatted price and a name,
 * colours the price by the sign of its one-hour change, and opens ExactCurrency on tap. At
 * positions 3, 10, 15 and 20, onBindViewHolder calls showNativeBannerAds when App.CanShowBanner is
 * set. That method loads a native ad, fills the nativefield layout through
 * populateUnifiedNativeAdView, and swaps it into the holder's frame. The holder's nativeAd field
 * holds the ad on screen so it can be destroyed when replaced. Opening details and showing ads
 * both depend on App.currentContext and App.currentActivity pointing at the live activity.
 */
package com.bradania.saraf.Adapter;

import android.annotation.SuppressLint;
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
import com.bradania.saraf.Models.Gold;
import com.bradania.saraf.R;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;

public class GoldAdapter extends RecyclerView.Adapter<GoldAdapter.Holder> {
    /**
     * Held by reference, not copied. getItemCount tolerates null, but onBindViewHolder reads the
     * list directly.
     */
    private ArrayList<Gold> goldArray;
    private Context context;

    public GoldAdapter(ArrayList<Gold> goldArray, Context context) {
        this.goldArray = goldArray;

        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Inflater Layout
        View rootView;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false keeps the row's layout params without adding
        // the view to the RecyclerView here, which does that itself.
        rootView = inflater.inflate(R.layout.currencyfield, parent, false);
        return new Holder(rootView);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        //Getting Current Gold
        final Gold gold = goldArray.get(position);
        Picasso.get().load(gold.getGoldPic()).into(holder.flagGold);

        // Uses the device's default locale, so for example 1234567 shows as "1,234,567" in English
        // but with other separators elsewhere.
        NumberFormat formatter = NumberFormat.getInstance();

        holder.currencyPrice.setText(""+formatter.format(gold.getCurrentPrice()));
        holder.currencyName.setText(gold.getGoldName());

        // Only the sign of this value is used, to choose one of three theme colours. The change is
        // divided by current price plus change.
        double percent = gold.getOneHourChanges() / (gold.getCurrentPrice() + gold.getOneHourChanges()) * 100;
        if (percent > 0) {
            holder.currencyPrice.setTextColor(App.getColorByAttributeId(App.currentContext, R.attr.theTextColorGreen));
        } else if (percent < 0) {
            holder.currencyPrice.setTextColor(App.getColorByAttributeId(App.currentContext, R.attr.theTextColorRed));
        } else if (percent == 0) {
            holder.currencyPrice.setTextColor(App.getColorByAttributeId(App.currentContext, R.attr.theTextColor1));
        }

        //---------------------------------- Open Details On Click ----------------------------------\\

        holder.item.setOnClickListener(view -> {
            // The extras carry the image, the display name, the getGoldEnName value under "item"
            // and the fixed type "tala".
            Intent intent = new Intent(context, ExactCurrency.class);
            intent.putExtra("image", gold.getGoldPic());
            intent.putExtra("name", gold.getGoldName());
            intent.putExtra("item", gold.getGoldEnName());
            intent.putExtra("type", "tala");

            // The activity is started from App.currentContext and the fade is applied to
            // App.currentActivity, not to the adapter's own context.
            App.currentContext.startActivity(intent);
            App.currentActivity.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        });

        // Ad slots are fixed positions. Every other row hides the frame so a recycled holder that
        // showed an ad doesn't carry it into a plain row. At an ad position with CanShowBanner
        // false, the frame's visibility is left as it was.
        if (position == 3 || position == 10 || position == 15 || position == 20){
            if (App.CanShowBanner)
                showNativeBannerAds(holder);
        }else{
            holder.nativeAdsFrame.setVisibility(View.GONE);
        }
    }

    private void showNativeBannerAds(final Holder holder) {
        // The row this request is for. An ad that arrives after the holder was bound to another row
        // is destroyed without being shown.
        final int position = holder.getBindingAdapterPosition();
        // A new loader is built for every bind of an ad row, so scrolling back to that row
        // requests a fresh ad.
        AdLoader.Builder builder = new AdLoader.Builder(context, ENV.ADMOB_NATIVE_AD_UNIT_ID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(@NonNull final UnifiedNativeAd ad) {
                if (holder.getBindingAdapterPosition() != position) {
                    ad.destroy();
                    return;
                }
                // Inflated with the current activity's inflater and no parent, because it is
                // attached to the frame only after the stale-row check has passed.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) App.currentActivity.getLayoutInflater().inflate(R.layout.nativefield, null);
                populateUnifiedNativeAdView(ad, adView);
                // The ad shown before is destroyed once this one replaces it.
                if (holder.nativeAd != null) holder.nativeAd.destroy();
                holder.nativeAd = ad;
                // Clearing the frame first keeps at most one ad view per row.
                holder.nativeAdsFrame.removeAllViews();
                holder.nativeAdsFrame.addView(adView);
            }
        });

        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(nativeAdOptions);

        // Load failures are ignored, so the frame keeps whatever visibility it already had.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (holder.getBindingAdapterPosition() != position) return;
                // The frame is shown only after a successful load, and only while the holder still
                // shows the row that asked for the ad.
                holder.nativeAdsFrame.setVisibility(View.VISIBLE);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers the headline, body, call-to-action and icon views with the ad view so the SDK can
     * track them, then fills them in. Each optional asset that is null hides its view instead of
     * showing stale content from a reused layout.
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

        // The ad is attached last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (goldArray == null){
            return 0;
        }
        return goldArray.size();
    }

    /**
     * Caches the row's views. nativeAd keeps the ad currently shown in nativeAdsFrame so the next
     * ad for this holder can destroy it.
     */
    class Holder extends RecyclerView.ViewHolder {
        //Creating Widgets
        TextView currencyName;
        TextView currencyPrice;
        TextView rial;

        RelativeLayout item;
        ImageView flagGold;
        FrameLayout nativeAdsFrame;
        UnifiedNativeAd nativeAd;

        Holder(View view) {
            super(view);
            //Setting Widgets
            item = view.findViewById(R.id.itemClicker);
            currencyName = view.findViewById(R.id.currencyName);
            currencyPrice = view.findViewById(R.id.currencyFee);
            rial = view.findViewById(R.id.rial);

            flagGold = view.findViewById(R.id.flag);
            nativeAdsFrame = view.findViewById(R.id.nativeAdsFrame);
        }
    }
}
