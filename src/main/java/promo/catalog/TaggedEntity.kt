package promo.catalog

import ads.LandingPageItem

/**
 * Landing page item that adds attribute strings and an optional title.
 */
interface TaggedEntity: LandingPageItem {
    val attributes: List<String>
    val title: String?
}
