/*
 * Shows one news article chosen by the integer "id" extra. onCreate shows a waiting dialog and
 * requests the article from AppServer. updateView fills the title, date, lead, body and image and
 * dismisses the dialog, or leaves the screen on failure.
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
import com.bradania.saraf.Models.NewsItem;
import com.bradania.saraf.NewViews.NamaType;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;
import com.squareup.picasso.Picasso;

public class ExactNews extends ActivityMan {

    TextView exactNews_title, exactNews_date, exactNews_leed, exactNews_body;
    ImageView exactNews_image;
    AdView adViewNews;
    AlertDialog dialog;
    ImageView backButtonExactNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exact_news);
        init();
        showDialog(this);
        Bundle extras = getIntent().getExtras();
        // The same id selects the article and names the analytics event, so id 42 is logged as
        // "NewsPage-42".
        int id = extras.getInt("id");
        AppServer.getInstance().getNewsItemData(id);
        loadAd();
        App.sendEventToFirebase("NewsPage-"+id);

        backButtonExactNews.setOnClickListener(v->{
            onBackPressed();
        });
    }

    /**
     * The banner view is made visible and loaded only when banners are allowed. Otherwise the view
     * keeps its layout visibility.
     */
    private void loadAd() {
        if(!App.CanShowBanner)
            return;
        adViewNews.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewNews.loadAd(adRequest);
    }

    private void init() {
        exactNews_title = findViewById(R.id.exactNews_title);
        exactNews_date = findViewById(R.id.exactNews_date);
        exactNews_leed = findViewById(R.id.exactNews_leed);
        exactNews_body = findViewById(R.id.exactNews_body);
        exactNews_image = findViewById(R.id.exactNews_image);
        adViewNews = findViewById(R.id.adViewNews);
        backButtonExactNews = findViewById(R.id.headerBackButton);

        TextView headerDate = findViewById(R.id.headerDate);
        NamaType headerUpdateTime = findViewById(R.id.headerUpdateTime);
        headerDateInit(headerDate, headerUpdateTime);
    }

    /**
     * On success, it fills every text field and loads the image without a fade before dismissing
     * the dialog. On failure, it dismisses the dialog and closes the screen.
     */
    public void updateView(boolean status, NewsItem newsItem) {
        if(status){
            exactNews_title.setText(newsItem.getNewsTitle());
            exactNews_date.setText(newsItem.getNewsDate());
            exactNews_leed.setText(newsItem.getNewsLead());
            exactNews_body.setText(newsItem.getNewsBody());
            Picasso.get().load(newsItem.getNewsImage()).noFade().into(exactNews_image);
            dialog.dismiss();
        }else {
            dialog.dismiss();
            onBackPressed();
        }
    }

    /**
     * Every exit path ends here, including failure and dialog cancel, so each one uses the fade
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Cancelling the waiting dialog calls onBackPressed, so backing out before the article arrives
     * closes the screen.
     */
    public void showDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        builder.setView(LayoutInflater.from(context).inflate(R.layout.waiting_alert,null));
        builder.setCancelable(true);
        builder.setOnCancelListener(al->onBackPressed());
        dialog = builder.create();
        dialog.show();
    }
}
