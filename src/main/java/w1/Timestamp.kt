/*
 * A point in time in milliseconds, built with the constructor or with fromMillis.
 */
package w1

data class Timestamp(private val millis: Long) {
    fun millis() = millis

    companion object {
        fun fromMillis(millis: Long) = Timestamp(millis)
    }
}
