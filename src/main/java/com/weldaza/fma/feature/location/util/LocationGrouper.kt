/*
 * Builds up to three groups in a fixed order: the selected location alone, then the remaining
 * favorites, then non-favorites under NEAR_ME, and empty groups are left out.
 */
package com.weldaza.fma.feature.location.util

import com.weldaza.fma.feature.location.LocationCategory
import com.weldaza.fma.feature.location.LocationGroup
import n4.LocationItem

fun groupLocations(locationItems: List<LocationItem>, selectedLocationId: Long): List<LocationGroup> {
    val result = mutableListOf<LocationGroup>()
    val currentLocation = locationItems.firstOrNull { it.id == selectedLocationId }
    // If no item matches, currentLocation?.id is null and nothing is removed.
    val all = locationItems.filter { it.id != currentLocation?.id }
    val byFavorite = all.groupBy { it.isFavorite }


    if (currentLocation != null) {
        result += LocationGroup(category = LocationCategory.CURRENT_LOCATION, items = listOf(currentLocation))
    }

    byFavorite[true]?.takeIf { it.isNotEmpty() }?.let {
        result += LocationGroup(category = LocationCategory.FAVORITES, items = it)
    }

    byFavorite[false]?.takeIf { it.isNotEmpty() }?.let {
        // Only the first ten non-favorites are kept, in input order, while favorites are not
        // capped.
        result += LocationGroup(category = LocationCategory.NEAR_ME, items = it.take(10))
    }

    return result
}
