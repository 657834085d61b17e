// Stand-in for xUtils' HttpUtils, written for this project: one request on a background thread, answer on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final int TIMEOUT = 15000;

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String body = null;
                String msg;
                IOException error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        conn.setConnectTimeout(TIMEOUT);
                        conn.setReadTimeout(TIMEOUT);
                        conn.setRequestMethod(method.name());
                        // Params go out only with POST here, as the body; xUtils also sends a body
                        // with PUT and adds the params' query-string entries to the URL, which
                        // this stub drops.
                        if (method == HttpRequest.HttpMethod.POST) {
                            conn.setDoOutput(true);
                            conn.setRequestProperty("Content-Type", params.getContentType());
                            OutputStream out = conn.getOutputStream();
                            params.writeTo(out);
                            out.close();
                        }
                        code = conn.getResponseCode();
                        msg = conn.getResponseMessage();
                        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                        body = in == null ? "" : read(in);
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    error = e;
                    msg = e.getMessage();
                }
                final boolean ok = error == null && code >= 200 && code < 300;
                final String result = body;
                final String message = msg;
                final HttpException exception = ok ? null : new HttpException(error == null ? "HTTP " + code : message, error);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only onSuccess or onFailure is called here; xUtils also calls onStart
                        // before the request.
                        if (ok) {
                            callBack.onSuccess(new ResponseInfo<String>(result));
                        } else {
                            callBack.onFailure(exception, message);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
