/*
 * Robolectric tests drive the signature entry screen through WaiverSignatureActivity, its smallest
 * concrete subclass. Each test first writes a signed-in user and then opens the screen. One test
 * draws a stroke with dispatched touch events, checks the hint, the submit item and the name and
 * date labels, and then clears the stroke. The other test checks the name shown for a single
 * client and what the home action does.
 */
package com.weldaza.fma.views

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.weldaza.fma.AppTest
import com.weldaza.fma.stubs.SignInStandIn
import com.weldaza.sfactorsanfrancisco.R
import java.text.DateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The smallest concrete signature screen. */
class WaiverSignatureActivity : SignatureEntryActivity()

class SignatureEntryActivityTest : AppTest() {
    /**
     * setup() takes the activity through create and resume and makes it visible before idle()
     * runs.
     */
    private fun open() = Robolectric.buildActivity(WaiverSignatureActivity::class.java).setup().get().also { idle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun strokeShowsSubmitAndClearHidesIt() {
        signInFamily()
        val activity = open()
        val view = activity.signatureView
        // One stroke goes down at (40, 70), moves to (200, 110) and lifts there, since each y is
        // 60 plus a quarter of x.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 40f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 60f + x / 4, 0))
        }
        assertEquals(View.GONE, activity.hintView.visibility)
        assertTrue(activity.submitItem.isVisible && view.hasSignature())
        // The family sign-in puts a second name in parentheses, while the single client below
        // shows just one name.
        assertEquals("Leo Ruiz (Ana Ruiz)", activity.text(R.id.signature_view_user_name))
        // The expected date is today in the default locale's medium format.
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date()), activity.text(R.id.signature_view_date))
        idle()
        println("Screenshot: ${screenshot(activity.window.decorView, "signature")}")

        activity.findViewById<View>(R.id.signature_view_clear_button)!!.performClick()
        assertEquals(View.VISIBLE, activity.hintView.visibility)
        assertFalse(activity.submitItem.isVisible || view.hasSignature())
    }

    @Test
    fun singleAccountNameAndHome() {
        SignInStandIn.signIn(context, "Ana", "Ruiz", listOf(SignInStandIn.Client(17, "Ana Ruiz", "A-17", 0)))
        val activity = open()
        assertEquals("Ana Ruiz", activity.text(R.id.signature_view_user_name))
        // Home is sent straight to onOptionsItemSelected, so the screen must finish with
        // RESULT_CANCELED.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
