/*
 * Tests GetAppointmentsWithMetrics against StudioServer: which client's appointments are fetched,
 * how the server's JSON maps to AppointmentWithMetrics, and the exact request line. The cases
 * include a null param, null fields and a signed-out user. The client id, lastCancel and tz in the
 * URL come from the sign-in data and the param, and duration is 30 in every request shown.
 */
package com.weldaza.fma.feature.performancemetrics

import com.weldaza.fma.AppTest
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import h5.AppointmentWithMetrics
import i5.AppointmentsWithMetricsParam
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.koin.core.context.GlobalContext

class GetAppointmentsWithMetricsTest : AppTest() {
    /**
     * Runs the suspend use case blocking and passes a null param through unchanged.
     */
    private fun appointments(param: AppointmentsWithMetricsParam?) =
        runBlocking { GlobalContext.get().get<GetAppointmentsWithMetrics>()(param) }

    @Test
    fun returnsTheClientsAppointments() {
        signInFamily()
        // Only A-17's list should come back; A-18's different entry tells the two apart.
        server.appointments["A-17"] = listOf(
            JSONObject().put("id", 7).put("name", "Pole Flow").put("startTime", "2026-12-01T18:00")
                .put("metrics", JSONObject().put("calories", 410.5))
        )
        server.appointments["A-18"] = listOf(JSONObject().put("id", 8).put("name", "Other").put("startTime", "").put("metrics", JSONObject()))
        // With businessLinkId 1000, the request goes to A-17 with lastCancel 1000, the value given
        // to client 17 in signInFamily.
        val result = appointments(AppointmentsWithMetricsParam(1_000L, "America/Los_Angeles"))
        assertEquals(listOf(AppointmentWithMetrics(7, "Pole Flow", "2026-12-01T18:00", mapOf("calories" to 410.5))), result)
        // tz is URL-encoded, so the slash becomes %2F.
        assertEquals(
            "GET /clients/A-17/appointments?lastCancel=1000&duration=30&tz=America%2FLos_Angeles&query=all",
            server.requests.single()
        )
    }

    @Test
    fun branches() {
        // A null param is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { appointments(null) }
        // Signed out with null fields, the request is still sent, with an empty client id,
        // lastCancel -1 and an empty tz.
        appointments(AppointmentsWithMetricsParam(null, null))
        assertEquals("GET /clients//appointments?lastCancel=-1&duration=30&tz=&query=all", server.requests.last())
        signInFamily()
        // With businessLinkId 5, the request uses A-18, the selected client, with its lastCancel
        // of 2000.
        appointments(AppointmentsWithMetricsParam(5L, "UTC"))
        assertEquals("GET /clients/A-18/appointments?lastCancel=2000&duration=30&tz=UTC&query=all", server.requests.last())
    }
}
