package playservices

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesHelper private constructor() {
    /** A ConnectionResult code: SUCCESS when Google Play services can be used. */
    fun getAvailability(context: Context) = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

    companion object {
        private val instance = PlayServicesHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
