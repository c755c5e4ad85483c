package com.belneria.emsiassessment.emsi

/**
 * One of the top work styles shown on the results screen: its name, short description and weight
 * as a percentage (the trait's weight times EmsiConfig.ratio).
 */
class StrengthModel {
    var weight: Int? = null
    var name: String? = null
    var desc: String? = null
}
