/*
 * Binds News items to newsfield rows with title, subtitle, date and a Picasso-loaded image.
 * Tapping a row starts ExactNews with the item's getNewsId value under the extra "id", started
 * from App.currentContext with a fade applied through App.currentActivity.
 */
package com.bradania.saraf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradania.saraf.Activities.Exacts.ExactNews;
import com.bradania.saraf.Manager.App;
import com.bradania.saraf.Models.News;
import com.bradania.saraf.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.Holder>{
    private ArrayList<News> newsArray;
    private Context context;

    public NewsAdapter(ArrayList<News> newsArray, Context context) {
        this.newsArray = newsArray;

        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        //creating Root View
        View rootView;
        // The inflater is created from App.currentContext, not from the context passed to the
        // constructor.
        LayoutInflater inflater = LayoutInflater.from(App.currentContext);
        rootView = inflater.inflate(R.layout.newsfield, parent, false);
        return new Holder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull  Holder holder, int position) {
        final News news = newsArray.get(position);

        //Changing the views based on the data
        holder.newsTitle.setText(news.getNewsTitle());
        holder.newsSubtitle.setText(news.getNewsSubTitle());
        holder.newsDate.setText(news.getNewsDate());
        Picasso.get().load(news.getNewsImage()).into(holder.newsImage);

        // The listener is set on every bind, so a recycled holder always opens the item it
        // currently shows; news is captured per bind.
        holder.newsClickable.setOnClickListener(view -> {
            Intent intent = new Intent(context, ExactNews.class);
            intent.putExtra("id",news.getNewsId());

            App.currentContext.startActivity(intent);
            App.currentActivity.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (newsArray == null){
            return 0;
        }
        return newsArray.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView newsTitle;
        TextView newsSubtitle;
        TextView newsDate;
        ImageView newsImage;

        RelativeLayout newsClickable;

        public Holder(@NonNull View itemView) {
            super(itemView);
            newsClickable = itemView.findViewById(R.id.newsClickable);
            newsTitle = itemView.findViewById(R.id.newsTitle);
            newsSubtitle = itemView.findViewById(R.id.newsSubtitle);
            newsImage = itemView.findViewById(R.id.newsImage);
            newsDate = itemView.findViewById(R.id.newsDate);
        }
    }
}
