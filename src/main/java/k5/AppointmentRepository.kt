/*
 * Fetches a client's appointments with metrics by check-in id, request parameters and an
 * AppointmentQuery, suspending until the list is ready.
 */
package k5

import a2.AppointmentQuery
import g5.AppointmentRequest
import h5.AppointmentWithMetrics

interface AppointmentRepository {
    suspend fun getAppointments(
        clientCheckInId: String,
        request: AppointmentRequest,
        query: AppointmentQuery,
    ): List<AppointmentWithMetrics>
}
