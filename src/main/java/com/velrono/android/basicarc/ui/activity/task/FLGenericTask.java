package com.velrono.android.basicarc.ui.activity.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrono.android.basicarc.network.http.HttpException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * A background task: {@link #getContent()} runs on a worker thread, and the hooks run on the
 * main thread in the order onTaskBegin, then onSuccess or the two error hooks, then
 * onTaskFinished. After {@link #cancelAndClean()} no hook runs any more.
 */
public abstract class FLGenericTask implements FLWorkerCleaner {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "FLGenericTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected Context ctx;

    private volatile boolean cancelled;
    private Future<?> future;

    public FLGenericTask(Context context) {
        this.ctx = context;
    }

    /** Does the work on the worker thread; its result goes to {@link #onSuccess(Object)}. */
    protected abstract Object getContent() throws HttpException;

    protected void onSuccess(Object result) {
    }

    /** Called on failure with the error code and the error message. */
    protected void onAnyError(int errType, String statusCode) {
    }

    /** Called on failure right after {@link #onAnyError(int, String)}. */
    protected void onAnyErrorWithLog(int errType, String statusCode, String message) {
    }

    protected void onTaskBegin() {
    }

    protected void onTaskFinished() {
    }

    /** Starts the task. */
    public void execute2() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    onTaskBegin();
                }
            }
        });
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                doInBackground();
            }
        });
    }

    /** Cancels the task; none of the hooks is called afterwards. */
    public void cancelAndClean() {
        cancelled = true;
        if (future != null) {
            future.cancel(true);
        }
    }

    private void doInBackground() {
        if (cancelled) {
            return;
        }
        try {
            final Object result = getContent();
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (cancelled) {
                        return;
                    }
                    onSuccess(result);
                    onTaskFinished();
                }
            });
        } catch (HttpException e) {
            postError(e.getStatusCode(), e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            postError(-1, e.getMessage());
        }
    }

    private void postError(final int errType, final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                onAnyError(errType, message);
                onAnyErrorWithLog(errType, message, message);
                onTaskFinished();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
