/*
 * Builds a profile's display name and upper-case initials; trim drops the space when one of the
 * two names is empty.
 */
package mapper

import com.weldaza.fma.feature.profile.domain.ConnectUserProfile

fun ConnectUserProfile.fullName() = "$firstName $lastName".trim()

fun ConnectUserProfile.initials() = "${firstName.take(1)}${lastName.take(1)}".uppercase()
