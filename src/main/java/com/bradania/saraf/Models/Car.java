/*
 * Holds one car's name and price, read from the CarName and CarPrice keys.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class Car {
    private String CarName;
    private double CarPrice;

    /**
     * A missing key or a price that is not numeric throws JSONException.
     */
    public Car(JSONObject data) throws JSONException {
        this.CarName = data.getString("CarName");
        this.CarPrice = data.getDouble("CarPrice");
    }

    public String getCarName() {
        return CarName;
    }

    public double getCarPrice() {
        return CarPrice;
    }
}
