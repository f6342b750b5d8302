/*
 * One row of the location picker: id, display name and whether the location is a favorite.
 */
package n4

data class LocationItem(val id: Long, val name: String, val isFavorite: Boolean)
