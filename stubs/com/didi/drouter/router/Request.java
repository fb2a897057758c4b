package com.didi.drouter.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.didi.drouter.api.DRouter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for DRouter's Request: a link to route. start() hands it to the handler registered for
 * scheme://host/path on the handler's thread, or else opens it as an ACTION_VIEW intent.
 */
public class Request {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final Uri uri;

    public Request(String uri) {
        this.uri = Uri.parse(uri);
    }

    public Uri getUri() {
        return uri;
    }

    public String getString(String key) {
        return uri.getQueryParameter(key);
    }

    public Result start(Context context) {
        DRouter.Route route = DRouter.find(uri);
        if (route == null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return new Result(this, true);
            } catch (ActivityNotFoundException e) {
                return new Result(this, false);
            }
        }
        Result result = new Result(this, true);
        Runnable run = () -> route.handler.handle(this, result);
        if (route.thread == 2) {
            WORKER.execute(run);
        } else if (route.thread == 1 && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(run);
        } else {
            run.run();
        }
        return result;
    }
}
