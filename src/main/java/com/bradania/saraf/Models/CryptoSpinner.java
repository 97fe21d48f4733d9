/*
 * Reads the CryptoEnName, CryptoName and CryptoImage keys that Crypto also reads and keeps only
 * these three strings, so the same JSON object can build either type.
 */
package com.bradania.saraf.Models;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptoSpinner {
    private String CryptoNameEn;
    private String CryptoNameFa;
    private String CryptoImage;

    /**
     * Any absent key throws JSONException.
     */
    public CryptoSpinner(JSONObject data) throws JSONException {
        this.CryptoNameEn = data.getString("CryptoEnName");
        this.CryptoNameFa = data.getString("CryptoName");
        this.CryptoImage = data.getString("CryptoImage");
    }

    public String getCryptoNameEn() { return CryptoNameEn; }
    public String getCryptoNameFa() { return CryptoNameFa; }
    public String getCryptoImage() { return CryptoImage; }
}
