/*
 * Sets a location's favorite flag with a PUT whose body is {"isFavorite": value}; the reply is
 * discarded and failures throw IOException.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.data.remote.StudioApi
import domain.UseCase
import org.json.JSONObject
import w4.FavoriteStatusRequest

class UpdateLocationFavoriteStatus(private val api: StudioApi) : UseCase<FavoriteStatusRequest, Unit> {
    override suspend fun invoke(param: FavoriteStatusRequest) {
        api.request("PUT", "/locations/${param.locationId}/favorite", JSONObject().put("isFavorite", param.isFavorite))
    }
}
