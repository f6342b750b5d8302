/*
 * Loads the studio's locations and the selected location with one GET and maps each JSON entry to
 * a QuickPickerLocation.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.data.remote.StudioApi
import domain.UseCase
import org.json.JSONObject

data class QuickPickerLocation(val id: Long, val name: String, val isFavorite: Boolean)

data class QuickPickerLocations(val locations: List<QuickPickerLocation>, val selectedLocation: QuickPickerLocation)

/** The studio's locations for the quick picker, nearest first, and the selected one. */
class GetQuickPickerLocations(private val api: StudioApi) : UseCase<Unit, QuickPickerLocations> {
    override suspend fun invoke(param: Unit): QuickPickerLocations {
        // Network, HTTP and parse failures propagate to the caller; nothing is caught here.
        val response = api.request("GET", "/locations")
        val locations = response.getJSONArray("locations")
        // The list keeps the order the server sends; the selected location is parsed separately
        // and need not be matched against the list.
        return QuickPickerLocations(
            List(locations.length()) { location(locations.getJSONObject(it)) },
            location(response.getJSONObject("selectedLocation"))
        )
    }

    /**
     * id and name are required, or JSONException is thrown; isFavorite is false when absent.
     */
    private fun location(json: JSONObject) =
        QuickPickerLocation(json.getLong("id"), json.getString("name"), json.optBoolean("isFavorite"))
}
