package com.weldaza.fma.core.domain

/**
 * The selected client's id and the client ids of the signed-in user's family.
 */
class SubscriberClientId(private val value: Int, val clientIds: List<Int>) {
    fun value() = value

    override fun toString() = value.toString()
}
