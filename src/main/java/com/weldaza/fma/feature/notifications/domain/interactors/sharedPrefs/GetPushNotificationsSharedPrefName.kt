/*
 * Builds the SharedPreferences file name for push-notification settings from the selected gym and
 * subscriber client, so each combination gets its own file.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import domain.UseCase
import domain.invoke

class GetPushNotificationsSharedPrefName(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId
) : UseCase<Unit, String> {

    override suspend fun invoke(param: Unit): String {
        val selectedGym = getSelectedGymInfo.invoke()
        val selectedClient = getSelectedSubscriberClientId.invoke()
        // For example, site 5, location 2 and client 9 give MPNS_5_2_9.
        return "MPNS_${selectedGym.siteId}_${selectedGym.locationId}_${selectedClient}"
    }
}
