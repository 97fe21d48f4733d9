package app.callback;

import api.ResultListener;

import org.json.JSONObject;

/**
 * A listener for requests whose answer is not used.
 */
public final class ResultCallback extends ResultListener {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
    }
}
