/*
 * A request carrying a client's numeric id, and a wrapper whose value() returns the string
 * check-in id.
 */
package n5

data class ClientCheckInRequest(val id: Int)

class ClientCheckInId(private val value: String) {
    fun value() = value
}
