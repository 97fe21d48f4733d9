/*
 * Holds one currency's quote as read from the server's JSON: its English and local names, current
 * price, one-hour change and image.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class Arz {
    private String CurrencyEnName;
    private double CurrentPrice;
    private double OneHourChanges;
    private String CurrencyName;
    private String CurrencyImage;

    /**
     * Every key is required. A missing key, or a price or change that cannot be read as a number,
     * throws JSONException, and no object is made.
     */
    public Arz(JSONObject data) throws JSONException {
        this.CurrencyEnName = data.getString("CurrencyEnName");
        this.CurrentPrice = data.getDouble("CurrentPrice");
        this.OneHourChanges = data.getDouble("OneHourChanges");
        this.CurrencyName = data.getString("CurrencyName");
        this.CurrencyImage = data.getString("CurrencyImage");
    }

    public String getCurrencyEnName() {
        return CurrencyEnName;
    }

    public double getCurrentPrice() {
        return CurrentPrice;
    }

    public double getOneHourChanges() {
        return OneHourChanges;
    }

    public String getCurrencyName() {
        return CurrencyName;
    }

    public String getCurrencyImage() {
        return CurrencyImage;
    }
}
