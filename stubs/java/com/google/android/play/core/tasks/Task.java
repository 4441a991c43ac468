// Stand-in for Play Core's Task: the outcome of an app-store request; the stand-in's tasks are complete when made, and listeners are told on the main thread.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<ResultT> {

    private final ResultT result;

    Task(ResultT result) {
        this.result = result;
    }

    /**
     * A task that has finished with the given result.
     */
    public static <ResultT> Task<ResultT> completed(ResultT result) {
        return new Task<>(result);
    }

    public boolean isSuccessful() {
        // Always true here; a Play Core task that failed gives false.
        return true;
    }

    public ResultT getResult() {
        return result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
