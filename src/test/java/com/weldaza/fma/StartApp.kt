package com.weldaza.fma

import android.Manifest
import com.google.android.gms.common.ConnectionResult
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The README's start: the launcher activity with the stand-ins running, a signed-in family user,
 * a device token and Play services present; writes a screenshot and prints the texts on screen.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        signInFamily()
        giveDeviceToken()
        setPlayServices(ConnectionResult.SUCCESS)
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val root = startApp().window.decorView
        println("Screenshot: ${screenshot(root, "start")}")
        println("On screen: ${texts(root)}")
    }
}
