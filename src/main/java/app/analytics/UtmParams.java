/*
 * Carries where an install came from, meaning the referral URL and the source, medium, campaign
 * and content fields, and turns it into a JSON string.
 */
package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where an install came from: the referral URL and its UTM fields.
 */
public final class UtmParams {
    public String referrer;
    public String source;
    public String medium;
    public String campaign;
    public String content;

    /**
     * The int is not stored, so all fields start null; serialize then leaves them out, since
     * JSONObject.put with a null value drops the key.
     */
    public UtmParams(int kind) {
    }

    public UtmParams(String source, String medium, String campaign, String content) {
        this.source = source;
        this.medium = medium;
        this.campaign = campaign;
        this.content = content;
    }

    public String serialize() {
        try {
            return new JSONObject().put("referrer", referrer).put("source", source).put("medium", medium)
                    .put("campaign", campaign).put("content", content).toString();
        } catch (JSONException e) {
            // The keys are literals and the values are strings or null, so this empty-object
            // fallback only covers the checked exception.
            return "{}";
        }
    }
}
