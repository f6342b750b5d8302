/*
 * Push notification kinds, each with a fixed English title and subtitle for display.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.model

enum class PushNotificationType(val title: String, val subtitle: String) {
    ALL_CLASS("All Class Notifications", "Enable to get notified about your classes"),
    CLASS_BOOKED("Class Booked", "Enable to get notified when you have been booked for a class"),
    CLASS_CANCELED("Class Cancelled", "Enable to get notified when you have been removed from a class"),
}
