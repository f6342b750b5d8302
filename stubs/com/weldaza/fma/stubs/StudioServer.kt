// Stand-in for the studio's server, which cannot be had here: one HTTP server on loopback with its
// state in memory, serving push registration, the quick-picker locations and their favourite
// flags, and the clients' appointments. start() points the app's studio_base_url setting at it.
package com.weldaza.fma.stubs

import android.content.Context
import android.net.Uri
import androidx.preference.PreferenceManager
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.weldaza.fma.core.data.remote.StudioApi
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

class StudioServer {
    /** Push registrations by mobile user id. */
    val registrations = ConcurrentHashMap<String, JSONObject>()
    val locations = CopyOnWriteArrayList<JSONObject>()
    var selectedLocationId = 0L
    /** Appointments (id, name, startTime, metrics) by client check-in id. */
    val appointments = ConcurrentHashMap<String, List<JSONObject>>()
    /** Every request seen, as "METHOD /path?query". */
    val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    fun start(context: Context): StudioServer {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(StudioApi.BASE_URL_KEY, "http://127.0.0.1:${server.address.port}").commit()
        return this
    }

    fun stop() = server.stop(0)

    fun addLocation(id: Long, name: String, isFavorite: Boolean = false) {
        locations += JSONObject().put("id", id).put("name", name).put("isFavorite", isFavorite)
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val uri = exchange.requestURI
        requests += "$method $uri"
        val body = exchange.requestBody.bufferedReader().readText().ifEmpty { "{}" }.let(::JSONObject)
        val path = uri.path.trim('/').split('/')
        val answer: JSONObject? = when {
            method == "POST" && path == listOf("push", "users") -> {
                val id = UUID.randomUUID().toString()
                registrations[id] = body
                JSONObject().put("mobileUserId", id)
            }
            method == "DELETE" && path.size == 3 && path[0] == "push" ->
                registrations.remove(path[2])?.let { JSONObject() }
            method == "GET" && path == listOf("locations") -> JSONObject()
                .put("locations", JSONArray(locations))
                .put("selectedLocation", locations.first { it.getLong("id") == selectedLocationId })
            method == "PUT" && path.size == 3 && path[0] == "locations" ->
                locations.firstOrNull { it.getLong("id").toString() == path[1] }
                    ?.put("isFavorite", body.getBoolean("isFavorite"))
            method == "GET" && path.size == 3 && path[0] == "clients" ->
                JSONObject().put("appointments", JSONArray(appointments[Uri.decode(path[1])].orEmpty()))
            else -> null
        }
        val bytes = (answer ?: JSONObject().put("error", "not found")).toString().toByteArray()
        exchange.sendResponseHeaders(if (answer != null) 200 else 404, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
