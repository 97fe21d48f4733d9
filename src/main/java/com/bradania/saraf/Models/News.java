/*
 * Holds the summary fields of one news entry (id, title, subtitle, image, date) read from a JSON
 * object; NewsItem reads the same keys plus lead and body.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class News {
    private int NewsId;
    private String NewsTitle;
    private String NewsSubTitle;
    private String NewsImage;
    private String NewsDate;

    /**
     * id must convert to int and all five keys are required, else JSONException is thrown.
     */
    public News(JSONObject data) throws JSONException {
        this.NewsId = data.getInt("id");
        this.NewsTitle = data.getString("title");
        this.NewsSubTitle = data.getString("subTitle");
        this.NewsImage = data.getString("image");
        this.NewsDate = data.getString("date");
    }

    public int getNewsId() {
        return NewsId;
    }
    public String getNewsTitle() {
        return NewsTitle;
    }
    public String getNewsSubTitle() {
        return NewsSubTitle;
    }
    public String getNewsImage() {
        return NewsImage;
    }
    public String getNewsDate() { return NewsDate; }
}
