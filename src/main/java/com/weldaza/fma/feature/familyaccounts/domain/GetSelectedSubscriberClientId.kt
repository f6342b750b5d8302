package com.weldaza.fma.feature.familyaccounts.domain

import com.weldaza.fma.core.data.local.SignedInUserStore
import com.weldaza.fma.core.domain.SubscriberClientId
import domain.UseCase

/** The selected client and the family's client ids; null when signed out. */
class GetSelectedSubscriberClientId(private val store: SignedInUserStore) : UseCase<Unit, SubscriberClientId?> {
    override suspend fun invoke(param: Unit) = store.user()?.let { user ->
        SubscriberClientId(user.getInt("selectedClientId"), store.clients().map { it.getInt("id") })
    }
}
