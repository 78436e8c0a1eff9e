/*
 * Sends one json body by HTTP POST, with a json content type and the app's package name as user
 * agent, repeating up to a given number of attempts. Each attempt's status code and answer text go
 * to the handler. The Response the handler returns decides whether to stop or retry, and how long
 * to wait before the next attempt.
 */
package c.sdk.core.net.upload;

import android.content.Context;
import android.net.Uri;

import app.json.wrap.JsonObjectWrapper;
import app.json.wrap.JsonValue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a json body to a uri and hands each answer, parsed as a json object, to a ResponseHandler.
 */
public final class UploadTask {

    public final Context context;
    public final Uri uri;
    public final JsonValue body;

    public UploadTask(Context context, Uri uri, JsonValue body) {
        this.context = context;
        this.uri = uri;
        this.body = body;
    }

    /**
     * Tries up to attempts times while the handler asks for a retry.
     */
    public void send(int attempts, int timeoutMillis, ResponseHandler handler) {
        // With attempts of zero or less the loop never runs and the handler is never called.
        for (int attempt = 1; attempt <= attempts; attempt++) {
            int code = 0;
            String text = "";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("User-Agent", context.getPackageName());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                code = connection.getResponseCode();
                // Codes of 400 and above carry their body on the error stream, which can be null.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                if (in != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    text = bytes.toString("UTF-8");
                }
                connection.disconnect();
            } catch (Exception ignored) {
                // No answer: reported with code 0.
            }
            // An exception leaves code 0, which counts as no success, and leaves the text empty;
            // that empty text goes to parseOrEmpty like any other answer.
            boolean success = code >= 200 && code < 300;
            Response response = handler.onResponse(code, success, JsonValue.wrap(JsonObjectWrapper.parseOrEmpty(text)));
            // Done wins over retry, and a handler asking for neither also ends the attempts.
            if (response.done || !response.retry) {
                return;
            }
            // There is no wait after the last attempt, and an interrupt during the wait ends the
            // attempts without calling the handler again.
            if (attempt < attempts) {
                try {
                    Thread.sleep(response.retryDelayMillis);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
