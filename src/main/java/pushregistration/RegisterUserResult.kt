/*
 * Outcome of push registration: Success may carry the mobile user id, and Error carries a message.
 */
package pushregistration

sealed class RegisterUserResult {
    class Success(private val mobileUserId: String? = null) : RegisterUserResult() {
        fun mobileUserId(): String? = mobileUserId
    }

    data class Error(val message: String) : RegisterUserResult()
}
