/*
 * Turns an Offer into the details model, resolving its first display category into a name and
 * picking its detail image, decorator, limit and redemption date.
 */
package app.core

import app.core.OfferContract.ClaimState
import app.core.OfferContract.OfferDetailsModel
import app.image.resolveImageDef
import app.offers4.Offer
import app.offers4.parseDate
import app.offers4.parseExpirationDate
import app.offers4.pickDecorator
import taxonomy.TaxonomyNode

fun Offer.toOfferDetailsModel(
    categoryList: List<TaxonomyNode>,
    claimState: ClaimState
): OfferDetailsModel {
    // Only the first category id is used. With none, "*" stands for all categories.
    val taxonomyNodeText = retailerDisplayCategoryIds.firstOrNull() ?: "*"
    val pickedImageDef = resolveImageDef(use = "Detail", swiftlyImageDensity = "", deviceClass = "")
    val decorator = decorators?.pickDecorator()
    val imageUrl = pickedImageDef?.url ?: ""
    val sublabelText = pickedImageDef?.altText ?: ""
    val expirationDate = parseExpirationDate()
    // A missing maxTransactionRedeemCount becomes -1.
    val maxRedeemTransactions = maxTransactionRedeemCount ?: -1
    // Null when there is no shopper offer, no actions or no REDEEMED action. Otherwise the date
    // comes from the first REDEEMED action.
    val offerStatusDate = shopperOffer?.actions
        ?.firstOrNull { it.action == "REDEEMED" }
        ?.parseDate()
    // An id that is not found in categoryList gives an empty name rather than failing.
    val taxonomyDescriptionText = if (taxonomyNodeText != "*") {
        categoryList.find { it.id == taxonomyNodeText }?.name ?: ""
    } else {
        "All Coupons"
    }
    return OfferDetailsModel(
        offerId = id,
        categoryId = taxonomyNodeText,
        decoration = decorator,
        imageUrl = imageUrl,
        imageAltText = sublabelText,
        valueText = valueText,
        brand = brand,
        expirationDate = expirationDate,
        limitCount = maxRedeemTransactions,
        redeemedDate = offerStatusDate,
        description = offerDescription,
        categoryName = taxonomyDescriptionText,
        termsAndConditions = terms,
        claimState = claimState,
        offer = this
    )
}
