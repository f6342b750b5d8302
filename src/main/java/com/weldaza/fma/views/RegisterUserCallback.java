/*
 * Receives the outcome of the push-registration coroutine that SettingsFragment starts when
 * notifications are switched on, with the fragment kept for reference.
 */
package com.weldaza.fma.views;

import androidx.annotation.NonNull;

import pushregistration.RegisterUserResult;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;

class RegisterUserCallback implements Continuation<RegisterUserResult> {
    final SettingsFragment fragment;

    RegisterUserCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public CoroutineContext getContext() {
        // Resumption is dispatched to the Android main thread, so any UI work added in resumeWith
        // runs there.
        return Dispatchers.getMain();
    }

    @Override
    public void resumeWith(@NonNull Object result) {

    }
}
