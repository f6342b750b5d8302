/*
 * Every call runs on the IO dispatcher, so callers may suspend from the main thread. It sends an
 * optional JSON body, requires a 2xx status and parses the reply as one JSON object. IOException
 * is the single failure type callers can catch for network and HTTP errors.
 */
package com.weldaza.fma.core.data.remote

import android.content.Context
import androidx.preference.PreferenceManager
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * JSON over HTTP to the studio's server, at the base URL of the `studio_base_url` setting.
 */
class StudioApi(private val context: Context) {

    suspend fun request(method: String, path: String, body: JSONObject? = null): JSONObject =
        withContext(Dispatchers.IO) {
            // The setting is read on each call, so a changed base URL applies at the next request;
            // with none set, the call fails before connecting.
            val baseUrl = PreferenceManager.getDefaultSharedPreferences(context).getString(BASE_URL_KEY, null)
                ?: throw IOException("No studio server is set")
            // The path is appended with no separator, so paths must start with a slash, as in
            // "/locations".
            val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = method
                if (body != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(body.toString().toByteArray()) }
                }
                // Any status outside 200 to 299 becomes an IOException naming method, path and
                // status, for example "GET /locations: HTTP 404".
                if (connection.responseCode !in 200..299) {
                    throw IOException("$method $path: HTTP ${connection.responseCode}")
                }
                // The reply must be a JSON object; an array or empty body throws JSONException,
                // which is not an IOException.
                JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            } finally {
                // Runs on success and on failure, so the connection is released either way.
                connection.disconnect()
            }
        }

    companion object {
        const val BASE_URL_KEY = "studio_base_url"
    }
}
