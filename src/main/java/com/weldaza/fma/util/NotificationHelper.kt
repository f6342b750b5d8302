package com.weldaza.fma.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.weldaza.sfactorsanfrancisco.R

/**
 * Switches the app's notifications, stored under the notification preference key.
 */
object NotificationHelper {
    @JvmStatic
    fun setNotificationsEnabled(context: Context, enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(context.getString(R.string.preference_key_notification), enabled).apply()
    }

    /** Also clears the notifications already shown. */
    @JvmStatic
    fun disableNotifications(context: Context) {
        setNotificationsEnabled(context, false)
        NotificationManagerCompat.from(context).cancelAll()
    }
}
