/*
 * Wires the push-notification interactors, the repository and the view model into Koin's
 * dependency graph. Every `get()` call is resolved by the constructor parameter's inferred type,
 * from this module or another loaded one. Definitions are built lazily on first request, so the
 * order of declarations here does not matter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.notifications.data.PushNotificationRepository
import com.weldaza.fma.feature.notifications.data.PushNotificationRepositoryImpl
import com.weldaza.fma.feature.notifications.domain.interactors.RegisterUser
import com.weldaza.fma.feature.notifications.domain.interactors.UnregisterUser
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.ClearMobileUser
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetMobileUserId
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetPushNotificationCategories
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetPushNotificationsSettings
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.GetPushNotificationsSharedPrefName
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.StoreMobileUserId
import com.weldaza.fma.feature.notifications.domain.interactors.sharedPrefs.StorePushNotificationCategories
import com.weldaza.fma.feature.notifications.presentation.PushNotificationsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * A definition that cannot be resolved fails only when something first asks for it, not when the
 * module loads.
 */
val pushNotificationsModule = module {
    single {
        // `androidContext()` works only if `androidContext` was set during `startKoin`. Otherwise
        // resolving this definition throws.
        GetPushNotificationsSettings(
            get(),
            androidContext(),
        )
    }
    single {
        GetPushNotificationCategories(
            get(),
            get(),
        )
    }
    single {
        StorePushNotificationCategories(
            get(),
            androidContext(),
        )
    }
    single {
        GetPushNotificationsSharedPrefName(
            get(),
            get(),
        )
    }
    // Because this is a `single`, one `RegisterUser` is created per Koin container and shared by
    // every consumer.
    single {
        RegisterUser(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    single {
        UnregisterUser(
            get(),
            get(),
            get(),
        )
    }
    single {
        StoreMobileUserId(
            get(),
            get(),
        )
    }
    single {
        GetMobileUserId(
            get(),
            get(),
        )
    }
    single {
        ClearMobileUser(
            get(),
            get(),
        )
    }
    // Declared as the interface type, so consumers that inject `PushNotificationRepository`
    // receive this implementation.
    single<PushNotificationRepository> {
        PushNotificationRepositoryImpl(
            get(),
            androidContext(),
        )
    }
    // `viewModel` ties each instance to its `ViewModelStoreOwner`, so it survives configuration
    // changes instead of being a container-wide singleton.
    viewModel {
        PushNotificationsViewModel(
            get(),
            get(),
            get(),
        )
    }
}
