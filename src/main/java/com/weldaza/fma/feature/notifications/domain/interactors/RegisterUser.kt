/*
 * Registers the device for push notifications by gathering the selected site id, subscriber client
 * id, the device token held under "deviceToken" and the enabled categories, then passing them to
 * the repository. On success it saves the returned mobile user id through StoreMobileUserId, and
 * only after that save does the caller get Success.
 */
package com.weldaza.fma.feature.notifications.domain.interactors

import pushregistration.RegisterUserResult
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.notifications.data.PushNotificationRepository
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetPushNotificationCategories
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.StoreMobileUserId
import com.weldaza.fma.util.GlobalValues
import domain.UseCase
import domain.invoke

class RegisterUser(
    private val pushNotificationRepository: PushNotificationRepository,
    private val getSelectedLocation: GetSelectedLocation,
    private val getClientId: GetSelectedSubscriberClientId,
    private val storeMobileUserId: StoreMobileUserId,
    private val getGlobalValue: GlobalValues,
    private val getPushNotificationCategories: GetPushNotificationCategories,
) : UseCase<Unit, RegisterUserResult> {

    override suspend fun invoke(param: Unit): RegisterUserResult {
        val siteId = getSelectedLocation().value().toInt()
        // A missing client id falls back to 0, which the guard below treats the same as an unset
        // id.
        val clientId = getClientId()?.value() ?: 0

        val token = getGlobalValue("deviceToken")
        val categories = getPushNotificationCategories()

        // All three values must be usable before any network call is made. For example, siteId 12
        // with clientId 0 skips registration and returns the availability error.
        return if (siteId != 0 && clientId != 0 && token?.isNotEmpty() == true) {
            val result = pushNotificationRepository.register(
                siteId,
                clientId,
                token,
                categories
            )
            if (result is RegisterUserResult.Success) {
                // A success that carries a null or empty id is reported as an error, so nothing is
                // stored. A failed repository call returns the same message.
                result.mobileUserId()?.takeIf { it.isNotEmpty() }?.let {
                    storeMobileUserId(it)
                    RegisterUserResult.Success()
                } ?: RegisterUserResult.Error("No mobile user id found")
            } else {
                // Error case.
                RegisterUserResult.Error("No mobile user id found")
            }
        } else {
            RegisterUserResult.Error("SiteId, clientId, or token not available")
        }
    }
}
