package com.weldaza.fma.feature.notifications.data

import android.content.Context
import com.weldaza.fma.core.data.remote.StudioApi
import java.io.IOException
import org.json.JSONArray
import org.json.JSONObject
import pushregistration.RegisterUserResult
import pushregistration.UnregisterUserResult

/**
 * The push registration service: registers this app's device for a site and client with its
 * categories, and deletes a registration by its mobile user id.
 */
class PushNotificationRepositoryImpl(private val api: StudioApi, private val context: Context) : PushNotificationRepository {

    override suspend fun register(siteId: Int, clientId: Int, token: String, categories: List<String>) = try {
        val body = JSONObject().put("application", context.packageName).put("siteId", siteId).put("clientId", clientId)
            .put("deviceToken", token).put("categories", JSONArray(categories))
        RegisterUserResult.Success(api.request("POST", "/push/users", body).optString("mobileUserId"))
    } catch (e: IOException) {
        RegisterUserResult.Error(e.message.orEmpty())
    }

    override suspend fun unregister(mobileUserId: String) = try {
        api.request("DELETE", "/push/users/$mobileUserId")
        UnregisterUserResult.Success
    } catch (e: IOException) {
        UnregisterUserResult.Error(e.message.orEmpty())
    }
}
