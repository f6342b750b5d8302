/*
 * Input of the appointments-with-metrics use case; either field may be null.
 */
package i5

data class AppointmentsWithMetricsParam(val businessLinkId: Long?, val name: String?)
