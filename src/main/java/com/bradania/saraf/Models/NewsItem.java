/*
 * Holds a full news entry: the five keys News reads (id, title, subTitle, image, date) plus lead
 * and body, all fixed once the constructor returns.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsItem {
    private int NewsId;
    private String NewsTitle;
    private String NewsSubTitle;
    private String NewsImage;
    private String NewsDate;
    private String NewsLead;
    private String NewsBody;

    /**
     * All seven keys are required, so a JSON object that has only the summary keys News accepts
     * makes this constructor throw JSONException at the lead lookup.
     */
    public NewsItem(JSONObject data) throws JSONException {
        this.NewsId = data.getInt("id");
        this.NewsTitle = data.getString("title");
        this.NewsSubTitle = data.getString("subTitle");
        this.NewsImage = data.getString("image");
        this.NewsDate = data.getString("date");
        this.NewsLead = data.getString("lead");
        this.NewsBody = data.getString("body");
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
    public String getNewsLead() { return NewsLead; }
    public String getNewsBody() { return NewsBody; }
}
