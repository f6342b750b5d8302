/*
 * Declares the Koin graph the Application starts. At the bottom sit the HTTP client, the signed-in
 * user store and the configuration reader, and each use case receives its dependencies by type
 * through get(). Singles are built once, on first request, and then shared. View models are built
 * per owner by Koin's view model factory. A dependency is resolved when an object is first asked
 * for, so a missing definition fails then, not at startup.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.local.SignedInUserStore
import com.weldaza.fma.core.data.remote.StudioApi
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.presentation.viewmodel.MultiLocationSelectorViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.performancemetrics.data.AppointmentRepositoryImpl
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.util.GlobalValues
import k5.AppointmentRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The studio, the signed-in user and the features that read them. */
val appModule = module {
    // Given the application context, so these long-lived singles hold no activity.
    single { StudioApi(androidContext()) }
    single { SignedInUserStore(androidContext()) }
    single { GlobalValues(androidContext()) }
    single { GetSelectedGymInfo() }
    single { GetSelectedLocation(get()) }
    single { GetLocationMode(get()) }
    single { GetMasterLocationId(get()) }
    single { GetSelectedSubscriberClientId(get()) }
    single { GetSelectedUserBusinessLink(get()) }
    single { GetUserLoginStatus(get()) }
    single { GetSelectedConnectUserProfile(get()) }
    single { GetPrimarySubscriberClientCheckInId(get()) }
    single { GetSubscriberClientCheckInId(get()) }
    single { GetMoreTabItems(get(), get(), get(), get(), get(), get()) }
    single { GetQuickPickerLocations(get()) }
    single { UpdateLocationFavoriteStatus(get()) }
    // Registered under the AppointmentRepository interface, so get() for that interface returns
    // this StudioApi-backed implementation; it is not registered under its own class.
    single<AppointmentRepository> { AppointmentRepositoryImpl(get()) }
    single { GetAppointmentsWithMetrics(get(), get(), get(), get()) }
    // UserViewModel reads the store once at creation, so each new owner gets a fresh snapshot.
    viewModel { UserViewModel(get()) }
    viewModel { MultiLocationSelectorViewModel(get(), get()) }
}
