package geofencing

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.common.ConnectionResult
import com.weldaza.fma.Application
import playservices.PlayServicesHelper

class GeofenceManager private constructor(private val context: Context) {
    /** On when the studio turns geofence check-in on and the app holds the location permission. */
    fun isGeofenceEnabled() =
        Application.getInstance().getComponent().gymInfo.locationCapabilities().isGeofenceCheckInEnabled() &&
            context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    companion object {
        /** Null without a context or without Google Play services, which geofencing runs on. */
        @JvmStatic
        fun getInstance(context: Context?): GeofenceManager? = context?.takeIf {
            PlayServicesHelper.getInstance().getAvailability(it) == ConnectionResult.SUCCESS
        }?.let { GeofenceManager(it.applicationContext) }
    }
}
