/*
 * Location picker state: items grouped under current location, favorites or near me; the default
 * has no groups.
 */
package com.weldaza.fma.feature.location

import n4.LocationItem

data class LocationSelectorState(val groups: List<LocationGroup> = emptyList())

data class LocationGroup(val category: LocationCategory, val items: List<LocationItem>)

enum class LocationCategory {
    CURRENT_LOCATION,
    FAVORITES,
    NEAR_ME,
}
