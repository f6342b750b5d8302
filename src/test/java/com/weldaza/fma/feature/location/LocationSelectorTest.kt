/*
 * Tests the multi-location picker through its Koin view model against StudioServer. It covers
 * grouping into current, favorite and near-me sections, favoriting a location until the server
 * stores it, a single error event when loading fails, and the pure grouping and distance helpers.
 * The view model loads off the main thread, so groups() waits for a non-empty state before
 * reading.
 */
package com.weldaza.fma.feature.location

import com.weldaza.fma.AppTest
import com.weldaza.fma.feature.location.presentation.viewmodel.MultiLocationSelectorViewModel
import com.weldaza.fma.feature.location.util.angularDistance
import com.weldaza.fma.feature.location.util.distanceInLocalUnits
import com.weldaza.fma.feature.location.util.groupLocations
import java.util.Locale
import n4.LocationItem
import n4.LocationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

class LocationSelectorTest : AppTest() {
    /**
     * Resolved from Koin on each call; the second lookup in loadsGroupsAndFavourites is expected
     * to show the favorites the server has saved.
     */
    private fun viewModel() = GlobalContext.get().get<MultiLocationSelectorViewModel>()

    /**
     * Reduces the state to category and ids so assertions ignore names; a load that yields no
     * groups makes waitFor time out.
     */
    private fun MultiLocationSelectorViewModel.groups(): List<Pair<LocationCategory, List<Long>>> {
        waitFor { uiState.value.groups.isNotEmpty() }
        return uiState.value.groups.map { group -> group.category to group.items.map { it.id } }
    }

    @Test
    fun loadsGroupsAndFavourites() {
        server.addLocation(1, "Mission")
        server.addLocation(2, "SoMa", isFavorite = true)
        server.addLocation(3, "Marina")
        // Location 1 is current, 2 is a favorite and 3 is neither, giving one group each in the
        // expected order.
        server.selectedLocationId = 1
        val viewModel = viewModel()
        val expected = listOf(
            LocationCategory.CURRENT_LOCATION to listOf(1L),
            LocationCategory.FAVORITES to listOf(2L),
            LocationCategory.NEAR_ME to listOf(3L),
        )
        assertEquals(expected, viewModel.groups())

        // groups[2] is NEAR_ME, holding location 3; after idle the state already shows it as a
        // favorite, before the server has stored it.
        viewModel.favoriteLocation(viewModel.uiState.value.groups[2].items.single())
        idle()
        assertEquals(listOf(true), viewModel.uiState.value.groups[2].items.map { it.isFavorite })
        // locations[2] is the third location added, id 3, because the list is zero-based.
        waitFor { server.locations[2].getBoolean("isFavorite") }
        // A fresh load puts 3 into FAVORITES after 2, and NEAR_ME disappears because no location
        // is left for it.
        assertEquals(
            listOf(LocationCategory.CURRENT_LOCATION to listOf(1L), LocationCategory.FAVORITES to listOf(2L, 3L)),
            viewModel().groups()
        )
    }

    @Test
    fun failedLoadGivesOneErrorEvent() {
        // With the server stopped, loading fails; exactly one Error must reach the observer, even
        // after the looper is drained once more.
        server.stop()
        val events = mutableListOf<LocationResult>()
        viewModel().errors.observeForever { events += it }
        waitFor { events.isNotEmpty() }
        idle()
        assertEquals(1, events.size)
        assertTrue(events.single() is LocationResult.Error)
    }

    @Test
    fun groupingRules() {
        // Thirteen items with only 13 a favorite, and selected id 99 matches none. The result has
        // no CURRENT_LOCATION group, and NEAR_ME holds only ids 1 to 10 of the twelve others.
        val items = (1L..13L).map { LocationItem(it, "Studio $it", isFavorite = it == 13L) }
        val groups = groupLocations(items, selectedLocationId = 99)
        assertEquals(listOf(LocationCategory.FAVORITES, LocationCategory.NEAR_ME), groups.map { it.category })
        assertEquals((1L..10L).toList(), groups[1].items.map { it.id })
        // When the selected id is present, that location goes to CURRENT_LOCATION; a single item
        // yields only that group.
        assertEquals(listOf(LocationCategory.CURRENT_LOCATION), groupLocations(items.take(1), 1).map { it.category })
    }

    @Test
    fun distances() {
        val locale = Locale.getDefault()
        try {
            Locale.setDefault(Locale.GERMANY)
            // About 13.4 under a German locale, read as kilometres; under the US locale the same
            // call gives that figure divided by 1.609344.
            val km = distanceInLocalUnits(37.7749, -122.4194, 37.8044, -122.2712)
            Locale.setDefault(Locale.US)
            val miles = distanceInLocalUnits(37.7749, -122.4194, 37.8044, -122.2712)
            assertEquals(13.4, km, 0.2)
            assertEquals(km / 1.609344, miles, 0.01)
        } finally {
            // Restores the default locale even when an assertion fails, so later tests keep
            // theirs.
            Locale.setDefault(locale)
        }
        // angularDistance returns radians on a unit sphere: points 90 degrees apart on the equator
        // give π/2, and pole to pole gives π.
        assertEquals(Math.PI / 2, (0.0 to 0.0).angularDistance(0.0, 90.0), 1e-9)
        assertEquals(Math.PI, (90.0 to 0.0).angularDistance(-90.0, 0.0), 1e-9)
    }
}
