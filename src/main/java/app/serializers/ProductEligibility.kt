/*
 * Serializable Eligibility that carries only an id, with the serial name ProductEligibility.
 */
package app.serializers

import model2.Eligibility
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ProductEligibility")
data class ProductEligibility(
    override val eligibilityId: String
) : Eligibility
