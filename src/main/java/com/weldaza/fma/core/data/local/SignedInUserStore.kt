package com.weldaza.fma.core.data.local

import android.content.Context
import org.json.JSONObject

/**
 * The signed-in user as the sign-in service gave it: first and last name, avatar URL, the selected
 * client id and the family's clients (id, name, check-in id, last cancel timestamp). Empty when
 * signed out.
 */
class SignedInUserStore(context: Context) {
    private val preferences = context.getSharedPreferences("signed_in_user", Context.MODE_PRIVATE)

    fun user(): JSONObject? = preferences.getString(USER_KEY, null)?.let(::JSONObject)

    fun clients(): List<JSONObject> =
        user()?.getJSONArray("clients")?.let { clients -> List(clients.length()) { clients.getJSONObject(it) } }
            .orEmpty()

    fun client(id: Int) = clients().firstOrNull { it.getInt("id") == id }

    fun selectedClient() = user()?.let { client(it.getInt("selectedClientId")) }

    fun save(user: JSONObject?) {
        preferences.edit().putString(USER_KEY, user?.toString()).apply()
    }

    private companion object {
        const val USER_KEY = "user"
    }
}
