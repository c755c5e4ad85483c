/*
 * Turns the traits of the first result item into strength models, heaviest first, with weights
 * scaled by a ratio and the list cut to MAX_EMSI_RESULTS entries; it returns null when there is no
 * data.
 */
package com.belneria.emsiassessment.emsi

import com.belneria.emsiassessment.MAX_EMSI_RESULTS
import com.me.baseAndroid.network.BaseNetworkResponse

class EmsiResult : BaseNetworkResponse<List<EmsiResultItem>>() {

    fun extractStrengthModel(ratio: Float): List<StrengthModel>? {
        val traits = data?.firstOrNull()?.traits ?: return null
        val models = traits.sortedByDescending {
            it.weight
        }.map {
            StrengthModel().apply {
                // The scaled weight is truncated toward zero, so a product of 4.9 becomes 4.
                weight = (it.weight * ratio).toInt()
                name = it.trait.attributes.name
                desc = it.trait.attributes.shortDescription
            }
        }
        return models.take(MAX_EMSI_RESULTS)
    }
}
