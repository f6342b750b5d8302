/*
 * Tests which More tab entries GetMoreTabItems emits in three cases: a signed-in member of a
 * single-location studio, a signed-out user, and a signed-in family in a multi-location studio
 * with check-in, membership and legal turned off. The interactor returns a flow, and items()
 * collects it with single(), so the flow must emit exactly one list.
 */
package com.weldaza.fma.feature.navigation

import card.ProfileCard
import com.weldaza.fma.AppTest
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.profile.presentation.UserProfileDetails
import com.weldaza.fma.stubs.SignInStandIn
import domain.invoke
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import moretab.MoreTabItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

class GetMoreTabItemsTest : AppTest() {
    /**
     * The no-argument call goes through the domain.invoke extension, which passes Unit.
     */
    private fun items() = runBlocking { GlobalContext.get().get<GetMoreTabItems>()().single() }

    /**
     * These entries appear in every case, between the profile part and the notification part.
     */
    private val commonItems = listOf(MoreTabItem.Schedule, MoreTabItem.Support, MoreTabItem.Rewards)

    @Test
    fun signedInMemberInASingleLocationStudio() {
        // With one client and an avatar, the card carries the avatar URL and the A-17 label, and
        // Membership follows the profile row.
        SignInStandIn.signIn(context, "Ana", "Ruiz", listOf(SignInStandIn.Client(17, "Ana Ruiz", "A-17", 0)), avatarUrl = "https://a.example/ana.png")
        val card = ProfileCard.Content(UserProfileDetails("Ana Ruiz", "AR", "https://a.example/ana.png"), "A-17")
        val expected = listOf(MoreTabItem.ProfileItem(card, "S Factor San Francisco"), MoreTabItem.Membership) + commonItems +
            listOf(MoreTabItem.Notifications, MoreTabItem.Divider, MoreTabItem.Legal, MoreTabItem.SignOut)
        assertEquals(expected, items())
    }

    @Test
    fun branches() {
        // Signed out, there is no profile or Membership, and SignIn and Register take the place of
        // SignOut.
        assertEquals(
            commonItems + listOf(MoreTabItem.Notifications, MoreTabItem.Divider, MoreTabItem.Legal, MoreTabItem.SignIn, MoreTabItem.Register),
            items()
        )
        signInFamily()
        // Together these changes remove Membership, Notifications and Legal and add a cut-over URL
        // to the profile row; the family's card has no avatar and no label.
        changeGym {
            put("locationMode", "MULTIPLE").put("masterLocationId", 0)
            getJSONObject("locationCapabilities").put("clientCheckIn", false).put("membership", false).put("legalUrl", "")
        }
        val card = ProfileCard.Content(UserProfileDetails("Ana Ruiz", "AR", null), null)
        val expected = listOf(MoreTabItem.ProfileItem(card, "S Factor San Francisco", "https://www.sfactor.example/app")) +
            commonItems + listOf(MoreTabItem.Divider, MoreTabItem.SignOut)
        assertEquals(expected, items())
    }
}
