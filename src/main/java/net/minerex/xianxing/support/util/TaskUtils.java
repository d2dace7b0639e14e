/*
 * Helpers that start an AsyncTask on the shared thread pool and check whether a task has ended.
 */
package net.minerex.xianxing.support.util;

import android.os.AsyncTask;

public class TaskUtils {

    private TaskUtils() {
    }

    /**
     * 在线程池中并行执行，不在 AsyncTask 的串行队列里排队
     */
    @SafeVarargs
    public static <Params, Progress, Result> void executeAsyncTask(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        // executeOnExecutor with the pool lets several tasks run at the same time.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * 任务为 null 或已结束时为 true
     */
    public static boolean isAsynctaskFinished(AsyncTask<?, ?, ?> task) {
        // A null task counts as finished, so callers can check whether to start it without a
        // separate null check.
        return task == null || task.getStatus() == AsyncTask.Status.FINISHED;
    }
}
