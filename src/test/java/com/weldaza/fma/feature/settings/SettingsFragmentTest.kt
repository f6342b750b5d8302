/*
 * Tests the Compose settings screen reached by navigating to composeSettingsFragment: its headers,
 * the version text, a reminder row that shows a toast, and Back returning to settingsFragment. It
 * also saves a screenshot of the screen.
 */
package com.weldaza.fma.feature.settings

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.weldaza.fma.AppTest
import com.weldaza.sfactorsanfrancisco.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class SettingsFragmentTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun rowsHeadersAndClicks() {
        val activity = startApp()
        navController(activity).navigate(R.id.composeSettingsFragment)
        compose.onNodeWithText("Permissions").assertExists()
        // Version name followed by the version code in brackets.
        compose.onNodeWithText("7.5.6 (750600)").assertExists()
        compose.onNodeWithText("120 min").performClick()
        assertEquals("Calendar reminder clicked", ShadowToast.getTextOfLatestToast())
        println("Screenshot: ${screenshot(activity.window.decorView, "compose-settings")}")
        compose.onNodeWithContentDescription("Back").performClick()
        assertEquals(R.id.settingsFragment, navController(activity).currentDestination!!.id)
    }
}
