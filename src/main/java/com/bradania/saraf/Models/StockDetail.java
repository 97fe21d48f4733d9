/*
 * Holds the detailed figures for one stock, parsed from a JSON object whose keys start in lower
 * case while the fields start with a capital; two string fields and ten doubles are filled once
 * and exposed only through getters.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class StockDetail {
    /**
     * Read from key stockName, not from a key named after this field.
     */
    private String StockNamad;
    /**
     * Read from key marketName, so getStockName returns the marketName value and getStockNamad
     * returns the stockName value.
     */
    private String StockName;
    private double Hajm;
    private double Arzesh;
    private double BestSell;
    private double BestBuy;
    private double ChangePayani;
    private double ChangeAkharin;
    private double FeePayani;
    private double FeeAkharin;
    private double MinDay;
    private double MaxDay;

    /**
     * All twelve keys must exist and the ten numeric ones must convert to double, otherwise
     * JSONException is thrown.
     */
    public StockDetail(JSONObject data) throws JSONException {
        this.StockNamad = data.getString("stockName");
        this.StockName = data.getString("marketName");
        this.Hajm = data.getDouble("hajm");
        this.Arzesh = data.getDouble("arzesh");
        this.BestSell = data.getDouble("bestSell");
        this.BestBuy = data.getDouble("bestBuy");
        this.ChangePayani = data.getDouble("changePayani");
        this.ChangeAkharin = data.getDouble("changeAkharin");
        this.FeePayani = data.getDouble("feePayani");
        this.FeeAkharin = data.getDouble("feeAkharin");
        this.MinDay = data.getDouble("minDay");
        this.MaxDay = data.getDouble("maxDay");
    }

    public String getStockNamad() {
        return StockNamad;
    }

    public String getStockName() {
        return StockName;
    }

    public double getHajm() {
        return Hajm;
    }

    public double getArzesh() {
        return Arzesh;
    }

    public double getBestSell() {
        return BestSell;
    }

    public double getBestBuy() {
        return BestBuy;
    }

    public double getChangePayani() {
        return ChangePayani;
    }

    public double getChangeAkharin() {
        return ChangeAkharin;
    }

    public double getFeePayani() {
        return FeePayani;
    }

    public double getFeeAkharin() {
        return FeeAkharin;
    }

    public double getMinDay() {
        return MinDay;
    }

    public double getMaxDay() {
        return MaxDay;
    }
}
