/*
 * Outcome of a location load; Error is its only case and wraps the exception that ended the load.
 */
package n4

sealed class LocationResult {
    data class Error(val exception: Exception) : LocationResult()
}
