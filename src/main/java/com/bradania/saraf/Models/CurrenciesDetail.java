/*
 * Holds price figures for one currency, all parsed as doubles from a JSON object and exposed
 * read-only through getters.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrenciesDetail {
    private double currentPrice;
    private double min;
    private double max;
    private double changes;
    private double rialPrice;

    /**
     * Field rialPrice comes from key rial, while the other fields match their key names; any
     * missing or non-numeric key throws JSONException.
     */
    public CurrenciesDetail(JSONObject data) throws JSONException {
        this.currentPrice = data.getDouble("currentPrice");
        this.min = data.getDouble("min");
        this.max = data.getDouble("max");
        this.changes = data.getDouble("changes");
        this.rialPrice = data.getDouble("rial");
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getChanges() {
        return changes;
    }

    public double getRialPrice() {
        return rialPrice;
    }
}
