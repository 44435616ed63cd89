/*
 * Streams one chat answer over a raw HttpURLConnection. start runs read on a new worker thread,
 * which posts the JSON body and parses each data line into an increment. read replays each
 * increment to the listener one character at a time through a main-looper Handler. The volatile
 * mCancelled and mConnection are the state shared across threads: cancel sets the flag, drops
 * queued events and disconnects the connection on a separate thread. post checks the flag both
 * when it queues an event and when the event runs, so any error the worker hits after cancel is
 * dropped.
 */
package com.velrono.android.module.ruyi.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velrono.android.basicarc.network.http.HttpURLConnectionImpl;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.module.ruyi.bean.response.RYConversationDataBean;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * POSTs the Bundle as a JSON body and reads the streamed answer as server-sent events:
 * <pre>
 * data: {"content":"增量","message_id":"m1"}
 * data: {"error":"text","message_id":"m1"}
 * data: [DONE]
 * </pre>
 * Each content is an increment. The listener gets the whole text so far, one character more per
 * onData, then exactly one onDone or onError; all on the main thread. Nothing arrives after
 * cancel().
 */
public class RYStreamTask {

    public static final String TAG = RYStreamTask.class.getSimpleName();

    /**
     * The read timeout bounds each wait for more bytes, not the whole answer, so a long stream
     * lasts as long as data keeps coming within 60 s.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 15000;
    private static final int READ_TIMEOUT_MILLIS = 60000;
    private static final String DATA_PREFIX = "data:";
    private static final String DONE_MARKER = "[DONE]";

    public interface OnEventListener {

        void onData(RYConversationDataBean data, boolean isFirstChar);

        void onDone(String messageId);

        /**
         * messageId is null when the error comes before any event named one, for example a non-200
         * status or a failed connect.
         */
        void onError(String errorText, String messageId);
    }

    private final String mUrl;
    private final Map<String, String> mHeaders;
    private final Bundle mParams;
    private final OnEventListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by cancel on the caller's thread and read by the worker loop and by queued
     * runnables, so it is volatile.
     */
    private volatile boolean mCancelled;
    /**
     * Stays null if cancel runs before the worker opens the connection; then only the flag stops
     * the worker, at its next check.
     */
    private volatile HttpURLConnection mConnection;

    /**
     * context is not stored; only the other arguments are kept.
     */
    public RYStreamTask(Context context, String url, Map<String, String> headers, Bundle params, OnEventListener listener) {
        mUrl = url;
        mHeaders = headers;
        mParams = params;
        mListener = listener;
    }

    public void start() {
        new Thread(this::read, TAG).start();
    }

    public void cancel() {
        mCancelled = true;
        // The flag is set first, so a runnable queued just after this removal still finds it set
        // and does nothing.
        mMainHandler.removeCallbacksAndMessages(null);
        // Read once into a local so the null check and the disconnect see the same connection.
        final HttpURLConnection connection = mConnection;
        if (connection != null) {
            // Closing the socket can touch the network, so it is done off the main thread.
            new Thread(connection::disconnect, TAG).start();
        }
    }

    private void read() {
        String messageId = null;
        StringBuilder content = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            String body = HttpURLConnectionImpl.postParamsJsonString(mParams);
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // Published before the blocking write and reads so that cancel can disconnect this
            // connection while they wait.
            mConnection = connection;
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
            connection.setReadTimeout(READ_TIMEOUT_MILLIS);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Accept", "text/event-stream");
            if (mHeaders != null) {
                for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                    // A null header value is sent as an empty string instead of being passed on as
                    // null.
                    connection.setRequestProperty(header.getKey(), header.getValue() == null ? "" : header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            // A null body becomes an empty JSON object, encoded as UTF-8 to match the Content-Type
            // header.
            out.write((body == null ? "{}" : body).getBytes("UTF-8"));
            out.close();

            int code = connection.getResponseCode();
            // Any status other than 200, including redirects and 204, ends with an error such as
            // "HTTP 502" and no message id; finally still disconnects.
            if (code != HttpURLConnection.HTTP_OK) {
                postError("HTTP " + code, null);
                return;
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            // The flag is tested before each line, so after cancel at most the line being read is
            // handled; blank separator lines fail the prefix test below.
            while (!mCancelled && (line = reader.readLine()) != null) {
                if (!line.startsWith(DATA_PREFIX)) {
                    continue;
                }
                // Trimming accepts both "data:{...}" and "data: {...}".
                String data = line.substring(DATA_PREFIX.length()).trim();
                if (data.isEmpty()) {
                    continue;
                }
                // Done reports the last message id seen; any lines after the marker are never
                // read.
                if (DONE_MARKER.equals(data)) {
                    postDone(messageId);
                    return;
                }
                // A payload that is not a JSON object throws JSONException, which the catch
                // reports as an error after any text already delivered.
                JSONObject event = new JSONObject(data);
                // isNull is true for a missing key and for JSON null, so an event without
                // message_id keeps the id from earlier events.
                if (!event.isNull("message_id")) {
                    messageId = event.getString("message_id");
                }
                // An error event ends the stream even after content, and no done follows it.
                if (!event.isNull("error")) {
                    postError(event.getString("error"), messageId);
                    return;
                }
                // A missing content gives an empty increment, so an event that carries only a
                // message_id emits nothing.
                String increment = event.optString("content", "");
                int i = 0;
                while (i < increment.length()) {
                    // Steps by code point, not by char, so a surrogate pair is appended and sent
                    // whole; for example, "a" plus one emoji gives two onData calls, the second
                    // adding two chars.
                    int next = increment.offsetByCodePoints(i, 1);
                    // This is true only while nothing has been appended, which means the first
                    // character of the whole answer across all events.
                    boolean first = content.length() == 0;
                    content.append(increment, i, next);
                    // Each onData gets a new String snapshot, since the builder keeps changing on
                    // this thread after posting.
                    postData(content.toString(), first);
                    i = next;
                }
            }
            // The stream ended without the done marker: what arrived counts as the answer.
            if (content.length() > 0) {
                postDone(messageId);
            } else {
                // Also reached when cancel stops the loop before any text arrived; post then drops
                // this error.
                postError("empty stream", messageId);
            }
        } catch (Exception e) {
            VelronoLog.d(TAG, "read: " + e);
            // String.valueOf turns a null exception message into the text "null", so the listener
            // never receives null error text.
            postError(String.valueOf(e.getMessage()), messageId);
        } finally {
            if (connection != null) {
                // This runs on every exit, including the early returns for status, done and error
                // events.
                connection.disconnect();
            }
        }
    }

    private void postData(final String content, final boolean isFirstChar) {
        post(() -> mListener.onData(new RYConversationDataBean(content), isFirstChar));
    }

    private void postDone(final String messageId) {
        post(() -> mListener.onDone(messageId));
    }

    private void postError(final String errorText, final String messageId) {
        post(() -> mListener.onError(errorText, messageId));
    }

    private void post(final Runnable event) {
        // The first check avoids queuing after cancel; with a null listener the task delivers
        // nothing at all.
        if (mCancelled || mListener == null) {
            return;
        }
        mMainHandler.post(() -> {
            // Checked again on the main thread because cancel can run between queuing and running;
            // when cancel runs on the main thread, no callback follows it.
            if (!mCancelled) {
                event.run();
            }
        });
    }
}
