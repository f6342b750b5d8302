/*
 * Contract for push registration: register a device for a site, client and categories, and
 * unregister by id.
 */
package com.weldaza.fma.feature.notifications.data

import pushregistration.RegisterUserResult
import pushregistration.UnregisterUserResult

interface PushNotificationRepository {
    suspend fun register(siteId: Int, clientId: Int, token: String, categories: List<String>): RegisterUserResult

    suspend fun unregister(mobileUserId: String): UnregisterUserResult
}
