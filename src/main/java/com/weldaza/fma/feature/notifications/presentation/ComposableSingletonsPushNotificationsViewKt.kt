/*
 * Holds fixed composable lambdas for the push notifications screen: two empty slots and two
 * NotificationSwitchItem rows on a surface background with no-op handlers.
 */
package com.weldaza.fma.feature.notifications.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsPushNotificationsViewKt {
    // Empty slots for the push notifications screen
    val emptyTopBar: @Composable () -> Unit = {}

    val emptyContent: @Composable (PaddingValues) -> Unit = {}

    /**
     * Passes false and no description, and its trailing lambda does nothing.
     */
    val allClassNotificationsItem: @Composable () -> Unit = {
        NotificationSwitchItem(
            "All Class Notifications",
            false,
            Modifier.background(MaterialTheme.colors.surface)
        ) {}
    }

    /**
     * Passes true where the item above passes false, and adds a description text as the fourth
     * argument.
     */
    val classBookedItem: @Composable () -> Unit = {
        NotificationSwitchItem(
            "Class Booked",
            true,
            Modifier.background(MaterialTheme.colors.surface),
            "Enable to get notified when you have been booked for a class"
        ) {}
    }
}
