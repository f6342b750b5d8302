/*
 * One appointment with its metrics keyed by name, for example calories to 410.5.
 */
package h5

data class AppointmentWithMetrics(val id: Long, val name: String, val startTime: String, val metrics: Map<String, Double>)
