/*
 * Entries the More tab can list. Only ProfileItem carries data: the profile card, the location
 * name and an optional cut-over URL that defaults to null. Every other entry is a singleton
 * object.
 */
package moretab

import card.ProfileCard

sealed class MoreTabItem {
    data class ProfileItem(
        val card: ProfileCard.Content,
        val locationName: String,
        val cutOverBaseUrl: String? = null,
    ) : MoreTabItem()

    object Membership : MoreTabItem()
    object Schedule : MoreTabItem()
    object Support : MoreTabItem()
    object Rewards : MoreTabItem()
    object Notifications : MoreTabItem()
    object Divider : MoreTabItem()
    object Legal : MoreTabItem()
    object SignOut : MoreTabItem()
    object SignIn : MoreTabItem()
    object Register : MoreTabItem()
}
