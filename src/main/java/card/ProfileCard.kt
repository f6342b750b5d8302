/*
 * Profile card state: displayed user details and optional check-in id.
 */
package card

import com.weldaza.fma.feature.profile.presentation.UserProfileDetails

sealed interface ProfileCard {
    data class Content(val details: UserProfileDetails, val checkInId: String?) : ProfileCard
}
