/*
 * Tests small presentation pieces: the string resource RatingHelpfulQueryText picks for a review
 * vote, and two composables drawn together, the class-booked push row and the sheet's dismiss
 * button. The composables run in the empty Compose host from createComposeRule, not inside
 * MainActivity.
 */
package com.weldaza.fma.feature.reviews

import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.weldaza.fma.AppTest
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import com.weldaza.fma.feature.location.util.BottomSheetDismissLambda
import com.weldaza.fma.feature.notifications.presentation.ComposableSingletonsPushNotificationsViewKt
import com.weldaza.fma.feature.reviews.presentation.RatingHelpfulQueryText
import com.weldaza.sfactorsanfrancisco.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class RatingAndComposablesTest : AppTest() {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun ratingHelpfulText() {
        // A down vote maps to the thanks text, and no vote maps to the helpful query.
        assertEquals(R.string.feedback_thanks, RatingHelpfulQueryText()(UserRelationToReviewEntity.DownVote))
        assertEquals(R.string.rating_helpful_query, RatingHelpfulQueryText()(null))
    }

    @Test
    fun classBookedRowAndCheckInSheet() {
        var dismissed = false
        compose.setContent {
            ComposableSingletonsPushNotificationsViewKt.classBookedItem()
            // The lambda passed here is what the Done button calls, and it sets dismissed.
            BottomSheetDismissLambda { dismissed = true }
        }
        compose.onNodeWithText("Enable to get notified when you have been booked for a class").assertExists()
        // The class-booked row's toggle starts switched on.
        compose.onNode(isToggleable()).assertIsOn()
        compose.onNodeWithText("Done").performClick()
        assertTrue(dismissed)
    }
}
