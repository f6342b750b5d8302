/*
 * Loads push notification settings at creation and reports progress through a LiveData of screen
 * states, posting Loading then Loaded or Error. Saving turns the given items into three category
 * flags on Dispatchers.Default, stores them, then re-registers the user, ending in Saved or Error.
 */
package com.weldaza.fma.feature.notifications.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.notifications.domain.interactors.RegisterUser
import com.weldaza.fma.feature.notifications.domain.interactors.model.PushNotificationType
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetPushNotificationsSettings
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.StorePushNotificationCategories
import domain.invoke
import pushregistration.RegisterUserResult
import notifications.PushNotificationCategorySettings
import settings.PushNotificationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PushNotificationsViewModel(
    private val getPushNotificationSettings: GetPushNotificationsSettings,
    private val storePushNotificationCategories: StorePushNotificationCategories,
    private val registerUser: RegisterUser,
) : ViewModel() {

    /**
     * Updated with postValue because updates come from background coroutines; several posts made
     * before the main thread runs may reach observers as only the last one.
     */
    private val uiState = MutableLiveData<PushNotificationsUiState>()
    private var settings = listOf<PushNotificationItem>()

    init {
        loadSettings()
    }

    /**
     * An empty result counts as a failure and leaves the earlier list in place, which is empty on
     * the first load.
     */
    private fun loadSettings() {
        uiState.postValue(PushNotificationsUiState.Loading)
        viewModelScope.launch(Dispatchers.Default) {
            val settings = getPushNotificationSettings().toList()
            if (settings.isNotEmpty()) {
                this@PushNotificationsViewModel.settings = settings
                uiState.postValue(PushNotificationsUiState.Loaded)
            } else {
                uiState.postValue(PushNotificationsUiState.Error)
            }
        }
    }

    fun getSettings(): List<PushNotificationItem> {
        return settings
    }

    fun getUiState(): MutableLiveData<PushNotificationsUiState> {
        return uiState
    }

    fun setSettings(settings: List<PushNotificationItem>) {
        this.settings = settings
    }

    /**
     * Reads only the given list, not the held settings; a category with no matching item is stored
     * as disabled, so a list holding just an enabled CLASS_BOOKED item stores (false, true,
     * false).
     */
    fun saveSettings(list: List<PushNotificationItem>) {
        uiState.postValue(PushNotificationsUiState.Loading)

        viewModelScope.launch(Dispatchers.Default) {
            val allClass = list.find { it.type() == PushNotificationType.ALL_CLASS }?.isEnabled() ?: false
            val classBooked = list.find { it.type() == PushNotificationType.CLASS_BOOKED }?.isEnabled() ?: false
            val classCanceled = list.find { it.type() == PushNotificationType.CLASS_CANCELED }?.isEnabled() ?: false
            storePushNotificationCategories(PushNotificationCategorySettings(allClass, classBooked, classCanceled))
            // Re-register so the new categories take effect
            val registrationResult = registerUser()
            // Any non-Success result posts Error, although the categories have already been stored
            // by then.
            if (registrationResult is RegisterUserResult.Success) {
                uiState.postValue(PushNotificationsUiState.Saved)
            } else {
                uiState.postValue(PushNotificationsUiState.Error)
            }
        }
    }
}
