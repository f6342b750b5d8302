/*
 * Keeps the grouped location list for a multi-location picker in a StateFlow and reports load
 * failures as one-shot LiveData events. Construction calls refresh, which fetches quick-picker
 * locations on the IO dispatcher, maps them, groups them around the selected location id and
 * replaces the whole state. Toggling a favorite sends the inverted flag to the server and,
 * separately, flips the item in the current state, so a later refresh replaces any local flips
 * with whatever the server returns.
 */
package com.weldaza.fma.feature.location.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.location.LocationSelectorState
import com.weldaza.fma.feature.location.util.groupLocations
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import domain.invoke
import m4.LocationMapper
import n4.LocationItem
import n4.LocationResult
import w4.FavoriteStatusRequest

class MultiLocationSelectorViewModel(
    private val getQuickPickerLocations: GetQuickPickerLocations,
    private val updateLocationFavoriteStatus: UpdateLocationFavoriteStatus,
) : ViewModel() {

    private val state: MutableStateFlow<LocationSelectorState> = MutableStateFlow(LocationSelectorState())
    private val errorEvents = SingleLiveEvent<LocationResult>()

    val uiState: StateFlow<LocationSelectorState> = state.asStateFlow()
    val errors: LiveData<LocationResult> = errorEvents

    init {
        refresh()
    }

    // Flips the favorite flag of the matching item locally, without waiting for the server.
    private fun updateStates(favoriteLocation: LocationItem) {
        viewModelScope.launch {
            val updatedGroups = state.value.groups
                .map { group ->
                    val updatedItems = group.items.map { item ->
                        if (item.id == favoriteLocation.id) {
                            item.copy(isFavorite = !item.isFavorite)
                        } else {
                            item
                        }
                    }
                    group.copy(items = updatedItems)
                }
            // Copies the existing state so only groups change, whereas refresh builds a fresh
            // LocationSelectorState.
            state.emit(state.value.copy(groups = updatedGroups))
        }
    }

    fun favoriteLocation(location: LocationItem) {
        viewModelScope.launch {
            // An item with isFavorite false sends true here, and the local flip below runs whether
            // or not this call succeeds.
            updateLocationFavoriteStatus(FavoriteStatusRequest(locationId = location.id, isFavorite = !location.isFavorite))
        }

        updateStates(location)
    }

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val locations = getQuickPickerLocations()
                val pickerLocations = locations.locations
                // This id decides which item groupLocations puts in the current-location group.
                val selectedLocationId = locations.selectedLocation.id
                val mapped = LocationMapper.map(pickerLocations)
                val result = groupLocations(mapped, selectedLocationId)
                state.emit(LocationSelectorState(groups = result))
            } catch (e: Exception) {
                // postValue is used because this runs on an IO thread, where LiveData's setValue
                // is not allowed.
                errorEvents.postValue(LocationResult.Error(e))
            }
        }
    }
}
