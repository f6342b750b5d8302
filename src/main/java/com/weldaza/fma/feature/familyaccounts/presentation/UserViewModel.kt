/*
 * Reads the signed-in user once, at construction, into two LiveData values the screen observes.
 * Later changes to the store are not seen until a new view model is made.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.data.local.SignedInUserStore

/**
 * The signed-in user (the account holder) and the family's selected user. Neither emits when
 * signed out.
 */
class UserViewModel(store: SignedInUserStore) : ViewModel() {
    private val currentUser = MutableLiveData<UserState>()
    private val selectedUser = MutableLiveData<UserState>()

    init {
        store.user()?.let { user ->
            val isFamilyAccount = store.clients().size > 1
            // The name joins first and last with a space, as in "Ann Lee"; a missing name key
            // throws JSONException.
            currentUser.value = UserState("${user.getString("firstName")} ${user.getString("lastName")}", isFamilyAccount)
            // Set only when selectedClientId matches a client in the list; otherwise the selected
            // user stays empty.
            store.selectedClient()?.let { selectedUser.value = UserState(it.getString("name"), isFamilyAccount) }
        }
    }

    fun getCurrentUser(): LiveData<UserState> = currentUser

    fun getSelectedUser(): LiveData<UserState> = selectedUser
}
