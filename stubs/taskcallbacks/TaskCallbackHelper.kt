// Stand-in for the maker's own Android library (not served): the default cancel of TaskCallback.
package taskcallbacks

import com.mindbodyonline.android.util.TaskCallback
import java.util.Collections
import java.util.WeakHashMap

object TaskCallbackHelper {
    private val cancelled = Collections.newSetFromMap(WeakHashMap<TaskCallback, Boolean>())

    /** A cancelled callback is no longer given results. */
    @JvmStatic
    fun cancel(callback: TaskCallback) {
        cancelled += callback
    }

    fun isCancelled(callback: TaskCallback) = callback in cancelled
}
