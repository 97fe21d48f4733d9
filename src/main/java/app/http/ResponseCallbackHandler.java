/*
 * Adapts the async HTTP library's JSON callbacks to a ResultListener. Finish and success are
 * forwarded, with success passing on the parsed JSONObject. A failure prints the error's stack
 * trace and then calls onFailure with no arguments.
 */
package app.http;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import api.ResultListener;

public final class ResponseCallbackHandler extends JsonHttpResponseHandler {

    public final ResultListener target;

    public ResponseCallbackHandler(ResultListener target) {

        this.target = target;
    }

    @Override
    public void onFinish() {

        this.target.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject data) {

		this.target.onSuccess(data);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject data) {

        error.printStackTrace();

        this.target.onFailure();

        // The listener has already been told of the failure, and a null body or one without an
        // error key ends the method here.
        if (data != null && data.has("error")) {

            try {

                // Only checks that the error entry can be read as a string
                data.getString("error");

            } catch (JSONException e) {

                return;
            }
        }
    }
}
