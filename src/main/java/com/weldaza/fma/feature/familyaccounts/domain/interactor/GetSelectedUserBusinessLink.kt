package com.weldaza.fma.feature.familyaccounts.domain.interactor

import com.weldaza.fma.core.data.local.SignedInUserStore
import domain.UseCase
import g4.SelectedUserBusinessLink
import g4.SelectedUserBusinessLinkRequest
import g4.UserBusinessLink
import w1.Timestamp

/**
 * The signed-in family's business link whose last cancel is the request's timestamp; with no
 * request, the selected client's link. Null when none matches or signed out.
 */
class GetSelectedUserBusinessLink(private val store: SignedInUserStore) :
    UseCase<SelectedUserBusinessLinkRequest?, SelectedUserBusinessLink?> {

    override suspend fun invoke(param: SelectedUserBusinessLinkRequest?): SelectedUserBusinessLink? {
        val links = store.clients().map { client ->
            UserBusinessLink(client.getInt("id"), client.optLong("lastCancel", -1).takeIf { it >= 0 }?.let(Timestamp::fromMillis))
        }
        val link = if (param == null) {
            store.user()?.getInt("selectedClientId").let { selected -> links.firstOrNull { it.id() == selected } }
        } else {
            links.firstOrNull { it.timestamp() == param.timestamp }
        }
        return link?.let(::SelectedUserBusinessLink)
    }
}
