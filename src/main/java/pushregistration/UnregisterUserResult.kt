/*
 * Outcome of push unregistration: the single Success object, or an Error with a message.
 */
package pushregistration

sealed class UnregisterUserResult {
    object Success : UnregisterUserResult()

    data class Error(val message: String) : UnregisterUserResult()
}
