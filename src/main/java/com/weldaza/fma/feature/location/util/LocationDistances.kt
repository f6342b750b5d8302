/*
 * Distance helpers give the angle between two points on a sphere, and wrap
 * Location.distanceBetween to return metres or locale-dependent units.
 */
package com.weldaza.fma.feature.location.util

import android.location.Location
import com.weldaza.fma.util.LocaleUtils
import java.util.Locale
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

fun Pair<Double, Double>.angularDistance(lat: Double, lng: Double): Double {
    // Latitudes become colatitudes, the angle from the north pole, for the spherical law of
    // cosines, and the result is in radians.
    val latFrom = 90 - this.first
    val latTo = 90 - lat
    val longFrom = this.second
    val longTo = lng
    return acos(
        (cos(Math.toRadians(latFrom)) * cos(Math.toRadians(latTo))
        + sin(Math.toRadians(latFrom)) * sin(Math.toRadians(latTo))
        * cos(Math.toRadians(longFrom) - Math.toRadians(longTo)))
    )
}

// Kilometres for metric locales, miles otherwise.
@Suppress("SameParameterValue")
internal fun distanceInLocalUnits(startLat: Double, startLong: Double, lat: Double, lng: Double):
    Double {
    val results = FloatArray(1)
    Location.distanceBetween(lat, lng, startLat, startLong, results)
    // distanceBetween writes the distance in metres to the first slot.
    val distanceInMeters = results[0]
    val metersPerUnit = if (LocaleUtils.usesMetric(Locale.getDefault())) {
        1000.0
    } else {
        // This is the number of metres in an international mile, so 5000 m gives 5.0 in metric
        // locales and about 3.107 otherwise.
        1609.344
    }
    return distanceInMeters / metersPerUnit
}

internal fun Location.distanceMeters(lat: Double, lng: Double): Float {
    val results = FloatArray(1)
    Location.distanceBetween(lat, lng, this.latitude, this.longitude, results)
    return results[0]
}
