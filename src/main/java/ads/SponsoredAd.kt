package ads

/**
 * Landing page item carrying title, subtitle and description text.
 */
interface SponsoredAd : LandingPageItem {
    val title: String
    val subtitle: String
    val description: String
}
