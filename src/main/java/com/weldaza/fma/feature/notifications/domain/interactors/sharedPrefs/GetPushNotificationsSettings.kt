/*
 * Produces the three settings rows, each pairing a notification type with its stored on/off flag.
 * It reads the same preferences file that the registration categories come from.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import com.weldaza.fma.feature.notifications.domain.interactors.model.PushNotificationCategories
import com.weldaza.fma.feature.notifications.domain.interactors.model.PushNotificationType
import settings.PushNotificationItem
import domain.UseCase
import domain.invoke

class GetPushNotificationsSettings(
    private val getSharedPrefName: GetPushNotificationsSharedPrefName,
    private val context: Context
) : UseCase<Unit, List<PushNotificationItem>> {

    override suspend fun invoke(param: Unit): List<PushNotificationItem> {
        val preferences = context.getSharedPreferences(getSharedPrefName(), Context.MODE_PRIVATE)

        // The row order is fixed as all-class, booked, canceled, and the booked row reads the
        // CLASS_CREATED key. The all-class flag appears here but is not among the keys
        // GetPushNotificationCategories returns. Missing keys read as false.
        return listOf(
            PushNotificationItem(
                PushNotificationType.ALL_CLASS,
                preferences.getBoolean(PushNotificationCategories.ALL_CLASS_V1.key(), false)
            ),
            PushNotificationItem(
                PushNotificationType.CLASS_BOOKED,
                preferences.getBoolean(PushNotificationCategories.CLASS_CREATED.key(), false)
            ),
            PushNotificationItem(
                PushNotificationType.CLASS_CANCELED,
                preferences.getBoolean(PushNotificationCategories.CLASS_CANCELED.key(), false)
            )
        )
    }
}
