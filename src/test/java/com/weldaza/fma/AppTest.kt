/*
 * Shared base for the Robolectric tests. JUnit makes a new instance for each test method, so every
 * test gets the application, a running StudioServer and Play services reported as available. After
 * the test, the server stops and Koin is cleared, so the next test starts with a fresh app. Tests
 * set state first (sign-in, device token, studio config, Play services), then launch MainActivity
 * with startApp and read the screen back through shownActivity, shownFragment and texts. The main
 * looper is paused, so idle or waitFor must run before asserting on posted or background work.
 */
package com.weldaza.fma

import android.graphics.Bitmap
import android.content.Context
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.stubs.PushMessagingStandIn
import com.weldaza.fma.stubs.SignInStandIn
import com.weldaza.fma.stubs.StudioServer
import com.weldaza.sfactorsanfrancisco.R
import java.io.File
import java.time.Duration
import org.junit.After
import org.json.JSONObject
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Base of the app's tests: the app as it starts, with the studio server stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = [ShadowGoogleApiAvailability::class])
abstract class AppTest {
    val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Each test gets its own server, which stopApp stops.
     */
    val server = StudioServer().start(context)

    init {
        // The availability flag lives on a static companion, so a value set by an earlier test
        // would otherwise carry over.
        setPlayServices(ConnectionResult.SUCCESS)
    }

    @After
    fun stopApp() {
        server.stop()
        // Clears Koin's global container so the next test's application starts its own definitions
        // rather than reusing this test's.
        stopKoin()
    }

    /**
     * Signs in a two-client family with client 18 selected; each client's Long value shows up as
     * lastCancel in appointment requests (1000 for A-17, 2000 for A-18).
     */
    fun signInFamily() = SignInStandIn.signIn(
        context, "Ana", "Ruiz",
        listOf(SignInStandIn.Client(17, "Ana Ruiz", "A-17", 1_000L), SignInStandIn.Client(18, "Leo Ruiz", "A-18", 2_000L)),
        selectedClientId = 18
    )

    /**
     * Held so shownActivity can reach whichever activity is current, including one created by a
     * recreation.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /** Launches the launcher activity; after a recreation this gives the new one. */
    fun startApp(): MainActivity {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        return shownActivity()
    }

    fun shownActivity(): MainActivity {
        idle()
        lateinit var activity: MainActivity
        // startApp must run first, or the !! throws; onActivity hands over the scenario's current
        // activity on the main thread.
        scenario!!.onActivity { activity = it }
        return activity
    }

    fun navController(activity: MainActivity) = activity.findNavController(R.id.nav_host_fragment)

    /**
     * Returns the destination on screen, the primary navigation fragment of the nav host; the cast
     * is unchecked, so a wrong T fails only where the result is used.
     */
    fun <T> shownFragment(activity: MainActivity): T = activity.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as T

    /** Changes the studio's configuration as the shipped file would give it. */
    fun changeGym(change: JSONObject.() -> Unit) {
        // Always starts from the bundled gym_info resource, so changes from an earlier call in the
        // same test are dropped.
        val json = JSONObject(context.resources.openRawResource(R.raw.gym_info).bufferedReader().readText())
        // Replaces gymInfo on the app component; only code that reads it afterwards, such as a
        // later startApp, sees the change.
        context.getComponent().gymInfo = GymInfo(json.apply(change))
    }

    /**
     * Makes "device-token-1" the token that push registration later sends.
     */
    fun giveDeviceToken() = PushMessagingStandIn.onNewToken(context, "device-token-1")

    /** The device's Google Play services, which belong to the host. */
    fun setPlayServices(availability: Int) {
        // Sets the static field read by the shadow below, so every Play services check in the app
        // returns this code.
        ShadowGoogleApiAvailability.availability = availability
    }

    /**
     * Runs every task already queued on the paused main looper; work on other threads is not
     * awaited.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the condition holds, for work on other threads. */
    fun waitFor(condition: () -> Boolean) {
        // The loop is capped at five seconds. Each pass sleeps 20 ms for background threads, then
        // advances the main looper's clock 20 ms so posted and delayed work runs, which gives at
        // most about 250 passes.
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            // Fails the test with "timed out" instead of looping forever.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Collects the non-blank texts of shown TextViews, depth first in child order; a view that is
     * not shown drops its whole subtree.
     */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(view: View, name: String): File {
        // Sized from the laid-out view, so the view needs a nonzero width and height, or
        // createBitmap throws.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Written under target/screenshots relative to the working directory, with folders created
        // as needed; tests print the returned absolute path.
        return File("target/screenshots/$name.png").absoluteFile.also { file ->
            file.parentFile?.mkdirs()
            // PNG is lossless, so the quality value 100 has no effect on the output.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

/**
 * Registered in AppTest's Config; it replaces isGooglePlayServicesAvailable, which
 * PlayServicesHelper calls, with the code held in availability.
 */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context) = availability

    companion object {
        /**
         * Shared by all tests through the companion; AppTest's init resets it to SUCCESS.
         */
        var availability = ConnectionResult.SUCCESS
    }
}
