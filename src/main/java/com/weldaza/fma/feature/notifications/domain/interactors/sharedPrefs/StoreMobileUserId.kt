/*
 * Saves the mobile user id under the key mobileUserId, in the preferences file named for the
 * current gym and client.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import android.content.Context
import domain.UseCase
import domain.invoke

class StoreMobileUserId(
    private val getSharedPrefName: GetPushNotificationsSharedPrefName,
    private val context: Context
): UseCase<String?, Unit> {

    override suspend fun invoke(param: String?) {
        // A null id throws before any file is opened.
        param ?: throw IllegalArgumentException("Missing param")

        val sharedPrefsName = getSharedPrefName.invoke()
        context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
            .edit()
            .putString("mobileUserId", param)
            .apply()
    }
}
