// Stand-in for the eukaprotech networking client's AsyncConnection (not served by the registries): a small working HTTP client.
package com.eukaprotech.networking;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * POSTs the parameters as a URL-encoded form with the given headers on a background thread. The
 * handler hears, on the main thread, onStart, then onSucceed (2xx) or onFail, then onComplete.
 * Requests run one at a time, in the order they were made (as AsyncTask's default executor does).
 */
public class AsyncConnection {

    private static final ExecutorService requests = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "AsyncConnection");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void post(String url, HashMap<String, String> headers, Parameters parameters, AsyncConnectionHandler handler) {
        mainHandler.post(handler::onStart);
        requests.execute(() -> {
            int status = 0;
            HashMap<String, String> responseHeaders = new HashMap<>();
            byte[] body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                if (headers != null)
                    for (Map.Entry<String, String> header : headers.entrySet())
                        connection.setRequestProperty(header.getKey(), header.getValue());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form(parameters).getBytes(StandardCharsets.UTF_8));
                }
                status = connection.getResponseCode();
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet())
                    if (header.getKey() != null && !header.getValue().isEmpty())
                        responseHeaders.put(header.getKey(), header.getValue().get(0));
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                body = in == null ? new byte[0] : readAll(in);
                connection.disconnect();
                if (status >= 200 && status < 300) {
                    byte[] result = body;
                    int code = status;
                    mainHandler.post(() -> {
                        handler.onSucceed(code, responseHeaders, result);
                        handler.onComplete();
                    });
                    return;
                }
                fail(handler, status, responseHeaders, body, new IOException("HTTP " + status));
            } catch (IOException e) {
                fail(handler, status, responseHeaders, body, e);
            }
        });
    }

    private void fail(AsyncConnectionHandler handler, int status, HashMap<String, String> headers, byte[] body, Exception e) {
        mainHandler.post(() -> {
            handler.onFail(status, headers, body, e);
            handler.onComplete();
        });
    }

    private static String form(Parameters parameters) throws IOException {
        StringBuilder form = new StringBuilder();
        if (parameters != null)
            for (Map.Entry<String, Object> field : parameters.entrySet()) {
                if (form.length() > 0)
                    form.append('&');
                form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
            }
        return form.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
