/*
 * Asks to set one location's favorite flag to the given value.
 */
package w4

data class FavoriteStatusRequest(val locationId: Long, val isFavorite: Boolean)
