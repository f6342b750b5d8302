package com.weldaza.fma.feature.location.domain.interactor

import domain.UseCase
import domain.invoke

/** The selected location: value() is its site id; duration is the studio's appointment history span. */
class SelectedLocation(private val siteId: Long, val duration: Int) {
    fun value() = siteId
}

class GetSelectedLocation(private val getSelectedGymInfo: GetSelectedGymInfo) : UseCase<Unit, SelectedLocation> {
    override suspend fun invoke(param: Unit) = getSelectedGymInfo().let { SelectedLocation(it.siteId, it.duration) }
}
