/*
 * Tests the preference-based SettingsFragment that MainActivity shows first. It covers summaries
 * and links taken from the studio config, the reminder choices, a language change that recreates
 * the activity, and the notification checkbox driving push registration. It also checks the rows
 * that get disabled or hidden without Play services or a studio website, and the ringtone picker
 * round trip. Actions go through the fragment's listeners rather than taps on views, so results
 * are read from preferences, the server and the shown activity.
 */
package com.weldaza.fma.views

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.google.android.gms.common.ConnectionResult
import com.weldaza.fma.AppTest
import com.weldaza.sfactorsanfrancisco.R
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsFragmentTest : AppTest() {
    /**
     * Looks a preference up by its key resource; the !! fails the test when the row is absent.
     */
    private fun SettingsFragment.pref(key: Int) = findPreference<Preference>(getString(key))!!

    @Test
    fun screenFromTheStart() {
        signInFamily()
        val activity = startApp()
        val fragment = shownFragment<SettingsFragment>(activity)
        assertEquals("7.5.6 (750600)", fragment.pref(R.string.preference_key_version).summary)
        val policy = fragment.pref(R.string.preference_key_studio_policy)
        assertEquals("S Factor San Francisco privacy policy", policy.title)
        // The policy row opens the studio website taken from the bundled config.
        assertEquals(Uri.parse("https://www.sfactor.example"), policy.intent!!.data)
        val reminder = fragment.pref(R.string.preference_key_calendar_reminder) as ListPreference
        assertEquals(listOf("None", "15 min", "30 min", "60 min", "120 min"), reminder.entries.map(CharSequence::toString))

        val language = fragment.pref(R.string.preference_key_language)
        val locale = Locale.getDefault()
        try {
            // callChangeListener runs the listener as a user change would and returns whether the
            // value was accepted; "es_MX" becomes the es-MX locale.
            assertTrue(language.callChangeListener("es_MX"))
            idle()
            assertEquals(Locale.forLanguageTag("es-MX"), Locale.getDefault())
            // The language change recreates the activity, so the scenario now shows a different
            // instance.
            assertNotSame(activity, shownActivity())
        } finally {
            Locale.setDefault(locale)
        }

        // Fetched from the recreated activity, because the old fragment is gone.
        val manage = shownFragment<SettingsFragment>(shownActivity()).pref(R.string.preference_key_notification_manage)
        assertTrue(manage.isVisible)
        manage.performClick()
        idle()
        // The manage row navigates to the push notifications screen.
        assertEquals(R.id.pushNotificationsFragment, navController(shownActivity()).currentDestination!!.id)
    }

    @Test
    fun notificationsCheckboxRegistersAndUnregisters() {
        signInFamily()
        giveDeviceToken()
        val checkbox = shownFragment<SettingsFragment>(startApp()).pref(R.string.preference_key_notification)
        // Enabled because Play services report SUCCESS, as AppTest sets for every test.
        assertTrue(checkbox.isEnabled)
        // Switching on registers in the background; the test waits for the server entry, then for
        // the stored id to match it.
        checkbox.callChangeListener(true)
        waitFor { server.registrations.isNotEmpty() }
        val id = server.registrations.keys.single()
        val prefs = context.getSharedPreferences("MPNS_5_2_18", 0)
        waitFor { prefs.getString("mobileUserId", null) == id }

        val notifications = context.getSystemService(NotificationManager::class.java)!!
        // A shown notification, so the test can see that switching off cancels it.
        notifications.notify(1, Notification.Builder(context, "default").build())
        checkbox.callChangeListener(false)
        // Switching off unregisters, clears the stored id and cancels shown notifications.
        waitFor { server.registrations.isEmpty() && !prefs.contains("mobileUserId") }
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        // With a default of true, this check fails unless false was actually written under the
        // notification key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notification", true))
    }

    @Test
    fun rulesOfTheScreen() {
        // A blank website counts as missing, so the policy row falls back to a URL built for
        // studio 5.
        changeGym { getJSONObject("contact").put("website", " ") }
        // Without Play services, the notification checkbox is disabled and the manage and geofence
        // rows are hidden.
        setPlayServices(ConnectionResult.SERVICE_MISSING)
        var fragment = shownFragment<SettingsFragment>(startApp())
        assertEquals(
            Uri.parse("https://clients.mindbodyonline.com/ws.asp?studioid=5"),
            fragment.pref(R.string.preference_key_studio_policy).intent!!.data
        )
        assertFalse(fragment.pref(R.string.preference_key_notification).isEnabled)
        assertFalse(fragment.pref(R.string.preference_key_notification_manage).isVisible)
        assertFalse(fragment.pref(R.string.preference_key_geofence).isVisible)

        val sound = fragment.pref(R.string.preference_key_notification_sound)
        fragment.onPreferenceTreeClick(sound)
        // With no sound stored, the picker opens with the system default notification sound
        // preselected.
        val defaultPicker = shadowOf(fragment.requireActivity()).nextStartedActivityForResult.intent
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, defaultPicker.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI))
        val picked = Uri.parse("content://media/internal/audio/media/7")
        // A result carrying a picked URI stores that URI as text under notification_sound.
        fragment.onActivityResult(1337, 0, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked))
        assertEquals(picked.toString(), sound.sharedPreferences!!.getString("notification_sound", null))
        // A result without a picked URI stores an empty string, which the summary shows as "No
        // sound".
        fragment.onActivityResult(1337, 0, Intent())
        assertEquals("", sound.sharedPreferences!!.getString("notification_sound", null))
        assertEquals("No sound", sound.summary)
        fragment.onPreferenceTreeClick(sound)
        val picker = shadowOf(fragment.requireActivity()).nextStartedActivityForResult.intent
        // Once the sound is set to none, the picker gets the existing-URI extra with a null value,
        // so nothing is preselected.
        assertTrue(picker.hasExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI))
        assertEquals(null, picker.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI))

        // changeGym starts again from the bundled config, so the blank website is gone too; with
        // no contact block the policy row is disabled.
        changeGym { remove("contact") }
        fragment = shownFragment(startApp())
        assertFalse(fragment.pref(R.string.preference_key_studio_policy).isEnabled)
    }
}
