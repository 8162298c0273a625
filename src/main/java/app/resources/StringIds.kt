package app.resources

import sysnify.com.luckyrelationshop.R

/**
 * String resources that shared screens name through one object.
 */
object StringIds {
    val cashbackEmailTitle = R.string.tsmc_cashback_email_title
    val cashbackEmailTrailingText = R.string.tsmc_cashback_email_trailing_text
    val productDescriptionTitle = R.string.product_description_title
}
