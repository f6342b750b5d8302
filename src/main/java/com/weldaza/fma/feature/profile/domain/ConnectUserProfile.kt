/*
 * A user's first and last name and an optional avatar URL.
 */
package com.weldaza.fma.feature.profile.domain

data class ConnectUserProfile(val firstName: String, val lastName: String, private val avatarUrl: String?) {
    fun avatarUrl() = avatarUrl
}
