/*
 * Builds the ordered list of entries for a "more" tab and emits it as a single value. The lookups
 * for profile, login status and selected gym info run first; entries are then appended in a fixed
 * order: profile card, membership, schedule, support, rewards, notifications, divider, legal, then
 * auth actions. Sign-in state gates the profile, membership and auth entries, while the gym's
 * location capabilities gate check-in, membership, notifications and legal.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import card.ProfileCard
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.presentation.UserProfileDetails

import domain.FlowInteractor
import domain.invoke

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

import location.LocationRequest
import mapper.fullName
import mapper.initials
import moretab.MoreTabItem

class GetMoreTabItems(
    private val getSelectedConnectUserProfile: GetSelectedConnectUserProfile,
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getLocationMode: GetLocationMode,
    private val getPrimarySubscriberClientCheckInId: GetPrimarySubscriberClientCheckInId,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getMasterLocationId: GetMasterLocationId
) : FlowInteractor<Unit, List<MoreTabItem>> {

    /**
     * All lookups sit inside the flow builder, so they run on each collection rather than when
     * invoke is called, and each collection emits one list.
     */
    override fun invoke(param: Unit): Flow<List<MoreTabItem>> = flow {
        val profile = getSelectedConnectUserProfile()
        val isSignedIn = getUserLoginStatus() == LoginStatus.AUTHENTICATED
        val gymInfo = getSelectedGymInfo()
        val locationCapabilities = gymInfo.locationCapabilities()
        
        val items = mutableListOf<MoreTabItem>()
        
        // Profile
        if (isSignedIn && profile != null) {
            // The check-in id is fetched only when client check-in is enabled; otherwise the card
            // carries null.
            val checkInId = if (locationCapabilities.isClientCheckInEnabled()) {
                getPrimarySubscriberClientCheckInId()
            } else null
            
            val cardDetails = ProfileCard.Content(
                UserProfileDetails(
                    profile.fullName(),
                    profile.initials(),
                    profile.avatarUrl()
                ),
                checkInId
            )
            val locationName = locationCapabilities.locationName()
            
            // Only the first value of the location-mode flow is read; outside single-location mode
            // the entry also gets the cut-over base URL from the gym config.
            items.add(
                if (getLocationMode().first().isSingleLocation()) {
                    MoreTabItem.ProfileItem(cardDetails, locationName)
                } else {
                    MoreTabItem.ProfileItem(cardDetails, locationName, gymInfo.config().cutOverBaseUrl())
                }
            )
        }
        
        // Membership
        if (isSignedIn && locationCapabilities.isMembershipEnabled()) {
            items.add(MoreTabItem.Membership)
        }
        
        // Core Items
        items.add(MoreTabItem.Schedule)
        items.add(MoreTabItem.Support)
        items.add(MoreTabItem.Rewards)
        
        // Notifications
        if (locationCapabilities.isNotificationsEnabled()) {
            // The site id is converted with toInt, and a master location id of zero or less hides
            // Notifications even when notifications are enabled.
            if (getMasterLocationId(LocationRequest(gymInfo.siteId.toInt(), gymInfo.locationId)) > 0) {
                items.add(MoreTabItem.Notifications)
            }
        }
        
        items.add(MoreTabItem.Divider)
        
        // Legal
        if (gymInfo.locationCapabilities().legalUrl().isNotEmpty()) {
            items.add(MoreTabItem.Legal)
        }
        
        // Auth
        if (isSignedIn) {
            items.add(MoreTabItem.SignOut)
        } else {
            items.add(MoreTabItem.SignIn)
            items.add(MoreTabItem.Register)
        }
        
        emit(items)
    }
}
