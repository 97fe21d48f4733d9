/*
 * Holds a name pair and a price for one mobile entry, read from the MobileNameEn, MobileNameFa and
 * MobilePrice keys of a JSON object; a missing or unconvertible key throws JSONException.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileModel {
    private String MobileNameEn;
    private String MobileNameFa;
    private double MobilePrice;

    public MobileModel(JSONObject data) throws JSONException {
        this.MobileNameEn = data.getString("MobileNameEn");
        this.MobileNameFa = data.getString("MobileNameFa");
        this.MobilePrice = data.getDouble("MobilePrice");
    }

    public String getMobileNameEn() {
        return MobileNameEn;
    }
    public String getMobileNameFa() {
        return MobileNameFa;
    }
    public double getMobilePrice() {
        return MobilePrice;
    }
}
