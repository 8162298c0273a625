/*
 * Serializable eligibility record with a single identifier, written under the serial name
 * ProductEligibility.
 */
package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ProductEligibility")
data class KxsProductEligibility(override val eligibilityId: String) : model2.Eligibility
