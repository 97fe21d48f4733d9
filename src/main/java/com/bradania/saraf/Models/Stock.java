/*
 * Holds one stock row read from a JSON object: three identifying strings and three numeric values,
 * with field names matching their JSON keys exactly.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class Stock {
    private String StockCode;
    private String StockNamad;
    private String StockName;
    private double FeeAkharin;
    private double TaqirAkharin;
    private double DarsadAkharin;

    /**
     * The three strings are read before the numbers; any absent key, or a FeeAkharin, TaqirAkharin
     * or DarsadAkharin value that won't convert to double, throws JSONException and no object is
     * built.
     */
    public Stock(JSONObject data) throws JSONException {
        this.StockCode = data.getString("StockCode");
        this.StockNamad = data.getString("StockNamad");
        this.StockName = data.getString("StockName");
        this.FeeAkharin = data.getDouble("FeeAkharin");
        this.TaqirAkharin = data.getDouble("TaqirAkharin");
        this.DarsadAkharin = data.getDouble("DarsadAkharin");
    }

    public String getStockCode() {
        return StockCode;
    }

    public String getStockNamad() {
        return StockNamad;
    }

    public String getStockName() {
        return StockName;
    }

    public double getFeeAkharin() {
        return FeeAkharin;
    }

    public double getTaqirAkharin() {
        return TaqirAkharin;
    }

    public double getDarsadAkharin() {
        return DarsadAkharin;
    }
}
