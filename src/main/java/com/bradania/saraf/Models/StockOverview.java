/*
 * Holds one stock summary read from a JSON object: a name and three doubles for value, changes and
 * percentage, under keys named exactly like the fields.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class StockOverview {
    private String StockName;
    private double StockValue;
    private double StockChanges;
    private double StockPercentage;

    /**
     * Throws JSONException when a key is missing or a number can't be converted.
     */
    public StockOverview(JSONObject data) throws JSONException {
        this.StockName = data.getString("StockName");
        this.StockValue = data.getDouble("StockValue");
        this.StockChanges = data.getDouble("StockChanges");
        this.StockPercentage = data.getDouble("StockPercentage");
    }

    public String getStockName() {
        return StockName;
    }

    public double getStockValue() {
        return StockValue;
    }

    public double getStockChanges() {
        return StockChanges;
    }

    public double getStockPercentage() {
        return StockPercentage;
    }
}
