// Stand-in for the studio's sign-in service, which is not rebuilt: it signs a user in with the
// details its caller gives and writes them to the app's signed-in user store, as the real sign-in
// would; signing out empties the store. Only tests and the start call it.
package com.weldaza.fma.stubs

import android.content.Context
import com.weldaza.fma.core.data.local.SignedInUserStore
import org.json.JSONArray
import org.json.JSONObject

object SignInStandIn {
    /** One of the family's clients; the first is the account holder. */
    class Client(val id: Int, val name: String, val checkInId: String, val lastCancel: Long)

    fun signIn(
        context: Context,
        firstName: String,
        lastName: String,
        clients: List<Client>,
        selectedClientId: Int = clients.first().id,
        avatarUrl: String? = null,
    ) {
        val family = clients.map {
            JSONObject().put("id", it.id).put("name", it.name).put("checkInId", it.checkInId).put("lastCancel", it.lastCancel)
        }
        SignedInUserStore(context).save(
            JSONObject().put("firstName", firstName).put("lastName", lastName).put("avatarUrl", avatarUrl)
                .put("selectedClientId", selectedClientId).put("clients", JSONArray(family))
        )
    }

    fun signOut(context: Context) = SignedInUserStore(context).save(null)
}
