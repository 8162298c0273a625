package app.rebates.models

import app.rebates2.Rebate
import app.rebates2.RebateState
import app.rebates2.RebateStatus
import kotlinx.serialization.Serializable

@Serializable
data class RebateDto(
    val rebateId: String,
    val brand: String? = null,
    val category: String? = null,
    val shortDescription: String? = null,
    val longDescription: String? = null,
    val termsAndConditions: String? = null,
    val imageThumbnailUrl: String? = null,
    val imageDetailsUrl: String? = null,
    val valueInCents: Int? = null,
    val valueDisplay: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val expirationDate: String? = null,
    val maximumRedemptions: Int? = null,
    val status: String? = null,
    val decorator: String? = null,
) {

    /**
     * A missing decorator or any unrecognised text yields RebateState.None, the same result as the
     * literal "None".
     */
    private fun parseDecorator(s: String): RebateState {
        return when(s){
            "Featured" -> RebateState.Featured
            "None" -> RebateState.None
            "ExpiringSoon" -> RebateState.ExpiringSoon
            "New" -> RebateState.New
            else -> RebateState.None
        }
    }

    /**
     * "FullyRedeemed" maps to RebateStatus.Redeemed, and anything else, including a missing
     * status, becomes Unknown.
     */
    private fun parseStatus(s: String): RebateStatus{
        return when(s){
            "Available" -> RebateStatus.Available
            "FullyRedeemed" -> RebateStatus.Redeemed
            "Clipped" -> RebateStatus.Clipped
            else -> RebateStatus.Unknown
        }
    }

    /**
     * Null counts become 0, so a Rebate with maximumRedemptions 0 looks the same as one whose
     * count was absent.
     */
    fun toDomain(): Rebate {
        return Rebate(
            rebateId = rebateId,
            brand = brand.orEmpty(),
            category = category.orEmpty(),
            shortDescription = shortDescription.orEmpty(),
            longDescription = longDescription.orEmpty(),
            termsAndConditions = termsAndConditions.orEmpty(),
            imageThumbnailUrl = imageThumbnailUrl.orEmpty(),
            imageDetailsUrl = imageDetailsUrl.orEmpty(),
            valueInCents = valueInCents ?: 0,
            valueDisplay = valueDisplay.orEmpty(),
            startDate = startDate.orEmpty(),
            endDate = endDate.orEmpty(),
            expirationDate = expirationDate.orEmpty(),
            maximumRedemptions = maximumRedemptions ?: 0,
            status = parseStatus(status.orEmpty()),
            state = parseDecorator(decorator.orEmpty())
        )
    }
}
