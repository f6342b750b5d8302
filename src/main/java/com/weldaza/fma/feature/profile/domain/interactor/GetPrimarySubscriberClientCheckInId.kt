package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.local.SignedInUserStore
import domain.UseCase

/** The check-in id of the account holder, the family's first client; null when signed out. */
class GetPrimarySubscriberClientCheckInId(private val store: SignedInUserStore) : UseCase<Unit, String?> {
    override suspend fun invoke(param: Unit) = store.clients().firstOrNull()?.getString("checkInId")
}
