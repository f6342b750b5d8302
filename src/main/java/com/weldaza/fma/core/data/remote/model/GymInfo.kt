/*
 * GymInfo parses all its fields once, in its constructor, from the studio's JSON. Required keys
 * fail construction with JSONException. Capability flags are read from the kept JSON at each call.
 */
package com.weldaza.fma.core.data.remote.model

import org.json.JSONObject

/**
 * The selected studio's configuration, read from its JSON form.
 */
class GymInfo(json: JSONObject) {
    /**
     * getLong, getInt, getString and getJSONObject throw JSONException when the key is missing, so
     * siteId, locationId, duration, locationMode, locationCapabilities and config are all
     * required.
     */
    val siteId = json.getLong("siteId")
    val locationId = json.getInt("locationId")
    /**
     * optLong yields 0 when the key is absent.
     */
    val masterLocationId = json.optLong("masterLocationId")
    val duration = json.getInt("duration")
    /**
     * valueOf accepts only the exact names SINGLE or MULTIPLE; any other text throws
     * IllegalArgumentException.
     */
    val locationMode = LocationMode.valueOf(json.getString("locationMode"))
    /**
     * Null when there is no contact object; inside one, siteId is required.
     */
    val contact = json.optJSONObject("contact")?.let { Contact(it.optString("website"), it.getLong("siteId")) }
    private val locationCapabilities = LocationCapabilities(json.getJSONObject("locationCapabilities"))
    private val config = Config(json.getJSONObject("config").optString("cutOverBaseUrl"))

    fun locationCapabilities() = locationCapabilities

    fun config() = config
}

class Contact(val website: String, val siteId: Long)

class LocationCapabilities(private val json: JSONObject) {
    /**
     * Each flag is false when its key is absent.
     */
    fun isClientCheckInEnabled() = json.optBoolean("clientCheckIn")

    fun isMembershipEnabled() = json.optBoolean("membership")

    fun isNotificationsEnabled() = json.optBoolean("notifications")

    fun isGeofenceCheckInEnabled() = json.optBoolean("geofenceCheckIn")

    fun locationName(): String = json.optString("locationName")

    fun legalUrl(): String = json.optString("legalUrl")
}

class Config(private val cutOverBaseUrl: String) {
    fun cutOverBaseUrl() = cutOverBaseUrl
}

enum class LocationMode {
    SINGLE,
    MULTIPLE;

    fun isSingleLocation() = this == SINGLE
}
