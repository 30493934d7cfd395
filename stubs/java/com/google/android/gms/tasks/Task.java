// Stand-in for Google Play services tasks (not served by Maven): a task that is already complete
// with its result.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult mResult;

    public Task(TResult result) {
        mResult = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return mResult;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
