/*
 * Wraps the studio's location mode in a flow for callers that collect flows.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.data.remote.model.LocationMode
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import domain.FlowInteractor
import domain.invoke
import kotlinx.coroutines.flow.flow

/** Whether the studio runs one location or several. */
class GetLocationMode(private val getSelectedGymInfo: GetSelectedGymInfo) : FlowInteractor<Unit, LocationMode> {
    /**
     * The flow is cold: each collector reads the configuration again, receives one value, and then
     * the flow completes.
     */
    override fun invoke(param: Unit) = flow { emit(getSelectedGymInfo().locationMode) }
}
