/*
 * Fetches all appointments for the selected user business link and location. The link is looked up
 * by the parameter's businessLinkId timestamp when one is given, otherwise the default selection
 * is used. The link's timestamp and id then supply the last-cancel time and the client check-in id
 * for the repository request.
 */
package com.weldaza.fma.feature.performancemetrics.domain.interactor

import a2.AppointmentQuery
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import g4.SelectedUserBusinessLinkRequest
import g5.AppointmentRequest
import h5.AppointmentWithMetrics
import i5.AppointmentsWithMetricsParam
import k5.AppointmentRepository
import n5.ClientCheckInRequest
import w1.Timestamp
import domain.UseCase
import domain.invoke

class GetAppointmentsWithMetrics(
    private val repository: AppointmentRepository,
    private val getSelectedUserBusinessLink: GetSelectedUserBusinessLink,
    private val getSelectedLocation: GetSelectedLocation,
    private val getSubscriberClientCheckInId: GetSubscriberClientCheckInId,
) : UseCase<AppointmentsWithMetricsParam?, List<AppointmentWithMetrics>> {

    override suspend fun invoke(param: AppointmentsWithMetricsParam?): List<AppointmentWithMetrics> {
        // A null parameter throws IllegalArgumentException rather than falling back to defaults.
        val appointmentParam = param ?: throw IllegalArgumentException("Missing GetAppointmentsWithMetricsParam")
        // Falls back to the default selection both when businessLinkId is null and when the lookup
        // yields no link.
        val userBusinessLink = appointmentParam.businessLinkId?.let {
            // If we have a businessLinkId,
            // try to use it to find the SelectedUserBusinessLink.
            getSelectedUserBusinessLink(
                SelectedUserBusinessLinkRequest(
                    timestamp = Timestamp.fromMillis(it)
                )
            )?.link
        } ?: getSelectedUserBusinessLink()?.link
        // -1 when no link or timestamp is available.
        val lastCancelTimestamp = userBusinessLink?.timestamp()?.millis() ?: -1
        val location = getSelectedLocation()
        val clientCheckInId = userBusinessLink?.let {
            getSubscriberClientCheckInId(ClientCheckInRequest(userBusinessLink.id()))
        }
        // Without a link the check-in id is sent as an empty string, and a null name gives an
        // empty tz.
        return repository.getAppointments(
            clientCheckInId = clientCheckInId?.value().orEmpty(),
            request = AppointmentRequest(
                lastCancelTimestamp = lastCancelTimestamp,
                duration = location.duration,
                tz = appointmentParam.name.orEmpty()
            ),
            query = AppointmentQuery.All
        )
    }
}
