package g4

import w1.Timestamp

data class SelectedUserBusinessLinkRequest(val timestamp: Timestamp)

/** A client's link to the business: the client's id and the time of its last cancel. */
class UserBusinessLink(private val id: Int, private val timestamp: Timestamp?) {
    fun id() = id

    fun timestamp() = timestamp
}

class SelectedUserBusinessLink(val link: UserBusinessLink)
