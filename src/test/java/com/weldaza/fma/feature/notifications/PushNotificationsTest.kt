/*
 * Tests push registration end to end: RegisterUser and UnregisterUser against StudioServer, their
 * error branches, and the Compose notification screen opened from settings. Category flags and the
 * mobile user id live in a SharedPreferences file whose name ends with the selected client id (18
 * here, null when signed out). Registration stores the id the server issues. Unregistration
 * removes it only when the server accepts the delete. Save on the screen writes the toggled flags
 * to that file and registers again.
 */
package com.weldaza.fma.feature.notifications

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.preference.Preference
import com.weldaza.fma.AppTest
import com.weldaza.fma.feature.notifications.data.PushNotificationRepository
import com.weldaza.fma.feature.notifications.domain.interactors.RegisterUser
import com.weldaza.fma.feature.notifications.domain.interactors.UnregisterUser
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetPushNotificationsSharedPrefName
import com.weldaza.fma.views.SettingsFragment
import com.weldaza.sfactorsanfrancisco.R
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowToast
import pushregistration.RegisterUserResult
import pushregistration.UnregisterUserResult

class PushNotificationsTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The file RegisterUser uses while the family is signed in with client 18; mode 0 is
     * MODE_PRIVATE.
     */
    private val prefs get() = context.getSharedPreferences("MPNS_5_2_18", 0)
    private val koin get() = GlobalContext.get()
    /**
     * Getters, so each use resolves from the Koin container of the current test.
     */
    private val register get() = koin.get<RegisterUser>()
    private val unregister get() = koin.get<UnregisterUser>()

    @Test
    fun registerThenUnregister() = runBlocking {
        signInFamily()
        giveDeviceToken()
        // commit writes synchronously, so the flag is stored before register reads it.
        prefs.edit().putBoolean("CLASS_CREATED", true).commit()
        assertTrue(register(Unit) is RegisterUserResult.Success)
        // Exactly one registration exists on the server, keyed by the mobile user id it issued.
        val (id, registration) = server.registrations.entries.single()
        // The body carries site 5, the selected client 18 and the token given by giveDeviceToken.
        assertEquals(listOf(5, 18, "device-token-1"), listOf("siteId", "clientId", "deviceToken").map(registration::get))
        assertEquals(JSONArray(listOf("CLASS_CREATED")).toString(), registration.getJSONArray("categories").toString())
        // The issued id is kept so that unregister can name it later.
        assertEquals(id, prefs.getString("mobileUserId", null))

        // Unregistering removes the server entry and the stored id.
        assertEquals(UnregisterUserResult.Success, unregister(Unit))
        assertTrue(server.registrations.isEmpty())
        assertFalse(prefs.contains("mobileUserId"))
    }

    @Test
    fun registrationBranches() = runBlocking {
        // Both signed out and signed in without a token, register fails with this same message.
        val missing = RegisterUserResult.Error("SiteId, clientId, or token not available")
        assertEquals(missing, register(Unit))
        // Signed out, the file name ends in null because no client is selected.
        assertEquals("MPNS_5_2_null", koin.get<GetPushNotificationsSharedPrefName>()(Unit))
        signInFamily()
        assertEquals(missing, register(Unit))
        giveDeviceToken()
        // A repository whose Success carries no id makes RegisterUser report "No mobile user id
        // found".
        val noId = object : PushNotificationRepository {
            override suspend fun register(siteId: Int, clientId: Int, token: String, categories: List<String>) =
                RegisterUserResult.Success()

            override suspend fun unregister(mobileUserId: String) = UnregisterUserResult.Success
        }
        // Built by hand so that only the repository is replaced; the other five dependencies come
        // from Koin.
        assertEquals(RegisterUserResult.Error("No mobile user id found"), RegisterUser(noId, koin.get(), koin.get(), koin.get(), koin.get(), koin.get())(Unit))

        // With no stored id, unregister fails without contacting the server, as the empty request
        // log confirms.
        assertEquals(UnregisterUserResult.Error("No mobile user id found"), unregister(Unit))
        assertTrue(server.requests.isEmpty())
        // An id the server does not know makes the delete fail, and the stored id is left in
        // place.
        prefs.edit().putString("mobileUserId", "unknown").commit()
        assertEquals(UnregisterUserResult.Error("Deleting user failed"), unregister(Unit))
        assertEquals("unknown", prefs.getString("mobileUserId", null))
    }

    /**
     * Launches the app, opens the push screen through the notification_manage row, and blocks
     * until Compose shows its toggleable nodes.
     */
    private fun openScreen() {
        val activity = startApp()
        shownFragment<SettingsFragment>(activity).findPreference<Preference>("notification_manage")!!.performClick()
        compose.waitUntil { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 1 }
    }

    @Test
    fun screenSavesAndRegisters() {
        signInFamily()
        giveDeviceToken()
        openScreen()
        // Toggles 0 and 2 are clicked; after Save, CLASS_CREATED is the only category sent.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onAllNodes(isToggleable())[2].performClick()
        compose.onNodeWithText("Class Booked").assertExists()
        compose.onNodeWithText("Save").performClick()
        // Saving finishes off the main thread, so the looper is advanced until the "Saved" toast
        // appears.
        waitFor { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == "Saved" }
        val categories = server.registrations.values.single().getJSONArray("categories")
        assertEquals(JSONArray(listOf("CLASS_CREATED")).toString(), categories.toString())
        // After saving, navigation is back on the settings screen.
        assertEquals(R.id.settingsFragment, navController(shownActivity()).currentDestination!!.id)
    }

    /**
     * Without a device token, registration fails and the error dialog shows, yet the toggled flag
     * is already stored as CLASS_CANCELED true.
     */
    @Test
    fun saveWithoutTokenShowsErrorAndKeepsCategories() {
        signInFamily()
        openScreen()
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onNodeWithText("Save").performClick()
        waitFor { compose.onAllNodes(hasText("Error")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Something went wrong. Please try again.").assertExists()
        assertTrue(prefs.getBoolean("CLASS_CANCELED", false))
    }
}
