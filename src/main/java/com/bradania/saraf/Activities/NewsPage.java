/*
 * Shows a list of news items fetched from AppServer. onCreate shows a waiting dialog and starts
 * the request. updateNewsList later takes one of three paths: it fills the RecyclerView, shows the
 * noActiveNews message when the request succeeded with no items, or closes the page when the
 * request failed. The dialog is dismissed in each of those three cases, so showDialog must run
 * before updateNewsList.
 */
package com.bradania.saraf.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradania.saraf.Adapter.NewsAdapter;
import com.bradania.saraf.Manager.ActivityMan;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Models.News;
import com.bradania.saraf.R;
import com.bradania.saraf.Server.AppServer;

import java.util.ArrayList;

public class NewsPage extends ActivityMan {

    ImageView backButtonNews;
    RecyclerView newsRecyclerView;
    NewsAdapter newsAdapter;
    TextView noActiveNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_page);

        init();
        showDialog(this);

        AppServer.getInstance().getNews();
        AppServer.getInstance().setAnalyticsEvent("NewsPage");
        App.sendEventToFirebase("NewsMainPage");

        backButtonNews.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    private void init() {
        backButtonNews = findViewById(R.id.headerBackButton);
        newsRecyclerView = findViewById(R.id.newsList);
        noActiveNews = findViewById(R.id.noActiveNews);
        headerDateInit(findViewById(R.id.headerDate), findViewById(R.id.headerUpdateTime));
    }

    public void updateNewsList(boolean success, boolean newsExistence, ArrayList<News> returnedList) {
        if (success) {
            if (newsExistence) {
                // The layout manager and adapter are set only here, so the list stays empty unless
                // a successful result with items arrives.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                newsRecyclerView.setLayoutManager(layoutManager);

                newsAdapter = new NewsAdapter(returnedList, getApplicationContext());
                newsRecyclerView.setAdapter(newsAdapter);
                noActiveNews.setVisibility(View.GONE);

                dialog.dismiss();
            } else {
                noActiveNews.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
            onBackPressed();
        }
    }

    /**
     * Set by showDialog and read by updateNewsList; it is declared here, below the methods that
     * use it.
     */
    AlertDialog dialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void showDialog(Context activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.waiting_alert, null);
        builder.setView(view);
        builder.setCancelable(true);
        // Cancelling the waiting dialog leaves the page instead of showing an empty list.
        builder.setOnCancelListener(dialogInterface -> onBackPressed());
        dialog = builder.create();
        dialog.show();
    }
}
