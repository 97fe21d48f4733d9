/*
 * Keeps three strings from a JSON object, read from the CurrencyEnName, CurrencyName and
 * CurrencyImage keys and stored in fields whose names end in En and Fa instead.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencySpinner {
    private String CurrencyNameEn;
    private String CurrencyNameFa;
    private String CurrencyImage;

    /**
     * Throws JSONException if any of the three keys is missing.
     */
    public CurrencySpinner(JSONObject data) throws JSONException {
        this.CurrencyNameEn = data.getString("CurrencyEnName");
        this.CurrencyNameFa = data.getString("CurrencyName");
        this.CurrencyImage = data.getString("CurrencyImage");
    }

    public String getCurrencyNameEn() { return CurrencyNameEn; }
    public String getCurrencyNameFa() { return CurrencyNameFa; }
    public String getCurrencyImage() { return CurrencyImage; }
}
