package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.local.SignedInUserStore
import domain.UseCase
import n5.ClientCheckInId
import n5.ClientCheckInRequest

/** The check-in id of one of the signed-in family's clients. */
class GetSubscriberClientCheckInId(private val store: SignedInUserStore) : UseCase<ClientCheckInRequest, ClientCheckInId?> {
    override suspend fun invoke(param: ClientCheckInRequest) =
        store.client(param.id)?.let { ClientCheckInId(it.getString("checkInId")) }
}
