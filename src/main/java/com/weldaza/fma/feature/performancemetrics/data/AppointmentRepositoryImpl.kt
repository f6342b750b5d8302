/*
 * Fetches a client's appointments with their metrics. It builds a query URL from the request,
 * sends one GET through StudioApi, and maps each JSON entry to AppointmentWithMetrics with a
 * name-to-number metrics map. Network, HTTP and parse failures all propagate.
 */
package com.weldaza.fma.feature.performancemetrics.data

import a2.AppointmentQuery
import android.net.Uri
import com.weldaza.fma.core.data.remote.StudioApi
import g5.AppointmentRequest
import h5.AppointmentWithMetrics
import k5.AppointmentRepository

class AppointmentRepositoryImpl(private val api: StudioApi) : AppointmentRepository {
    override suspend fun getAppointments(
        clientCheckInId: String,
        request: AppointmentRequest,
        query: AppointmentQuery,
    ): List<AppointmentWithMetrics> {
        // The check-in id is percent-encoded, so characters such as "/" cannot split the path; the
        // query values are encoded by the builder. The result looks like
        // "/clients/abc/appointments?lastCancel=…&duration=…&tz=…&query=all".
        val path = Uri.parse("/clients/${Uri.encode(clientCheckInId)}/appointments").buildUpon()
            .appendQueryParameter("lastCancel", request.lastCancelTimestamp.toString())
            .appendQueryParameter("duration", request.duration.toString())
            .appendQueryParameter("tz", request.tz)
            .appendQueryParameter("query", query.value)
            .build().toString()
        // A reply without an appointments array throws JSONException.
        val appointments = api.request("GET", path).getJSONArray("appointments")
        return List(appointments.length()) { index ->
            val appointment = appointments.getJSONObject(index)
            // Every key in metrics becomes an entry; a value that is not numeric throws
            // JSONException.
            val metrics = appointment.getJSONObject("metrics")
            AppointmentWithMetrics(
                appointment.getLong("id"),
                appointment.getString("name"),
                appointment.getString("startTime"),
                metrics.keys().asSequence().associateWith { metrics.getDouble(it) }
            )
        }
    }
}
