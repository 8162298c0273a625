/*
 * Carries a shopper's computed flags and loyalty card id as a serializable implementation of
 * OptInPreferencesSource.
 */
package zaltevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * canRetryAgeVerification is the only non-nullable field here, so decoding needs a real boolean
 * for it.
 */
@Serializable
@SerialName("com.caltano.platform.data.zaltevo.model.GraphQlShopperCalculationsDto")
data class GraphQlShopperCalculationsDto(
    override val over21: Boolean?,
    override val canRetryAgeVerification: Boolean,
    override val loyaltyCardId: String?
) : OptInPreferencesSource
