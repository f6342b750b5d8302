/*
 * Deletes every entry in the push-notification preferences file, not just the mobile user id, so
 * the category flags are reset too.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import domain.UseCase
import domain.invoke

class ClearMobileUser(
    private val getSharedPrefName: GetPushNotificationsSharedPrefName,
    private val context: Context
) : UseCase<Unit, Unit> {

    override suspend fun invoke(param: Unit) {
        context.getSharedPreferences(getSharedPrefName(), Context.MODE_PRIVATE).edit().clear().apply()
    }
}
