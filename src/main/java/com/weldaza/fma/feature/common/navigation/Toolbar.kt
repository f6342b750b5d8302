/*
 * Wires an AppCompat toolbar to a navigation controller. The title is read once, at setup, so it
 * does not follow later destination changes.
 */
package com.weldaza.fma.feature.common.navigation

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController

/** Titles the toolbar with the current destination's label; its back arrow navigates back. */
fun setupToolbar(toolbar: Toolbar, navController: NavController, activity: Activity) {
    // The label is null when there is no current destination, which leaves the toolbar untitled.
    toolbar.title = navController.currentDestination?.label
    toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    setNavigationClickListener(toolbar) { NavigationHelper.navigateBack(navController, activity) }
}

fun setNavigationClickListener(toolbar: Toolbar, listener: View.OnClickListener) {
    toolbar.setNavigationOnClickListener(listener)
}
