package com.weldaza.fma.util

import android.content.Context

/**
 * App-wide values handed over by other services, such as the push messaging service's
 * "deviceToken"; `globalValues(key)` reads one.
 */
class GlobalValues(context: Context) {
    private val preferences = context.getSharedPreferences("global_values", Context.MODE_PRIVATE)

    operator fun invoke(key: String): String? = preferences.getString(key, null)

    fun setGlobalValue(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
