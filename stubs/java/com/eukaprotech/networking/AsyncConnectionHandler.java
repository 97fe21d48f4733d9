// Stand-in for the eukaprotech networking client's AsyncConnectionHandler (not served by the registries): the callbacks of a request.
package com.eukaprotech.networking;

import java.util.HashMap;

public abstract class AsyncConnectionHandler {

    public abstract void onStart();

    public abstract void onSucceed(int statusCode, HashMap<String, String> headers, byte[] body);

    public abstract void onFail(int statusCode, HashMap<String, String> headers, byte[] body, Exception exception);

    public abstract void onComplete();
}
