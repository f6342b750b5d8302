/*
 * Unregisters the device using the mobile user id kept in the push-notification preferences. Only
 * when the repository reports success are those preferences wiped. A missing or empty stored id
 * short-circuits to an error without contacting the repository.
 */
package com.weldaza.fma.feature.notifications.domain.interactors

import pushregistration.UnregisterUserResult
import com.weldaza.fma.feature.notifications.data.PushNotificationRepository
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.ClearMobileUser
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetMobileUserId
import domain.UseCase
import domain.invoke

class UnregisterUser(
    private val pushNotificationRepository: PushNotificationRepository,
    private val getMobileUserId: GetMobileUserId,
    private val clearMobileUser: ClearMobileUser,
) : UseCase<Unit, UnregisterUserResult> {

    override suspend fun invoke(param: Unit): UnregisterUserResult {
        return getMobileUserId()?.takeIf { it.isNotEmpty() }?.let {
            val result = pushNotificationRepository.unregister(it)
            if (result is UnregisterUserResult.Success) {
                // Clearing happens only after the remote call succeeds, so a failed unregister
                // keeps the id stored for a later attempt.
                clearMobileUser()
                UnregisterUserResult.Success
            } else {
                UnregisterUserResult.Error("Deleting user failed")
            }
        } ?: UnregisterUserResult.Error("No mobile user id found")
    }
}
