/*
 * Adapts the signature view's TaskCallback into a call on SignatureEntryActivity, passing along
 * the MotionEvent that started the stroke.
 */
package com.weldaza.fma.views;

import taskcallbacks.TaskCallbackHelper;

import android.view.MotionEvent;

import com.mindbodyonline.android.util.TaskCallback;

public final class SignatureStartedCallback implements TaskCallback {
    public final SignatureEntryActivity activity;

    public SignatureStartedCallback(SignatureEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskResult(Object result) {
        // The result is cast to MotionEvent, so anything else delivered here throws
        // ClassCastException.
        SignatureEntryActivity.notifySignatureStarted(activity, (MotionEvent)result);
    }

    @Override
    public void cancel() {
        // Cancellation is delegated to TaskCallbackHelper.
        TaskCallbackHelper.cancel(this);
    }
}
