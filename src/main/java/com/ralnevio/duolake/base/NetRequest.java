package com.ralnevio.duolake.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnevio.duolake.data.helper.NetStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one request path of the request helpers: a form POST to the server off the main thread,
 * a {"info": status, "msg": payload} reply, the payload read by Gson into the caller's type on
 * status "500", and the answer handed to the caller's dispatchNetResponse on the main thread.
 * On another status the parsed slot carries the server's message; an I/O failure gives "-2".
 * A Handler caller gets instead a Message whose what is the request id and whose obj is a
 * NetStatus.
 */
public class NetRequest {

    /** Success status of this server. */
    public static final String OK = "500";

    /**
     * A cached pool gives each concurrent request its own thread and reuses idle ones.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * Replies are posted through the main looper so callers may update views directly.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    /**
     * The server's base address: the system property duolake.server, else the app's own host.
     */
    public static String server() {
        // The property is read on every request, so setting it switches the server for later
        // calls.
        return System.getProperty("duolake.server", "http://www.app-portal.example");
    }

    /**
     * Posts params (name, value, name, value ...; null values left out) to path and answers the
     * caller, a BaseActivity, BaseFragment or Handler, with requestId. type is what the payload of a "500"
     * reply becomes (null: left as the raw reply).
     */
    public static void post(final Object caller, final int requestId, final String path, final Type type,
            final Object... params) {
        // Network work must stay off the main thread, where Android refuses it.
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                String status;
                String body = null;
                Object parsed;
                try {
                    body = send(path, params);
                    JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
                    // info must be present, and its text decides which branch runs.
                    status = reply.get("info").getAsString();
                    JsonElement msg = reply.get("msg");
                    if (!OK.equals(status)) {
                        // An error payload becomes text. A missing or null msg gives "", a
                        // primitive gives its value, and an object or array gives its JSON.
                        parsed = msg == null || msg.isJsonNull() ? "" : msg.isJsonPrimitive() ? msg.getAsString() : msg.toString();
                    } else {
                        // With a type, only msg is parsed. Without one, ext is the whole reply
                        // body, the same as text.
                        parsed = type == null ? body : GSON.fromJson(msg, type);
                    }
                } catch (IOException e) {
                    // "-2" marks a transport failure, and body may still be null. ImConnection
                    // treats it as disconnected.
                    status = "-2";
                    parsed = e.toString();
                }
                final String code = status;
                final String text = body;
                final Object ext = parsed;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (caller instanceof Handler) {
                            NetStatus status = new NetStatus();
                            status.info = code;
                            status.json = text;
                            status.object = ext;
                            ((Handler) caller).obtainMessage(requestId, status).sendToTarget();
                        } else if (caller instanceof BaseActivity) {
                            ((BaseActivity) caller).dispatchNetResponse(code, requestId, text, ext);
                        } else {
                            ((BaseFragment) caller).dispatchNetResponse(code, requestId, text, ext);
                        }
                    }
                });
            }
        });
    }

    private static String send(String path, Object[] params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Params are read as pairs. A trailing name without a value is dropped, as is any pair
        // whose value is null. Names are not encoded.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            // For example, ("uid", 7, "q", "a b") gives uid=7&q=a+b.
            form.append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
        }
        // path is appended as it stands, so it must begin with '/'.
        HttpURLConnection conn = (HttpURLConnection) new URL(server() + path).openConnection();
        try {
            // The limits are 10 s to connect and 20 s for each read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws for HTTP error codes, and the caller then reports that as
            // "-2".
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
