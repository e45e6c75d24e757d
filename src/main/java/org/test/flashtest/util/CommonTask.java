/*
 * Base for background tasks that adds a single launcher, startTask.
 */
package org.test.flashtest.util;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks: startTask runs doInBackground on the shared thread pool,
 * so tasks of different kinds do not wait for each other.
 */
public abstract class CommonTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> startTask(Params... params) {
        // executeOnExecutor with the thread pool lets tasks run in parallel; plain execute would
        // queue them on one thread.
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
