package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import domain.UseCase
import domain.invoke
import location.LocationRequest

/** The master location id of a site and location the app knows; 0 for any other. */
class GetMasterLocationId(private val getSelectedGymInfo: GetSelectedGymInfo) : UseCase<LocationRequest, Long> {
    override suspend fun invoke(param: LocationRequest): Long {
        val gymInfo = getSelectedGymInfo()
        return if (gymInfo.siteId == param.siteId.toLong() && gymInfo.locationId == param.locationId) gymInfo.masterLocationId else 0
    }
}
