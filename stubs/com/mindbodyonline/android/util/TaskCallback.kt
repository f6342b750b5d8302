// Stand-in for the maker's own Android library (not served): a small working replacement of the
// callback type that the signature screen imports.
package com.mindbodyonline.android.util

interface TaskCallback {
    fun onTaskResult(result: Any?)

    /** Implementations delegate to TaskCallbackHelper.cancel, the library's default. */
    fun cancel()
}
