/*
 * Reads the value under "mobileUserId" from the push-notification preferences file. It returns
 * null when that key was never written or ClearMobileUser has wiped the file.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import domain.UseCase
import domain.invoke

class GetMobileUserId(
    private val getSharedPrefName: GetPushNotificationsSharedPrefName,
    private val context: Context
) : UseCase<Unit, String?> {

    override suspend fun invoke(param: Unit): String? {
        val preferences = context.getSharedPreferences(getSharedPrefName(), Context.MODE_PRIVATE)
        return preferences.getString("mobileUserId", null)
    }
}
