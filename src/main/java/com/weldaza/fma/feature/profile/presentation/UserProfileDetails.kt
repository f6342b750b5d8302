/*
 * A profile as displayed: full name, initials and optional avatar URL.
 */
package com.weldaza.fma.feature.profile.presentation

data class UserProfileDetails(val fullName: String, val initials: String, val avatarUrl: String?)
