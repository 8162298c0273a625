package rebates.resources

import sysnify.com.luckyrelationshop.R

/** The rebate details screen's title and close action. */
object StringResources {
    val title = R.string.rebates_details_title
    val closeContentDescription = R.string.rebates_close
}

/** The rebate card's and the rebates list's texts. */
object RebateStrings {
    val rebatesCountFormat = R.string.rebates_count_format
    val expirationFormat = R.string.rebates_expiration_format
    val newLabel = R.string.rebates_label_new
    val expiringSoonLabel = R.string.rebates_label_expiring_soon
    val featuredLabel = R.string.rebates_label_featured
}
