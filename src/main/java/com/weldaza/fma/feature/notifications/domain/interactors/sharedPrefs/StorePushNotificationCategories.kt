/*
 * Writes three notification-category switches from the given settings into the preferences file
 * named for the current gym and client, one boolean per PushNotificationCategories key.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import com.weldaza.fma.feature.notifications.domain.interactors.model.PushNotificationCategories
import domain.UseCase
import domain.invoke
import notifications.PushNotificationCategorySettings

class StorePushNotificationCategories(
    private val getSharedPrefName: GetPushNotificationsSharedPrefName,
    private val context: Context
) :
    UseCase<PushNotificationCategorySettings?, Unit> {

    override suspend fun invoke(param: PushNotificationCategorySettings?) {
        // Null settings throw before any preference is written.
        param ?: throw IllegalArgumentException("Missing param")

        val sharedPrefsName = getSharedPrefName.invoke()
        val sharedPreferences = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
        // Each category gets its own edit and apply, so the three writes are queued one by one
        // rather than saved as one batch.
        sharedPreferences
            .edit()
            .putBoolean(PushNotificationCategories.ALL_CLASS_V1.key(), param.allClassEnabled)
            .apply()

        sharedPreferences
            .edit()
            .putBoolean(PushNotificationCategories.CLASS_CREATED.key(), param.got_booked_enabled)
            .apply()

        sharedPreferences
            .edit()
            .putBoolean(PushNotificationCategories.CLASS_CANCELED.key(), param.got_removed_enabled)
            .apply()

    }
}
