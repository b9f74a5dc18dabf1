package com.google.android.gms.common.api;

/** Stand-in for Google Play services' pending result: it holds the answer and hands it to the callback. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
