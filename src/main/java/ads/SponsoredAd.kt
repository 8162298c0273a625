package ads

/**
 * Landing page item standing for an ad: the placement it fills, the ad it names and its title.
 */
interface SponsoredAd : LandingPageItem {
    val adRef: String?
    val title: String?
    val placement: String
}
