/*
 * Lists the carousel screens in display order; fromOrdinal maps an index back to its screen.
 */
package app.carousel

enum class CarouselScreen {
    Deals,
    Shop,
    Track,
    Rewards,
    RewardsExplanation,
    ChallengesExplanation;

    companion object {
        fun fromOrdinal(ordinal: Int) = values()[ordinal]
    }
}
