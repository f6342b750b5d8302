package com.weldaza.fma.util

import androidx.fragment.app.FragmentActivity

object NavigationActivityHelper {
    /** Rebuilds the activity and its navigation, e.g. after the app language changed. */
    @JvmStatic
    fun recreate(activity: FragmentActivity) = activity.recreate()
}
