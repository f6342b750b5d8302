/*
 * Parameters of an appointments fetch: the last-cancel time in milliseconds, a duration and a time
 * zone id.
 */
package g5

data class AppointmentRequest(val lastCancelTimestamp: Long, val duration: Int, val tz: String)
