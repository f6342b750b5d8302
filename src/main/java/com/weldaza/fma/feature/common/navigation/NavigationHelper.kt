package com.weldaza.fma.feature.common.navigation

import android.app.Activity
import androidx.navigation.NavController

object NavigationHelper {
    /** Pops the back stack, or finishes the activity at its first screen. */
    fun navigateBack(navController: NavController, activity: Activity) {
        if (!navController.popBackStack()) {
            activity.finish()
        }
    }
}
