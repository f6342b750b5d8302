package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.Application
import com.weldaza.fma.core.data.remote.model.GymInfo
import domain.UseCase

/** The selected studio, from the configuration that ships with the app. */
class GetSelectedGymInfo : UseCase<Unit, GymInfo> {
    override suspend fun invoke(param: Unit) = Application.getInstance().getComponent().gymInfo
}
