/*
 * Builds the list of category keys that RegisterUser sends, by checking each category's boolean
 * flag in the push-notification preferences file.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import android.content.SharedPreferences
import com.weldaza.fma.feature.notifications.domain.interactors.model.PushNotificationCategories
import domain.UseCase
import domain.invoke

class GetPushNotificationCategories(
    private val getSharedPrefName: GetPushNotificationsSharedPrefName,
    private val context: Context
) : UseCase<Unit, List<String>> {

    override suspend fun invoke(param: Unit): List<String> {
        val values = mutableListOf<String>()
        val prefs: SharedPreferences = context.getSharedPreferences(getSharedPrefName(), Context.MODE_PRIVATE)
        // Flags default to false, so an empty or cleared file yields an empty list. With both
        // flags on, the result holds the created key and then the canceled key, in that order.
        if (prefs.getBoolean(PushNotificationCategories.CLASS_CREATED.key(), false)) {
            values.add(PushNotificationCategories.CLASS_CREATED.key())
        }
        if (prefs.getBoolean(PushNotificationCategories.CLASS_CANCELED.key(), false)) {
            values.add(PushNotificationCategories.CLASS_CANCELED.key())
        }
        return values
    }
}
