/*
 * Named query values for appointment requests; All sends "all".
 */
package a2

sealed class AppointmentQuery(val value: String) {
    object All : AppointmentQuery("all")
}
