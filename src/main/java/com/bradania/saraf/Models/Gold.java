/*
 * Wraps one gold price entry from a JSON object: two names, a picture string, the current price
 * and its one-hour change, all fixed at construction.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class Gold {
    private String GoldEnName;
    private double CurrentPrice;
    private double OneHourChanges;
    private String GoldName;
    private String GoldPic;

    /**
     * Every key must be present and the two numeric ones must convert to double, otherwise
     * JSONException is thrown before any getter can be used.
     */
    public Gold(JSONObject data) throws JSONException {
        this.GoldEnName = data.getString("GoldEnName");
        this.CurrentPrice = data.getDouble("CurrentPrice");
        this.OneHourChanges = data.getDouble("OneHourChanges");
        this.GoldName = data.getString("GoldName");
        this.GoldPic = data.getString("GoldPic");
    }

    public String getGoldEnName() {
        return GoldEnName;
    }

    public double getCurrentPrice() {
        return CurrentPrice;
    }

    public double getOneHourChanges() {
        return OneHourChanges;
    }

    public String getGoldName() {
        return GoldName;
    }

    public String getGoldPic() {
        return GoldPic;
    }
}
