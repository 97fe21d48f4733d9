package api;

import org.json.JSONObject;

/**
 * What a request's answer is handed to (through app.http.ResponseCallbackHandler).
 */
public abstract class ResultListener {

    public abstract void onSuccess(JSONObject response);

    public abstract void onFailure();

    public abstract void onFinish();
}
