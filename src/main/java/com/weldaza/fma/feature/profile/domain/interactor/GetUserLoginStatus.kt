/*
 * Reports signed in exactly when the store holds a saved user; nothing is checked with the server.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.local.SignedInUserStore
import com.weldaza.fma.feature.profile.domain.LoginStatus
import domain.UseCase

class GetUserLoginStatus(private val store: SignedInUserStore) : UseCase<Unit, LoginStatus> {
    override suspend fun invoke(param: Unit) =
        if (store.user() != null) LoginStatus.AUTHENTICATED else LoginStatus.SIGNED_OUT
}
