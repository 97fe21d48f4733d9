/*
 * Shows the detail page for one stock. onCreate binds the views, opens a cancellable waiting
 * dialog, starts a banner ad request and asks AppServer for the stock named by the "code" intent
 * extra. The answer comes back through updatePage. On success it fills the text views from a
 * StockDetail and closes the dialog; on failure it closes the dialog and leaves the screen. Every
 * way out goes through onBackPressed, so each exit gets the same fade transition.
 */
package com.bradania.saraf.Activities.Exacts;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bradania.saraf.Manager.ActivityMan;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Models.StockDetail;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

import java.text.NumberFormat;

public class ExactStock extends ActivityMan {
    ImageView stockBackButton;
    TextView stockExactNamadHolder , stockExactNameHolder , stockExactValueHolder , stockDateShamsi , stockLastUpdate , stockAkharin , stockPayani , stockExactHajm , stockExactArzesh , stockExactMax , stockExactMin ,
    stockExactBestTaqaza , stockExactBestArze;
    AlertDialog loadingDialog;
    AdView exactStockAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exact_stock);
        init();
        // The dialog is shown before the request is sent, so loadingDialog is already set when
        // updatePage dismisses it. If "code" is missing, no request is made and the dialog stays
        // up until the user cancels it.
        showDialog(this);
        App.sendEventToFirebase("ExactStockPage");
        RequestAd();
        Bundle extras = getIntent().getExtras();
        String code = extras.getString("code");
        if(code != null) AppServer.getInstance().getStockItemData(code);

        stockBackButton.setOnClickListener(v -> onBackPressed());
    }

    private void init(){
        stockBackButton = findViewById(R.id.headerBackButton);
        stockDateShamsi = findViewById(R.id.headerDate);
        stockLastUpdate = findViewById(R.id.headerUpdateTime);
        stockExactNamadHolder = findViewById(R.id.stockExactNamadHolder);
        stockExactNameHolder = findViewById(R.id.stockExactNameHolder);
        stockExactValueHolder = findViewById(R.id.stockExactValueHolder);
        stockAkharin = findViewById(R.id.stockAkharin);
        stockPayani = findViewById(R.id.stockPayani);
        stockExactHajm = findViewById(R.id.stockExactHajm);
        stockExactArzesh = findViewById(R.id.stockExactArzesh);
        stockExactMax = findViewById(R.id.stockExactMax);
        stockExactMin = findViewById(R.id.stockExactMin);
        stockExactBestTaqaza = findViewById(R.id.stockExactBestTaqaza);
        stockExactBestArze = findViewById(R.id.stockExactBestArze);
        exactStockAds = findViewById(R.id.exactStockAds);

        headerDateInit(findViewById(R.id.headerDate), findViewById(R.id.headerUpdateTime));
    }

    public void showDialog(Context ctx){
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(ctx , R.style.CustomAlertDialog);
        View mView = LayoutInflater.from(ctx).inflate(R.layout.waiting_alert , null);
        mBuilder.setView(mView);
        mBuilder.setCancelable(true);
        // Cancelling the waiting dialog, with the back key or an outside touch, leaves the page
        // instead of showing an unfilled detail screen.
        mBuilder.setOnCancelListener(dialog -> onBackPressed());

        loadingDialog =  mBuilder.create();
        loadingDialog.show();
    }

    private void RequestAd() {
        // When banners are disabled, the ad view is set to GONE so it takes no layout space.
        if (App.CanShowBanner) {
            AdRequest adRequest = new AdRequest.Builder().build();
            exactStockAds.loadAd(adRequest);
        }
        else exactStockAds.setVisibility(View.GONE);
    }

    /**
     * Handles the result of the stock request. When isSuccess is false, sItem is never read and
     * the page closes.
     */
    public void updatePage(boolean isSuccess , StockDetail sItem){
        if (!isSuccess) {
            loadingDialog.dismiss();
            onBackPressed();
            return;
        }
        NumberFormat nf = NumberFormat.getInstance();
        stockExactNamadHolder.setText(sItem.getStockNamad());
        stockExactNameHolder.setText(sItem.getStockName());
        stockExactValueHolder.setText(String.format("%s" , nf.format(sItem.getFeeAkharin())));
        // The headline value and this row both use getFeeAkharin; this row adds the change in
        // parentheses. For example, fee 12500 and change -300 give "12,500 (-300)" in a locale
        // that groups with commas.
        stockAkharin.setText(String.format("%s (%s)" , nf.format(sItem.getFeeAkharin()) , nf.format(sItem.getChangeAkharin())));
        stockPayani.setText(String.format("%s (%s)" , nf.format(sItem.getFeePayani()) , nf.format(sItem.getChangePayani())));
        // Volume and value can be very large, so they go through checkBigNums instead of plain
        // grouping.
        stockExactHajm.setText(String.format("%s" , checkBigNums(sItem.getHajm())));
        stockExactArzesh.setText(String.format("%s" , checkBigNums(sItem.getArzesh())));
        stockExactMax.setText(String.format("%s" , nf.format(sItem.getMaxDay())));
        stockExactMin.setText(String.format("%s" , nf.format(sItem.getMinDay())));
        stockExactBestTaqaza.setText(String.format("%s" , nf.format(sItem.getBestBuy())));
        stockExactBestArze.setText(String.format("%s" , nf.format(sItem.getBestSell())));

        // The dialog is dismissed only after every field is set, so the page is not revealed while
        // half filled.
        loadingDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the superclass call, so the closing screen fades out on every exit path.
        overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
    }

    /**
     * Shortens large values by dividing and appending a suffix. For example, 2500000000 gives 2.5
     * and then "2.5B", and 3200000 gives "3.2M". Both checks are strict, so exactly 1000000 falls
     * through to locale grouping and shows as "1,000,000".
     */
    private String checkBigNums(double value){
        if (value > 1000000000) return (value / 1000000000) + "B";
        else if (value > 1000000) return (value / 1000000) + "M";
        else return NumberFormat.getInstance().format(value);
    }
}
