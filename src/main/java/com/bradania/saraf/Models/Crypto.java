/*
 * Wraps one cryptocurrency entry parsed from a JSON object into fields that only getters expose,
 * so nothing changes them after construction.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class Crypto {
    private String CryptoEnName;
    private double CurrentPrice;
    private double OneHourChanges;
    private String CryptoName;
    private String CryptoImage;

    /**
     * All five keys are read at once, so a missing key or a price that org.json can't convert to
     * double throws JSONException and no half-filled object is returned.
     */
    public Crypto(JSONObject data) throws JSONException {
        this.CryptoEnName = data.getString("CryptoEnName");
        this.CurrentPrice = data.getDouble("CurrentPrice");
        this.OneHourChanges = data.getDouble("OneHourChanges");
        this.CryptoName = data.getString("CryptoName");
        this.CryptoImage = data.getString("CryptoImage");
    }

    public String getCryptoEnName() {
        return CryptoEnName;
    }

    public double getCurrentPrice() {
        return CurrentPrice;
    }

    public double getOneHourChanges() {
        return OneHourChanges;
    }

    public String getCryptoName() {
        return CryptoName;
    }

    public String getCryptoImage() {
        return CryptoImage;
    }
}
