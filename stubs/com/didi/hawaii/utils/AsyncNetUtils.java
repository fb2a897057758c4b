// Stand-in for the map SDK's (hawaii) async HTTP helper: a GET through OkHttp, answered on OkHttp's thread.
package com.didi.hawaii.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AsyncNetUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private AsyncNetUtils() {
    }

    public interface Callback {
        void onSuccess(byte[] result);

        void onFailed(int code, Exception exception);
    }

    public static void doGet(String url, final Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(-1, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        callback.onFailed(response.code(), new IOException("HTTP " + response.code()));
                        return;
                    }
                    byte[] body = response.body().bytes();
                    callback.onSuccess(body);
                } catch (IOException e) {
                    callback.onFailed(response.code(), e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
