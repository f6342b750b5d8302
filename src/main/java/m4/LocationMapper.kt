/*
 * Turns quick-picker locations into LocationItem rows in the same order, keeping each id, name and
 * favorite flag.
 */
package m4

import com.weldaza.fma.feature.navigation.domain.interactor.QuickPickerLocation
import n4.LocationItem

object LocationMapper {
    fun map(locations: List<QuickPickerLocation>) = locations.map { LocationItem(it.id, it.name, it.isFavorite) }
}
