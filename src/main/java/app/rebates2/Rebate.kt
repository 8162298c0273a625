/*
 * Describes one rebate: display text, image URLs, dates kept as strings, value in cents with its
 * display text, a maximum redemption count, plus status and state.
 */
package app.rebates2

data class Rebate(
    val rebateId: String,
    val brand: String,
    val category: String,
    val shortDescription: String,
    val longDescription: String,
    val termsAndConditions: String,
    val imageThumbnailUrl: String,
    val imageDetailsUrl: String,
    val valueInCents: Int,
    val valueDisplay: String,
    val startDate: String,
    val endDate: String,
    val expirationDate: String,
    val maximumRedemptions: Int,
    val status: RebateStatus,
    val state: RebateState
)
