/*
 * Identifies one location by its site id and its location id.
 */
package location

data class LocationRequest(val siteId: Int, val locationId: Int)
