/*
 * These ids come from the deals.resources R, not the app's; the button text uses the restricted
 * empty string.
 */
package resources

import deals.resources.R

/** The restricted deals home's texts. */
object DealsHomeRestrictedStrings {
    val TITLE = R.string.deals_restricted_title
    val SUBTITLE = R.string.deals_restricted_subtitle
    val BUTTON_TEXT = R.string.deals_restricted_empty
    val INFO_TITLE = R.string.deals_restricted_verified_icon
    val INFO_MESSAGE = R.string.deals_restricted_verified
}
