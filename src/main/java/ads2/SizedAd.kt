package ads2

/**
 * Scaling is linear: designWidth 100 on a 750-wide platform gives 100 * (750 / 375) = 200.
 */
interface SizedAd {
    val designWidth: Int

    // Design sizes are based on a 375-wide layout
    fun scaleWidth(platformWidth: Float): Float = designWidth * (platformWidth / 375)
}
