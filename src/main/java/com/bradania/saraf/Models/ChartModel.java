/*
 * Holds one chart point read from a JSON object's id, time and price keys; the constructor throws
 * JSONException if a key is missing or its value won't convert.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartModel {
    private int EntityId;
    private String EntityTime;
    private double EntityPrice;

    public ChartModel(JSONObject data) throws JSONException {
        this.EntityId = data.getInt("id");
        this.EntityTime = data.getString("time");
        this.EntityPrice = data.getDouble("price");
    }

    public int getEntityId() { return EntityId; }
    public String getEntityTime() { return EntityTime; }
    public double getEntityPrice() { return EntityPrice; }
}
