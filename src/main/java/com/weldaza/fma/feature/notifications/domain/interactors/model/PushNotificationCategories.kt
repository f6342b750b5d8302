package com.weldaza.fma.feature.notifications.domain.interactors.model

/**
 * The push categories; the key names each one in the preference file and at registration.
 */
enum class PushNotificationCategories {
    ALL_CLASS_V1,
    CLASS_CREATED,
    CLASS_CANCELED;

    fun key() = name
}
