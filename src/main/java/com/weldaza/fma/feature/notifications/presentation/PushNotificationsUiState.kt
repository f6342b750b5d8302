/*
 * Screen states for push notification settings: loading, loaded, error and saved after
 * re-registration.
 */
package com.weldaza.fma.feature.notifications.presentation

sealed class PushNotificationsUiState {
    object Loading : PushNotificationsUiState()
    object Loaded : PushNotificationsUiState()
    object Error : PushNotificationsUiState()
    object Saved : PushNotificationsUiState()
}
