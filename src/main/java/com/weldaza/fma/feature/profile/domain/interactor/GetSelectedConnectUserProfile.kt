/*
 * Builds the profile from the stored user JSON.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.local.SignedInUserStore
import com.weldaza.fma.feature.profile.domain.ConnectUserProfile
import domain.UseCase

/** The signed-in user's profile; null when signed out. */
class GetSelectedConnectUserProfile(private val store: SignedInUserStore) : UseCase<Unit, ConnectUserProfile?> {
    /**
     * An absent or empty avatarUrl becomes null, so callers can test for no avatar with a null
     * check. A missing first or last name throws JSONException.
     */
    override suspend fun invoke(param: Unit) = store.user()?.let {
        ConnectUserProfile(it.getString("firstName"), it.getString("lastName"), it.optString("avatarUrl").ifEmpty { null })
    }
}
