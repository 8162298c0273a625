package ads2

/**
 * Height also scales by platform width: designHeight 50 at width 750 gives 100.
 */
interface MeasuredAd {
    val designHeight: Int

    // Design sizes are based on a 375-wide layout
    fun scaleHeight(platformWidth: Float): Float = designHeight * (platformWidth / 375)
}
