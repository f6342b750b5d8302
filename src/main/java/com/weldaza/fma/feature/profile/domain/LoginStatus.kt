/*
 * Whether a user is signed in or signed out.
 */
package com.weldaza.fma.feature.profile.domain

enum class LoginStatus {
    AUTHENTICATED,
    SIGNED_OUT,
}
